// Stand-in for a device's GL thread under Robolectric (test class path only), which makes no GL
// surface: once the view is laid out, it creates the surface with the view's size, then draws frames,
// running queued events first, until the activity is destroyed.
package com.welritia.gpu;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import java.lang.reflect.Proxy;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class ShadowGLThread extends ShadowGLSurfaceView {

	static final String VERSION = "OpenGL ES 2.0 stand-in";

	@RealObject
	private GLSurfaceView view;
	private final Queue<Runnable> events = new ConcurrentLinkedQueue<Runnable>();

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		Thread thread = new Thread(() -> draw(renderer), "GLThread stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	@Implementation
	protected void queueEvent(Runnable event) {
		events.add(event);
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
	}

	@Implementation
	protected void requestRender() {
	}

	private void draw(GLSurfaceView.Renderer renderer) {
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getName().equals("glGetString") ? VERSION : null);
		Activity activity = (Activity) view.getContext();
		while (view.getWidth() == 0 && !activity.isDestroyed())
			pause();
		if (activity.isDestroyed())
			return;
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
		while (!activity.isDestroyed()) {
			for (Runnable event; (event = events.poll()) != null;)
				event.run();
			renderer.onDrawFrame(gl);
			pause();
		}
	}

	private static void pause() {
		try {
			Thread.sleep(4);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
