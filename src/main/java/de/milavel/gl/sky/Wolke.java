/*
 * A cloud that drifts along y and z and fades in. When it passes z 10, it returns to z -10 with
 * alpha reset to zero.
 */
package de.milavel.gl.sky;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.objekt.Objekt;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import javax.microedition.khronos.opengles.GL10;

public class Wolke extends Objekt{
	
	public Wolke(GLVector position, GLVector winkel, GLVector speed,
			float[] color, String objekt_name, String textur_name,
			String mesh_name, float size) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_name,
				size);
	}
	
	@Override
	public boolean Update(long elapsed_time) {
		// The motion is per call, not scaled by elapsed_time.
		this.position.z += this.speed.z;
		this.position.y += this.speed.y;
		// Alpha rises by 0.001 per call until it is no longer below 0.8. From 0 this takes about
		// 800 calls.
		if(this.objektColor[3]<0.8){
			this.objektColor[3] += 0.001f;
		}
		if(this.position.z > 10f){
			this.ResetWolke();
		}
		return true;
	}
	
	@Override
	public void Rendern_Bind(GL10 gl, Textur_Mesh_Manager resmng, boolean color, boolean bind){
		gl.glPushMatrix();
		// Any exception from a lookup or from drawing is discarded, and glPopMatrix after the try
		// still restores the matrix.
		try {
			//Textur-Handling
			if(bind){
				resmng.Get_Textur(textur_Name).bind();
			}//Textur Handling Ende
			
			if(color){
				gl.glColor4f(this.objektColor[0], this.objektColor[1], this.objektColor[2], this.objektColor[3]);
			}
			
			this.Transformation(gl);
			
			//Rendern
			resmng.Get_Mesh(mesh_Name).render(Mesh.PrimitiveType.Triangles);
		} catch (Exception e) {
		}

		gl.glPopMatrix();
	}
	
	@Override
	public void Transformation(GL10 gl) {
		// Unlike Planet2D, only the x rotation is applied between the translation and the scaling.
		gl.glTranslatef(position.x, position.y, position.z);
		gl.glRotatef(winkel.x, 1.0f, 0.0f, 0.0f);
		gl.glScalef(size,size,size);
	}
	
	public void ResetWolke(){
		// Alpha goes back to zero so the restarted cloud fades in again instead of appearing
		// suddenly.
		this.objektColor[3] = 0f;
		this.position.z = -10f;
		this.position.y = 1f;
	}
}
