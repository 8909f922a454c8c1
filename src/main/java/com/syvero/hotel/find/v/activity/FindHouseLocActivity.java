package com.syvero.hotel.find.v.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.find.v.fragment.FindHouseLocFragment;
import com.syvero.tav.R;

/**
 * Host of the house / place picker of an article ({@link FindHouseLocFragment}); the pick comes back
 * under base_in_data, a place with its city under IN_KEY_CITY_ID.
 */
public class FindHouseLocActivity extends BaseActivity {

    /**
     * hiddenHouse: only places are offered (no ordered houses); isFromPublish: opened from the
     * publish page (not the image edit page).
     */
    public static void startMe(Fragment fragment, String articleType, int requestCode, boolean hiddenHouse, boolean isFromPublish,
                               int fromType) {
        Intent intent = new Intent(fragment.getActivity(), FindHouseLocActivity.class)
                .putExtra("article_type", articleType)
                .putExtra("hiddenHouse", hiddenHouse)
                .putExtra("isFromPublish", isFromPublish)
                .putExtra("fromType", fromType);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_contain);
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.app_activity_contain_id, FindHouseLocFragment.newInstance());
            ft.commitAllowingStateLoss();
        }
    }
}
