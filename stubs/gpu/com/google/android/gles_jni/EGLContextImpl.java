// Stand-in for android-all's EGLContextImpl, on the test class path only: the real one builds a native
// GLImpl as soon as EGL10 is loaded.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

	public EGLContextImpl(long context) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}
