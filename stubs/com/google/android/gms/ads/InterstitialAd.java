// Stand-in for the AdMob SDK, which no registry here serves: a full-screen ad that draws nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded;

	public InterstitialAd(Context context) {}

	/**
	 * The ID is ignored here, unlike the SDK, which uses it for each load.
	 */
	public void setAdUnitId(String adUnitId) {}

	/** There is no ad server here: every load succeeds at once. */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Showing uses the ad up, as a real one is. */
	public void show() {
		loaded = false;
	}
}
