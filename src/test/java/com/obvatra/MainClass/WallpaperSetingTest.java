/*
 * Robolectric tests for the WallpaperSeting preference screen. They check which ad object it
 * prepares depending on the intent that opened it, and that every key exists and stores its
 * default and later changes in the WallpaperSeting file. They also check that the background list
 * shows each image with the stored one checked. Each test builds the activity with an intent and
 * drains the main looper, reads private fields by reflection, and passes stored values through
 * PreferenceSetting.InitPreference to see what the wallpaper would read.
 */
package com.obvatra.MainClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.obvatra.G3.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperSetingTest {
	/**
	 * Every key the screen must show; the list's row count is expected to equal this array's
	 * length, so a new preference needs its key here too.
	 */
	private static final String[] KEYS = {"bagroun", "status_slide", "speed_slide", "status_parallax",
			"part_show", "part_touch", "part_touchtyp", "part_size", "part_number", "part_speed", "part_color"};

	private static WallpaperSeting open(Intent intent) {
		WallpaperSeting screen = Robolectric.buildActivity(WallpaperSeting.class, intent).setup().get();
		// Draining the main looper runs anything the screen posted during setup before the test
		// looks at it.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/**
	 * Reads a private field by name; a renamed field throws NoSuchFieldException and fails the
	 * test.
	 */
	private static Object field(WallpaperSeting screen, String name) throws Exception {
		Field field = WallpaperSeting.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(screen);
	}

	@Test
	public void fromTheLauncherItShowsItsLoadedInterstitialOnBack() throws Exception {
		// An app_admode of 4 gives a loaded adPegeMod and leaves adPegeMil null.
		WallpaperSeting screen = open(new Intent().putExtra("app_admode", 4));
		InterstitialAd ad = (InterstitialAd) field(screen, "adPegeMod");
		assertTrue(ad.isLoaded());
		assertNull(field(screen, "adPegeMil"));
		// Back shows the loaded ad, which uses it up, and the screen then finishes.
		screen.onBackPressed();
		assertFalse(ad.isLoaded());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void fromTheWallpaperItFetchesTheOtherAdAndStoresEachDefaultAsInitPreferenceReadsIt()
			throws Exception {
		// With no extra the screen takes the other branch: adPegeMil is created and adPegeMod
		// stays null.
		WallpaperSeting screen = open(new Intent());
		assertNotNull(field(screen, "adPegeMil"));
		assertNull(field(screen, "adPegeMod"));
		assertEquals(KEYS.length, screen.getListView().getAdapter().getCount());
		for (String key : KEYS) assertNotNull(key, screen.findPreference(key));

		SharedPreferences prefs = screen.getSharedPreferences("WallpaperSeting", 0);
		// Defaults are stored on opening: list values as strings, and the colour as an int with no
		// alpha, 0x00FFFFFF.
		assertEquals("0", prefs.getString("bagroun", null));
		assertEquals("1", prefs.getString("speed_slide", null));
		assertEquals(0x00FFFFFF, prefs.getInt("part_color", 0));
		// The statics are moved away from their defaults first, so the asserts below prove
		// InitPreference read them from the file.
		PreferenceSetting.NUMBERPARTICLES = 0;
		PreferenceSetting.STATEPARALLAX = false;
		PreferenceSetting.InitPreference(prefs, null);
		assertEquals(50, PreferenceSetting.NUMBERPARTICLES);
		assertTrue(PreferenceSetting.STATEPARALLAX);
		assertEquals(0x00FFFFFF, PreferenceSetting.COLORPARTICLES);
	}

	@Test
	public void aChangeOfEachKindIsStoredUnderItsKeyAndReadBack() {
		WallpaperSeting screen = open(new Intent());
		((CheckBoxPreference) screen.findPreference("part_touch")).setChecked(false);
		((ListPreference) screen.findPreference("speed_slide")).setValue("5");
		((ListPreference) screen.findPreference("part_touchtyp")).setValue("1");
		((ListPreference) screen.findPreference("part_number")).setValue("100");
		((ListPreference) screen.findPreference("part_color")).setValue("65535");

		// Covers each kind of preference: a checkbox, lists whose strings are read back as ints,
		// and the colour list, whose decimal string 65535 is read back as 0x0000FFFF.
		PreferenceSetting.InitPreference(screen.getSharedPreferences("WallpaperSeting", 0), null);
		assertFalse(PreferenceSetting.TOUCHPARTICLES);
		assertEquals(5, PreferenceSetting.SPEED_SLIDE);
		assertEquals(1, PreferenceSetting.TYPTOUCHPARTICLES);
		assertEquals(100, PreferenceSetting.NUMBERPARTICLES);
		assertEquals(0x0000FFFF, PreferenceSetting.COLORPARTICLES);
	}

	@Test
	public void theBackgroundRowShowsItsIconAndItsDialogEachImageWithTheStoredOneChecked() {
		WallpaperSeting screen = open(new Intent());
		ListPreference bagroun = (ListPreference) screen.findPreference("bagroun");
		// With no recycled view, getView builds the preference's own row, holding a title and an
		// icon.
		View row = bagroun.getView(null, screen.getListView());
		assertEquals("Background", ((TextView) row.findViewById(R.id.text_widget_image_list)).getText());
		assertNotNull(((ImageView) row.findViewById(R.id.im_image_list_widget)).getDrawable());

		bagroun.setValue("2");
		// Clicking row 0 opens the background dialog, and draining the looper shows it before it
		// is fetched.
		screen.getPreferenceScreen().onItemClick(screen.getListView(), row, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListAdapter rows = dialog.getListView().getAdapter();
		int[] colours = {0xFF2A5DB0, 0xFF3C8D40, 0xFF7A1E2C};
		assertEquals(colours.length, rows.getCount());
		for (int i = 0; i < colours.length; i++) {
			View item = rows.getView(i, null, dialog.getListView());
			ImageView image = (ImageView) item.findViewById(R.id.image_list_item);
			// Pixel (0, 0) of each image must match its background's colour, and only the row for
			// the stored value 2 may be checked.
			assertEquals(colours[i], ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
			assertEquals(i == 2, ((CheckedTextView) item.findViewById(R.id.text_list_item)).isChecked());
		}

		// Choosing the second row must store its value, 1, as a string under bagroun.
		dialog.getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", screen.getSharedPreferences("WallpaperSeting", 0).getString("bagroun", null));
	}
}
