/*
 * Checks MeshLoader.loadObj against a GL10 that records calls instead of drawing. It also provides
 * recordingGL, last and floats, which the toolkit tests import.
 */
package de.milavel.gl.mesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;

public class MeshLoaderTest {

	/** A GL10 that keeps the arguments of each call, by method name. */
	public static GL10 recordingGL(Map<String, List<Object[]>> calls) {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					// Calls are keyed by method name only, so overloads share one list, and a
					// method with no parameters records null as its arguments. Returning null
					// suits the void GL methods, but a method with a primitive result would fail
					// when unboxing the null.
					calls.computeIfAbsent(method.getName(), name -> new ArrayList<>()).add(args);
					return null;
				});
	}

	public static Object[] last(Map<String, List<Object[]>> calls, String name) {
		// Throws NullPointerException if the method was never called.
		return calls.get(name).get(calls.get(name).size() - 1);
	}

	public static float[] floats(Object buffer, int count) {
		float[] out = new float[count];
		((FloatBuffer) buffer).get(0, out);
		return out;
	}

	@Test
	public void quadFaceIsSplitIntoTwoTrianglesWithFlippedTextureCoordinates() throws Exception {
		// Face 1 2 3 4 is fanned into triangles 1 2 3 and 1 3 4, giving six corners. Each v
		// texture coordinate is flipped, so vt 0 0 becomes 0 1 and vt 1 1 becomes 1 0. The comment
		// line and the blank line are skipped.
		String obj = "# quad\nv 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\n\nvt 0 0\nvt 1 0\nvt 1 1\nvt 0 1\nvn 0 0 1\n"
				+ "f 1/1/1 2/2/1 3/3/1 4/4/1\n";
		Map<String, List<Object[]>> calls = new HashMap<>();
		Mesh mesh = MeshLoader.loadObj(recordingGL(calls), new ByteArrayInputStream(obj.getBytes()));

		mesh.render(Mesh.PrimitiveType.Triangles);

		assertArrayEquals(new Object[] { GL10.GL_TRIANGLES, 0, 6 }, last(calls, "glDrawArrays"));
		assertArrayEquals(new float[] { 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 0, 0, 1, 1, 0, 0, 1, 0 },
				floats(last(calls, "glVertexPointer")[3], 18), 0f);
		assertArrayEquals(new float[] { 0, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0 },
				floats(last(calls, "glTexCoordPointer")[3], 12), 0f);
		assertEquals(GL10.GL_FLOAT, last(calls, "glNormalPointer")[0]);
	}
}
