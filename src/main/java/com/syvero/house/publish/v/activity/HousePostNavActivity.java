/*
 * Hosts HousePostNavFragment as its content and forwards both new intents and activity results to
 * it. The static start methods launch this activity from a fragment or an activity, each putting
 * its data under the extra key base_in_data.
 */
package com.syvero.house.publish.v.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.house.publish.v.fragment.HousePostNavFragment;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.DecorActivity;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

/******************************************************
 * ClassName HousePostNavActivity
 * <p>
 * Description 房屋发布
 * <p>
 */
public class HousePostNavActivity extends DecorActivity {
    @Override
    public BaseFragment createContentFragment(Bundle savedInstanceState) {
        return createNavFragment(savedInstanceState);
    }

    /**
     * Overridden with an empty body, so the base class initData does not run here.
     */
    @Override
    protected void initData() {
    }

    protected HousePostNavFragment createNavFragment(Bundle savedInstanceState) {
        // Stored in mContentFragment because onNewIntent and onActivityResult cast it back to pass
        // events on.
        mContentFragment = HousePostNavFragment.newInstance();
        return (HousePostNavFragment) mContentFragment;
    }

    /**
     * 启动 HousePostNavActivity
     */
    public static void startFromFragmentWithInfo(BaseFragment source, HouseBrifeInfo data) {
        // The three starters share the key base_in_data but store either a HouseBrifeInfo or a
        // String, so the reader must accept both types.
        source.startActivity(createIntent(source, HousePostNavActivity.class).putExtra("base_in_data", data));
    }

    public static void startFromFragmentWithData(BaseFragment source, String data) {
        source.startActivity(createIntent(source, HousePostNavActivity.class).putExtra("base_in_data", data));
    }

    public static void startFromActivityWithData(BaseActivity source, String data) {
        source.startActivity(createIntent(source, HousePostNavActivity.class).putExtra("base_in_data", data));
    }

    /**
     * 负责从startActivity进入这里，接收交给fragment处理
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Forwarding relies on createNavFragment having set mContentFragment; the cast assumes it
        // is a HousePostNavFragment.
        super.onNewIntent(intent);
        ((HousePostNavFragment) mContentFragment).handleShareResult(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the fragment after the base handling, with the same request code, result
        // code and data.
        super.onActivityResult(requestCode, resultCode, data);
        ((HousePostNavFragment) mContentFragment).onActivityResult(requestCode, resultCode, data);
    }
}
