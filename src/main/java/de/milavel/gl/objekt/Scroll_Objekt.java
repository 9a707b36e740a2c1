/*
 * Scrolls a repeated mesh along x. Update moves it by speed.x units per second and wraps it to 0
 * at ten times size, and Rendern_Bind draws the mesh four times, spaced 10*size apart, so the
 * strip stays filled while it moves. ResetWolke sets alpha to 0 and puts y and z back to fixed
 * values.
 */
package de.milavel.gl.objekt;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import javax.microedition.khronos.opengles.GL10;

public class Scroll_Objekt extends Objekt {

	public Scroll_Objekt(GLVector position, GLVector winkel, GLVector speed,
			float[] color, String objekt_name, String textur_name,
			String mesh_Name, float size) {
		super(position,winkel,speed, color, objekt_name, textur_name, mesh_Name,size);
	}

	@Override
	public boolean Update(long elapsed_time) {

		// elapsed_time is in ms; speed.x 2 over 16 ms adds 0.032.
		position.x += (elapsed_time/1000f) * speed.x;

		// With size 1 the wrap is at x 10; after it, three of the four copies land exactly where
		// copies stood before, so only the outermost copy changes.
		if(position.x >= 10*size){
			position.x = 0;
		}
		
		
		return true;
	}

	@Override
	public void Rendern_Bind(GL10 gl,Textur_Mesh_Manager resmng,boolean color, boolean bind){

		try {
			if(bind)
			resmng.Get_Textur(textur_Name).bind();
			
			if(color)
			gl.glColor4f(objektColor[0], objektColor[1], objektColor[2], objektColor[3]);
			
			

			gl.glPushMatrix();

			gl.glTranslatef(position.x, position.y, position.z);
			gl.glScalef(size, size, size);

			resmng.Get_Mesh(mesh_Name).render(Mesh.PrimitiveType.Triangles);

			gl.glPopMatrix();

			gl.glPushMatrix();

			// Copies at +10, -10 and -20 times size flank the base copy.
			gl.glTranslatef(position.x + size*10, position.y, position.z);			
			gl.glScalef(size, size, size);
			resmng.Get_Mesh(mesh_Name).render(Mesh.PrimitiveType.Triangles);

			gl.glPopMatrix();

			gl.glPushMatrix();

			gl.glTranslatef(position.x - size*10, position.y, position.z);
			gl.glScalef(size, size, size);
			resmng.Get_Mesh(mesh_Name).render(Mesh.PrimitiveType.Triangles);

			gl.glPopMatrix();

			gl.glPushMatrix();

			gl.glTranslatef(position.x - size*20, position.y, position.z);
			gl.glScalef(size, size, size);
			resmng.Get_Mesh(mesh_Name).render(Mesh.PrimitiveType.Triangles);

			gl.glPopMatrix();
			

		
		} catch (Exception e) {
		}
		
	
		
	}
	/**
	 * Kept empty; Rendern_Bind does its own translate and scale, without rotation.
	 */
	public void Transformation(GL10 gl){}
	public void ResetWolke() {
		objektColor[3] = 0;
		position.z = -10;
		position.y = 1;
		
	}
}
