/*
 * Draws a mesh that does not move: Update changes nothing, and Rendern_Bind binds texture and
 * color when asked, then draws the mesh after Transformation translates to position and scales,
 * without rotation. A second Transformation overload also rotates by the angles about x, y and z.
 */
package de.milavel.gl.objekt;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import javax.microedition.khronos.opengles.GL10;

public class Statisches_Objekt extends Objekt {

	public Statisches_Objekt(GLVector position, GLVector winkel, GLVector speed,
			float[] color, String objekt_name, String textur_name,
			String mesh_Name, float size) {
		super(position,winkel,speed, color, objekt_name, textur_name, mesh_Name,size);
	
	}

	@Override
	public boolean Update(long elapsed_time){
		
		return true;
	}
	@Override
	public void Rendern_Bind(GL10 gl,Textur_Mesh_Manager resmng,boolean color, boolean bind) {

		// Push and pop stay outside the try, so a failed texture or mesh lookup, whose exception
		// is swallowed, still leaves the matrix stack balanced.
		gl.glPushMatrix();
		try {
			if(bind)
			resmng.Get_Textur(textur_Name).bind();
			
			if(color)
				gl.glColor4f(objektColor[0], objektColor[1], objektColor[2], objektColor[3]);
			Transformation(gl);
			resmng.Get_Mesh(mesh_Name).render(Mesh.PrimitiveType.Triangles);
		} catch (Exception e) {
		}

		gl.glPopMatrix();
	}
	public void SetSize(int progress,float faktor) {
		// Grows from the starting size by a percentage: realsize 1, progress 50 and faktor 2 give
		// 2.0.
		size = realsize + (progress/100f)*faktor;
		
	}
	public void Transformation(GL10 gl){
		
    	gl.glTranslatef(position.x, position.y, position.z);
    	gl.glScalef(size, size, size);
	}
	public void Transformation(GL10 gl,boolean rotieren){
    	gl.glTranslatef(position.x, position.y, position.z);
    	
    	gl.glRotatef(winkel.x, 1.0f, 0.0f, 0.0f);
    	gl.glRotatef(winkel.y, 0.0f, 1.0f, 0.0f);
    	gl.glRotatef(winkel.z, 0.0f, 0.0f, 1.0f);

    	gl.glScalef(size, size, size);
	}



}
