/*
 * Runs a libGDX screen with a menu of eight detector buttons and a compass-driven radar scan that
 * flags a hit when the phone faces a stored target heading. create cuts one texture sheet into
 * regions, loads sounds, lays out the button table and adds a stage touch listener. render calls
 * update, draws the stage, then draws two sprite batches: the first in the camera's virtual units,
 * the second in screen pixels. Android accelerometer and magnetometer events reach
 * onSensorChanged, which keeps the heading in north; render compares it with northTargetVictim
 * through inRange. performTest enters scanning mode, and update handles back by returning to the
 * menu or exiting the app.
 */
package com.obvavo.totalmorondetector;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class MoronDetector extends GdxTest implements SensorEventListener {
	private final static float ASPECT_RATIO = 1.6666666f;
	/**
	 * Virtual height drives the viewport in resize, so the camera covers 800 units high on any
	 * screen.
	 */
	private final static int VIRTUAL_WIDTH = 480;
	private final static int VIRTUAL_HEIGHT = 800;
	// Moron Detector Specific functionality.
	SpriteBatch batch;
	Stage stage;
	Skin skin;
	Table window;
	TextureRegion foundTextureRegion;
	public static Sound scanningSound;
	public static Sound foundSound;
	static boolean isEnglish = false;
	/**
	 * status starts at 0, which is neither mode; every check is == or != STATUS_SCANNING_MODE, so
	 * 0 behaves like the menu.
	 */
	public static int STATUS_MENU_MODE = 1;
	public static int STATUS_SCANNING_MODE = 2;
	/**
	 * Type codes passed to performTest and matched in render to pick the result image.
	 */
	public static int TYPE_MORON = 1;
	public static int TYPE_HOT_BABE = 2;
	public static int TYPE_HOT_DUDE = 3;
	public static int TYPE_OLD_GIT = 4;
	public static int TYPE_TIGHT_ARSE = 5;
	public static int TYPE_UGLY = 6;
	public static int TYPE_GEEK = 7;
	public static int TYPE_GENIUS = 8;
	Matrix4 defaultMatrix;
	Texture moronDetectorTexture;
	Label fpsLabel;
	TextureRegion hotDudeTextureRegion;
	TextureRegion oldGitTextureRegion;
	TextureRegion geekTextureRegion;
	TextureRegion geniusTextureRegion;
	TextureRegion moronTextureRegion;
	TextureRegion tightArseTextureRegion;
	TextureRegion uglyTextureRegion;
	TextureRegion hotBabeTextureRegion;
	TextureRegion titleTextureRegion;
	TextureRegion arrowTextureRegion;
	TextureRegion radarTextureRegion;
	TextureRegion soundOnTextureRegion;
	TextureRegion soundOffTextureRegion;
	TextureRegion infoTextureRegion;
	TextureRegion radarGlowTextureRegion;
	TextureRegion backButtonTextureRegion;
	OrthographicCamera cam;
	boolean exitButtonPressed = false;
	boolean infoButtonPressed = false;
	float arrowEnlarge = 0f;
	boolean arrowEnlarging = true;
	float radarRotation = 0f;
	boolean targetFound = false;
	/**
	 * Seconds accumulated in update; back or exit only acts once this exceeds 1, then it resets to
	 * 0.
	 */
	float timeBackButtonPressed = 0f;
	/**
	 * Seconds since the scanning dots last grew; render advances them once this passes 0.2.
	 */
	float lastStatusUpdate = 0f;
	/**
	 * Seconds since the found sound last played; it plays again only after 2.
	 */
	float victimFoundTime = 0f;
	/**
	 * Seconds the heading has stayed in range; above 0.15 counts as targeted, and leaving range
	 * resets it.
	 */
	float victimTargetted = 0f;
	/**
	 * Drives the 0.6 s flash cycle of the found banner.
	 */
	float alertDisplayedTime = 0f;
	int statusMessage = 0;
	String scanningStatus = "Scanning";
	/**
	 * Target heading in degrees; -1 means not set yet, so performTest computes one on the first
	 * scan.
	 */
	private float northTargetVictim = -1f;
	public int status = 0;
	public int currentType;
	public boolean accelerometerAvailable = false;
	private SensorManager mSensorManager;
	private boolean compassAvailable;
	private Sensor accelerometer;
	/**
	 * Latest accelerometer and magnetometer arrays; both must be non-null before a heading is
	 * computed.
	 */
	float[] mGravity;
	float[] mGeomagnetic;
	float rotationX, rotationY, rotationZ;
	private Rectangle viewport;
	boolean isVictimCurrentlyTargetted = false;
	float arrowTextureHeight = 106;
	float arrowTextureWidth = 87;
	/**
	 * Current heading in degrees, roughly -180 to 180, written by onSensorChanged.
	 */
	float north;
	private BitmapFont font;
	/**
	 * Fifty characters; render shows at most 24 of them as scanning progress.
	 */
	static final String dotsString = ". . . . . . . . . . . . . . . . . . . . . . . . . ";
	int text1Pos, text2Pos;
	int text3XPos;
	boolean soundOn = false;
	public boolean isAndroid = true;
	private Sensor magnetometer;
	Activity myActivity;

	/**
	 * Without an Activity the sensors are never set up: create skips them and
	 * unregisterSensorListeners finds a null manager.
	 */
	public MoronDetector() {
		isAndroid = false;
	}

	/**
	 * Leaves isAndroid true; create needs this Activity to reach the sensor service.
	 */
	public MoronDetector(Activity app) {
		this.myActivity = app;
	}

	@Override
	public void create() {

		batch = new SpriteBatch();
		skin = new Skin(Gdx.files.internal("data/uiskin.json"));
		
		moronDetectorTexture = new Texture(Gdx.files.internal("data/MoronDetector.png"));
		titleTextureRegion = new TextureRegion(moronDetectorTexture, 6, 881, 280, 35);
		// ---------------------------- Buttons
		hotDudeTextureRegion = new TextureRegion(moronDetectorTexture, 5, 0, 106, 190);
		oldGitTextureRegion = new TextureRegion(moronDetectorTexture, 116, 0, 106, 190);
		geekTextureRegion = new TextureRegion(moronDetectorTexture, 233, 0, 106, 190);
		geniusTextureRegion = new TextureRegion(moronDetectorTexture, 343, 0, 106, 190);
		moronTextureRegion = new TextureRegion(moronDetectorTexture, 5, 188, 106, 220);
		tightArseTextureRegion = new TextureRegion(moronDetectorTexture, 116, 188, 106, 220);
		uglyTextureRegion = new TextureRegion(moronDetectorTexture, 220, 188, 106, 220);
		hotBabeTextureRegion = new TextureRegion(moronDetectorTexture, 325, 188, 106, 220);
		// ----------------------------- Viewport information
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam = new OrthographicCamera(viewport.width, viewport.height);
		// Centering the camera makes virtual (0,0) the viewport's bottom-left corner.
		cam.position.set(viewport.width / 2f, viewport.height / 2f, 0);
		// The found banner is cut at a different height for each language.
		if (isEnglish) {
			foundTextureRegion = new TextureRegion(moronDetectorTexture, 286, 883, 220, 32);
		}
		if (!isEnglish) {
			foundTextureRegion = new TextureRegion(moronDetectorTexture, 286, 873, 220, 42);
		}
		radarTextureRegion = new TextureRegion(moronDetectorTexture, 28, 412, 435, 435);
		radarGlowTextureRegion = new TextureRegion(moronDetectorTexture, 438, 258, 70, 194);
		scanningSound = Gdx.audio.newSound(Gdx.files.internal("data/scanning.ogg"));
		foundSound = Gdx.audio.newSound(Gdx.files.internal("data/found.ogg"));
		arrowTextureRegion = new TextureRegion(moronDetectorTexture, 334, 920, 87, 106);
		soundOnTextureRegion = new TextureRegion(moronDetectorTexture, 208, 921, 101, 101);
		soundOffTextureRegion = new TextureRegion(moronDetectorTexture, 106, 921, 101, 101);
		infoTextureRegion = new TextureRegion(moronDetectorTexture, 0, 920, 102, 102);
		backButtonTextureRegion = new TextureRegion(moronDetectorTexture, 468, 0, 44, 44);
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
		// The stage gets all touches; its listener below maps them to the info, sound and exit
		// regions.
		Gdx.input.setInputProcessor(stage);
		font = new BitmapFont();
		
		// Text rows are fractions of the physical height because the second batch draws in pixels;
		// at 800 pixels high they land at 632 and 608.
		text1Pos = (int) (Gdx.graphics.getHeight() * .79);
		text2Pos = (int) (Gdx.graphics.getHeight() * .76);
		text3XPos = (int) (Gdx.graphics.getWidth()*.208 + 27);
		
		// Pixel-space projection for the second batch, matching the text positions above.
		defaultMatrix = new Matrix4().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Back is caught so update can poll it instead of the app closing at once.
		Gdx.input.setCatchBackKey(true);
		if (isAndroid) {
			mSensorManager = (SensorManager) myActivity.getSystemService(Context.SENSOR_SERVICE);
			accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			registerSensorListeners();
		}
		Button moronDetectorButton = new Button(new Image(moronTextureRegion), skin);
		Button hotBabeDetectorButton = new Button(new Image(hotBabeTextureRegion), skin);
		Button hotDudeDetectorButton = new Button(new Image(hotDudeTextureRegion), skin);
		Button oldGitDetectorButton = new Button(new Image(oldGitTextureRegion), skin);
		Button tightArseDetectorButton = new Button(new Image(tightArseTextureRegion), skin);
		Button uglyDetectorButton = new Button(new Image(uglyTextureRegion), skin);
		Button geekDetectorButton = new Button(new Image(geekTextureRegion), skin);
		Button geniusDetectorButton = new Button(new Image(geniusTextureRegion), skin);

		// Each button starts a scan of its own type; the listeners differ only in the code passed.
		moronDetectorButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				performTest(TYPE_MORON);
			}
		});

		hotBabeDetectorButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				performTest(TYPE_HOT_BABE);
			}
		});
		hotDudeDetectorButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				performTest(TYPE_HOT_DUDE);
			}
		});
		oldGitDetectorButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				performTest(TYPE_OLD_GIT);
			}
		});
		tightArseDetectorButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				performTest(TYPE_TIGHT_ARSE);
			}
		});
		uglyDetectorButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				performTest(TYPE_UGLY);
			}
		});
		geekDetectorButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				performTest(TYPE_GEEK);
			}
		});
		geniusDetectorButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				performTest(TYPE_GENIUS);
			}
		});

		// Two rows of four buttons, packed to their preferred size and placed 150 units up.
		window = new Table(skin);
		window.align(Align.top);
		window.setPosition(0, 150f);
		window.defaults().spaceBottom(10);
		window.row();
		window.add(moronDetectorButton).pad(1f);
		window.add(tightArseDetectorButton).pad(1f);
		window.add(hotBabeDetectorButton).pad(1f);
		window.add(uglyDetectorButton).pad(1f);
		window.row();
		window.add(geekDetectorButton).pad(1f);
		window.add(oldGitDetectorButton).pad(1f);
		window.add(hotDudeDetectorButton).pad(1f);
		window.add(geniusDetectorButton).pad(1f);
		window.row();
		window.pack();
		
		// x and y are stage coordinates; the regions match where render draws the info icon, sound
		// icon and back button.
		stage.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Info and sound only react in the menu, where their icons are drawn.
				if (status != STATUS_SCANNING_MODE) {
					// Check for the info and sound button presses
					if (x < 140 && y < 120) {
						// Holding info aims the target opposite the current heading and shows the
						// info text until touchUp clears the flag.
						targetYourself();
						infoButtonPressed = true;
					}
					
					if (x > 340 && y < 120) {
						soundOn = !soundOn;
						// Toggling sound also moves the target to the current heading.
						northTargetVictim = north;
					}
				}
				// Exit button was pressed?
				if (x > viewport.width-50  && y  > 640) {
					exitButtonPressed = true;
				} else {
					exitButtonPressed = false;
				}
				System.out.println("Stage Touched down at: " + x + "  " + y + "   SoundON: " + soundOn);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				infoButtonPressed = false;
			}
		});
		stage.addActor(window);
	}

	public final void performTest(int type) {
		status = STATUS_SCANNING_MODE;
		currentType = type;
		// The -1 sentinel means no target yet; a target set earlier by info or sound is kept.
		if (northTargetVictim == -1) {
			targetYourself();
		}
		window.setVisible(false);
	}

	@Override
	public void render() {
		// ------------------------- update
		Gdx.gl.glClearColor(0.02f, 0.02f, 0.02f, 1.0f);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		update();
		// ------------------------ render
		// update the stage .
		stage.setCamera(cam);
		// Delta is capped at 1/30 s so one long frame cannot push stage actions far ahead.
		stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
		stage.draw();
		// render the custom moron etc scenes.
		batch.begin(); // start a new batch, set the projection matrix
		// The first batch uses camera units, so positions below are virtual coordinates 800 high.
		batch.setProjectionMatrix(cam.combined); // and use the projection
		batch.draw(titleTextureRegion, 90, 660);
		batch.draw(backButtonTextureRegion, viewport.width - 55, 650);
		if (status == STATUS_SCANNING_MODE) {
			font.draw(batch, "Checking for Morons: . . .", 70, 450);
			batch.draw(radarTextureRegion, 10, 100);
			// radar sweeping to check for morons.
			if (inRange(north, northTargetVictim)) {
				victimTargetted += Gdx.graphics.getDeltaTime();
				if (victimTargetted > .150) {
					isVictimCurrentlyTargetted = true;
					// targetFound limits vibration to once per scan; update clears it on return to
					// the menu.
					if (!targetFound) {
						targetFound = true;
						Gdx.input.vibrate(50);
					}
					// victimFoundTime grows every frame in update, so while held the found sound
					// repeats at most every 2 s.
					if (victimFoundTime > 2) {
						victimFoundTime = 0f;
						if (soundOn) {
							foundSound.play(0.5f);
						}
					}
					alertDisplayedTime += Gdx.graphics.getDeltaTime();
					// flash the "found" text
					if (alertDisplayedTime < .4) {
						batch.draw(foundTextureRegion, 130, 180);
					}
					if (alertDisplayedTime > .6) {
						alertDisplayedTime = 0f;
					}
					// Shifting x left by half the growth keeps the arrow centered as it scales.
					batch.draw(arrowTextureRegion, 194 - arrowEnlarge / 2, 570, arrowTextureWidth + arrowEnlarge,
							arrowTextureHeight + arrowEnlarge);
					// The pulse stays exact in float: it grows by 1.5 from 0 to 31.5 over 21
					// frames, then shrinks 21 steps back to exactly 0, where the equality flips
					// it.
					if (arrowEnlarging) {
						arrowEnlarge += 1.5;
						if (arrowEnlarge > 30) {
							arrowEnlarging = false;
						}
					} else {
						arrowEnlarge -= 1.5;
						if (arrowEnlarge == 0) {
							arrowEnlarging = true;
						}
					}
					// ---- Draw the victims detected
					if (currentType == TYPE_MORON) {
						batch.draw(moronTextureRegion, 174, 230);
					} else if (currentType == TYPE_HOT_BABE) {
						batch.draw(hotBabeTextureRegion, 174, 230);
					} else if (currentType == TYPE_HOT_DUDE) {
						batch.draw(hotDudeTextureRegion, 175, 230);
					} else if (currentType == TYPE_GENIUS) {
						batch.draw(geniusTextureRegion, 174, 230);
					} else if (currentType == TYPE_OLD_GIT) {
						batch.draw(oldGitTextureRegion, 174, 230);
					} else if (currentType == TYPE_UGLY) {
						batch.draw(uglyTextureRegion, 174, 230);
					} else if (currentType == TYPE_TIGHT_ARSE) {
						batch.draw(tightArseTextureRegion, 174, 230);
					} else if (currentType == TYPE_GEEK) {
						batch.draw(geekTextureRegion, 174, 230);
					} else {
						batch.draw(moronTextureRegion, 174, 230);
					}
				} else {
					// in range, but not yet held long enough
					if (radarRotation < -360) {
						radarRotation = -2;
						if (soundOn) {
							scanningSound.play(0.7f);
						}
					}
					// Origin (70,0) is the glow's bottom-right corner, placed at (228,318) near
					// the centre of the 435-unit radar drawn at (10,100), so the glow turns about
					// that centre.
					batch.draw(radarGlowTextureRegion, 158, 318, 70, 0, 70, 194, 1, 1, radarRotation);
					radarRotation -= 2;
				}
			} else {
				// Leaving range restarts both the hold timer and the flash cycle.
				victimTargetted = 0f;
				alertDisplayedTime = 0f;
				if (radarRotation < -360) {
					radarRotation = -2;
					if (soundOn) {
						scanningSound.play(0.7f);
					}
				}
				// Clearing this lets the second batch show the scanning line again.
				isVictimCurrentlyTargetted = false;
				batch.draw(radarGlowTextureRegion, 158, 318, 70, 0, 70, 194, 1, 1, radarRotation);
				radarRotation -= 2;
			}
		} else { // not scanning so display sound icon and info icon.
			if (soundOn) {
				batch.draw(soundOnTextureRegion, viewport.width-110, 20);
			} else {
				batch.draw(soundOffTextureRegion, viewport.width - 110, 20);
			}
			batch.draw(infoTextureRegion, 10, 20);
		}
		batch.end();
		// batch 2.
		batch.begin(); // start a new batch, set the projection matrix
		// The second batch draws text in physical pixels through defaultMatrix.
		batch.setProjectionMatrix(defaultMatrix); // and use the projection
		if (status != STATUS_SCANNING_MODE) {
			if (isEnglish) {
				font.draw(batch, "Choose from one of the below detectors.", 10, text1Pos);
				font.draw(batch, "Move/rotate your phone around the room to perform a scan.", 10, text2Pos);
			} else {
				font.draw(batch, "Elige abajo uno de los objetivos.", 10, text1Pos);
				font.draw(batch, "Mueve tu móvil para realizar un análisis.", 10, text2Pos);
			}
			if (infoButtonPressed) {
				if (isEnglish) {
					font.draw(batch, "Moron Detector uses heat analysis", text3XPos, 110);
					font.draw(batch, "to detect physical characteristics.", text3XPos, 90);
					font.draw(batch, "It has an accuracy of 99.314%", text3XPos, 70);
				} else {
					font.draw(batch, "El Detector utiliza un análisis térmico", text3XPos, 110);
					font.draw(batch, "para detectar características físicas.", text3XPos, 90);
					font.draw(batch, "Tiene una precisión de 99,314%", text3XPos, 70);
				}
			}
		} else {
			// Every 0.2 s the dots grow by one ". " pair: statusMessage 0 to 12 selects 0 to 24
			// characters, then wraps to empty.
			if (lastStatusUpdate > .2) {
				lastStatusUpdate = 0f;
				scanningStatus = dotsString.substring(0, statusMessage * 2);
				statusMessage++;
				if (statusMessage > 12) {
					statusMessage = 0;
				}
			}
			// The scanning line is hidden while a target is held.
			if (!isVictimCurrentlyTargetted) {
				if (isEnglish) {
					font.draw(batch, "Scanning:  " + scanningStatus + "   ", 20, 20);
				} else {
					font.draw(batch, "Escaneando:  " + scanningStatus + "   ", 20, 20);
				}
			}
		}
		batch.end();
	}

	@Override
	public void dispose() {
		// Remove assets
		stage.dispose();
		skin.dispose();
		moronDetectorTexture.dispose();
		batch.dispose();
		font.dispose();
		scanningSound.dispose();
		foundSound.dispose();
		unregisterSensorListeners();
	}

	/**
	 * Converts the azimuth, orientation[0] in radians, to degrees in north, the same step
	 * onSensorChanged performs.
	 */
	private void updateOrientation(float[] orientation) {
		north = (float) Math.toDegrees(orientation[0]);
	}

	// ------------------------------- events
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	void registerSensorListeners() {
		if (mSensorManager.getSensorList(Sensor.TYPE_ROTATION_VECTOR).size() == 0)
			mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
					SensorManager.SENSOR_DELAY_NORMAL);
		mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		mSensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * Nulling the manager makes a second call, such as dispose after update's exit, do nothing.
	 */
	void unregisterSensorListeners() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
			mSensorManager = null;
		}
	}

	/**
	 * Called at the start of each render; advances three timers by frame delta and handles back or
	 * the on-screen exit.
	 */
	public void update() {

		timeBackButtonPressed += Gdx.graphics.getDeltaTime();
		lastStatusUpdate += Gdx.graphics.getDeltaTime();
		victimFoundTime += Gdx.graphics.getDeltaTime();

		// Either input acts only when more than 1 s has passed since the last action, so a held
		// back key steps once per second: scanning returns to the menu, the menu exits.
		if ((exitButtonPressed || Gdx.input.isKeyPressed(Input.Keys.BACK)) && timeBackButtonPressed > 1) {
			timeBackButtonPressed = 0f;
			exitButtonPressed = false;
			if (status == STATUS_SCANNING_MODE) {
				status = STATUS_MENU_MODE;
				window.setVisible(true);
				// Leaving a scan turns sound off and re-arms the one-time vibration.
				soundOn = false;
				targetFound = false;
			} else {
				unregisterSensorListeners();
				Gdx.app.exit();
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Each event refreshes only its own array; the heading uses the latest pair.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			mGravity = event.values;
		}
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			mGeomagnetic = event.values;
		}
		if (mGravity != null && mGeomagnetic != null) {
			float R[] = new float[9];
			float I[] = new float[9];
			boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
			// On failure north keeps its previous value.
			if (success) {
				float orientation[] = new float[3];
				SensorManager.getOrientation(R, orientation);
				north = (float) Math.toDegrees(orientation[0]);
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		// Scales and fits the viewport in whatever physical
		// screen resolution we are running
		float physicalWidth = Gdx.graphics.getWidth();
		float physicalHeight = Gdx.graphics.getHeight();
		float aspectRatio = 0f;
		float newViewportWidth;
		float newViewportHeight;
		// Height is fixed at 800 and width follows the screen ratio from Gdx.graphics, not the
		// arguments; 720x1280 gives 450 by 800.
		if (physicalWidth / physicalHeight >= aspectRatio) {
			newViewportHeight = VIRTUAL_HEIGHT;
			newViewportWidth = newViewportHeight * physicalWidth / physicalHeight;
		} else {
			newViewportWidth = VIRTUAL_HEIGHT;
			newViewportHeight = VIRTUAL_WIDTH * physicalHeight / physicalWidth;
		}
		// Replaces the viewport; the camera keeps the size it got in create.
		viewport = new Rectangle(0, 0, newViewportWidth, newViewportHeight);
	}

	/**
	 * Aims at the heading opposite the current one, within -180 to 180: north 30 gives -150, north
	 * -40 gives 140, north 0 gives -180.
	 */
	public void targetYourself() {
		if (north < 0) {
			northTargetVictim = north + 180;
		}
		if (north >= 0) {
			northTargetVictim = north - 180;
		}
	}

	/**
	 * Whether heading curr is within 13 degrees of tar, treating -180 and 180 as the same
	 * direction when tar is near either end.
	 */
	public boolean inRange(float curr, float tar) {
		// Away from the ends a plain difference works: tar 50 accepts curr strictly between 37 and
		// 63.
		if (tar >= -167 && tar <= 167) {
			float range = curr - tar;
			if (range > -13 && range < 13) {
				return (true);
			}
		} else {
			// Near +180 the window splits: for tar 175, curr above 162 up to 175 passes, and so do
			// curr above 175 and curr below -172, past the wrap.
			if (tar > 167) {
				if (curr <= tar) {
					if (tar - curr < 13) {
						return (true);
					}
				}
				// wrap around past 180 degrees
				float diff = 180 - tar;
				if (curr > tar || curr < -167 - diff) {
					return (true);
				}
			} else if (tar < -167) {
				if (curr >= tar) {
					if (curr < tar + 13) {
						return (true);
					}
				}
				// wrap around past -180 degrees
				float diff = 180 + tar;
				if (curr < tar || curr > 167 + diff) {
					return (true);
				}
			}
		}
		return (false);
	}
}
