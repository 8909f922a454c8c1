/*
 * Screen that shows theme groups as swipeable tabs, one list fragment per group. startMe packs the
 * groups and a start index into the Intent; onCreate reads them back in initData and only then
 * builds the header, pager adapter and tab strip in initLayout. The outer field mThemes is shared
 * with the inner adapter, which uses it for the page count, the titles and each fragment's
 * arguments. Every method except the super$ ones first forwards to a non-null static $flashChange.
 * Lifecycle callbacks wrap their super calls in NBS instrumentation begin and end calls.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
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
import com.syvero.hotel.business.product.fragment.DiscoverListFragment;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.ThemeGroup;
import com.syvero.tutui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import unnamed.ClickTracker;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

@NBSInstrumented
public class DiscoveryThemeActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final String TAG = "DiscoveryThemeActivity";
    public static final long serialVersionUID = -431141105415187046L;
    public NBSTraceUnit _nbs_trace;
    private int currentPosition;
    /**
     * Null until initData runs, so the adapter must not be queried before then.
     */
    private List<ThemeGroup> mThemes;
    private Context mContext = this;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;

    /**
     * Opens this screen with the given groups and selects the tab at position, e.g. three groups
     * with position 2 opens on the third tab. A null themes list fails at addAll with a
     * NullPointerException.
     */
    public static void startMe(Context context, List<ThemeGroup> themes, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;Ljava/util/List;I)V", context, themes,
                    new Integer(position));
            return;
        }
        Intent intent = new Intent(context, DiscoveryThemeActivity.class);
        // The groups are copied into an ArrayList because putExtra needs a Serializable, and the
        // List interface does not guarantee one.
        ArrayList<ThemeGroup> _themes = new ArrayList<>();
        _themes.addAll(themes);
        intent.putExtra("Themes", _themes);
        intent.putExtra("Position", position);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate so the whole creation is measured up to
        // activityCreateEndIns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131492942);
        // initData must come before initLayout, because the adapter and setCurrentItem read
        // mThemes and currentPosition.
        initData();
        initLayout();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        Intent intent = getIntent();
        // If the "Themes" extra is missing, mThemes stays null and the adapter's getCount throws
        // once the pager queries it.
        this.mThemes = (List) intent.getSerializableExtra("Themes");
        // Defaults to the first tab when no "Position" extra was sent.
        this.currentPosition = intent.getIntExtra("Position", 0);
    }

    private void initLayout() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initLayout.()V", this);
            return;
        }
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        header.setBottomShadowVisible(true);
        header.setButtons(2131230844, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5643501093028131824L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The enter and exit calls bracket the handler so instrumentation can time the
                // click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ClickTracker.trackClick(DiscoveryThemeActivity.this, "1", "返回");
                // Delegates to the normal back handling, so the header button acts like the system
                // back key.
                DiscoveryThemeActivity.this.onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, "城市探索");
        this.tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter has to be set before setCurrentItem, because ViewPager ignores a position
        // change while it has no adapter or no pages.
        this.viewPager.setAdapter(new ThemePagerAdapter(getSupportFragmentManager()));
        this.viewPager.setCurrentItem(this.currentPosition);
        this.tabs.setViewPager(this.viewPager);
    }

    /**
     * A non-static inner class, so it reads the enclosing activity's mThemes directly.
     */
    public class ThemePagerAdapter extends FragmentPagerAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1330747608398716470L;

        public ThemePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (CharSequence) change._access$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", this,
                        new Integer(position));
            }
            // The tab title is the name of the group at that index, e.g. position 0 shows the
            // first group's name.
            return DiscoveryThemeActivity.this.mThemes.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                // The dispatch signature gives the return type as "Lft;" while the method returns
                // Fragment, so the string has to be kept exactly as written for the patch
                // lookup to match.
                return (Fragment) change._access$dispatch("getItem.(I)Lft;", this, new Integer(position));
            }
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position, so each page is built once with its own group.
            DiscoverListFragment fragment = new DiscoverListFragment();
            Bundle bundle = new Bundle();
            // The cast lets putSerializable accept the group, which already went through the
            // Intent as a Serializable list element.
            bundle.putSerializable("themes", (Serializable) DiscoveryThemeActivity.this.mThemes.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            // One page per group: an empty list gives a pager with no pages.
            return DiscoveryThemeActivity.this.mThemes.size();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                    new Integer(keyCode), event)).booleanValue();
        }
        // The key press is recorded before the default handling decides the return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // Begin and end calls bracket super.onRestart so its duration is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The monitor is told the activity started before the superclass runs its own start
        // handling.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        // Stop is reported to the monitor before super.onStop, and no end call follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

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
