/*
 * Shows the real-name form, then asks the presenter for the identity on file; the presenter's
 * callbacks fill the form or close the screen. submit checks the entries locally and only then
 * calls saveRealNameIdentifyInfo. The loading dialog it opens is closed by whichever save callback
 * arrives. The reported flag links report and onDestroy, so the "left" result -1 is posted only
 * when no save has succeeded.
 */
package com.syvero.hotel.business.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoResponse;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.model.EnumIDType;

import app.util.IdCardValidator;
import unnamed.EventBusHelper;

/**
 * Real-name certification: the guest enters a name, picks the certificate type and enters its
 * number; the identity on file fills the form (fields the server lists in noFixList cannot be
 * changed). Saving reports event 60 with realNameCheckFrom (who asked: 1 booking, 2 profile, 3
 * chat) and authenticate_result (0 saved, 1 refused, -1 left without saving).
 */
public class CertificationActivity extends BaseActivity implements CertificationPresenter.CertificationView {

    /**
     * Intent extra keys read in onCreate; EXTRA_FROM is also the key report puts in the event
     * bundle.
     */
    public static final String EXTRA_FROM = "realNameCheckFrom";
    public static final String EXTRA_TOP_CONTENT = "topContent";
    public static final String EXTRA_BOTTOM_CONTENT = "bottomContent";
    public static final String EXTRA_CITY_ID = "cityId";
    /**
     * Event id that report posts through EventBusHelper.
     */
    private static final int EVENT_AUTHENTICATE = 60;

    private ClearEditText etName;
    private TextView tvCardType;
    private ClearEditText etNumber;
    private CertificationPresenter presenter;
    /**
     * Starts as ID until the record on file or the type dialog replaces it; submit runs the
     * ID-card check only while it is ID.
     */
    private EnumIDType cardType = EnumIDType.ID;
    private int from;
    /**
     * Set once a save succeeds, and it stays set; onDestroy reads it to decide whether to post -1.
     */
    private boolean reported;

    public static void startMe(Activity activity, int from, String topContent, String bottomContent, String cityId) {
        Intent intent = new Intent(activity, CertificationActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_TOP_CONTENT, topContent);
        intent.putExtra(EXTRA_BOTTOM_CONTENT, bottomContent);
        intent.putExtra(EXTRA_CITY_ID, cityId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // A caller that set no EXTRA_FROM gets 0 in every event this screen posts.
        from = getIntent().getIntExtra(EXTRA_FROM, 0);
        etName = (ClearEditText) findViewById(R.id.et_identity_card_username);
        tvCardType = (TextView) findViewById(R.id.tv_certificate_type_content);
        etNumber = (ClearEditText) findViewById(R.id.et_certificate_number);
        showTip((TextView) findViewById(R.id.tv_certification_top_content), getIntent().getStringExtra(EXTRA_TOP_CONTENT));
        showTip((TextView) findViewById(R.id.tv_certification_bottom_content), getIntent().getStringExtra(EXTRA_BOTTOM_CONTENT));
        tvCardType.setText(cardType.getName());
        findViewById(R.id.title_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_change_id_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCardType();
            }
        });
        findViewById(R.id.btn_certification_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The view is attached before the fetch, so the fetch callbacks have a view to fill.
        presenter = new CertificationPresenter(this);
        presenter.setView(this);
        presenter.getRealNameIdentifyInfo();
    }

    private static void showTip(TextView view, String text) {
        // A null or empty tip hides its view instead of leaving an empty gap.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    private void pickCardType() {
        new CardTypeDialogFragment().setShowTypes(true, true, true)
                .setOnMenuClickListener(new CardTypeDialogFragment.OnMenuClickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onCardTypeSelected(EnumIDType selectedCard) {
                        // A cancelled dialog leaves the current type and label as they were.
                        cardType = selectedCard;
                        tvCardType.setText(selectedCard.getName());
                    }
                }).show(getSupportFragmentManager());
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            showToast("请填写证件号码");
            return;
        }
        // Only the ID type is checked by IdCardValidator; any other type needs only a non-empty
        // number.
        if (cardType == EnumIDType.ID && !IdCardValidator.isValidIdCard(number)) {
            showToast("请填写正确的身份证号码");
            return;
        }
        // Closed by dialogCancel in both saveRealNameIdentifyInfoSucceed and
        // saveRealNameIdentifyInfoFailed.
        showLoadingDialog(this);
        // Surname, given name and contact id are sent as null; this form has only the single name
        // field.
        presenter.saveRealNameIdentifyInfo(cardType.getValue(), name, number, null, null, null);
    }

    @Override
    public void getRealnameIdentifyInfoSucceed(RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel model) {
        if (model == null) {
            return;
        }
        // When flagCertificationType maps to no type, the null check keeps the type already
        // chosen.
        EnumIDType type = EnumIDType.valueOf(model.flagCertificationType);
        if (type != null) {
            cardType = type;
            tvCardType.setText(type.getName());
        }
        etName.setText(model.name);
        etNumber.setText(model.number);
        // A null list leaves both fields in their current enabled state; a listed field is locked
        // against editing.
        if (model.noFixList != null) {
            etName.setEnabled(!model.noFixList.contains("name"));
            etNumber.setEnabled(!model.noFixList.contains("number"));
        }
    }

    @Override
    public void getRealnameIdentifyInfoFailed(TJError tjError) {
        // A failed fetch with no message stays silent, and the form stays empty and editable.
        if (tjError != null && !TextUtils.isEmpty(tjError.errorMessage)) {
            showToast(tjError.errorMessage);
        }
    }

    @Override
    public void saveRealNameIdentifyInfoSucceed(boolean result) {
        dialogCancel();
        // Posted before finish, so a success is reported and flagged before onDestroy checks
        // reported.
        report(result ? 0 : 1);
        if (result) {
            finish();
        } else {
            showToast("认证未通过，请核对姓名和证件号码");
        }
    }

    @Override
    public void saveRealNameIdentifyInfoFailed(TJError tjError) {
        dialogCancel();
        // Uses the server's message when there is one, otherwise a fixed network-trouble text.
        showToast(tjError != null && !TextUtils.isEmpty(tjError.errorMessage) ? tjError.errorMessage : "网络不太稳定, 请稍后再试~");
    }

    private void report(int result) {
        // Only 0 sets the flag. After a refusal (1) the flag stays false, so leaving later also
        // posts -1.
        reported = result == 0 || reported;
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_FROM, from);
        bundle.putInt("authenticate_result", result);
        EventBusHelper.post(EVENT_AUTHENTICATE, bundle);
    }

    @Override
    protected void onDestroy() {
        // Ensures every visit posts at least one event, -1 when no save went through.
        if (!reported) {
            report(-1);
        }
        presenter.detach();
        super.onDestroy();
    }
}
