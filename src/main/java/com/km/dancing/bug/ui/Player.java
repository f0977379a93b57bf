/*
 * Animates a bug picture and plays a looping sound when the device is shaken. The accelerometer
 * callback measures how fast the summed axis readings change and, above a threshold, sets the
 * shared bottomActive flag and loops the clip. A timer task started in onStart advances the frame
 * index every 250 ms while that flag is set, then posts a message to a Handler that redraws the
 * image on the main thread. After twelve full frame cycles the task clears the flag and halts the
 * sound. onStop cancels the timer, stops the sound, unregisters the sensor and releases the wake
 * lock.
 */
package com.km.dancing.bug.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.km.common.AudioClip;
import com.km.dancing.bug.R;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Player extends Activity implements SensorEventListener {

	private static final String TAG = "KM";
	ImageView bottomImgView;
	ImageView topView;
	/**
	 * Frames are shown in this order, and currentBottom indexes into this array.
	 */
	int[] bottomAni ={R.drawable.bug0,R.drawable.bug1,R.drawable.bug2};
	AudioClip dance;
	/**
	 * Written by the timer thread and read by the handler on the main thread, so it is volatile.
	 */
	volatile int currentBottom = 0;
	Timer timing;
	Timer soundPoller;
	/**
	 * Counts completed frame cycles and is reset to 0 when it reaches 12.
	 */
	int times =0;
	volatile boolean bottomActive=false;
	Handler handler=null;
	private SensorManager sensorManager;
	private Sensor sensor;
	private static final int FORCE_THRESHOLD = 900;
	private float last_x;
	private float last_y;
	private float last_z;
	private float current_x;
	private float current_y;
	private float current_z;
	private float currentForce;
	/**
	 * Starts at -1 so the first accelerometer event always passes the 100 ms check.
	 */
	private long lastUpdate = -1;
	private long currentTime = -1;
	private PowerManager.WakeLock mWakeLock;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		ImageButton btn= findViewById(R.id.moreBtn);
		// setAlpha(int) takes 0 to 255, so 120 draws the button about half transparent.
		btn.setAlpha(120);
		bottomImgView = findViewById(R.id.bottomRightView);
		Bitmap bottombitmap= BitmapFactory.decodeResource(this.getResources(),bottomAni[currentBottom]);
		bottomImgView.setImageBitmap(bottombitmap);
		bottomImgView.invalidate();
		topView=findViewById(R.id.topInsView);
		Bitmap topImage= BitmapFactory.decodeResource(this.getResources(), R.drawable.ins);
		topView.setImageBitmap(topImage);
		topView.invalidate();
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		// Leaves sensor null when there is no accelerometer, and onStart then skips registering
		// the listener.
		if (sensors.size() > 0) {
			sensor = sensors.get(0);
		}
		// Created in onCreate, so messages sent from the timer thread are handled on the main
		// thread, where views may be changed.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				if(bottomActive){
					Bitmap bottombitmap= BitmapFactory.decodeResource(getResources(),bottomAni[currentBottom]);
					bottomImgView.setImageBitmap(bottombitmap);
					bottomImgView.invalidate();
				}
			}
		};
		try {
			dance = getAudioClip(R.raw.dance);
		} catch (Throwable e) {
			Log.i(TAG, "Error Creating Sounds", e);
		}
		// Get an instance of the PowerManager
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

		// Create a dim screen wake lock
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"Dancing Cat");
	}

	protected AudioClip getAudioClip(int id) {
		return new AudioClip(this, id);
	}

	public void onStart() {
		super.onStart();
		
		// A new Timer is made on each start because onStop cancels the old one, and a cancelled
		// Timer cannot take new tasks.
		timing = new Timer();
		timing.schedule(new Updater(), new Date(),250);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
		// The isHeld checks keep acquire and release paired across repeated start and stop calls.
		if(!mWakeLock.isHeld()){
			mWakeLock.acquire();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if(mWakeLock.isHeld()){
			mWakeLock.release();
		}
		try{
			timing.cancel();
		}catch (Throwable e) {}
		
		try{
			soundPoller.cancel();
		}catch (Throwable e) {}
		try {
			dance.pause();
			dance.stop();
		} catch (Throwable e) {}
		try {
			sensorManager.unregisterListener(this);
		} catch (Throwable e) {}
	}


	private class Updater extends TimerTask{

		@Override
		public void run() {
			if(bottomActive){
				// The index steps straight back to 0, so the handler never reads it past the array.
				currentBottom = (currentBottom + 1) % bottomAni.length;
				if(currentBottom==0){
					times++;
					// With three frames and a 250 ms period, 12 cycles is 36 ticks, about 9
					// seconds of dancing when starting from frame 0.
					if(times==12){
						bottomActive = false;
						times=0;
						try {
							dance.pause();
						} catch (Throwable e) {}
						try {
							dance.stop();
						} catch (Throwable e) {}
					}
				}
				Player.this.handler.sendMessage(Player.this.handler.obtainMessage());
			}
		}
	}


	final private int DATA_X = 0;
	final private int DATA_Y = 1;
	final private int DATA_Z = 2;

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER && event.values.length >= 3) {
			currentTime =System.currentTimeMillis();
			// Handles at most one reading per 100 ms, so diffTime is always over 100 and the
			// division below is never by zero.
			if ((currentTime - lastUpdate) > 100) {
				long diffTime = (currentTime - lastUpdate);
				lastUpdate = currentTime;
				current_x = event.values[DATA_X];
				current_y = event.values[DATA_Y];
				current_z = event.values[DATA_Z];
				// For example, a change of 12 in the summed axes over 120 ms gives 12 / 120 *
				// 10000 = 1000, which is above the 900 threshold.
				currentForce = Math.abs(current_x+current_y+current_z - last_x - last_y - last_z) / diffTime * 10000;
				if(currentForce>FORCE_THRESHOLD){
					bottomActive = true;
					dance.loop();
				}
				// Stored only for readings that pass the throttle, so each change is measured
				// against the last processed reading.
				last_x = current_x;
				last_y = current_y;
				last_z = current_z;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	/**
	 * Opens the Dancing activity.
	 */
	public void moreAnimals(View v){
		startActivity(new Intent(this,Dancing.class));
	}

}
