/*
 * Shows a price form for one house, filled from a serialized product passed in the launching
 * intent, and sends the edited values to the calendar save endpoint. initialize binds the views,
 * hides the loading view, reads the intent, fills the form and then attaches the listeners.
 * Tapping the header's right title runs checkInputs and, when nothing is missing,
 * savePrice(false). If the server answers with pop-up text, a confirm dialog resends the same form
 * with delProduct set to true; otherwise the activity returns RESULT_OK and closes. The beforeDay
 * and cancelPercent fields carry the cancellation settings from the product and the two picker
 * dialogs into the request.
 */
package com.syvero.publishhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.request.SaveProductPriceParams;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.model.response.SavePriceResponse;
import com.syvero.widget.OneWheelDialog;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ToastHelper;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.router.UrlRouter;
import unnamed.ListUtils;
import unnamed.StringUtils;

public class BasicsPriceCalendarActivity extends BaseActivity implements View.OnClickListener, NetCallback {

    private TJCommonHeader commonHeader;
    private View tipLayout;
    private ImageView closeTipIcon;
    private TextView topBannerText;
    private TextView suggestPriceTitle;
    private TextView suggestPriceValue;
    private LinearLayout basicsEditLayout;
    private TextView basicsEditSymbol;
    private EditText basePriceEdit;
    private TextView priceAdviceLabel;
    private TextView basePriceError;
    private View basicsSwitchLine;
    private RelativeLayout ordinaryLayout;
    private TextView ordinaryEditSymbol;
    private EditText weekendPriceEdit;
    private TextView weekendPriceError;
    private View weekendLine;
    private RelativeLayout weekendEditLayout;
    private TextView holidayTip;
    private ImageView priceAdviceHelpIcon;
    private TextView weekendEditSymbol;
    private EditText holidayPriceEdit;
    private TextView holidayError;
    private LinearLayout priceAdviceLayout;
    private View priceAdviceLine;
    private TextView priceErrorPrompt;
    private TextView bottomTips;
    private LinearLayout bottomLayout;
    private RadioButton oldPriceTab;
    private RadioButton allPriceTab;
    private TextView daysEarlyText;
    private TextView percentText;
    private TextView percentContentText;
    private TextView minDayTitle;
    private EditText minDayEdit;
    private LoadingView loadingView;

    /**
     * Null when the intent carries no product extra; the picker, the help link and the form
     * filling all check for null before reading it.
     */
    private CalendarResponse.ProductData productData;
    /**
     * Falls back to 0 when the intent has no house id extra; it is sent unchanged as the request's
     * houseId.
     */
    private long houseId;

    /**
     * Sent as cancelDays; it starts from the product and is replaced by the value picked in
     * showBeforeDayPicker. It stays 0 when there is no product.
     */
    private int beforeDay;
    /**
     * Sent as cancelPercent; the percent picker always sets a multiple of 10 from 0 to 100.
     */
    private int cancelPercent;
    /**
     * bindViews must run before loadIntentData, because fillFormFromProduct writes into the bound
     * views. The loading view stays hidden until a save request starts.
     */
    @Override
    public void initialize(Bundle savedInstanceState) {
        setStatsActPage(getString(R.string.stats_house_calendar_price_base));
        setContentView(R.layout.publish_calendar_price_basics_layout);
        bindViews();
        loadingView.setVisibility(View.GONE);
        loadIntentData();
        bindListeners();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        productData = (CalendarResponse.ProductData) intent.getSerializableExtra("CALENDAR_PARAMSE_PRODUCE");
        houseId = intent.getLongExtra("CALENDAR_PARAMSE_HOUSEID", 0);

        fillFormFromProduct();
    }

