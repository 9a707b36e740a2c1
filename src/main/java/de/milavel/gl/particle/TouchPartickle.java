/*
 * TouchPartickle is a particle that moves by its raw speed on every Update call, slowly bends its
 * velocity toward -y and +x, and spins about z. It fades its alpha and shrinks its size linearly
 * as age counts down from max_age, and returns false once age reaches zero. Reset revives it at a
 * new position with full age and size.
 */
package de.milavel.gl.particle;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import javax.microedition.khronos.opengles.GL10;

public class TouchPartickle extends Particle {
	
	public long max_age = 4000;
	/**
	 * Age counts down by elapsed_time, and the ratio age/max_age drives both alpha and size.
	 */
	public long age = 4000;
	
	public boolean is_alive=true;
	
	public float rotationsspeed=0;
	
	public TouchPartickle(GLVector position, GLVector winkel, GLVector speed,
			float[] color, String objekt_name, String textur_name,
			String mesh_name, float size,float rotationsspeed) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_name, size);
		this.rotationsspeed=rotationsspeed;
	}
	
	public boolean Update(long elapsed_time)
	{
		if(is_alive)
		{
			age-=elapsed_time;
			
			winkel.z+=this.rotationsspeed;
			// Speed is added once per call and is not scaled by elapsed_time, so the distance
			// moved per call does not depend on frame time.
			position.y+=(this.speed.y);
			position.z+=(this.speed.z);
			position.x+=(this.speed.x);
			// speed.y drops by 0.00001 per call until it passes -0.001, and speed.x rises the same
			// way toward 0.002.
			if(speed.y>-0.001)
			{
				speed.y-=0.00001;
			}
			if(speed.x<0.002)
			{
				speed.x+=0.00001;
			}
			
			// fade out and shrink with age
			objektColor[3]=(float)age/max_age;
			
			// For example, an age of 1000 out of 4000 gives an alpha of 0.25 and a size of 0.25
			// times realsize.
			size=((float)age/max_age)*realsize;
			
			if(age<=0)
			{
				is_alive=false;
				return false;
			}
			
		}
		return true;
	}
	
	public void Rendern_Bind(GL10 gl,Textur_Mesh_Manager resmng,boolean color,boolean bind)
	{
		if(is_alive)
		{
			gl.glPushMatrix();
			try
			{
				if(bind)
				{
					resmng.Get_Textur(this.textur_Name).bind();
				}
			
					// The color is set whatever the color flag says, so the fading alpha always
					// applies.
					gl.glColor4f(this.objektColor[0], this.objektColor[1], this.objektColor[2], this.objektColor[3]);

				Transformation(gl);
				
				resmng.Get_Mesh(this.mesh_Name).render(Mesh.PrimitiveType.Triangles);
			}
			catch(Exception e){}
			gl.glPopMatrix();
		}
	}
	
	public void Reset( GLVector position)
	{
	    // The components are copied, so the caller's vector is not kept by this particle.
	    this.position.x=position.x;
	    this.position.y=position.y;
	    this.position.z=position.z;
	    this.size=this.realsize;
	    this.age=this.max_age;
	    is_alive=true;
	}
	
	@Override
	public void Transformation(GL10 gl)
	{
	    gl.glTranslatef(position.x, position.y, position.z);
	    // glRotatef takes degrees, so winkel.z grows by rotationsspeed degrees on every Update.
	    gl.glRotatef(winkel.z, 0, 0, 1);  
	    gl.glScalef(size, size, size);
	}

}
