/*
 * Drives the Settings activity under Robolectric against the wallpaper's shared preferences.
 * Values stored before opening must show in the controls, and changes in the controls must be
 * written back. Link buttons must start view intents, and the colour picker must store its choice.
 * idleMainLooper runs posted work, such as spinner selection callbacks, before values are read.
 */
package de.milavel.glwallpaper.apocalypse.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import de.milavel.views.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Opens the preferences file named by MyWallpaper.SHARED_PREFS_NAME in mode 0, which Settings
	 * is expected to use too.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MyWallpaper.SHARED_PREFS_NAME, 0);
	}

	/**
	 * Preference keys are string resources, so they are looked up by id rather than written out.
	 */
	static String key(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Throws ClassCastException unless the background is a ColorDrawable, so it only fits buttons
	 * filled with a plain colour.
	 */
	static int background(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void opensWithTheStoredValues() {
		prefs().edit().putInt(key(R.string.settings_sunspeed), 30).putInt(key(R.string.settings_planetcolor), Color.RED)
				.putBoolean(key(R.string.settings_AutoScroll), true).putString(key(R.string.settings_FogTex), "fog2.png")
				.putString(key(R.string.settings_foregroundTex), "ground_5").commit();

		Settings settings = Robolectric.setupActivity(Settings.class);
		// Runs posted work so the spinner selections made at start-up have settled before they are
		// read.
		ShadowLooper.idleMainLooper();

		assertEquals(30, settings.seek_SunSpeed.getProgress());
		// Planet speed was never stored, so 50 is its default. In the same way, fog colour falls
		// back to white and the planet spinner to position 0.
		assertEquals(50, settings.seek_PlanetSpeed.getProgress());
		assertEquals(Color.RED, background(settings.but_planetColor));
		assertEquals(Color.WHITE, background(settings.but_fogColor));
		assertTrue(settings.auto_scroll.isChecked());
		// fog2.png must map to position 1 and ground_5 to position 5.
		assertEquals(1, settings.spi_fog.getSelectedItemPosition());
		assertEquals(5, settings.spi_foreground.getSelectedItemPosition());
		assertEquals(0, settings.spi_planet.getSelectedItemPosition());
	}

	@Test
	public void controlsStoreTheirValuesAndEveryOpeningIsCounted() {
		ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
		Settings settings = controller.get();
		// SETTINGSCREEN counts openings: setup writes 1, and pause then resume brings it to 2, so
		// each resume adds one.
		assertEquals(1, prefs().getInt("SETTINGSCREEN", 0));

		settings.seek_fogAlpha.setProgress(70);
		settings.auto_scroll.setChecked(true);
		settings.spi_fog.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertEquals(70, prefs().getInt(key(R.string.settings_fogalpha), 0));
		assertTrue(prefs().getBoolean(key(R.string.settings_AutoScroll), false));
		assertEquals("fog2.png", prefs().getString(key(R.string.settings_FogTex), null));

		// Expected stored value for each foreground position. Positions 0 and 1 both store no, and
		// positions 2 to 4 share ground_2.
		String[] stored = { "no", "no", "ground_2", "ground_2", "ground_2", "ground_5" };
		for (int position = 0; position < 6; position++) {
			settings.spi_foreground.setSelection(position);
			ShadowLooper.idleMainLooper();
			assertEquals(stored[position], prefs().getString(key(R.string.settings_foregroundTex), null));
		}

		controller.pause().resume();
		assertEquals(2, prefs().getInt("SETTINGSCREEN", 0));
	}

	@Test
	public void linkButtonsViewTheirAddresses() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		Button[] buttons = { settings.but_kaufen, settings.but_mehr, settings.facebook, settings.market };
		String[] addresses = { "market://details?id=de.milavel.glwallpaper.apocalypse",
				"https://market.android.com/search?q=example-publisher&c=apps",
				"http://www.facebook.com/pages/example-page/000000000000000",
				"http://market.android.com/details?id=de.milavel.glwallpaper.apocalypse" };
		for (int b = 0; b < 4; b++) {
			// Each click must start an ACTION_VIEW intent, and intents are read back in click
			// order, one per button.
			buttons[b].performClick();
			Intent intent = shadowOf(settings).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(addresses[b], intent.getDataString());
		}
	}

	@Test
	public void colourButtonOpensThePickerWhosePaletteAndDefaultReachSettings() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		settings.but_sunColor.performClick();
		ShadowLooper.idleMainLooper();
		ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		// A touch-down at (10, 10) on the palette view must pick 0xFF2080E0, store it at once and
		// colour the button with it.
		dialog.findViewById(R.id.color_all).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		int palette = 0xFF2080E0;
		assertEquals(palette, prefs().getInt(key(R.string.settings_suncolor), 0));
		assertEquals(palette, background(settings.but_sunColor));

		// The default button must store white, colour the button white and close the dialog.
		dialog.findViewById(R.id.def_color).performClick();
		assertEquals(Color.WHITE, prefs().getInt(key(R.string.settings_suncolor), 0));
		assertEquals(Color.WHITE, background(settings.but_sunColor));
		assertFalse(dialog.isShowing());
	}
}