    /**
     * With no product, the fields keep their layout defaults and beforeDay and cancelPercent stay
     * 0.
     */
    private void fillFormFromProduct() {
        if (productData != null) {
            basePriceEdit.setText("" + productData.basePrice);
            weekendPriceEdit.setText("" + productData.weekendPrice);

            beforeDay = productData.beforeDay;
            cancelPercent = productData.percent;

            // A holiday price of 0 is shown as an empty field, so checkInputs blocks saving until
            // a holiday price is typed.
            if (productData.holidayPrice == 0) {
                holidayPriceEdit.setText("");
            } else {
                holidayPriceEdit.setText("" + productData.holidayPrice);
            }
            if (StringUtils.isNotEmpty("" + productData.topBanner)) {
                tipLayout.setVisibility(View.VISIBLE);
                topBannerText.setText(productData.topBanner);
            } else {
                tipLayout.setVisibility(View.GONE);
            }

            minDayEdit.setText("" + productData.minDays);

            // The label uses the same "前N天" format as the picker entries, so indexOf in
            // showBeforeDayPicker can find the current choice; for example, 3 becomes "前3天".
            daysEarlyText.setText("前" + productData.beforeDay + "天");
            // Matches the percent picker's entries; for example, 30 becomes "30%", which is entry
            // 3. A value that is not a multiple of 10 finds no entry.
            percentText.setText(productData.percent + "%");

            // The suggested price and its title appear only for a positive value and are hidden
            // otherwise.
            if (productData.suggestPrice > 0) {
                suggestPriceTitle.setVisibility(View.VISIBLE);
                suggestPriceValue.setVisibility(View.VISIBLE);
                suggestPriceValue.setText("" + productData.suggestPrice);
            } else {
                suggestPriceTitle.setVisibility(View.GONE);
                suggestPriceValue.setVisibility(View.GONE);
            }

        }
    }

