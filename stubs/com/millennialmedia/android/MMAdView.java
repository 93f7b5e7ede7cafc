// Stand-in for the Millennial Media ad SDK, which can't be had here: a banner view that fetches
// nothing over the network and stays empty.
package com.millennialmedia.android;

import android.content.Context;
import android.view.View;

public class MMAdView extends View {

	public MMAdView(Context context) {
		super(context);
	}

	public void setApid(String apid) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}

	/** Asks for nothing: there is no ad server. */
	public void getAd() {
	}
}
