/*
 * Hosts a WebView that shows a remote portal page and lets that page drive ads and reward buttons.
 * onCreate starts Unity Ads, Facebook Audience Network and OneSignal, wires the three buttons and
 * the banner, and registers eight JavaScript bridge objects. Page script calls the bridges, which
 * post work to the UI thread to show or hide buttons, play a Unity video or Facebook interstitial,
 * or load or hide the banner. A completed Unity video makes the WebView load a reward URL and
 * reveals bnReward2, whose click reloads the portal page and hides the reward buttons.
 */
package com.dalrania.gvjustwatch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.onesignal.OneSignal;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class MainActivity extends AppCompatActivity {
    //UNITY
    private String GameID = "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityAds.initialize in onCreate; false requests live ads rather than test ads.
     */
    private boolean testMode = false;
    /**
     * Unity placement shown by displayLoadedAd; the next two are used by DisplayRewardedAd and
     * showAd_speedup respectively.
     */
    private String interstitialAdPlacement = "video";
    private String placementId = "rewardedVideo";
    private String placementId2 = "speedup";

    //INTERSTITIAL
    InterstitialAd fbInterstitialAd;

    /**
     * bnReward plays the rewarded video, bnRewardSpeed plays the speedup video, and bnReward2
     * reloads the portal page; their visibility is toggled by the JavaScript bridges and by the
     * Unity finish callbacks.
     */
    ImageButton bnReward, bnReward2, bnRewardSpeed;
    // Add a member variable for the AdView.
    private AdView adView;
    private WebView webView;
    private ProgressBar progressBar;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //UNITY
        UnityAds.initialize(MainActivity.this, GameID, testMode);

        //INTERSTITIAL
        AudienceNetworkAds.initialize(this); //Init Facebook Audience Network
        // Runs after AudienceNetworkAds.initialize and creates the first fbInterstitialAd, which
        // showInterstitial, destroyFbAd and onDestroy rely on.
        loadInterstitial();

        // Notifications that arrive while the app is in front are shown as system notifications
        // rather than dialogs.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
//INIT BUTTONS
        bnReward2 = findViewById(R.id.bn_reward2);
        // bnReward2 is looked up first because the speedup listener and both Unity finish
        // callbacks touch it.
        bnReward = findViewById(R.id.bn_reward);
        // Capture button clicks
        bnReward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DisplayRewardedAd();
            }
        });

        bnRewardSpeed = findViewById(R.id.bn_reward_speedup);
        bnRewardSpeed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showAd_speedup();
                // bnReward2 is revealed as soon as the speedup button is tapped, whether or not a
                // video was ready or finished.
                bnReward2.setVisibility(View.VISIBLE);
                bnReward2.setEnabled(true);
            }
        });
        bnReward2.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View view) {
                // webView is only assigned further down, but clicks can only arrive after onCreate
                // returns, so the field is set by then.
                webView.loadUrl("https://portal.example/webview_v4.php");
                bnReward2.setVisibility(View.GONE);
                bnReward.setVisibility(View.GONE);
            }
        });
//BANNER
      adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
     // The banner is added in code, so activity_main must contain a LinearLayout with this id.
     LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.Pgbr);


        // Each object becomes a global in page script (Android through Android8); only its
        // @JavascriptInterface methods are callable, and they run off the UI thread, which is why
        // the bridges go through runOnUiThread.
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.addJavascriptInterface(new WebAppInterface2(this), "Android2");
        webView.addJavascriptInterface(new WebAppInterface3(this), "Android3");
        webView.addJavascriptInterface(new WebAppInterface4(this), "Android4");
        webView.addJavascriptInterface(new WebAppInterface5(this), "Android5");
        webView.addJavascriptInterface(new WebAppInterface6(this), "Android6");
        webView.addJavascriptInterface(new WebAppInterface7(this), "Android7");
        webView.addJavascriptInterface(new WebAppInterface8(this), "Android8");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing this substring anywhere is handed to an outside app through
                // ACTION_VIEW, and the WebView does not load it.
                if (url.contains("appo.link")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    MainActivity.this.startActivity(intent);
                    return true;
                }

                // market: links are sent to whatever app handles them, normally the Play Store.
                if (Uri.parse(url).getScheme().equals("market")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // The WebView was inflated by this activity, so its context is the
                        // activity and can start the intent.
                        Activity host = (Activity) view.getContext();
                        host.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        // if the Google Play was not installed we try to open the selected package in the browser
                        Uri uri = Uri.parse(url);
                        view.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());

                        return true;
                    }
                }
                // Returning false lets the WebView load every other URL itself.
                return false;

            }
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is shown while a page loads and hidden again in onPageFinished.
                progressBar.setVisibility(View.VISIBLE);
            }
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });

         webView.loadUrl("https://portal.example/webview_v4.php");

        // JavaScript must be on for the portal page to reach the bridges registered above.
        webView.getSettings().setJavaScriptEnabled(true);
    } // Oncreate end

