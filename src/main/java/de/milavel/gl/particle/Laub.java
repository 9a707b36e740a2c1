/*
 * A leaf particle that, once Reset places it, drifts, spins about z and x and shrinks linearly to
 * nothing over max_age ms, then stops drawing until the next Reset. Its own age, max_age and
 * is_alive fields hide those of Particle.
 */
package de.milavel.gl.particle;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import javax.microedition.khronos.opengles.GL10;

public class Laub extends Particle {

	public long max_age = 15000;
	public long age = 15000;
	public boolean is_alive = false;
	public float rotationsspeed = 0;
	
	public Laub(GLVector position, GLVector winkel, GLVector speed,float[] color, String objekt_name, String textur_name,String mesh_Name, float size,float rotationsspeed) {
		super(position,winkel,speed, color, objekt_name, textur_name, mesh_Name,size);
		this.rotationsspeed = rotationsspeed;
	}
	
	public boolean Update(long elapsed_time) {
		
		if(is_alive){
			winkel.z+= rotationsspeed;
			winkel.x+= rotationsspeed;
			
			age-=elapsed_time;
			
			// Movement is applied per call and is not scaled by elapsed time, unlike age.
			position.x += speed.x;
			position.y += speed.y;
			
			// Shrinks with remaining life: at age 7500 of 15000 the size is half of realsize.
			size = ((float)age/max_age)*realsize;
			
			if( age <=0)
				is_alive = false;
			
		}

		return true;
	}	
	@Override
	public void Rendern_Bind(GL10 gl,Textur_Mesh_Manager resmng,boolean color, boolean bind) {
	if(is_alive){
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
		
	}
	public void Reset(GLVector position) {
		
		// Copies the values, so the leaf keeps its own position and does not follow the vector
		// passed in.
		this.position.x	=	position.x;
		this.position.y	=	position.y;	
		this.position.z	=	position.z;
		
		
		size = realsize;
		age = max_age;
		is_alive = true;
	
	}
	
	public void Transformation(GL10 gl){
		
    	gl.glTranslatef(position.x, position.y, position.z);
    	gl.glRotatef(winkel.z, 0.0f, 0.0f, 1.0f);
    	gl.glRotatef(winkel.x, 1.0f, 0.0f, 0.0f);
    	
    	gl.glScalef(size, size, size);
	}
		 
	
}
