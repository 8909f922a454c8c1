/*
 * Shows a customer-service screen with a domestic 400 line, an abroad 400 line and an online
 * service entry, all read from ConfigCache's home-page config. startMe launches it with a boolean
 * extra under KEY_ID_TYPE. onCreate inflates the layout, then reads that extra, binds the views
 * and attaches listeners, in that order, because initView reads isLandLord and initEvent needs the
 * buttons that initView finds. onClick sends each button tap to CallHelper.call or to the router.
 * Most methods first check the static $flashChange and, when it is set, forward the call to it and
 * skip their own body.
 */
package com.syvero.lib.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.business.login.R;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.lib.common.widget.TJCommonHeader;

import call.CallHelper;
import app.config.ConfigCache;

public class KFNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * flash change 's instance is not null means class is changed
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6625238542112509748L;

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatch key is the method name plus its JVM descriptor, here one
            // android.view.View argument and a void return.
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }

        // Called with the listener's interface, method and parameter signature before the clicked
        // view is matched.
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Views are compared with equals against the fields set in initView; a view that is none
        // of the three buttons does nothing.
        if (v.equals(btnInnerKF)) {
            if (!isLandLord) {
                // Passes the display text and the number of the domestic line from the home-page
                // config, with null as the last argument.
                CallHelper.call(this, ConfigCache.getHomePage().getSweetomeHost400Text(), ConfigCache.getHomePage().getSweetomeHost400(), null);
            } else {
                CallHelper.call(this, ConfigCache.getHomePage().getSweetomeHost400Text() + "", ConfigCache.getHomePage().getSweetomeHost400() + "", null);
            }
        } else if (v.equals(btnOuterKF)) {
            CallHelper.call(this, ConfigCache.getHomePage().getAbroadHost400Text(), ConfigCache.getHomePage().getAbroadHost400(), null);
        } else if (v.equals(btnOnlineKF)) {
            // Opens the router page startKF with a needcheck parameter of Boolean.FALSE.
            UrlRouter.openModelUri(this, new RouterModel.Builder().setPage("startKF").addParam("needcheck", Boolean.FALSE).build());
        }
    }

    /**
     * 启动KF入口
     *
     * @param context
     * @param isLandlord true房东
     */
    public static void startMe(Context context, boolean isLandlord) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Z)V", context, isLandlord);
            return;
        }

        Intent intent = new Intent(context, KFNewActivity.class);
        intent.putExtra(KEY_ID_TYPE, isLandlord);
        context.startActivity(intent);

    }


    /**
     * Extra key shared by startMe and getIntentData. It is public static but not final, so
     * assigning it anywhere changes the key for both sides at once.
     */
    public static String KEY_ID_TYPE = "isLandlord";
    /**
     * Defaults to false, so a launch without the extra is treated as not a landlord.
     */
    private boolean isLandLord = false;

    public TJCommonHeader header;
    public TextView btnInnerKF;
    public TextView btnOuterKF;
    public TextView btnOnlineKF;
    //国内400
    public TextView txtInterLabel;
    //国外400
    public TextView txtOuterLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_kf_new);
        // Must run before initView, which branches on isLandLord when it sets the domestic label.
        getIntentData();
        initView();
        initEvent();
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }

        Intent intent = getIntent();
        // The hasExtra check keeps the default false when the extra is absent; getBooleanExtra's
        // own default of false gives the same result.
        if (intent.hasExtra(KEY_ID_TYPE)) {
            isLandLord = intent.getBooleanExtra(KEY_ID_TYPE, false);
        }
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }

        header = (TJCommonHeader) findViewById(R.id.headerBar);
        btnInnerKF = (TextView) findViewById(R.id.btn_inner_kf);
        btnOuterKF = (TextView) findViewById(R.id.btn_outer_kf);
        btnOnlineKF = (TextView) findViewById(R.id.btn_online_kf);
        txtInterLabel = (TextView) findViewById(R.id.txt_kf_value);
        txtOuterLabel = (TextView) findViewById(R.id.txt_outer_kf_value);

        // Installs a back-arrow button whose click finishes this activity; the remaining arguments
        // are 0, null and an empty string.
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            public static final long serialVersionUID = 6583272609144267557L;

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                KFNewActivity.this.finish();
            }
        }, 0, null, "");

        if (!isLandLord) {
            txtInterLabel.setText(ConfigCache.getHomePage().getSweetomeHost400Text());
        } else {
            txtInterLabel.setText(ConfigCache.getHomePage().getSweetomeHost400Text() + "");
        }
        txtOuterLabel.setText(ConfigCache.getHomePage().getAbroadHost400Text());
        // The online service section is hidden only when the user is not logged in at creation
        // time.
        if (!AppInsntance.getInstance().isLogin()) {
            findViewById(R.id.online_service).setVisibility(View.GONE);
        }

    }

    private void initEvent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initEvent.()V", this);
            return;
        }

        btnInnerKF.setOnClickListener(this);
        btnOuterKF.setOnClickListener(this);
        btnOnlineKF.setOnClickListener(this);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
