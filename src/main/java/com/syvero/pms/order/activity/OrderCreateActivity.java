/*
 * Lets the user fill in a new order for the room units passed in the launching Intent, then
 * submits it to the PMS save endpoint. initFromIntent builds one unit edit view per selected unit
 * in unitContainer, shows the summed rate in the brief view, and may add a default room-charge
 * payment row. Payment rows in accountContainer are added, replaced or removed through results
 * from AccountActivity. Saving runs field validation, per-unit checks, the smart-lock phone check
 * and the same-unit date overlap check in that order. It then gathers the brief, remark, payment
 * rows and units into a new PMSOrderDetail and posts it, with a loading dialog up until the
 * network callback returns.
 */
package com.syvero.pms.order.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.pms.model.BudgetType;
import com.syvero.pms.model.EnumBudgetCategory;
import com.syvero.pms.model.EnumOrderType;
import com.syvero.pms.model.PMSAccount;
import com.syvero.pms.model.PMSOrderBrife;
import com.syvero.pms.model.PMSOrderDetail;
import com.syvero.pms.model.PMSUnitInstanceDetail;
import com.syvero.pms.model.PaymentType;
import com.syvero.pms.model.RoomStatusChooseInfo;
import com.syvero.pms.order.view.PMSAccountView;
import com.syvero.pms.order.view.PMSOrderBrifeEditView;
import com.syvero.pms.order.view.PMSUnitInstanceEditView;
import com.syvero.pms.response.EnumPMSOrderRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.widget.dialog.ConfirmDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.OrderOptions;
import unnamed.CustomToast;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import com.syvero.libs.base.config.HostConfig;
import unnamed.ListUtil;
import unnamed.LogUtils;
import unnamed.R;
import unnamed.StringUtils3;
import unnamed.TrackEvent;
import unnamed.Tracker;
import unnamed.ValidatableUtils;

/**
 *
 * 填写订单信息
 */
