/*
 * Robolectric tests for the particle layer that drive the wallpaper through WallpaperHost and read
 * the static Particle.Parti array directly. One test watches particles rise and fade over time and
 * react to a tap. One turns touch off and then particles off. One places two particles by hand on
 * either side of a tap and runs single GeneralParticle ticks to read the direction each is pushed.
 */
package com.obvatra.EffectsDecor.Particle;

import static com.obvatra.G3.WallpaperHost.settings;
import static com.obvatra.G3.WallpaperHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.obvatra.CoreWallpaper.DataCore;
import com.obvatra.G3.WallpaperHost;
import com.obvatra.MainClass.PreferenceSetting;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParticleTest {
	private WallpaperHost host;

	private static Particle[] live() {
		// Only the first NUMBERPARTICLES slots are checked, so any later slots of the array are
		// ignored.
		return Arrays.copyOf(Particle.Parti, PreferenceSetting.NUMBERPARTICLES);
	}

	@After
	public void close() {
		if (host != null) host.close();
	}

	@Test
	public void particlesDriftUpwardFadeAndAnswerATap() throws Exception {
		host = new WallpaperHost();
		host.frames(1);
		float start = Particle.Parti[0].KordY;
		// Waits until particle 0 has moved, then snapshots the first 50 particles.
		waitFor(() -> Particle.Parti[0].KordY != start);
		float[] y = new float[50];
		int[] alpha = new int[50];
		for (int i = 0; i < 50; i++) {
			y[i] = Particle.Parti[i].KordY;
			alpha[i] = Particle.Parti[i].Alpha;
		}
		Bitmap before = host.surface.copy(Bitmap.Config.ARGB_8888, false);
		Thread.sleep(200);
		int rose = 0, faded = 0;
		for (int i = 0; i < 50; i++) {
			if (Particle.Parti[i].KordY < y[i]) rose++;
			if (Particle.Parti[i].Alpha != alpha[i]) faded++;
		}
		// Allows up to ten of the 50 particles not to have risen or changed alpha within the 200
		// ms.
		assertTrue(rose > 40 && faded > 40);
		host.frames(1);
		assertFalse(host.surface.sameAs(before));

		host.tap(240, 400);
		waitFor(() -> Arrays.stream(live()).anyMatch(p -> p.FlagTouch));
	}

	@Test
	public void withoutParticlesOrTouchNothingAnswers() throws Exception {
		settings().putBoolean("part_touch", false).commit();
		host = new WallpaperHost();
		host.frames(1);
		host.tap(240, 400);
		// DataCore's touch flag clears once the tap has been handled; the short pause after it
		// leaves time for any reaction before checking that none took place.
		waitFor(() -> !DataCore.getTouchActionDown());
		Thread.sleep(50);
		assertFalse(Arrays.stream(live()).anyMatch(p -> p.FlagTouch));

		settings().putBoolean("part_show", false).commit();
		host.frames(1);
		Bitmap still = host.surface.copy(Bitmap.Config.ARGB_8888, false);
		Thread.sleep(100);
		host.frames(1);
		// With particles off, two frames taken 100 ms apart are identical.
		assertTrue(host.surface.sameAs(still));
	}

	/** Places two particles either side of the point under the finger and runs one tick. */
	private void tapBetween(float worldX, float screenX) {
		// Positions are in canvas coordinates, which are the screen x plus the shift: with a
		// centred shift of 160, screen x 240 becomes 400.
		Particle.Parti[0].KordX = worldX - 100;
		Particle.Parti[1].KordX = worldX + 100;
		for (int i = 0; i < 2; i++) {
			Particle.Parti[i].KordY = 400;
			Particle.Parti[i].FlagTouch = false;
		}
		host.tap(screenX, 400);
		GeneralParticle.MetodThread();
	}

	@Test
	public void aTapPushesAwayOrPullsInFromThePointUnderTheFinger() throws Exception {
		host = new WallpaperHost();
		waitFor(() -> !DataCore.getResetSlide());
		host.frames(1);
		// The engine is hidden first, and the test then pauses, so that the ticks called by hand
		// below are the ones observed.
		host.engine.onVisibilityChanged(false);
		Thread.sleep(50);

		tapBetween(160 + 240, 240);
		// Type 0 pushes away: the left particle gets a negative X speed and the right one a
		// positive speed. Type 1 below reverses both.
		assertTrue(Particle.Parti[0].multiX < 0 && Particle.Parti[1].multiX > 0);

		PreferenceSetting.TYPTOUCHPARTICLES = 1;
		tapBetween(160 + 240, 240);
		assertTrue(Particle.Parti[0].multiX > 0 && Particle.Parti[1].multiX < 0);

		// With slide off the background stays centred whatever page the host is on.
		PreferenceSetting.TYPTOUCHPARTICLES = 0;
		PreferenceSetting.STATUS_SLIDE = false;
		// TranslatX is set to the first page, but with slide off the tap is still shifted by
		// TranslatN, 160.
		DataCore.setTranslatX(0);
		assertEquals(160, DataCore.getTranslatN(), 0);
		tapBetween(160 + 240, 240);
		assertTrue(Particle.Parti[0].multiX < 0 && Particle.Parti[1].multiX > 0);

		// In landscape the canvas moves on Y instead, so the tap does too.
		DataCore.setFormat(2);
		for (int i = 0; i < 2; i++) {
			Particle.Parti[i].KordX = 400;
			Particle.Parti[i].KordY = 160 + 240 - 100 + i * 200;
			Particle.Parti[i].FlagTouch = false;
		}
		host.tap(400, 240);
		GeneralParticle.MetodThread();
		// Restored before the assert, so a failing assert cannot leave format 2 set for later
		// tests.
		DataCore.setFormat(1);
		assertTrue(Particle.Parti[0].multiY < 0 && Particle.Parti[1].multiY > 0);
	}
}
