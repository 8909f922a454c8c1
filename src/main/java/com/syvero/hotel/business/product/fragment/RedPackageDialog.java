/*
 * Shows a cancelable dialog that lists red packets for a condition string and lets the user claim
 * one. onCreate reads the condition from the arguments. onCreateView builds the list, adapter and
 * page-state controller and immediately requests the packets, so the list request runs each time
 * the view is created. The list request and the claim request both use this dialog as their
 * callback: onNetSuccess tells them apart by response type, and onNetError by request tag. The
 * lifecycle overrides wrap the superclass calls in tracing hooks that record creation, start,
 * resume, pause and visibility.
 */
package com.syvero.hotel.business.product.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.profile.model.LandlordRedPackageVo;
import com.syvero.hotel.business.profile.model.ReceiveRedPacketResponse;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.lib.dal.ListContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.ListUtils;
import unnamed.PageStateController;
import unnamed.RedPackageAdapter;
import unnamed.SimpleDialog;
import com.syvero.base.widget.ToastMaker;

@NBSInstrumented
public class RedPackageDialog extends BaseDialogFragment implements NetCallback {

    public static final long serialVersionUID = 342764369702924484L;

    /**
     * Filter sent as the condition parameter of the list request; it is read from the arguments in
     * onCreate.
     */
    private String condition;

    private ListView listView;

    private RedPackageAdapter redPackageAdapter;

    private PageStateController stateLayout;

    private TextView titleView;

    private View closeButton;

    private String tag = RedPackageDialog.class.getName();

    /**
     * Filled lazily in onCreateDialog from the hosting activity and reused for the toasts in both
     * network callbacks.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        readCondition();
        setCancelable(true);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    /**
     * Stores the condition under "condition"; readCondition reads it back with getString, which
     * returns it because the stored value is a String.
     */
    public static RedPackageDialog newInstance(String condition) {
        RedPackageDialog fm = new RedPackageDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("condition", condition);
        fm.setArguments(bundle);
        return fm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.product.fragment.RedPackageDialog", container);
        // Tapping anywhere on the root view dismisses the dialog, just like the close button
        // below.
        View contentView = inflater.inflate(R.layout.p_rv_winecoupon_layout, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls surround the dismiss so the click is
                // recorded.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                RedPackageDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleView = contentView.findViewById(R.id.tv_title);
        closeButton = contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                RedPackageDialog.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        listView = contentView.findViewById(R.id.listview);
        redPackageAdapter = new RedPackageAdapter(getContext());
        // Each code the adapter reports is sent as the activityCode of a claim request.
        redPackageAdapter.setOnReceiveListener(new RedPackageAdapter.OnReceiveListener() {
            @Override
            public void onReceive(String code) {
                receiveRedPacket(code);
            }
        });
        listView.setAdapter(redPackageAdapter);
        // Loading is shown and the list request sent as soon as the view exists.
        stateLayout = new PageStateController(listView);
        stateLayout.showLoading();
        requestRedPackages();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.product.fragment.RedPackageDialog");
        return contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to the hosting activity when no context is stored yet; the same context then
        // builds the SimpleDialog and shows later toasts.
        if (context == null) {
            context = getActivity();
        }
        return new SimpleDialog(context);
    }

    private void requestRedPackages() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("condition", condition);
        Type responseType = new TypeToken<SimpleResponse<ListContent<LandlordRedPackageVo>>>() {
        }.getType();
        NetAgentBuilder agentBuilder = NetAgentBuilder.init();
        // The tag joins the request type with this dialog's hashCode; onNetError builds the claim
        // tag the same way to tell the two kinds of failure apart.
        agentBuilder.setTag(EnumRequestType.getredpackets.toString() + this.hashCode()).setResponseType(responseType)
                .setFullApi(EnumRequestType.getredpackets.getUrl()).setCallBack(this).setContext(getContext());
        agentBuilder.setParams(paramMap);
        agentBuilder.sendW();
    }

    /**
     * The success response is parsed as a ReceiveRedPacketResponse, which onNetSuccess uses to
     * mark the packet as received.
     */
    private void receiveRedPacket(String activityCode) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("activityCode", activityCode);
        Type responseType = new TypeToken<SimpleResponse<ReceiveRedPacketResponse>>() {
        }.getType();
        NetAgentBuilder agentBuilder = NetAgentBuilder.init();
        agentBuilder.setTag(EnumRequestType.receiveredpacketsync.toString() + this.hashCode()).setResponseType(responseType)
                .setFullApi(EnumRequestType.receiveredpacketsync.getUrl()).setCallBack(this).setContext(getContext());
        agentBuilder.setParams(paramMap);
        agentBuilder.sendW();
    }

    private void readCondition() {
        condition = getArguments().getString("condition");
    }

    @Override
    public void onNetSuccess(Object rspContent, Object tag) {
        // The list response is recognised by its class, and only its first group is used: that
        // group's items fill the adapter and its title fills the header. Example: with two groups,
        // only the first group's items and title are shown.
        if (rspContent != null && rspContent.getClass().isAssignableFrom(ListContent.class)) { //获取红包信息
            ListContent<LandlordRedPackageVo> listContent = (ListContent<LandlordRedPackageVo>) rspContent;
            if (ListUtils.isNotEmpty(listContent.getList())) {
                redPackageAdapter.setItems(listContent.getList().get(0).items);
                titleView.setText(listContent.getList().get(0).title);
            }
            // The adapter count, not the response, decides content versus empty, so a response
            // with no groups keeps any items already set.
            if (redPackageAdapter.getCount() > 0) {
                stateLayout.showContent();
            } else {
                stateLayout.showEmpty();
            }
        } else if (rspContent instanceof ReceiveRedPacketResponse) {//领取红包
            // The code to mark comes from the response, not from the tapped row; receiveStatus
            // becomes the toast text, with a default success text when it is blank.
            redPackageAdapter.markReceived(((ReceiveRedPacketResponse) rspContent).activityCode);
            String tip = ((ReceiveRedPacketResponse) rspContent).receiveStatus;
            if (TextUtils.isEmpty(tip)) {
                tip = "领取成功";
            }
            ToastMaker.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // A blank error message falls back to a default claim-failure text for the toast.
        String toast = error.errorMessage;
        if (TextUtils.isEmpty(toast)) {
            toast = "领取失败";
        }
        // Only list-request failures switch the page to its error state; a failed claim leaves the
        // list visible. Every failure still shows a toast.
        if (!(EnumRequestType.receiveredpacketsync.toString() + this.hashCode()).equals(tag)) {
            stateLayout.showError(error.errorMessage);
        }
        ToastMaker.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        // The pause is recorded, together with whether the dialog is still visible, before the
        // superclass runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.product.fragment.RedPackageDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.product.fragment.RedPackageDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.product.fragment.RedPackageDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.product.fragment.RedPackageDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes are reported before the superclass handles them.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
