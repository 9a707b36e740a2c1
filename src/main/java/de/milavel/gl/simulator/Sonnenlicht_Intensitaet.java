package de.milavel.gl.simulator;

import android.text.format.Time;

public class Sonnenlicht_Intensitaet {
	public String name = "";
	
	public long elapsed_time = 0;
	
	//Deklination (Sonnen-Winkel)
	public double deklination = 0;
	
	//Zeitgleichung
	public double zeitdifferenz = 0;		//Differenz von Ortszeit zu WezZeit
	public double zeitgleichnung = 0;
	public double stundenwinkel = 0;		//Sonnenstand ( Differenz zwischen Stundenwinkel in Bogenmaß und Lokaler Zeit)
	
	//Ergebniss
	public double x = 0;
	public double y = 0;
	public double hoehe = 0;				//Höhe (Winkel)
	public double azimut = 0;				//Azimut (Winkel)
	
	/**
	 * Degree-to-radian factor, e.g. 180 * K = PI.
	 */
	public double K = (Math.PI/180);
	
	public Time time = new Time();
	
	//Zeit vars
	public int tag_von_365 = 0;
	
	/**
	 * Default latitude and longitude in degrees.
	 */
	public double breiteng = 52.51;		//Berlin breiteng
	public double laengeng = 13.41;
	
	
	public Sonnenlicht_Intensitaet(String name) {
		super();
		this.name = name;
		
		this.time.setToNow();
	}
	
	/**
	 * Update
	 * @param elapsed_time
	 */
	public void Update(long elapsed_time){}
	
	/**
	 * Berechnung der Werte
	 * Calculates the sun-movement in dependency of the time on the planet
	 */
	public void Calculate(){
		this.Refresh_Data();
	}
	
	/**
	 * Refresh the necessary data
	 */
	private void Refresh_Data(){
		// Both Calculate and the constructor reread the clock; yearDay counts from 0, so January 1
		// gives 0.
		this.time.setToNow();
		
		this.tag_von_365 = this.time.yearDay;
		
		//Rechnet (Grad)
		this.Zeitgleichung();
		this.Deklination();
		this.Zeitdifferenz();
		this.Stundenwinkel();
	}
	
	/**
	 * Zeitgleichung
	 */
	private void Zeitgleichung(){
		// Result depends only on tag_von_365; Calculate must run before this value is read.
		this.zeitgleichnung	= (-0.1710*Math.sin(((0.0337*this.tag_von_365)+0.465))	-0.1299*Math.sin((0.01787*this.tag_von_365)-0.168));
	}
	
	/**
	 * Deklination
	 */
	private void Deklination(){
		// Sine of a day-based angle scaled by 0.4095; for day 80 the argument is about 0 and the
		// declination is about 0.
		this.deklination = 0.4095 * (Math.sin(0.016906* (this.tag_von_365 - 80.086)));
	}
	
	/**
	 * Zeitdifferenz
	 */
	private void Zeitdifferenz(){
		
	}
	
	/**
	 * Stundenwinkel
	 */
	private void Stundenwinkel(){
			 
	}
	
}
