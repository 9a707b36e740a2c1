/*
 * SternEmitter spawns Stern particles one at a time at x=15, with a random gap of 5 to 10 seconds
 * and up to max_Particles alive at once. Each Update advances every star and removes those that
 * report false. Rendering binds the emitter's texture once and then draws each star with neither a
 * rebind nor its own color.
 */
package de.milavel.gl.particle;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class SternEmitter extends Emitter {

	public ArrayList<Stern> particles=new ArrayList<Stern>();
	
	public Random rand=new Random();
	
	public int max_Particles = 20;
	public long paticle_live_time = 3000;
	public long particle_borntime = 3000;
	
	/**
	 * This is the countdown to the next spawn. It starts at 0, so the first Update with a positive
	 * elapsed time spawns at once.
	 */
	public long elapsed_time=0;

	public SternEmitter(GLVector position, GLVector winkel, GLVector speed,
			float[] color, String objekt_name, String textur_name,
			String mesh_name, float size) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_name, size);
	}
	
	public boolean Update(long elapsed_time)
	{
		this.elapsed_time-=elapsed_time;
		
		if(particles.size()<max_Particles && this.elapsed_time<0)
		{
		
			// Since nextFloat is in [0,1), y starts in [0,10) and x speed lies in (-1.2,-0.2].
			// Each star also gets an all-zero color and no rotation.
			particles.add(new Stern(new GLVector(15.0f,(rand.nextFloat()*10),0),new GLVector(0, 0, 0),new GLVector(-(0.2f+rand.nextFloat()), -0.1f, 0),new float[]{0,0,0,0},"stern",this.textur_Name,mesh_Name,this.size,0));
			// For example, a nextFloat of 0.4 gives 7000 until the next spawn.
			particle_borntime=(long) (5000+rand.nextFloat()*5000);
			this.elapsed_time=particle_borntime;
			
		}
		
		for(int p = 0;p<particles.size();p++)
		{
			if(particles.get(p).Update(elapsed_time)==false)
			{
				particles.remove(p);
			}
		}
		return true;
	}

	public void Rendern_Bind(GL10 gl,Textur_Mesh_Manager resmng,boolean color,boolean bind)
	{
		// The texture is bound once here because the stars are passed bind=false and color=false;
		// they share this texture and the current GL color.
		resmng.Get_Textur(this.textur_Name).bind();
		
		for(int p=0;p<particles.size();p++)
		{
			particles.get(p).Rendern_Bind(gl,resmng,false,false);
		}
	}

}
