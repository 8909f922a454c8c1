/*
 * Screen that loads the routes of one house and returns the one picked. startMe opens it for a
 * result with the house id; onCreate wires the list and the close button, then loadWays fetches
 * the routes from the PMS host and feeds them to the adapter. Picking a route finishes with
 * RESULT_OK and a one-item list, while the close button finishes without setting a result, leaving
 * the caller Android's default cancelled code.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.ChoiceHouseWay;
import com.syvero.messagemodule.im.net.req.GetImHouseWaysParams;
import com.syvero.messagemodule.im.net.resp.GetImHouseWaysResp;
import com.syvero.messagemodule.im.ui.adapter.ChoiceHouseWaysAdapter;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lists the routes of one house (EXTRA_HOUSE_ID); sending one returns it under "EXTRA_HOUSEWAY"
 * (a one-item list) with RESULT_OK.
 */
public class SendHouseWayActivity extends BaseActivity {
    /**
     * The key is private, so callers must go through startMe to pass the house id.
     */
    private static final String EXTRA_HOUSE_ID = "EXTRA_HOUSE_ID";

    private View mLoading;
    private TextView mErrorInfo;
    private ChoiceHouseWaysAdapter adapter;

    public static void startMe(Activity activity, int requestCode, long houseId) {
        Intent intent = new Intent(activity, SendHouseWayActivity.class);
        intent.putExtra(EXTRA_HOUSE_ID, houseId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_send_house_way);
        mLoading = findViewById(R.id.loading);
        mErrorInfo = (TextView) findViewById(R.id.errorInfo);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each click on a route ends the screen with that route as its result; a null route is
        // ignored and the screen stays open.
        adapter = new ChoiceHouseWaysAdapter(new ChoiceHouseWaysAdapter.OnHouseWayClickListener() {
            @Override
            public void onHouseWayClick(ChoiceHouseWay houseWay) {
                if (houseWay == null) {
                    return;
                }
                // Wrapped in an ArrayList because the result extra is a list even for one choice;
                // ArrayList is Serializable, which the cast below needs.
                ArrayList<ChoiceHouseWay> chosen = new ArrayList<>();
                chosen.add(houseWay);
                Intent output = new Intent();
                output.putExtra("EXTRA_HOUSEWAY", (Serializable) chosen);
                setResult(RESULT_OK, output);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without the extra, the id defaults to 0 and the request is still sent.
        loadWays(getIntent().getLongExtra(EXTRA_HOUSE_ID, 0));
    }

    private void loadWays(long houseId) {
        // Loading stays visible until either callback hides it.
        mLoading.setVisibility(View.VISIBLE);
        GetImHouseWaysParams params = new GetImHouseWaysParams();
        params.houseId = houseId;
        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(HostConfig2.getHost("PMS"))
                .setControlerName(params.controllerName)
                .setApiEnum(params.requestType)
                .setResponseType(new TypeToken<GetImHouseWaysResp>() {
                }.getType())
                .setContext(this)
                .setTag(params)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object netData, Object tag) {
                        mLoading.setVisibility(View.GONE);
                        // netData arrives as the content object, not the GetImHouseWaysResp
                        // envelope, as this cast requires; any other type here would throw
                        // ClassCastException.
                        GetImHouseWaysResp.GetImHouseWaysContent content = (GetImHouseWaysResp.GetImHouseWaysContent) netData;
                        // Null content, a null list and an empty list all show the same no-route
                        // message as a network error.
                        if (content == null || content.list == null || content.list.isEmpty()) {
                            mErrorInfo.setVisibility(View.VISIBLE);
                            mErrorInfo.setText(R.string.im_no_house_route);
                            return;
                        }
                        // Appends rather than replaces, which works because loadWays runs only
                        // once, from onCreate.
                        adapter.appendToList(content.list);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        mLoading.setVisibility(View.GONE);
                        mErrorInfo.setVisibility(View.VISIBLE);
                        mErrorInfo.setText(R.string.im_no_house_route);
                    }
                }).sendW();
    }
}
