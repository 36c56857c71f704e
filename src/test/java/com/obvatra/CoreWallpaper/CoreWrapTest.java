/*
 * Robolectric tests that drive CoreWrap's engine through WallpaperHost and check what lands on the
 * surface bitmap and in DataCore. Most start the engine and wait for the slide flag to clear, so
 * the position has settled, then run single frames and compare pixel colours within a tolerance.
 * Settings are written to the WallpaperSeting preferences before or during a test. close() tears
 * the host down and puts DataCore's format back to portrait, because DataCore's static state
 * outlives each test.
 */
package com.obvatra.CoreWallpaper;

import static com.obvatra.G3.WallpaperHost.settings;
import static com.obvatra.G3.WallpaperHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;

import com.obvatra.EffectsDecor.Particle.Particle;
import com.obvatra.EffectsDecor.Particle.ParticleBitmap;
import com.obvatra.G3.WallpaperHost;
import com.obvatra.MainClass.PreferenceSetting;
import com.obvatra.MainClass.ResetSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreWrapTest {
	private WallpaperHost host;

	/** Starts the wallpaper without particles, so that a frame is the background alone. */
	private Bitmap background() throws Exception {
		settings().putBoolean("part_show", false).commit();
		host = new WallpaperHost();
		// setSmoothSlide clears the reset flag on its first step after a size change and jumps
		// TranslatX to its place, so once this reads false the centred position, 0.5 * 320 = 160,
		// is in force.
		waitFor(() -> !DataCore.getResetSlide());
		return frame();
	}

	private Bitmap frame() {
		// Runs one queued frame, then copies the surface so frames drawn later into the same
		// bitmap cannot change the returned snapshot.
		host.frames(1);
		return host.surface.copy(Bitmap.Config.ARGB_8888, false);
	}

	private static void assertNear(int expected, int actual) {
		// Sums the red, green and blue differences and ignores alpha; the total must be under 24.
		// For example, 0xFF3C8D40 against 0xFF3E8A41 gives 2 + 3 + 1 = 6 and passes. On failure
		// the message is the actual colour in hex.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual))
				+ Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
	}

	@After
	public void close() {
		if (host != null) host.close();
		// A landscape frame leaves its format behind, and the next host's offsets would be ignored.
		DataCore.setFormat(1);
	}

	@Test
	public void framesShowTheChosenBackgroundCoveringTheSurfaceAndRepeatOnlyWhileVisible() throws Exception {
		settings().putString("bagroun", "1").commit();
		Bitmap frame = background();
		for (int[] xy : new int[][] {{0, 0}, {479, 0}, {0, 799}, {479, 799}}) {
			assertNear(0xFF3C8D40, frame.getPixel(xy[0], xy[1]));
		}
		assertNear(0xFF1F4A22, frame.getPixel(340, 480));
		// A visible engine keeps its next frame posted on the main looper, so the looper is not
		// idle; hiding must remove that post.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());

		host.engine.onVisibilityChanged(false);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void inLandscapeTheBackgroundIsCentredOnTheShortSide() throws Exception {
		settings().putString("bagroun", "1").putBoolean("part_show", false).commit();
		host = new WallpaperHost(800, 480);
		waitFor(() -> !DataCore.getResetSlide());
		Bitmap frame = frame();
		// With an 800 by 480 surface the two sample points, x 245 and x 555, lie symmetric about
		// the centre x of 400.
		assertNear(0xFF1F4A22, frame.getPixel(245, 240));
		assertNear(0xFF1F4A22, frame.getPixel(555, 240));
	}

	@Test
	public void aBackgroundThatFailsToLoadIsNotTriedForever() throws Exception {
		host = new WallpaperHost();
		settings().putString("bagroun", "9").commit();
		// Reset runs on its own daemon thread with the background set to a value it cannot load.
		// The test only checks that it ends within five seconds, so endless retrying fails the
		// test instead of hanging the run.
		Thread reset = new Thread(ResetSetting::Reset);
		reset.setDaemon(true);
		reset.start();
		reset.join(5000);
		assertFalse(reset.isAlive());
	}

	@Test
	public void aSurfaceMadeAgainIsDrawnOnAndHidingStillStopsTheSensor() throws Exception {
		background();
		// The surface is destroyed before hiding, to check that hiding without a surface still
		// unregisters the sensor listener.
		host.engine.onSurfaceDestroyed(host.holder);
		host.engine.onVisibilityChanged(false);
		assertTrue(shadowOf(host.sensors).getListeners().isEmpty());

		host.engine.onSurfaceCreated(host.holder);
		host.engine.onSurfaceChanged(host.holder, PixelFormat.RGBA_8888, 480, 800);
		// Cleared to transparent, so a non-zero pixel can only come from a frame drawn after the
		// surface was made again.
		host.surface.eraseColor(0);
		host.engine.onVisibilityChanged(true);
		assertNotEquals(0, host.surface.getPixel(0, 0));
	}

	@Test
	public void offsetsEaseTheBackgroundToItsPageUnlessSlideIsOff() throws Exception {
		Bitmap centred = background();
		assertEquals(160, DataCore.getTranslatX(), 0);
		host.offsets(0);
		// The first wait proves the move has begun, and the check after it proves it has not yet
		// reached 0. Together they show the position eases through values between 160 and 0
		// instead of jumping.
		waitFor(() -> DataCore.getTranslatX() < 160);
		assertTrue(DataCore.getTranslatX() > 0);
		waitFor(() -> DataCore.getTranslatX() == 0);
		Bitmap firstPage = frame();
		// At TranslatX 0 the picture sits 160 further right than when centred, so what was at x
		// 100 now shows at x 260.
		assertNear(centred.getPixel(100, 330), firstPage.getPixel(260, 330));

		settings().putBoolean("status_slide", false).commit();
		// With slide off the frame matches the centred one, even though TranslatX was left at the
		// first page.
		assertTrue(frame().sameAs(centred));

		settings().putBoolean("status_slide", true).commit();
		// All-zero offsets, including a zero page step, leave the frame centred, although an
		// xOffset of 0 would otherwise mean the first page.
		host.engine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
		assertTrue(frame().sameAs(centred));
	}

	@Test
	public void slideStepsAShareOfTheWaySetBySpeedAndJumpsAfterASizeChange() {
		DataCore.setScreenMax(800);
		DataCore.setScreenMin(480);
		DataCore.setXoffset(0);
		DataCore.setTranslatX(160);
		DataCore.setResetSlide(false);
		SlideWallpaper slide = new SlideWallpaper();
		PreferenceSetting.SPEED_SLIDE = 1;
		slide.setSmoothSlide();
		// Moving from 160 toward place 0 at speed 1, the step is 160 / 10 + 1 = 17, giving 143. At
		// speed 5 the step is 143 * 5 / 10 + 1 = 72.5, giving 70.5.
		assertEquals(143, DataCore.getTranslatX(), 0.01);
		PreferenceSetting.SPEED_SLIDE = 5;
		slide.setSmoothSlide();
		assertEquals(70.5, DataCore.getTranslatX(), 0.01);
		assertFalse(slide.endwork);

		DataCore.setXoffset(1);
		DataCore.setResetSlide(true);
		slide.setSmoothSlide();
		// With reset set, the position jumps straight to 1 * 320 = 320, and arriving sets endwork.
		assertEquals(320, DataCore.getTranslatX(), 0.01);
		assertTrue(slide.endwork);
	}

	@Test
	public void tiltEasesTheBackgroundUpToItsMaximumOffsetOnlyWithParallaxOn() throws Exception {
		settings().putBoolean("status_parallax", false).commit();
		Bitmap level = background();
		host.tilt(5, 0);
		Thread.sleep(100);
		// With parallax off, a tilt followed by a pause leaves the offset at zero.
		assertEquals(0, DataCore.getAccelOffsetX(), 0);

		settings().putBoolean("status_parallax", true).commit();
		// Hiding and showing again comes before the next tilt, so that the parallax change is in
		// force when the tilt arrives.
		host.engine.onVisibilityChanged(false);
		host.engine.onVisibilityChanged(true);
		host.tilt(5, 0);
		waitFor(() -> DataCore.getAccelOffsetX() > 0);
		// The offset eases: just after it first rises it is still below 50.
		assertTrue(DataCore.getAccelOffsetX() < 50);
		host.tilt(30, 0);
		waitFor(() -> DataCore.getAccelOffsetX() > 95);
		// A larger tilt drives the offset past 95 but never beyond DataCore's maximum.
		assertTrue(DataCore.getAccelOffsetX() <= DataCore.getAccelMaxOffset());
		assertFalse(frame().sameAs(level));

		settings().putBoolean("status_parallax", false).commit();
		host.engine.onVisibilityChanged(false);
		assertTrue(shadowOf(host.sensors).getListeners().isEmpty());
	}

	@Test
	public void aStoredChangeShowsOnTheNextFrame() throws Exception {
		host = new WallpaperHost();
		host.frames(1);
		// Kept so the test can show that changing part_number puts a new particle in slot 0.
		Particle first = Particle.Parti[0];
		settings().putString("bagroun", "2").putInt("part_color", 0xFFFF00).putInt("part_size", 100)
				.putInt("part_number", 20).commit();
		assertNear(0xFF7A1E2C, frame().getPixel(479, 799));
		// A part_size of 100 gives a sprite 50 pixels wide, and its centre pixel carries the
		// stored colour.
		assertEquals(50, ParticleBitmap.SPRITE.getWidth());
		assertNear(0xFFFFFF00, ParticleBitmap.SPRITE.getPixel(25, 25));
		assertNotSame(first, Particle.Parti[0]);
		assertEquals(20, PreferenceSetting.NUMBERPARTICLES);
	}
}
