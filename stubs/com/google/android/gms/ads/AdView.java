// Stand-in for the AdMob SDK, which no registry here serves: a banner view that draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/** There is no ad server here: every load succeeds at once. */
	public void loadAd(AdRequest request) {
		if (listener != null) listener.onAdLoaded();
	}

	/** Lets the listener go, so a destroyed banner reports to nobody. */
	public void destroy() {
		listener = null;
	}
}
