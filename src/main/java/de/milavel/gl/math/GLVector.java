/*
 * Mutable point or direction with three public float components x, y and z.
 */
package de.milavel.gl.math;

public class GLVector {

	public float x = 0;
	public float y = 0;
	public float z = 0;
	
	public GLVector(float x, float y, float z){
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
