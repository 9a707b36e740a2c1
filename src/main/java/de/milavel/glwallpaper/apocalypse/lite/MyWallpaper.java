/*
 * Runs an Android live wallpaper that renders an OpenGL scene through GLWallpaperService, with one
 * engine per wallpaper instance. The engine builds a Simulator holding named sky, planet, sun,
 * cloud, fog, foreground and particle objects, hands it to a MyRenderer, and drives it from a
 * Handler loop that advances the simulation by 10 ms per tick while the renderer draws
 * continuously. Settings live in the SharedPreferences file named by SHARED_PREFS_NAME; stored
 * values are applied once after construction, and each later change is routed to the named objects
 * it affects. Pause and resume switch both the tick loop and the render mode, and texture swaps
 * are passed to the renderer's resource manager as old/new name pairs.
 */
package de.milavel.glwallpaper.apocalypse.lite;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Color;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import de.milavel.gl.cam.Cammera;
import de.milavel.gl.math.GLVector;
import de.milavel.gl.objekt.Scroll_Objekt;
import de.milavel.gl.objekt.Statisches_Objekt;
import de.milavel.gl.particle.Laub_Emitter;
import de.milavel.gl.particle.Meteor_Emitter;
import de.milavel.gl.particle.SternEmitter;
import de.milavel.gl.simulator.Simulator;
import de.milavel.gl.sky.Planet2D;
import de.milavel.gl.sky.SkySphere;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public class MyWallpaper extends GLWallpaperService {

	/**
	 * Name of the preference file read by each engine and also passed to the Simulator, so both
	 * work from the same settings.
	 */
	static public String SHARED_PREFS_NAME = "apocalypse_settings_lite";
	
	
	   @Override
	    public WallpaperService.Engine onCreateEngine() {
	        // Each request gets a fresh engine, which builds its own simulation, renderer, tick
	        // loop and preference listener in its constructor.
	        return new MyEngine();
	    }
	   
	   
	   
	   
	   
	   /**
	    * Owns one Simulator and one MyRenderer that shares it; the Handler loop advances the
	    * simulation, and preference callbacks edit objects found by the names given in
	    * Init_Simulation.
	    */
	   class MyEngine extends GLEngine implements OnSharedPreferenceChangeListener{
	        float xOffset;
	        float xOffsetStep;
	        int xPixelOffset;
	        float yOffset;
	        float yOffsetStep;
	        int yPixelOffset;
		   /**
		    * Gates the tick loop: Simulation reposts itself only while this is true, so clearing
		    * it in onPause ends the loop after at most one more tick, and onResume checks it so it
		    * does not start a second loop.
		    */
		   private boolean runing = true;
	        //Handler auf den Haupt-Thread.
	        private final Handler mHandler = new Handler();
	        
	        
	        /**
	         * Created in the constructor before any other setup; the preference callback and
	         * InitSettings reach scene objects only through it.
	         */
	        public Simulator sim = null;
	        
	        MyRenderer renderer;
	        
	        
	        
	       	//Die Simulations schleife.
	    	//Ruft alle 10 MilliSekunden
	    	//die Update methode vom Simulator auf
	    	private final Runnable Simulation = new Runnable() {
	            // Picks the Update overload by the touch flag, adding touchPf when it is set; both
	            // forms also get the screen orientation, read from the resources on every tick.
	            public void run() {
			//Update die Simulation um 10ms
			if(!touch){
				sim.Update(10,getApplicationContext().getResources().getConfiguration().orientation);
			}else{
				sim.Update(10, touchPf, getApplicationContext().getResources().getConfiguration().orientation);
				
			}
			//Starte die Simulation in 10ms neu
			mHandler.removeCallbacks(Simulation);
			// Removing pending copies first keeps at most one tick queued: if onPause and onResume
			// run within 10 ms, both the old tick and the one posted by onResume are queued, and
			// whichever runs first drops the other here. Each tick advances the simulation by a
			// fixed 10 ms, however late the Handler actually runs it.
			if(runing){mHandler.postDelayed(Simulation, 10);}

	            }
	        };
	        
	        
	        
	   
	        
	        public MyEngine() {
	        	super();

	          	// mPrefs is a field initializer, and field initializers run before this body, so
	          	// it is ready here even though it is declared further down.
	          	mPrefs.registerOnSharedPreferenceChangeListener(this);
	          	// With a null key, the first key.equals throws and the empty catch absorbs it, so
	          	// this call applies nothing; InitSettings applies the stored values later, once
	          	// sim and renderer exist.
	          	onSharedPreferenceChanged(mPrefs, null);
	          
	        	//Initialisere die Simulation
	        	sim =  new Simulator(getApplicationContext(),new Cammera(getApplicationContext(),new float[]{0,0,15},new float[]{0,0,0}),SHARED_PREFS_NAME);
	        	//Füge alle Objekte hinzu
	        	Init_Simulation();
	        	
	        	// The renderer receives the already populated simulator, so Init_Simulation must
	        	// add the objects before this line.
	        	renderer = new MyRenderer(getApplicationContext(),sim);
	        	setRenderer(renderer);
	        	setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);    
	    	    // The first tick comes after 40 ms; from then on Simulation reschedules itself
	    	    // every 10 ms while runing is true.
	    	    mHandler.postDelayed(Simulation, 40);
	    	    
	    	    // Must follow the renderer's creation because it writes renderer.noForeground, and
	    	    // must follow Init_Simulation because it looks objects up by name.
	    	    InitSettings();
	        }
	        
	        @Override
		    public void onVisibilityChanged(boolean visible) {
		        super.onVisibilityChanged(visible);
		    }
	        
	        @Override
	        public void onResume() {
	            // Restarts only when onPause actually stopped the loop, so repeated resumes do not
	            // queue extra ticks; sim.ready is set back to true together with runing.
	            if(!runing){
	            setRenderMode(RENDERMODE_CONTINUOUSLY);
	            
	            sim.ready = true;
	            runing = true;
		    	mHandler.postDelayed(Simulation, 10);}
	            super.onResume();
	        }
	 
	 
	        @Override
	        public void onPause() {
	            super.onPause();
	            // RENDERMODE_WHEN_DIRTY stops the continuous redraws, and clearing runing lets the
	            // pending tick run once more without reposting.
	            if(runing){
	            setRenderMode(RENDERMODE_WHEN_DIRTY);    
	            sim.ready = false;
		    	runing = false;}
	        }
	        

		    @Override
			public void onOffsetsChanged(float xOffset, float yOffset,
					float xOffsetStep, float yOffsetStep, int xPixelOffset,
					int yPixelOffset) {
				super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
						xPixelOffset, yPixelOffset);
				// Only the horizontal offset is forwarded; the camera reached through renderer.sim
				// is the same one held by sim.
				renderer.sim.cam.SetOffset(xOffset);
			    
			}

	        
	        @Override
	        public void onDestroy() {
	            super.onDestroy(); 
		   	     // The pending tick is dropped so the loop ends, renderer resources are released
		   	     // before the reference is dropped, and the listener is unregistered so that later
		   	     // preference changes no longer reach this engine.
		   	     mHandler.removeCallbacks(Simulation);
		   	     if(renderer != null) renderer.release();
		      	  mPrefs.unregisterOnSharedPreferenceChangeListener(MyEngine.this);
		      	  renderer = null;
	        }
	     
	        
	        @Override
	    	public void onTouchEvent(MotionEvent event) {
	        	
	    		super.onTouchEvent(event);
	    	}

			/**
			 * Selects which Update overload the tick loop calls; touchPf is the point passed along
			 * with it.
			 */
			boolean touch = false;
			PointF touchPf = new PointF(0,0);

			/**
			 * Private preference file, read by the listener, Init_Simulation and
			 * InitSettings.
			 */
			private SharedPreferences mPrefs = MyWallpaper.this
					.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			
			//Wenn eine Einstellung geändert wurde, wird Objekteigenschaften
			//geändert. Es wird auch eingestellt, ob das Vorderplan gerendert 
			//werden soll oder nicht.
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
				// Each branch compares the changed key with a resource string, rereads the value
				// from mPrefs and pushes it to the objects named in Init_Simulation. A missing
				// object, a failing cast or a null key throws, and the empty catch drops the rest
				// of that call, so later branches do not run.
				try{
					
					// The settings screen writing this key turns continuous rendering back on,
					// undoing the RENDERMODE_WHEN_DIRTY that onPause sets.
					if(key.equals("SETTINGSCREEN")){
						setRenderMode(RENDERMODE_CONTINUOUSLY);
						
					}
					// The planet speed is negated, so a stored 50 becomes a rotation of -50.
					if(key.equals(getString(R.string.settings_planetspeed))){
						((Planet2D)sim.Get_Objekt("planet")).SetRotation(-mPrefs.getInt(getString(R.string.settings_planetspeed), 50));	
					}
					// The two suns get opposite signs: a stored 100 gives sun1 a rotation of 100
					// and sun2 a rotation of -100.
					if(key.equals(getString(R.string.settings_sunspeed))){
						((Planet2D)sim.Get_Objekt("sun1")).SetRotation(mPrefs.getInt(getString(R.string.settings_sunspeed), 100));		
						((Planet2D)sim.Get_Objekt("sun2")).SetRotation(-mPrefs.getInt(getString(R.string.settings_sunspeed), 100));		
					}
					if(key.equals(getString(R.string.settings_sunsize))){
						((Planet2D)sim.Get_Objekt("sun1")).SetSize(mPrefs.getInt(getString(R.string.settings_sunsize), 50));		
						((Planet2D)sim.Get_Objekt("sun2")).SetSize(mPrefs.getInt(getString(R.string.settings_sunsize), 50));		
					}
					// The schatten quad is resized together with the planet, so both quads keep
					// the same size.
					if(key.equals(getString(R.string.settings_planetsize))){
						((Planet2D)sim.Get_Objekt("planet")).SetSize(mPrefs.getInt(getString(R.string.settings_planetsize), 50));		
						((Planet2D)sim.Get_Objekt("schatten")).SetSize(mPrefs.getInt(getString(R.string.settings_planetsize), 50));		
					}
					if(key.equals(getString(R.string.settings_planetcolor))){
						sim.Get_Objekt("planet").SetColor(mPrefs.getInt(getString(R.string.settings_planetcolor), 1));		
					}
					if(key.equals(getString(R.string.settings_suncolor))){
						sim.Get_Objekt("sun1").SetColor(mPrefs.getInt(getString(R.string.settings_suncolor), 1));		
						sim.Get_Objekt("sun2").SetColor(mPrefs.getInt(getString(R.string.settings_suncolor), 1));		
					}
					// One color goes to all three clouds and to the fog strip.
					if(key.equals(getString(R.string.settings_fogcolor))){
						sim.Get_Objekt("cloud1").SetColor(mPrefs.getInt(getString(R.string.settings_fogcolor), Color.GREEN));		
						sim.Get_Objekt("cloud2").SetColor(mPrefs.getInt(getString(R.string.settings_fogcolor), Color.GREEN));		
						sim.Get_Objekt("cloud3").SetColor(mPrefs.getInt(getString(R.string.settings_fogcolor), Color.GREEN));		
						sim.Get_Objekt("fog_down2").SetColor(mPrefs.getInt(getString(R.string.settings_fogcolor), Color.GREEN));		
					}
					if(key.equals(getString(R.string.settings_fogalpha))){
						sim.Get_Objekt("cloud1").SetAlpha(mPrefs.getInt(getString(R.string.settings_fogalpha), 50));		
						sim.Get_Objekt("cloud2").SetAlpha(mPrefs.getInt(getString(R.string.settings_fogalpha), 50));		
						sim.Get_Objekt("cloud3").SetAlpha(mPrefs.getInt(getString(R.string.settings_fogalpha), 50));		
						sim.Get_Objekt("fog_down2").SetAlpha(mPrefs.getInt(getString(R.string.settings_fogalpha), 50));		
					}
					
					// The camera eye Z is taken directly from the stored integer.
					if(key.equals(getString(R.string.settings_cam_z))){
						sim.cam.SetEyeZ(mPrefs.getInt(getString(R.string.settings_cam_z), 50));		
					}
					
					// The old name is read before it is overwritten, so the resource manager gets
					// an old/new pair for the swap.
					if(key.equals(getString(R.string.settings_planetTex))){
						String old = sim.Get_Objekt("planet").textur_Name;
						sim.Get_Objekt("planet").textur_Name = mPrefs.getString(getString(R.string.settings_planetTex),"planet_1.png");
						renderer.Res_Manager.AddChange("TEXTUR", old,mPrefs.getString(getString(R.string.settings_planetTex),"planet_1.png"));	
					}

					// Both suns share one texture name, so one change entry covers both; old is
					// read from sun1 only.
					if(key.equals(getString(R.string.settings_sunTex))){
						String old = sim.Get_Objekt("sun1").textur_Name;
						sim.Get_Objekt("sun1").textur_Name = mPrefs.getString(getString(R.string.settings_sunTex),"sun1.png");	
						sim.Get_Objekt("sun2").textur_Name = mPrefs.getString(getString(R.string.settings_sunTex),"sun1.png");		
						renderer.Res_Manager.AddChange("TEXTUR",old, mPrefs.getString(getString(R.string.settings_sunTex),"sun1.png"));	
					}
					
					// Emitters are addressed by index: 0 and 1 are the two Meteor_Emitters because
					// Init_Simulation adds them before the leaf and star emitters. Reordering
					// those adds would retexture the wrong emitters.
					if(key.equals(getString(R.string.settings_MeteorTex))){
						String old = sim.emitter.get(0).textur_Name;
						sim.emitter.get(0).textur_Name = mPrefs.getString(getString(R.string.settings_MeteorTex),"fire_1.png");	
						sim.emitter.get(1).textur_Name = mPrefs.getString(getString(R.string.settings_MeteorTex),"fire_1.png");		
						renderer.Res_Manager.AddChange("TEXTUR",old, mPrefs.getString(getString(R.string.settings_MeteorTex),"fire_1.png"));	
					}
					
					if(key.equals(getString(R.string.settings_foregroundTex))){
						// The value "no" only sets noForeground and leaves the foreground textures
						// as they are. Any other value is a base name that gets _l.png and _r.png
						// appended, so ground_2 gives ground_2_l.png and ground_2_r.png.
						if(mPrefs.getString(getString(R.string.settings_foregroundTex),"no").equals("no"))renderer.noForeground = true;
						else{
							renderer.noForeground = false;
							String old,old2;
							old = sim.Get_Objekt("fore_l").textur_Name;
							old2 = sim.Get_Objekt("fore_r").textur_Name;
							sim.Get_Objekt("fore_l").textur_Name = mPrefs.getString(getString(R.string.settings_foregroundTex),"ground_2")+"_l.png";	
							sim.Get_Objekt("fore_r").textur_Name = mPrefs.getString(getString(R.string.settings_foregroundTex),"ground_2")+"_r.png";	
							renderer.Res_Manager.AddChange("TEXTUR",old, mPrefs.getString(getString(R.string.settings_foregroundTex),"ground_1")+"_l.png");	
							renderer.Res_Manager.AddChange("TEXTUR",old2, mPrefs.getString(getString(R.string.settings_foregroundTex),"ground_1")+"_r.png");	
						}
					}
					
					// All four fog objects share one texture, so the old name is taken from cloud1
					// alone.
					if(key.equals(getString(R.string.settings_FogTex))){
						String old = sim.Get_Objekt("cloud1").textur_Name;
						sim.Get_Objekt("fog_down2").textur_Name = mPrefs.getString(getString(R.string.settings_FogTex),"fog1.png");	
						sim.Get_Objekt("cloud1").textur_Name = mPrefs.getString(getString(R.string.settings_FogTex),"fog1.png");
						sim.Get_Objekt("cloud2").textur_Name = mPrefs.getString(getString(R.string.settings_FogTex),"fog1.png");	
						sim.Get_Objekt("cloud3").textur_Name = mPrefs.getString(getString(R.string.settings_FogTex),"fog1.png");	
						renderer.Res_Manager.AddChange("TEXTUR",old, mPrefs.getString(getString(R.string.settings_FogTex),"fog1.png"));	
					}

					
					
					// Read as a boolean, unlike the other settings, which are stored as ints or
					// strings.
					if(key.equals(getString(R.string.settings_AutoScroll))){
						sim.cam.SetAutoScroll(mPrefs.getBoolean(getString(R.string.settings_AutoScroll), false));	
					}
					
			
				}catch(Exception ex){};
			}

			
			
			//Hinzufügen der objekte in der Simulation.
			public void Init_Simulation(){
		        // Füge objekte hinzu
		        
		        //Himmelskugel
		        sim.AddUpdateObjekt(new SkySphere(new GLVector(0,0,0),new GLVector(0,0,0),
		        		new GLVector(0,0,0), new float[]{1,1,1,1},"sky","sterne.jpg","skysphere.obj",1f,0.005f));
			        
		        //Planet und Sonne
		        sim.AddUpdateObjekt(new Planet2D(new GLVector(-8,4,-17), new GLVector(0,0,0), new GLVector(0,0,0), new float[]{1,1,1,1}, "planet",mPrefs.getString(getString(R.string.settings_planetTex),"planet_1.png"),"quadrat.obj",1.5f,-5f));
		        // The shadow sits 0.1 behind, below and to the left of the planet, in opaque
		        // black, and is added as a static object; its name schatten is what the planet
		        // size setting looks up.
		        sim.AddStaticObjekt(new Planet2D(new GLVector(-8.1f,3.9f,-17.1f), new GLVector(0,0,0), new GLVector(0,0,0), new float[]{0,0,0,1}, "schatten", "schatten.png","quadrat.obj",1.5f,0f));
		        // Read once so both suns start with the same texture, which the sun texture
		        // setting relies on when it records a single change entry.
		        String sunTex = mPrefs.getString(getString(R.string.settings_sunTex),"sun1.png");
		        // Both suns share position, texture and size, and differ only in the sign of the
		        // last argument, just as the rotations from the sunspeed setting differ in sign.
		        sim.AddUpdateObjekt(new Planet2D(new GLVector(0,0,-25), new GLVector(0,0,0), new GLVector(0,0,0), new float[]{1,1,1,1}, "sun1",sunTex,"quadrat.obj",1.5f,-5f));
		    	sim.AddUpdateObjekt(new Planet2D(new GLVector(0,0,-25), new GLVector(0,0,0), new GLVector(0,0,0), new float[]{1,1,1,1},  "sun2",sunTex,"quadrat.obj",1.5f,5f));
		    	
		    	//Vordergrund
		    	sim.AddStaticObjekt(new Statisches_Objekt(new GLVector(-5,0,0), new GLVector(0,0,0), new GLVector(0,0,0), new float[]{1,1,1,1}, "fore_l", (mPrefs.getString(getString(R.string.settings_foregroundTex),"ground_2")+"_l.png"), "quadrat.obj",1f));
		        // The foreground is split into a left and a right quad at x = -5 and x = 5, each
		        // named from the stored base name plus a side suffix.
		        sim.AddStaticObjekt(new Statisches_Objekt(new GLVector(5,0,0), new GLVector(0,0,0), new GLVector(0,0,0), new float[]{1,1,1,1}, "fore_r", (mPrefs.getString(getString(R.string.settings_foregroundTex),"ground_2")+"_r.png"), "quadrat.obj",1f));
			        
		        // One fog texture serves the clouds and the fog strip, so the fog texture setting
		        // can take its old name from cloud1 alone.
		        String fogTex = mPrefs.getString(getString(R.string.settings_FogTex),"fog1.png");
		        //Wolken
		        sim.AddUpdateObjekt(new Planet2D(new GLVector(-8,4,-5), new GLVector(0,0,0), new GLVector(0,0,0), new float[]{1,1,1,0.5f},  "cloud1",fogTex,"quadrat.obj",4f,2f));
		    	sim.AddUpdateObjekt(new Planet2D(new GLVector(0,3,-8), new GLVector(0,0,0), new GLVector(0,0,0), new float[]{1,1,1,0.5f},  "cloud2",fogTex,"quadrat.obj",2f,2f));
		        sim.AddUpdateObjekt(new Planet2D(new GLVector(5,0,-6), new GLVector(0,0,0), new GLVector(0,0,0), new float[]{1,1,1,0.4f},  "cloud3",fogTex,"quadrat.obj",2f,-2f));
			
		        
		        // Registered under the name fog_down2, which the fog color, alpha and texture
		        // settings look up.
		        sim.AddUpdateObjekt(new Scroll_Objekt(new GLVector(0,-3,0), new GLVector(0,0,0), new GLVector(0.2f,0,0), new float[]{1f,1f,1f,0.9f}, "fog_down2",fogTex, "quadrat.obj",1));

		    	
		        //Feuer
		        sim.AddEmitter(new Meteor_Emitter(new GLVector(20,11,0),new GLVector(0,0,0),new GLVector(-2,-1,0),new float[]{1,1,1,1},"feuer1",mPrefs.getString(getString(R.string.settings_MeteorTex),"fire_1.png"),"quadrat.obj",0.05f));
		    	// feuer1 and feuer2 must stay the first two emitters added, because the meteor
		    	// texture setting reaches them as emitter indices 0 and 1.
		    	sim.AddEmitter(new Meteor_Emitter(new GLVector(23,9,4),new GLVector(0,0,0),new GLVector(-3,-1,0),new float[]{1,1,1,1},"feuer2",mPrefs.getString(getString(R.string.settings_MeteorTex),"fire_1.png"),"quadrat.obj",0.1f));
		    		    
		        
		        //Blätter
		    	sim.AddEmitter(new Laub_Emitter(new GLVector(-5,3,0),new GLVector(0,0,0),new GLVector(-0.001f,-0.001f,0),new float[]{1,1,1,1},"laub","laub_0.png","quadrat.obj",0.02f));
		    	
		        // The star emitter is added after the meteor emitters, so it does not shift their
		        // indices.
		        sim.AddEmitter(new SternEmitter(new GLVector(0,0,0),new GLVector(0,0,0),new GLVector(0,0,0),new float[]{1,1,1,1},"sterne","stern.png","quadrat.obj",0.02f));

			}
			
			
			
			
			
		    /**
		     * Applies only the settings present in the file, so unset keys keep the values given
		     * in Init_Simulation and the getter defaults here are never used for absent keys.
		     * Unlike the listener, nothing here is wrapped in a catch, so a missing object or a
		     * failing cast throws out of the constructor.
		     */
		    public void InitSettings(){
		    	if(mPrefs != null){
				  
		        	if(mPrefs.contains(getString(R.string.settings_planetspeed))){
		    			((Planet2D)sim.Get_Objekt("planet")).SetRotation(-mPrefs.getInt(getString(R.string.settings_planetspeed), 30));
		    		}
		        	if(mPrefs.contains(getString(R.string.settings_sunspeed))){
		        		((Planet2D)sim.Get_Objekt("sun1")).SetRotation(mPrefs.getInt(getString(R.string.settings_sunspeed), 100));		
						((Planet2D)sim.Get_Objekt("sun2")).SetRotation(-mPrefs.getInt(getString(R.string.settings_sunspeed), 100));
		        	}
		        	if(mPrefs.contains(getString(R.string.settings_sunsize))){
						((Planet2D)sim.Get_Objekt("sun1")).SetSize(mPrefs.getInt(getString(R.string.settings_sunsize), 50));		
						((Planet2D)sim.Get_Objekt("sun2")).SetSize(mPrefs.getInt(getString(R.string.settings_sunsize), 50));		
		        	}
		        	if(mPrefs.contains(getString(R.string.settings_planetsize))){
						((Planet2D)sim.Get_Objekt("planet")).SetSize(mPrefs.getInt(getString(R.string.settings_planetsize), 50));		
						((Planet2D)sim.Get_Objekt("schatten")).SetSize(mPrefs.getInt(getString(R.string.settings_planetsize), 50));		
		        	}
		        	if(mPrefs.contains(getString(R.string.settings_planetcolor))){
						sim.Get_Objekt("planet").SetColor(mPrefs.getInt(getString(R.string.settings_planetcolor), 1));		
		        	}
		        	if(mPrefs.contains(getString(R.string.settings_suncolor))){
						sim.Get_Objekt("sun1").SetColor(mPrefs.getInt(getString(R.string.settings_suncolor), 1));		
						sim.Get_Objekt("sun2").SetColor(mPrefs.getInt(getString(R.string.settings_suncolor), 1));		
		        	}
		        	if(mPrefs.contains(getString(R.string.settings_fogcolor))){
						sim.Get_Objekt("cloud1").SetColor(mPrefs.getInt(getString(R.string.settings_fogcolor), 1));		
						sim.Get_Objekt("cloud2").SetColor(mPrefs.getInt(getString(R.string.settings_fogcolor), 1));		
						sim.Get_Objekt("cloud3").SetColor(mPrefs.getInt(getString(R.string.settings_fogcolor), 1));		
						sim.Get_Objekt("fog_down2").SetColor(mPrefs.getInt(getString(R.string.settings_fogcolor), 1));	
		        	}
		        	if(mPrefs.contains(getString(R.string.settings_fogalpha))){
						sim.Get_Objekt("cloud1").SetAlpha(mPrefs.getInt(getString(R.string.settings_fogalpha), 80));		
						sim.Get_Objekt("cloud2").SetAlpha(mPrefs.getInt(getString(R.string.settings_fogalpha), 80));		
						sim.Get_Objekt("cloud3").SetAlpha(mPrefs.getInt(getString(R.string.settings_fogalpha), 80));		
						sim.Get_Objekt("fog_down2").SetAlpha(mPrefs.getInt(getString(R.string.settings_fogalpha), 80));		
		        	}
		        	// Reapplies the fog texture name to all four objects without recording a
		        	// change entry; the value matches the one Init_Simulation already read.
		        	if(mPrefs.contains(getString(R.string.settings_FogTex))){
						sim.Get_Objekt("fog_down2").textur_Name = mPrefs.getString(getString(R.string.settings_FogTex),"fog1.png");	
						sim.Get_Objekt("cloud1").textur_Name = mPrefs.getString(getString(R.string.settings_FogTex),"fog1.png");
						sim.Get_Objekt("cloud2").textur_Name = mPrefs.getString(getString(R.string.settings_FogTex),"fog1.png");	
						sim.Get_Objekt("cloud3").textur_Name = mPrefs.getString(getString(R.string.settings_FogTex),"fog1.png");	
		        	}
		        	if(mPrefs.contains(getString(R.string.settings_AutoScroll))){
		        		sim.cam.SetAutoScroll(mPrefs.getBoolean(getString(R.string.settings_AutoScroll), false));
		        	}
		        	if(mPrefs.contains(getString(R.string.settings_cam_z))){
		        		sim.cam.SetEyeZ(mPrefs.getInt(getString(R.string.settings_cam_z), 50));
		        	}
			        // Checked even when no key is stored: the default "no" hides the foreground
			        // while the setting is unset.
			        if(mPrefs.getString(getString(R.string.settings_foregroundTex),"no").equals("no")){
			        		renderer.noForeground = true;
			        }else renderer.noForeground = false;
		    	}
			}
			
	    }
}
