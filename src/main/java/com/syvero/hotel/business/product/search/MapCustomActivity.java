/*
 * Shows a custom route map page by hosting a MapCustomFragment built from a HouseAllWayNodesModel.
 * onCreate binds the views and wires the refresh tap, then initData chooses where the model comes
 * from. A nonzero wayId extra starts a network request for the route nodes; otherwise the model is
 * read from the intent extras, as startMe puts it there. Both paths add the fragment into
 * ll_way_line, but the network path adds it only once and only when the node list is non-empty. A
 * failed request either toasts the server message and closes the page or shows the no-net view,
 * and tapping tv_no_net_refresh repeats the request.
 */
package com.syvero.hotel.business.product.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ListUtils;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.GetHouseWayNodesParams;
import com.syvero.hotel.common.net.response.HouseAllWayNodesResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.house.publish.path.m.model.HouseAllWayNodesModel;
import com.syvero.house.publish.path.v.fragment.MapCustomFragment;
import com.syvero.tav.R;

import java.lang.reflect.Type;

public class MapCustomActivity extends BaseActivity implements View.OnClickListener {
    public static final String HOUSE_WAY_KEY = "house_way_key";
    /**
     * A wayId extra of 0, which is also the default when the extra is absent, selects the path
     * that reads a full model from the intent instead of requesting one.
     */
    private final long ERROR_WAY_ID = 0;
    private long mWayId;
    /**
     * 自定义底图Fragment
     */
    private MapCustomFragment mMapCustomFragment;
    private HouseAllWayNodesModel mHouseAllWayNodesModel;
    private View mNoNet;
    private TextView mTvNoNetRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_custom);
        initView();
        initAction();
        initData();
    }

    private void initView() {
        mNoNet = findViewById(R.id.no_net);
        mTvNoNetRefresh = (TextView) findViewById(R.id.tv_no_net_refresh);
    }

    private void initAction() {
        mTvNoNetRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvNoNetRefresh) {
            // Repeats the node request with the wayId kept from initData.
            jumtToCustomMap(mWayId);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mWayId = intent.getLongExtra("wayId",0);
            if(mWayId != ERROR_WAY_ID){
                jumtToCustomMap(mWayId);
            }else{
                initViewFromIntent(intent);
            }

        }
    }


    /**
     * 从前一个页面传值,直接showFragment
     */
    private void initViewFromIntent(Intent intent) {
        // Requires the intent to carry extras holding a HouseAllWayNodesModel under HOUSE_WAY_KEY,
        // as startMe supplies.
        mHouseAllWayNodesModel = (HouseAllWayNodesModel) intent.getExtras().getSerializable(HOUSE_WAY_KEY);
        mMapCustomFragment = MapCustomFragment.newInstance(mHouseAllWayNodesModel);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_way_line, mMapCustomFragment)
                .commit();
    }


    /**
     * 从深度链接进来，请求node数据，拿到数据去showFragment
     */
    private void initViewFromDeep(HouseAllWayNodesModel houseAllWayNodesModel) {
        // The null check keeps repeated successful requests, for example after a refresh tap, from
        // adding a second fragment into ll_way_line, so data arriving later is ignored.
        if (mMapCustomFragment == null) {
            mHouseAllWayNodesModel = houseAllWayNodesModel;
            mMapCustomFragment = MapCustomFragment.newInstance(mHouseAllWayNodesModel);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_way_line, mMapCustomFragment)
                    .commit();
        }
    }

    /**
     * 自定义路线跳转
     *
     * @param wayId 路线id
     */
    private void jumtToCustomMap(long wayId) {
        GetHouseWayNodesParams params = new GetHouseWayNodesParams();
        params.parameter.wayId = wayId;
        Type type = new TypeToken<HouseAllWayNodesResponse>() {
        }.getType();

        // The dialog is dismissed on success and in the error branch that has no message; the
        // branch with a message finishes the activity instead.
        showLoadingDialog(this);
        new RequestConfig.Builder<NetCallback>()
                .addHeader(RequestHeaderBuilder.build(this))
                .setParams(params)
                .setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.gethousewaynodebywayid))
                .create(this, new NetCallback<HouseAllWayNodesModel>() {
                    @Override
                    public void onNetSuccess(HouseAllWayNodesModel houseAllWayNodesModel, Object tag) {
                        // Callbacks can arrive while the activity is finishing, so all UI work is
                        // skipped in that case.
                        if (!isFinishing()) {
                            // An empty node list adds no fragment, yet the no-net view below is
                            // still hidden.
                            if (ListUtils.isNotEmpty(houseAllWayNodesModel.getList())) {
                                initViewFromDeep(houseAllWayNodesModel);
                            }

                            mNoNet.setVisibility(View.GONE);
                            // Any exception from dialogCancel is ignored so the callback still
                            // completes.
                            try {
                                dialogCancel();
                            } catch (Exception e) {
                            }


                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (!isFinishing()) {
                            String notice = error.getMessage();
                            // When the server gives a message, it is shown as a toast and the page
                            // closes; without one, the no-net view is shown and the activity stays
                            // open for a retry.
                            if (StringUtils2.isNotEmpty(notice)) {
                                ToastMaker.makeText(MapCustomActivity.this, notice, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                mNoNet.setVisibility(View.VISIBLE);

                                try {
                                    dialogCancel();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });
    }




    /**
     * Sets no wayId extra, so initData takes the 0 path and shows the passed model directly.
     */
    public static void startMe(Activity from, HouseAllWayNodesModel houseAllWayNodesModel) {
    //      传进整个对象的时候,进入自定义底图页面方式
        Intent intent = new Intent(from, MapCustomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(HOUSE_WAY_KEY, houseAllWayNodesModel);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }
}
