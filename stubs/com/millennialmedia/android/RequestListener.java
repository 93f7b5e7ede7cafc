// Stand-in for the Millennial Media ad SDK, which can't be had here: told when an ad request ends.
package com.millennialmedia.android;

public interface RequestListener {

	void requestCompleted(MMAd mmAd);

	/** Does nothing on completion; callers override what they need. */
	class RequestListenerImpl implements RequestListener {
		@Override
		public void requestCompleted(MMAd mmAd) {
		}
	}
}
