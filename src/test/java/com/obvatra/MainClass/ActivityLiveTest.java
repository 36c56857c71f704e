/*
 * Robolectric tests that open ActivityLive and press its buttons by their visible text, checking
 * the intent each one starts. click requires exactly one shown Button with the word, clicks it and
 * returns the next activity the shadow recorded. The remaining tests check the banner's visibility
 * and the custom toast.
 */
package com.obvatra.MainClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.obvatra.CoreWallpaper.CoreWrap;
import com.obvatra.G3.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityLiveTest {
	/**
	 * JUnit builds this anew for each test, so every test starts from a freshly set-up activity.
	 */
	private final ActivityLive activity = Robolectric.setupActivity(ActivityLive.class);

	/** Clicks the button with this word, as a user does, and returns what it started. */
	private Intent click(String word) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		// A word that matches no view, or several views, fails here with the word as the message,
		// instead of clicking the wrong view.
		assertEquals(word, 1, found.size());
		assertTrue(found.get(0) instanceof Button && found.get(0).isShown());
		found.get(0).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTheBannerOnceItsAdHasLoaded() {
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lanid_admob).getVisibility());
	}

	@Test
	public void setWallpaperAsksForThePreviewOfCoreWrapThenCloses() {
		Intent intent = click("Set wallpaper");
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
		assertEquals(new ComponentName(activity, CoreWrap.class), intent.getParcelableExtra(
				"android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
		// After asking for the preview, the activity finishes itself.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsOpenWithTheAdMobMode() {
		Intent intent = click("Settings");
		assertEquals(WallpaperSeting.class.getName(), intent.getComponent().getClassName());
		// The default of 8 means a missing extra fails the check instead of matching.
		assertEquals(4, intent.getIntExtra("app_admode", 8));
	}

	@Test
	public void shareOffersTheLinkUnderTheAppsName() {
		Intent chooser = click("Share");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.links_app_title_label), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensTheAppsLink() {
		Intent intent = click("Rate");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getString(R.string.links_app_title_label), intent.getDataString());
		// The link's last path segment is "details"; the Other apps link below ends in "developer"
		// instead.
		assertEquals("details", intent.getData().getLastPathSegment());
	}

	@Test
	public void otherAppsOpenTheDevelopersPage() {
		Intent intent = click("Other apps");
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("developer", intent.getData().getLastPathSegment());
	}

	@Test
	public void startToastShowsItsText() {
		activity.startToast(activity.getString(R.string.choose_app));
		assertTrue(ShadowToast.showedCustomToast(activity.getString(R.string.choose_app), R.id.textToast));
	}
}
