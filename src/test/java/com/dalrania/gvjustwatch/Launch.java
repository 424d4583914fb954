package com.dalrania.gvjustwatch;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, not a test: hosts MainActivity as Android's launcher would and prints the URL its WebView loaded. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