//INTERSTITIAL

    void showInterstitial() {
        // If the ad is not ready, this only starts a load and nothing is shown; the page must call
        // again later to actually display it.
        if (fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        } else {
            fbInterstitialAd.loadAd();
        }
    }

    private void loadInterstitial() {
        // The previous ad is destroyed before the field is replaced so it is released, not just
        // dropped.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        fbInterstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        fbInterstitialAd.loadAd();
    }

    private void hideBanner(){
        adView.setVisibility(View.GONE);
    }
    private void showBanner(){
        adView.setVisibility(View.VISIBLE);
        // Each reveal requests a fresh banner ad.
        adView.loadAd();
    }
// DisplayRewardedAd
    public void DisplayRewardedAd() {
        // Shows first, then installs the listener; UnityAds holds a single listener, so whichever
        // of the three show methods ran last decides how a finish is handled.
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(MainActivity.this, placementId);
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                }
                @Override
                public void onUnityAdsStart(String placementId) {
                }
                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    // Only a fully watched video grants the reward; skipped or failed videos leave
                    // the buttons unchanged.
                    if (finishState.equals(UnityAds.FinishState.COMPLETED)){
                        webView.loadUrl("https://portal.example/system/gateways/video_reward.php?reward=video");
                        bnReward.setVisibility(View.GONE);
                        bnReward2.setVisibility(View.VISIBLE);
                        bnReward2.setEnabled(true);
                    }
                    else if (finishState.equals(UnityAds.FinishState.SKIPPED)){
                        // No Skip Reward
                    }
                    else if (finishState.equals(UnityAds.FinishState.ERROR)){
                        // Error
                    }
                }
                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "No reward videos available! Try again later...", Toast.LENGTH_SHORT).show();
            // With no video ready, bnReward is hidden until the page shows it again through
            // Android2.
            bnReward.setVisibility(View.GONE); // Remove bar button
        }
    }
//showAd_speedup
    private void showAd_speedup() {
        // Same flow as DisplayRewardedAd, but on failure bnRewardSpeed stays visible so the user
        // can retry.
        if (UnityAds.isReady(placementId2)) {
            UnityAds.show(MainActivity.this, placementId2);
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                }
                @Override
                public void onUnityAdsStart(String placementId) {
                }
                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    if (finishState.equals(UnityAds.FinishState.COMPLETED)){
                        // The speedup reward is granted by loading this portal URL in the WebView.
                        webView.loadUrl("https://portal.example/index.php?c=speedup");
                        bnRewardSpeed.setVisibility(View.GONE); // Remove bar button
                        bnReward2.setVisibility(View.VISIBLE);
                        bnReward2.setEnabled(true);
                    }
                    else if (finishState.equals(UnityAds.FinishState.SKIPPED)){
                        //no skip reward
                    }
                    else if (finishState.equals(UnityAds.FinishState.ERROR)){
                        // Error
                    }
                }
                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "No reward videos available! Try again later...", Toast.LENGTH_SHORT).show();
        }
    }

    //interstitial ad
    public void displayLoadedAd() {
        // Called from the Android bridge thread, so the Unity calls are moved onto the UI thread;
        // its listener ignores every outcome, so this video grants nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UnityAds.isReady(interstitialAdPlacement)) {
                    UnityAds.show(MainActivity.this, interstitialAdPlacement);
                    // Listener
                    UnityAds.setListener(new IUnityAdsListener() {
                        @Override
                        public void onUnityAdsReady(String placementId) {
                        }

                        @Override
                        public void onUnityAdsStart(String placementId) {
                        }

                        @Override
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

                        }

                        @Override
                        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                        }


                    });

                } else {
                    // Shown when the placement has not finished loading; the page can call
                    // showAdFromJs again.
                    Toast.makeText(getApplicationContext(), "Loading!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * These wrappers let bridge calls from a background thread reach the Facebook ad and banner
     * methods on the UI thread.
     */
    public void displayFbAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showInterstitial();

            }
        });
    }
    public void destroyFbAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Leaves fbInterstitialAd referring to the destroyed ad until loadFbAd creates a
                // new one.
                fbInterstitialAd.destroy();

            }
        });
    }
    public void loadFbAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadInterstitial();

            }
        });
    }

    public void hideBannerFb() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideBanner();

            }
        });
    }
    public void displayBannerFb() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBanner();

            }
        });
    }
