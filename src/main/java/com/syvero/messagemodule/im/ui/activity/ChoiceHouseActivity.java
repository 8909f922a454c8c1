/*
 * Shows a list of houses passed in by a fragment and lets the user pick one to go on to a route
 * screen. startMe packs the house list and the current house id into the intent. onCreate reads
 * them in getIntentData, and init then builds the list with ChoiceHouseAdapter using that id and
 * those houses. Tapping a house opens SendHouseWayActivity for a result; when it returns RESULT_OK
 * under REQUEST_CODE_CHOICE_HOUSE_WAY, its data intent is handed unchanged to this activity's
 * caller and the screen closes. getImHouseWays is a separate path that asks the PMS host for a
 * house's routes and returns them as the EXTRA_HOUSEWAY extra.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.HaveWaysHouse;
import com.syvero.messagemodule.im.net.req.GetImHouseWaysParams;
import com.syvero.messagemodule.im.net.resp.GetImHouseWaysResp;
import com.syvero.messagemodule.im.ui.adapter.ChoiceHouseAdapter;
import com.syvero.messagemodule.im.ui.widget.Decoration4Recommend;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;
import unnamed.StringUtils2;

import java.io.Serializable;
import java.util.List;

public class ChoiceHouseActivity extends BaseActivity {

    /**
     * When non-null, each method in this class forwards its call to this object, along with a
     * signature string and its arguments, and returns without running its own body.
     */
    public static volatile transient FlashChange $flashChange;
    public static final long serialVersionUID = -2047720172423410594L;
    /**
     * Extra keys shared by startMe and getIntentData; both sides must use the same constant or the
     * list or the id is lost on the way.
     */
    public static final String EXTRA_NAME_HAVA_WAYS_HOUSE = "hava_ways_house";
    public static final String EXTRA_NAME_HOUSE_ID = "house_id";

    /**
     * Request code for SendHouseWayActivity; onActivityResult matches on it to know the returned
     * intent carries a chosen route.
     */
    private static final int REQUEST_CODE_CHOICE_HOUSE_WAY = 1;
    private RecyclerView mRecyclerView;
    private TextView mErrorInfo;
    private View mLoading;

    private ChoiceHouseAdapter adapter;

    /**
     * Set from the intent extras and handed to the adapter in init; stays null if the extra was
     * missing.
     */
    private List<HaveWaysHouse> haveWaysHouses;

    /**
     * Defaults to 0 when the extra is absent, because getLong is given 0 as its fallback.
     */
    private long houseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_house);
        // getIntentData must run before init, since init builds the adapter with houseId and
        // appends haveWaysHouses.
        getIntentData();
        init();
    }


    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, the screen closes and shows a long toast asking the user to
        // restart the app.
        if (bundle == null) {
            finish();
            ToastMaker.makeText(this, "数据异常,请重新启动应用!", Toast.LENGTH_LONG).show();
            return;
        }
        houseId = bundle.getLong(EXTRA_NAME_HOUSE_ID, 0);
        Serializable serializable = bundle.getSerializable(EXTRA_NAME_HAVA_WAYS_HOUSE);
        if (serializable == null) {
            finish();
            ToastMaker.makeText(this, "数据异常,请重新启动应用!", Toast.LENGTH_LONG).show();
            return;
        }
        // Unchecked cast: relies on startMe having stored a List of HaveWaysHouse under this key.
        haveWaysHouses = (List<HaveWaysHouse>) serializable;
    }

    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new Decoration4Recommend(this));
        // The adapter calls mChoiceListener when a row is chosen; houseId is given to it once, at
        // construction.
        adapter = new ChoiceHouseAdapter(mChoiceListener, houseId);
        mRecyclerView.setAdapter(adapter);
        mLoading = findViewById(R.id.loading);
        // The loading and error views start hidden because the list arrives ready-made in the
        // intent; only getImHouseWays shows the spinner.
        mLoading.setVisibility(View.GONE);
        mErrorInfo = (TextView) findViewById(R.id.errorInfo);
        mErrorInfo.setVisibility(View.GONE);
        findViewById(R.id.close).setOnClickListener(mCloseListener);
        adapter.appendToList(haveWaysHouses);
    }

    private void getImHouseWays(long houseId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getImHouseWays.(J)V", this, houseId);
            return;
        }
        // The spinner stays visible until one of the two callbacks hides it.
        mLoading.setVisibility(View.VISIBLE);
        GetImHouseWaysParams params = new GetImHouseWaysParams();
        params.houseId = houseId;

        // Builds a request to the PMS host; the TypeToken names GetImHouseWaysResp as the response
        // type, and onNetSuccess casts the data it receives to that response's content class.
        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(HostConfig2.getHost("PMS"))
                .setControlerName(params.controllerName)
                .setApiEnum(params.requestType)
                .setResponseType(new TypeToken<GetImHouseWaysResp>() {
                    public static volatile transient FlashChange $flashChange;
                    public static final long serialVersionUID = 7010165327407997685L;
                }.getType())
                .setContext(this)
                .setTag(params)
                .setCallBack(new NetCallback() {
                    public static volatile transient FlashChange $flashChange;
                    public static final long serialVersionUID = -5008920248564509792L;

                    @Override
                    public void onNetSuccess(Object netData, Object netParamsInfo) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, netData, netParamsInfo);
                            return;
                        }
                        mLoading.setVisibility(View.GONE);
                        GetImHouseWaysResp.GetImHouseWaysContent content = (GetImHouseWaysResp.GetImHouseWaysContent) netData;
                        // A positive count means routes exist, so the list goes back under
                        // EXTRA_HOUSEWAY with RESULT_OK and the screen closes; a count of 0 or
                        // less keeps the screen open with the no-route message.
                        if (content.count > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            Intent output = new Intent();
                            output.putExtra("EXTRA_HOUSEWAY", (Serializable) content.list);
                            setResult(RESULT_OK, output);
                            finish();
                        } else {
                            mErrorInfo.setVisibility(View.VISIBLE);
                            mErrorInfo.setText(R.string.im_no_house_route);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object netParamsInfo) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, netParamsInfo);
                            return;
                        }
                        mLoading.setVisibility(View.GONE);
                        // Only a non-empty server message is shown as a toast; otherwise the
                        // failure shows nothing beyond the spinner disappearing.
                        if (StringUtils2.isNotEmpty(error.errorMessage)) {
                            ToastMaker.makeText(ChoiceHouseActivity.this, error.errorMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .sendW();
    }

    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        public static volatile transient FlashChange $flashChange;
        public static final long serialVersionUID = -7186928889250897603L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Closing without setResult leaves the caller with the default result,
            // RESULT_CANCELED.
            finish();
        }
    };

    private ChoiceHouseAdapter.HouseChoiceListener mChoiceListener = new ChoiceHouseAdapter.HouseChoiceListener() {

        public static volatile transient FlashChange $flashChange;
        public static final long serialVersionUID = -6771249632916064636L;

        @Override
        public void onHouseChoice(HaveWaysHouse haveWaysHouse) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/HaveWaysHouse;)V", this, haveWaysHouse);
                return;
            }
            // Starts the route screen for the picked house; its result returns through
            // onActivityResult under REQUEST_CODE_CHOICE_HOUSE_WAY.
            SendHouseWayActivity.startMe(ChoiceHouseActivity.this, REQUEST_CODE_CHOICE_HOUSE_WAY, haveWaysHouse.getHouseId());
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored, so the house list stays open for another choice.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOICE_HOUSE_WAY) {
                // Relays the route screen's intent as-is, so the caller sees the same extras
                // SendHouseWayActivity set.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void finish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finish.()V", this);
            return;
        }
        super.finish();
        // Runs on each call to finish, including those in getIntentData and the network callback,
        // so the screen leaves with im_hide_out and no enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.im_hide_out);
    }


    public static void startMe(Fragment fragment, int requestCode, List<HaveWaysHouse> haveWaysHouses, long houseId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroidx/fragment/app/Fragment;ILjava/util/List;J)V", fragment, requestCode, haveWaysHouses, houseId);
            return;
        }
        // fragment.getActivity() must be non-null, so the fragment has to be attached when this is
        // called.
        Intent intent = new Intent(fragment.getActivity(), ChoiceHouseActivity.class);
        // The list is cast to Serializable, so callers must pass a serializable List
        // implementation such as ArrayList or the cast throws ClassCastException.
        intent.putExtra(EXTRA_NAME_HAVA_WAYS_HOUSE, (Serializable) haveWaysHouses);
        intent.putExtra(EXTRA_NAME_HOUSE_ID, houseId);
        fragment.startActivityForResult(intent, requestCode);
        // Pairs with finish: the new screen enters with im_show_in while the host activity holds
        // still with im_activity_stay.
        fragment.getActivity().overridePendingTransition(R.anim.im_show_in, R.anim.im_activity_stay);
    }
}
