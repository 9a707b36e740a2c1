/*
 * A trail particle that, once Reset places it, stays where it was put, spins about all three axes
 * and fades in brightness and size linearly over max_age ms, then stops drawing until the next
 * Reset. The second Rendern_Bind overload draws it once per given offset with an added scale,
 * which is how Meteor_Emitter draws several trails from one particle.
 */
package de.milavel.gl.particle;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Meteor extends Particle {

	public long max_age = 1000;
	public long age = 1000;
	public boolean is_alive = false;
	public float rotationsspeed = 0;
	
	public Meteor(GLVector position, GLVector winkel, GLVector speed,float[] color, String objekt_name, String textur_name,String mesh_Name, float size,float rotationsspeed,long livetime) {
		super(position,winkel,speed, color, objekt_name, textur_name, mesh_Name,size);
		this.rotationsspeed = rotationsspeed;
		max_age = livetime;
	}
	
	public boolean Update(long elapsed_time) {
		
		if(is_alive){
			winkel.z+= rotationsspeed;
			winkel.y+= rotationsspeed;
			winkel.x+= rotationsspeed;
			
			age-=elapsed_time;
			
			// All four channels equal the remaining life fraction: age 750 of 1500 gives 0.5 for
			// RGB and alpha alike.
			objektColor[3] = (float)age/max_age;
			objektColor[2] = objektColor[3];
			objektColor[1] = objektColor[3];
			objektColor[0] = objektColor[3];
			
			// Size fades in step with color, so a half-spent particle is half its realsize.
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
	public void Rendern_Bind(GL10 gl,Textur_Mesh_Manager resmng,ArrayList<GLVector> Offset,float size) {
		if(is_alive){
			
			for(int o = 0;o<Offset.size();o++){
				gl.glPushMatrix();
				// Uses channel 0 for all four values, which Update keeps equal to the others.
				gl.glColor4f(objektColor[0], objektColor[0], objektColor[0], objektColor[0]);
				
				// Each offset shifts the whole copy, so three offsets give three parallel trails.
				float x = position.x + Offset.get(o).x;
				float y = position.y + Offset.get(o).y;
				float z = position.z + Offset.get(o).z;
				
				gl.glTranslatef(x, y, z);
		    	gl.glRotatef(winkel.z, 0.0f, 0.0f, 1.0f);
		    	// The extra size is added to the particle's own; Meteor_Emitter passes 0.
		    	gl.glScalef(this.size+size, this.size+size, this.size+size);
				
				resmng.Get_Mesh(mesh_Name).render(Mesh.PrimitiveType.Triangles);
	
				
				gl.glPopMatrix();
			}

			
		}	
			
		}
	
	
	
	
	public void Reset(GLVector position) {
		
		// Copies the values, so the particle stays where it was spawned while the emitter moves
		// on, which is what lays out the trail.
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
    	gl.glScalef(size, size, size);
	}
		 
	
}
