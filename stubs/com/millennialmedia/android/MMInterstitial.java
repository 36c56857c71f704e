// Stand-in for the Millennial Media SDK, which no registry here serves: a full-screen ad that draws nothing.
package com.millennialmedia.android;

import android.content.Context;

public class MMInterstitial implements MMAd {
	private RequestListener listener;

	public MMInterstitial(Context context) {}

	public void setApid(String apid) {}

	public void setMMRequest(MMRequest request) {}

	public void setListener(RequestListener requestListener) {
		listener = requestListener;
	}

	/** There is no ad server here: every fetch succeeds at once. */
	public void fetch() {
		if (listener != null) listener.requestCompleted(this);
	}

	public void display() {}
}
