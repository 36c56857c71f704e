/*
 * Runs the live wallpaper service and its drawing engine. Each InnerCore engine loads preferences,
 * creates the background painter and the accelerometer helper, and starts a MuleThread worker.
 * Frames are driven by IteratDrav, which locks the canvas, publishes its size and orientation to
 * DataCore, applies pending resets, draws the background and then GeneralClass.MetodDraw, and
 * reposts itself on the handler while visible. Visibility toggles the sensor and pauses the
 * worker. Surface changes store the new dimensions and rebuild the background bitmap, and
 * destroying the service frees the shared bitmaps.
 */
package com.obvatra.CoreWallpaper;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.obvatra.EffectsDecor.Particle.ParticleBitmap;
import com.obvatra.G3.GeneralClass;
import com.obvatra.MainClass.PreferenceSetting;
import com.obvatra.MainClass.ResetSetting;
import com.obvatra.MainClass.WorkBitmap;

public class CoreWrap extends WallpaperService{
	public static final String mPreferences = "WallpaperSeting";
	
	@Override
    public Engine onCreateEngine() {
        return new InnerCore();
    }
	
	@Override
    public void onCreate() {
		try {
			super.onCreate();
		} catch (Exception e) {
			Log.d("logo", "Error G_onCreate..");
		}
    }
	
	@Override
    public void onDestroy() {
		try {
			super.onDestroy();
			
			// Static bitmaps outlive the engine, so they are released only when the whole service
			// ends.
			WorkBitmap.delBagroundBitmap();
			ParticleBitmap.delSpriteBitmap();
		} catch (Exception e) {
			Log.d("logo", "Error G_onDestroy..");
		}
    }
	
	/**
	 * Bound to the thread that constructs the service; every frame request and its cancellation go
	 * through this single handler.
	 */
	private final Handler DravHandle = new Handler();
	
	public class InnerCore extends WallpaperService.Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private SharedPreferences mPrefs;
		
		private boolean mVisible;
		MuleThread Mule;
		
		/**
		 * Each run draws one frame, and IteratDrav posts it again while the engine is visible,
		 * forming the draw loop.
		 */
		private final Runnable RunDraw = new Runnable() {
            public void run() {
                try {
					IteratDrav();
				} catch (Exception e) {
					Log.d("logo", "Error Runnable....");
				}
            }
        };
        
        @Override
        public void onSharedPreferenceChanged(final SharedPreferences prefs,
                final String key) {
        	PreferenceSetting.InitPreference(prefs, key);
        }
        
        private DravBackground DravBackg;
        private AcceleroWallpaper Accelero;
        
		InnerCore() {
			// Registers before running the handler once with a null key, so settings are loaded at
			// construction and later edits arrive through the listener.
			mPrefs = getSharedPreferences(CoreWrap.mPreferences, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
		    onSharedPreferenceChanged(mPrefs, null);
		    
		    DravBackg = new DravBackground();
		    Accelero = new AcceleroWallpaper(getApplicationContext());
		    
		    
		    // Starts the tilt offset at zero so the first frame is not shifted by a value left
		    // over from an earlier engine.
		    DataCore.setAccelOffsetY(0f);
		    DataCore.setAccelOffsetX(0f);
		}
		
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
        	try {
        		super.onCreate(surfaceHolder);
        		setTouchEventsEnabled(true);
        		
        		DataCore.setContext(getApplicationContext());
        		DataCore.setXoffset(0.5f);
        	    
        	    Mule = new MuleThread();
        		Mule.start();
			} catch (Exception e) {
				Log.d("logo", "Error onCreate....");
			}
        }
        
