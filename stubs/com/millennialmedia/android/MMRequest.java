// Stand-in for the Millennial Media ad SDK, which can't be had here: an ad request with no targeting.
package com.millennialmedia.android;

public class MMRequest {
}
