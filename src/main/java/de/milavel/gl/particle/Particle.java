/*
 * Base particle with age, lifetime, alive flag and spin fields and empty Update, Reset, render and
 * transform methods; Meteor and Laub supply the behavior.
 */
package de.milavel.gl.particle;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.objekt.Objekt;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import javax.microedition.khronos.opengles.GL10;

public class Particle extends Objekt {

	public long max_age = 3000;
	public long age = 3000;
	public boolean is_alive = false;
	public float rotationsspeed = 0;
	

	public Particle(GLVector position, GLVector winkel,
			GLVector speed, float[] color, String objekt_name,
			String textur_name, String mesh_Name, float size) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_Name, size);
		this.rotationsspeed = rotationsspeed;
		
	}

	
	public boolean Update(long elapsed_time) {
		
		
		return true;
	}

	public void Reset(GLVector position) {
		

		
	
	}
	public void Rendern_Bind(GL10 gl,Textur_Mesh_Manager resmng,boolean color, boolean bind) {

		
	
	}
	public void Transformation(GL10 gl){
		
	
	}
		 
		


	
}
