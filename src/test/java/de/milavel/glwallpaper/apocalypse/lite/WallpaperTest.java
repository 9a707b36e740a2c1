/*
 * Drives MyWallpaper's engine through the host callbacks under Robolectric. The main looper is
 * idled by hand so the engine's posted ticks run for a chosen span of time. store writes
 * preferences directly so the tests can check how the building, running, hidden and destroyed
 * engine reacts.
 */
package de.milavel.glwallpaper.apocalypse.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PixelFormat;

import de.milavel.gl.cam.Cammera;
import de.milavel.gl.objekt.Objekt;
import de.milavel.gl.particle.Laub_Emitter;
import de.milavel.gl.particle.SternEmitter;
import de.milavel.gl.renderer.Textur_Mesh_Manager;
import de.milavel.gl.sky.Planet2D;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	static MyWallpaper.MyEngine create() {
		// setupService creates and starts the service, and the engine it returns is cast, so
		// onCreateEngine must return a MyEngine.
		return (MyWallpaper.MyEngine) Robolectric.setupService(MyWallpaper.class).onCreateEngine();
	}

	/** Does the host's part once the engine exists: gives it a surface and shows it. */
	static MyWallpaper.MyEngine show(MyWallpaper.MyEngine engine) {
		// Gives a portrait surface of 480 by 800 and then makes the wallpaper visible, the order a
		// host uses.
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		return engine;
	}

	static MyWallpaper.MyEngine start() {
		return show(create());
	}

	static void run(long millis) {
		// Advances the main looper by the given time and runs every tick due within it. run(0)
		// runs only what is already due.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	static void store(int key, Object value) {
		// Picks the editor method from the value's type, and anything that is neither Integer nor
		// Boolean is cast to String. Each store commits synchronously, so the next line already
		// sees the value.
		if (value instanceof Integer)
			SettingsTest.prefs().edit().putInt(SettingsTest.key(key), (Integer) value).commit();
		else if (value instanceof Boolean)
			SettingsTest.prefs().edit().putBoolean(SettingsTest.key(key), (Boolean) value).commit();
		else
			SettingsTest.prefs().edit().putString(SettingsTest.key(key), (String) value).commit();
	}

	@Test
	public void engineBuildsTheSceneAppliesStoredValuesAndDrawsOnceItsSurfaceIsShown() {
		// Stored before the engine exists, so the engine must read them while building the scene.
		store(R.string.settings_sunspeed, 30);
		store(R.string.settings_foregroundTex, "ground_5");
		MyWallpaper.MyEngine engine = create();

		for (String name : new String[] { "sky", "planet", "schatten", "sun1", "sun2", "fore_l", "fore_r", "cloud1", "cloud2", "cloud3", "fog_down2" })
			assertNotNull(name, engine.sim.Get_Objekt(name));
		assertEquals(4, engine.sim.emitter.size());
		String[] emitters = { "feuer1", "feuer2", "laub", "sterne" };
		for (int e = 0; e < 4; e++)
			assertEquals(emitters[e], engine.sim.emitter.get(e).objekt_name);
		// Sun speed 30 must give sun1 speed 3 and sun2 speed -3.
		assertEquals(3f, ((Planet2D) engine.sim.Get_Objekt("sun1")).rotationsspeed, 1e-6);
		assertEquals(-3f, ((Planet2D) engine.sim.Get_Objekt("sun2")).rotationsspeed, 1e-6);
		assertFalse(engine.renderer.noForeground);
		assertEquals("ground_5_l.png", engine.sim.Get_Objekt("fore_l").textur_Name);

		// Without a surface and visibility, no frame is drawn even as time passes.
		run(100);
		assertEquals(0, engine.frames);
		show(engine);
		run(100);
		assertTrue(engine.frames > 0);
	}

	@Test
	public void surfaceLoadsEveryMeshAndTextureAndAFrameDrawsTheScene() {
		MyWallpaper.MyEngine engine = start();
		Textur_Mesh_Manager manager = engine.renderer.Res_Manager;
		List<Objekt> all = new ArrayList<>(engine.sim.static_objekte);
		all.addAll(engine.sim.update_objekte);
		all.addAll(engine.sim.emitter);
		for (Objekt o : all) {
			// Every object's mesh and texture must be loaded as soon as the surface exists, before
			// any frame is drawn.
			assertNotNull(o.objekt_name, manager.Get_Mesh(o.mesh_Name));
			assertNotNull(o.objekt_name, manager.Get_Textur(o.textur_Name));
		}
		// run(0) must let exactly one frame through.
		run(0);
		assertEquals(1, engine.frames);
		assertTrue(engine.glCalls.get("glDrawArrays") > 10);
	}

	@Test
	public void eachSecondOfTicksTurnsThePlanetMovesTheMeteorsAndBringsLeavesAndStars() {
		MyWallpaper.MyEngine engine = start();
		run(40);
		Objekt planet = engine.sim.Get_Objekt("planet"), feuer1 = engine.sim.emitter.get(0);
		// Values are taken after a first short run. One second later the planet must have turned 5
		// degrees back, and feuer1 must have moved -2 in x and -1 in y.
		float angle = planet.winkel.z, x = feuer1.position.x, y = feuer1.position.y;

		run(1000);

		assertEquals(angle - 5f, planet.winkel.z, 1e-2);
		assertEquals(x - 2f, feuer1.position.x, 1e-2);
		assertEquals(y - 1f, feuer1.position.y, 1e-2);
		assertTrue(((Laub_Emitter) engine.sim.emitter.get(2)).particles.stream().anyMatch(laub -> laub.is_alive));
		assertEquals(1, ((SternEmitter) engine.sim.emitter.get(3)).particles.size());
	}

	@Test
	public void settingsReachTheRunningScene() {
		MyWallpaper.MyEngine engine = start();
		Textur_Mesh_Manager manager = engine.renderer.Res_Manager;
		// These settings apply at once, with no looper run. Planet size 100 sets planet and shadow
		// to 4.5, red becomes RGBA 1, 0, 0, 1, and fog alpha 20 becomes 0.2 on each fog object.
		store(R.string.settings_planetsize, 100);
		store(R.string.settings_planetcolor, Color.RED);
		store(R.string.settings_fogalpha, 20);
		assertEquals(4.5f, engine.sim.Get_Objekt("planet").size, 1e-6);
		assertEquals(4.5f, engine.sim.Get_Objekt("schatten").size, 1e-6);
		assertArrayEquals(new float[] { 1, 0, 0, 1 }, engine.sim.Get_Objekt("planet").objektColor, 0f);
		for (String fog : new String[] { "cloud1", "cloud2", "cloud3", "fog_down2" })
			assertEquals(0.2f, engine.sim.Get_Objekt(fog).objektColor[3], 1e-6);

		store(R.string.settings_FogTex, "fog2.png");
		// A texture change is only queued. fog1.png stays until the next run, after which fog2.png
		// replaces it.
		assertNotNull(manager.Get_Textur("fog1.png"));
		run(20);
		assertNotNull(manager.Get_Textur("fog2.png"));
		assertNull(manager.Get_Textur("fog1.png"));
		assertEquals("fog2.png", engine.sim.Get_Objekt("fog_down2").textur_Name);

		store(R.string.settings_foregroundTex, "ground_5");
		run(20);
		assertFalse(engine.renderer.noForeground);
		assertNotNull(manager.Get_Textur("ground_5_r.png"));
		assertNull(manager.Get_Textur("ground_2_r.png"));
		store(R.string.settings_foregroundTex, "no");
		// Choosing no turns the foreground off at once, without a run.
		assertTrue(engine.renderer.noForeground);
	}

	@Test
	public void offsetsAndAutoScrollMoveTheCameraAndLandscapeReplacesIt() {
		MyWallpaper.MyEngine engine = create();
		Cammera cam = engine.sim.cam;
		run(100);
		// The camera starts at x -4. Offset 1 moves it toward 4 step by step, and it must reach 4
		// exactly within five seconds.
		assertEquals(-4f, cam.eye_position[0], 0f);
		engine.onOffsetsChanged(1f, 0, 0.25f, 0, 0, 0);
		run(200);
		assertTrue(cam.eye_position[0] > -4f && cam.eye_position[0] < 4f);
		run(5000);
		assertEquals(4f, cam.eye_position[0], 0f);

		// With auto scroll on, the target xoff_soll must be 0 after 25 s and 1 after the next 25
		// s, whatever offset the host last gave.
		store(R.string.settings_AutoScroll, true);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		run(25000);
		assertEquals(0f, cam.xoff_soll, 0f);
		run(25000);
		assertEquals(1f, cam.xoff_soll, 0f);

		// Switching to landscape must place the camera at exactly (0, 2, 8.8).
		RuntimeEnvironment.setQualifiers("+land");
		run(20);
		assertArrayEquals(new float[] { 0, 2, 8.8f }, cam.eye_position, 0f);
	}

	@Test
	public void hiddenTheSceneStandsStillAndShownAgainItGoesOn() {
		MyWallpaper.MyEngine engine = start();
		run(100);
		engine.onVisibilityChanged(false);
		run(20);
		int frames = engine.frames;
		float angle = engine.sim.Get_Objekt("planet").winkel.z;

		// Opening the settings activity while hidden must neither draw frames nor move the planet.
		Robolectric.setupActivity(Settings.class);
		run(1000);
		assertEquals(frames, engine.frames);
		assertEquals(angle, engine.sim.Get_Objekt("planet").winkel.z, 0f);

		engine.onVisibilityChanged(true);
		run(100);
		assertTrue(engine.frames > frames);
		assertNotEquals(angle, engine.sim.Get_Objekt("planet").winkel.z, 0f);
	}

	@Test
	public void destroyStopsTheTicksReleasesMeshesAndTexturesAndStopsListening() {
		MyWallpaper.MyEngine engine = start();
		run(100);
		Textur_Mesh_Manager manager = engine.renderer.Res_Manager;
		Objekt planet = engine.sim.Get_Objekt("planet");
		float size = planet.size, angle = planet.winkel.z;

		// After destroy, ticks must stop, a newly stored planet size must no longer apply, and the
		// manager must have released every texture and mesh.
		engine.onDestroy();
		store(R.string.settings_planetsize, 100);
		run(1000);
		assertEquals(angle, planet.winkel.z, 0f);

		assertTrue(manager.textur_list.isEmpty());
		assertTrue(manager.mesh_list.isEmpty());
		assertEquals(size, planet.size, 0f);
	}
}
