package com.obvatra.G3;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.android.internal.view.BaseSurfaceHolder;
import com.obvatra.CoreWallpaper.CoreWrap;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Plays the wallpaper host's part, which Robolectric lacks: a surface backed by a Bitmap,
 * an accelerometer, the system's calls to CoreWrap's engine, and frames run one at a time.
 */
public class WallpaperHost {
	public final Bitmap surface;
	public final CoreWrap service;
	public final WallpaperService.Engine engine;
	public final SensorManager sensors;
	public final BaseSurfaceHolder holder = new BaseSurfaceHolder() {
		// The engine draws straight onto surface; unlocking does nothing, so each frame is in the
		// bitmap at once.
		public Canvas lockCanvas() { return new Canvas(surface); }
		public void unlockCanvasAndPost(Canvas canvas) {}
		public boolean isCreating() { return false; }
		public void setKeepScreenOn(boolean screenOn) {}
		public void onUpdateSurface() {}
		public void onRelayoutContainer() {}
		public boolean onAllowLockCanvas() { return true; }
	};

	/** A 480x800 portrait screen. */
	public WallpaperHost() throws Exception {
		this(480, 800);
	}

	public WallpaperHost(int width, int height) throws Exception {
		surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
		// Added so getDefaultSensor finds an accelerometer for the engine to listen to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		service = Robolectric.setupService(CoreWrap.class);
		engine = service.onCreateEngine();
		Field field = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
		field.setAccessible(true);
		// Planted through reflection so the engine's getSurfaceHolder returns this holder.
		field.set(engine, holder);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		// Offsets are sent before the wallpaper is shown, so the first frame starts centred.
		offsets(0.5f);
		engine.onVisibilityChanged(true);
	}

	/** The launcher's page position, from 0 (first page) to 1 (last), with five pages. */
	public void offsets(float xOffset) {
		// A step of 0.25 means five pages. The pixel offset covers 320, so 0.5 gives -160.
		engine.onOffsetsChanged(xOffset, 0, 0.25f, 0, (int) (-xOffset * 320), 0);
	}

	/** Runs the next n frames; each one posts the next. */
	public void frames(int n) {
		// Runs exactly one queued task, and each frame queues the next one.
		for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).runOneTask();
	}

	/** The settings file that WallpaperSeting writes and the wallpaper reads. */
	public static SharedPreferences.Editor settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("WallpaperSeting", 0).edit();
	}

	/** Waits up to five seconds for the worker threads to bring the condition about. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 tries 10 ms apart is five seconds; the condition is checked once more before
		// failing.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Thread.sleep(10);
		if (!condition.getAsBoolean()) throw new AssertionError("timed out");
	}

	public void tilt(float x, float y) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {x, y, 9.8f}).build());
	}

	public void tap(float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Hides the wallpaper and lets the service go, as the system does when it is replaced. */
	public void close() {
		// Same order as the system: hidden, surface gone, engine, then service.
		engine.onVisibilityChanged(false);
		engine.onSurfaceDestroyed(holder);
		engine.onDestroy();
		service.onDestroy();
	}
}
