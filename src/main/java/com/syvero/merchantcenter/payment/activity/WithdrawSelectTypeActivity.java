/*
 * Lets a merchant choose between per-order settlement (type 1) and monthly settlement (type 2) and
 * save that choice after an SMS code check. The launch helpers pass a mode flag and the current
 * type through the Intent, and onCreate reads them before building the views and marking the
 * checked option with an icon plus a Boolean view tag. In first-time mode a click only moves the
 * check mark and the next-step button starts saving; in change mode a click opens the SMS dialog
 * at once. A valid code leads to requestData, whose result arrives in onNetSuccess, which either
 * closes the page or opens the receipt page and posts event 35 that this page also handles. Each
 * user step is reported under one stats page name.
 */
package com.syvero.merchantcenter.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import torlavia.dialog.WithdrawSmsDialog;
import torlavia.net.PayTypeApi;
import torlavia.net.WithdrawApi;
import unnamed.EventBusHelper;
import com.syvero.base.stats.StatsReporter;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.merchantcenter.R;
import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;
import unnamed.StringUtils2;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.SuccessToast;
import com.syvero.widget.dialog.LoadingDialog;

public class WithdrawSelectTypeActivity extends BaseActivity implements View.OnClickListener, NetCallback {

    public static final String KEY_NEW_SETTLEMENT = "isNewSettlement";// 是否是首次设置结算方式的状态, true:首次提现设置结算方式；false:更换结算方式
    public static final String KEY_SETTLEMENT_TYPE = "settlementType";  // default settlementType = 2;1:按单结算;2:按月结算；

    private TJCommonHeader commonHeader;
    private RelativeLayout rlyByOneDeal;
    private RelativeLayout rlyByMonth;
    private ImageView ivOneDeal;
    private ImageView ivMonth;
    private TextView tvNextStep;
    private TextView tvOne;
    private TextView tvOneContent;
    private TextView tvMonth;
    private TextView tvMonthContent;

    private LoadingDialog mLoadingDialog;
    private WithdrawSmsDialog mSmsDialogManager;

    private boolean isNewSettlement;// 是否是首次设置结算方式的状态, true:首次提现设置结算方式；false:更换结算方式
    /**
     * getIntentData overwrites this from the Intent; the value sent to the server is read from
     * this field when the SMS check succeeds, not from the icon tags.
     */
    private int settlementType = 2;  // default settlementType = 2;1:按单结算;2:按月结算；

    /**
     * One SMS dialog helper per activity instance, reused for every save attempt.
     */
    public WithdrawSelectTypeActivity() {
        mSmsDialogManager = new WithdrawSmsDialog();
    }

    /**
     * @param isNewSettlement 是否是首次设置结算方式的状态, true:首次提现设置结算方式；false:更换结算方式
     * @param settlementType  default settlementType = 2;1:按单结算;2:按月结算；
     */
    public static void start(Context context, boolean isNewSettlement, int type) {
        // Forwards unchanged to startMe; the third argument is the settlement type.
        startMe(context, isNewSettlement, type);
    }

