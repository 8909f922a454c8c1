/*
 * Shows the landlord red packets of an order as a bottom sheet and lets the user claim one. The
 * caller hands over the packet with setRedPacket and may set a listener before showing it.
 * onCreateView sizes the window and fills in the rule text, and bindItemList builds the adapter
 * from the packet's items. A claim tap sends a user who is not logged in to a login screen;
 * otherwise receiveRedPacket posts the claim. Its callbacks hide the progress bar, update the
 * tapped row in the adapter's list and, on success, tell the listener.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.neworder.model.LandloadRedPacketItemModel;
import com.syvero.hotel.business.neworder.model.OrderFormModel;
import com.syvero.hotel.common.net.request.ReceiveRedPacketSyncRequestParams;
import com.syvero.hotel.common.net.response.ReceiveSyncRedPacketResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.AlertDialogs;
import unnamed.GravityToast;
import unnamed.LandlordRedPacketAdapter;
import app.util.RequestHeaderBuilder;
import unnamed.LoginManager;

/**
 * 提交订单的领房东红包dialog
 */

@NBSInstrumented
public class ReceiveFavorableDialog extends BaseDialogFragment {

    public static final long serialVersionUID = 197557526809289301L;
    private TextView titleView;

    private LinearLayout ruleLayout;
    private TextView ruleText;

    private ImageView closeView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Created only when the packet has at least one item, so it stays null otherwise; the network
     * callbacks check it for that reason.
     */
    private LandlordRedPacketAdapter adapter;

    /**
     * Must be set before the view is created, because onCreateView and bindItemList read it only
     * once, at that point.
     */
    private OrderFormModel.PromotionEntity.LandlordRedPacketEntity redPacket;

    /**
     * The same list object as redPacket.items, handed to the adapter without a copy.
     */
    private List<LandloadRedPacketItemModel> items;

    public void setRedPacket(OrderFormModel.PromotionEntity.LandlordRedPacketEntity redPacket) {
        this.redPacket = redPacket;
    }

