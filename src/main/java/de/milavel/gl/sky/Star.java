/*
 * A star object with no movement of its own: Update always returns true and changes nothing, so it
 * keeps the state it was built with.
 */
package de.milavel.gl.sky;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.objekt.Objekt;

public class Star extends Objekt {
	/**
	 * Not used.
	 */
	public boolean up = true;
	
	public Star(GLVector position, GLVector winkel, GLVector speed,
			float[] color, String objekt_name, String textur_name,
			String mesh_name, float size) {
		super(position, winkel, speed, color, objekt_name, textur_name, mesh_name,
				size);
	}
	
	@Override
	public boolean Update(long elapsed_time) {
		return true;
	}
	

}
