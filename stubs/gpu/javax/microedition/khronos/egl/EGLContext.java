// Stand-in for the device's EGL, on the test class path only: android-all's EGLContext.getEGL() hands
// out a native EGL that can't load here. This EGL10 finds one config and no display or context.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

	public static EGL getEGL() {
		return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] { EGL10.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "eglGetDisplay":
						return EGL10.EGL_NO_DISPLAY;
					case "eglGetCurrentContext":
						return EGL10.EGL_NO_CONTEXT;
					case "eglChooseConfig":
						((int[]) args[4])[0] = 1;
						return true;
					case "eglGetConfigAttrib":
						return false;
					default:
						return method.getReturnType() == boolean.class ? true : null;
					}
				});
	}

	public abstract GL getGL();
}