        @Override
        public void onDestroy() {
        	try {
				super.onDestroy();
				
				if(Mule != null) {
					Mule.setRunning(false);
					Mule.interrupt();
					Mule = null;
				}
				
				// Stops any tilt glide. The listener is removed only in onPause, which runs when
				// the engine becomes invisible.
				Accelero.onDestroy();
				mPrefs.unregisterOnSharedPreferenceChangeListener(this);
				
				// Drops any queued frame so RunDraw does not run on a destroyed engine.
				DravHandle.removeCallbacks(RunDraw);
			} catch (Exception e) {
				Log.d("logo", "Error onDestroy....");
			}
        }
        
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
        	try {
        		super.onSurfaceCreated(holder);
        		// onSurfaceDestroyed ends the worker, so a surface made again gets a new one.
        		if(Mule == null) {
        			Mule = new MuleThread();
        			Mule.start();
        		}
			} catch (Exception e) {
				Log.d("logo", "Error onSurfaceCreated....");
			}
        }
        
        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
        	try {
				super.onSurfaceDestroyed(holder);
				
				Accelero.onDestroy();
				
				if(Mule != null) {
					Mule.setRunning(false);
					Mule.interrupt();
					Mule = null;
				}
				
				// Cleared before removing callbacks so a frame already running will not repost
				// itself.
				mVisible = false;
				DravHandle.removeCallbacks(RunDraw);
			} catch (Exception e) {
				Log.d("logo", "Error onSurfaceDestroyed....");
			}
        }
        
        @Override
        public void onVisibilityChanged(boolean visible) {
            try {
            	mVisible = visible;
            	DataCore.setVisible(visible);
            	// Showing resumes the sensor and draws at once, which restarts the handler loop.
            	// Hiding pauses the worker, unregisters the sensor and stops further frames.
            	if (visible) {
            		Accelero.onResume();
            		IteratDrav();
                } else {
                	if(Mule != null) Mule.setPause(true);
                	Accelero.onPause();
                	
                	DravHandle.removeCallbacks(RunDraw);
                }
			} catch (Exception e) {
				Log.d("logo", "Error onVisibilityChanged...." + visible);
			}
        }
        
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int wid, int hei) {
        	try {
        		super.onSurfaceChanged(holder, format, wid, hei);
        		
        		// Pauses the worker until the next IteratDrav, which unpauses it after the size
        		// and resets are applied. This assumes Mule is non-null, as onCreate and
        		// onSurfaceCreated ensure.
        		Mule.setPause(true);
        		
        		DataCore.setHeight(hei);
            	DataCore.setWidth(wid);
            	
            	// These flags make the next draw pass run ResetSetting.ResetClass for the new
            	// size.
            	DataCore.setResetMule(true);
            	DataCore.setResetSlide(true);
            	
            	int Mx;
        	    int Mn;
        	    // For a 1080×1920 portrait surface, Mx is 1920 and Mn is 1080. The background
        	    // bitmap is sized by the longer side so it covers either orientation.
        	    if(hei > wid) {
        	    	Mx = hei;
        	    	Mn = wid;
        	    }else {
        	    	Mx = wid;
        	    	Mn = hei;
        	    }
            	
        		DataCore.setScreenMax(Mx);
            	DataCore.setScreenMin(Mn);
        		
        		WorkBitmap.setBagroundBitmap(Mx);
			} catch (Exception e) {
				Log.d("logo", "Error onSurfaceChanged....");
			}
        }
        
        SlideWallpaper Sld = null;
        
        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
        	try {
        		// An all-zero call is treated as a separate case and handed to
        		// SlideWallpaper.ModeView.
        		if(xOffset == 0 && yOffset == 0 && xStep == 0 && yStep == 0) {
            		SlideWallpaper.ModeView();
            	}else{
            		// Format is set by IteratDrav, and 2 means landscape, so horizontal scrolling
            		// is ignored in landscape.
            		if(DataCore.getFormat() != 2) { //Not Lendscape
            			DataCore.setXoffset(xOffset);
            			
            			// A new slide thread starts only when none exists or the previous one
            			// reports endwork. While one is running, only Xoffset is updated.
            			if(Sld == null || Sld.endwork) {
            				if(Sld != null) {
            					Sld.setRunning(false);
        	    				Sld.interrupt();
        	    				Sld = null;
            				}
            				Sld = new SlideWallpaper();
            				Sld.endwork = false;
            				Sld.start();
            			}
            		}
            	}
			} catch (Exception e) {
				Log.d("logo", "Error onOffsetsChanged....");
			}
        }
        
        
        @Override
        public void onTouchEvent(MotionEvent event) {
        	try {
        		super.onTouchEvent(event);
        		DataCore.setSignTouch(true);
        		DataCore.setTouchX(event.getX());
        		DataCore.setTouchY(event.getY());
        		
        		// Each action sets its own flag. This method never clears them, and they stay true
        		// until reset by other code.
        		if(event.getAction() == MotionEvent.ACTION_DOWN) {
        			DataCore.setTouchActionDown(true);
        		}
            	if(event.getAction() == MotionEvent.ACTION_UP) {
            		DataCore.setTouchActionUp(true);
            	}
            	if(event.getAction() == MotionEvent.ACTION_MOVE) {
        			DataCore.setTouchActionMove(true);
        		}
			} catch (Exception e) {
				Log.d("logo", "Error onTouchEvent....");
			}
        }
        
        
        
        
        public void IteratDrav() {
        	try {
            	final SurfaceHolder holder = getSurfaceHolder();
            	Canvas c = null;
            	try {
            		// Null when the surface is not ready; the frame is then skipped but the
            		// reschedule below still runs.
            		c = holder.lockCanvas();
            		if (c != null) {
            			
            			//работа с системой ======================================
            			int scmax;
            			int scmin;
            			int format;
            			int wid = c.getWidth();
            			int hei = c.getHeight();
            			// The same orientation rule as onSurfaceChanged. Format 1 (portrait) is
            			// used when height exceeds width; a square surface counts as landscape.
            			if(hei > wid) {
            				scmax = hei;
            				scmin = wid;
            				format = 1;//1-Portret ; 2-Landscape
            			}else{
            				scmax = wid;
            				scmin = hei;
            				format = 2;
            			}
            			
            			// The canvas is only valid until unlockCanvasAndPost below, so drawing
            			// code must read it within this pass.
            			DataCore.setCanvas(c);
                	    DataCore.setHeight(hei);
                    	DataCore.setWidth(wid);
                    	DataCore.setScreenMax(scmax);
                    	DataCore.setScreenMin(scmin);
                    	DataCore.setFormat(format);
            			//обновление настроек  ========
            	    	if(DataCore.getResetSetting()) {
            	    		DataCore.setResetSetting(false);
            	    		// Each reset flag is cleared before its reset runs, so it fires once
            	    		// per request.
            	    		ResetSetting.Reset();
            	    	}
                	    //обновление данных для запуска потока  ========
                	    if(DataCore.getResetMule()) {
                	    	DataCore.setResetMule(false);
                	    	ResetSetting.ResetClass();
                	    }
            			// запуск
                	    Mule.setPause(false);
                	    Accelero.Steit = true;
                	    // The background is drawn before MetodDraw so other layers appear on top
                	    // of it.
                	    DravBackg.Start();
            			GeneralClass.MetodDraw();
            		}
            	} finally {
            		if (c != null) holder.unlockCanvasAndPost(c);
            	}
        	}catch (Exception e) {
        		Log.d("logo", "Error IteratDrav....1");
        	}
        	
        	try {
        		// Removing first ensures at most one RunDraw is queued. Posting without delay lets
        		// the next frame run as soon as the handler is free.
        		DravHandle.removeCallbacks(RunDraw);
        		if (mVisible) {
        			DravHandle.post(RunDraw);
        		}
        	}catch (Exception e) {
        		Log.d("logo", "Error IteratDrav....2");
        	}
        }
    }
}
