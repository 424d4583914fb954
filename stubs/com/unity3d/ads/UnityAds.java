// Stand-in for the Unity Ads SDK, which no registry here serves and which is an ad service that is not rebuilt:
// no video is fetched or played. A shown placement reports start and completion later on the main thread,
// to the listener set at that time, and is not ready while it shows.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { }

    private static boolean initialized;
    private static final Set<String> showing = new HashSet<>();
    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        initialized = true;
        showing.clear();
    }

    public static boolean isReady(String placementId) {
        return initialized && !showing.contains(placementId);
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void show(Activity activity, final String placementId) {
        showing.add(placementId);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (listener != null) listener.onUnityAdsStart(placementId);
        });
        main.post(() -> {
            showing.remove(placementId);
            if (listener != null) listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
