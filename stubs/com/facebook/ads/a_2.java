// Stand-in for the Facebook Audience Network SDK's Ad (shrunk name a_2): what the ad callbacks name.
package com.facebook.ads;

public interface a_2 {
}
