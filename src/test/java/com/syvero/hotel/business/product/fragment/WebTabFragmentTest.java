/*
 * Checks that WebTabFragment.newInstance hands its bundle to the fragment, and that the fragment's
 * WebView loads the "url" entry once the fragment is attached to a bare host activity.
 */
package com.syvero.hotel.business.product.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The web tab made by newInstance loads the page its bundle names.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabFragmentTest {

    @Test
    public void theTabLoadsTheUrlFromItsBundle() {
        Bundle args = new Bundle();
        args.putString("url", "http://127.0.0.1/tab.html");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebTabFragment tab = WebTabFragment.newInstance(args);
        // commitNow runs the transaction at once, so the fragment's view and its WebView exist on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView web = tab.getView().findViewById(R.id.web_body);
        // Robolectric's WebView shadow records the last URL passed to the view, and that is what
        // the test reads.
        assertEquals("http://127.0.0.1/tab.html", shadowOf(web).getLastLoadedUrl());
    }
}
