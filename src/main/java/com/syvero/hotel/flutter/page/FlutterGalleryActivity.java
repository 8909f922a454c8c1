/*
 * Runs one picture-picking session with no screen of its own: onCreate reads the limits from the
 * intent and starts the picker once, and onActivityResult passes the picked paths through
 * GalleryHelper.validateImages, shows its message, turns the accepted paths into file uris and
 * posts them. The activity finishes after any result.
 */
package com.syvero.hotel.flutter.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.common.gallery.GalleryHelper;

import java.io.File;
import java.util.ArrayList;

import unnamed.EventBusHelper;

/**
 * The gallery the Flutter pages open: the system picker chooses up to "selectCount" pictures,
 * those smaller than "minImageWidth" x "minImageHeight" or larger than "maxImageMegabytes" are
 * dropped (a toast says why), and the rest go out as event 180 with "images", their file uris.
 * Nothing picked posts nothing.
 */
public class FlutterGalleryActivity extends Activity {
    private static final int REQUEST_PICK = 30003;

    private int selectCount;
    private int minImageWidth;
    private int minImageHeight;
    private double maxImageMegabytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing count, or one below 1, becomes 1, so the picker is always asked for at least
        // one picture.
        selectCount = Math.max(1, intent.getIntExtra("selectCount", 1));
        minImageWidth = intent.getIntExtra("minImageWidth", 0);
        minImageHeight = intent.getIntExtra("minImageHeight", 0);
        maxImageMegabytes = intent.getDoubleExtra("maxImageMegabytes", 0);
        // The picker is started only on a fresh start, so a recreated activity does not open a
        // second picker.
        if (savedInstanceState == null) {
            GalleryHelper.startPicker(this, selectCount, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code skips to finish and posts nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            String[] paths = GalleryHelper.getPickedPaths(this, data, selectCount);
            GalleryHelper.SelectionResult selection = GalleryHelper.validateImages(paths, selectCount, minImageWidth, minImageHeight, maxImageMegabytes, 0);
            // The toast is shown even when some pictures pass, so a partly rejected selection
            // still tells the user why pictures were left out.
            if (!TextUtils.isEmpty(selection.message)) {
                ToastMaker.makeText(this, selection.message, Toast.LENGTH_SHORT).show();
            }
            // Event 180 is posted only when at least one picture is accepted.
            if (!selection.paths.isEmpty()) {
                ArrayList<Uri> images = new ArrayList<>();
                for (String path : selection.paths) {
                    images.add(Uri.fromFile(new File(path)));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", images);
                EventBusHelper.postMessageWithBundle(180, bundle);
            }
        }
        // Finishing after every result, cancel included, means the activity never stays open once
        // the picker returns.
        finish();
    }
}
