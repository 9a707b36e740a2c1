package de.milavel.glwallpaper.apocalypse.lite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;

import de.milavel.gl.objekt.Objekt;
import de.milavel.gl.renderer.Textur_Mesh_Manager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/** Does what the host does: creates the service, asks for an engine, gives it a surface and shows it. */
	static MyWallpaper.MyEngine start() {
		MyWallpaper.MyEngine engine = (MyWallpaper.MyEngine) Robolectric.setupService(MyWallpaper.class).onCreateEngine();
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 800);
		engine.onVisibilityChanged(true);
		return engine;
	}

	@Test
	public void surfaceLoadsEveryMeshAndTextureAndAFrameDrawsTheScene() {
		MyWallpaper.MyEngine engine = start();
		Textur_Mesh_Manager manager = engine.renderer.Res_Manager;
		List<Objekt> all = new ArrayList<>(engine.sim.static_objekte);
		all.addAll(engine.sim.update_objekte);
		all.addAll(engine.sim.emitter);
		for (Objekt o : all) {
			assertNotNull(o.objekt_name, manager.Get_Mesh(o.mesh_Name));
			assertNotNull(o.objekt_name, manager.Get_Textur(o.textur_Name));
		}
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(engine.frames > 0);
		assertTrue(engine.glCalls.get("glDrawArrays") > 0);
	}
}
