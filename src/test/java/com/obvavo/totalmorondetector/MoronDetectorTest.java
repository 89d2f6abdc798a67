/*
 * Starts the Android activity under Robolectric with shadow accelerometer and magnetometer
 * sensors, then drives the game by hand: GLThreadStandIn creates the surface and renders frames,
 * and helpers turn a heading into sensor events, stage points into touches and BACK presses into
 * key events. Each touch and key event is followed by a frame, in which the game handles it. Each
 * frame moves the clock 20 ms, so 50 frames make one second.
 */
package com.obvavo.totalmorondetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVibrator;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Runs the game as a phone does: the activity, its sensors, touches, the BACK key and GL frames. */
@RunWith(RobolectricTestRunner.class)
public class MoronDetectorTest {
	private MoronDetectorActivity activity;
	private MoronDetector game;
	private SensorManager sensors;

	@Before
	public void startOnAFlatPhoneFacingNorth() {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Both sensors must exist before setupActivity, since send looks them up with
		// getDefaultSensor and the game is expected to be their listener from the start.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		activity = Robolectric.setupActivity(MoronDetectorActivity.class);
		// Needs Gdx.graphics, which the activity sets up; the first surface size runs create(), so
		// game.window exists only after this line.
		GLThreadStandIn.start();
		game = (MoronDetector) activity.getApplicationListener();
		heading(0);
		frames(1);
	}

	@Test
	public void startsOnTheMenuWithSoundOffAndSensorsOn() {
		assertTrue(game.window.isVisible());
		// choose picks among these children by index; index 6 is the hot-dude detector.
		assertEquals(8, game.window.getChildren().size);
		assertFalse(game.soundOn);
		assertTrue(shadowOf(sensors).hasListener(game));
	}

	@Test
	@Config(qualifiers = "en")
	public void englishDeviceGetsEnglish() {
		assertTrue(MoronDetector.isEnglish);
		assertEquals(32, game.foundTextureRegion.getRegionHeight());
	}

	@Test
	@Config(qualifiers = "es")
	public void spanishDeviceGetsSpanish() {
		assertFalse(MoronDetector.isEnglish);
		assertEquals(42, game.foundTextureRegion.getRegionHeight());
	}

	@Test
	public void tapOnADetectorStartsItsScan() {
		choose(6);
		assertEquals(MoronDetector.STATUS_SCANNING_MODE, game.status);
		assertEquals(MoronDetector.TYPE_HOT_DUDE, game.currentType);
		assertFalse(game.window.isVisible());
	}

	@Test
	public void headingFollowsTheSensors() {
		heading(90);
		assertEquals(90, game.north, 0.5);
		heading(-135);
		assertEquals(-135, game.north, 0.5);
	}

	/**
	 * At heading 30 the target lies opposite, at -150. At -140 the heading is 10 degrees off,
	 * inside the 13-degree window, so the target is found and the phone vibrates 50 ms. At -150 it
	 * is targeted again, but targetFound is already true, so no second vibration starts.
	 */
	@Test
	public void scanFindsOppositeTheStartingHeadingAndVibratesOnce() {
		heading(30);
		choose(0);
		frames(20);
		assertFalse(game.targetFound);
		heading(-140);
		frames(10);
		assertTrue(game.isVictimCurrentlyTargetted);
		assertTrue(game.targetFound);
		assertEquals(50, vibrator().getMilliseconds());
		heading(30);
		frames(5);
		assertFalse(game.isVictimCurrentlyTargetted);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(vibrator().isVibrating());
		heading(-150);
		frames(10);
		assertTrue(game.isVictimCurrentlyTargetted);
		assertFalse(vibrator().isVibrating());
	}

	/**
	 * With sound on the target is the starting heading itself, so at 60 no turn is needed.
	 */
	@Test
	public void soundToggleAimsTheNextScanStraightAhead() {
		heading(60);
		tap(420, 40);
		assertTrue(game.soundOn);
		choose(0);
		frames(10);
		assertTrue(game.targetFound);
		tap(420, 40);
		assertTrue("no toggle while scanning", game.soundOn);
	}

	/**
	 * Info held at -90 aims the next scan at 90: heading 0 misses by 90 degrees and heading 90
	 * hits.
	 */
	@Test
	public void holdingInfoShowsItAndAimsOpposite() {
		heading(-90);
		touch(MotionEvent.ACTION_DOWN, 50, 40);
		assertTrue(game.infoButtonPressed);
		touch(MotionEvent.ACTION_UP, 50, 40);
		assertFalse(game.infoButtonPressed);
		heading(0);
		choose(0);
		frames(10);
		assertFalse(game.targetFound);
		heading(90);
		frames(10);
		assertTrue(game.targetFound);
	}

	@Test
	public void backIconLeavesAScanWithSoundOff() {
		frames(50);
		tap(420, 40);
		choose(0);
		tap(460, 700);
		assertEquals(MoronDetector.STATUS_MENU_MODE, game.status);
		assertTrue(game.window.isVisible());
		assertFalse(game.soundOn);
	}

	@Test
	public void backKeyInTheMenuUnregistersSensorsAndExits() {
		frames(50);
		back();
		assertFalse(shadowOf(sensors).hasListener(game));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * The first BACK comes right after the scan starts and is ignored. After 50 frames the next
	 * one returns to the menu. The third, sent at once, does not exit.
	 */
	@Test
	public void backActsAtMostOncePerSecond() {
		choose(0);
		back();
		assertEquals(MoronDetector.STATUS_SCANNING_MODE, game.status);
		frames(50);
		back();
		assertEquals(MoronDetector.STATUS_MENU_MODE, game.status);
		back();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}

	/**
	 * The window is 13 degrees, measured the short way across the ±180 seam: 12 to 0 is 12, in;
	 * -14 is 14, out; -176 to 175 is 9, in; -171 to 175 is 14, out; 178 to -170 is 12, in; 171 to
	 * -170 is 19, out.
	 */
	@Test
	public void inRangeIsWithin13DegreesAcrossTheSeam() {
		assertTrue(game.inRange(12, 0));
		assertFalse(game.inRange(-14, 0));
		assertTrue(game.inRange(-176, 175));
		assertFalse(game.inRange(-171, 175));
		assertTrue(game.inRange(176, -175));
		assertFalse(game.inRange(171, -175));
		assertTrue(game.inRange(178, -170));
		assertFalse(game.inRange(171, -170));
	}

	private ShadowVibrator vibrator() {
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
	}

	/** A flat phone whose top points the given degrees east of magnetic north. */
	private void heading(double degrees) {
		// Gravity on +z means the phone lies face up. The horizontal field is north projected onto
		// the phone's x and y, with a downward z part. At 90 degrees x is -30 and y is 0, so north
		// is to the left and the top points east.
		double h = Math.toRadians(degrees);
		send(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
		send(Sensor.TYPE_MAGNETIC_FIELD, (float) (-Math.sin(h) * 30), (float) (Math.cos(h) * 30), -40);
	}

	private void send(int type, float... values) {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			GLThreadStandIn.frame();
		}
	}

	/** Touches at stage coordinates, whose y grows upward; the screen's grows downward. */
	private void touch(int action, float x, float y) {
		((AndroidGraphics) Gdx.graphics).getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 800 - y, 0));
		frames(1);
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the detector button at this place of the menu's table. */
	private void choose(int index) {
		// The centre is turned into stage coordinates so that touch's y flip lands the tap on the
		// button.
		Actor button = game.window.getChildren().get(index);
		Vector2 centre = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
		tap(centre.x, centre.y);
	}

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}
}
