// Stand-in for the Audience Network SDK (not served by any registry here): why an ad failed to load.
package com.facebook.ads;

/**
 * This class is empty, while the SDK's AdError gives an error code and message.
 */
public class AdError {
}
