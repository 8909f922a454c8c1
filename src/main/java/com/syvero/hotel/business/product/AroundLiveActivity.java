/*
 * Shows nearby listings split into four tabs, one per EnumAroundLiveType, using a ViewPager driven
 * by a PagerSlidingTabStrip. onCreate reads the endpoint and coordinates from the launching
 * Intent, then builds the navigation bar and pager. The pager adapter creates one list fragment
 * per tab on first use and caches it in the activity's fields. fetchData sends a request through
 * the inner DataFetcher, whose callback maps the task id back to a tab type so that
 * onFetchingResult can hand the raw response to that tab's fragment. Each overridden or public
 * method first checks $flashChange and, when it is set, forwards the call and skips its own body.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.fragment.AroundLiveListFragment;
import com.syvero.hotel.business.product.model.EnumAroundLiveType;
import com.syvero.hotel.common.net.request.GetAroundLiveRequest;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.tav.R;

import unnamed.CallbackRequester;
import unnamed.DateFormatUtils;
import unnamed.LogUtils;
import unnamed.CallbackTarget;

@NBSInstrumented
public class AroundLiveActivity extends BaseActivity {

    // Hot-fix hook; when set, calls are redirected to the patch.
    public static transient volatile FlashChange $flashChange;
    public static final String TAG = "AroundLiveActivity";
    public static final long serialVersionUID = 157725632305812643L;
    /**
     * The order of this array fixes tab positions 0 to 3 and the page count, and it must match the
     * position switches in getItem, instantiateItem and onFetchingResult.
     */
    private static final String[] TAB_TITLES = { EnumAroundLiveType.PrettyBourgeois.getLabel(),
        EnumAroundLiveType.Food.getLabel(),
        EnumAroundLiveType.Entertainment.getLabel(),
        EnumAroundLiveType.PlayAround.getLabel() };

    public NBSTraceUnit _nbs_trace;

    /**
     * These hold one cached fragment per tab and stay null until getItem or instantiateItem fills
     * them for that position.
     */
    private AroundLiveListFragment prettyBourgeoisFragment;
    private AroundLiveListFragment foodFragment;
    private AroundLiveListFragment entertainmentFragment;
    private AroundLiveListFragment playFragment;

    private Context mContext = this;
    /**
     * The fetcher is an inner instance created at construction, but it reads lat, lon and api only
     * when a request is sent, so the values it uses are the ones set later by initData.
     */
    private DataFetcher mFetcher = new DataFetcher();
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;

    /**
     * initData sets these; lat and lon fall back to 0 and api is null when the launching Intent
     * lacks the extra.
     */
    private String api;
    private double lat;
    private double lon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch is installed, nothing below runs here, including super.onCreate;
        // super$onCreate at the end of the class gives the patch a direct route to the base
        // implementation.
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and ends after initLayout, so the measured span
        // covers layout inflation and pager setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_around_live);
        // initData runs before initLayout, so api, lat and lon are set before the pager creates
        // any fragment.
        initData();
        initLayout();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initData.()V", this);
            return;
        }
        Intent intent = this.getIntent();
        api = intent.getStringExtra("api");
        lat = intent.getDoubleExtra("lat", 0);
        lon = intent.getDoubleExtra("lon", 0);
    }

    private void initLayout() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initLayout.()V", this);
            return;
        }
        View navigationBar = findViewById(R.id.activity_around_live_navigation_bar);
        // The back control simply finishes the activity; the enter and exit instrumentation calls
        // bracket finish.
        navigationBar.findViewById(R.id.control_back).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5902988224681036607L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The right-hand navigation control is hidden because this screen has no action for it.
        navigationBar.findViewById(R.id.control_right).setVisibility(View.GONE);
        TextView titleView = (TextView) navigationBar.findViewById(R.id.title);
        titleView.setTextAppearance(mContext, R.style.NavigationBarTitleTextStyle);
        titleView.setText(mContext.getString(R.string.title_around_live));

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // This view id comes from com.syvero.tutui.R rather than the R class imported above.
        viewPager = (ViewPager) findViewById(com.syvero.tutui.R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // The adapter is set before the strip is attached, so the strip can read the page count
        // and titles from it.
        tabs.setViewPager(viewPager);
    }

    /**
     * Wraps the raw response in a new Bundle under "response" and sets it as the arguments of the
     * fragment for that type; for example, Food goes to getItem(1), which returns the cached
     * foodFragment or creates it first. Each call replaces any bundle set earlier for that tab.
     */
    public void onFetchingResult(EnumAroundLiveType type, String value) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onFetchingResult.(Lcom/syvero/hotel/business/product/model/EnumAroundLiveType;Ljava/lang/String;)V", this, type, value);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("response", value);

        // This relies on initLayout having run; before that, viewPager is null.
        TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
        switch (type) {
            case PrettyBourgeois:
                adapter.getItem(0).setArguments(bundle);
                break;
            case Food:
                adapter.getItem(1).setArguments(bundle);
                break;
            case Entertainment:
                adapter.getItem(2).setArguments(bundle);
                break;
            case PlayAround:
                adapter.getItem(3).setArguments(bundle);
                break;
        }
    }

    /**
     * A null type sends nothing, because fetchDataFromServer checks for it.
     */
    public void fetchData(EnumAroundLiveType type) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("fetchData.(Lcom/syvero/hotel/business/product/model/EnumAroundLiveType;)V", this, type);
            return;
        }
        mFetcher.fetchDataFromServer(type);
    }

    /**
     * This is a non-static inner class, so it reads and writes the activity's fragment fields and
     * TAB_TITLES directly.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8229694208289212596L;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if ($flashChange != null) {
                return (Fragment) $flashChange._access$dispatch("getItem.(I)Landroidx/fragment/app/Fragment;", this, position);
            }
            // Each position creates its fragment only once, so later calls for the same position
            // return the same instance. Any position outside 0 to 3 falls through to null.
            switch (position) {
                case 0:
                    if (prettyBourgeoisFragment == null) {
                        prettyBourgeoisFragment = AroundLiveListFragment.newInstance(EnumAroundLiveType.PrettyBourgeois);
                    }
                    return prettyBourgeoisFragment;
                case 1:
                    if (foodFragment == null) {
                        foodFragment = AroundLiveListFragment.newInstance(EnumAroundLiveType.Food);
                    }
                    return foodFragment;
                case 2:
                    if (entertainmentFragment == null) {
                        entertainmentFragment = AroundLiveListFragment.newInstance(EnumAroundLiveType.Entertainment);
                    }
                    return entertainmentFragment;
                case 3:
                    if (playFragment == null) {
                        playFragment = AroundLiveListFragment.newInstance(EnumAroundLiveType.PlayAround);
                    }
                    return playFragment;
            }

            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if ($flashChange != null) {
                return (CharSequence) $flashChange._access$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", this, position);
            }
            // Indexes the array directly, so a position outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            if ($flashChange != null) {
                return ((Number) $flashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            // This yields four pages, one per entry in TAB_TITLES.
            return TAB_TITLES.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments are returned here without getItem, so the fields are kept in step.
            Object item = super.instantiateItem(container, position);
            // Fragments restored by the FragmentManager are written back into the same fields that
            // getItem would fill, so onFetchingResult reaches the fragment that is actually shown.
            switch (position) {
                case 0:
                    prettyBourgeoisFragment = (AroundLiveListFragment) item;
                    break;
                case 1:
                    foodFragment = (AroundLiveListFragment) item;
                    break;
                case 2:
                    entertainmentFragment = (AroundLiveListFragment) item;
                    break;
                case 3:
                    playFragment = (AroundLiveListFragment) item;
                    break;
            }
            return item;
        }

    }

    /**
     * Receives the request callbacks for the activity and forwards each result to onFetchingResult
     * on the outer instance.
     */
    public class DataFetcher implements CallbackTarget {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1366093288978326526L;

        private DataFetcher() {
        }

        public void fetchDataFromServer(EnumAroundLiveType type) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("fetchDataFromServer.(Lcom/syvero/hotel/business/product/model/EnumAroundLiveType;)V", this, type);
                return;
            }
            // The type's value serves as both the task id and a request parameter, together with
            // the stored coordinates and the current time from DateFormatUtils; the request goes
            // to the endpoint held in api.
            if (type != null) {
                CallbackRequester.send(
                    this,
                    type.getValue(),
                    GetAroundLiveRequest.getAroundLiveRequest(lat, lon, type.getValue(), DateFormatUtils.getNow()),
                    api, true, false);
            }
        }

        @Override
        public void onCallbackFromThread(String value, int taskId) {
            if ($flashChange != null) {
                $flashChange._access$dispatch("onCallbackFromThread.(Ljava/lang/String;I)V", this, value, taskId);
                return;
            }
            // The full response string is logged before it is dispatched.
            LogUtils.log(TAG, "result = " + value);
            // The task id is the type's value given to CallbackRequester.send, so valueOf maps the
            // id back to the tab type whose request produced this response.
            onFetchingResult(EnumAroundLiveType.valueOf(taskId), value);
        }

        @Override
        public void onCancelFromThread(String value, int taskId) {
            // On a cancelled request, this only performs the patch check, so no tab receives
            // arguments.
            if ($flashChange != null) {
                $flashChange._access$dispatch("onCancelFromThread.(Ljava/lang/String;I)V", this, value, taskId);
                return;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ($flashChange != null) {
            return ((Boolean) $flashChange._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, keyCode, event)).booleanValue();
        }
        // The key press is recorded before normal handling, and the result of the base class is
        // returned unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onRestart.()V", this);
            return;
        }
        // The begin and end calls bracket super.onRestart, so the timed span covers only the base
        // restart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        // The state monitor is told about the start before super.onStart, and the end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStop.()V", this);
            return;
        }
        // The stop is reported before super.onStop, and no end marker follows, unlike onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    // Direct calls to the superclass implementations, used by patched code.
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Unlike onKeyDown and onRestart above, these run neither instrumentation nor the $flashChange
     * check.
     */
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
