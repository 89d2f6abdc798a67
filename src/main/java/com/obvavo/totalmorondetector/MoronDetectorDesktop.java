package com.obvavo.totalmorondetector;

import java.util.Locale;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

/**
 * Desktop start: no sensors, so north stays 0; the mouse stands in for touches.
 */
public class MoronDetectorDesktop {
	public static void main(String[] args) {
		MoronDetector.isEnglish = Locale.getDefault().getLanguage().equals("en");
		new LwjglApplication(new MoronDetector(), "Detector", 480, 800, false);
	}
}
