package com.syvero.hotel.business.order;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.base.core.EasyPermissions;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.InstalmentModel;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumGiftType;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.orderInfo;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.tutui.R;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import unnamed.ConfirmDialog;
import unnamed.DialogUtils;
import unnamed.InstalmentAdapter;
import unnamed.StringUtils2;

@NBSInstrumented
public class PayOnline extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private float cardAmount;
    private CustomerCardInfo customerCardInfo;
    private AlertDialog dlg;
    private InstalmentAdapter instalmentAdapter;
    private PopupWindow instalmentWindow;
    private List<InstalmentModel> instalments;
    private Context mContext;

    /**
     * 新增礼品卡
     * **/
    private EditText mGiftCardNumberInput;
    private EditText mGiftCardPwdInput;
    private orderInfo orderInfo;
    private String            orderMobile;
    private boolean mPayIsRunning = false;
    private int               globalSeconds = 60;                         // 倒数时间
    private List<GiftCard> checkedGiftCardList = Collections.synchronizedList(new ArrayList<>());

    public class GiftCardPayItem {
        public String cardNumber;
        public String cardPassword;
        public float cardBalance;
        public float payAmount;
        public int status;
        public int cardType;
        public int cardIndex;
        public boolean checked;
        public boolean enabled;

        private GiftCardPayItem() {}
    }

    private void showInstalmentDialog() {
        if (null == this.instalmentWindow) {
            View view = LayoutInflater.from(this).inflate(R.layout.popwin_interval, null);
            View.OnClickListener disMissClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PayOnline.this.instalmentWindow.dismiss();
                }
            };
            view.setOnClickListener(disMissClickListener);
            view.findViewById(R.id.cancel).setOnClickListener(disMissClickListener);
            ListView lv = (ListView) view.findViewById(R.id.lv_interval);
            final InstalmentAdapter adapter = new InstalmentAdapter(this, instalments);
            lv.setAdapter(adapter);
            view.findViewById(ctrip.android.tools.R.id.confirm).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The window is closed before paying so the popup does not stay over
                            // the payment flow.
                            PayOnline.this.instalmentWindow.dismiss();
                            submitPay(adapter.getSelectedInstalment());
                        }
                    });
            instalmentAdapter = adapter;
            // The final true makes the popup focusable, so a back press or a touch outside closes
            // it together with the outside-touchable flag.
            instalmentWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            instalmentWindow.setTouchable(true);
            instalmentWindow.setOutsideTouchable(true);
            instalmentWindow.setAnimationStyle(R.style.popwin_anim_style);
            // A background drawable is set so that outside touches and back presses reach the
            // popup and can dismiss it.
            instalmentWindow.setBackgroundDrawable(getResources().getDrawable(R.color.translucent_bg));
        } else {
            // The window and adapter are built only once; on later shows the selection is reset to
            // the first instalment so an old choice is not carried over.
            instalmentAdapter.setSelectedPosition(0);
        }
        instalmentWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String str = null;
        switch (requestCode) {
            case 0:
                str = getString(R.string.wirte_SDCard_permission);
                break;
            case 1:
                str = getString(R.string.read_phone_state_permission);
                break;
        }
        // The settings prompt is only shown for the two known request codes and only when the
        // permission check on the denied list passes; other codes are ignored.
        if (str != null && EasyPermissions.a(this, perms)) {
            AlertDialog dialog = DialogUtils.createDialog(this, str, getString(R.string.btn_setting),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            toApplicationDetailSetting();
                        }
                    }, getString(android.R.string.cancel), null);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Each grant re-runs the full check, so a grant of the first permission goes on to ask for
        // the second one and pays once both are held.
        tryGrantPermission(true);
    }

    /**
     * Storage permission is checked first, then phone state; each missing one shows a prompt and
     * returns false, so payment starts only after both are granted. Request code 0 is storage and
     * 1 is phone state, matching onPermissionsDenied.
     */
    private boolean tryGrantPermission(boolean select) {
        final String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        boolean p1 = EasyPermissions.a(this, perms);
        if (!p1) {
            new ConfirmDialog.Builder().setMessage(getString(R.string.wirte_SDCard_permission)).setConfirmText("确定").setCancelText("取消").setConfirmListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyPermissions.a(PayOnline.this, 0, perms);
                        }
                    }).build().show(getContext());
            return false;
        }

        final String[] phonePerms = new String[]{Manifest.permission.READ_PHONE_STATE};
        boolean p2 = EasyPermissions.a(this, phonePerms);
        if (!p2) {
            new ConfirmDialog.Builder().setMessage(getString(R.string.read_phone_state_permission)).setConfirmText("确定").setCancelText("取消").setConfirmListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EasyPermissions.a(PayOnline.this, 1, phonePerms);
                        }
                    }).build().show(getContext());
            return false;
        }

        if (select) {
            submitPay();
        }
        return true;
    }

    private void toApplicationDetailSetting() {
        Intent i = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: URI opens this app's own system details page, where the user can grant the
        // denied permission by hand.
        i.setData(Uri.parse("package:" + getPackageName()));
        startActivity(i);
    }

    /**
     * 礼品卡只能添加到金额不为0
     * 真实支付的余额 checkedGiftCardList
     */
    private boolean checkGiftCardLimitBeforAdd(GiftCard giftCard) {
        //已满足时 直接退出
        if (this.getNeedPayAmountWithoutOnlineDeposit() <= 0) {
            // The message differs by whether an online deposit is still owed, because the
            // remaining amount here leaves that deposit out.
            if (this.getOnlineDeposit() > 0) {
                showToast(R.string.truly_pay_account_filled);
            } else {
                showToast(R.string.amount_be_filled);
            }
            return false;
        }

        boolean canAdd = true;
        //规则判断
        if (giftCard.cardUseType == EnumGiftType.OrderOnce.getValue()) {
            //没有其他需要支付的 礼品卡或者积分时允许添加
            if (checkedGiftCardList.size() == 0) {
                checkedGiftCardList.add(giftCard);
            } else {
                canAdd = false;
            }
        } else if (giftCard.cardUseType == EnumGiftType.SingleOnce.getValue()) {
            //对单次使用的卡只允许一个其他均不允许
            for (GiftCard one : checkedGiftCardList) {
                if (one.cardUseType == EnumGiftType.SingleOnce.getValue() ||
                        one.cardUseType == EnumGiftType.OrderOnce.getValue()) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                checkedGiftCardList.add(giftCard);
            }
            return canAdd;
        } else if (giftCard.cardUseType == EnumGiftType.SingleMulti.getValue()) {
            //多次使用的卡不能与整单一次性的卡同时使用
            for (GiftCard one : checkedGiftCardList) {
                if (one.cardUseType == EnumGiftType.OrderOnce.getValue()) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                checkedGiftCardList.add(giftCard);
            }
            return canAdd;
        }

        // A card of any other use type is neither added to the list nor rejected, so the method
        // returns true without a change.
        return canAdd;
    }

    private int getUserPointAmount() {
        int point = customerCardInfo != null ? customerCardInfo.totalPoint : 0;
        // Points are capped by the order's limit. Example: 5000 points with a limit of 2000 gives
        // 2000; with no card info the result is 0.
        point = point > orderInfo.integrationUseLimit ? orderInfo.integrationUseLimit : point;
        return point;
    }

    private float getuserCashAccountAmount() {
        return customerCardInfo != null ? customerCardInfo.accountBalance : 0;
    }



    @Override
    public void onCancelFromThread(String reqCode, int requestID) {
       // Clears the running flag so that a cancelled request does not block the next payment
       // attempt.
       mPayIsRunning = false;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 3:
                TextView pay_mobile = (TextView) dialog.findViewById(R.id.pay_mobile);
                // onPrepareDialog runs on every show, so the phone number and amount are refreshed
                // here; onCreateDialog fills them only once.
                pay_mobile.setText(getResources().getString(R.string.hint_pay_mobile).replace("@Number", StringUtils2.formatMobile(orderMobile)));
                dialog.findViewById(R.id.iv_edit).setVisibility(View.VISIBLE);

                TextView validateText = (TextView) dialog.findViewById(R.id.ct_orderAmount);

                validateText.setText(MessageFormat.format("{0}{1}", getString(R.string.rmb_symbol), StringUtils2.formatAmount(this.cardAmount)));
                // The resend countdown is restarted each time the dialog is shown.
                initCodeThread();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 3: {
                View contentView = getLayoutInflater().inflate(R.layout.payonline_validatetel_dialog, null);
                final EditText codeInput = (EditText) contentView.findViewById(R.id.ct_code);

                dlg = new TAVAlertDialogBuilder(mContext).create();
                dlg.setCancelable(true);
                dlg.setCanceledOnTouchOutside(true);
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closing the dialog by any route stops the countdown and clears the
                        // entered code so the next show starts empty.
                        PayOnline.this.stop = true;
                        codeInput.setText(null);
                    }
                });
                // The dialog is shown before its content is set; the focus flags are then cleared
                // so the soft keyboard can open for the EditText inside an AlertDialog.
                dlg.show();

                dlg.setContentView(R.layout.payonline_validatetel_dialog);
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The layout set by id just above is replaced here by the inflated view, whose
                // fields hold the listeners below.
                dlg.setContentView(contentView);

                TextView title = (TextView) contentView.findViewById(R.id.title_text);
                title.setText("礼品卡支付");
                //添加新卡手机号

                TextView pay_mobile = (TextView) contentView.findViewById(R.id.pay_mobile);
                pay_mobile.setText(getResources().getString(R.string.hint_pay_mobile).replace("@Number", StringUtils2.formatMobile(orderMobile)));
                //修改按钮
                View changeIcon = contentView.findViewById(R.id.iv_edit);
                changeIcon.setVisibility(View.VISIBLE);

                TextView validateText = (TextView) contentView.findViewById(R.id.ct_orderAmount);
                validateText.setText(MessageFormat.format("{0}{1}", getString(R.string.rmb_symbol), StringUtils2.formatAmount(this.cardAmount)));

                View backButton = contentView.findViewById(R.id.btn_close);
                backButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PayOnline.this.dismissDialog(3);
                    }
                });
                final Button btnSubmit = (Button) contentView.findViewById(R.id.ct_submit);
                btnSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String code = codeInput.getText().toString().trim();
                        if (StringUtils2.isEmpty(code)) {
                            PayOnline.this.showToast("请填写验证码!");
                            return;
                        }
                        // The item is looked up by the countdown value here, not by a card number;
                        // if no item is found nothing is sent but the dialog is still dismissed.
                        GiftCardPayItem item = PayOnline.this.getGiftCardPayItem(PayOnline.this.globalSeconds);
                        if (item != null) {
                            PayOnline.this.requestGiftCardPay(item.cardIndex, PayOnline.this.orderInfo.orderID, PayOnline.this.orderInfo.orderNumber, item.cardNumber, item.cardPassword, code, PayOnline.this.packageUseGiftCardChekedListData(item.cardNumber),
                                    PayOnline.this.needUseUPackage(), PayOnline.this.needPayChangeAmount() ? 4 : 0);
                        }
                        PayOnline.this.dismissDialog(3);
                    }
                });
                final TextView reSendCodeTxtBtn = (TextView) contentView.findViewById(R.id.ct_resend);
                // The @Sec placeholder is replaced with the countdown value, 60 seconds at start.
                reSendCodeTxtBtn.setText(getResources().getString(R.string.btn_resend_validate).replace("@Sec", String.valueOf(globalSeconds)));

                contentView.findViewById(2131296681).setVisibility(View.GONE);
                return dlg;
            }
            case 2: {
                View contentView = getLayoutInflater().inflate(R.layout.payonline_add_giftcard, null);

                mGiftCardNumberInput = (EditText) contentView.findViewById(R.id.et_card_number);
                mGiftCardPwdInput = (EditText) contentView.findViewById(R.id.et_card_pwd);
                dlg = new TAVAlertDialogBuilder(mContext).create();
                dlg.setCancelable(true);
                dlg.setCanceledOnTouchOutside(true);
                dlg.show();

                dlg.setContentView(R.layout.payonline_add_giftcard);
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dlg.setContentView(contentView);
                // Focus goes to the card number field so the keyboard opens there first.
                mGiftCardNumberInput.requestFocus();
                TextView titleText = (TextView) contentView.findViewById(R.id.title_text);
                titleText.setText("添加新卡");

                View backButton = contentView.findViewById(R.id.btn_close);
                backButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PayOnline.this.dismissDialog(2);
                    }
                });
                Button submitObShowProtocolPop = (Button) contentView.findViewById(R.id.ct_submit);
                submitObShowProtocolPop.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String cardNumber = mGiftCardNumberInput.getText().toString().trim();
                        String cardPassword = mGiftCardPwdInput.getText().toString().trim();
                        // Both the number and the password are required after trimming; blank
                        // input never reaches the request.
                        if (StringUtils2.isEmpty(cardNumber) || StringUtils2.isEmpty(cardPassword)) {
                            PayOnline.this.showToast(R.string.fillingCardNoAndPassword);
                            return;
                        }
                        //分期历史卡号校验
                        if (needCheckHistoryGiftCards()) {
                            // Cards already used in earlier instalment payments cannot be added
                            // again; the match is on the trimmed card number only.
                            for (GiftCard card : historyGiftCardsData) {
                                if (cardNumber.equals(card.cardNumber)) {
                                    PayOnline.this.showToast(PayOnline.this.getString(R.string.toast_gift_card_exist));
                                    return;
                                }
                            }
                        }

                        // Looks the card up by number so that retrying a card reuses its item and
                        // cardIndex rather than adding a duplicate.
                        GiftCardPayItem item = PayOnline.this.getGiftCardPayItem(cardNumber);
                        if (item == null) {
                            item = new GiftCardPayItem();
                            // Temporary indices count downward, so cards added here never share a
                            // cardIndex with another card added here before the server confirms
                            // them.
                            item.cardIndex = PayOnline.this.tempCardIndex--;
                            giftCardPayItemsData.add(item);
                        } else {
                            // An existing item that is enabled is already in use, so adding it
                            // again is refused; a disabled item with this number is reused with
                            // the new password instead of a second entry being added.
                            if (item.enabled) {
                                PayOnline.this.showToast(PayOnline.this.getString(R.string.toast_gift_card_exist));
                                return;
                            }
                        }

                        item.cardNumber = cardNumber;
                        item.cardPassword = cardPassword;
                        // The dialog is dismissed before the request starts, so the result is
                        // never shown inside this dialog.
                        PayOnline.this.dismissDialog(2);
                        // A newly entered card is sent with an empty verification code; the code
                        // is sent later from dialog 3. The last argument is 4 when a change amount
                        // must be paid, otherwise 0.
                        PayOnline.this.requestGiftCardPay(item.cardIndex, orderInfo.orderID, orderInfo.orderNumber, item.cardNumber, item.cardPassword, "", packageUseGiftCardChekedListData(item.cardNumber),
                                needUseUPackage(), needPayChangeAmount() ? 4 : 0);
                    }
                });
                return dlg;
            }
        }
        return dlg;
    }
}
