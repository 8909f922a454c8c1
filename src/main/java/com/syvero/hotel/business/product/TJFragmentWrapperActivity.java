/*
 * Hosts one fragment described by a WrapperFragmentItem. getIntentData works out the item from the
 * launching intent, trying three sources in order: a serialized item, a numeric fragment type, and
 * the deep-link URL from the router. If none gives an item, the activity finishes. Otherwise the
 * fragment receives the referrer bundle, and initLayout commits it and shows either a header bar
 * or a bare back button. The item also supplies the page name reported in onResume and onPause,
 * and key presses are offered to the fragment first.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mzule.activityrouter.router.Routers;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.WrapperFragmentItem;
import com.syvero.hotel.business.product.model.WrapperFragmentItemFactory;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tutui.R;

import unnamed.AnalyticsTracker;
import unnamed.DataChangeNotifier;
import unnamed.DensityUtils;
import androidx.fragment.app.FragmentTransaction;
import unnamed.TjLog;

/**
 * 它封装了一个从一个类型创建Fragment,并且运行时加入此Fragment到其布局
 */
@NBSInstrumented
public class TJFragmentWrapperActivity extends BaseActivity {

    /**
     * Null until getIntentData finds an item, and still null if no source gives one.
     */
    private WrapperFragmentItem item;
    /**
     * Holds refer_id and refer_page; both values are null when those extras are missing.
     */
    private Bundle referBundle;
    /**
     * The "data" extra, passed to the factory when the item is built from a type or a URL.
     */
    private Bundle dataBundle;

    public static final long serialVersionUID = 949259689990802991L;


    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.only_fragment_activity_layout);
        if (getIntentData()) {
            // The referrer arguments are handed over before initLayout adds the fragment to the
            // container.
            item.getFragment().doOnArgumentsChanged(referBundle);
            initLayout();
        } else {
            // finish() does not leave onCreate, so the error is still logged and the create
            // instrumentation still ends.
            this.finish();
            TjLog.e(TAG, "null fragment error!");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onResume() {

        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();

        // An empty name, including the case where item is null, turns off page tracking; onPause
        // checks the same way, so start and end stay paired.
        String pn = getBaiduPageName();
        if (!TextUtils.isEmpty(pn)) {
            AnalyticsTracker.onPageStart(this, pn);
        }

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();

        String pn = getBaiduPageName();
        if (!TextUtils.isEmpty(pn)) {
            AnalyticsTracker.onPageEnd(this, pn);
        }
    }

    private String getBaiduPageName() {
        return item == null ? "" : item.getBaiduPageName();
    }

    /**
     * 在内部调用，为获取指定要创建Fragment创建的参数
     *
     * @return 是否获取成功
     */
    private boolean getIntentData() {
        Intent intent = getIntent();
        if (intent == null) return false;
        String refferPage = intent.getStringExtra("refer_page");
        String referId = intent.getStringExtra("refer_id");
        referBundle = new Bundle();
        referBundle.putString("refer_id", referId);
        referBundle.putString("refer_page", refferPage);

        dataBundle = intent.getBundleExtra("data");
        // A serialized item in the intent wins over every other source.
        item = (WrapperFragmentItem) intent.getSerializableExtra("fragmentItem");
        if (item != null) {
            return true;
        }

        // 0 means the extra is absent; any other value is turned into an EnumFragmentType by
        // valueOf.
        int value = intent.getIntExtra("fragmentItemType", 0);
        if (value != 0) {
            item = WrapperFragmentItemFactory.getItem(WrapperFragmentItemFactory.EnumFragmentType.valueOf(value), dataBundle);
        }

        if (item != null) return true;

        // Used for deep-link launches: the router's raw URL is matched against the fragment types,
        // and the first type that matches is used.
        String url = intent.getStringExtra(Routers.KEY_RAW_URL);
        if (!TextUtils.isEmpty(url)) {
            item = WrapperFragmentItemFactory.getItem(WrapperFragmentItemFactory.EnumFragmentType.getFirstMatchedDeepLinkType(url), dataBundle);
        }

        return item != null;
    }

    private void initLayout() {

        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.tj_header);
        header.setButtons(R.drawable.common_main_icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, item.actionBarTitle);
        header.setBottomShadowVisible(true);

        // A stand-alone close button that replaces the header when the item does not want an
        // action bar.
        final View backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The fragment is put into R.id.container in a separate transaction, replacing one the
        // fragment manager restored there, so it stays the fragment that onKeyDown reaches. This
        // one is committed before the header visibility and margins are changed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, item.getFragment());
        transaction.commit();

        // With an action bar, the container gets a 50 dp top margin so the fragment starts below
        // the header; without one, only the back button is shown.
        if (item.needActionBar) {
            header.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.GONE);

            final View container = findViewById(R.id.container);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.topMargin = DensityUtils.dp2px(this, 50.0F);
            container.setLayoutParams(params);
        } else {
            backBtn.setVisibility(View.VISIBLE);
            header.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only fragments that implement DataChangeListener get the key event.
        if (item != null && item.getFragment() instanceof DataChangeNotifier.DataChangeListener) {
            handled = ((DataChangeNotifier.DataChangeListener) item.getFragment()).onKeyDown(keyCode, event);
        }

        // If the fragment handles the key, the default handling (for example finishing on back) is
        // skipped.
        return handled || super.onKeyDown(keyCode, event);
    }


    public void onRestart() {

        // The instrumentation begin and end calls bracket the super call so the restart is timed
        // around it.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {

        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();


        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {

        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
