/*
 * Shows the merchant's balance home screen: on every resume it fetches a balance model from the
 * PMS host and fills in the balance, monthly income, amount waiting to be credited, withdraw
 * controls, recent income list and invoice button. The fetched model and its payment method are
 * kept in fields that the click handlers read later, so most taps do nothing or take the default
 * branch until a response has arrived. A loading dialog is shown before each request and dismissed
 * on success or error. A scroll listener fades the header from clear to white and swaps its icons
 * to dark ones, and each tracked tap sends an event through sendTrack with a position code and a
 * label.
 */
package com.syvero.merchantcenter.report.v.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.activity.ReceivableStyleSelectActivity;
import com.syvero.merchantcenter.payment.activity.SettlementTypeActivity;
import com.syvero.merchantcenter.payment.activity.WalletReceiptActivity;
import com.syvero.merchantcenter.payment.activity.WithdrawAmountActivity;
import com.syvero.merchantcenter.payment.activity.WithdrawSelectTypeActivity;
import com.syvero.merchantcenter.report.adapter.MoneyBalancesAdapter;
import com.syvero.merchantcenter.report.m.model.MoneyBoxHomeModel;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.widget.dialog.LoadingDialog;

import java.lang.reflect.Type;

import com.syvero.project.config.HostConfig2;
import unnamed.ConfirmDialogHelper;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import analytics.UserActionTracker;
import com.syvero.project.router.UrlRouter;

/**
 * <pre>
 * 余额首页
 * </pre>
 */
public class MoneyBalancesActivity extends BaseActivity implements NetCallback {

    private Context context;
    private View guideView;
    private RelativeLayout headerLayout;
    private View headerBackView;
    private ImageView backImage;
    private TextView titleText;
    private ImageView ruleImage;
    private ImageView settingImage;
    private LinearLayout contentLayout;
    private LinearLayout withdrawTypeLayout;
    private TextView withdrawAutoText;
    private LinearLayout withdrawAutoLayout;
    private TextView withdrawManualText;
    private TextView makeReceiptText;
    private TextView emptyText;
    private LinearLayout monthAccountLayout;
    private LinearLayout waitAccountLayout;
    private TextView moneyText;
    private TextView monthAccountText;
    private TextView waitAccountText;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private TextView lookAllText;
    private MoneyBalancesAdapter adapter;

    private LoadingDialog loadingDialog;

