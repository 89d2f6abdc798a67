// Stand-in for libGDX's native library loading: under Robolectric the natives that the game
// reaches have Java bodies (the other Shadow* classes here), so nothing is loaded.
package com.obvavo.totalmorondetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.GdxNativesLoader;

@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
public class ShadowGdxNativesLoader {
	@Implementation
	protected static void load() {
	}
}
