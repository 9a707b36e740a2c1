/*
 * Provides a settings screen whose sliders, color buttons, toggle and texture spinners read and
 * write the preference file named by MyWallpaper.SHARED_PREFS_NAME. onCreate first inflates the
 * layout, binds every control to this activity as its listener, and then restores the saved values
 * into the controls. After that, each listener callback opens an editor, puts the one value that
 * matches the control it received, and commits straight away, so no separate save step exists. The
 * color buttons open a ColorPickerDialog that reports back through colorChanged with the
 * preference key it was given. The remaining buttons only launch view intents for store or web
 * pages.
 */
package de.milavel.glwallpaper.apocalypse.lite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.ToggleButton;

import de.milavel.views.ColorPickerDialog;

/* ***************************************

 Settings Screen

 **************************************** */

public class Settings extends Activity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
		View.OnClickListener, ColorPickerDialog.OnColorChangedListener, AdapterView.OnItemSelectedListener {

	// Variablen
	public SeekBar seek_PlanetSpeed, seek_SunSpeed, seek_PlanetSize,
			seek_SunSize, seek_fogAlpha,seek_Cam_Z;
	/**
	 * but_kaufen, but_mehr, facebook and market only launch links in onClick; the three color
	 * buttons also show the stored color as their background.
	 */
	public Button but_planetColor, but_sunColor, but_fogColor, but_kaufen, but_mehr, facebook, market;

	/**
	 * Mirrors the boolean auto-scroll preference.
	 */
	public ToggleButton auto_scroll;

	// Spinner für die Texturen
	public Spinner spi_foreground,spi_planet, spi_sun, spi_meteor, spi_fog;

	//Speichernde Preferenzvariable
	private SharedPreferences mPrefs;

	/*****************************************
	 * UI Ereignistoer und Handler
	 ****************************************/

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// der Preferencename muss der gleiche sein, wie im Hauptprogramm

		mPrefs = getSharedPreferences(MyWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE);

		// This must run before any findViewById call below, because those lookups search this
		// inflated layout.
		setContentView(R.layout.settings);

		// die Elemente muessen natuerlich auf werte erst initialisiert werden
		//setContentView wird aufgerufen, sonst kann man nicht auf die UI Elemente zugreifen
		seek_PlanetSpeed = (SeekBar) findViewById(R.id.seekBarPlanetSpeed);
		// Listeners are registered before the saved values are applied further down. A setProgress
		// that changes the value therefore calls onProgressChanged with fromUser false, which
		// writes the same value back to the preferences.
		seek_PlanetSpeed.setOnSeekBarChangeListener(this);

		seek_SunSpeed = (SeekBar) findViewById(R.id.seekBarSunSpeed);
		seek_SunSpeed.setOnSeekBarChangeListener(this);

		seek_PlanetSize = (SeekBar) findViewById(R.id.seekBarPlanetSize);
		seek_PlanetSize.setOnSeekBarChangeListener(this);

		seek_SunSize = (SeekBar) findViewById(R.id.seekBarSunSize);
		seek_SunSize.setOnSeekBarChangeListener(this);

		seek_fogAlpha = (SeekBar) findViewById(R.id.SeekBarFogAlpha);
		seek_fogAlpha.setOnSeekBarChangeListener(this);
		
		seek_Cam_Z = (SeekBar) findViewById(R.id.SeekBarCamZ);
		seek_Cam_Z.setOnSeekBarChangeListener(this);
		
		but_planetColor = (Button) findViewById(R.id.buttonPlanetColor);
		but_planetColor.setOnClickListener(this);

		but_sunColor = (Button) findViewById(R.id.buttonSunColor);
		but_sunColor.setOnClickListener(this);

		but_fogColor = (Button) findViewById(R.id.buttonFogColor);
		but_fogColor.setOnClickListener(this);
		
		facebook=(Button) findViewById(R.id.buttonFb);
		facebook.setOnClickListener(this);

		market=(Button) findViewById(R.id.ButtonMarket);
		market.setOnClickListener(this);

		but_kaufen=(Button) findViewById(R.id.buttonKauf);
		but_kaufen.setOnClickListener(this);

		but_mehr=(Button) findViewById(R.id.buttonMehr);
		but_mehr.setOnClickListener(this);

		auto_scroll = (ToggleButton) findViewById(R.id.toggleButtonAutoScroll);
		auto_scroll.setOnCheckedChangeListener(this);

		//Spinner für Planet und Texturen
		
		spi_foreground=(Spinner)findViewById(R.id.spinnerVordergrund);
		// Spinner labels come from the *_s arrays, while onItemSelected stores the entry at the
		// same index of the matching *_v array. The two arrays of a pair must therefore have equal
		// length and order.
		ArrayAdapter<String> myAa = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.foreground_s));
		myAa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spi_foreground.setAdapter(myAa);
		spi_foreground.setOnItemSelectedListener(this);

		// Planet, sun and meteor spinners get adapters here, but no item-selected listener is
		// attached to them.
		spi_planet=(Spinner)findViewById(R.id.spinnerPlanet);
		ArrayAdapter<String> myAaP = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.getResources().getStringArray(R.array.planeten_s));
		myAaP.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spi_planet.setAdapter(myAaP);

		spi_sun=(Spinner)findViewById(R.id.SpinnerSun);
		ArrayAdapter<String> myAaS = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.getResources().getStringArray(R.array.sun_s));
		myAaS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spi_sun.setAdapter(myAaS);

		spi_meteor=(Spinner)findViewById(R.id.SpinnerMeteorTex);
		ArrayAdapter<String> myAam = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.getResources().getStringArray(R.array.meteor_s));
		myAam.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spi_meteor.setAdapter(myAam);

		spi_fog=(Spinner)findViewById(R.id.SpinneFogTex);
		ArrayAdapter<String> myAaF = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, this.getResources().getStringArray(R.array.fog_s));
		myAaF.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spi_fog.setAdapter(myAaF);
		// Fog and foreground are the two spinners with this activity as their selection listener.
		spi_fog.setOnItemSelectedListener(this);

		// Fehler beim Laden der gespeicherten Werte werden ignoriert
		try
		{

			// Buttons mit Speicherwerte versehen

			seek_PlanetSize.setProgress(mPrefs.getInt(getString(R.string.settings_planetsize), 0));

			// The second argument of each getInt is the default used when nothing is saved yet,
			// for example planet speed 50 and sun speed 100.
			seek_PlanetSpeed.setProgress(mPrefs.getInt(getString(R.string.settings_planetspeed), 50));

			seek_SunSize.setProgress(mPrefs.getInt(getString(R.string.settings_sunsize), 20));

			seek_SunSpeed.setProgress(mPrefs.getInt(getString(R.string.settings_sunspeed), 100));
			
			seek_fogAlpha.setProgress(mPrefs.getInt(getString(R.string.settings_fogalpha), 50));

			seek_Cam_Z.setProgress(mPrefs.getInt(getString(R.string.settings_cam_z), 50));
			
			but_planetColor.setBackgroundColor(mPrefs.getInt(getString(R.string.settings_planetcolor), Color.WHITE));

			but_sunColor.setBackgroundColor(mPrefs.getInt(getString(R.string.settings_suncolor), Color.WHITE));

			but_fogColor.setBackgroundColor(mPrefs.getInt(getString(R.string.settings_fogcolor), Color.WHITE));

			auto_scroll.setChecked(mPrefs.getBoolean(getString(R.string.settings_AutoScroll), false));

			//Sache hat immer ne Ausgangsstellung, spinner auf 0

			// settings UI geladen

			String preview[] = getResources().getStringArray(R.array.planeten_v);
			// The planet texture is read here, but the spinner is set to index 0 regardless of the
			// stored name.
			String ziel = mPrefs.getString(getString(R.string.settings_planetTex), "planet_1.png");
			spi_planet.setSelection(0);


			preview = getResources().getStringArray(R.array.sun_v);
			spi_sun.setSelection(0);


			preview = getResources().getStringArray(R.array.meteor_v);
			ziel = mPrefs.getString(getString(R.string.settings_MeteorTex), "fire_1.png");
			spi_meteor.setSelection(0);


			preview = getResources().getStringArray(R.array.foreground_v);
			ziel = mPrefs.getString(getString(R.string.settings_foregroundTex), "no");
			
			// Only three stored foreground names map back to positions: "no" to 0, "ground_2" to 2
			// and "ground_5" to 5. Any other value leaves the spinner at its default position.
			if(ziel.equals("no"))
			{
				spi_foreground.setSelection(0);
			}
			else
			{
				if (ziel.equals("ground_2"))
				{
					spi_foreground.setSelection(2);
				}
				else if(ziel.equals("ground_5"))
				{
					spi_foreground.setSelection(5);
				}
			}

			// For fog, the saved file name is looked up in fog_v and the first equal entry's index
			// is selected. With the default "fog1.png" at index 0 of that array, a would be 0.
			preview = getResources().getStringArray(R.array.fog_v);
			ziel = mPrefs.getString(getString(R.string.settings_FogTex), "fog1.png");
			
			// If no entry matches, no selection is set here and the spinner keeps the position it
			// starts with.
			for(int a=0; a<preview.length; a++)
			{
				if(preview[a].equals(ziel))
				{
					spi_fog.setSelection(a);
					break;
				}
			}

		
		}
		catch (Exception e)
		{
		}

	}

	/**
	 * The counter lives in the same preference file, under a literal key rather than a string
	 * resource.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// zaehlt, wie oft der Settings Screen geoeffnet wurde
		int count=mPrefs.getInt("SETTINGSCREEN", 0);
		// onResume runs after onCreate and again whenever the screen returns to the foreground.
		// Coming back from a launched link therefore also adds one, so the first opening stores 1.
		mPrefs.edit().putInt("SETTINGSCREEN", count + 1).commit();

	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		// No button branch writes to this editor, so the commit at the end has no changes to save.
		SharedPreferences.Editor editor = mPrefs.edit();

		if (v == but_planetColor)
		{
			// The third argument is the preference key. The dialog hands it back to colorChanged,
			// which uses it to tell the three colors apart. The current stored color is passed as
			// the starting value, with white as the fallback.
			new ColorPickerDialog(this, this, getString(R.string.settings_planetcolor),
					mPrefs.getInt(getString(R.string.settings_planetcolor), Color.WHITE),
					Color.WHITE).show();;
		}
		else if (v == but_sunColor)			new ColorPickerDialog(this, this, getString(R.string.settings_suncolor),
				mPrefs.getInt(getString(R.string.settings_suncolor), Color.WHITE),
				Color.WHITE).show();

		else if (v == but_fogColor) 		new ColorPickerDialog(this, this, getString(R.string.settings_fogcolor),
				mPrefs.getInt(getString(R.string.settings_fogcolor), Color.WHITE),
				Color.WHITE).show();

		else if (v ==but_kaufen)
		{

			// Vollversion laden

			Uri uri = Uri.parse("market://details?id=de.milavel.glwallpaper.apocalypse");
			// The market URI is opened by whatever app handles ACTION_VIEW for it; without one,
			// the tap does nothing.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try { startActivity(intent); } catch (ActivityNotFoundException e) {}
		}
		else if (v ==but_mehr)
		{

			//all apps laden

			Uri uri = Uri.parse("https://market.android.com/search?q=example-publisher&c=apps");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Unlike the purchase button, this launch is not wrapped in a catch for
			// ActivityNotFoundException.
			startActivity(intent);
		}

		else if (v ==facebook)
		{

			//Facebook-Seite laden

			Uri uri = Uri.parse("http://www.facebook.com/pages/example-page/000000000000000");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

		
		else if (v ==market)
		{
			// Paketname ohne die letzten 5 Zeichen
			String packageFull="";
			// Copies the package name without its last 5 characters. For this package,
			// "de.milavel.glwallpaper.apocalypse.lite" loses ".lite" and becomes the id
			// used in the market link. If the name had 5 characters or fewer, the loop would not
			// run and the id would be empty.
			for (int s=0 ;s<getApplicationContext().getPackageName().length()-5 ;s++)
			{
				packageFull=packageFull+getApplicationContext().getPackageName().charAt(s);
			}

			// The truncated package name from the loop is appended as the id query parameter.
			Uri uri = Uri.parse("http://market.android.com/details?id="+packageFull);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}


		editor.commit();
	}

	//Colorpicker Callback
	@Override
	public void colorChanged(String key, int color)
	{
		// The key decides both which preference gets the color and which button background is
		// repainted. A key matching none of the three commits an empty edit.
		SharedPreferences.Editor editor = mPrefs.edit();

		// Backgroundwerte setzen

		if (key.equals(getString(R.string.settings_planetcolor)))
		{
			editor.putInt(getString(R.string.settings_planetcolor), color);
			but_planetColor.setBackgroundColor(color);
		}
		else if (key.equals(getString(R.string.settings_suncolor) ))
		{
			editor.putInt(getString(R.string.settings_suncolor), color);
			but_sunColor.setBackgroundColor(color);
		}
		else if (key.equals(getString(R.string.settings_fogcolor) ))
		{
			editor.putInt(getString(R.string.settings_fogcolor), color);
			but_fogColor.setBackgroundColor(color);
		}

		editor.commit();
	}

	/**
	 * This runs for user drags and for programmatic setProgress calls alike, because fromUser is
	 * not checked. Each step of a drag therefore commits a separate write.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
	{
		//Auslesen des wertes,
		//natuerlich die unterschiedlichen seekbars unterscheiden

		SharedPreferences.Editor editor = mPrefs.edit();

		// Seek bars are told apart by reference identity against the fields assigned in onCreate.
		if(seekBar==seek_PlanetSpeed)
		{
			editor.putInt(getString(R.string.settings_planetspeed), progress);
		}
		else if(seekBar==seek_SunSpeed)
		{
			editor.putInt(getString(R.string.settings_sunspeed), progress);
		}
		else if(seekBar==seek_PlanetSize)
		{
			editor.putInt(getString(R.string.settings_planetsize), progress);
		}
		else if(seekBar==seek_SunSize)
		{
			editor.putInt(getString(R.string.settings_sunsize), progress);
		}
		else if(seekBar==seek_fogAlpha)
		{
			editor.putInt(getString(R.string.settings_fogalpha), progress);
		}
		else if (seekBar==seek_Cam_Z)
		{
			editor.putInt(getString(R.string.settings_cam_z), progress);
		}


		editor.commit();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {



	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {





	}

	/**
	 * The position indexes the *_v value array that pairs with each spinner, so the stored string
	 * is a file name or code, not the visible label.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		//Dateinamen an preference übertragen

		SharedPreferences.Editor editor = mPrefs.edit();
		// Only spi_foreground and spi_fog have this activity registered as their listener, so in
		// practice only those two branches are reached.
		if (parent==spi_planet)
		{
			editor.putString(getString(R.string.settings_planetTex), getResources().getStringArray(R.array.planeten_v)[position]);
		}
		else if (parent==spi_sun)
		{
			editor.putString(getString(R.string.settings_sunTex), getResources().getStringArray(R.array.sun_v)[position]);
		}
		else if (parent==spi_meteor)
		{
			editor.putString(getString(R.string.settings_MeteorTex),  getResources().getStringArray(R.array.meteor_v)[position]);
		}
		else if (parent==spi_foreground)
		{	
			//WICHTIG, unfertige Spinner mussen ausgeschloßen werden, deshalb muss eine äquivalenz bestimmt werden. 
			//einfachste moeglichkeit, eine abkürzung//technisch ungut
			if ( (position==0) ||  (position==2) || (position==5) )
			{
				// Positions 0, 2 and 5 are the only ones persisted, matching the three values that
				// onCreate can map back to a selection. Choosing any other position changes
				// nothing in the preferences.
				editor.putString(getString(R.string.settings_foregroundTex),  getResources().getStringArray(R.array.foreground_v)[position]);
			}
		}
		else if (parent==spi_fog)
		{
			editor.putString(getString(R.string.settings_FogTex),  getResources().getStringArray(R.array.fog_v)[position]);
		}


		editor.commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {


	}

	/**
	 * A single listener serves all toggles, but only auto_scroll is handled, and its checked state
	 * is stored as a boolean.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		SharedPreferences.Editor editor = mPrefs.edit();

		if (buttonView == auto_scroll)
		{
			editor.putBoolean(getString(R.string.settings_AutoScroll), isChecked);
		}

		editor.commit();
	}




}