//Interface 0
    public class WebAppInterface {
        Context mContext;
        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }
        /**
         *  Show Interstitial Ad at webview javascript calling
         */
        @JavascriptInterface
        public void showAdFromJs() {
            // Unity video with no reward handling, triggered by page script through
            // Android.showAdFromJs().
            displayLoadedAd();
        }
    }
//Interface 2
    public class WebAppInterface2 {
        Context mContext;
        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface2(Context c) {
            mContext = c;
        }
        /**
         *  Show reward button at webview javascript calling
         */
        @JavascriptInterface
        public void showAdFromJs2() {
            // Reveals and enables the rewarded-video button for the page.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bnReward.setVisibility(View.VISIBLE);
                    bnReward.setEnabled(true);
                }
            });
        }
    }
//Interface 3
    public class WebAppInterface3 {
        Context mContext;
        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface3(Context c) {
            mContext = c;
        }
        /**
         *  Show speedup button at webview javascript calling
         */
        @JavascriptInterface
        public void showAdFromJs3() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reveals and enables the speedup button for the page.
                    bnRewardSpeed.setVisibility(View.VISIBLE);
                    bnRewardSpeed.setEnabled(true);
                }
            });
        }
    }
//Interface 4
    public class WebAppInterface4 {
        Context mContext;
        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface4(Context c) {
            mContext = c;
        }
        /**
         *  Show second reward button at webview javascript calling
         */
        @JavascriptInterface
        public void showAdFromJs4() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Lets the page offer the reload button without a video being watched.
                    bnReward2.setVisibility(View.VISIBLE);
                    bnReward2.setEnabled(true);
                }
            });
        }
    }
//Interface 5
    public class WebAppInterface5 {
        Context mContext;
        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface5(Context c) {
            mContext = c;
        }
        /**
         *  Show Facebook Interstitial Ad at webview javascript calling
         */
        @JavascriptInterface
        public void showAdFromJs5() {
            // Shows the Facebook interstitial if loaded, otherwise starts loading it.
            displayFbAd();
        }
    }
//Interface 6
    public class WebAppInterface6 {
        Context mContext;
        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface6(Context c) {
            mContext = c;
        }
        /**
         *  Show Banner Ad at webview javascript calling
         */
        @JavascriptInterface
        public void showBannerFbJs() {
            // Makes the banner visible and requests a new ad.
            displayBannerFb();
        }
    }
//Interface 7
    public class WebAppInterface7 {
        Context mContext;
        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface7(Context c) {
            mContext = c;
        }
        /**
         *  Load interstitial Ad at webview javascript calling
         */
        @JavascriptInterface
        public void loadinterstitialjs() {
            // Destroys any current interstitial and starts loading a new one.
            loadFbAd();
        }
    }
//Interface 8
    public class WebAppInterface8 {
        Context mContext;
        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface8(Context c) {
            mContext = c;
        }
        /**
         *  Hide Banner Ad at webview javascript calling
         */
        @JavascriptInterface
        public void hideBannerFbJs() {
            // Hides the banner without destroying it, so displayBannerFb can bring it back.
            hideBannerFb();
        }
    }

    /**
     * Releases both Facebook ad objects before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        // When activity is destroyed, the ad has to be destroyed.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * super is never called, so Back neither finishes the activity nor navigates the WebView back.
     */
    @Override
    public void onBackPressed() {
        // Nothing happen if backpressed
    }
}
