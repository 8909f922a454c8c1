/*
 * Lets the user enter a penalty amount for each unit of an order and then sends the order's
 * deletion with those amounts. newInstance stores the order id in the arguments, and onCreateView
 * reads it back and requests the order's unit list at once. onNetSuccess then fills the container
 * with one PenalRentItemView row per unit. The submit click turns every row back into a PenalItem
 * and posts the list through a second request that uses the same callback and tag, so onNetSuccess
 * tells the two replies apart only by the shape of the result.
 */
package com.syvero.pms.dialogfragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.pms.model.PenalItem;
import com.syvero.pms.model.PenalUnitItem;
import com.syvero.pms.order.view.PenalRentItemView;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.CustomToast;
import unnamed.R;
import com.syvero.libs.base.config.HostConfig;
import unnamed.EventBusHelper;

/**
 * @description: 删除订单的时候的填写违约金的fragment
 */
@SuppressWarnings("unchecked")
@NBSInstrumented
public class OrderPenalRentFragment extends BaseDialogFragment implements View.OnClickListener, NetCallback {
    public final static long serialVersionUID = -104615944100568854L;
    /**
     * When this is non-null, each method below hands its call to it with a key string and its
     * arguments and skips its own body. When it is null, the normal body runs. It is static, so it
     * covers every instance at once.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Set in onAttach and used for both requests and for the toasts. It still holds the context
     * after dismissAllowingStateLoss, and the success toast is shown with it afterwards.
     */
    private Context context;
    private View cancelButton;
    private View submitButton;
    private LinearLayout penalRentContainer;
    /**
     * Stays 0 until loadArguments runs. It is sent as the unit-list query and is copied into every
     * PenalItem.
     */
    private long orderId;
    private TextView noticeView;


