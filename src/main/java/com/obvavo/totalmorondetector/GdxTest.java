package com.obvavo.totalmorondetector;

import com.badlogic.gdx.ApplicationListener;

/**
 * Base of the game: the lifecycle calls that it does not write do nothing.
 */
public abstract class GdxTest implements ApplicationListener {
	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
