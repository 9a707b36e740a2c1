/*
 * Keeps vertex positions, and optionally RGBA colours, texture coordinates and normals, in
 * separate direct float buffers sized once at construction, then draws them with fixed-function GL
 * client arrays. All writes are absolute puts at a slot picked by one shared counter that only
 * vertex() advances. render enables one array per buffer that exists, draws as many vertices as
 * have been written, and disables those arrays again.
 */
package de.milavel.gl.mesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Vertices in client-side arrays, filled one after another: colour, texture coordinate and
 * normal are set first and belong to the next vertex() call.
 */
public class Mesh {

	public enum PrimitiveType {
		Triangles, TriangleFan
	}

	private GL10 gl = null;
	private FloatBuffer vertexBuffer = null;
	private FloatBuffer colorBuffer = null;
	private FloatBuffer texCoordBuffer = null;
	private FloatBuffer normalBuffer = null;
	
	/**
	 * Number of vertices written so far, and the slot the attribute setters fill. Nothing checks
	 * it against the constructor's vertex count: a put past the buffer end throws
	 * IndexOutOfBoundsException.
	 */
	private int index = 0;
	
	public Mesh(GL10 gl, int numVertices, boolean hasColors, boolean hasTextureCoordinates, boolean hasNormals){
		this.gl = gl;
		// Floats per vertex are 3 for a position, 4 for an RGBA colour, 2 for a texture coordinate
		// and 3 for a normal. An attribute that was not requested stays null, and its setter then
		// throws NullPointerException.
		vertexBuffer = allocate(numVertices * 3);
		if(hasColors)
			colorBuffer = allocate(numVertices * 4);
		if(hasTextureCoordinates)
			texCoordBuffer = allocate(numVertices * 2);
		if(hasNormals)
			normalBuffer = allocate(numVertices * 3);
	}
	
	private FloatBuffer allocate(int floats){
		// GL reads these buffers straight from memory, so they must be direct and in native byte
		// order. At 4 bytes per float, 6 vertices need 18 floats, or 72 bytes, for positions.
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
	
	public void vertex(float x, float y, float z){
		vertexBuffer.put(index * 3, x).put(index * 3 + 1, y).put(index * 3 + 2, z);
		index++;
	}
	
	public void color(float r, float g, float b, float a){
		colorBuffer.put(index * 4, r).put(index * 4 + 1, g).put(index * 4 + 2, b).put(index * 4 + 3, a);
	}
	
	public void texCoord(float u, float v){
		texCoordBuffer.put(index * 2, u).put(index * 2 + 1, v);
	}
	
	public void normal(float x, float y, float z){
		normalBuffer.put(index * 3, x).put(index * 3 + 1, y).put(index * 3 + 2, z);
	}
	
	/**
	 * Draws the vertices filled so far through the gl the mesh was made with.
	 */
	public void render(PrimitiveType type){
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		if(colorBuffer != null){
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		}
		if(texCoordBuffer != null){
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		}
		if(normalBuffer != null){
			gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			gl.glNormalPointer(GL10.GL_FLOAT, 0, normalBuffer);
		}
		
		// Any type other than TriangleFan is drawn as GL_TRIANGLES.
		gl.glDrawArrays(type == PrimitiveType.TriangleFan ? GL10.GL_TRIANGLE_FAN : GL10.GL_TRIANGLES, 0, index);
		
		// Only arrays that were enabled are turned off again. An array left enabled would make
		// later draws by other code read this mesh's pointer.
		if(colorBuffer != null)
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		if(texCoordBuffer != null)
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if(normalBuffer != null)
			gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
	
	/**
	 * Drops the arrays; the mesh draws nothing afterwards.
	 */
	public void dispose(){
		vertexBuffer = colorBuffer = texCoordBuffer = normalBuffer = null;
		index = 0;
	}
}
