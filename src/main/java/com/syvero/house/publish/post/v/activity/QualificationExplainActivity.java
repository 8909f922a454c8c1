/*
 * Reads a type number and a serialized config list from the intent, and picks the matching config
 * with configOf. It then builds a scrolling column in code: the config's title, one text line per
 * introduce entry, and one full-width image per sample picture. ImageLoader loads each picture
 * with default_unit_small as its placeholder. The title also becomes the window title.
 */
package com.syvero.house.publish.post.v.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.base.core.BaseActivity;
import com.syvero.house.publish.post.m.model.HouseQImage;

import java.io.Serializable;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.QualificationConfig;
import unnamed.R;

/**
 * The example of a house qualification ("查看示例"): of the configs handed over ("configList"), the
 * one of the type "houseQualificationType" gives the title, its explanation lines and its sample
 * pictures. Without a config of that type the screen closes.
 */
public class QualificationExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list reads as null, for which configOf returns null. A missing type reads as
        // 0, which matches only a config whose type is 0.
        QualificationConfig config = configOf(getIntent().getIntExtra("houseQualificationType", 0), getIntent().getSerializableExtra("configList"));
        if (config == null) {
            // Returning right after finish keeps the layout code below from reading a null config.
            finish();
            return;
        }
        // Converts 16dp to pixels from the display density, for example 32 px at density 2.0. Half
        // of that value spaces each line and picture.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText(config.title);
        content.addView(title);
        if (config.introduce != null) {
            for (String line : config.introduce) {
                TextView text = new TextView(this);
                text.setPadding(0, padding / 2, 0, 0);
                text.setText(line);
                content.addView(text);
            }
        }
        if (config.samplePictures != null) {
            for (HouseQImage picture : config.samplePictures) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setPadding(0, padding / 2, 0, 0);
                // The image fills the column's width and wraps its height. With adjustViewBounds
                // set, it keeps its aspect ratio once loaded.
                content.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageLoader.displayImage(picture.getPictureUrl(), image, R.drawable.default_unit_small);
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
        setTitle(config.title);
    }

    /** The first config of the list whose type is type, or null. */
    private static QualificationConfig configOf(int type, Serializable list) {
        // Scans in list order and returns the first match, so a later config with the same type is
        // never shown. Items that are not QualificationConfig are skipped.
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                if (item instanceof QualificationConfig && ((QualificationConfig) item).type == type) {
                    return (QualificationConfig) item;
                }
            }
        }
        return null;
    }
}
