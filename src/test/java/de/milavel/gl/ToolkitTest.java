/*
 * Tests toolkit classes under Robolectric without a real GL. GL calls go to a proxy that records
 * each call's arguments by method name, and tests read those back. Time is passed explicitly to
 * each Update method, so every expected number comes from the elapsed time given.
 */
package de.milavel.gl;

import static de.milavel.gl.mesh.MeshLoaderTest.floats;
import static de.milavel.gl.mesh.MeshLoaderTest.last;
import static de.milavel.gl.mesh.MeshLoaderTest.recordingGL;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.format.Time;

import de.milavel.gl.cam.Cammera;
import de.milavel.gl.math.GLVector;
import de.milavel.gl.objekt.MeshAnimation_Objekt;
import de.milavel.gl.objekt.Scroll_Objekt;
import de.milavel.gl.objekt.Statisches_Objekt;
import de.milavel.gl.particle.Meteor;
import de.milavel.gl.particle.Meteor_Emitter;
import de.milavel.gl.particle.SternEmitter;
import de.milavel.gl.particle.TouchEmitter;
import de.milavel.gl.renderer.Textur_Mesh_Manager;
import de.milavel.gl.simulator.Simulations_Objekt;
import de.milavel.gl.simulator.Simulator;
import de.milavel.gl.simulator.Sonnenlicht_Intensitaet;
import de.milavel.gl.sky.Atmosphaere;
import de.milavel.gl.sky.Planet2D;
import de.milavel.gl.sky.Wolke;
import de.milavel.gl.textur.Texture;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {

	/**
	 * Each GL call made through gl is stored here under its method name. JUnit creates a new
	 * instance for every test, so each test starts with an empty record.
	 */
	final Map<String, List<Object[]>> calls = new HashMap<>();
	final GL10 gl = recordingGL(calls);

	static GLVector v(float x, float y, float z) {
		return new GLVector(x, y, z);
	}

	/**
	 * Each call builds a new simulator and camera, so tests do not share scene state.
	 */
	static Simulator simulator() {
		return new Simulator(RuntimeEnvironment.getApplication(),
				new Cammera(RuntimeEnvironment.getApplication(), new float[] { 0, 0, 15 }, new float[] { 0, 0, 0 }), "test");
	}

	@Test
	public void touchParticlesFadeAreRemovedAtTheEndOfTheirLifeAndAreCapped() {
		TouchEmitter emitter = new TouchEmitter(v(0, 0, 0), v(0, 0, 0), v(0, 0, 0), new float[] { 1, 1, 1, 1 }, "touch", "stern.png", "quadrat.obj", 1f);
		// A cap of three, so the five adds below check that no particle is kept past the cap.
		emitter.max_Particles = 3;
		for (int p = 0; p < 5; p++)
			emitter.Add_Particle(new PointF(1, 2));
		assertEquals(3, emitter.particles.size());

		// After an update of 1000 the first particle's alpha must be 0.75. Five updates of 3000
		// then carry every particle past its end, and the list must be empty rather than hold
		// faded particles.
		emitter.Update(1000);
		assertEquals(0.75f, emitter.particles.get(0).objektColor[3], 1e-6);
		for (int u = 0; u < 5; u++)
			emitter.Update(3000);
		assertTrue(emitter.particles.isEmpty());
	}

	@Test
	public void meshAnimationCyclesItsFramesAndNamesTheirMeshes() {
		MeshAnimation_Objekt wave = new MeshAnimation_Objekt(v(0, 0, 0), v(0, 0, 0), v(0, 0, 0), new float[] { 1, 1, 1, 1 }, "wave", "fog1.png", "wave", 1f, 3);
		// An update of 60 must leave frame 0, while each update of 61 steps one frame. With three
		// frames the names wrap from wave2 back to wave0, and each name is the prefix, the frame
		// number and .obj.
		wave.Update(60);
		assertEquals("wave0.obj", wave.Get_current_mesh_name());
		String names = "";
		for (int f = 0; f < 4; f++) {
			wave.Update(61);
			names += wave.Get_current_mesh_name();
		}
		assertEquals("wave1.objwave2.objwave0.objwave1.obj", names);
	}

	@Test
	public void refreshAllAddsATextureWhoseOldNameIsNotLoadedAndDropsOtherTypes() {
		Simulator sim = simulator();
		sim.AddStaticObjekt(new Statisches_Objekt(v(0, 0, 0), v(0, 0, 0), v(0, 0, 0), new float[] { 1, 1, 1, 1 }, "fore_l", "fog1.png", "quadrat.obj", 1f));
		Textur_Mesh_Manager manager = new Textur_Mesh_Manager(RuntimeEnvironment.getApplication(), sim, gl);

		// The texture change names a file that was never loaded, yet sun1.png must still be added.
		// The mesh change must be dropped, so quadrat.obj stays and skysphere.obj is never loaded.
		manager.AddChange("TEXTUR", "missing.png", "sun1.png");
		manager.AddChange("MESH", "quadrat.obj", "skysphere.obj");
		manager.Refresh_All(gl);

		// Refresh_All must drain the change queue and mark the manager ready.
		assertTrue(manager.change.isEmpty());
		assertNotNull(manager.Get_Textur("fog1.png"));
		assertNotNull(manager.Get_Textur("sun1.png"));
		assertNotNull(manager.Get_Mesh("quadrat.obj"));
		assertNull(manager.Get_Mesh("skysphere.obj"));
		assertTrue(manager.ready);
	}

	@Test
	public void cameraStepIsClampedAndSlowerInAutoScroll() {
		Cammera cam = simulator().cam;
		// With helper 1, a step for 10 is 0.02, and auto scroll makes it ten times smaller. Helper
		// 1000 and helper 0 must both give exactly the 0.0001 floor.
		cam.helper = 1;
		assertEquals(0.02f, cam.GetStep(10), 1e-6);
		cam.auto_xscroll = true;
		assertEquals(0.002f, cam.GetStep(10), 1e-6);
		cam.helper = 1000;
		assertEquals(0.0001f, cam.GetStep(10), 0f);
		cam.helper = 0;
		assertEquals(0.0001f, cam.GetStep(10), 0f);
		// Asking for eye z 50 must leave the eye at 13.5, so SetEyeZ limits the value it is given.
		cam.SetEyeZ(50);
		assertEquals(13.5f, cam.eye_position[2], 1e-6);
	}

	@Test
	public void planetAngleWrapsBothWays() {
		// Starting at 359 degrees, one update must carry the angle past 360 to 1. After a negative
		// rotation, the next update must carry it below 0 back to 359.
		Planet2D planet = new Planet2D(v(0, 0, 0), v(0, 0, 359), v(0, 0, 0), new float[] { 1, 1, 1, 1 }, "planet", "planet_1.png", "quadrat.obj", 1f, 10f);
		planet.Update(200);
		assertEquals(1f, planet.winkel.z, 1e-3);
		planet.SetRotation(-100);
		planet.Update(200);
		assertEquals(359f, planet.winkel.z, 1e-3);
	}

	@Test
	public void simulatorTakesTheStaticObjectFirstAndTheFirstSimulationOfAName() {
		Simulator sim = simulator();
		Planet2D moving = new Planet2D(v(0, 0, 0), v(0, 0, 0), v(0, 0, 0), new float[] { 1, 1, 1, 1 }, "twin", "a.png", "quadrat.obj", 1f, 1f);
		Planet2D standing = new Planet2D(v(0, 0, 0), v(0, 0, 0), v(0, 0, 0), new float[] { 1, 1, 1, 1 }, "twin", "b.png", "quadrat.obj", 1f, 1f);
		// Both objects are named twin. The static one is added second, yet Get_Objekt must return
		// it, so static objects are searched before updating ones.
		sim.AddUpdateObjekt(moving);
		sim.AddStaticObjekt(standing);
		assertSame(standing, sim.Get_Objekt("twin"));
		assertNull(sim.Get_Objekt("none"));
		// Only updating objects are advanced. The moving planet with speed 1 must reach angle 1,
		// while the static one stays at 0.
		sim.Update(1000, 1);
		assertEquals(1f, moving.winkel.z, 1e-6);
		assertEquals(0f, standing.winkel.z, 0f);

		Simulations_Objekt first = new Simulations_Objekt("sun"), second = new Simulations_Objekt("sun");
		sim.AddSimulation(first);
		sim.AddSimulation(second);
		assertSame(first, sim.GetSimulation_By_Name("sun"));
		// Removal by name takes only the first match, so the second sun becomes the one found.
		sim.RemoveSimulation_By_Name("sun");
		assertSame(second, sim.GetSimulation_By_Name("sun"));
	}

	@Test
	public void scrollStripWrapsAtTenTimesItsSize() {
		Scroll_Objekt fog = new Scroll_Objekt(v(19.9f, 0, 0), v(0, 0, 0), v(1, 0, 0), new float[] { 1, 1, 1, 1 }, "fog", "fog1.png", "quadrat.obj", 2f);
		// Speed 1 along x takes 19.9 to 19.95 after an update of 50. The next step of 60 passes
		// 20, ten times size 2, and the strip must restart at exactly 0.
		fog.Update(50);
		assertEquals(19.95f, fog.position.x, 1e-4);
		fog.Update(60);
		assertEquals(0f, fog.position.x, 0f);
	}

	@Test
	public void meteorsFadeAndTheirEmitterReturnsToItsStartPastMinusTwenty() {
		Meteor_Emitter emitter = new Meteor_Emitter(v(-19.9f, 5, 0), v(0, 0, 0), v(-2, -1, 0), new float[] { 1, 1, 1, 1 }, "feuer", "fire_1.png", "quadrat.obj", 0.1f);
		// realposition is where the emitter restarts. Moving from x -19.9 at speed -2 passes -20,
		// so x and y must become 20 and 11, and z may be anywhere from -12 to 8.
		emitter.realposition = v(20, 11, 0);
		emitter.Update(100);
		assertEquals(20f, emitter.position.x, 0f);
		assertEquals(11f, emitter.position.y, 0f);
		assertTrue(emitter.position.z >= -12 && emitter.position.z <= 8);

		// The restart spawned a meteor. One update of 750 must halve its alpha and its size
		// relative to realsize, and a second update of 750 ends it.
		Meteor meteor = emitter.particles.get(0);
		assertTrue(meteor.is_alive);
		meteor.Update(750);
		assertEquals(0.5f, meteor.objektColor[3], 1e-6);
		assertEquals(meteor.realsize / 2, meteor.size, 1e-6);
		meteor.Update(750);
		assertFalse(meteor.is_alive);
	}

	@Test
	public void starsLeavingTheCubeAreDroppedAndCloudsAreRecycledPastZTen() {
		SternEmitter stars = new SternEmitter(v(0, 0, 0), v(0, 0, 0), v(0, 0, 0), new float[] { 1, 1, 1, 1 }, "sterne", "stern.png", "quadrat.obj", 0.02f);
		// A first short update spawns one star, and an update of 4000 must neither add nor drop
		// one.
		stars.Update(10);
		assertEquals(1, stars.particles.size());
		stars.Update(4000);
		assertEquals(1, stars.particles.size());
		Object first = stars.particles.get(0);
		// the old star leaves the cube and is dropped; the one spawned in the same update is left
		stars.Update(200000);
		assertEquals(1, stars.particles.size());
		assertNotSame(first, stars.particles.get(0));
		assertEquals(15f, stars.particles.get(0).position.x, 0f);

		Wolke cloud = new Wolke(v(3, 0, 9.5f), v(0, 0, 0), v(0, 0.1f, 0.4f), new float[] { 1, 1, 1, 0 }, "cloud", "fog1.png", "quadrat.obj", 1f);
		// The cloud starts transparent at z 9.5. One update of 10 must raise alpha to 0.001 and z
		// to 9.9, and the next carries it past 10, after which alpha is 0 and the cloud restarts
		// at (3, 1, -10).
		cloud.Update(10);
		assertEquals(0.001f, cloud.objektColor[3], 1e-6);
		assertEquals(9.9f, cloud.position.z, 1e-5);
		cloud.Update(10);
		assertEquals(0f, cloud.objektColor[3], 0f);
		assertArrayEquals(new float[] { 3, 1, -10 }, new float[] { cloud.position.x, cloud.position.y, cloud.position.z }, 0f);
	}

	@Test
	public void atmosphereColoursEachCornerOfItsFan() {
		// Only the last glDrawArrays and glColorPointer calls are checked: a fan of four corners
		// with four colour floats each. The first two corners share one colour at alpha 0.2, the
		// third has alpha 0.6 and the fourth is fully transparent.
		new Atmosphaere(gl).Rendern(gl);
		assertArrayEquals(new Object[] { GL10.GL_TRIANGLE_FAN, 0, 4 }, last(calls, "glDrawArrays"));
		assertArrayEquals(new float[] { 0.45f, 0.56f, 0.84f, 0.2f, 0.45f, 0.56f, 0.84f, 0.2f, 0f, 0.09f, 0.37f, 0.6f, 0f, 0.09f, 0.37f, 0f },
				floats(last(calls, "glColorPointer")[3], 16), 0f);
	}

	@Test
	public void mipMapTexturesUploadEveryLevelDownToOnePixel() {
		// 8x4 halves to 4x2, 2x1 and 1x1, so levels 0 to 3 make four uploads, the last being level
		// 3 at 1 by 1. Arguments 1, 3 and 4 of glTexImage2D are level, width and height.
		Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
		new Texture(gl, bitmap, Texture.TextureFilter.MipMap, Texture.TextureFilter.Nearest, Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
		assertEquals(4, calls.get("glTexImage2D").size());
		assertArrayEquals(new Object[] { 3, 1, 1 }, new Object[] { last(calls, "glTexImage2D")[1], last(calls, "glTexImage2D")[3], last(calls, "glTexImage2D")[4] });

		// Clearing the record makes the next count cover only the second texture, which must
		// upload level 0 alone.
		calls.clear();
		new Texture(gl, bitmap, Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest, Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
		assertEquals(1, calls.get("glTexImage2D").size());
	}

	@Test
	public void sunlightCalculatesTheDeclinationOfToday() {
		Sonnenlicht_Intensitaet sun = new Sonnenlicht_Intensitaet("sun");
		sun.Calculate();
		Time now = new Time();
		now.setToNow();
		// Both values are computed from today's date when the test runs, so the expected
		// declination changes from day to day.
		assertEquals(now.yearDay, sun.tag_von_365);
		assertEquals(0.4095 * Math.sin(0.016906 * (now.yearDay - 80.086)), sun.deklination, 1e-9);
	}
}
