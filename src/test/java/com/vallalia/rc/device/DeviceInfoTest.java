/*
 * Registers a content provider under the MediaStore authority that answers only the external video
 * URI. It then checks that the device media report lists exactly that one video. RC must be
 * initialised with the application before getMediaInfo is read.
 */
package com.vallalia.rc.device;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.vallalia.rc.RC;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /** Holds one video and no other media. */
    public static class OneVideo extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Returning null for every other URI leaves the image and audio queries empty.
            if (!uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) return null;
            // The cursor takes the caller's projection, and addRow fills columns by position, so
            // the query must ask for exactly four columns.
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[] {"clip", "/sdcard/clip.mp4", 1600000000L, 7L});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theVideoListHoldsTheStoredVideos() throws Exception {
        // Registered under MediaStore.AUTHORITY, the provider receives the resolver queries made
        // for MediaStore URIs.
        Robolectric.setupContentProvider(OneVideo.class, MediaStore.AUTHORITY);
        RC.getInstance().init(RuntimeEnvironment.getApplication());
        JSONObject videos = DeviceInfo.getMediaInfo().getJSONObject("videoList");
        assertEquals(1, videos.getJSONArray("ls").length());
        // Each list entry is a '#'-joined record whose first field is the title, "clip" here.
        assertEquals("clip", videos.getJSONArray("ls").getString(0).split("#")[0]);
    }
}