    public static void startMe(Context context, boolean isNewSettlement, int settlementType) {
        Intent intent = new Intent(context, WithdrawSelectTypeActivity.class);
        intent.putExtra(KEY_NEW_SETTLEMENT, isNewSettlement);
        intent.putExtra(KEY_SETTLEMENT_TYPE, settlementType);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pms_center_home_search_show, R.anim.pms_center_home_search_hide);
        setContentView(R.layout.pms_center_activity_withdraw);
        // Order matters: initView reads isNewSettlement and settlementType, so the Intent must be
        // read first, and initAction attaches listeners to views that initView has already looked
        // up.
        getIntentData();
        initHeader();
        initView();
        initAction();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // With a null Intent the fields keep their defaults, false and 2.
            isNewSettlement = intent.getBooleanExtra(KEY_NEW_SETTLEMENT, false);
            settlementType = intent.getIntExtra(KEY_SETTLEMENT_TYPE, 2);
        }
    }

    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        commonHeader.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                statsLog(WithdrawSelectTypeActivity.this, "1", "返回", "");
                WithdrawSelectTypeActivity.this.finish();
            }
        }, "", null, "选择结算方式");
    }

    private void initView() {
        rlyByOneDeal = (RelativeLayout) findViewById(R.id.pms_center_rly_by_one_deal);
        rlyByMonth = (RelativeLayout) findViewById(R.id.pms_center_rly_by_month);
        ivOneDeal = (ImageView) findViewById(R.id.pms_center_by_one_deal_img);
        ivMonth = (ImageView) findViewById(R.id.pms_center_by_month_img);
        tvNextStep = (TextView) findViewById(R.id.pms_center_tv_next_step);
        tvOne = (TextView) findViewById(R.id.pms_center_title_one);
        tvOneContent = (TextView) findViewById(R.id.pms_center_by_one_deal_subtitle);
        tvMonth = (TextView) findViewById(R.id.pms_center_title_month);
        tvMonthContent = (TextView) findViewById(R.id.pms_center_by_month_subtitle);

        // INVISIBLE, not GONE; onNetSuccess checks this visibility to tell change mode from
        // first-time mode.
        tvNextStep.setVisibility(isNewSettlement ? View.VISIBLE : View.INVISIBLE);
        // Besides the icons this sets the Boolean tags that onClick reads to detect an
        // already-checked option.
        setImageResource(settlementType);
    }

    private void initAction() {
        rlyByOneDeal.setOnClickListener(this);
        rlyByMonth.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        // Lets onEventMainThread receive event 35; onDestroy undoes this.
        EventBusHelper.register(this);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v.equals(rlyByOneDeal)) { // 按单点击事件
            // A click on the option that is already checked returns here, so no dialog opens and
            // nothing is reported.
            boolean isChecked = (boolean) ivOneDeal.getTag();
            if (isChecked) {
                return;
            }
            // In change mode the icons are not updated here; they change only in onNetSuccess
            // after the save succeeds.
            settlementType = 1;
            if (isNewSettlement) {
                setImageResource(settlementType);
            } else {
                showDialogForSave();
            }
            // Stats positions use prefix 3 in first-time mode and 2 in change mode, with suffix 1
            // for per-order, 2 for monthly, 3 for cancel and 4 for submit.
            statsLog(this, isNewSettlement ? "3-1" : "2-1", "自动结算", "");
        } else if (v.equals(rlyByMonth)) { // 按月点击事件
            boolean isChecked = (boolean) ivMonth.getTag();
            if (isChecked) {
                return;
            }
            settlementType = 2;
            if (isNewSettlement) {
                setImageResource(settlementType);
            } else {
                showDialogForSave();
            }
            statsLog(this, isNewSettlement ? "3-2" : "2-2", "手动结算", "");
        } else if (v.equals(tvNextStep)) { // 下一步: 点击完成
            showDialogForSave();
        }
    }

    /**
     * The parameter shadows the field; this activity is both context and callback, so the reply
     * lands in onNetSuccess or onNetError.
     */
    private void requestData(int settlementType) {
        showLoadingDialog();
        WithdrawApi.saveSettlementStyle(this, this, settlementType);
    }

    @Override
    public void onNetSuccess(Object requestInfo, Object responseInfo) {
        dismissLoadingDialog();
        // Only a response equal to the save path is handled; any other success just dismisses the
        // loading dialog.
        if (responseInfo.equals("/bingo/b/app/moneyBox/savesettlementstyle")) {
            setImageResource(settlementType);
            // An invisible next-step button means change mode, so the page closes after the toast;
            // otherwise the receipt page opens and event 35 is posted.
            if (tvNextStep.getVisibility() == View.INVISIBLE) {
                SuccessToast.makeText(this, "更换成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
                finish();
            } else {
                SuccessToast.makeText(this, "保存成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
                startActivity(new Intent(this, WalletReceiptActivity.class));
                // notify subscribers; this page also finishes on this event
                EventBusHelper.post(35);
                // The extra info is "自动结算" only for type 1; every other value reports "手动结算".
                statsLog(this, "4", "完成", settlementType == 1 ? "自动结算" : "手动结算");
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object requestInfo) {
        dismissLoadingDialog();
        // The error object itself is changed, so an empty message becomes the generic network text
        // before the long toast shows.
        if (TextUtils.isEmpty(error.errorMessage)) {
            error.errorMessage = "网络出错啦";
        }

        ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Values other than 1 and 2 leave icons and tags unchanged.
     */
    private void setImageResource(int settlementType) {
        if (settlementType == 1) {
            ivOneDeal.setImageResource(R.drawable.pms_center_ic_switch_check);
            ivMonth.setImageResource(R.drawable.pms_center_ic_switch_no_check);
            ivOneDeal.setTag(true);
            ivMonth.setTag(false);
        } else if (settlementType == 2) {
            ivMonth.setImageResource(R.drawable.pms_center_ic_switch_check);
            ivOneDeal.setImageResource(R.drawable.pms_center_ic_switch_no_check);
            ivOneDeal.setTag(false);
            ivMonth.setTag(true);
        }
    }

    private void showLoadingDialog() {
        // Created lazily on first use and reused for later requests.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        mLoadingDialog.show(getSupportFragmentManager());
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void showDialogForSave() {
        mSmsDialogManager.showDialog(this, "提交", new WithdrawSmsDialog.WithdrawSubmitCallback() {
            @Override
            public void onSubmit(String mobile, String code) {
                // Arguments go as code, then mobile, then the scene name; requestData runs only
                // when the code passes, using settlementType as it is at that moment.
                PayTypeApi.checkSmsCode(WithdrawSelectTypeActivity.this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object o, Object o1) {
                        requestData(settlementType);
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {
                        // Failed checks show a toast only when a message exists; no loading dialog
                        // is shown during this check, so none needs dismissing.
                        if (tjError != null && StringUtils2.isNotEmpty(tjError.errorMessage)) {
                            SuccessToast.makeText(WithdrawSelectTypeActivity.this, tjError.errorMessage, Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
                        }
                    }
                }, code, mobile, "suppliers_dowithdraw");
                // Reported as soon as the check is sent, before its result is known.
                statsLog(WithdrawSelectTypeActivity.this, isNewSettlement ? "3-4" : "2-4", "提交", "");
            }
        }, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Cancel only reports; settlementType keeps the value set by the preceding click.
                statsLog(WithdrawSelectTypeActivity.this, isNewSettlement ? "3-3" : "2-3", "取消", "");
            }
        });
    }

    public void onEventMainThread(EventBusHelper.BusEvent msg) {
        // Code 35 is what this page posts in first-time mode, so it closes once the receipt page
        // has been started.
        if (msg.getCode() == 35) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initAction so the bus no longer holds this destroyed
        // activity.
        EventBusHelper.unregister(this);
    }

    private void statsLog(BaseActivity activity, String pos, String item, String otherInfo) {
        // Every report shares the page name "landlord_withdraw_mode"; only position, item text and
        // extra info differ per call.
        StatsReporter.report(new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity)
                .buildActPage("landlord_withdraw_mode").buildActItemText(item).buildActPos(pos).buildActItemOtherInfo(otherInfo).build());
    }
}
