/*
 * Draws each wallpaper frame from a shared Simulator and a resource manager. onSurfaceCreated must
 * run before onDrawFrame, because it builds Res_Manager, the atmosphere and the camera and sets
 * ready, and onDrawFrame reads Res_Manager.change before its ready check. Each frame reloads
 * changed resources, then paints layers back to front with depth testing off. It switches between
 * the camera projection and identity matrices for the atmosphere overlay, and between normal and
 * additive blending. release disposes the manager's resources.
 */
package de.milavel.glwallpaper.apocalypse.lite;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLU;

import de.milavel.gl.renderer.Textur_Mesh_Manager;
import de.milavel.gl.simulator.Simulator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public class MyRenderer implements GLWallpaperService.Renderer
{
	Textur_Mesh_Manager Res_Manager = null;
	
	Simulator sim = null;
	
	boolean ready = false;
	/**
	 * While true, onDrawFrame skips emitter 2 and the fore_l and fore_r images.
	 */
	boolean noForeground = true;
	
	public float aspectRatio = 0.0f;

	private Context context = null;
	
	public MyRenderer(Context context, Simulator sim)
	{
		this.context = context;
		this.sim = sim;
	}
	
	public void onDrawFrame(GL10 gl) 
	{
		//Geaenderte Ressourcen neu laden
		if(Res_Manager.change.size()>0)
		{
			// Runs before the ready check, so pending changes are applied even on frames that draw
			// nothing.
			Res_Manager.Refresh_All(gl);
		}
		
		// All three flags must be set: this renderer's, the simulator's and the manager's.
		if(!ready || !sim.ready || !Res_Manager.ready)
			return;
		
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// The viewport comes from the display metrics on every frame, since onSurfaceChanged
		// ignores the size it is given.
		gl.glViewport(0, 0, context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		
		Set3DProjektion(gl);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// With depth testing off, the call order alone decides what covers what; it is enabled
		// again at the end of the frame.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		
		//Hintergrund
		{
			sim.Get_Objekt("sky").Rendern_Bind(gl, Res_Manager, false, true);
		}
		
		//Particle Sternenfeld
		 {
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);    // typ 'normales alphablending
			gl.glEnable(GL10.GL_BLEND);
			
			//Sterne
			sim.emitter.get(3).Rendern_Bind(gl, Res_Manager, false, false);
		}
		
		// Identity matrices let the overlay's coordinates map straight to clip space;
		// Set3DProjektion then restores the camera for the suns.
		Set2DProjektion(gl);
		//Atmo Overlay
		if(sim.draw_atmo) 
			sim.atmo.Rendern(gl);
		
		Set3DProjektion(gl);
		
		//Sonnen
		{
			//Sonnen 1 und 2
			sim.Get_Objekt("sun1").Rendern_Bind(gl, Res_Manager, true, true);
			sim.Get_Objekt("sun2").Rendern_Bind(gl, Res_Manager, true, true);
		}
		
		//Planet + Schatten
		{
			sim.Get_Objekt("planet").Rendern_Bind(gl, Res_Manager, true, true);
			
			sim.Get_Objekt("schatten").Rendern_Bind(gl, Res_Manager, true, true);
		}
		
		gl.glColor4f(1,1,1,1);
		
		//Inline
		{
			for(int i =0 ; i<sim.inline_objekte.size();i++)
			{
				sim.inline_objekte.get(i).Rendern_Bind(gl, Res_Manager, true, true);
			}
		}
		
		//Additives Alphablending
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		
		//Sterne
		{
			// The additive blend set just above adds source times alpha to the framebuffer, so
			// overlapping stars and clouds brighten instead of hiding each other.
			sim.emitter.get(1).Rendern_Bind(gl, Res_Manager, true, true);
			sim.emitter.get(0).Rendern_Bind(gl, Res_Manager, true, true);
		}
		
		//Wolken und Nebel (hinten)
		{
			sim.Get_Objekt("cloud2").Rendern_Bind(gl, Res_Manager, true, true);
			sim.Get_Objekt("cloud3").Rendern_Bind(gl, Res_Manager, true, true);
			sim.Get_Objekt("cloud1").Rendern_Bind(gl, Res_Manager, true, true);
			sim.Get_Objekt("fog_down2").Rendern_Bind(gl, Res_Manager, true, true);
		}
		
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		//Vordergrund
		if(!noForeground)
		{
			sim.emitter.get(2).Rendern_Bind(gl, Res_Manager, false, false);
	
			gl.glColor4f(1, 1, 1, 1);
			sim.Get_Objekt("fore_l").Rendern_Bind(gl, Res_Manager, false,true);
			sim.Get_Objekt("fore_r").Rendern_Bind(gl, Res_Manager, false,true);
		}
		
		gl.glDisable(GL10.GL_BLEND);
		
		gl.glEnable(GL10.GL_DEPTH_TEST);
		
	}
	
	public void Set3DProjektion(GL10 gl)
	{
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Casting the width first forces float division, for example 1080 / 1920 = 0.5625 instead
		// of 0.
		aspectRatio = (float) context.getResources().getDisplayMetrics().widthPixels/ context.getResources().getDisplayMetrics().heightPixels;
		// A 67 degree vertical field of view; anything nearer than 1 or farther than 250 is
		// clipped.
		GLU.gluPerspective(gl, 67.0f, aspectRatio, 1.0f, 250.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		GLU.gluLookAt(gl, 	sim.cam.eye_position[0], sim.cam.eye_position[1], sim.cam.eye_position[2], 
			      			sim.cam.target_position[0], sim.cam.target_position[1], sim.cam.target_position[2],
			      			sim.cam.up[0], sim.cam.up[1], sim.cam.up[2]);
	}
	
	public void Set2DProjektion(GL10 gl)
	{
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	{
		// Once ready is set, later calls keep the existing manager, atmosphere and camera.
		if(!ready)
		{
			Res_Manager = new Textur_Mesh_Manager(context, sim, gl);
			sim.InitAtmo(gl);
			// The camera is always set up for portrait, whatever the device's current orientation.
			sim.cam.Init_All(Configuration.ORIENTATION_PORTRAIT);
			ready=true;
		}
	}
	
	public void release() 
	{
		// Res_Manager is still null if no surface was ever created.
		if(Res_Manager != null)
			Res_Manager.Dispose_All();
	}
}
