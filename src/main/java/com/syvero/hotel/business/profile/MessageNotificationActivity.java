/*
 * Shows the personalised-recommendation switches and keeps each switch's locally stored value in
 * step with the server. A guest sees two options built from PreferenceUtils booleans, each
 * defaulting to true. A logged-in user gets the options from the server with the "getoptions"
 * request. Toggling a switch writes the preference first, and for a logged-in user it then sends
 * that single option with a "setoption" request. Both requests call back into onNetSuccess and
 * onNetError on this activity. A failed fetch passes silently, and any other failure shows a
 * toast.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ListUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.adapter.MessageNotificationAdapter;
import com.syvero.hotel.business.profile.model.MessageNotificationOptionVo;
import com.syvero.hotel.business.profile.model.response.MessageNotificationResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.tav.R;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each request built here passes this activity as its NetCallback.
 */
public class MessageNotificationActivity extends BaseActivity implements NetCallback {

    private MessageNotificationAdapter notificationAdapter;
    private LoadingView mLoadingView;

    public static void startMe(Context context) {
        Intent intent = new Intent(context, MessageNotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification);
        initView();
        initData();
    }


    private void initView() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtons(R.drawable.arrow_back, new BackClickListener(), 0, null, "个性化推荐设置");
        mLoadingView = (LoadingView) findViewById(com.syvero.hy.browser.tj.R.id.view_loading);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_message_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        notificationAdapter = new MessageNotificationAdapter(this, new MessageNotificationAdapter.OnNotificationSwitchListener() {
            @Override
            public void onSwitchChanged(MessageNotificationOptionVo optionVo, int position, boolean isChecked) {
                // This ignores callbacks that carry no option.
                if (optionVo == null) {
                    return;
                }
                // The local preference is saved before any network call. It serves as the
                // reference value that onNetSuccess later compares server options against.
                PreferenceUtils.putPmsBoolean(optionVo.field, isChecked);
                // Guests only change the local preference and send nothing.
                if (SyveRoApplication.getInstance().isLogin()) {
                    prepareSaveOptionsData(optionVo);
                }
            }
        });
        recyclerView.setAdapter(notificationAdapter);
    }

    private void prepareSaveOptionsData(MessageNotificationOptionVo optionVo) {
        //option 提交，哪个选项发生变化 提交哪个选项
        TJNetworkManager.getInstence().cancelAll("setoption" + optionVo.field);
        // The map is sized for the three entries put into it below.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("field", optionVo.field);
        params.put("label", optionVo.label);
        params.put("switchOn", optionVo.switchOn);
        saveOptionsData(params);
    }

    private void initData() {
        // Guests get a fixed list of two options, and no request is made.
        if (!SyveRoApplication.getInstance().isLogin()) {
            List<MessageNotificationOptionVo> dataList = new ArrayList();
            MessageNotificationOptionVo personalisedPush = new MessageNotificationOptionVo();
            personalisedPush.field = "personalisedPush";
            personalisedPush.label = "个性化信息推荐";
            // A field that has never been stored reads as switched on.
            personalisedPush.switchOn = PreferenceUtils.getPmsBoolean(personalisedPush.field, true);
            dataList.add(personalisedPush);

            MessageNotificationOptionVo personalisedSms = new MessageNotificationOptionVo();
            personalisedSms.field = "personalisedSms";
            personalisedSms.label = "个性化信息推送";
            personalisedSms.switchOn = PreferenceUtils.getPmsBoolean(personalisedSms.field, true);
            dataList.add(personalisedSms);

            notificationAdapter.addList(dataList);
            //  pms 配置同步到实际数据
            PreferenceUtils.putPmsBoolean(personalisedPush.field, PreferenceUtils.getPmsBoolean(personalisedPush.field, true));
            PreferenceUtils.putPmsBoolean(personalisedSms.field, PreferenceUtils.getPmsBoolean(personalisedSms.field, true));
        } else {
            getOptionsData();
        }
    }


    private void getOptionsData() {
        // The loading view is hidden again in both onNetSuccess and onNetError.
        showLoadingView();
        String url = HostConfig2.getHost("CLIENT");
        Type type = new TypeToken<MessageNotificationResponse>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        // onNetError uses the tag "getoptions" to tell a failed fetch apart from a failed save.
        new RequestConfig.Builder().setParams(params).setResponseType(type).setTag("getoptions").setUrl(url + "/bingo/app/member/getoptions").create(this, this);
    }

    private void saveOptionsData(HashMap<String, Object> data) {
        String url = HostConfig2.getHost("CLIENT");
        Type type = new TypeToken<MessageNotificationResponse>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(data);
        // The tag is "setoption" followed by the field, for example "setoptionpersonalisedPush".
        new RequestConfig.Builder().setParams(params).setResponseType(type).setTag("setoption" + data.get("field")).setUrl(url + "/bingo/app/member/setoption").create(this, this);
    }


    @Override
    public void onNetSuccess(Object sender, Object result) {
        // This skips UI updates once the screen is closing.
        if (isFinishing()) {
            return;
        }
        dismissLoadingView();
        // Only a MessageNotification passed as the first callback argument is treated as option
        // data.
        if (sender instanceof MessageNotificationResponse.MessageNotification) {
            MessageNotificationResponse.MessageNotification messageNotification = (MessageNotificationResponse.MessageNotification) sender;
            if (ListUtils.isNotEmpty(messageNotification.options)) {

                for (MessageNotificationOptionVo optionVo : messageNotification.options) {
                    // The local value wins. For example, if the server reports switchOn=false but
                    // the field has never been stored locally (read as true), the option is set to
                    // true and sent back so the server matches.
                    if (PreferenceUtils.getPmsBoolean(optionVo.field, true) != optionVo.switchOn) {
                        optionVo.switchOn = PreferenceUtils.getPmsBoolean(optionVo.field, true);
                        prepareSaveOptionsData(optionVo);
                    }
                }
                // The list is filled only after the reconciliation, so the switches show the local
                // values.
                notificationAdapter.addList(messageNotification.options);
            }
        }

    }

    @Override
    public void onNetError(TJError error, Object tag) {
        if (isFinishing()) {
            return;
        }
        dismissLoadingView();
        // A failed "getoptions" fetch returns here after hiding the loading view. Every other
        // failure, including a null tag, shows the save-failed toast.
        if (tag != null) {
            String tags = (String) tag;
            if (!TextUtils.isEmpty(tags) && tags.equalsIgnoreCase("getoptions")) return;
        }
        ToastMaker.makeText(MessageNotificationActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
    }

    private void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    private void dismissLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public class BackClickListener implements View.OnClickListener {
        /**
         * The private constructor means only this activity creates the listener.
         */
        private BackClickListener() {}

        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
