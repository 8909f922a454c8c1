/*
 * Reads every image path from MediaStore once in onCreate, then builds a three-column grid and a
 * done button in code. Each tap edits the selected path list, redraws the grid so that chosen
 * cells are dimmed, and refreshes the count on the button. The done button finishes with that
 * list. The initial list from the intent is copied first, so pictures chosen earlier start out
 * dimmed and counted.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.hotel.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

/**
 * Picks pictures from the device's images for a comment. Extras: "isOne" (only one picture) and
 * "dataList" (the paths already chosen). Answers RESULT_OK with the chosen paths under "dataList".
 */
public class AlbumActivity4Comment extends BaseActivity {

    /** A comment holds at most ten pictures. */
    private static final int MAX_PICTURES = 10;

    private final List<String> images = new ArrayList<String>();
    private ArrayList<String> selected = new ArrayList<String>();
    private boolean isOne;
    private Button doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isOne = extras.getBoolean("isOne", false);
            ArrayList<String> chosen = extras.getStringArrayList("dataList");
            if (chosen != null) {
                // A copy, so taps do not change the list held in the launching intent's extras.
                selected = new ArrayList<String>(chosen);
            }
        }
        // Loaded synchronously before the adapter exists, so its first count already sees every
        // path.
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final ImageAdapter adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // remove returns true when the path was chosen, so a tap on a chosen picture
                // deselects it. Otherwise single mode replaces the choice, and multi mode adds
                // only below the limit: with ten chosen, an eleventh tap changes nothing.
                if (selected.remove(path)) {
                    // deselected
                } else if (isOne) {
                    selected.clear();
                    selected.add(path);
                } else if (selected.size() < MAX_PICTURES) {
                    selected.add(path);
                }
                // Both refreshes run after every tap, even one that changed nothing.
                adapter.notifyDataSetChanged();
                updateDoneButton();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                Bundle bundle = new Bundle();
                // Sent back under "dataList", the same key the caller used for the paths already
                // chosen; the list may be empty.
                bundle.putStringArrayList("dataList", selected);
                result.putExtras(bundle);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Sets the first label; it must come after the button exists, since the only other caller
        // is the tap handler.
        updateDoneButton();
        setContentView(root);
    }

    /** The device's images, newest first. */
    private void loadImages() {
        // Only the DATA column is requested, so index 0 below is the path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped, so positions in images and in the grid always
                // match.
                if (path != null) {
                    images.add(path);
                }
            }
        } finally {
            // finally closes the cursor even when reading throws.
            cursor.close();
        }
    }

    private void updateDoneButton() {
        // E.g. "完成(3/10)" in multi mode and "完成(1/1)" in single mode.
        doneButton.setText("完成(" + selected.size() + "/" + (isOne ? 1 : MAX_PICTURES) + ")");
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled ImageView when the grid offers one.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(AlbumActivity4Comment.this);
            // Row height is a third of the grid width, matching the three columns: a 1080-wide
            // grid gives 360-high rows. Before the first layout the width is 0 and the height
            // wraps instead.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String path = images.get(position);
            ImageLoader.load(new File(path)).into(view);
            // A chosen picture is dimmed.
            view.setColorFilter(selected.contains(path) ? Color.argb(120, 0, 0, 0) : Color.TRANSPARENT);
            return view;
        }
    }
}
