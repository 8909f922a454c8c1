/*
 * Hosts FindHouseOrderSelectFragment full-screen. A fragment starts it for a result and passes the
 * article type as the article_type extra, while the hosted fragment itself is built with no
 * arguments.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.v.fragment.FindHouseOrderSelectFragment;
import com.syvero.tav.R;

/** Host of the list of all houses the user stayed in ({@link FindHouseOrderSelectFragment}), to tag an article with one. */
public class FindHouseOrderSelectActivity extends BaseActivity {

    public static void startMe(Fragment fragment, String articleType, int requestCode) {
        // The result goes to the calling fragment's onActivityResult with this request code.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), FindHouseOrderSelectActivity.class)
                .putExtra("article_type", articleType), requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_contain);
        // Skipped on recreation, since the fragment manager restores the existing fragment and a
        // second add would duplicate it.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.app_activity_contain_id, FindHouseOrderSelectFragment.newInstance());
            ft.commitAllowingStateLoss();
        }
    }
}
