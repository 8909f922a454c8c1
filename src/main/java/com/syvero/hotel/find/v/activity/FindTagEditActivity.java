/*
 * Hosts FindTagEditFragment full-screen, started for a result by a fragment. The current tags go
 * under base_in_data, the edit switch under the fragment's ALLOW_EDIT key, and fromType alongside
 * them.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.m.model.ArticleTag;
import com.syvero.hotel.find.v.fragment.FindTagEditFragment;
import com.syvero.tav.R;

import java.util.ArrayList;

/** Host of the tag picker ({@link FindTagEditFragment}); the picked tags come back under base_in_data. */
public class FindTagEditActivity extends BaseActivity {

    /** allowEdit: new tags may be typed in. */
    public static void startMe(Fragment fragment, ArrayList<ArticleTag> tags, int requestCode, boolean allowEdit, int fromType) {
        // ALLOW_EDIT is the fragment's own key constant, so both sides use the same name for the
        // switch.
        Intent intent = new Intent(fragment.getActivity(), FindTagEditActivity.class)
                .putExtra("base_in_data", tags)
                .putExtra(FindTagEditFragment.ALLOW_EDIT, allowEdit)
                .putExtra("fromType", fromType);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_contain);
        // Skipped on recreation: the restored fragment is reused rather than added a second time.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.app_activity_contain_id, FindTagEditFragment.newInstance());
            ft.commitAllowingStateLoss();
        }
    }
}
