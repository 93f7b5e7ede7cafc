// Stand-in for the Millennial Media ad SDK, which can't be had here: an ad that a request completed.
package com.millennialmedia.android;

public interface MMAd {
}
