package com.obvatra.G3;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obvatra.MainClass.ActivityLive;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches ActivityLive and runs the live wallpaper as Android would, saving a PNG of
 * each under target/. Run with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// setupActivity brings the activity through create, start and resume, so its views are
		// laid out.
		Activity launcher = Robolectric.setupActivity(ActivityLive.class);
		View screen = launcher.getWindow().getDecorView();
		// createBitmap throws if the decor view has zero width or height.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		save(shot, "launcher.png");

		WallpaperHost host = new WallpaperHost();
		host.frames(1);
		// Gives the worker threads 1.5 s to move things before the frame that is saved.
		Thread.sleep(1500);
		host.frames(1);
		save(host.surface, "wallpaper.png");
		host.close();
	}

	private static void save(Bitmap bitmap, String name) throws Exception {
		// The target folder must exist, or FileOutputStream throws FileNotFoundException.
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + file.getAbsolutePath());
	}
}
