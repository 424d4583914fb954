/*
 * Drives MainActivity under Robolectric through its JavaScript bridge objects, its buttons and its
 * WebViewClient, then checks the loaded URL, button visibility, toasts and ad state. Each test
 * gets a freshly set up activity from launch(). UnityAds.show only marks a placement as showing
 * and posts its start and finish callbacks to the main looper. So steps taken before
 * shadowOf(getMainLooper()).idle() see a video still in progress, and the assertions after it see
 * the reward outcome.
 */
package com.dalrania.gvjustwatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected at start-up and again after the continue button reloads the portal.
     */
    private static final String PORTAL = "https://portal.example/webview_v4.php";

    private MainActivity activity;
    private WebView webView;
    /**
     * The shadow records the last URL loaded, the registered JavaScript interfaces and the
     * WebViewClient, which is what every assertion reads.
     */
    private ShadowWebView page;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(R.id.webview);
        page = shadowOf(webView);
    }

    /**
     * Returns the object the activity registered under that JavaScript name, for example
     * "Android2". Callers cast it to the nested class, so a name that was never registered gives
     * null and the following call throws.
     */
    private Object script(String name) {
        return page.getJavascriptInterface(name);
    }

    @Test
    public void startShowsPortalWithAdsReadyAndBackDoesNothing() {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(PORTAL, page.getLastLoadedUrl());
        // All three reward buttons start hidden until a page script reveals them.
        for (int id : new int[] {R.id.bn_reward, R.id.bn_reward_speedup, R.id.bn_reward2}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertTrue(UnityAds.isReady("rewardedVideo"));
        assertTrue(activity.fbInterstitialAd.isAdLoaded());

        // The test expects back to be swallowed rather than finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageScriptHidesAndShowsBanner() {
        View banner = ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0);
        ((MainActivity.WebAppInterface8) script("Android8")).hideBannerFbJs();
        assertEquals(View.GONE, banner.getVisibility());
        ((MainActivity.WebAppInterface6) script("Android6")).showBannerFbJs();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void rewardedVideoLoadsRewardAndOffersContinue() {
        ((MainActivity.WebAppInterface2) script("Android2")).showAdFromJs2();
        activity.bnReward.performClick();
        // The first click's show marked "rewardedVideo" as showing, and its posted callbacks have
        // not run, so isReady is false here and this second click is expected to toast.
        activity.bnReward.performClick();
        assertEquals("No reward videos available! Try again later...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.bnReward.getVisibility());

        // Runs the posted onUnityAdsStart and then onUnityAdsFinish with COMPLETED, after which
        // the reward gateway URL is expected.
        shadowOf(getMainLooper()).idle();
        assertEquals("https://portal.example/system/gateways/video_reward.php?reward=video", page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.bnReward2.getVisibility());
        assertTrue(activity.bnReward2.isEnabled());
    }

    @Test
    public void speedUpVideoLoadsSpeedUpAndHidesItsButton() {
        ((MainActivity.WebAppInterface3) script("Android3")).showAdFromJs3();
        activity.bnRewardSpeed.performClick();
        assertEquals(View.VISIBLE, activity.bnReward2.getVisibility());

        shadowOf(getMainLooper()).idle();
        assertEquals("https://portal.example/index.php?c=speedup", page.getLastLoadedUrl());
        assertEquals(View.GONE, activity.bnRewardSpeed.getVisibility());
    }

    @Test
    public void continueReloadsPortalAndHidesButtons() {
        ((MainActivity.WebAppInterface2) script("Android2")).showAdFromJs2();
        ((MainActivity.WebAppInterface4) script("Android4")).showAdFromJs4();
        // Replaces the launch URL so that the assertion below can only pass if the continue click
        // reloaded the portal itself.
        webView.loadUrl("about:blank");
        activity.bnReward2.performClick();
        assertEquals(PORTAL, page.getLastLoadedUrl());
        assertEquals(View.GONE, activity.bnReward2.getVisibility());
        assertEquals(View.GONE, activity.bnReward.getVisibility());
    }

    @Test
    public void pageScriptRevealsButtons() throws InterruptedException {
        // Disabled first, so that the assertion at the end shows that showAdFromJs4 re-enables it.
        activity.bnReward2.setEnabled(false);
        // The bridge calls run off the main thread, as WebView calls do, so their effects are only
        // expected once the idle below has run whatever they posted.
        Thread javaBridge = new Thread(() -> {
            ((MainActivity.WebAppInterface2) script("Android2")).showAdFromJs2();
            ((MainActivity.WebAppInterface3) script("Android3")).showAdFromJs3();
            ((MainActivity.WebAppInterface4) script("Android4")).showAdFromJs4();
        });
        javaBridge.start();
        javaBridge.join();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.bnReward.getVisibility());
        assertEquals(View.VISIBLE, activity.bnRewardSpeed.getVisibility());
        assertEquals(View.VISIBLE, activity.bnReward2.getVisibility());
        assertTrue(activity.bnReward2.isEnabled());
    }

    @Test
    public void unityInterstitialShowsWhenReadyElseSaysLoading() {
        MainActivity.WebAppInterface unity = (MainActivity.WebAppInterface) script("Android");
        // The ad is ready, so it shows. That marks "video" as showing, and with no idle its finish
        // never runs, so the second call finds it not ready and is expected to toast "Loading!".
        unity.showAdFromJs();
        assertFalse(UnityAds.isReady("video"));
        assertNull(ShadowToast.getTextOfLatestToast());
        unity.showAdFromJs();
        assertEquals("Loading!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void audienceInterstitialShowsLoadsRenewsAndIsDestroyed() {
        MainActivity.WebAppInterface5 show = (MainActivity.WebAppInterface5) script("Android5");
        // Showing the ad that was loaded at launch uses it up, and calling again on the unloaded
        // ad is expected to load it.
        show.showAdFromJs5();
        assertFalse(activity.fbInterstitialAd.isAdLoaded());
        show.showAdFromJs5();
        assertTrue(activity.fbInterstitialAd.isAdLoaded());

        InterstitialAd first = activity.fbInterstitialAd;
        ((MainActivity.WebAppInterface7) script("Android7")).loadinterstitialjs();
        assertNotSame(first, activity.fbInterstitialAd);
        assertTrue(activity.fbInterstitialAd.isAdLoaded());
        activity.destroyFbAd();
        assertFalse(activity.fbInterstitialAd.isAdLoaded());
    }

    @Test
    public void linksOpenOutsideOrStayInWebView() {
        WebViewClient client = page.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://appo.link/offer"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://appo.link/offer"), outside.getData());

        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example.game"));
        assertEquals(Uri.parse("market://details?id=com.example.game"),
                shadowOf(activity).getNextStartedActivity().getData());

        // After this, startActivity throws ActivityNotFoundException when nothing resolves the
        // intent. A market link is then expected to fall back to loading the Play Store web URL in
        // the WebView.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example.game"));
        assertEquals("http://play.google.com/store/apps/details?id=com.example.game", page.getLastLoadedUrl());

        // Portal links return false, so the WebView loads them itself and no intent is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://portal.example/page.php"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void progressBarShowsWhileAPageLoads() {
        View progress = activity.findViewById(R.id.Pgbr);
        WebViewClient client = page.getWebViewClient();
        // Finished comes first so that the bar is hidden, which lets the next assertion show that
        // onPageStarted alone makes it visible.
        client.onPageFinished(webView, PORTAL);
        assertEquals(View.GONE, progress.getVisibility());
        client.onPageStarted(webView, PORTAL, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
