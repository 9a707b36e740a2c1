package de.milavel.gl.simulator;

import android.content.Context;
import android.graphics.PointF;

import de.milavel.gl.cam.Cammera;
import de.milavel.gl.objekt.Objekt;
import de.milavel.gl.particle.Emitter;
import de.milavel.gl.sky.Atmosphaere;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Simulator
 * Beherbergt die Zeichnungsrelevante-Objekte
 */
public class Simulator{
	
	/*SPEZIALOBJEKTE********************************************************/
	public ArrayList<Simulations_Objekt> simulationen = new ArrayList<Simulations_Objekt>();
	/*Universumstuff*/
	public Atmosphaere atmo = null;
	/*Normale Rendern-Objekte*/
	public ArrayList<Objekt> static_objekte = new ArrayList<Objekt>();
	/**
	 * Counter that the loops use instead of size(); it must match static_objekte.size() and is
	 * kept in step only by the Add and Remove methods.
	 */
	public int static_objekt_size = 0;
	public ArrayList<Objekt> update_objekte = new ArrayList<Objekt>();
	public int update_objekt_size = 0;
	/*Inline-Darstellung und Physik*/
	public ArrayList<Objekt> inline_objekte = new ArrayList<Objekt>();
	public int inline_objekt_size = 0;
	
	
	public ArrayList<Emitter> emitter = new ArrayList<Emitter>();
	public int emitter_size = 0;

	public Cammera cam = null;
	public Context context = null;
	
	public int indexHelper = 0;
	public boolean ready = true;
	public boolean draw_atmo = false;
	
	/**
	 * Create a new simulator
	 * @param context
	 * @param cam Cammera
	 */
	public Simulator(Context context, Cammera cam, String settings_id) {
		super();
		this.context = context;
		this.cam = cam;
	}
	
	/**
	 * Update the simulator in dependency of sensor-data
	 * @param elapsed_time in msec
	 * @param orientation
	 */
	public void Update(long elapsed_time, int orientation){
		cam.Update(elapsed_time, orientation);
		
		// Iterates by the cached counters, so adding to a list directly without the Add method
		// leaves the new item out of updates.
		for(int o=0;o<update_objekt_size;o++){
			// Camera is updated first, then update objects, emitters and inline objects in that
			// order; static objects are never updated here.
			update_objekte.get(o).Update(elapsed_time);
		}
		for(int e=0;e<emitter_size;e++){
			emitter.get(e).Update(elapsed_time);
		}
		for(int e=0;e<inline_objekt_size;e++){
			(inline_objekte.get(e)).Update(elapsed_time);
		}
		
		
	}
	
	/**
	 * Update the simulator (Touch-Mode)
	 * @param elapsed_time in msec
	 * @param orientation
	 */
	public void Update(long elapsed_time, PointF touchPo, int orientation){
		cam.Update(elapsed_time, orientation);
		
		for(int o=0;o<update_objekt_size;o++){
			update_objekte.get(o).Update(elapsed_time);
		}
		for(int e=0;e<emitter_size;e++){
			emitter.get(e).Update(elapsed_time);
		}
		for(int e=0;e<inline_objekt_size;e++){
			(inline_objekte.get(e)).Update(elapsed_time);
		}
	}
	
	/**
	 * Return a objekt by unique-objekt_name
	 * @param objekt_name
	 * @return Objekt (update & static)
	 */
	public Objekt Get_Objekt(String objekt_name){
		// Static objects are searched before update objects, so a name in both lists resolves to
		// the static one; returns null if not found.
		for(int c=0;c<static_objekt_size;c++){
			if((static_objekte.get(c)).objekt_name.equals(objekt_name)){
				return static_objekte.get(c);
			}
		}
		for(int c=0;c<update_objekt_size;c++){
			if((update_objekte.get(c)).objekt_name.equals(objekt_name)){
				return update_objekte.get(c);
			}
		}
		
		return null;
	}
	
	/**
	 * Adds a new Objekt to static_objekte
	 * @param objekt Objekt
	 */
	public void AddStaticObjekt(Objekt objekt){
		static_objekte.add(objekt);
		static_objekt_size++;
	}
	
	/**
	 * Adds a new Objekt to update_objekte
	 * @param objekt Objekt
	 */
	public void AddUpdateObjekt(Objekt objekt){
		update_objekte.add(objekt);
		update_objekt_size++;
	}
	
	/**
	 * Adds a new Objekt to inline_objekte
	 * @param objekt Objekt
	 */
	public void AddInlineObjekt(Objekt objekt){
		inline_objekte.add(objekt);
		inline_objekt_size++;
	}
	
	/**
	 * Removes the object by index 
	 * @param index
	 */
	public void RemoveStaticObjekt(int index){
		// The counter is decremented before remove, so an out-of-range index throws but leaves the
		// counter one too low.
		static_objekt_size--;
		static_objekte.remove(index);
	}
	
	/**
	 * Remove the object by index
	 * @param index
	 */
	public void RemoveUpdateObjekt(int index){
		update_objekt_size--;
		update_objekte.remove(index);
	}
	
	/**
	 * Remove the object by index
	 * @param index
	 */
	public void RemoveInlineObjektList(int index){
		// Here remove runs first, so an invalid index throws before the counter changes.
		inline_objekte.remove(index);
		inline_objekt_size--;
	}
	
	/**
	 * Adds a emitter to the emitter-List
	 * @param emitter
	 */
	public void AddEmitter(Emitter emitter){
		this.emitter.add(emitter);
		this.emitter_size++;
	}
	
	public void AddSimulation(Simulations_Objekt sim){
		this.simulationen.add(sim);
	}
	
	public Simulations_Objekt GetSimulation_By_Name(String name){
		// Only the first simulation with a matching name is returned; a null name gives false
		// matches, not an exception, because equals is called on the stored name.
		for(int s=0;s<simulationen.size();s++){
			if(simulationen.get(s).name.equals(name)){
				return simulationen.get(s);
			}
		}
		
		return null;
	}
	
	public void RemoveSimulation_By_Name(String name){
		for(int s=0;s<simulationen.size();s++){
			if(simulationen.get(s).name.equals(name)){
				// Break after the first match, so duplicate names need one call each.
				simulationen.remove(s);
				break;
			}
		}
	}
	
	/**
	 * Create a new Atmosphere
	 */
	public void InitAtmo(GL10 gl){
		atmo = new Atmosphaere(gl);
		// draw_atmo is set only here, together with creating atmo, so atmo is non-null whenever
		// the flag is true.
		draw_atmo = true;
	}
}
