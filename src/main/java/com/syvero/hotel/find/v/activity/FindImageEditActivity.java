/*
 * Hosts FindImageEditFragment full-screen, started for a result from a fragment. The picked
 * images, the article type, the chosen tags and fromType all ride on the intent, and the fragment
 * is created without arguments.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.v.fragment.FindImageEditFragment;
import com.syvero.tav.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Host of the image edit page ({@link FindImageEditFragment}): the picked images (under
 * base_in_data) with the tags already chosen; the edited content comes back under base_in_data.
 */
public class FindImageEditActivity extends BaseActivity {

    /**
     * The images list is put whole under base_in_data, so its elements must be Serializable; tags
     * may be null.
     */
    public static void startMe(Fragment fragment, ArrayList<? extends Serializable> images, String articleType, int requestCode,
                               Serializable tags, int fromType) {
        Intent intent = new Intent(fragment.getActivity(), FindImageEditActivity.class)
                .putExtra("base_in_data", images)
                .putExtra("article_type", articleType)
                .putExtra("IN_TAGS_SELECT", tags)
                .putExtra("fromType", fromType);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_contain);
        // Only on first creation, so a recreated activity keeps the fragment the manager restored
        // instead of adding a second one.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.app_activity_contain_id, FindImageEditFragment.newInstance());
            ft.commitAllowingStateLoss();
        }
    }
}
