/*
 * Shows the settlement progress of one order as a non-cancelable dialog of stacked status views,
 * using one shared static instance. newInstance creates that instance if there is none and
 * replaces its arguments. In onCreate the activity is kept as the context, and loadArguments
 * copies each argument that is present into a field. onCreateDialog either shows the passed status
 * list at once or, when none was passed, requests the list by order number and shows it from the
 * network callback. showStatus adds one SettlementStatusView per status, attaches merchant
 * statements to a final Transfered status, and otherwise ends with a "more status" view.
 */
package com.syvero.order.merchantorder.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.EnumSettlementStatus;
import com.syvero.order.merchantorder.model.response.MerchantStatementVo;
import com.syvero.order.merchantorder.model.response.SettlementStatusInfo;
import com.syvero.order.merchantorder.view.SettlementStatusView;
import com.syvero.lib.dal.ListContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.syvero.project.config.HostConfig2;
import unnamed.PmsDialog;
import unnamed.ToastHelper;

public class OrderSettlementStatusDialog extends BaseDialogFragment {
    /**
     * When non-null, the methods that check it hand their call to _access$dispatch and skip their
     * own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 527394642607889513L;
    /**
     * The single dialog returned by newInstance and getInstance. onDestroy clears it only if it
     * still refers to the dialog being destroyed.
     */
    private static OrderSettlementStatusDialog instance;

    private String orderNumber;
    /**
     * If this is null when onCreateDialog runs, the statuses are fetched from the network instead.
     */
    private ArrayList<SettlementStatusInfo> statusInfos;
    /**
     * Passed to the final status view only when that status is Transfered.
     */
    private ArrayList<MerchantStatementVo> merchantStatementVos;
    private String desc;
    private TextView descView;

    /**
     * These views are found in onCreateDialog. The network callbacks reach them through the static
     * accessors below.
     */
    private View progressBar;
    private View emptyContainer;
    private LinearLayout statusContainer;
    private Context context;

    private String tag = OrderSettlementStatusDialog.class.getName();

    public OrderSettlementStatusDialog() {

    }

