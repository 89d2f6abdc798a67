package com.obvavo.totalmorondetector;

import java.util.Locale;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * Android start: picks the language from the device, then runs the game with GL10.
 */
public class MoronDetectorActivity extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MoronDetector.isEnglish = Locale.getDefault().getLanguage().equals("en");
		initialize(new MoronDetector(this), false);
	}
}
