/*
 * Shows a list of houses similar to a given one, with loading, empty and error states. startMe
 * packs the house id and stay dates into an Intent. onCreate reads them back in initData, builds
 * the header and list in initViews, shows loading and sends the request.
 * recommendedHouseListCallback then fills the list or switches the state view, and the retry
 * button sends the request again. Every method except the super$ ones first checks $flashChange
 * and, if it is set, hands the call to it instead of running its own body.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.GetSimilarHouseRequestParams;
import com.syvero.hotel.common.net.response.GetSimilarHousesResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.tutui.R;

import java.lang.reflect.Type;

import unnamed.CollectionUtils2;
import unnamed.ListEmptyView;
import app.util.RequestHeaderBuilder;
import unnamed.SimilarHouseAdapter;

/**
 * Description: 周边相似房源
 */
@NBSInstrumented
public class SimilarHouseActivity extends BaseActivity {
    /**
     * When non-null, each guarded method passes its signature string and arguments to this object
     * and returns without running its own body; non-void methods return its result.
     */
    public static transient volatile FlashChange $flashChange;
    public NBSTraceUnit _nbs_trace;

    /**
     * Switches mListView between the loading, content, empty and error states; it is created in
     * initViews and is null before that.
     */
    private ListEmptyView mEmptyView;
    /**
     * Set from the "unitid" extra and sent as the request's houseId; it is 0 when the extra is
     * absent.
     */
    private long houseId;
    /**
     * Both dates come from the launching Intent and go into the request and to the adapter, so the
     * list rows get the same stay the search used.
     */
    public String checkInDate;
    public String checkOutDate;

    /**
     * A new adapter is built on every successful non-empty response, replacing the one from any
     * earlier attempt.
     */
    private SimilarHouseAdapter mAdapter;

    private TJCommonHeader mHeader;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The order matters: initData must run before getRecommendedHouseInfo because the request
        // reads houseId and the dates, and initViews must run before showLoading because it
        // creates mEmptyView.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        initData();
        initViews();
        mEmptyView.showLoading();
        getRecommendedHouseInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The extra keys written here ("unitid", "checkInDate", "extra_checkout_date") must match the
     * ones initData reads, or the new screen gets a houseId of 0 or null dates.
     */
    public static void startMe(Context context, String checkInDate, String checkOutDate, long houseId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The long is boxed because the dispatch call takes its arguments as Objects.
            change._access$dispatch("startMe.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;J)V", context, checkInDate, checkOutDate, new Long(houseId));
            return;
        }
        Intent intent = new Intent(context, SimilarHouseActivity.class);
        intent.putExtra("unitid", houseId);
        intent.putExtra("checkInDate", checkInDate);
        intent.putExtra("extra_checkout_date", checkOutDate);
        context.startActivity(intent);
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        Intent intent = getIntent();
        // 0 is the fallback when no "unitid" extra was supplied.
        houseId = intent.getLongExtra("unitid", 0);
        checkInDate = intent.getStringExtra("checkInDate");
        checkOutDate = intent.getStringExtra("extra_checkout_date");
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initViews.()V", this);
            return;
        }
        mHeader = (TJCommonHeader) findViewById(R.id.header);
        mListView = (ListView) findViewById(R.id.hotel_list);
        // The empty view is tied to the list view so it can show in the list's place; it must
        // exist before the retry listener below is set on it.
        mEmptyView = new ListEmptyView(mListView);
        // The header gets a back button that calls onBackPressed and carries the title text.
        mHeader.setButtons(R.drawable.selector_common_back_btn
                , new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -794614889135651005L;

                    @Override
                    public void onClick(View v) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        onBackPressed();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, 0, null, "周边相似房屋");
        mListView.setBackgroundResource(R.color.bg_activity);
        // On retry, loading is shown again and the same request is repeated with the stored
        // houseId and dates.
        mEmptyView.setRetryListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5729101440687769237L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                mEmptyView.showLoading();
                getRecommendedHouseInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public static final long serialVersionUID = -8868903998807829141L;


    public void getRecommendedHouseInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getRecommendedHouseInfo.()V", this);
            return;
        }
        // The parameters come straight from the fields filled by initData, and the guest count is
        // always the string "1".
        GetSimilarHouseRequestParams params = new GetSimilarHouseRequestParams();
        params.parameter.houseId = houseId;
        params.parameter.checkInDate = checkInDate;
        params.parameter.checkOutDate = checkOutDate;
        params.parameter.peopleCount = "1";
        // The anonymous TypeToken subclass keeps the generic type at runtime so the response can
        // be parsed into GetSimilarHousesResponse.
        Type responseType = new TypeToken<GetSimilarHousesResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1631506834987520508L;
        }.getType();
        // The headers are built from this activity, the URL is looked up from the params' enum
        // type, and the outcome is delivered to recommendedHouseListCallback.
        new RequestConfig.Builder()
                .addHeader(RequestHeaderBuilder.build(this))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(responseType)
                .create(this, recommendedHouseListCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatched result comes back as an Object and is cast to Boolean so it can be
            // unboxed to the return value.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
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
        // Start and stop are reported to the NBS application state monitor before the parent's
        // lifecycle calls.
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

    /**
     * Created as an instance field initializer, so the callback already exists when onCreate first
     * sends the request.
     */
    private NetCallback recommendedHouseListCallback = new NetCallback()  {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5372021942154466248L;

        @Override
        public void onNetSuccess(Object result, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                return;
            }
            // Only a non-null GetSimilarHousesResponse.Content with a non-empty items list fills
            // the list. Any other result type, a null result, or an empty or null items list falls
            // through to showEmpty. For example, a Content holding zero items shows the empty
            // state.
            if (result != null && (result instanceof GetSimilarHousesResponse.Content)) {
                GetSimilarHousesResponse.Content content = (GetSimilarHousesResponse.Content) result;
                if (CollectionUtils2.isNotEmpty(content.items)) {
                    mAdapter = new SimilarHouseAdapter(SimilarHouseActivity.this);
                    mAdapter.setData(content.items);
                    // The adapter gets the same check-in and check-out dates that were used for
                    // the request.
                    mAdapter.setDates(checkInDate, checkOutDate);
                    mListView.setAdapter(mAdapter);
                    mEmptyView.showContent();
                    // Returning here skips the showEmpty call below, so the content state is not
                    // overwritten.
                    return;
                }
            }
            mEmptyView.showEmpty();
        }

        @Override
        public void onNetError(TJError error, Object tag) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                return;
            }
            // Network errors show the error state, whose retry listener set in initViews sends the
            // request again.
            mEmptyView.showError();
        }
    };
}
