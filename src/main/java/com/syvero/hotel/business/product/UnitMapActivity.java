/*
 * Shows a map page whose fragment and header are set up from one parameter bundle. On first launch
 * the bundle comes from the launching intent's extras. After recreation it comes from saved state
 * under "params", and the fragment kept under the tag "map_fragment_for_order" is reused. The
 * bundle's values feed the header: launchmode decides what the back button does, and traffic
 * decides whether the second right button appears and what its dialog shows. Each lifecycle method
 * defers to $flashChange when it is set; otherwise it wraps the base call with tracing hooks.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.fragment.UnitMapFragment;
import com.syvero.hotel.common.widget.fadingactionbar.TJHeaderTransparent;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.tutui.R;

import unnamed.DialogHelper;
import unnamed.StringUtils;

/**
 * 地图展示页
 */
@NBSInstrumented
public class UnitMapActivity extends BaseActivity {

    /**
     * Built from the bundle on first launch, or found by tag after recreation; the replace call
     * uses the same tag, which is what lets that lookup succeed.
     */
    private UnitMapFragment mFragment;
    /**
     * Source of every parameter field below; it is written to saved state so a recreated page
     * reads the same values.
     */
    private Bundle bundle;
    private String unitName;
    private String traffic;
    private String from;
    /**
     * 1 makes the back button open NewHomeMenuActivity and finish this page; any other value,
     * including the default 0 when the key is absent, uses onBackPressed.
     */
    private int launchmode;
    private TJHeaderTransparent mHeader;
    /**
     * When set, each method here hands its call and arguments to this object and skips its own
     * body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8325552945709168539L;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131493020);
        // A null saved state means a first launch, so a new fragment is built from the extras;
        // otherwise the framework's kept fragment is looked up rather than creating a second one.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
            mFragment = UnitMapFragment.newInstance(bundle);
        } else {
            bundle = savedInstanceState.getBundle("params");
            mFragment = (UnitMapFragment) getSupportFragmentManager().findFragmentByTag("map_fragment_for_order");
        }
        // Runs after either branch, so both paths need a non-null bundle.
        launchmode = bundle.getInt("launchmode", 0);
        unitName = bundle.getString("unitname");
        traffic = bundle.getString("traffic");
        this.from = bundle.getString("from");
        // commitAllowingStateLoss lets the replace go through even if state has already been
        // saved, at the risk of that transaction being lost on recreation.
        getSupportFragmentManager().beginTransaction().replace(2131299000, mFragment, "map_fragment_for_order").commitAllowingStateLoss();
        // Must come after traffic and from are assigned, because initActionBar reads both.
        initActionBar();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Sets the header title, back listener and right buttons; the first right button gets no
     * listener, and the second is wired only when traffic text exists.
     */
    private void initActionBar() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initActionBar.()V", this);
            return;
        }
        mHeader = (TJHeaderTransparent) findViewById(2131302477);
        mHeader.setTitle(getString(2131691604));
        mHeader.setSubtitleVisibility(8);
        mHeader.setNavButtons(2131230844, 0, 2131232241, getString(2131691604), "");
        mHeader.setBtnBackgroundAlpha(0);
        mHeader.setLeftOnClickListener(mPageBackListener);
        mHeader.setRightOnClickListener1(null);
        // With no traffic text the second right button is hidden and has no listener, so the
        // traffic dialog cannot be opened.
        if (StringUtils.isEmpty((CharSequence) traffic)) {
            mHeader.setRightOnClickListener2(null);
            mHeader.getRightBtn2().setVisibility(View.GONE);
        } else {
            // The menu is suppressed only when traffic exists and from equals "order"; the traffic
            // listener is attached either way.
            if (StringUtils.isNotEmpty((CharSequence) from) && from.equals("order")) {
                mHeader.setMenuSuppressed(true);
            }
            mHeader.setRightOnClickListener2(mMapTrafficClickListener);
        }
        mHeader.findViewById(R.id.header_root)
                .setBackgroundColor(
                        getResources().getColor(2131099699));
    }

    /**
     * The parameter bundle is saved after the base state, which keeps the map fragment. onCreate
     * reads this bundle back under "params".
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onSaveInstanceState.(Landroid/os/Bundle;)V", this, outState);
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putBundle("params", bundle);
    }

    /**
     * With launchmode 1, FLAG_ACTIVITY_SINGLE_TOP reuses a NewHomeMenuActivity already on top of
     * the stack instead of stacking another, then this page finishes; otherwise the press acts
     * like the system back key.
     */
    public View.OnClickListener mPageBackListener = new View.OnClickListener() {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4522496462469761594L;

        @Override
        public void onClick(View v) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            } else {
                // Enter and exit hooks bracket the click; when the FlashChange path returns early,
                // neither hook runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            if (launchmode == 1) {
                Intent intent = new Intent(UnitMapActivity.this, NewHomeMenuActivity.class);
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else {
                onBackPressed();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Opens a dialog whose body is the traffic text; it is attached only when traffic is
     * non-empty.
     */
    public View.OnClickListener mMapTrafficClickListener = new View.OnClickListener() {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6091005576133303700L;

        @Override
        public void onClick(View v) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            } else {
                NBSActionInstrumentation.onClickEventEnter(v, this);
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Skipped while the page is finishing, so no dialog is opened on a closing window.
            if (!UnitMapActivity.this.isFinishing()) {
                DialogHelper.showDialog(UnitMapActivity.this, getString(2131691476), traffic);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ($flashChange != null) {
            return ((Boolean) $flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, Integer.valueOf(keyCode),
                    event)).booleanValue();
        }
        // Reports the key code for tracing, then leaves all handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        // Begin and end hooks surround the base call so the traced span covers it; onResume does
        // the same.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        // The start is reported before the base call and its end after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        // Only the stop is reported, before the base call; there is no end hook here.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * These super$ methods call the base implementations directly, bypassing both the FlashChange
     * check and the tracing hooks.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
