/*
 * A textured backdrop sphere that turns by a fixed step on each update call, whatever the elapsed
 * time. One Update overload also moves it to the camera position.
 */
package de.milavel.gl.sky;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.mesh.Mesh;
import de.milavel.gl.objekt.Objekt;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class SkySphere extends Objekt{
	public Random rand = new Random();
	public float rotationsspeed = 0f;
	
	public SkySphere(GLVector position, GLVector winkel, GLVector speed,
			float[] color, String objekt_name, String textur_name,
			String mesh_name, float size, float rotationsspeed) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_name,
				size);
		this.rotationsspeed = rotationsspeed;
	}
	
	@Override
	public boolean Update(long elapsed_time){
		// The step is not scaled by elapsed_time, so the turning rate follows how often Update is
		// called. The z axis turns twice as fast as x.
		winkel.x-=rotationsspeed;
		winkel.z-=(rotationsspeed*2);

		return true;
	}
	
	/**
	 * This overload copies the camera coordinates so the sphere stays centred on the viewer. It
	 * rotates at half the rate of the other overload.
	 */
	public boolean Update(long elapsed_time, GLVector camPosition){
		position.x = camPosition.x;
		position.y = camPosition.y;
		position.z = camPosition.z;
		
		winkel.x-=rotationsspeed/2;
		winkel.z-=rotationsspeed;
		return true;
	}

	@Override
	public void Rendern_Bind(GL10 gl, Textur_Mesh_Manager resmng, boolean color, boolean bind){
		gl.glPushMatrix();
		// With depth testing off, the sphere is drawn without any depth comparison against other
		// geometry.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		
			try {
				//Textur-Handling
				if(bind){
					resmng.Get_Textur(textur_Name).bind();
				}//Textur Handling Ende
				
				if(color){
					gl.glColor4f(this.objektColor[0], this.objektColor[1], this.objektColor[2], this.objektColor[3]);
				}
				
				// Position and size are never applied here, so the sphere is drawn around whatever
				// origin is current when this method is called.
				gl.glRotatef(winkel.x, 1.0f, 0.0f, 0.0f);
				gl.glRotatef(winkel.z, 0.0f, 0.0f, 1.0f);
				
				resmng.Get_Mesh(mesh_Name).render(Mesh.PrimitiveType.Triangles);
			} catch (Exception e) {
			}
			
			
		gl.glPopMatrix();
	}
	
	public void SetRotation(int progress){
		// Progress 0..100 maps to 0..0.2 degrees per call.
		this.rotationsspeed = (progress / 100f) * 0.2f;
	}

}
