/*
 * Shows a map fragment inside a screen with a transparent header. onCreate needs intent extras and
 * finishes at once without them. It then reads the launch mode, builds or recovers the fragment
 * under one fixed tag, places it in the container, gives it a callback that reloads the map, and
 * sets up the header. The extras bundle is saved in onSaveInstanceState and read back when the
 * activity is recreated. The header's back button behaves according to the launch mode.
 */
package com.syvero.hotel.business.worldwide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import unnamed.AbroadMapFragment;
import com.syvero.hotel.common.widget.fadingactionbar.TJHeaderTransparent;
import com.syvero.hotel.main.NewHomeMenuActivity;

/**
 * 显示酒店地图
 */
public class UnitMapWWActivity extends BaseActivity {

	private AbroadMapFragment mFragment;

	private TJHeaderTransparent mHeader;

	private Bundle bundle;// 相关参数

	private int launchmode = 0;// 后台启动还是正常启动

	private Context mContext;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unit_map);
		mContext = this;
		bundle = getIntent().getExtras();

		if (bundle == null) {
			finish();
			return;
		}
		// Read before the recreate branch, so it always comes from the intent extras, which stay
		// with a recreated activity; 0 is the default.
		launchmode = bundle.getInt("launchmode", 0);
		// A new fragment is built on a fresh create; after a recreate the restored one is used.
		if (savedInstanceState == null) {
			mFragment = AbroadMapFragment.newInstance(bundle);
		} else {
			bundle = savedInstanceState.getBundle("params");
			// Uses the same tag that the replace call below uses, so it finds the fragment the
			// fragment manager restored.
			mFragment = (AbroadMapFragment) getSupportFragmentManager().findFragmentByTag("map_fragment_ww_for_order");
		}
		// Runs on both paths, so the container always holds mFragment under this tag.
		getSupportFragmentManager().beginTransaction().replace(R.id.map_fragment_container, mFragment, "map_fragment_ww_for_order").commit();
		// Set on every create, so a recovered fragment also gets a callback from this activity
		// instance.
		mFragment.setMapCallback(new AbroadMapFragment.MapCallback() {

			@Override
			public void onMapAction() {
				mFragment.reloadMap();
			}
		});

		initActionBar();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the extras under "params" so the recreate path in onCreate can read them back.
		outState.putBundle("params", bundle);
	}

	private void initActionBar() {

		mHeader = (TJHeaderTransparent) findViewById(R.id.unit_header);
		mHeader.setTitle(getString(R.string.unit_map));
		mHeader.setSubtitleVisibility(View.GONE);

		mHeader.setNavButtons(R.drawable.arrow_back_white_transparent, 0, 0, getString(R.string.unit_map), "");
		mHeader.setBtnBackgroundAlpha(0);
		mHeader.setLeftOnClickListener(mPageBackListener);//设值左键的event
		mHeader.setRightOnClickListener1(null);
		mHeader.setRightOnClickListener2(null);
		mHeader.getRightBtn2().setVisibility(View.GONE);

		mHeader.findViewById(R.id.header_root).setBackgroundColor(getResources().getColor(R.color.bg_actionbar_normal));
	}

	/**
	 * Mode 0 goes back normally and mode 1 opens the home menu and closes this screen; any other
	 * value makes the click do nothing.
	 */
	View.OnClickListener mPageBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (launchmode == 0) {//如果是正常退出
				onBackPressed();
			} else if (launchmode == 1) {
				Intent intent = new Intent(mContext, NewHomeMenuActivity.class);
				// SINGLE_TOP reuses the home menu activity if it is already at the top of the task
				// instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}

		}
	};

}
