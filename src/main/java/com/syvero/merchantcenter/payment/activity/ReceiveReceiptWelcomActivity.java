/*
 * Screen for choosing how to receive payments. It shows a top hint that can be closed, a helper
 * entry that opens a web page from the config, and a confirm button that opens
 * ReceivableStyleSelectActivity. When created, unless the hint was closed before, it fetches the
 * cash amount and shows the hint only for a positive value. It registers with EventBus and
 * finishes on event 35, which the account form posts after a save, so this screen closes when
 * setup is done.
 */
package com.syvero.merchantcenter.payment.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.project.jsbridge.CommonServiceActivity;
import com.syvero.project.modle.config.ConfigContent;

import unnamed.R;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.EventBus;
import com.syvero.merchantcenter.payment.model.CashAmountModel;
import feature.FeatureSwitch;
import torlavia.net.WithdrawApi;
import unnamed.StringUtils;

public class ReceiveReceiptWelcomActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView closeView;
    private ImageView closeHintImage;
    private LinearLayout paymentHelperLayout;
    private Button confirmButton;
    private RelativeLayout topHintLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom enter animation pair to this screen's opening.
        overridePendingTransition(R.anim.pms_center_home_search_show, R.anim.pms_center_home_search_hide);
        setContentView(R.layout.pms_center_activity_receive_receipt_welcome);
        initViews();
        bindListeners();
        checkHintStatus();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        closeView = (TextView) findViewById(R.id.close);
        closeHintImage = (ImageView) findViewById(R.id.img_close_receive_receipt_hint);
        paymentHelperLayout = (LinearLayout) findViewById(R.id.payment_helper);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        topHintLayout = (RelativeLayout) findViewById(R.id.rl_top_hint);

        titleView.setText(getResources().getString(R.string.pms_center_collection_way));

        Drawable drawable = getResources().getDrawable(R.drawable.project_arrow_back_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        closeView.setCompoundDrawables(drawable, null, null, null);
    }

    private void bindListeners() {
        closeHintImage.setOnClickListener(this);
        paymentHelperLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        EventBus.register(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeHintImage) {
            // The flag makes checkHintStatus skip the request on later opens, and the hint is
            // hidden at once.
            FeatureSwitch.setReceiveReceiptHintClosed(true);
            topHintLayout.setVisibility(View.GONE);
        } else if (v == paymentHelperLayout) {
            ConfigContent config = FavoriteConfig.getConfig();
            // With no config or a blank URL the tap does nothing.
            String url = config != null ? config.amountSettingDescriptionUrl : null;
            if (config != null && StringUtils.isNotBlank(url)) {
                CommonServiceActivity.start(this, getResources().getString(R.string.pms_center_payment_helper), url);
            }
        } else if (v == confirmButton) {
            openStyleSelect();
        } else if (v == closeView) {
            finish();
        }
    }

    /**
     * Event 35 is posted by AddAlipyInfoActivity after a successful save; other types are ignored.
     */
    public void onEventMainThread(EventBus.Event event) {
        switch (event.getType()) {
            case 35:
                finish();
                break;
        }
    }

    /**
     * The hint becomes visible only when the amount is greater than 0, so a value of 0 keeps it
     * hidden. Errors are ignored, and the hint keeps its layout visibility.
     */
    private void checkHintStatus() {
        if (!FeatureSwitch.isReceiveReceiptHintClosed()) {
            WithdrawApi.getCashAmount(this, new NetCallback<CashAmountModel>() {
                @Override
                public void onNetSuccess(CashAmountModel data, Object tag) {
                    // Throws if the callback delivers a null amount.
                    if (data.getValue() > 0) {
                        topHintLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNetError(TJError error, Object tag) {

                }
            });
        }
    }

    /**
     * Opens the type selection screen and keeps this one open, so it can still be closed later by
     * event 35 or the close button.
     */
    private void openStyleSelect() {
        overridePendingTransition(R.anim.pms_center_home_search_show, R.anim.pms_center_home_search_hide);
        Intent intent = new Intent(this, ReceivableStyleSelectActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in bindListeners so events stop reaching this destroyed
        // screen.
        EventBus.unregister(this);
    }
}
