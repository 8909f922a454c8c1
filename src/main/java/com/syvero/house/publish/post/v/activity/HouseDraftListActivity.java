/*
 * Shows the house draft list only for split-house drafts: onCreate has parseIntent read the "from"
 * extra, and when it equals split_house a HouseListFragment is placed in a container layout. Any
 * other or missing source opens the merchant home page through UrlRouter and closes this activity.
 */
package com.syvero.house.publish.post.v.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.fragment.HouseListFragment;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.R;

import unnamed.StringUtils;
import com.syvero.project.router.UrlRouter;

public class HouseDraftListActivity extends BaseActivity {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7215545984151014414L;

    /**
     * Stays null when there is no intent or no "from" extra, which sends onCreate to the merchant
     * home branch.
     */
    private String fromSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        parseIntent();
        // 新草稿逻辑只适用于房屋拆分草稿
        if (StringUtils.isNotEmpty(fromSource) && fromSource.equals("split_house")) {
            setContentView(R.layout.base_lib_layout_container);
            // The fragment is added only on first creation; a recreated activity keeps the
            // restored one.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                    .add(R.id.base_fragment_container, HouseListFragment.newInstance((byte) 1, fromSource))
                    .commit();
            }
        } else {
            // 跳转商家中心
            UrlRouter.from(this).open("https://app.example/go/merchant_home?index=1");
            // No content view is set on this path, so finishing keeps an empty screen off the back
            // stack.
            finish();
        }
    }

    private void parseIntent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            fromSource = intent.getStringExtra("from");
        }
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