    /**
     * Last model received; null until the first response and set to null again if a response
     * carries no data, which is why every link handler checks it before use.
     */
    private MoneyBoxHomeModel homeModel;
    /**
     * Copied from the model on success; until then it stays 0, so the settings and manual-withdraw
     * taps take their 0 branch.
     */
    private int paymentMethod;
    /**
     * Only assigned when a response has a non-empty invoice URL; a later response without one
     * hides the button instead of clearing this field.
     */
    private String invoiceUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews because the layout manager and adapter created there take this
        // context.
        this.context = this;
        setContentView(R.layout.pms_center_money_balances_activity);
        initViews();
        initListeners();
    }

    private void initViews() {
        guideView = findViewById(R.id.iv_guide);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        headerBackView = findViewById(R.id.view_header_bar_back_view);
        backImage = (ImageView) findViewById(R.id.image_header_back);
        titleText = (TextView) findViewById(R.id.tv_head_title);
        ruleImage = (ImageView) findViewById(R.id.header_right_rule);
        settingImage = (ImageView) findViewById(R.id.header_right_setting);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        withdrawTypeLayout = (LinearLayout) findViewById(R.id.ll_change_withdraw_type);
        withdrawAutoText = (TextView) findViewById(R.id.tv_withdraw_auto);
        withdrawAutoLayout = (LinearLayout) findViewById(R.id.ll_withdraw_auto);
        withdrawManualText = (TextView) findViewById(R.id.tv_withdraw_manual);
        makeReceiptText = (TextView) findViewById(R.id.tv_make_receipt);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        monthAccountLayout = (LinearLayout) findViewById(R.id.ll_month_account);
        waitAccountLayout = (LinearLayout) findViewById(R.id.ll_wait_account);
        moneyText = (TextView) findViewById(R.id.tv_money);
        monthAccountText = (TextView) findViewById(R.id.tv_month_account);
        waitAccountText = (TextView) findViewById(R.id.tv_wait_account);
        scrollView = (NestedScrollView) findViewById(R.id.nsc);
        recyclerView = (RecyclerView) findViewById(R.id.pull_xlv);
        lookAllText = (TextView) findViewById(R.id.tv_look_all);

        // The list is made non-focusable so it does not take focus inside the surrounding
        // NestedScrollView.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        adapter = new MoneyBalancesAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoneyBalancesActivity.this.finish();
                // Tracking runs after finish() is called; the activity reference is still usable
                // for building the event.
                sendTrack(MoneyBalancesActivity.this, "1", "返回");
            }
        });
        ruleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no model or an empty help link the tap opens nothing and sends no event.
                if (null != homeModel && StringUtils.isNotEmpty(homeModel.h5link)) {
                    UrlRouter.from(context).open(homeModel.h5link);
                    sendTrack(MoneyBalancesActivity.this, "2", "帮助");
                }
            }
        });
        settingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment method 0 opens the settlement type screen; any other value opens the
                // wallet receipt screen. The same event is tracked in both cases.
                if (paymentMethod == 0) {
                    SettlementTypeActivity.start(MoneyBalancesActivity.this, true, 1);
                } else {
                    startActivity(new Intent(MoneyBalancesActivity.this, WalletReceiptActivity.class));
                }
                sendTrack(MoneyBalancesActivity.this, "3", "设置");
            }
        });
        withdrawManualText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With payment method 0 the merchant is asked to set up a receiving account first:
                // confirming opens the receivable style screen with settlementType 0, and
                // cancelling only records an event. Any other method goes straight to entering a
                // withdrawal amount.
                if (paymentMethod == 0) {
                    ConfirmDialogHelper.showConfirmDialog(context, getResources().getString(R.string.pms_center_withdraw_account_title),
                            getResources().getString(R.string.pms_center_withdraw_account_content),
                            getResources().getString(R.string.pms_center_withdraw_account_confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, ReceivableStyleSelectActivity.class);
                                    intent.putExtra("settlementType", 0);
                                    startActivity(intent);
                                    sendTrack(MoneyBalancesActivity.this, "3-2", "去设置");
                                }
                            }, getResources().getString(R.string.btn_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sendTrack(MoneyBalancesActivity.this, "3-1", "取消");
                                }
                            }).show();
                } else {
                    WithdrawAmountActivity.start(context);
                    sendTrack(MoneyBalancesActivity.this, "4", "立即提现");
                }
            }
        });
        makeReceiptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only visible when a URL was received, and this check also covers
                // taps before any data has loaded.
                if (!TextUtils.isEmpty(invoiceUrl)) {
                    UrlRouter.from(context).open(invoiceUrl);
                }
            }
        });
        withdrawTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawSelectTypeActivity.start(context, false, 1);
                // The event label is whatever auto-withdraw text is shown at the moment, which
                // comes from the model's withdrawCopywriting.
                sendTrack(MoneyBalancesActivity.this, "9", withdrawAutoText.getText().toString());
            }
        });
        monthAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != homeModel && StringUtils.isNotEmpty(homeModel.monthIncomeLink)) {
                    UrlRouter.from(context).open(homeModel.monthIncomeLink);
                    sendTrack(MoneyBalancesActivity.this, "5", "本月房费");
                }
            }
        });
        waitAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != homeModel && StringUtils.isNotEmpty(homeModel.toCreditLink)) {
                    UrlRouter.from(context).open(homeModel.toCreditLink);
                    sendTrack(MoneyBalancesActivity.this, "6", "待入账");
                }
            }
        });
        lookAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != homeModel && StringUtils.isNotEmpty(homeModel.incomeH5Link)) {
                    UrlRouter.from(context).open(homeModel.incomeH5Link);
                    sendTrack(MoneyBalancesActivity.this, "8", "查看全部");
                }
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade covers the first 50 pixels of scroll. Negative scrollY from overscroll
                // is clamped to 0, and anything past 50 gives full opacity. For example, scrollY
                // 25 gives 25/50 = 0.5 and alpha (int)(255 * 0.5) = 127.
                int height = 50;
                int scollViewHeight = Math.max(scrollY, 0);
                int stickyBottom = Math.min(scollViewHeight, height);
                float m = stickyBottom / (float) height;
                int alpha = (int) (255 * m);
                headerBackView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                // The int alpha (0–255) is passed to a float parameter, so the threshold in
                // updateHeaderStyle is on the same 0–255 scale.
                updateHeaderStyle(alpha);
            }
        });
    }

    /**
     * Switches between dark and white header icons and title colour once alpha passes 255 * 0.6 =
     * 153. With the 50-pixel fade, scrollY 30 gives exactly 153, which stays white, and scrollY 31
     * gives 158, which turns dark.
     */
    public void updateHeaderStyle(float m) {
        if (m > 255 * 0.6) {
            backImage.setImageResource(R.drawable.project_arrow_back_gray);
            titleText.setTextColor(context.getResources().getColor(R.color.black));
            ruleImage.setImageResource(R.drawable.pms_center_ic_rule_black);
            settingImage.setImageResource(R.drawable.pms_center_setting_icon_black);
        } else {
            backImage.setImageResource(R.drawable.project_arrow_back_white);
            titleText.setTextColor(context.getResources().getColor(R.color.white));
            ruleImage.setImageResource(R.drawable.pms_center_ic_rule);
            settingImage.setImageResource(R.drawable.pms_center_setting_icon_white);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance after returning from the withdraw,
        // settlement or wallet screens opened here.
        loadData();
    }

    private void loadData() {
        showLoading();
        // The anonymous TypeToken keeps the generic SimpleResponse<MoneyBoxHomeModel> type for
        // parsing; onNetSuccess then casts the delivered data to MoneyBoxHomeModel.
        Type type = new TypeToken<SimpleResponse<MoneyBoxHomeModel>>() {
        }.getType();
        ParamRequest request = RequestParams.getRequestParams(null);
        // The tag set here is what onNetSuccess compares against to recognise this response.
        new RequestConfig.Builder<>().setParams(request).setResponseType(type).setTag(EnumStoreRequestType.getmoneyboxhome)
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/moneyBox/getmoneyboxhome").create(this, this);
    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        hideLoading();
        // Responses with any other tag are ignored, though the loading dialog has already been
        // hidden above.
        if (tag.equals(EnumStoreRequestType.getmoneyboxhome)) {
            homeModel = (MoneyBoxHomeModel) data;
            if (null != homeModel) {
                paymentMethod = homeModel.paymentMethod;
                moneyText.setText(homeModel.balance);
                // withdraw 1 shows the auto-withdraw row with its server text. 2 shows an enabled
                // manual withdraw button in dark text, and 0 shows it disabled in grey. Any other
                // value leaves both views as they were from the layout or the previous load.
                if (homeModel.withdraw == 1) {
                    withdrawAutoLayout.setVisibility(View.VISIBLE);
                    withdrawManualText.setVisibility(View.GONE);
                    withdrawAutoText.setText(homeModel.withdrawCopywriting);
                } else if (homeModel.withdraw == 2) {
                    withdrawAutoLayout.setVisibility(View.GONE);
                    withdrawManualText.setVisibility(View.VISIBLE);
                    withdrawManualText.setEnabled(true);
                    withdrawManualText.setTextColor(Color.parseColor("#FF3F4954"));
                } else if (homeModel.withdraw == 0) {
                    withdrawAutoLayout.setVisibility(View.GONE);
                    withdrawManualText.setVisibility(View.VISIBLE);
                    withdrawManualText.setEnabled(false);
                    withdrawManualText.setTextColor(Color.parseColor("#BCC0CA"));
                }
                monthAccountText.setText(homeModel.monthIncome);
                waitAccountText.setText(homeModel.toCredit);

                // Clearing before adding keeps repeated loads on resume from stacking duplicate
                // rows.
                adapter.clearItems();
                adapter.addItems(homeModel.incomeList);
                if (ListUtils.isNotEmpty(homeModel.incomeList)) {
                    contentLayout.setVisibility(View.VISIBLE);
                    // "View all" appears only when the list has three or more entries; shorter
                    // lists are shown in full without it.
                    if (homeModel.incomeList.size() >= 3) {
                        lookAllText.setVisibility(View.VISIBLE);
                    } else {
                        lookAllText.setVisibility(View.GONE);
                    }
                    emptyText.setVisibility(View.GONE);
                } else {
                    contentLayout.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
                // The URL is only stored when the response has one, so the tap handler never opens
                // an empty link.
                if (!TextUtils.isEmpty(homeModel.invoiceUrl)) {
                    invoiceUrl = homeModel.invoiceUrl;
                    makeReceiptText.setVisibility(View.VISIBLE);
                } else {
                    makeReceiptText.setVisibility(View.GONE);
                }
            } else {
                // A null model shows the empty state; the balance texts, withdraw controls and
                // invoice button keep whatever the previous load set.
                contentLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        hideLoading();
        // A blank server message is replaced with a default network error text so the toast is
        // never empty.
        if (TextUtils.isEmpty(error.errorMessage)) {
            error.errorMessage = "网络出错啦";
        }
        ToastHelper.makeText((Context) this, (CharSequence) error.errorMessage, 1).show();
    }

    private void showLoading() {
        // One dialog instance is created lazily and reused for every later load.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(getSupportFragmentManager());
    }

    private void hideLoading() {
        // Guards against a network callback arriving before any loading dialog was created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds a user-action event for the "landlord_moneybox" page. It takes its referrer info from
     * the given activity, with pos as the position code and content as the item text, and hands it
     * to the tracker.
     */
    private void sendTrack(BaseActivity activity, String pos, String content) {
        UserActionModel model = new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity(activity).buildActPage("landlord_moneybox")
                .buildActItemText(content).buildActPos(pos).build();
        UserActionTracker.track(model);
    }
}
