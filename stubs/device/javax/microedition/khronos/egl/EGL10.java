package javax.microedition.khronos.egl;

/** Stand-in for Android's EGL10, on the test class path only: the members libGDX calls. */
public interface EGL10 extends EGL
{
	Object EGL_DEFAULT_DISPLAY = null;

	EGLDisplay eglGetDisplay(Object nativeDisplay);

	boolean eglInitialize(EGLDisplay display, int[] majorMinor);

	boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig);

	boolean eglTerminate(EGLDisplay display);

	EGLContext eglGetCurrentContext();

	EGLDisplay eglGetCurrentDisplay();

	boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);
}
