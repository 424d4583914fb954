// Stand-in for the Audience Network SDK, which no registry here serves and which is an ad service that is not
// rebuilt: there is no ad server to set up.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
