/*
 * A textured object that spins about its z axis at a speed scaled by elapsed time. Sliders can
 * change its speed and size.
 */
package de.milavel.gl.sky;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.objekt.Objekt;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import javax.microedition.khronos.opengles.GL10;

public class Planet2D extends Objekt{
	
	public float rotationsspeed = 0.01f;
	
	public Planet2D(GLVector position, GLVector winkel, GLVector speed,
			float[] color, String objekt_name, String textur_name,
			String mesh_Name, float size, float rotationsspeed) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_Name, size);
		
		this.rotationsspeed = rotationsspeed;
	}
	
	@Override
	public boolean Update(long elapsed_time) {
		// The speed is divided by 1000 because elapsed_time is in msec. For example, speed 10 with
		// 50 ms elapsed adds 0.5 degrees.
		winkel.z += ((rotationsspeed/1000)*elapsed_time);
		// Only one 360 is subtracted or added, so the wrap holds only when a single step stays
		// below 360 degrees.
		if(winkel.z>360){
			winkel.z-=360;
		}else if(winkel.z<0){
			winkel.z+=360;
		}
		
		return true;
	}

	
	@Override
	public void Rendern_Bind(GL10 gl, Textur_Mesh_Manager resmng, boolean color, boolean bind){
		// The push here and the pop after the try always pair up, even when a texture or mesh
		// lookup throws and the exception is discarded.
		gl.glPushMatrix();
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
	
	public void SetRotation(int progress){
		// Progress 0..100 maps to a speed of 0..10. For example, 50 gives 5.
		this.rotationsspeed = (progress / 100f) * 10f;
	}
	
	public void SetSize(int progress){
		// Size grows from realsize by up to 3 units. Progress 100 gives realsize+3.
		this.size = realsize + ((progress / 100f) * 3f);
	}
	
	@Override
	public void Transformation(GL10 gl) {
		// Scaling acts on the vertices first, then the x, y and z rotations, and the translation
		// last.
		gl.glTranslatef(position.x, position.y, position.z);
		gl.glRotatef(winkel.x, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(winkel.y, 0.0f, 1.0f, 0.0f);
		gl.glRotatef(winkel.z, 0.0f, 0.0f, 1.0f);
		gl.glScalef(size,size,size);
	}
	
	
	

	

}
