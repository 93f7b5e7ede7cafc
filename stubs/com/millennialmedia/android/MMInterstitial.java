// Stand-in for the Millennial Media ad SDK, which can't be had here: a full-screen ad that fetches
// nothing over the network and shows nothing.
package com.millennialmedia.android;

import android.content.Context;

public class MMInterstitial implements MMAd {

	private RequestListener listener;

	public MMInterstitial(Context context) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setApid(String apid) {
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	/** Completes at once: there is no ad server to ask. */
	public void fetch() {
		if (listener != null) {
			// Runs before fetch returns; the real SDK reports later, after its network request.
			listener.requestCompleted(this);
		}
	}

	/** Shows nothing. */
	public void display() {
	}
}
