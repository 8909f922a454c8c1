/*
 * Lets the user pick a unit from a list fetched from the PMS host and send it on. startMe passes
 * the current unit id. onCreate reads that id, builds the list around ChoiceHousePositionAdapter
 * and then requests the units. The success callback refills unitList and the adapter, or shows an
 * error text. Tapping a unit opens SendHousePositionActivity, and a RESULT_OK result with request
 * code 17 is passed back to this activity's caller before it closes. Each method first defers to
 * the static $flashChange field when it is set.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.Unit;
import com.syvero.messagemodule.im.net.req.GetUnitListParams;
import com.syvero.messagemodule.im.net.resp.GetUnitListResp;
import com.syvero.messagemodule.im.ui.adapter.ChoiceHousePositionAdapter;
import com.syvero.messagemodule.im.ui.widget.Decoration4Recommend;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房屋位置
 */
public class ChoiceHousePositionActivity extends BaseActivity {

    public static volatile transient FlashChange $flashChange;
    public static final long serialVersionUID = 5758971412986018231L;
    private RecyclerView mRecyclerView;
    private ChoiceHousePositionAdapter adapter;

    private View mLoading;

    private TextView mErrorInfo;

    /**
     * 0 means no unit id was supplied; only in that case does getIntentData fall back to the
     * string extra.
     */
    private long mUnitId;

    /**
     * Reused across responses: cleared on each success before the new units are copied in.
     */
    private List<Unit> unitList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_house_position);
        // Order matters: getIntentData sets mUnitId before init hands it to the adapter, and init
        // must look up mLoading before getUnitList makes it visible.
        getIntentData();
        init();
        getUnitList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
            return;
        }
        // Any other request code or a cancelled result is ignored, and the list stays open.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        final Intent intent = getIntent();
        // Example: with no EXTRA_UNIT_ID and unitId set to "42", mUnitId becomes 42; with neither
        // extra it stays 0.
        if (intent != null) {
            mUnitId = intent.getLongExtra("EXTRA_UNIT_ID", 0);
            if (mUnitId == 0 && intent.hasExtra("unitId")) {
                // The string extra must hold a decimal number, because Long.parseLong throws
                // NumberFormatException otherwise.
                mUnitId = Long.parseLong(intent.getStringExtra("unitId"));
            }
        }
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        mLoading = findViewById(R.id.loading);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new Decoration4Recommend(this));
        // The adapter reports taps to listener; mUnitId is copied in at construction, so it must
        // already be read.
        adapter = new ChoiceHousePositionAdapter(listener, mUnitId);
        mRecyclerView.setAdapter(adapter);

        mErrorInfo = (TextView) findViewById(R.id.errorInfo);
        // mLoading keeps its layout state here because getUnitList makes it visible right after
        // init.
        mErrorInfo.setVisibility(View.GONE);
        findViewById(R.id.close).setOnClickListener(mCloseListener);
    }

    private void getUnitList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getUnitList.()V", this);
            return;
        }
        mLoading.setVisibility(View.VISIBLE);
        // The request body is params.parameter rather than the params object; the object itself is
        // only set as the tag.
        GetUnitListParams params = new GetUnitListParams(0, 0);
        NetAgentBuilder.init()
                .setParams(params.parameter)
                .setHostName(HostConfig2.getHost("PMS"))
                .setControlerName(params.controllerName)
                .setApiEnum(params.requestType)
                .setResponseType(new TypeToken<GetUnitListResp>() {
                    public static volatile transient FlashChange $flashChange;
                    public static final long serialVersionUID = 8338910447394341143L;
                }.getType())
                .setContext(this)
                .setTag(params)
                .setCallBack(new NetCallback() {
                    public static volatile transient FlashChange $flashChange;
                    public static final long serialVersionUID = -4634564786955060816L;

                    @Override
                    public void onNetSuccess(Object netData, Object netParamsInfo) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, netData, netParamsInfo);
                            return;
                        }
                        mLoading.setVisibility(View.GONE);
                        GetUnitListResp.GetUnitListContent unitListResp = (GetUnitListResp.GetUnitListContent) netData;
                        List<Unit> unitListNew = unitListResp.list;
                        // Clearing first means a repeated response replaces the old units in
                        // unitList instead of adding to them.
                        unitList.clear();
                        if (unitListNew != null) {
                            unitList.addAll(unitListNew);
                        }
                        // Three outcomes: a null list shows a fixed failure text, an empty list
                        // shows im_no_recommend_unit, and a non-empty one fills the adapter and
                        // shows the list.
                        if (unitListNew == null) {
                            mErrorInfo.setVisibility(View.VISIBLE);
                            mErrorInfo.setText("获取房屋失败");
                        } else if (unitList.size() == 0) {
                            mErrorInfo.setVisibility(View.VISIBLE);
                            mErrorInfo.setText(R.string.im_no_recommend_unit);
                        } else {
                            adapter.appendToList(unitList);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object netParamsInfo) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, netParamsInfo);
                            return;
                        }
                        // Unlike success, an error only hides the spinner; no error text or toast
                        // is shown.
                        mLoading.setVisibility(View.GONE);
                    }
                })
                .sendW();
    }

    private ChoiceHousePositionAdapter.OnPositionClickListener listener = new ChoiceHousePositionAdapter.OnPositionClickListener() {
        public static volatile transient FlashChange $flashChange;
        public static final long serialVersionUID = -451486519580602492L;

        @Override
        public void onPositionClick(Unit unit) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/Unit;)V", this, unit);
                return;
            }
            // SendHousePositionActivity.startMe receives this activity and the tapped unit;
            // onActivityResult here acts only on request code 17 with RESULT_OK.
            SendHousePositionActivity.startMe(ChoiceHousePositionActivity.this, unit);
        }
    };


    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        public static volatile transient FlashChange $flashChange;
        public static final long serialVersionUID = -4532401389068566277L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Closing this way sets no result, so the caller receives RESULT_CANCELED.
            finish();
        }
    };


    @Override
    public void finish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finish.()V", this);
            return;
        }
        super.finish();
        // Each call to finish, including the one after a relayed result, plays im_hide_out as this
        // screen leaves.
        overridePendingTransition(0, R.anim.im_hide_out);
    }

    public static void startMe(Fragment fragment, int requestCode, long unitId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroidx/fragment/app/Fragment;IJ)V", fragment, requestCode, unitId);
            return;
        }
        // The fragment must be attached, since getActivity() supplies both the intent's context
        // and the activity that plays the enter transition.
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, ChoiceHousePositionActivity.class);
        // Stored as a long under EXTRA_UNIT_ID; getIntentData also accepts a string unitId extra
        // for launches that do not use this method.
        intent.putExtra("EXTRA_UNIT_ID", unitId);
        // Starting from the fragment delivers the result to the fragment's onActivityResult with
        // this requestCode.
        fragment.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.im_show_in, R.anim.im_activity_stay);
    }
}
