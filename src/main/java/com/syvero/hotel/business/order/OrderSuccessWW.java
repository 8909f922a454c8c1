/*
 * Shows the overseas booking-success screen from three intent extras: the order number, whether
 * the host must confirm, and the property source. onCreate reads the extras first, then init
 * builds the header and texts from them, and finally refreshUserInfo runs.
 */
package com.syvero.hotel.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.EnumPropertySource;

/**
 * 海外预定成功
 */
public class OrderSuccessWW extends BaseActivity {

    private TextView title;
    private TextView subtitle;
    private TextView orderConfirmInfo;

    private String orderNumber;
    private boolean needConfirm;
    /**
     * Defaults to 0 when the extra is absent, and is compared against EnumPropertySource values in
     * init.
     */
    private int propertySource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_booking_success_ww);

        // Must come before init, which renders the values read here.
        getIntentData();
        init();
        refreshUserInfo();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent, the fields keep their defaults: a null order number, no confirmation,
        // and source 0.
        if (intent != null) {
            orderNumber = intent.getStringExtra("orderNumber");
            needConfirm = intent.getBooleanExtra("extra_need_confirm", false);
            propertySource = intent.getIntExtra("extra_property_source", 0);
        }
    }

    // 初始化
    private void init() {
        ((TJCommonHeader) findViewById(R.id.top_header)).setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, getString(R.string.submitComplete));

        title = (TextView) findViewById(R.id.title);
        title.setText("感谢预订，订单号：" + orderNumber);

        subtitle = (TextView) findViewById(R.id.subtitle);
        orderConfirmInfo = (TextView) findViewById(R.id.orderConfirmInfo);
        // needConfirm picks the texts. Confirmation orders get the refund notice and the
        // hour-count template, while other orders get a contact promise and the
        // orderConfirmInfoDetail resource.
        if (needConfirm) {
            if (propertySource == EnumPropertySource.Hanniwan.getValue()) {
                int hours = 24;
                String txt = getString(R.string.orderConfirmInfoDetail2);
                subtitle.setText("房东最迟会在24小时内接受您的预订!如果未接受您的预订，您将会在2-5个工作日内自动收到全额退款");
                // "\\$" escapes the regex metacharacter so each literal "$" becomes the hour
                // count; for example "within $ hours" turns into "within 24 hours".
                orderConfirmInfo.setText(txt.replaceAll("\\$", hours + ""));
            } else {
                int hours = 24;
                String txt = getString(R.string.orderConfirmInfoDetail2);
                subtitle.setText("房东最迟会在24小时内接受您的预订!如果未接受您的预订，您将会在2-5个工作日内自动收到全额退款");
                orderConfirmInfo.setText(txt.replaceAll("\\$", hours + ""));
            }
        } else {
            // Without host confirmation, the texts describe customer service getting in touch
            // rather than host acceptance.
            subtitle.setText("客服会在24小时内与您联系告知订单处理结果");
            orderConfirmInfo.setText(R.string.orderConfirmInfoDetail);
        }
    }

}
