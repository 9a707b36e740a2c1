/*
 * Keeps a fixed pool of 40 leaves and respawns dead ones at the emitter position at random
 * intervals. Update advances every leaf and, once the emitter timer passes particle_borntime,
 * revives at most one dead leaf per call and picks a new interval. Rendern_Bind binds the shared
 * texture once and draws all leaves with their own colors.
 */
package de.milavel.gl.particle;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Laub_Emitter extends Emitter {

	
	public ArrayList<Laub> particles = new ArrayList<Laub>();
	
	
	public Random rand = new Random();
	
	public int max_Particles = 40;
	public long paticle_live_time = 10000;
	public long particle_borntime = 200;
	public long elapsed_time = 0;
	
	public Laub_Emitter(GLVector position, GLVector winkel, GLVector speed,float[] color, String objekt_name, String textur_name,String mesh_Name, float size) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_Name,size);
	

		// The call made from the Emitter constructor sees max_Particles still at 0 and adds
		// nothing; this second call fills the pool.
		Init_Particles();
	}

	public void Init_Particles() {
		
		for(int p = 0;p<max_Particles;p++){
			// Each leaf gets x speed in [0.005, 0.015), y speed in (-0.01, 0], size in [size,
			// 2*size) and spin 0.5 per call.
			particles.add(new Laub(new GLVector(0, 0, 0), new GLVector(0, 0, 0), new GLVector(0.005f+rand.nextFloat()*0.01f,rand.nextFloat()*-0.01f, 0f),
					new float[] {1,1,1,1}, "particle_"+p, textur_Name, mesh_Name, size+rand.nextFloat()*size,0.5f));
			
		}
		
	}

	
	public boolean Update(long elapsed_time) {
		this.elapsed_time+= elapsed_time;
		for(int p = 0;p<particles.size();p++)
			Update_Particle(particles.get(p),elapsed_time);

		return true;
	}
	
	public void Update_Particle(Laub part, long elapsed_time) {
		
		part.Update(elapsed_time);
		
			if(this.elapsed_time > particle_borntime){

				if(!part.is_alive){
					part.Reset(position);
					// Resetting the timer stops other dead leaves from spawning in the same call.
					this.elapsed_time = 0;
					// The next gap is between 300 and just under 1300 ms.
					particle_borntime = 300 + (long)(rand.nextFloat()*1000);
					
	
				}
			}
	
		
	}
	
	@Override
	public void Rendern_Bind(GL10 gl, Textur_Mesh_Manager resmng,boolean color, boolean bind) {

		resmng.Get_Textur(textur_Name).bind();
		
		
		for(int p = 0;p<particles.size();p++)
		particles.get(p).Rendern_Bind(gl,resmng,true,false);
		
		
	}
}
