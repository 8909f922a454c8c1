/*
 * Fetches a list of recommended units for one unit id and sale channel, and lets the user pick one
 * to hand back to the caller. Callers launch it for a result through a startMe overload, which
 * puts the id and optional channel into the intent and plays an enter animation. onCreate reads
 * the extras, wires the list and close button, then sends the request. The callback switches
 * between the loading, list and error views. Picking a unit sends an event with the unit's JSON,
 * returns the unit under EXTRA_RECOMMEND with RESULT_OK, and closes the screen.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseActivity;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.Unit;
import com.syvero.messagemodule.im.net.req.GetRecommenedUnitListParams;
import com.syvero.messagemodule.im.net.resp.GetRecommenedUnitListResp;
import com.syvero.messagemodule.im.syvero.CrnEventSender;
import com.syvero.messagemodule.im.ui.adapter.RecommendAdapter;
import com.syvero.messagemodule.im.ui.widget.Decoration4Recommend;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.utils.JsonUtils2;
import unnamed.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendActivity extends BaseActivity {
    private Context mContext;
    /**
     * Stays 0 when neither unit id extra is present; 0 is still sent in the request.
     */
    private long mUnitId;
    private RecyclerView mRecyclerView;
    private RecommendAdapter mAdapter;
    /**
     * The adapter holds this same list object, so it is refilled in place and never reassigned.
     */
    private List<Unit> mList = new ArrayList<>();
    private View mLoading;
    private TextView mErrorInfo;
    /**
     * May stay null or empty; requestData substitutes a default at send time.
     */
    private String saleChannel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_recommend);
        mContext = this;
        // Extras must be read before the request, which uses mUnitId and saleChannel. init must
        // run first too, because requestData touches the views it looks up.
        getIntentData();
        init();
        requestData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUnitId = intent.getLongExtra("EXTRA_UNIT_ID", 0);
            // Fall back to a string-typed unit id extra
            if (mUnitId == 0 && intent.hasExtra("unitId")) {
                // A non-numeric string makes Long.parseLong throw NumberFormatException, which
                // nothing here catches.
                mUnitId = Long.parseLong(intent.getStringExtra("unitId"));
            }
            saleChannel = intent.getStringExtra("EXTRA_SALE_CHANNEL");
            // The second key is read only when the first is null or empty, so EXTRA_SALE_CHANNEL
            // wins when both are set.
            if (TextUtils.isEmpty(saleChannel) && intent.hasExtra("saleChannel")) {
                saleChannel = intent.getStringExtra("saleChannel");
            }
        }
    }

    private void init() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new Decoration4Recommend(mContext));
        // The adapter gets mList itself, which is why onNetSuccess clears and refills it before
        // notifyDataSetChanged instead of building a new list.
        mAdapter = new RecommendAdapter(mList, mOnRecommendButtonClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mLoading = findViewById(R.id.loading);
        mErrorInfo = (TextView) findViewById(R.id.errorInfo);
        mErrorInfo.setVisibility(View.GONE);
        // Closing this way returns no result, so the caller receives its default cancelled result
        // code.
        findViewById(R.id.close).setOnClickListener(mCloseListener);
    }

    @Override
    public void finish() {
        super.finish();
        // This exit animation runs on every close path, including the close button and a unit
        // pick, because all of them go through finish.
        overridePendingTransition(0, R.anim.im_hide_out);
    }

    private void requestData() {
        // Loading is shown and the list and error views are hidden until the callback picks one
        // outcome.
        mLoading.setVisibility(View.VISIBLE);
        mErrorInfo.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        // An empty or missing sale channel is sent as "syvero", so the request always carries a
        // channel value.
        GetRecommenedUnitListParams params = new GetRecommenedUnitListParams(mUnitId, TextUtils.isEmpty(saleChannel) ? "syvero" : saleChannel);
        NetAgentBuilder.init().setParams(params.parameter)
        .setHostName(HostConfig2.getHost("PMS"))
                .setControlerName(params.controllerName).setApiEnum(params.requestType)
                .setResponseType(new TypeToken<GetRecommenedUnitListResp>() {
                }.getType()).setContext(mContext).setTag(params)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object request, Object response) {
                        GetRecommenedUnitListResp.GetRecommenedUnitListContent content = (GetRecommenedUnitListResp.GetRecommenedUnitListContent) request;
                        mLoading.setVisibility(View.GONE);
                        // The stored list and channel name are replaced only when the response has
                        // entries. An empty or null list leaves the old entries in mList but keeps
                        // the list hidden and shows the no-recommendation text.
                        if (CollectionUtils.isNotEmpty(content.list)) {
                            mList.clear();
                            mList.addAll(content.list);
                            mAdapter.setChannelName(content.channelName);
                            mAdapter.notifyDataSetChanged();
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            mAdapter.setChannelName("");
                            mErrorInfo.setVisibility(View.VISIBLE);
                            mErrorInfo.setText(R.string.im_no_recommend_unit);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object request) {
                        mAdapter.setChannelName("");
                        mLoading.setVisibility(View.GONE);
                        mErrorInfo.setVisibility(View.VISIBLE);
                        // When the error carries no message, a fixed fallback message meaning
                        // "failed to get houses" is shown instead.
                        if (StringUtils2.isEmpty(error.errorMessage)) {
                            mErrorInfo.setText("获取房屋失败");
                        } else {
                            mErrorInfo.setText(error.errorMessage);
                        }
                    }
                }).sendW();
    }

    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private RecommendAdapter.RecommendButtonClickListener mOnRecommendButtonClickListener = new RecommendAdapter.RecommendButtonClickListener() {
        @Override
        public void onRecommendButtonClick(Unit unit) {
            // The event goes out before the result is set. Its failures are caught inside
            // sendRecommendEvent, so the result is still returned.
            sendRecommendEvent(unit);
            Intent intent = new Intent();
            // Unit must be Parcelable or Serializable for this extra to compile and be read back
            // by the caller.
            intent.putExtra("EXTRA_RECOMMEND", unit);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    public void sendRecommendEvent(Unit unit) {
        // If Gson serialization or the JSONObject parse fails, the exception is only printed and
        // no event is sent.
        try {
            String json = JsonUtils2.getGson().toJson(unit);
            CrnEventSender.sendEvent("SyveRoIMRecommendSelectEvent", new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The requestCode comes back to the activity's onActivityResult together with the picked unit.
     * No sale channel is passed, so the request falls back to "syvero".
     */
    public static void startMe(Activity activity, int requestCode, long unitId) {
        Intent intent = new Intent(activity, RecommendActivity.class);
        intent.putExtra("EXTRA_UNIT_ID", unitId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.im_show_in, R.anim.im_activity_stay);
    }

    /**
     * The fragment must be attached: its activity builds the intent and plays the transition, and
     * the result goes to the fragment's onActivityResult.
     */
    public static void startMe(Fragment fragment, int requestCode, long unitId) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, RecommendActivity.class);
        intent.putExtra("EXTRA_UNIT_ID", unitId);
        fragment.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.im_show_in, R.anim.im_activity_stay);
    }

    /**
     * A null or empty saleChannel passed here also becomes "syvero" when requestData builds the
     * params.
     */
    public static void startMe(Fragment fragment, int requestCode, long unitId, String saleChannel) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, RecommendActivity.class);
        intent.putExtra("EXTRA_UNIT_ID", unitId);
        intent.putExtra("EXTRA_SALE_CHANNEL", saleChannel);
        fragment.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.im_show_in, R.anim.im_activity_stay);
    }
}
