package de.milavel.glwallpaper.apocalypse.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import de.milavel.views.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MyWallpaper.SHARED_PREFS_NAME, 0);
	}

	static String key(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static int background(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void opensWithTheStoredValues() {
		prefs().edit().putInt(key(R.string.settings_sunspeed), 30).putInt(key(R.string.settings_planetcolor), Color.RED)
				.putBoolean(key(R.string.settings_AutoScroll), true).putString(key(R.string.settings_FogTex), "fog2.png")
				.putString(key(R.string.settings_foregroundTex), "ground_5").commit();

		Settings settings = Robolectric.setupActivity(Settings.class);
		ShadowLooper.idleMainLooper();

		assertEquals(30, settings.seek_SunSpeed.getProgress());
		assertEquals(50, settings.seek_PlanetSpeed.getProgress());
		assertEquals(Color.RED, background(settings.but_planetColor));
		assertEquals(Color.WHITE, background(settings.but_fogColor));
		assertTrue(settings.auto_scroll.isChecked());
		assertEquals(1, settings.spi_fog.getSelectedItemPosition());
		assertEquals(5, settings.spi_foreground.getSelectedItemPosition());
		assertEquals(0, settings.spi_planet.getSelectedItemPosition());
	}

	@Test
	public void colourButtonOpensThePickerWhosePaletteAndDefaultReachSettings() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		settings.but_sunColor.performClick();
		ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.color_all).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		int palette = 0xFF2080E0;
		assertEquals(palette, prefs().getInt(key(R.string.settings_suncolor), 0));
		assertEquals(palette, background(settings.but_sunColor));

		dialog.findViewById(R.id.def_color).performClick();
		assertEquals(Color.WHITE, prefs().getInt(key(R.string.settings_suncolor), 0));
		assertEquals(Color.WHITE, background(settings.but_sunColor));
		assertFalse(dialog.isShowing());
	}
}
