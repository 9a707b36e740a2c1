package de.milavel.gl.simulator;

public class Simulations_Objekt {
	public String name = "";
	
	
	public Simulations_Objekt(String name) {
		super();
		this.name = name;
	}
	
	/**
	 * Führt für Jedes Objekt das Update durch
	 * @param elapsed_time
	 */
	public void Update(long elapsed_time){};
}
