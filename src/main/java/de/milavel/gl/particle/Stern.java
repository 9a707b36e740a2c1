/*
 * Stern is a particle that drifts at constant velocity, turns its x and z angles a little on every
 * update and flags itself for removal once it leaves the cube from -20 to 20 on each axis. Update
 * returns false to tell the owning list to drop the star. Rendering pushes a matrix, optionally
 * binds the texture and sets the color, translates and scales, draws the mesh as triangles, then
 * pops the matrix.
 */
package de.milavel.gl.particle;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import javax.microedition.khronos.opengles.GL10;

public class Stern extends Particle {
	
	public boolean is_alive=true;
	
	public float rotationsspeed=0;

	public Stern(GLVector position, GLVector winkel, GLVector speed,
			float[] color, String objekt_name, String textur_name,
			String mesh_name, float size,float rotationsspeed) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_name, size);
		this.rotationsspeed=rotationsspeed;
	}
	
	public boolean Update(long elapsed_time)
	{
		if(is_alive)
		{
			
			winkel.z+=this.rotationsspeed;
			winkel.x+=this.rotationsspeed;
			age-=elapsed_time;
			// Speed is divided by 1000 and then scaled by elapsed_time, so a speed.x of -0.7 with
			// an elapsed_time of 16 moves x by -0.0112.
			position.x+=(this.speed.x/1000)*elapsed_time;
			position.y+=(this.speed.y/1000)*elapsed_time;
			position.z+=(this.speed.z/1000)*elapsed_time;
			
			// outside the visible area: the emitter drops this star
			if(position.x>20||position.y>20||position.z>20||position.x<-20||position.y<-20||position.z<-20)
			{
				return false;
			}
			
		}
		// A star with is_alive false skips all motion but still returns true, so it stays in the
		// emitter's list.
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
			
				if(color)
				{
					gl.glColor4f(this.objektColor[0], this.objektColor[1], this.objektColor[2], this.objektColor[3]);
				}

				Transformation(gl);
				
				resmng.Get_Mesh(this.mesh_Name).render(Mesh.PrimitiveType.Triangles);
			}
			catch(Exception e){}
			// This pop runs after the catch, so the push is always balanced, even when an unloaded
			// name makes Get_Textur or Get_Mesh return null and the call throws.
			gl.glPopMatrix();
		}
	}
	
	@Override
	public void Transformation(GL10 gl)
	{
		// Only translate and scale are applied, so the winkel values changed in Update do not
		// affect the drawing.
		gl.glTranslatef(position.x, position.y, position.z);
		gl.glScalef(size, size, size);
	}

}
