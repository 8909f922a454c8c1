/*
 * Opens a single full-screen FindDraftFragment for one member, started for a result from a
 * fragment; the member id travels as an intent extra and is handed to the fragment's factory.
 */
package com.syvero.hotel.find.v.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.v.fragment.FindDraftFragment;
import com.syvero.tav.R;

/** Host of a member's article drafts ({@link FindDraftFragment}). */
public class FindDraftActivity extends BaseActivity {

    private static final String MEMBER_ID = "member_id";

    public static void startMe(Fragment fragment, int memberId, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), FindDraftActivity.class).putExtra(MEMBER_ID, memberId),
                requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_contain);
        // Only on first creation: after recreation the fragment manager brings back the fragment
        // it already holds, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // A missing member id reaches the fragment as 0.
            ft.add(R.id.app_activity_contain_id, FindDraftFragment.newInstance(getIntent().getIntExtra(MEMBER_ID, 0)));
            ft.commitAllowingStateLoss();
        }
    }
}
