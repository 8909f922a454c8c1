package com.syvero.hotel.business.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.CheckPrepayCardRequestParams;
import com.syvero.hotel.common.net.response.CheckPrepayCardResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.NumberPasswordPair;
import com.syvero.hotel.model.PrepayCardForPay;
import com.syvero.hotel.model.orderInfo;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.tutui.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.NumberUtils;
import unnamed.DensityUtils;
import unnamed.KeyboardUtils;

@NBSInstrumented
public class PayOnline extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * When FlashChange is set, every method here hands its call to it and skips its own body. The
     * descriptor strings must match the method signatures exactly.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Both lists are wrapped as synchronized because network callbacks and the UI add to them and
     * read them. Iterating with for-each is still not atomic.
     */
    private List<GiftCard> temporaryCheckedGiftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());
    private List<PrepayCardForPay> prepayCardList = Collections.synchronizedList(new ArrayList<PrepayCardForPay>());

    private Dialog prepayCardDialog1;
    private EditText prepayCardNo;
    private EditText prepayCardPwd;

    private Dialog prepayCardDialog2;
    private EditText prepayCardOwner;
    private EditText prepayCardOwnerPhone;
    private Spinner certificateType;
    private EditText certificateNo;

    private GiftCardListFragment giftCardListFragment;
    private PrepayCardListFragment prepayCardListFragment;
    /**
     * This maps a card number to the useAmount it had when the card list was last opened. Only
     * positive amounts are kept.
     */
    private Map<String, Float> checkedPrepayCardMap = new HashMap<String, Float>();

    private float mPaidCashAccount;
    private float mPaidIntegral;
    private orderInfo orderInfo;

    private void hideGiftCardFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hideGiftCardFragment.()V", this);
            return;
        }
        // Hiding the gift card list also throws away the temporary gift card selection. It is not
        // applied, so reopening the list starts from an empty temporary choice.
        if (giftCardListFragment != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right).hide(giftCardListFragment).commit();
            temporaryCheckedGiftCardList.clear();
        }
    }

    private void showPrepayCardListFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showPrepayCardListFragment.()V", this);
            return;
        }
        // The container is made visible before the fragment is added or shown. The fragment is
        // created and added only once, and after that it is toggled with show and hide so its
        // state and list survive.
        findViewById(R.id.id_gift_card_list_container).setVisibility(View.VISIBLE);
        if (prepayCardListFragment == null) {
            prepayCardListFragment = new PrepayCardListFragment();
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right).add(R.id.id_gift_card_list_container, prepayCardListFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right).show(prepayCardListFragment).commit();
        }
        // The snapshot is taken every time the list opens, so restoreCheckedPrepayCard returns to
        // the state it was in at that moment.
        saveCheckedPrepayCard();

    }

    private void hidePrepayCardFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hidePrepayCardFragment.()V", this);
            return;
        }
        if (prepayCardListFragment != null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_from_left, R.anim.out_to_right).hide(prepayCardListFragment).commit();
        }

    }

    private void showDialogForPrepayCard1() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showDialogForPrepayCard1.()V", this);
            return;
        }

        if (prepayCardDialog1 == null) {
            View contentView = View.inflate(this, R.layout.dialog_prepay_card1, null);
            TextView header = (TextView) contentView.findViewById(com.syvero.tav.R.id.title);
            if (haveLogined()) {
                header.setText("添加新卡");

            } else {
                header.setText("使用途游卡");

            }
            contentView.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3357752954394268037L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    prepayCardDialog1.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            prepayCardNo = (EditText) contentView.findViewById(R.id.card_no);
            prepayCardPwd = (EditText) contentView.findViewById(R.id.card_pwd);
            contentView.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -326353765492276866L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    String number = prepayCardNo.getText().toString().trim();
                    String password = prepayCardPwd.getText().toString().trim();
                    if (number.length() == 0 || password.length() == 0) {
                        showToast(R.string.prepay_card_tip_pwd_card_no_empty);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Duplicate card numbers are rejected before any request is sent. Every loop
                    // over prepayCardList assumes each card number appears once, including the map
                    // keyed by cardNumber in saveCheckedPrepayCard.
                    if (isPrepayCardUsed(number)) {
                        showToast(getString(R.string.prepay_card_tip_pwd_card_has_added));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The dialog is dismissed before the check request runs, so a second tap
                    // cannot send the same card twice while the first request is pending.
                    prepayCardDialog1.dismiss();
                    KeyboardUtils.hideKeyboard(PayOnline.this);

                    CheckPrepayCardRequestParams params = new CheckPrepayCardRequestParams();
                    params.parameter.orderID = orderInfo.orderID;
                    params.parameter.orderNumber = orderInfo.orderNumber;
                    params.parameter.cardNumber = number;
                    params.parameter.cardPwd = password;
                    // The payment mode sent with the check depends on login state: 4 when logged
                    // in, otherwise 0.
                    params.parameter.enumPaymentMode = haveLogined() ? 4 : 0;

                    Type type = new TypeToken<CheckPrepayCardResponse>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -2768957945243835369L;
                    }.getType();

                    new RequestConfig.Builder<>().setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                            .create(mContext, new NetCallback() {
                                public static transient volatile FlashChange $flashChange;
                                public static final long serialVersionUID = -2472915799701391714L;

                                @Override
                                public void onNetSuccess(Object object, Object origin) {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                                this, object, origin);
                                        return;
                                    }
                                    PrepayCardForPay result = (PrepayCardForPay) object;
                                    if (result != null) {
                                        // A newly verified card is pre-filled with the smaller of
                                        // the card's remaining balance and the amount computed by
                                        // getGiftPaidAmount(). For example, with a balance of 300
                                        // and a result of 120, useAmount is 120.
                                        result.useAmount = Math.min(getGiftPaidAmount(), result.cardLeftAmount);
                                        prepayCardList.add(result);
                                        // The fragment's list and the allocated amounts are
                                        // refreshed only if the fragment has already been created.
                                        // Otherwise the new card first appears the next time the
                                        // list fragment is shown.
                                        if (prepayCardListFragment != null) {
                                            updatePrepayCardAmount();
                                            prepayCardListFragment.refreshList();
                                        }
                                        // The inputs are cleared only after the server accepts the
                                        // card. On a network error they keep their text so the
                                        // user can correct it and retry, because the dialog
                                        // instance is reused.
                                        prepayCardNo.setText(null);
                                        prepayCardPwd.setText(null);
                                        updatePriceWhatever();
                                    }

                                }

                                @Override
                                public void onNetError(TJError tjNetError, Object origin) {
                                    FlashChange change = $flashChange;
                                    if (change != null) {
                                        change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                                this, tjNetError, origin);
                                        return;
                                    }
                                    showToast(tjNetError.errorMessage);
                                }
                            });
                    NBSActionInstrumentation.onClickEventExit();

                }
            });
            // The dialog is created with a placeholder EditText and shown before the real layout
            // is set. A dialog that holds an editable view at creation time lets the soft keyboard
            // appear for the EditTexts in contentView. setContentView must come after show(),
            // because the window content is only installed once the dialog is shown.
            prepayCardDialog1 = new TAVAlertDialogBuilder(this).setView(new EditText(this)).create();
            prepayCardDialog1.setCancelable(true);
            prepayCardDialog1.setCanceledOnTouchOutside(true);
            prepayCardDialog1.show();
            // Adjust-resize keeps the card number and password fields visible above the soft
            // keyboard instead of letting it cover them.
            prepayCardDialog1.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            prepayCardDialog1.setContentView(contentView);
        }

        prepayCardDialog1.show();
    }

    private void showDialogForPrepayCard2() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showDialogForPrepayCard2.()V", this);
            return;
        }
        // The dialog is built and wired once, then reused on later calls. The field references
        // below stay valid for the whole life of the activity.
        if (prepayCardDialog2 == null) {
            View contentView = View.inflate(this, R.layout.dialog_prepay_card2, null);
            TextView header = (TextView) contentView.findViewById(com.syvero.tav.R.id.title);
            if (haveLogined()) {
                header.setText("添加新卡");
            } else {
                header.setText("使用途游卡");
            }
            contentView.findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3152422057278118693L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    prepayCardDialog2.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            prepayCardOwner = (EditText) contentView.findViewById(R.id.prepay_card_owner);
            certificateType = (Spinner) contentView.findViewById(R.id.certificate_type);
            certificateNo = (EditText) contentView.findViewById(R.id.certificate_no);
            prepayCardOwnerPhone = (EditText) contentView.findViewById(R.id.prepay_card_phone);
            contentView.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6031337495545444089L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The certificate type choices come from a string array resource. The spinner position
            // therefore follows that array's order.
            certificateType.setAdapter(new ArrayAdapter<String>(this, R.layout.coupon_spin_item, getResources()
                    .getStringArray(R.array.shop_prepay_card_certificate)));
            // This positive-button listener replaces the one set above, because a View keeps only
            // one click listener. Only this later one ever runs.
            contentView.findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3534547713341457653L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            prepayCardDialog2 = new TAVAlertDialogBuilder(this).setView(new EditText(this)).create();
            prepayCardDialog2.setCancelable(true);
            prepayCardDialog2.setCanceledOnTouchOutside(true);
            prepayCardDialog2.show();
            prepayCardDialog2.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            prepayCardDialog2.setContentView(contentView);
        }
        prepayCardDialog2.show();
    }

    private float getPrepayCardPaidAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getPrepayCardPaidAmount.()F", this)).floatValue();
        }
        // The per-card amounts are summed in BigDecimal, and valueOf goes through the float's
        // decimal string, so small float errors do not pile up across cards. The float result can
        // still round.
        BigDecimal amount = new BigDecimal(0);
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            amount = amount.add(BigDecimal.valueOf(prepayCardForPay.useAmount));
        }
        return amount.floatValue();
    }

    private boolean isPrepayCardFragmentShowing() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isPrepayCardFragmentShowing.()Z", this);
        }
        // Showing means the fragment exists and has not been hidden by a transaction. It does not
        // depend on the container's visibility.
        return prepayCardListFragment != null && !prepayCardListFragment.isHidden();
    }

    /**
     * The current selection is taken as a snapshot so it can be restored later, for example if the
     * user leaves the card list without confirming. Only cards with a positive useAmount are
     * recorded, keyed by card number.
     */
    private void saveCheckedPrepayCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveCheckedPrepayCard.()V", this);
            return;
        }
        checkedPrepayCardMap.clear();
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            if (prepayCardForPay.useAmount > 0) {
                checkedPrepayCardMap.put(prepayCardForPay.cardNumber, prepayCardForPay.useAmount);
            }
        }
    }

    /**
     * Every card missing from the snapshot, including cards added since it was taken, is reset to
     * 0, and snapshot amounts are written back as they were. The precondition is that the prepay
     * list fragment already exists, because refreshList is called on it without a null check.
     */
    private void restoreCheckedPrepayCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("restoreCheckedPrepayCard.()V", this);
            return;
        }
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            Float value = checkedPrepayCardMap.get(prepayCardForPay.cardNumber);
            if (value == null) {
                prepayCardForPay.useAmount = 0;
            } else {
                prepayCardForPay.useAmount = value;
            }
        }
        prepayCardListFragment.refreshList();
    }

    /**
     * Only cards with a positive useAmount are submitted for payment, each as a number and
     * password pair. A card added but set to 0 is not charged.
     */
    private List<NumberPasswordPair> getPendingPayPrepayCards() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getPendingPayPrepayCards.()Ljava/util/List;", this);
        }
        List<NumberPasswordPair> result = new ArrayList<NumberPasswordPair>();
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            if (prepayCardForPay.useAmount > 0) {
                NumberPasswordPair pair = new NumberPasswordPair();
                pair.number = prepayCardForPay.cardNumber;
                pair.pwd = prepayCardForPay.cardPwd;
                result.add(pair);
            }
        }
        return result;
    }

    private boolean isPrepayCardUsed(String number) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isPrepayCardUsed.(Ljava/lang/String;)Z", this, number);
        }
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            if (prepayCardForPay.cardNumber.equals(number)) {
                return true;
            }
        }
        return false;
    }

    private void adjustPrepayCardPayamount() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("adjustPrepayCardPayamount.()V", this);
            return;
        }
        // The remaining balance is handed out greedily in list order, and only to cards that
        // already have a positive useAmount. For example, with 500 due and cards holding 300 and
        // 400, the amounts become 300 and 200. Once the balance reaches 0, each later selected
        // card gets min(0, left) = 0, and so it drops out of the selection.
        float blance = getNeedPayAmountWithoutPrepayCard();
        for (PrepayCardForPay prepayCardForPay : prepayCardList) {
            if (prepayCardForPay.useAmount > 0) {
                prepayCardForPay.useAmount = Math.min(blance, prepayCardForPay.cardLeftAmount);
                // NumberUtils.sum is used instead of plain float subtraction, which would build up
                // rounding error across several cards.
                blance = NumberUtils.sum(blance, -prepayCardForPay.useAmount);
            }
        }

    }

    private float getNeedPayAmountWithoutPrepayCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getNeedPayAmountWithoutPrepayCard.()F", this)).floatValue();
        }
        // This is the amount still owed after gift cards, integral points and cash account, with
        // prepay cards excluded. It is clamped at 0 so that overpaid deductions never produce a
        // negative balance for the cards to cover.
        return Math.max(0, NumberUtils.sum(orderInfo.needPayAmount, -getGiftPaidAmount(), -mPaidIntegral, -mPaidCashAccount));
    }

    private void clearUsedPrepayCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearUsedPrepayCard.()V", this);
            return;
        }
        // The index is stepped back after each removal, so the element that shifts into slot i is
        // checked as well. Without this, two consecutive used cards would leave the second one in
        // the list. The list is synchronized per call, not for the whole loop, so it must not be
        // changed concurrently while this runs.
        for (int i = 0; i < prepayCardList.size(); i++) {
            if (prepayCardList.get(i).useAmount > 0) {
                prepayCardList.remove(i);
                i--;
            }
        }

    }

    /**
     * This list adapter shows prepayCardList directly. Its count and items always follow the live
     * list, so notifying it after changes is enough.
     */
    public class PrepayCardAdapter extends BaseAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6433292563606964972L;

        private PrepayCardAdapter() {}

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            return prepayCardList.size();
        }

        @Override
        public Object getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            return getPrepayCard(position);
        }

        public PrepayCardForPay getPrepayCard(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (PrepayCardForPay) change._access$dispatch("a.(I)Lcom/syvero/hotel/model/PrepayCardForPay;", this,
                        new Integer(position));
            }
            return prepayCardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            // Items have no stable ids, so every row returns 0. Rows are found by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                        this, new Integer(position), convertView, parent);
            }
            // Recycled views are cast straight to PrepayCardItemView, which assumes this adapter
            // is the only thing that creates rows for the list.
            PrepayCardItemView item = (PrepayCardItemView) convertView;
            if (item == null) {
                item = new PrepayCardItemView(mContext);
            }
            // The first and last rows get 17dp of extra padding on the outer edge. All other rows
            // use 10dp on top and no bottom padding. When the list has a single row, position 0
            // wins and that row has no bottom padding.
            if (position == 0) {
                item.setPadding(DensityUtils.dpToPx(mContext, 14.0F), DensityUtils.dpToPx(mContext, 17.0F), DensityUtils.dpToPx(mContext, 14.0F), 0);
            } else if (position == getCount() - 1) {
                item.setPadding(DensityUtils.dpToPx(mContext, 14.0F), DensityUtils.dpToPx(mContext, 10.0F), DensityUtils.dpToPx(mContext, 14.0F), DensityUtils.dpToPx(mContext, 17.0F));
            } else {
                item.setPadding(DensityUtils.dpToPx(mContext, 14.0F), DensityUtils.dpToPx(mContext, 10.0F), DensityUtils.dpToPx(mContext, 14.0F), 0);
            }
            item.setPrepayCard(getPrepayCard(position));
            return item;
        }
    }


    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        // The monitoring agent's begin and end hooks wrap the super call so that the restart is
        // timed.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * The super$ methods give a way to reach the BaseActivity lifecycle implementations directly,
     * without going through this class's overrides.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    public void super$onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }

}
