/*
 * TouchEmitter holds particles created by Add_Particle at touch points, up to max_Particles at
 * once. Update advances each particle and removes those whose own Update returns false, which
 * happens when their age runs out. Rendering binds the shared texture once and then draws each
 * particle.
 */
package de.milavel.gl.particle;

import android.graphics.PointF;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class TouchEmitter extends Emitter {

	
	public ArrayList<TouchPartickle> particles=new ArrayList<TouchPartickle>();
	
	public Random rand=new Random();
	
	/**
	 * One random draw per particle feeds its z, velocity, size and rotation speed, so these values
	 * vary together.
	 */
	public float helper=0;
	
	public int max_Particles = 1000;
	public long paticle_live_time = 2000;
	public long particle_borntime = 50;
	
	public long elapsed_time=0;

	public TouchEmitter(GLVector position, GLVector winkel, GLVector speed,
			float[] color, String objekt_name, String textur_name,
			String mesh_name, float size) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_name, size);
	}
	
	public boolean Update(long elapsed_time)
	{
		
		
		this.elapsed_time-=elapsed_time;
		
		for(int p = 0;p<particles.size();p++)
		{
			if(particles.get(p).Update(elapsed_time)==false)
			{
				particles.remove(p);
			}
		}
		return true;
	}
	
	public void Add_Particle(PointF point)
	{
		// When the cap is reached, further touches are dropped silently.
		if(particles.size()<this.max_Particles)
		{
			this.helper=rand.nextFloat();
			// With a helper of 0.5, z is 0, each velocity component is 0, size is half of the
			// emitter size and rotationsspeed is 0. With a helper of 0.9, z is 1.2, each velocity
			// component is 0.002 and rotationsspeed is 0.8.
			particles.add(new TouchPartickle(new GLVector(point.x, point.y, (helper*3-1.5f)),new GLVector(0, 0, 0),new GLVector( (helper*0.005f-0.0025f), (helper*0.005f-0.0025f), (helper*0.005f-0.0025f)),
				new float[]{1,1,1,1},"touch",this.textur_Name,mesh_Name,helper*size,helper*2-1));
			
			this.elapsed_time = particle_borntime;
		}
	}

	public void Rendern_Bind(GL10 gl,Textur_Mesh_Manager resmng,boolean color,boolean bind)
	{
		resmng.Get_Textur(this.textur_Name).bind();
		
		for(int p=0;p<particles.size();p++)
		{
			// The color flag is false here, but TouchPartickle sets its own color anyway, which is
			// how its fading alpha shows.
			particles.get(p).Rendern_Bind(gl,resmng,false,false);
			this.elapsed_time = particle_borntime;
		}
	}
	
}
