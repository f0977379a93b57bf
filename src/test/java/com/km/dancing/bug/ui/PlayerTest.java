/*
 * Robolectric tests that launch the app's Player activity and drive it with fake accelerometer
 * readings. They check the dance sound's state, the images shown, the wake lock, the sensor
 * listener and the More button's page. setUp registers media info for the dance resource and
 * captures the MediaPlayer the activity creates. hardShake sends a hard change, reading feeds
 * single values, and framesChange runs the main looper to see whether Player's handler keeps
 * swapping the bottom image.
 */
package com.km.dancing.bug.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.km.dancing.bug.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private ShadowSensorManager sensors;
	private Sensor accelerometer;
	private MediaPlayer media;
	private ShadowMediaPlayer sound;
	private ActivityController<? extends Activity> controller;
	private Player player;

	@Before
	public void setUp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				"android.resource://com.km.dancing.bug/" + R.raw.dance), new ShadowMediaPlayer.MediaInfo(500, 0));
		// Player creates its MediaPlayer during setup, so media and sound are null until the setup
		// call below has run.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
			media = mediaPlayer;
			sound = shadow;
		});
		// Starts the app as Android does: the manifest's launcher activity, from its launch intent.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		controller = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		player = (Player) controller.get();
		// From here on a call in a wrong state puts the sound in its error state, as on a device.
		sound.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
	}

	@Test
	public void launchShowsBugInstructionsAndMoreButtonAndHoldsWakeLock() {
		assertEquals(R.drawable.bug0, shown(R.id.bottomRightView));
		assertEquals(R.drawable.ins, shown(R.id.topInsView));
		assertEquals(120, ((ImageButton) player.findViewById(R.id.moreBtn)).getImageAlpha());
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		// Pausing and stopping the activity must release the wake lock it took on launch.
		controller.pause().stop();
		assertFalse(wakeLock.isHeld());
	}

	@Test
	public void hardShakeDancesToLoopingSoundForTwelveCyclesAndAgainOnTheNextShake() throws Exception {
		long start = hardShake();
		assertEquals(State.STARTED, sound.getState());
		assertTrue(media.isLooping());
		assertTrue(framesChange());
		// Waits until 9500 ms after the shake's second reading, by which time the dance must have
		// ended and the sound been stopped.
		Thread.sleep(start + 9500 - System.currentTimeMillis());
		assertEquals(State.STOPPED, sound.getState());
		assertFalse(framesChange());
		hardShake();
		assertEquals(State.STARTED, sound.getState());
		assertTrue(framesChange());
	}

	@Test
	public void shakeTooSoonOrTooGentleStartsNothing() throws Exception {
		reading(0);
		Thread.sleep(30);
		reading(50); // a hard change, but less than 100 ms after the last reading
		Thread.sleep(150);
		reading(1); // a gentle change: force about 70
		// PREPARED means the sound was created but never started, so neither reading counted as a
		// shake.
		assertEquals(State.PREPARED, sound.getState());
		assertFalse(framesChange());
		assertEquals(R.drawable.bug0, shown(R.id.bottomRightView));
	}

	@Test
	public void leavingTheScreenStopsDanceSoundAndSensorUntilItStartsAgain() throws Exception {
		hardShake();
		controller.pause().stop();
		assertEquals(State.STOPPED, sound.getState());
		// Player is itself the sensor listener, so this checks that it unregistered from every
		// sensor.
		assertFalse(sensors.hasListener(player));
		assertFalse(framesChange());
		// Restarting runs the start and resume steps again, which must register Player for the
		// accelerometer once more.
		controller.restart();
		assertTrue(sensors.hasListener(player, accelerometer));
	}

	@Test
	public void moreButtonOpensDancingPage() {
		player.findViewById(R.id.moreBtn).performClick();
		Intent next = shadowOf(player).getNextStartedActivity();
		assertEquals(Dancing.class.getName(), next.getComponent().getClassName());
		long before = System.currentTimeMillis();
		Dancing dancing = Robolectric.buildActivity(Dancing.class, next).setup().get();
		WebView page = dancing.findViewById(R.id.webviewdancing);
		assertTrue(page.getSettings().getJavaScriptEnabled());
		Uri url = Uri.parse(shadowOf(page).getLastLoadedUrl());
		assertEquals("www.apps.example", url.getHost());
		assertEquals("dancingbug", url.getQueryParameter("id"));
		// The time parameter must fall between the click and now, so it is read from the clock
		// when the page loads.
		long time = Long.parseLong(url.getQueryParameter("time"));
		assertTrue(before <= time && time <= System.currentTimeMillis());
	}

	private void reading(float x) {
		// Only the x axis varies, so the change between two readings is the difference between
		// their x values.
		sensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 0}).build());
	}

	/** A change of 50 in about 150 ms (force about 3300); returns when it was made. */
	private long hardShake() throws InterruptedException {
		reading(0);
		Thread.sleep(150);
		reading(50);
		return System.currentTimeMillis();
	}

	private int shown(int viewId) {
		ImageView view = player.findViewById(viewId);
		// The shadow bitmap records the resource it was decoded from, so views are compared by
		// drawable id rather than by pixels.
		return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	/** Whether the bottom image, drawn by Player's handler, changes within 600 ms. */
	private boolean framesChange() throws InterruptedException {
		int first = frame();
		// Six checks 100 ms apart give the handler 600 ms to show a different frame.
		for (int i = 0; i < 6; i++) {
			Thread.sleep(100);
			if (frame() != first) {
				return true;
			}
		}
		return false;
	}

	private int frame() {
		// Runs the main looper's due messages so that frames posted by Player's handler are
		// applied before the image is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shown(R.id.bottomRightView);
	}
}
