package de.milavel.gl.mesh;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Reads Wavefront OBJ files: v, vt, vn and f lines; other lines are skipped.
 */
public class MeshLoader {

	/**
	 * Faces with more than three corners are split into a fan of triangles; texture coordinates
	 * and normals are kept when the file gives them.
	 */
	public static Mesh loadObj(GL10 gl, InputStream in) throws IOException {
		ArrayList<float[]> vertices = new ArrayList<float[]>();
		ArrayList<float[]> uvs = new ArrayList<float[]>();
		ArrayList<float[]> normals = new ArrayList<float[]>();
		// one entry per triangle corner: vertex, texture coordinate and normal index, -1 if absent
		ArrayList<int[]> corners = new ArrayList<int[]>();
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		try {
			String line;
			while((line = reader.readLine()) != null){
				String[] t = line.trim().split("\\s+");
				if(t[0].equals("v"))
					vertices.add(new float[]{Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3])});
				else if(t[0].equals("vt"))
					uvs.add(new float[]{Float.parseFloat(t[1]), Float.parseFloat(t[2])});
				else if(t[0].equals("vn"))
					normals.add(new float[]{Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3])});
				else if(t[0].equals("f")){
					for(int c = 2; c < t.length - 1; c++){
						corners.add(Corner(t[1]));
						corners.add(Corner(t[c]));
						corners.add(Corner(t[c + 1]));
					}
				}
			}
		} finally {
			reader.close();
		}
		
		boolean hasUV = corners.size() > 0 && corners.get(0)[1] >= 0;
		boolean hasNormals = corners.size() > 0 && corners.get(0)[2] >= 0;
		Mesh mesh = new Mesh(gl, corners.size(), false, hasUV, hasNormals);
		for(int[] corner : corners){
			if(hasUV){
				float[] uv = uvs.get(corner[1]);
				// OBJ counts v from the bottom, the uploaded bitmap from the top
				mesh.texCoord(uv[0], 1 - uv[1]);
			}
			if(hasNormals){
				float[] n = normals.get(corner[2]);
				mesh.normal(n[0], n[1], n[2]);
			}
			float[] v = vertices.get(corner[0]);
			mesh.vertex(v[0], v[1], v[2]);
		}
		return mesh;
	}
	
	/**
	 * Parses "v", "v/vt", "v//vn" or "v/vt/vn" into zero-based indices.
	 */
	private static int[] Corner(String s){
		String[] parts = s.split("/");
		int[] corner = {-1, -1, -1};
		for(int i = 0; i < parts.length && i < 3; i++){
			if(parts[i].length() > 0)
				corner[i] = Integer.parseInt(parts[i]) - 1;
		}
		return corner;
	}
}
