package com.syvero.publishhouse.activity;

import android.os.Bundle;

import com.syvero.house.publish.post.v.fragment.HouseListFragment;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.R;

public class HouseListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);

        // The fragment is added on first creation only; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, HouseListFragment.newInstance()).commit();
        }

    }
}
