/*
 * Turns accelerometer tilt into a background offset that glides into place. The sensor manager
 * calls onSensorChanged, which filters readings and maps x and y through AdditProcessing into
 * offsets no larger than DataCore.getAccelMaxOffset(), then passes them as a target to an
 * AcceleroThread. That thread moves ExiX and ExiY toward the target every 25 ms and publishes them
 * through DataCore.setAccelOffsetX/Y, stopping once both axes arrive. Readings count only after
 * the engine sets Steit to true, and onPause or onDestroy clears it and stops the glide.
 */
package com.obvatra.CoreWallpaper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.obvatra.MainClass.MainMath;
import com.obvatra.MainClass.PreferenceSetting;

import java.util.List;

public class AcceleroWallpaper implements SensorEventListener {
	/**
	 * Stays null if the sensor service lookup throws; onResume and onPause check it before use.
	 */
	SensorManager mSensorManager = null;
	/**
	 * The first accelerometer found in the sensor list; later ones are ignored.
	 */
	Sensor mAccelerometerSensor = null;
	boolean hasAccelerometer = false;
	
	/**
	 * The glide thread currently animating toward the latest target, or null when none is active.
	 */
	AcceleroThread Acce = null;
	
	/**
	 * Last accepted raw x and y readings; new readings are compared against these to skip small
	 * changes.
	 */
	float sensiX = 0;
	float sensiY = 0;
	/**
	 * Gate set by the engine's draw pass; until it is true, sensor events are dropped even when
	 * parallax is enabled.
	 */
	boolean Steit = false;
	Context con;
	
	public AcceleroWallpaper(Context context) {
		con = context;
		try {
			
			mSensorManager = (SensorManager) con.getSystemService(Context.SENSOR_SERVICE);
        	List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        	if (sensors.size() > 0) {
        		for ( Sensor sensor : sensors ) {
        			switch ( sensor.getType() ) {
        			case Sensor.TYPE_ACCELEROMETER:
        				// Only the first match is kept, but any match sets the flag.
        				if ( mAccelerometerSensor == null ) mAccelerometerSensor = sensor;
        				hasAccelerometer = true;
        				break;
        			}
        		}
        	}
			
		} catch (Exception e) {
			hasAccelerometer = false;
    		Log.d("logo", "Error: AcceleroWallpaper.designer..");
		}
		
	}
	
	/**
	 * Current displayed offsets, shared between the glide thread (which writes them) and
	 * successive threads (which start from where the last one stopped).
	 */
	float ExiX = 0;
	float ExiY = 0;
	
	/**
	 * The sign is removed, the magnitude is clamped to 10, mapped through getNewDiap against the
	 * max offset, and the sign is restored. So -3 and 3 give offsets of equal size and opposite
	 * direction, and -25 is treated as -10.
	 */
	public float[] AdditProcessing(float lokx, float loky) {//определение направления, ограничение значений и перевод в диапазон максимального смещения
		float[] xy = {0, 0};
		float x, y;
		
		//x ------------------------------------------
		int formx = 0;
		if(lokx < 0) {
			x = lokx * -1;
			formx = 1;
		}else{
			x = lokx;
		}
		if(x > 10) {
			x = 10;
		}
		
		float xx = MainMath.getNewDiap(10, x, DataCore.getAccelMaxOffset());
		if(formx == 1) {
			xx *= -1;
		}
		xy[0] = xx;
		//y ------------------------------------------
		int formy = 0;
		if(loky < 0) {
			y = loky * -1;
			formy = 1;
		}else{
			y = loky;
		}
		if(y > 10) {
			y = 10;
		}
		
		float yy = MainMath.getNewDiap(10, y, DataCore.getAccelMaxOffset());
		if(formy == 1) {
			yy *= -1;
		}
		xy[1] = yy;
		
		return xy;
	}
	
	
	
	public void onAccuracyChanged(Sensor sensin, int accuracy) {}
	
