/*
 * Builds a screen-spanning background quad with a vertical colour gradient and draws it
 * untextured. The constructor fills the mesh once, and each Rendern call only disables texturing,
 * draws the quad as a triangle fan and turns texturing back on.
 */
package de.milavel.gl.sky;

import de.milavel.gl.mesh.Mesh;

import javax.microedition.khronos.opengles.GL10;

public class Atmosphaere {
	public Mesh mesh = null;
	
	public Atmosphaere(GL10 gl) {
		super();
		
		//Ein Quad welches den gesammten Hintergrund abdeckt
		mesh = new Mesh(gl, 4, true, false, false);
		// Each colour call comes before its vertex. The top edge is a light blue at alpha 0.2, and
		// the bottom corners are a dark blue at alpha 0.6 and 0.
		mesh.color(0.45f,0.56f,0.84f,0.2f);
		mesh.vertex(-1f, 1f, 0f);
		mesh.color(0.45f,0.56f,0.84f,0.2f);
		mesh.vertex(1f, 1f, 0f);
		mesh.color(0.0f,0.09f,0.37f,0.6f);
		mesh.vertex(1f, -1f, 0f);
		mesh.color(0.0f,0.09f,0.37f,0f);
		mesh.vertex(-1f, -1f, 0f);
		
		
	}
	
	public void Update(long elapsed_time){
		
	}
	
	public void SetColor(){
		
	}
	
	/**
	 * Renders the Atmosphaere
	 * @param gl
	 */
	public void Rendern(GL10 gl){
		
		//Abschalten der Textur
		gl.glDisable(GL10.GL_TEXTURE_2D);
		// The four vertices run around the quad's edge, so the fan splits it into two triangles.
		mesh.render(Mesh.PrimitiveType.TriangleFan);
		// Texturing is turned back on so that textured objects drawn afterwards still show their
		// textures.
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
