/*
 * Runs the whole wallpaper for a person to watch and asserts nothing. It reuses
 * WallpaperTest.start, idles the main looper one second at a time, and prints counts and positions
 * read straight from the engine, simulator and resource manager. It then finds the settings
 * activity through the package's wallpaper service metadata, opens it and prints every control's
 * value.
 */
package de.milavel.glwallpaper.apocalypse.lite;

import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import de.milavel.gl.particle.Laub;
import de.milavel.gl.particle.Laub_Emitter;
import de.milavel.gl.particle.SternEmitter;
import de.milavel.gl.objekt.Objekt;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: does the host's part (service, engine, surface, visibility), lets the scene run for
 * five seconds of simulated time and prints what it did, then opens the settings screen the way
 * the wallpaper picker does. Run it with mvn -B test -Dtest=WallpaperStart.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

	@Test
	public void run() throws Exception {
		MyWallpaper.MyEngine engine = WallpaperTest.start();
		for (int second = 1; second <= 5; second++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			// Emitters are read by position: 0 is feuer1, 2 is the leaf emitter and 3 is the
			// stars, the order WallpaperTest checks.
			Objekt feuer1 = engine.sim.emitter.get(0);
			int leaves = 0;
			// Dead leaves stay in the list, so only live ones are counted.
			for (Laub laub : ((Laub_Emitter) engine.sim.emitter.get(2)).particles)
				if (laub.is_alive)
					leaves++;
			System.out.printf("%ds: %d frames, %d draw calls, %d textures, planet at %.1f degrees, feuer1 at (%.1f, %.1f, %.1f), %d leaves, %d stars%n",
					second, engine.frames, engine.glCalls.get("glDrawArrays"), engine.renderer.Res_Manager.textur_list.size(),
					engine.sim.Get_Objekt("planet").winkel.z, feuer1.position.x, feuer1.position.y, feuer1.position.z, leaves,
					((SternEmitter) engine.sim.emitter.get(3)).particles.size());
		}
		// Hidden for one more second, the printed frame count and planet angle show whether the
		// scene stopped.
		engine.onVisibilityChanged(false);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		System.out.printf("hidden for a second: %d frames, planet at %.1f degrees%n", engine.frames, engine.sim.Get_Objekt("planet").winkel.z);
		// The renderer is kept before onDestroy so its resource lists can still be read
		// afterwards.
		MyRenderer renderer = engine.renderer;
		engine.onDestroy();
		System.out.printf("destroyed: %d textures, %d meshes left%n", renderer.Res_Manager.textur_list.size(), renderer.Res_Manager.mesh_list.size());

		Application app = RuntimeEnvironment.getApplication();
		Intent wallpapers = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
		// The wallpaper service is found by its interface within this package. Its metadata names
		// the settings activity class, which must be Settings or a subclass of it.
		ResolveInfo service = app.getPackageManager().queryIntentServices(wallpapers, PackageManager.GET_META_DATA).get(0);
		String activity = new WallpaperInfo(app, service).getSettingsActivity();
		Settings settings = (Settings) Robolectric.setupActivity(Class.forName(activity).asSubclass(Settings.class));
		System.out.printf("settings %s: planet speed %d, planet size %d, sun speed %d, sun size %d, fog alpha %d, camera %d, "
				+ "planet colour %08x, sun colour %08x, fog colour %08x, auto scroll %b, foreground %s, fog %s, planet %s, sun %s, meteor %s%n",
				activity, settings.seek_PlanetSpeed.getProgress(), settings.seek_PlanetSize.getProgress(),
				settings.seek_SunSpeed.getProgress(), settings.seek_SunSize.getProgress(), settings.seek_fogAlpha.getProgress(),
				settings.seek_Cam_Z.getProgress(), SettingsTest.background(settings.but_planetColor),
				SettingsTest.background(settings.but_sunColor), SettingsTest.background(settings.but_fogColor),
				settings.auto_scroll.isChecked(), settings.spi_foreground.getSelectedItem(), settings.spi_fog.getSelectedItem(),
				settings.spi_planet.getSelectedItem(), settings.spi_sun.getSelectedItem(), settings.spi_meteor.getSelectedItem());
	}
}
