/*
 * Base for particle emitters, with default limit and timing fields and empty hooks; its
 * constructor calls Init_Particles, which subclasses override to fill their own particle lists.
 */
package de.milavel.gl.particle;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.objekt.Objekt;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Emitter extends Objekt {

	public Random rand = new Random();
	
	public int max_Particles = 76;
	public long paticle_live_time = 3000;
	public long particle_borntime = 40;
	public long elapsed_time = 0;
	
	public Emitter(GLVector position, GLVector winkel, GLVector speed,
			float[] color, String objekt_name, String textur_name,
			String mesh_Name, float size) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_Name,size);
	
		// When a subclass overrides Init_Particles, this call runs before that subclass's field
		// initializers, so its fields are still 0 or null here.
		Init_Particles();
	}

	public void Init_Particles() {
		
		
	}

	
	public boolean Update(long elapsed_time) {

		return true;
	}
    public void Update_Particle(Meteor part,long elapsed_time){}
	@Override
	public void Rendern_Bind(GL10 gl, Textur_Mesh_Manager resmng,boolean color, boolean bind) {
	
		
		
		
	}
}
