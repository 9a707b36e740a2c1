/*
 * Plays a flip-book animation by drawing a different numbered mesh over time. Update adds up
 * elapsed time and steps a frame index once more than 60 ms have built up, and also turns the
 * object one degree about z per call. Rendern_Bind then looks the mesh up by base name plus that
 * index plus ".obj" and draws it after Transformation has translated, rotated and scaled.
 */
package de.milavel.gl.objekt;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import javax.microedition.khronos.opengles.GL10;

public class MeshAnimation_Objekt extends Objekt {

	public int current_mesh = 0;
	public long animationspeed = 20;
	public int mesh_count = 0;
	public long elapsed_time = 0;
	
	public MeshAnimation_Objekt(GLVector position, GLVector winkel, GLVector speed, float[] color, String objekt_name, String textur_name, String mesh_Name, float size,int meshcount) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_Name, size);
		mesh_count = meshcount;
	}
	@Override
	public boolean Update(long elapsed_time) {
		// Time carries over between calls, but once the sum passes 60 the leftover is dropped: 50
		// ms plus 50 ms advance one frame and restart the count at zero.
		this.elapsed_time += elapsed_time;
		
		if(this.elapsed_time > 60){
			// Wraps to 0 after the last index; with mesh_count 0 or 1 the index stays 0.
			if(current_mesh < mesh_count-1)
				current_mesh++;
			else current_mesh = 0;
			this.elapsed_time = 0;
		}
		
		winkel.z +=1;
		
		return true;
	}
	@Override
	public void Rendern_Bind(GL10 gl,Textur_Mesh_Manager resmng,boolean color, boolean bind) {

		// Push and pop sit outside the try, so the matrix stack stays balanced even when a lookup
		// throws and the exception is swallowed.
		gl.glPushMatrix();
		try {
			if(bind)
			resmng.Get_Textur(textur_Name).bind();
			
			if(color)
				gl.glColor4f(objektColor[0], objektColor[1], objektColor[2], objektColor[3]);
			Transformation(gl);
			resmng.Get_Mesh(mesh_Name + current_mesh + ".obj").render(Mesh.PrimitiveType.Triangles);
		} catch (Exception e) {
		}

		gl.glPopMatrix();
	}
	public String Get_current_mesh_name(){
		// Same name Rendern_Bind uses; with base "anim" and frame 2 this gives "anim2.obj".
		return mesh_Name+current_mesh+".obj";
	}
	public void SetSize(int progress,float faktor) {
		size = realsize + (progress/100f)*faktor;
		
	}
	public void Transformation(GL10 gl){
    	gl.glTranslatef(position.x, position.y, position.z);
    	
    	gl.glRotatef(winkel.x, 1.0f, 0.0f, 0.0f);
    	gl.glRotatef(winkel.y, 0.0f, 1.0f, 0.0f);
    	gl.glRotatef(winkel.z, 0.0f, 0.0f, 1.0f);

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
