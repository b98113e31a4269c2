// Stand-in for the Audience Network SDK (not served by any registry here): an ad the listeners are told about.
package com.facebook.ads;

/**
 * This Ad interface is empty, while the SDK's Ad declares methods such as loadAd and destroy.
 */
public interface Ad {
}