    public void onSensorChanged(SensorEvent event) {
    	if(itsPossible() && Steit) {
    		float x = event.values[0];
    		float y = event.values[1];
    		float z = event.values[2];
    		
    		// квадрат ускорения в единицах g^2 (96.17039 = g^2)
    		float accelerationSquare = ((x * x + y * y + z * z) / (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH));

    		float[] xy = {0, 0};
    		
    		if (accelerationSquare >= 0.8f) {
    			float symx = MainMath.getDifference(sensiX, x);
    			float symy = MainMath.getDifference(sensiY, y);
    			
    			// A reading is used if either axis moved at least 0.3 from the last accepted one.
    			// Only then are sensiX/sensiY updated, so slow drift accumulates until it crosses
    			// the threshold.
    			if(symx >= 0.3f || symy >= 0.3f) {
        			sensiX = x;
        			sensiY = y;
    				
        			xy = AdditProcessing(x, y);
    				//запуск потока
    				if(Acce != null) {
    					// A running glide just gets a new target, so the motion continues
    					// smoothly. A finished thread is discarded and a fresh one starts from the
    					// current ExiX/ExiY.
    					if(Acce.RUNING == true) {
    						Acce.addData(xy[0], xy[1]);
    	    				return;
    	    			}else{
    	    				Acce.interrupt();
    	    				Acce = null;
    	    			}
    				}
    				Acce = new AcceleroThread();
    	    		Acce.RUNING = true;
    	    		Acce.addData(xy[0], xy[1]);
    	    		Acce.start();
    			}
    		}
    	}
    }
    
    
    //Управление ===============================================================
    protected void onResume() {
    	try {
        	if(itsPossible()) {
        		if(mSensorManager != null) {
					mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
				}
    		}
		} catch (Exception e) {
    		Log.d("logo", "Error: AcceleroWallpaper.onResume()..");
		}
    }

    
    protected void onPause() {
    	try {
        	// Not itsPossible(): parallax may have been turned off since the listener was registered.
        	if(hasAccelerometer) {
        		if(mSensorManager != null) {
					mSensorManager.unregisterListener(this);
					// Also clears Steit and stops the glide. Events after re-registration are
					// ignored until the next draw pass sets Steit again.
					onDestroy();
				}
			}
		} catch (Exception e) {
    		Log.d("logo", "Error: AcceleroWallpaper.onPause()..");
		}
    	
	}
    
    
    protected void onDestroy() {
		try {
			if(hasAccelerometer) {
				Steit = false;
				if(Acce != null) {
					Acce.RUNING = false;
	    			Acce.interrupt();
	    			Acce = null;
				}
			}
		} catch (Exception e) {
    		Log.d("logo", "Error: AcceleroWallpaper.onDestroy()..");
		}
	}
    
	/**
	 * True only when the parallax preference is on and an accelerometer was found.
	 */
	public boolean itsPossible() {
		if(PreferenceSetting.STATEPARALLAX && hasAccelerometer) {
			return true;
		}else{
			return false;
		}
	}
	
    
	
	//плавное смещение к заданному значению
	public class AcceleroThread extends Thread{
		private volatile boolean RUNING = true;
		
		/**
		 * Refreshed from DataCore each tick; speed is derived from it.
		 */
		float scmax = 800;//default
		/**
		 * Период обновления в м.с. 
		 */
		final long FPS = 25L;
		
		float BegX = 0;
		float BegY = 0;
		
		public AcceleroThread() {
			
		}
		
		public void run() {
			//in cicle ========
			while (RUNING) {
				try {
					
					// An interrupt from onDestroy wakes this sleep. The loop exits only if RUNING
					// was cleared; otherwise it keeps going.
					sleep(FPS);
					scmax =  DataCore.getScreenMax();
					setSmoothAccel();
					
				} catch (Exception e) {
					if(!RUNING) {
						return; 
					}
				}
			}
		}
		
		public void addData(float x, float y) {
			BegX = x;
			BegY = y;
		}
		
		
		
		public void setSmoothAccel() {
			int stopX = 0;
			int stopY = 0;
			// For example, scmax 1920 gives a speed of 12.8. The per-tick step on each axis comes
			// from getNewDiap using the remaining distance, the max offset and this speed.
			float speed = scmax / 150f;
			
			//X
			float deferx = MainMath.getDifference(BegX, ExiX);
			float mdex =  MainMath.getNewDiap(DataCore.getAccelMaxOffset(), deferx, speed);
			
			// If the remaining distance is not larger than the step, the axis snaps to the target
			// and counts as finished, so it cannot overshoot.
			if(deferx > mdex) {
				if(BegX > ExiX) {
					ExiX += mdex;
				}else{
					ExiX -= mdex;
				}
			}else{
				stopX = 1;
				ExiX = BegX;
			}
			
			//Y
			float defery = MainMath.getDifference(BegY, ExiY);
			float mdey =  MainMath.getNewDiap(DataCore.getAccelMaxOffset(), defery, speed);
			
			if(defery > mdey) {
				if(BegY > ExiY) {
					ExiY += mdey;
				}else{
					ExiY -= mdey;
				}
			}else{
				stopY = 1;
				ExiY = BegY;
			}
			
			//data
			DataCore.setAccelOffsetX(ExiX);
			DataCore.setAccelOffsetY(ExiY);
			
			// The thread ends itself only after both axes reach their targets in the same tick.
			if((stopX + stopY) >= 2) {
				RUNING = false;
			}
		}
	}
}
