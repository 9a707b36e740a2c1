/*
 * Stand-in for the GLWallpaperService library, which no registry serves and whose EGL thread
 * cannot run under Robolectric. Written from MyWallpaper's and MyRenderer's calls alone: the
 * engine hands its surface callbacks to the renderer, turns visibility into onResume/onPause and
 * draws frames on the main looper while the surface exists, it is resumed and the mode is
 * continuous, until the engine is destroyed. The GL device is a stand-in too: a GL10 that hands
 * out fresh texture names and otherwise only counts the calls it gets.
 */
package net.rbgrn.android.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperService extends WallpaperService {

	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	public class GLEngine extends Engine {
		public static final int RENDERMODE_WHEN_DIRTY = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
		public static final int RENDERMODE_CONTINUOUSLY = GLSurfaceView.RENDERMODE_CONTINUOUSLY;

		/** GL calls received, by method name. */
		public final Map<String, Integer> glCalls = new HashMap<String, Integer>();
		public int frames = 0;
		private int nextTexture = 1;
		public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class }, (proxy, method, args) -> {
					glCalls.merge(method.getName(), 1, Integer::sum);
					if (method.getName().equals("glGenTextures")) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++)
							names[(Integer) args[2] + i] = nextTexture++;
					}
					return null;
				});

		private final Handler handler = new Handler(Looper.getMainLooper());
		private Renderer renderer;
		private int renderMode = RENDERMODE_CONTINUOUSLY;
		private boolean hasSurface = false;
		private boolean resumed = true;

		private final Runnable drawFrame = new Runnable() {
			public void run() {
				handler.removeCallbacks(this);
				if (hasSurface && resumed && renderMode == RENDERMODE_CONTINUOUSLY) {
					renderer.onDrawFrame(gl);
					frames++;
					handler.postDelayed(this, 16);
				}
			}
		};

		public void setRenderer(Renderer renderer) {
			this.renderer = renderer;
		}

		public void setRenderMode(int renderMode) {
			this.renderMode = renderMode;
			handler.post(drawFrame);
		}

		public void onResume() {
			resumed = true;
			handler.post(drawFrame);
		}

		public void onPause() {
			resumed = false;
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				onResume();
			else
				onPause();
			super.onVisibilityChanged(visible);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			renderer.onSurfaceCreated(gl, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(gl, width, height);
			hasSurface = true;
			handler.post(drawFrame);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			hasSurface = false;
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			hasSurface = false;
			super.onDestroy();
		}
	}
}
