// Stand-in for the Millennial Media SDK, which no registry here serves.
package com.millennialmedia.android;

public interface RequestListener {
	void requestCompleted(MMAd ad);

	void requestFailed(MMAd ad, MMException e);

	class RequestListenerImpl implements RequestListener {
		public void requestCompleted(MMAd ad) {}

		public void requestFailed(MMAd ad, MMException e) {}
	}
}