    /**
     * The id goes into the arguments bundle rather than a field because the framework restores
     * arguments when it re-creates the fragment.
     */
    public static OrderPenalRentFragment newInstance(long orderId) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (OrderPenalRentFragment) flashChange._access$dispatch("a.(J)Lcom/syvero/pms/dialogfragment/OrderPenalRentFragment;", new Long(orderId));
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("orderId", orderId);
            OrderPenalRentFragment dialogFragment = new OrderPenalRentFragment();
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
        } else {
            super.onAttach(context);
            this.context = context;
        }
    }


    @Override
    public void onActivityCreated(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // requestFeature has to run before super.onActivityCreated, which places the view into the
        // dialog. Requesting a window feature after content is set throws.
        Window window = getDialog().getWindow();
        window.requestFeature(1);
        super.onActivityCreated(bundle);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.pms.dialogfragment.OrderPenalRentFragment", container);
        View view = inflater.inflate(R.layout.pms_dialog_order_penal_rent, null);
        penalRentContainer = view.findViewById(R.id.lly_penal_rent_container);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        noticeView = view.findViewById(R.id.pms_order_penal_rent_notice);
        // Html.fromHtml renders the font tag, so the place where settled orders can later be
        // viewed and changed appears in the given colour.
        noticeView.setText(Html.fromHtml("若此订单存在违约金，请填写相应金额，以便与业主结算；填写了违约金的订单，删除后，可在“<font color='#FD8238'>掌柜-结算</font>”处查看修改。"));
        submitButton = view.findViewById(R.id.pms_btn_submit);
        submitButton.setOnClickListener(this);
        // This order matters: loadPenalUnits sends orderId, which would still be 0 if the
        // arguments had not been read first.
        loadArguments();
        loadPenalUnits();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.pms.dialogfragment.OrderPenalRentFragment");
        return view;
    }


    /**
     * When there are no arguments, orderId keeps its current value. Bundle.getLong also yields 0
     * for a missing key.
     */
    private void loadArguments() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                orderId = bundle.getLong("orderId");
            }
        }
    }

    private void loadPenalUnits() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        // The anonymous TypeToken subclass keeps the full generic type for the response parser.
        // onNetSuccess then receives the inner list and recognises it as a List.
        Type type = new TypeToken<SimpleResponse<List<PenalUnitItem>>>() {
            public final static long serialVersionUID = 5752039223668567895L;
        }.getType();
        // Both this request and the delete request use this fragment's hashCode as the tag and
        // this fragment as the callback. The reply arrives in onNetSuccess or onNetError.
        NetAgentBuilder.init().addParam("pmsOrderId", orderId).setHostName(HostConfig.getHost("PMS")).setControlerName("rba/api/settlement").setApiEnum(EnumPMSOrderRequestType.housedetailinfobypmsorderid).setTag(hashCode()).setResponseType(type).setCallBack(this).setContext(context).sendW();
    }


    @Override
    public void onClick(View view) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        // Every exit from this method after this point calls onClickEventExit, so enter and exit
        // stay paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view == cancelButton) {
            dismiss();

        } else if (view == submitButton) {
            // Submitting is refused with a data-error toast when the unit list never produced
            // rows.
            if (penalRentContainer.getVisibility() == View.GONE || penalRentContainer.getChildCount() == 0) {
                CustomToast.makeText(context, (CharSequence) "数据异常，无法提交", 0).show();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            List<PenalItem> request = new ArrayList<>();
            // Rows are read in container order, and children that are not PenalRentItemView are
            // skipped. The first row that fails isValid ends the click with nothing sent, so a
            // partial list is never posted.
            for (int i = 0; i < penalRentContainer.getChildCount(); i++) {
                View childView = penalRentContainer.getChildAt(i);
                if (childView instanceof PenalRentItemView) {
                    PenalRentItemView itemView = (PenalRentItemView) childView;
                    if (!itemView.isValid()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // One PenalItem is built per row. For example, two unit rows give a
                    // two-element list, each holding the order id, the row's instance id, its
                    // amount as a double and its global id.
                    request.add(new PenalItem(orderId, itemView.getInstanceId(), itemView.getAmount().doubleValue(), itemView.getGlobalId()));
                }
            }
            Type type = new TypeToken<SimpleResponse<Object>>() {
                public final static long serialVersionUID = 5110696633960236029L;
            }.getType();
            NetAgentBuilder.init().setParams(request).setHostName(HostConfig.getHost("PMS")).setControlerName("rba/api/settlement").setApiEnum(EnumPMSOrderRequestType.delorderbookingdebit).setTag(hashCode()).setResponseType(type).setCallBack(this).setContext(context).sendW();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onNetSuccess(Object result, Object requestType) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, requestType);
        } else if (result instanceof List) {
            List<PenalUnitItem> unitItems = (List<PenalUnitItem>) result;
            // Clearing first makes a repeated load replace the rows instead of appending to them.
            // Each row is bound with its index, unit name, check-in id and global id.
            penalRentContainer.removeAllViews();
            for (int i = 0; i < unitItems.size(); i++) {
                PenalRentItemView view = new PenalRentItemView(context, null);
                PenalUnitItem unit = unitItems.get(i);
                view.bind(i, unit.unitName, unit.pmsCheckInId, unit.globalId);
                penalRentContainer.addView(view);
            }
        } else if (result == null && penalRentContainer.getChildCount() == 0) {
            // A unit-list load without data leaves the container empty; the delete request is
            // only sent with rows present, so this reply is not a deletion.
            penalRentContainer.removeAllViews();
        } else {
            // isAdded keeps a detached fragment from being dismissed. The state-loss variant still
            // allows the dismissal after state has been saved, for example when the reply arrives
            // while the activity is stopped.
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
            CustomToast.makeText(context, (CharSequence) "删除成功", 0).show();
            // 发全局事件
            EventBusHelper.post(41);
        }
    }


    @Override
    public void onNetError(TJError tjError, Object o) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
        } else {
            CustomToast.makeText(context, (CharSequence) tjError.getMessage(), 0).show();
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onPause.()V", this);
            return;
        }
        // The pause is reported before super.onPause, together with whether the fragment is still
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.pms.dialogfragment.OrderPenalRentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.pms.dialogfragment.OrderPenalRentFragment");
    }

    @Override
    public void onStart() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.pms.dialogfragment.OrderPenalRentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.pms.dialogfragment.OrderPenalRentFragment");
    }

    /**
     * These methods call the BaseDialogFragment lifecycle implementations directly, bypassing this
     * class's overrides with their dispatch checks and tracing.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }
}