    public void setListener(OnReceiveListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; it is called only after a claim request succeeds.
     */
    private OnReceiveListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.syvero.hotel.business.neworder.view.ReceiveFavorableDialog", container);
        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();

        //去除边距
        window.getDecorView().setPadding(0, 0, 0, 0);

        //以下代码可以设置background
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Three quarters of the screen height, multiplied before dividing so integer math keeps
        // precision: a 1920-pixel screen gives 1920*3/4 = 1440, while 3/4 alone would be 0.
        lp.height = dm.heightPixels * 3 / 4;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.main_menu_animstyle;
        window.setAttributes(lp);
        // A ColorDrawable with no color is transparent, so only the inflated layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable());

        View rootView = inflater.inflate(R.layout.layout_landload_favorable, container);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        ruleLayout = (LinearLayout) rootView.findViewById(R.id.ll_favorable_story);
        ruleText = (TextView) rootView.findViewById(R.id.tv_rule);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loadingBar);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Closing only dismisses the dialog; the listener is not told.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        titleView.setText("房东红包");
        // The list starts visible and the progress bar hidden; the bar appears only while a claim
        // request is running.
        recyclerView.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);


        // redPacket is set through setRedPacket before the view is created, and is null when the
        // system recreates the dialog. A missing red packet or an empty rule hides the whole rule block.
        if (redPacket == null || TextUtils.isEmpty(redPacket.rule)) {
            ruleLayout.setVisibility(View.GONE);
        } else {
            ruleLayout.setVisibility(View.VISIBLE);
            ruleText.setText(redPacket.rule);
        }

        bindItemList();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.syvero.hotel.business.neworder.view.ReceiveFavorableDialog");
        return rootView;
    }


    /**
     * Does nothing when there is no packet or its item list is null or empty, so the list stays
     * blank and adapter stays null.
     */
    private void bindItemList() {

        if (redPacket == null || redPacket.items == null || redPacket.items.size() == 0) {
            return;
        }

        items = redPacket.items;
        adapter = new LandlordRedPacketAdapter(getContext(), items);
        adapter.setOnReceiveClickListener(new LandlordRedPacketAdapter.OnReceiveClickListener() {
            @Override
            public void onReceiveClick(Context context, String activityCode, int pos) {
                // The adapter must pass a context that is a BaseActivity, or this cast throws
                // ClassCastException.
                BaseActivity baseActivity = (BaseActivity) context;

                if (!SyveRoApplication.getInstance().isLogin()) {
                    // If the user is not logged in, one of two paths runs. With quick login
                    // enabled and ready, it starts the mobile login screen with request code 115
                    // and leaves this dialog open. Otherwise it shows the quick login dialog with
                    // the same code and closes this one. Neither path retries the claim here.
                    if (SyveRoApplication.getInstance().isQuickLoginEnabled() && LoginManager.getInstance().isReady()) {
                        Bundle mBundle = new Bundle();
                        mBundle.putBoolean("isQuickLoginDialog", true);
                        LoginManager.getInstance().setRequestCode(baseActivity, 115); //请求码
                        LoginMobileActivity.startMe(baseActivity, mBundle); //登录MobileActivity
                    } else {
                        QuickLoginRegDialog dialogFragment = new QuickLoginRegDialog();
                        dialogFragment.setIQuickLoginSuccessInterface(baseActivity, 115); //请求码
                        if (!dialogFragment.isAdded()) {
                            dialogFragment.show(baseActivity.getSupportFragmentManager(), dialogFragment.getClass().getName());
                        }
                        dismiss();
                    }
                } else {
                    receiveRedPacket(context, activityCode, pos);
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * pos is the tapped row's index in the adapter's list. It is used only in the callbacks, which
     * may run after that list has changed.
     */
    public void receiveRedPacket(final Context context, String activityCode, final int pos) {
        progressBar.setVisibility(View.VISIBLE);
        ReceiveRedPacketSyncRequestParams param = new ReceiveRedPacketSyncRequestParams();
        param.parameter.activityCode = activityCode;
        // The anonymous TypeToken subclass captures the full response type, so the network layer
        // can turn the reply into that class.
        final Type type = new TypeToken<ReceiveSyncRedPacketResponse>() {
        }.getType();
        new RequestConfig.Builder<ReceiveRedPacketSyncRequestParams>()
                .setUrl(ApiHelper.getFunctionUrl(param.getEnumType()))
                .setParams(param)
                .addHeader(RequestHeaderBuilder.build(context))
                .setResponseType(type).create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object object, Object requestData) {
                        progressBar.setVisibility(View.GONE);
                        ReceiveSyncRedPacketResponse.ReceiveSyncRedPacketModel model = null;
                        // A toast with the claim status appears only when the reply is the
                        // expected model; the row is updated either way.
                        if (object instanceof ReceiveSyncRedPacketResponse.ReceiveSyncRedPacketModel) {
                            model = (ReceiveSyncRedPacketResponse.ReceiveSyncRedPacketModel) object;
                            GravityToast.show(context, model.receiveStatus);
                        }

                        if (adapter != null) {
                            List<LandloadRedPacketItemModel> items = adapter.getItems();
                            if (items != null && items.size() > 0) {
                                // The index check covers a list that shrank after the tap. If pos
                                // is out of range, no row changes, but the list is still redrawn.
                                if (pos < items.size()) {
                                    LandloadRedPacketItemModel targetModel = items.get(pos);
                                    if (targetModel != null) {
                                        // A grey row with the link text "已领取" marks the packet as
                                        // claimed.
                                        targetModel.gray = true;
                                        if (targetModel.link != null) {
                                            targetModel.link.text = "已领取";
                                        }
                                    }
                                }
                            }
                            // The same list is set back, and notifyDataSetChanged redraws every
                            // row rather than just the tapped one.
                            adapter.setItems(items);
                            adapter.notifyDataSetChanged();
                        }

                        // Fires on every success, even if the reply was not the expected model.
                        if (listener != null) {
                            listener.onReceived();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object requestData) {
                        progressBar.setVisibility(View.GONE);
                        // Only out-of-stock and activity-ended errors change the row: it turns
                        // grey, stores the error code and shows "已抢光" for RedNoStock or "已结束" for
                        // RedEndActivity. Any other error leaves the row as it is and shows the
                        // server's message in an alert.
                        if (error.errorCode == EnumAPIErrorCode.RedNoStock.getValue() || error.errorCode == EnumAPIErrorCode.RedEndActivity.getValue()) {
                            if (adapter != null) {
                                List<LandloadRedPacketItemModel> items = adapter.getItems();
                                if (items != null && items.size() > 0) {
                                    if (pos < items.size()) {
                                        LandloadRedPacketItemModel targetModel = items.get(pos);
                                        if (targetModel != null) {
                                            targetModel.gray = true;
                                            targetModel.errorCode = error.errorCode;
                                            if (targetModel.link != null) {
                                                targetModel.link.text =
                                                        error.errorCode == EnumAPIErrorCode.RedNoStock.getValue() ? "已抢光" : "已结束";
                                            }
                                        }
                                    }
                                }
                                adapter.setItems(items);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            AlertDialogs.showAlert(context, error.errorMessage, 17, "知道了", null);
                        }
                    }
                });
    }

    /**
     * The pause, resume and start callbacks each report to NBSFragmentSession around the call to
     * super, so that call must stay between the begin and end reports.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.syvero.hotel.business.neworder.view.ReceiveFavorableDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.syvero.hotel.business.neworder.view.ReceiveFavorableDialog");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.syvero.hotel.business.neworder.view.ReceiveFavorableDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.syvero.hotel.business.neworder.view.ReceiveFavorableDialog");
    }

    /**
     * Lets the screen that opened the dialog react after a red packet is claimed; it is called
     * once per successful request.
     */
    public interface OnReceiveListener {
        void onReceived();
    }
}
