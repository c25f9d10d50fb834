package javax.microedition.khronos.egl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the device's EGL entry point, on the test class path only: Robolectric has no GPU
 * and Android's answer is native code. Its EGL answers 0, false or null to every call, so libGDX
 * finds no OpenGL ES 2.0 config and takes its GLES 1.x path.
 */
public abstract class EGLContext
{
	/** Answers every call with its return type's 0, false or null. */
	public static final InvocationHandler NOTHING = (proxy, method, args) -> {
		Class<?> type = method.getReturnType();
		return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	};

	public static EGL getEGL()
	{
		return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] { EGL10.class }, NOTHING);
	}
}
