/*
 * Pairs a mesh with its name and disposes the mesh only when one is set.
 */
package de.milavel.gl.mesh;

public class MeshWrapper {

	public Mesh mesh = null;
	public String mesh_name = "";
	
	public MeshWrapper(Mesh m, String name){
		mesh = m;
		mesh_name = name;
	}
	public void Dispose(){
		if(mesh != null)
			mesh.dispose();
	}
}
