// Stand-in for libGDX's native Matrix4 maths, handed on to android.opengl.Matrix (both column-major).
package com.obvavo.totalmorondetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.opengl.Matrix;

import com.badlogic.gdx.math.Matrix4;

@Implements(value = Matrix4.class, isInAndroidSdk = false)
public class ShadowMatrix4 {
	/** mata = mata * matb */
	@Implementation
	protected static void mul(float[] mata, float[] matb) {
		float[] result = new float[16];
		Matrix.multiplyMM(result, 0, mata, 0, matb, 0);
		System.arraycopy(result, 0, mata, 0, 16);
	}

	@Implementation
	protected static boolean inv(float[] values) {
		float[] result = new float[16];
		if (!Matrix.invertM(result, 0, values, 0)) {
			return false;
		}
		System.arraycopy(result, 0, values, 0, 16);
		return true;
	}
}