public class OrderCreateActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    public static final long serialVersionUID = 347582910149439792L;

    private Context context;
    private PMSOrderBrifeEditView orderBriefEditView;
    private LinearLayout accountContainer;
    private View addAccountButton;
    private LinearLayout unitContainer;
    private EditText remarkEdit;
    /**
     * Unit ids read from the EXTRA_LOCK_UNITS_ID extra; validateLockGuestPhones requires a guest
     * phone for any unit whose id is listed here.
     */
    private ArrayList<String> lockUnitIds;
    /**
     * Created in initFromIntent from an empty brief and never sent itself; its channelOrderNumber
     * and currencyFlag feed the unit views, the lock phone check and addDefaultRoomCharge. It
     * stays null when the Intent carries no selected units.
     */
    private PMSOrderDetail orderDetail;

    /**
     * Each unit view calls this when its dates change, so the total in the brief view is
     * recomputed from every unit view's current rate.
     */
    private PMSUnitInstanceEditView.DateChangeListener unitCallback = new PMSUnitInstanceEditView.DateChangeListener() {
        public static final long serialVersionUID = -8489222264088021215L;
        @Override
        public void onDateChanged() {
            updateTotalAmount();
        }
    };

    /**
     * Opens AccountActivity for the tapped row and passes the row's position in accountContainer.
     * That index comes back in onActivityResult, so the same row is replaced or removed.
     */
    private View.OnClickListener accountEditListener = new View.OnClickListener() {
        public static final long serialVersionUID = 7434824016829045285L;

        @Override
        public void onClick(View v) {
            if (v instanceof PMSAccountView) {
                AccountActivity.launchEditAccount(OrderCreateActivity.this,
                        ((PMSAccountView) v).getAccount(), accountContainer.indexOfChild(v));
            }
        }
    };
    private Dialog loadingDialog;

    /**
     * The header and views must be bound before initFromIntent, because it writes into
     * orderBriefEditView and unitContainer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_create_order);
        initHeader();
        bindViews();
        initFromIntent();
    }

    private void bindViews() {
        orderBriefEditView = (PMSOrderBrifeEditView) findViewById(R.id.pms_order_brife_edit_view);
        accountContainer = (LinearLayout) findViewById(R.id.pms_order_account_container);
        addAccountButton = findViewById(R.id.pms_order_add_account);
        addAccountButton.setOnClickListener(this);
        unitContainer = (LinearLayout) findViewById(R.id.pms_order_unit_container);
        remarkEdit = (EditText) findViewById(R.id.pms_order_remark);
    }

    @SuppressWarnings("unchecked")
    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("EXTRA_SELECTED_UNITS")) {
            lockUnitIds = (ArrayList<String>)intent.getSerializableExtra("EXTRA_LOCK_UNITS_ID");
            PMSOrderBrife brife = new PMSOrderBrife();
            orderDetail = new PMSOrderDetail(brife);
            orderBriefEditView.setData(orderDetail);

            ArrayList<RoomStatusChooseInfo> roomStatusChooseInfos = (ArrayList<RoomStatusChooseInfo>) intent.getSerializableExtra("EXTRA_SELECTED_UNITS");
            if (roomStatusChooseInfos != null) {
                for (int i = 0; i < roomStatusChooseInfos.size(); i++) {
                    RoomStatusChooseInfo srci = roomStatusChooseInfos.get(i);
                    PMSUnitInstanceDetail d = new PMSUnitInstanceDetail(srci);

                    PMSUnitInstanceEditView view = new PMSUnitInstanceEditView(this, null);
                    view.setEnableTogleGuest(true);
                    // Titles are numbered only when there are several units: with three units they
                    // read 房单1, 房单2, 房单3, while a single unit gets plain 房单.
                    String title = "房单";
                    if (roomStatusChooseInfos.size() > 1) {
                        title += i + 1;
                    }
                    view.setTitle(title);
                    view.bindData(d, orderDetail.currencyFlag, orderDetail.channelOrderNumber);
                    view.setCallBack(unitCallback);
                    unitContainer.addView(view);
                }
            }
            // Both run after every unit view is added, because each reads the rate from all views
            // in unitContainer. The default charge comes last, so its amount matches the total
            // just shown.
            updateTotalAmount();
            addDefaultRoomCharge();
        }
    }

    private void initHeader() {
        TJCommonHeader topHeader = (TJCommonHeader) findViewById(R.id.top_header);
        topHeader.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            public static final long serialVersionUID = 2436963286650020099L;

            @Override
            public void onClick(View v) {
                finish();
                Tracker.track(context, TrackEvent.GoBack, "");
            }
        }, "保存", new View.OnClickListener() {
            public static final long serialVersionUID = 463376261689826072L;

            @Override
            public void onClick(View v) {
                saveOrder();
                Tracker.track(context, TrackEvent.Save, "");
            }
        }, "录入订单");
    }

    private void saveOrder() {
        // Each step below returns early and leaves the screen as it is, so the request is sent
        // only when every check passes.
        if (!ValidatableUtils.validate(this)) {
            return;
        }

        // Stops at the first unit view whose shouldValidate returns false, so the remaining units
        // are not checked.
        for (int i = 0; i < unitContainer.getChildCount(); i++) {
            View view = unitContainer.getChildAt(i);
            if (view instanceof PMSUnitInstanceEditView) {
                if (!((PMSUnitInstanceEditView) view).shouldValidate())
                    return;
            }
        }

        if(!validateLockGuestPhones()){
            return;
        }
        // The payload is built from the brief view's current data, not from the orderDetail field,
        // so edits made in the form are what get sent.
        PMSOrderBrife brife = orderBriefEditView.getData();
        PMSOrderDetail data = new PMSOrderDetail(brife);

        data.remark = remarkEdit.getText().toString();
        // The lists are reset before filling, so they hold exactly the rows now in the containers,
        // in on-screen order.
        if (data.paymentVoList == null) {
            data.paymentVoList = new ArrayList<>();
        } else {
            data.paymentVoList.clear();
        }
        for (int i = 0; i < accountContainer.getChildCount(); i++) {
            View v = accountContainer.getChildAt(i);
            if (v instanceof PMSAccountView) {
                data.paymentVoList.add(((PMSAccountView) v).getAccount());
            }
        }

        if (data.orderUnitInstanceList == null) {
            data.orderUnitInstanceList = new ArrayList<>();
        } else {
            data.orderUnitInstanceList.clear();
        }
        for (int i = 0; i < unitContainer.getChildCount(); i++) {
            View view = unitContainer.getChildAt(i);
            if (view instanceof PMSUnitInstanceEditView) {
                data.orderUnitInstanceList.add(((PMSUnitInstanceEditView) view).getData());
            }
        }

        // checkDateOverlap shows its own dialog when it finds a clash, so this step only needs to
        // stop.
        if (checkDateOverlap(data.orderUnitInstanceList)) {
            return;
        }

        // The anonymous TypeToken subclass keeps the generic argument of SimpleResponse at
        // runtime, so the response can be parsed as SimpleResponse<Object>.
        Type type = new TypeToken<SimpleResponse<Object>>() {
            public static final long serialVersionUID = -4124765271109550601L;
        }.getType();

        NetAgentBuilder.init()
                .addParam("pmsOrder", data)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumPMSOrderRequestType.savepmsorder)
                .setResponseType(type)
                .setCallBack(this)
                .setContext(this)
                .sendW();
        // The dialog is shown after the request is dispatched and is hidden in onNetSuccess or
        // onNetError.
        showLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pms_order_add_account) {
            AccountActivity.launchAddAccount(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a non-negative index, the account replaces the one in that row. With the default
        // -1, meaning no index came back, a new row is appended and wired to accountEditListener.
        // Any exception while reading the result is logged and the list is left unchanged.
        if (resultCode == 401) {
            try {
                PMSAccount account = (PMSAccount) data.getSerializableExtra("Account");
                int index = data.getIntExtra("index", -1);
                if (index >= 0) {
                    View view = accountContainer.getChildAt(index);
                    if (view instanceof PMSAccountView) {
                        ((PMSAccountView) view).setAccount(account);
                    }
                } else {
                    PMSAccountView view = new PMSAccountView(this, null);
                    view.setEditListener(accountEditListener);
                    view.setAccount(account);
                    accountContainer.addView(view);
                }
            } catch (Exception e) {
                LogUtils.logError(TAG, e.getMessage());
            }
        } else if (resultCode == 402) {
            // Removes the row at the returned index. ViewGroup.getChildAt returns null for an
            // index out of range, such as the default -1, so then nothing is removed.
            int index = data.getIntExtra("index", -1);
            View view = accountContainer.getChildAt(index);
            if (view instanceof PMSAccountView) {
                accountContainer.removeView(view);
            }
        }
    }


    @Override
    public void onNetSuccess(Object content, Object userData) {
        hideLoading();
        CustomToast.makeText((Context) this, (CharSequence) "保存成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNetError(TJError error, Object userData) {
        hideLoading();
        CustomToast.makeText((Context) this, (CharSequence) error.getMessage(), Toast.LENGTH_SHORT).show();
    }


    /**
     * From an Activity, the screen is opened for a result with request code 100. Any other Context
     * needs FLAG_ACTIVITY_NEW_TASK to start an activity, and no result returns in that case.
     */
    public static void start(Context context, ArrayList<RoomStatusChooseInfo> data, ArrayList<String> lockUnitData) {
        Intent intent = new Intent(context, OrderCreateActivity.class);
        intent.putExtra("EXTRA_SELECTED_UNITS", data);
        intent.putExtra("EXTRA_LOCK_UNITS_ID", lockUnitData);
        if (context instanceof Activity)
        ((Activity)context).startActivityForResult(intent,100);
        else {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        }
    }

    /**
     * 电子锁只有选择手机号码设备密码才生效，房客手机号码或者亲占人的手机号码都可以
     */
    private boolean validateLockGuestPhones(){
        // The check runs only when there is no channel order number and no contact mobile in the
        // brief. In that case each locked unit must have at least one guest, and the first guest
        // must have a link phone; other guests are not looked at.
        boolean result = true;
        if(StringUtils3.isEmpty(orderDetail.channelOrderNumber)
                &&StringUtils3.isEmpty(orderBriefEditView.getData().linkmanMobile)) {
            for (int i = 0; i < unitContainer.getChildCount(); i++) {
                View view = unitContainer.getChildAt(i);
                if (view instanceof PMSUnitInstanceEditView) {
                    PMSUnitInstanceDetail data = ((PMSUnitInstanceEditView) view).getData();
                    if(lockUnitIds.contains(data.pmsUnitInstanceID)&&(ListUtil.isEmpty(data.guestList)
                            ||StringUtils3.isEmpty(data.guestList.get(0).linkPhone))){
                        result = false;
                        break;
                    }
                }
            }
        }
        // Shown at most once, because the loop stops at the first failing unit.
        if(!result){
            com.syvero.project.widget.dialog.ConfirmDialog.newInstance("您安装了智能门锁,需要填写合法的手机号码接收密码",
                    getString(R.string.btn_know)).show(getSupportFragmentManager());
        }
        return result;
    }
    /**
     * Compares each pair of units once (j > i), and only when they share a pmsUnitInstanceID. For
     * example, stays from the 1st to the 4th and from the 3rd to the 5th give judge1 = false,
     * since the 4th is after the 3rd, and judge2 = false, since the 1st is before the 5th. That is
     * reported as an overlap. The method returns true at the first clash it finds.
     */
    private boolean checkDateOverlap(List<PMSUnitInstanceDetail> logList) {
        // With no list or a single unit there is nothing to compare, so the order is treated as
        // clash-free.
        if (logList == null || logList.size() <= 1) {
            return false;
        }
        for (int i = 0; i < logList.size(); i++) {
            PMSUnitInstanceDetail vi = logList.get(i);
            Date sDate = DateUtils.parseDate(logList.get(i).checkInDate);
            Date eDate = DateUtils.parseDate(logList.get(i).checkOutDate);
            for (int j = i + 1; j < logList.size(); j++) {
                PMSUnitInstanceDetail vj = logList.get(j);
                if (vi.pmsUnitInstanceID.equals(vj.pmsUnitInstanceID)) {
                    Date t2sDate = DateUtils.parseDate(logList.get(j).checkInDate);
                    Date t2eDate = DateUtils.parseDate(logList.get(j).checkOutDate);
                    // Two stays on the same unit overlap unless one ends on or before the day the
                    // other starts. Touching dates do not count as overlap: a stay from the 1st to
                    // the 3rd and one from the 3rd to the 5th are accepted.
                    boolean judge1 = !eDate.after(t2sDate);
                    boolean judge2 = !sDate.before(t2eDate);

                    if (!judge1 && !judge2) {
                        com.syvero.project.widget.dialog.ConfirmDialog.newInstance("您预订的某个房间下面的间夜可能重复,请核对",
                                getString(R.string.btn_know)).show(getSupportFragmentManager());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void addDefaultRoomCharge() {
        // A default row is added only when there is no channel order number, the order type is
        // TotalPrePay, the unit total is above zero and no row already has the RoomCharge
        // category. The non-short-circuit & means both sides are always evaluated.
        boolean percentPrePay = StringUtils3.isEmpty(orderDetail.channelOrderNumber)
                & orderBriefEditView.getData().enumOrderType == EnumOrderType.TotalPrePay.getValue();
        final double totalRate = calculateTotalRate();
        percentPrePay &= totalRate>0;
        boolean confirm = false;
        for(int i = 0; i < accountContainer.getChildCount(); i++) {
            View view = accountContainer.getChildAt(i);
            if(view instanceof PMSAccountView){
                if(((PMSAccountView) view).getAccount().budgetCategory == EnumBudgetCategory.RoomCharge.getValue() ){
                    confirm = true;
                    break;
                }
            }
        }
        percentPrePay &= !confirm;
        if (percentPrePay) {

            // The options load asynchronously, so the row appears only once onLoaded runs. If
            // loading fails, the error is only logged and no row is added.
            OrderOptions.request(new OrderOptions.Listener() {
                public static final long serialVersionUID = -4214582507433845544L;
                @Override
                public void onLoaded(OrderOptions provider) {

                    PMSAccount account = new PMSAccount();
                    // The amount is the total captured when addDefaultRoomCharge ran, not when the
                    // options finish loading.
                    account.amount = totalRate;
                    account.pmsOrderId = orderDetail.pmsOrderId;
                    List<BudgetType> budgetTypes = provider.getBudgetTypes();
                    // Takes the first budget type in the RoomCharge category. If none matches, the
                    // budget fields stay unset.
                    for (BudgetType temp : budgetTypes) {
                        if (temp.budgetCategory == EnumBudgetCategory.RoomCharge.getValue()) {
                            account.budgetItemId = temp.id;
                            account.budgetItemName = temp.name;
                            account.budgetCategory = temp.budgetCategory;
                            break;
                        }
                    }

                    List<PaymentType> paymentTypes = provider.getPaymentTypes();
                    // Picks the payment type named 现金 by exact name. If none matches, the pay type
                    // fields stay unset.
                    for (PaymentType temp : paymentTypes) {
                        if (temp.name.equals("现金")) {
                            account.payTypeId = temp.id;
                            account.payTypeName = temp.name;
                            break;
                        }
                    }
                    PMSAccountView view = new PMSAccountView(OrderCreateActivity.this, null);
                    view.setEditListener(accountEditListener);
                    view.setAccount(account);
                    accountContainer.addView(view);
                }
                @Override
                public void onError(String error) {
                    LogUtils.logError(TAG, error);
                }
            });
        }
    }

    private void updateTotalAmount() {
        // Pushes the current sum of unit rates into the brief view. It runs at setup and whenever
        // any unit's dates change.
        double totalRate = calculateTotalRate();
        orderBriefEditView.setTotalAmount(totalRate);
    }

    private double calculateTotalRate() {
        // Adds up getUnitRate across all unit views in container order. The result is 0 when there
        // are none.
        double totalRate = 0;
        PMSUnitInstanceEditView unitView;
        for (int i = 0; i < unitContainer.getChildCount(); i++) {
            View view = unitContainer.getChildAt(i);
            if (view instanceof PMSUnitInstanceEditView) {
                unitView = (PMSUnitInstanceEditView) view;
                totalRate += unitView.getUnitRate();
            }
        }
        return totalRate;
    }

    private void showLoading() {
        // The dialog is created on first use and reused for later saves. Cancelling it only
        // dismisses it.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(this, true, new DialogInterface.OnCancelListener() {
                public static final long serialVersionUID = -328267875016458637L;
                @Override
                public void onCancel(DialogInterface dialog) {
                    loadingDialog.dismiss();
                }
            });
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        // Does nothing if the dialog was never created, so the network callbacks can always call
        // it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
