// Stand-in for the Millennial Media ad SDK, which can't be had here: no network, shows no ads.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {

	private static final int DEFAULT_AD_ID = 1;

	/** Nothing to set up without the real SDK. */
	public static void initialize(Context context) {
	}

	public static int getDefaultAdId() {
		return DEFAULT_AD_ID;
	}
}
