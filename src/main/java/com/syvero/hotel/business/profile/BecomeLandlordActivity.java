/*
 * Shows a two-choice screen: one image opens a web page at a configured URL, and the other starts
 * the house publishing flow. Each choice is tracked and then closes this screen. The screen
 * registers with the event bus in onCreate and unregisters in onDestroy, so a bus event of type 52
 * can close it while it is open.
 */
package com.syvero.hotel.business.profile;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import unnamed.EventBusHelper;
import app.tracking.ActionTracker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.publishhouse.utils.PublishHouseSwitcher;
import com.syvero.tav.R;

public class BecomeLandlordActivity extends BaseActivity implements View.OnClickListener {

    private TJCommonHeader mHeader;
    private ImageView mProxyImage;
    private ImageView mBecomeImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tj_profile_become_landlord_page);
        mHeader = (TJCommonHeader) findViewById(R.id.headerBar);
        mProxyImage = (ImageView) findViewById(R.id.iv_proxy);
        mBecomeImage = (ImageView) findViewById(R.id.iv_become);

        // The back arrow runs onBackPressed, and the right button slot is left empty by passing 0
        // and null.
        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        }, 0, null, "成为房东");
        mHeader.setBackgroupLayoutRes(R.color.transparent);
        mHeader.setTitleStyle(R.style.txt_white_17);
        mHeader.setBottomShadowVisible(true);
        mProxyImage.setOnClickListener(this);
        mBecomeImage.setOnClickListener(this);
        // Paired with the unregister call in onDestroy, so onEvent only receives events between
        // creation and destruction.
        EventBusHelper.register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_proxy:
                // Without a configured URL the tap does nothing: there is no tracking, no
                // navigation, and the screen stays open.
                if (TextUtils.isEmpty(AppInsntance.getInstance().getPubUnitBySyveRoUrl()))
                    return;
                ActionTracker.TabTracker.ManagementTracker.trackHosted(this);
                // The route URI is built with host "web" and the configured URL as its "url"
                // parameter, then handed to UrlRouter.
                RouterModel.RouterModelBuilder builder = new RouterModel.RouterModelBuilder().setHost("web").addParam("url", AppInsntance.getInstance().getPubUnitBySyveRoUrl());
                UrlRouter.routeUri(this, Uri.parse(builder.build().toString()));
                finish();
                break;

            case R.id.iv_become:
                ActionTracker.TabTracker.ManagementTracker.trackSelfManaged(this);
                PublishHouseSwitcher.launch(this, false);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public void onEvent(EventBusHelper.BusEvent message) {
        // Only type 52 closes the screen, and the isFinishing check skips a second finish when the
        // screen is already closing.
        if (message.getType() == 52) {
            if (!isFinishing())
                super.finish();
        }
    }

}