    /**
     * The static accessors let the anonymous network callback read private views. Each returns the
     * dispatched value when $flashChange is set, and the field otherwise.
     */
    public static View progressBarOf(OrderSettlementStatusDialog dialog) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/fragment/OrderSettlementStatusDialog;)Landroid/view/View;", dialog);
        }
        return dialog.progressBar;
    }

    /**
     * Gives the callback a way to call the private showStatus.
     */
    public static void showStatusFor(OrderSettlementStatusDialog dialog, ArrayList arrayList) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/order/merchantorder/fragment/OrderSettlementStatusDialog;Ljava/util/ArrayList;)V", dialog, arrayList);
        } else {
            dialog.showStatus(arrayList);
        }
    }

    public static LinearLayout statusContainerOf(OrderSettlementStatusDialog dialog) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (LinearLayout) flashChange._access$dispatch("b.(Lcom/syvero/order/merchantorder/fragment/OrderSettlementStatusDialog;)Landroid/widget/LinearLayout;", dialog);
        }
        return dialog.statusContainer;
    }

    public static View emptyContainerOf(OrderSettlementStatusDialog dialog) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("c.(Lcom/syvero/order/merchantorder/fragment/OrderSettlementStatusDialog;)Landroid/view/View;", dialog);
        }
        return dialog.emptyContainer;
    }

    public static Context contextOf(OrderSettlementStatusDialog dialog) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Context) flashChange._access$dispatch("d.(Lcom/syvero/order/merchantorder/fragment/OrderSettlementStatusDialog;)Landroid/content/Context;", dialog);
        }
        return dialog.context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // showStatus builds its views with this context, so it must be set before onCreateDialog
        // runs.
        context = getActivity();
        loadArguments();
        // Back and outside taps do not close the dialog. The close button, or a network error,
        // dismisses it.
        setCancelable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older dialog's destruction from clearing a newer shared
        // instance.
        if (instance == this)
            instance = null;
    }

    /**
     * Repeated calls return the same fragment while one exists. Each call overwrites that
     * fragment's arguments with a new Bundle holding all four keys.
     */
    public static OrderSettlementStatusDialog newInstance(ArrayList<SettlementStatusInfo> statusInfoList, ArrayList<MerchantStatementVo> merchantStatement, String desc, String orderNumber) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (OrderSettlementStatusDialog) flashChange._access$dispatch("a.(Ljava/util/ArrayList;Ljava/util/ArrayList;Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/order/merchantorder/fragment/OrderSettlementStatusDialog;", statusInfoList, merchantStatement, desc, orderNumber);
        }
        if (instance == null)
            instance = new OrderSettlementStatusDialog();
        Bundle args = new Bundle();
        args.putSerializable("statusInfo", statusInfoList);
        args.putSerializable("merchantStatementVos", merchantStatement);
        args.putSerializable("desc", desc);
        args.putString("orderNumber", orderNumber);
        instance.setArguments(args);
        return instance;
    }

    public static OrderSettlementStatusDialog getInstance() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (OrderSettlementStatusDialog) flashChange._access$dispatch("a.()Lcom/syvero/order/merchantorder/fragment/OrderSettlementStatusDialog;", new Object[0]);
        }
        return instance;
    }

    private void loadArguments() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        // Each key is read only if it is present, so a field missing from new arguments keeps its
        // previous value on the reused instance.
        Bundle bundle = getArguments();
        if (bundle.containsKey("orderNumber"))
            orderNumber = bundle.getString("orderNumber");
        if (bundle.containsKey("statusInfo"))
            statusInfos = (ArrayList) bundle.getSerializable("statusInfo");
        if (bundle.containsKey("merchantStatementVos"))
            merchantStatementVos = (ArrayList) bundle.getSerializable("merchantStatementVos");
        if (bundle.containsKey("desc"))
            desc = bundle.getString("desc");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Dialog) flashChange._access$dispatch("onCreateDialog.(Landroid/os/Bundle;)Landroid/app/Dialog;", this, savedInstanceState);
        }
        // The content is inflated with no parent and set on the dialog. Every view field is looked
        // up in it before either display path runs.
        PmsDialog dialog = new PmsDialog(getActivity());
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dlg_order_settlement_status, null);
        dialog.setContentView(contentView);
        progressBar = contentView.findViewById(R.id.progress_bar);
        emptyContainer = contentView.findViewById(R.id.lly_empty_container);
        statusContainer = (LinearLayout) contentView.findViewById(R.id.lly_settlement_status_container);
        descView = (TextView) contentView.findViewById(R.id.tv_desc);

        // Passed statuses are shown right away with no request. Otherwise the progress bar stays
        // as laid out until a callback hides it.
        if (statusInfos != null) {
            showStatus(statusInfos);
        } else {
            // The anonymous TypeToken subclass captures the full generic response type, so the
            // network layer can parse the reply into SimpleResponse of ListContent of
            // SettlementStatusInfo.
            Type type = new TypeToken<SimpleResponse<ListContent<SettlementStatusInfo>>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8721607753994210928L;
            }.getType();
            // The request is tagged with this dialog's hashCode and given the activity context.
            // sendW sends it, and the reply comes back through the callback below.
            NetAgentBuilder.init().addParam("orderNumber", orderNumber).setHostName(HostConfig2.getHost("PMS")).setApiEnum(EnumOrderRequestType.getordersettlementprogress).setResponseType(type).setTag(hashCode()).setCallBack(new NetCallback() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8015332692062162163L;

                @Override
                public void onNetSuccess(Object result, Object tag) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                    } else {
                        OrderSettlementStatusDialog.progressBarOf(OrderSettlementStatusDialog.this).setVisibility(View.GONE);
                        // Only a ListContent with at least one entry is shown. Any other result,
                        // including an empty list, ends by showing the empty container.
                        if (result instanceof ListContent) {
                            ListContent listContent = (ListContent) result;
                            if (listContent.getList().size() > 0) {
                                OrderSettlementStatusDialog.statusContainerOf(OrderSettlementStatusDialog.this).setVisibility(View.VISIBLE);
                                List statusList = listContent.getList();
                                ArrayList list = new ArrayList();
                                // Casts each element while copying, so showStatus gets an
                                // ArrayList of SettlementStatusInfo. Example: three returned
                                // statuses become a new list of three.
                                for (int i = 0; i < statusList.size(); i++) {
                                    list.add((SettlementStatusInfo) statusList.get(i));
                                }
                                OrderSettlementStatusDialog.showStatusFor(OrderSettlementStatusDialog.this, list);
                                return;
                            }
                        }
                        OrderSettlementStatusDialog.emptyContainerOf(OrderSettlementStatusDialog.this).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNetError(TJError tjError, Object o) {
                    FlashChange flashChange2 = $flashChange;
                    if (flashChange2 != null) {
                        flashChange2._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, o);
                        return;
                    }
                    // On failure it shows a short toast, swaps the progress bar for the empty
                    // container, and then dismisses the dialog.
                    ToastHelper.makeText(OrderSettlementStatusDialog.contextOf(OrderSettlementStatusDialog.this), "获取数据失败", 0).show();

                    OrderSettlementStatusDialog.progressBarOf(OrderSettlementStatusDialog.this).setVisibility(View.GONE);
                    OrderSettlementStatusDialog.emptyContainerOf(OrderSettlementStatusDialog.this).setVisibility(View.VISIBLE);
                    dismiss();
                }
            }).setContext(context).sendW();
        }
        // This listener reports the click to TASMDispatcher first, then dismisses the fragment.
        contentView.findViewById(R.id.pms_settlement_close_btn).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1722098831364332883L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                } else {
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * A null or empty desc hides the description view rather than showing a blank line.
     */
    private void showDesc() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
            return;
        }
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the views found in onCreateDialog. It also fills the description, because both
     * display paths pass through here.
     */
    private void showStatus(ArrayList<SettlementStatusInfo> statusInfos) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/ArrayList;)V", this, statusInfos);
            return;
        }
        showDesc();

        statusContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Records whether the final status was Transfered. If it was not, a trailing "more status"
        // view is added after the loop.
        boolean lastStatement = false;
        for (int i = 0; i < statusInfos.size(); i++) {
            SettlementStatusInfo status = statusInfos.get(i);
            SettlementStatusView statusView = new SettlementStatusView(context);
            statusView.setDialogFragment(this);
            // Only the final status is marked current. Example: with three statuses, index 2 gets
            // true and indexes 0 and 1 get false.
            statusView.setCurrent(i == statusInfos.size() - 1);
            statusView.bindStatusInfo(status);
            statusContainer.addView(statusView);

            // Statements attach only to the final status, and only when its value equals
            // EnumSettlementStatus.Transfered's value.
            if (i == statusInfos.size() - 1 && status.enumOrderSettlementStatus == EnumSettlementStatus.Transfered.getValue()) {
                statusView.setLast(true);
                statusView.bindStatements(merchantStatementVos);
                lastStatement = true;
            }
        }

        // An empty list also reaches this point, so it shows only the "more status" view.
        if (!lastStatement) {
            SettlementStatusView statusView = new SettlementStatusView(context);
            statusView.setDialogFragment(this);
            statusView.setMoreStatus();
            statusContainer.addView(statusView);
        }

    }

    /**
     * Calls the base onCreate directly, skipping this class's override and its $flashChange check.
     */
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