    private void bindListeners() {
        commonHeader.setOnRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkInputs returns true when a field is missing, so the save request is sent
                // only when it returns false.
                if (!checkInputs()) {
                    savePrice(false);
                }
            }
        });
        commonHeader.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        closeTipIcon.setOnClickListener(this);
        priceAdviceHelpIcon.setOnClickListener(this);

        daysEarlyText.setOnClickListener(this);
        percentText.setOnClickListener(this);

        // Keeps the minimum stay between 1 and 30 as the user types. setText inside onTextChanged
        // fires the watcher again, but the replacement text then passes both checks.
        minDayEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing 45 replaces the text with 30.
                if (StringUtils.toInteger(s.toString()) > 30) {
                    minDayEdit.setText(String.valueOf(30));
                }
                // A lone 0 is cleared rather than kept, so an empty field makes checkInputs ask
                // for a value.
                if (s.toString().equals("0")) {
                    minDayEdit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * delProduct is false on the first save and true only when resent from the server's confirm
     * dialog. The prices and minimum days are parsed from the fields, which checkInputs has
     * already required to be non-empty. The cancellation values come from the fields, not from the
     * labels.
     */
    private void savePrice(boolean delProduct) {
        SaveProductPriceParams saveProductPriceRequest = new SaveProductPriceParams();
        saveProductPriceRequest.parameter.basePrice = StringUtils.toInteger(basePriceEdit.getText().toString());
        saveProductPriceRequest.parameter.cancelDays = beforeDay;
        saveProductPriceRequest.parameter.delProduct = delProduct;
        saveProductPriceRequest.parameter.cancelPercent = cancelPercent;
        saveProductPriceRequest.parameter.weekendPrice = StringUtils.toInteger(weekendPriceEdit.getText().toString());
        saveProductPriceRequest.parameter.holidayPrice = StringUtils.toInteger(holidayPriceEdit.getText().toString());
        // coverType is 0 when the old-price tab is checked and 1 otherwise.
        if (oldPriceTab.isChecked()) {
            saveProductPriceRequest.parameter.coverType = 0;
        } else {
            saveProductPriceRequest.parameter.coverType = 1;
        }
        saveProductPriceRequest.parameter.minDays = StringUtils.toInteger(minDayEdit.getText().toString().trim());
        saveProductPriceRequest.parameter.houseId = houseId;
        // The loading view is shown here and hidden again in both the success and the error
        // callback.
        loadingView.setVisibility(View.VISIBLE);
        ParamRequest paramRequest = RequestParams.getRequestParams(saveProductPriceRequest.parameter);
        // The anonymous TypeToken subclass captures the generic response type,
        // SimpleResponse<SavePriceResponse>, for parsing the reply.
        Type type = new TypeToken<SimpleResponse<SavePriceResponse>>() {
        }.getType();
        new RequestConfig.Builder()
                .setParams(paramRequest)
                .setResponseType(type)
                .setTag(this)
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/calendar/saveproductprice")
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        loadingView.setVisibility(View.GONE);
                        // Only a SavePriceResponse is acted on; any other data just hides the
                        // loading view.
                        if (data instanceof SavePriceResponse) {
                            SavePriceResponse response = (SavePriceResponse) data;
                            // Non-empty popContent means the server wants a confirmation.
                            // Confirming calls savePrice(true) with the current form, and "放弃"
                            // closes the dialog and leaves the activity open.
                            if (StringUtils.isNotEmpty(response.popContent)) {
                                ConfirmDialog.newInstance(response.popContent, "提示", getString(R.string.btn_confirm), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        savePrice(true);
                                    }
                                }, "放弃", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).show(getSupportFragmentManager());
                            } else {
                                ToastHelper.makeText(BasicsPriceCalendarActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                // Returns the launching intent itself as the result data with
                                // RESULT_OK before closing.
                                Intent intent = BasicsPriceCalendarActivity.this.getIntent();
                                BasicsPriceCalendarActivity.this.setResult(RESULT_OK, intent);
                                BasicsPriceCalendarActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        loadingView.setVisibility(View.GONE);
                        ToastHelper.makeText(BasicsPriceCalendarActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fields are checked in the order base, holiday, weekend, then minimum days, and the method
     * stops at the first empty one. Because of that, each tap shows at most one error, and it
     * returns true when saving must not go ahead.
     */
    private boolean checkInputs() {
        if (StringUtils.isEmpty(basePriceEdit.getText().toString().trim())) {
            basePriceError.setVisibility(View.VISIBLE);
            return true;
        }

        if (StringUtils.isEmpty(holidayPriceEdit.getText().toString().trim())) {
            holidayError.setVisibility(View.VISIBLE);
            return true;
        }

        if (StringUtils.isEmpty(weekendPriceEdit.getText().toString().trim())) {
            weekendPriceError.setVisibility(View.VISIBLE);
            return true;
        }

        if (StringUtils.isEmpty(minDayEdit.getText().toString().trim())) {
            ToastHelper.makeText(this, "请输入最小入住天数", Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    /**
     * Handles the four views registered with this in bindListeners, matching them by identity.
     */
    @Override
    public void onClick(View v) {
        if (v == daysEarlyText) {
            showBeforeDayPicker();
        } else if (v == percentText) {
            showPercentPicker();
        } else if (v == closeTipIcon) {
            tipLayout.setVisibility(View.GONE);
        } else if (v == priceAdviceHelpIcon) {
            // Opens the product's holidayUrl through the router only when both the product and the
            // link exist.
            if(productData != null && productData.holidayUrl != null){
                UrlRouter.from(this).open(productData.holidayUrl);
            }
        }
    }

    //最多提前天数 弹出框
    private void showBeforeDayPicker() {
        List<String> cancelDays = new ArrayList<>();
        if (productData != null && ListUtils.isNotEmpty(productData.beforeDays)) {
            for (Integer cancelDay : productData.beforeDays) {
                cancelDays.add("前" + cancelDay + "天");
            }
            OneWheelDialog oneWheelDialog = new OneWheelDialog();
            oneWheelDialog.init(this, getResources().getString(R.string.publish_house_cancle)
                    , getResources().getString(R.string.publish_house_cancel_day)
                    , getResources().getString(R.string.publish_house_complete)
                    , cancelDays, cancelDays.indexOf(daysEarlyText.getText().toString()), false, new OneWheelDialog.OnSureClickListener() {
                @Override
                public void onWheelSelected(int position) {

                    // A position of -1 falls back to the first entry.
                    if (position == -1) {
                        position = 0;
                    }
                    daysEarlyText.setText(cancelDays.get(position));

                    // The wheel position indexes beforeDays directly; for example, with [1, 3, 7],
                    // position 2 shows "前7天" and sets beforeDay to 7.
                    beforeDay = productData.beforeDays.get(position);
                }
            });
            oneWheelDialog.show(getSupportFragmentManager(), this.toString());
        }
    }


    //扣款比例 弹出框
    private void showPercentPicker() {
        List<String> cancelPercents = new ArrayList<>();
        // Builds eleven entries, "0%" through "100%", in steps of 10.
        for (int i = 0; i <= 10; i++) {
            cancelPercents.add(i * 10 + "%");
        }
        OneWheelDialog oneWheelDialog = new OneWheelDialog();
        oneWheelDialog.init(this, getResources().getString(R.string.publish_house_cancle)
                , getResources().getString(R.string.publish_house_cancel_percent)
                , getResources().getString(R.string.publish_house_complete)
                , cancelPercents, cancelPercents.indexOf(percentText.getText().toString()), false, new OneWheelDialog.OnSureClickListener() {
            @Override
            public void onWheelSelected(int position) {
                if (position == -1) {
                    position = 0;
                }
                // The position converts straight to a percent; for example, position 3 gives 30
                // and shows "30%".
                cancelPercent = position * 10;
                percentText.setText(cancelPercents.get(position));
            }
        });
        oneWheelDialog.show(getSupportFragmentManager(), this.toString());
    }

    /**
     * Also sets up the header, with its right title "保存" acting as the save button.
     * suggestPriceValue and priceAdviceLabel are both looked up from textPriceTJAdvice, so they
     * refer to the same view.
     */
    private void bindViews() {
        commonHeader = (TJCommonHeader) findViewById(R.id.basics_header);
        commonHeader.setTitle("价格设置");
        commonHeader.setRightTitle("保存");
        commonHeader.getRightTextView().setVisibility(View.VISIBLE);
        commonHeader.setLeftVisibility(View.VISIBLE);
        commonHeader.setRightTitleStyle(R.style.txt_orange_fd8238_14);

        closeTipIcon = (ImageView) findViewById(R.id.iv_close_tip);
        tipLayout = findViewById(R.id.rl_parent_tip);
        topBannerText = (TextView) findViewById(R.id.tv_title_tip);
        suggestPriceValue = (TextView) findViewById(R.id.textPriceTJAdvice);
        suggestPriceTitle = (TextView) findViewById(R.id.tv_suggest_price);

        basicsEditLayout = (LinearLayout) findViewById(R.id.publish_price_basics_edit_layout);
        basicsEditSymbol = (TextView) findViewById(R.id.publish_price_basics_edit_symbol);
        basePriceEdit = (EditText) findViewById(R.id.publish_price_basics_edit);
        priceAdviceLabel = (TextView) findViewById(R.id.textPriceTJAdvice);
        basePriceError = (TextView) findViewById(R.id.tv_error_one_four);
        basicsSwitchLine = findViewById(R.id.publish_price_basics_switch_line);
        ordinaryLayout = (RelativeLayout) findViewById(R.id.publish_price_basics_ordinary_layout);
        ordinaryEditSymbol = (TextView) findViewById(R.id.publish_price_basics_ordinary_edit_symbol);
        weekendPriceEdit = (EditText) findViewById(R.id.publish_price_ordinary_basics_edit);
        weekendPriceError = (TextView) findViewById(R.id.tv_error_five_six);
        weekendLine = findViewById(R.id.publish_price_basics_weekend_line);
        weekendEditLayout = (RelativeLayout) findViewById(R.id.publish_price_basics_weekend_edit_layout);
        holidayTip = (TextView) findViewById(R.id.tv_holiday_tip);
        priceAdviceHelpIcon = (ImageView) findViewById(R.id.imageTJAdviceDescription);
        weekendEditSymbol = (TextView) findViewById(R.id.publish_price_basics_weekend_edit_symbol);
        holidayPriceEdit = (EditText) findViewById(R.id.publish_price_weekend_basics_edit);
        holidayError = (TextView) findViewById(R.id.tv_error_holiday);
        priceAdviceLayout = (LinearLayout) findViewById(R.id.llPriceTJAdvice);
        priceAdviceLine = findViewById(R.id.line_above_price_advice_by_tj);
        priceErrorPrompt = (TextView) findViewById(R.id.textErrorPromptPrice);

        bottomTips = (TextView) findViewById(R.id.publish_price_basics_bottom_tips);
        bottomLayout = (LinearLayout) findViewById(R.id.publish_price_basics_bottom_layout);


        // 调价 是否覆盖原来的价格
        oldPriceTab = (RadioButton) findViewById(R.id.radio_old_price_tab);
        allPriceTab = (RadioButton) findViewById(R.id.radio_all_price_tab);

        //取消政策 开始
        daysEarlyText = (TextView) findViewById(R.id.tv_days_early);
        percentText = (TextView) findViewById(R.id.tv_percent);
        percentContentText = (TextView) findViewById(R.id.tv_content_percent);


        //最小入住天数
        minDayTitle = (TextView) findViewById(R.id.tv_min_day_title);
        minDayEdit = (EditText) findViewById(R.id.publish_min_day_edit);

        loadingView = (LoadingView) findViewById(R.id.loadingview);
    }

    /**
     * The activity-level NetCallback methods are empty; the save request uses its own anonymous
     * callback instead.
     */
    @Override
    public void onNetSuccess(Object data, Object tag) {

    }

    @Override
    public void onNetError(TJError error, Object tag) {

    }

}
