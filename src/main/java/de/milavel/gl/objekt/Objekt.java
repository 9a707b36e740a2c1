/*
 * Base for drawable scene objects: holds position, angles, speed, RGBA color, texture and mesh
 * names and a scale, with no-op Update, render and transform hooks that subclasses replace.
 */
package de.milavel.gl.objekt;

import de.milavel.gl.math.GLVector;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import javax.microedition.khronos.opengles.GL10;

public abstract class Objekt {

	public float realsize = 1f;
	public float size = 1f;
	public GLVector position = null;
	public GLVector realposition = null;
	public GLVector winkel = null;
	public GLVector speed = null;
	public float[] objektColor = {1,1,1,1};
	public String objekt_name = "";
	public String textur_Name = "";
	public String mesh_Name = "";
	
	
	public Objekt(GLVector position,GLVector winkel,GLVector speed,float[] color,String objekt_name,String textur_name,String mesh_name,float size){
		this.position = position;
		// A separate copy of the start position, so objects that move position can return to it;
		// the other vectors and the color array are kept by reference.
		this.realposition = new GLVector(position.x, position.y, position.z);
		this.winkel = winkel;
		this.speed = speed;
		this.objektColor = color;
		this.objekt_name = objekt_name;
		this.textur_Name = textur_name;
		this.mesh_Name = mesh_name;
		this.size = size;
		this.realsize = size;
	}
	
	public boolean Update(long elapsed_time){
		return true;
	}
	public void Rendern_Bind(GL10 gl,Textur_Mesh_Manager resmng,boolean color, boolean bind){}
	
	public void Transformation(GL10 gl){}
	public void SetColor(int color) {
		// Takes an Android packed color int and stores each channel scaled to 0..1, so red 255
		// becomes 1.0; alpha is left as it was.
		objektColor[0] = android.graphics.Color.red(color)/255f;
		objektColor[1] = android.graphics.Color.green(color)/255f;
		objektColor[2] = android.graphics.Color.blue(color)/255f;
	}
	public void SetAlpha(int alpha) {
		// Alpha is given as a percent: 50 becomes 0.5.
		objektColor[3] = alpha/100f;
		
	}
	public void SetSize() {
		
		
	}
    


}
