/*
 * Moves an emitter across the scene and leaves a fading trail of meteor particles, each drawn at
 * three fixed offsets. Update moves the emitter by speed per second, restarts it once x drops
 * below -20, advances each particle and revives at most one dead particle per call once more than
 * particle_borntime ms have built up. Rendern_Bind optionally binds texture and color, then draws
 * each particle at every offset.
 */
package de.milavel.gl.particle;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Meteor_Emitter extends Emitter {

	
	public ArrayList<Meteor> particles = new ArrayList<Meteor>();
	public ArrayList<GLVector> offsets = new ArrayList<GLVector>();
	
	
	
	
	public int max_Particles = 40;
	public long paticle_live_time = 1500;
	public long particle_borntime = 40;
	public long elapsed_time = 0;
	
	public Meteor_Emitter(GLVector position, GLVector winkel, GLVector speed,float[] color, String objekt_name, String textur_name,String mesh_Name, float size) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_Name,size);
	

		// The call from the super constructor saw max_Particles still at 0; this call creates the
		// 40 particles, each with size in [size, 2*size), spin in [-1, 1) and a life of 1500 ms.
		Init_Particles();
		offsets.add(new GLVector(5f, 4f, 4f));
		offsets.add(new GLVector(10f, 1f, 8f));
		offsets.add(new GLVector(0f, 0f, 0f));
		
		
	}

	public void Init_Particles() {
		
		for(int p = 0;p<max_Particles;p++){
			particles.add(new Meteor(new GLVector(0, 0, 0), new GLVector(0, 0, 0), new GLVector(0f,0f, 0f),
					new float[] {1,1,1,1}, "particle_"+p, textur_Name, mesh_Name, size+rand.nextFloat()*size,rand.nextFloat()*2f-1f,paticle_live_time));
			
		}
		
	}

	
	public boolean Update(long elapsed_time) {
		this.elapsed_time+= elapsed_time;
		
		position.x+=(speed.x/1000f)*elapsed_time;
		position.y+=(speed.y/1000f)*elapsed_time;
		
		if(position.x<-20){
			position.x = realposition.x;
			position.y = realposition.y;
			// The new depth lies in (-12, 8].
			position.z = rand.nextFloat()*-20+8;
		}
			
		
		for(int p = 0;p<particles.size();p++)
			Update_Particle(particles.get(p),elapsed_time);

		return true;
	}

	public void Update_Particle(Meteor part, long elapsed_time) {
		
		
		part.Update(elapsed_time);
		
			if(this.elapsed_time > particle_borntime){

				if(!part.is_alive){
					part.Reset(position);
					// Resetting the timer keeps further dead particles from spawning in the same
					// call, so more than 40 ms pass between spawns.
					this.elapsed_time = 0;
	
				}
			}
	
		
	}
	
	
	@Override
	public void Rendern_Bind(GL10 gl, Textur_Mesh_Manager resmng,boolean color, boolean bind) {

		if(bind){
		try {
		resmng.Get_Textur(textur_Name).bind();
		} catch (Exception e) {
		}
		}
		
		if(color)
			gl.glColor4f(objektColor[0], objektColor[1], objektColor[2], objektColor[3]);
		
		
		for(int p = 0;p<particles.size();p++)
		particles.get(p).Rendern_Bind(gl,resmng,offsets,0);
		
		
	}
	public void SetSize(int progress) {
		
		float min = 0f;
		float max = 1f;
		// Maps a percent onto 0..1, so 25 gives 0.25.
		size = min + (progress/100f) *max;
	}
}
