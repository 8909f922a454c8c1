/*
 * Lets a user redeem a red packet in one of two modes, chosen by the "from_where" extra: a single
 * exchange code, or a card number plus a password. startMe opens the screen for a result. onCreate
 * builds the header, reads the mode into fromWhere and then wires the views; this order matters
 * because initView and each later step branch on fromWhere. CodeInputWatcher enables the exchange
 * button only while the fields that the mode needs hold text. A tap on the button posts a bind
 * request; success shows a confirm dialog that returns RESULT_OK, and an error becomes a toast.
 */
package com.syvero.hotel.business.profile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.logout.DialogHelper;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.request.BindRedPacketParams;
import com.syvero.hotel.business.profile.model.response.BindRedPacketResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.tav.R;

import java.lang.reflect.Type;

/**
 * The activity is its own click listener for the button and both clear icons, and its own
 * NetCallback for the bind request, so every tap and response on this screen comes through the
 * methods below.
 */
public class ExchangeRedPacketsActivity
        extends BaseActivity
        implements View.OnClickListener, NetCallback {

    /**
     * When this is non-null, each method that reads it hands the call and its arguments to it and
     * returns without running its own body; when it is null, the body runs as written.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2345646881391425403L;

    private TJCommonHeader commonHeader;
    /**
     * The mode is either "code_exchange" or "code_pwd_exchange". Any other value, including null,
     * matches no branch in initView, requestBindRedPacket or the watcher, so the button stays
     * disabled.
     */
    private String fromWhere;
    private EditText etCode;
    private EditText etCodePwd;
    private Button btnExchange;
    private ImageView ivCodeClear;
    private ImageView ivCodePwdClear;

    private View divider;

    /**
     * Starts the screen under requestCode. The caller sees RESULT_OK only after a redemption
     * succeeds and the user confirms the dialog.
     */
    public static void startMe(Activity activity, String fromWhere, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The int is boxed because the forwarded arguments are passed as objects.
            change._access$dispatch("startMe.(Landroid/app/Activity;Ljava/lang/String;I)V", activity, fromWhere, new Integer(requestCode));
            return;
        }

        Intent intent = new Intent(activity, ExchangeRedPacketsActivity.class);
        intent.putExtra("from_where", fromWhere);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);

            return;
        }

        // The layout must be set before initHeader and initView look up views, and getIntentData
        // must run before initView, because the visibility and hints depend on fromWhere.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        initHeader();
        getIntentData();
        initView();
    }

    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initHeader.()V", this);

            return;
        }

        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        // The back arrow closes the screen without setting a result, so under Android's default
        // the caller receives RESULT_CANCELED.
        commonHeader.setButtonsWithRightTitle(R.drawable.arrow_back, new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1935283992418033995L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Runs with this listener, the view and a descriptor of the interface method,
                // before the screen finishes.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, null, null, "兑换红包");
    }

    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);

            return;
        }

        // Null when the extra is absent, which makes every fromWhere comparison false.
        fromWhere = getIntent().getStringExtra("from_where");
    }


    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);

            return;
        }

        etCode = (EditText) findViewById(R.id.et_exchange_code);
        etCodePwd = (EditText) findViewById(R.id.et_exchange_code_pwd);

        divider = findViewById(R.id.divider);
        btnExchange = (Button) findViewById(R.id.btn_exchange_done);

        btnExchange.setOnClickListener(this);

        ivCodeClear = (ImageView) findViewById(R.id.iv_code_clear);
        ivCodePwdClear = (ImageView) findViewById(R.id.iv_code_pwd_clear);
        ivCodeClear.setOnClickListener(this);
        ivCodePwdClear.setOnClickListener(this);

        // The button starts disabled because both fields are empty at creation; only the watchers
        // turn it on.
        btnExchange.setEnabled(false);
        // Each field has its own watcher, but each watcher recomputes the whole state from both
        // fields, so the result does not depend on which field changed.
        etCode.addTextChangedListener(new CodeInputWatcher());
        etCodePwd.addTextChangedListener(new CodeInputWatcher());

        // Code mode hides the divider and the whole parent row of the password field. The password
        // field still exists and the watcher still reads it, but it stays empty.
        if ("code_exchange".equals(fromWhere)) {
            divider.setVisibility(View.GONE);

            ((ViewGroup) etCodePwd.getParent()).setVisibility(View.GONE);
            etCode.setHint("请输入红包兑换码");
        }
        else if ("code_pwd_exchange".equals(fromWhere)) {
            // Card mode shows both rows, with hints that ask for the packet number and the packet
            // password.
            divider.setVisibility(View.VISIBLE);

            ((ViewGroup) etCodePwd.getParent()).setVisibility(View.VISIBLE);
            etCode.setHint("请输入红包编号");
            etCodePwd.setHint("请输入红包密码");
        }
    }


    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);

            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // Views are compared against the stored fields. A tap on any other view does nothing
        // beyond the dispatch call above.
        if (v.equals(btnExchange)) {
            requestBindRedPacket();
        }
        else if (v.equals(ivCodeClear)) {
            // Clearing the Editable fires the watcher, which hides this clear icon and disables
            // the button again.
            etCode.getText().clear();
        }
        else if (v.equals(ivCodePwdClear)) {
            etCodePwd.getText().clear();
        }
    }


    public void requestBindRedPacket() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestBindRedPacket.()V", this);

            return;
        }

        // One set of fields is filled and the other is nulled: code mode sends liencesKey alone,
        // and card mode sends cardNum and cardPassword. The text is sent as typed.
        BindRedPacketParams params = new BindRedPacketParams();

        if ("code_exchange".equals(fromWhere)) {
            params.parameter.liencesKey = etCode.getText().toString();
            params.parameter.cardNum = null;
            params.parameter.cardPassword = null;
        }
        else if ("code_pwd_exchange".equals(fromWhere))  {
            params.parameter.liencesKey = null;
            params.parameter.cardNum = etCode.getText().toString();
            params.parameter.cardPassword = etCodePwd.getText().toString();
        }

        // The anonymous TypeToken subclass keeps the generic type, so the response body can be
        // parsed as BindRedPacketResponse.
        Type hmbResponseType = new TypeToken<BindRedPacketResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6780695713989191160L;
        }.getType();

        // One EnumRequestType value serves both as the tag and as the key for the URL, and
        // onNetSuccess checks that same tag. This activity is passed to create.
        new RequestConfig.Builder <BindRedPacketResponse>()
                .addHeader(RequestHeaderBuilder.build(this))
                .setParams(params)
                .setResponseType(hmbResponseType)
                .setTag(EnumRequestType.bindRedPacket)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.bindRedPacket))
                .create(this, this);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onNetSuccess(Object result, final Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);

            return;
        }

        // isDestroyed needs API 17, which the annotation marks. A response that arrives after the
        // screen is finishing or destroyed shows no dialog and changes nothing.
        boolean canShowDialog =!isFinishing() && !isDestroyed();
        // The result object is not read; any success under this tag counts as a redemption.
        if (tag.equals(EnumRequestType.bindRedPacket) && canShowDialog) {
            DialogHelper.showConfirmDialog(this, getResources().getString(R.string.exchange_success_tip), getResources().getString(R.string.exchange_success_value), "确定", 190, new View.OnClickListener() {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5673483526713516703L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    // Only the dialog's button sets RESULT_OK and closes the screen, so the caller
                    // learns of a success only after the user confirms.
                    setResult(RESULT_OK);
                    finish();
                }

            });
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);

            return;
        }

        // An error code of -1 or higher with a non-empty message shows the server's message. A
        // lower code or an empty message falls back to a generic network-error toast. For example,
        // errorCode 0 with message "x" shows "x", while errorCode -2 shows the generic text.
        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
            ToastMaker.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        }
        else {
            ToastMaker.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The constructor is private, so only the enclosing activity creates watchers. The before and
     * during callbacks do nothing beyond the forwarding check; all the work happens after each
     * edit.
     */
    public class CodeInputWatcher implements TextWatcher {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5181246460428923932L;

        private CodeInputWatcher() {}

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, cs, new Integer(start), new Integer(count), new Integer(after));

                return;
            }
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, cs, new Integer(start), new Integer(before), new Integer(count));

                return;
            }
        }

        @Override
        public void afterTextChanged(Editable e) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, e);

                return;
            }

            // Code mode needs only the first field. Card mode needs both, so a number typed alone
            // leaves the button disabled.
            if ("code_exchange".equals(fromWhere)) {
                btnExchange.setEnabled(StringUtils2.isTextNotEmpty(etCode));
            }
            else if ("code_pwd_exchange".equals(fromWhere))  {
                btnExchange.setEnabled(StringUtils2.isTextNotEmpty(etCode) && StringUtils2.isTextNotEmpty(etCodePwd));
            }

            // INVISIBLE rather than GONE keeps each icon's space in the layout while its field is
            // empty.
            ivCodeClear.setVisibility(StringUtils2.isTextNotEmpty(etCode) ? View.VISIBLE : View.INVISIBLE);
            ivCodePwdClear.setVisibility(StringUtils2.isTextNotEmpty(etCodePwd) ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Runs BaseActivity.onCreate directly, without this class's override and without its
     * forwarding check.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
