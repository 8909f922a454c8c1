package com.syvero.house.publish.post.v.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.house.publish.post.v.fragment.HousePostNavFragment;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.R;

/**
 * Host of the listing hub (HousePostNavFragment) of one house. The publishing steps return to it
 * with the house's edit id, which the hub reads from its "base_in_data" argument.
 */
public class HousePostNavActivity extends BaseActivity {

    private static final String IN_DATA = "base_in_data";

    /** Opens the hub of the house; the hub is brought back if it is already open. */
    public static void launch(Activity from, String houseUnitId) {
        Intent intent = new Intent(from, HousePostNavActivity.class);
        intent.putExtra(IN_DATA, houseUnitId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    public static void start(Activity from, String houseUnitId) {
        launch(from, houseUnitId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_lib_layout_container);
        if (savedInstanceState == null) {
            HousePostNavFragment fragment = HousePostNavFragment.newInstance();
            Bundle args = new Bundle();
            args.putString(IN_DATA, getIntent().getStringExtra(IN_DATA));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.base_fragment_container, fragment).commit();
        }
    }
}
