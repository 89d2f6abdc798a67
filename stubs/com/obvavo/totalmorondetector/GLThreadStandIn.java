// Stand-in for GLSurfaceView's GL thread, which Robolectric never runs: it drives the
// AndroidGraphics renderer on a stand-in GL11 whose glGetString answers a name and whose other
// calls do nothing.
package com.obvavo.totalmorondetector;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.shadows.ShadowSystemClock;

import android.opengl.GLSurfaceView.Renderer;

import com.badlogic.gdx.Gdx;

final class GLThreadStandIn {
	static final GL11 GL = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
			(proxy, method, args) -> method.getName().equals("glGetString") ? "stand-in"
					: method.getReturnType().isPrimitive() && method.getReturnType() != void.class
							? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null);

	/** The surface appears at 480x800; its first size runs the game's create(). */
	static void start() {
		Renderer renderer = (Renderer) Gdx.graphics;
		renderer.onSurfaceCreated(GL, null);
		renderer.onSurfaceChanged(GL, 480, 800);
	}

	/** One frame, 20 ms after the last. */
	static void frame() {
		ShadowSystemClock.advanceBy(Duration.ofMillis(20));
		((Renderer) Gdx.graphics).onDrawFrame(GL);
	}
}
