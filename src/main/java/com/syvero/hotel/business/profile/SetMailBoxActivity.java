/*
 * Edits a store's operation email. The screen is prefilled from a StoreDetailInfo extra, and the
 * save button validates the address and posts it as the single field operationEmail to the PMS
 * savehotelinfo endpoint. A save runs submitEmail, then saveValue(name, value), then
 * saveValue(map), which builds the request and attaches an anonymous NetCallback. On success the
 * activity returns RESULT_OK and finishes; on failure it shows the server message and stays open.
 * Each method defers to the static $flashChange hook when it is set.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.EmailUtils;
import app.util.KeyboardUtils;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.merchantcenter.main.model.HotelInfo;
import com.syvero.merchantcenter.store.model.response.StoreDetailInfo;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.utils.ViewUtil;
import com.syvero.tav.R;
import com.syvero.hotel.common.widget.ClearEditText;
import ui.util.ReflectionUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SetMailBoxActivity extends BaseActivity {

	private ImageButton back;
	private TextView tvSave;
	private ClearEditText inputMailBox;
	/**
	 * Comes from the 'storeInfo' extra and may stay null. In that case the field starts empty and
	 * saveValue skips its Boolean comparison.
	 */
	private StoreDetailInfo storeInfo;

	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -7687028927252548731L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
			return;
		}

		// initView must run first, because initData and initListener use the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_set_mail_box);
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initListener.()V", this);
			return;
		}
		back.setOnClickListener(new View.OnClickListener() {
			public static final long serialVersionUID = -4592059572590776210L;
			public static transient volatile FlashChange $flashChange;

			@Override
			public void onClick(View v) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}

				TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				onBackPressed();

			}
		});

		tvSave.setOnClickListener(new View.OnClickListener() {
			public static final long serialVersionUID = -4267156738237428856L;
			public static transient volatile FlashChange $flashChange;

			@Override
			public void onClick(View v) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
					return;
				}

				TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				submitEmail();
			}
		});
	}

	private void initView() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initView.()V", this);
			return;
		}
		inputMailBox = (ClearEditText) findViewById(R.id.et_input_mail_box);
		inputMailBox.setHint("请输入运营邮箱");
		back = (ImageButton) findViewById(R.id.header_btn_left);
		tvSave = (TextView) findViewById(R.id.head_right_title);
	}

	private void initData() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("initData.()V", this);
			return;
		}
		if (getIntent() != null) {
			// The field is prefilled only when the extra is present and has a non-empty
			// operationEmail, so the clear-icon argument is always true here. focusToEnd comes
			// after setText so it works on the filled text.
			storeInfo = (StoreDetailInfo) getIntent().getSerializableExtra("storeInfo");
			if (storeInfo != null && !TextUtils.isEmpty(storeInfo.operationEmail)) {
				inputMailBox.setClearIconVisible(!TextUtils.isEmpty(storeInfo.operationEmail));
				inputMailBox.setInputType(InputType.TYPE_CLASS_TEXT);
				inputMailBox.setText(storeInfo.operationEmail);
				ViewUtil.focusToEnd(inputMailBox);
			}
		}
	}

	private void submitEmail() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("submitEmail.()V", this);
			return;
		}
		// Validation stops at the first failing rule: empty, then longer than 50 characters (50
		// passes, 51 fails), then the EmailUtils format check. Only an address that passes all
		// three reaches saveValue.
		String mail = KeyboardUtils.getText(inputMailBox);
		if (StringUtils2.isEmpty(mail)) {
			showToast("email不能为空");
			return;
		}
		if (mail.length() > 50) {
			showToast("email长度不能大于50位");
			return;
		}
		if (!EmailUtils.isValidEmail(mail)) {
			showToast("email格式不正确");
			return;
		}

		saveValue("operationEmail", mail);
	}

	private void saveValue(String name, Object value) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("saveValue.(Ljava/lang/String;Ljava/lang/Object;)V", this, name, value);
			return;
		}
		// A Boolean value is compared with storeInfo's field of the same name, read by reflection.
		// No request is sent when that field reads null or is the same Boolean object. submitEmail
		// passes a String, so its value always goes on to the request.
		if (value instanceof Boolean) {
			if (storeInfo != null) {
				Boolean cur = ReflectionUtils.getFieldBoolean(storeInfo, name);
				if (cur == null || cur == value) {
					return;
				}
			}
		}
		// Wraps the single name/value pair in a map so it goes through the same map-based
		// saveValue path.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(name, value);
		saveValue(params);
	}

	private void saveValue(HashMap<String, Object> params) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("saveValue.(Ljava/util/HashMap;)V", this, params);
			return;
		}
		Type type = new TypeToken<SimpleResponse<HotelInfo>>() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = -1630108161976452854L;
		}.getType();
		// The map becomes a savehotelinfo ParamRequest and is posted to the PMS host under that
		// tag. The response is typed as SimpleResponse<HotelInfo>, but the callbacks below never
		// read it.
		ParamRequest paramRequest = RequestParams.getRequestParams(params, "savehotelinfo");
		new RequestConfig.Builder<SimpleResponse<HotelInfo>>().setParams(paramRequest).setResponseType(type).setTag("savehotelinfo").setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/hotel/savehotelinfo").create(this, new NetCallback() {

			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = 8066845236387784615L;

			@Override
			public void onNetSuccess(Object result, Object tag) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
					return;
				}

				// Skips setResult and finish when the activity is already finishing, for example
				// after back was pressed while the save was in flight. Otherwise RESULT_OK with an
				// empty Intent tells the caller the save succeeded.
				if (!isFinishing()) {
					setResult(RESULT_OK, new Intent());
					finish();
				}
			}

			@Override
			public void onNetError(TJError error, Object tag) {
				FlashChange change = $flashChange;
				if (change != null) {
					change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
					return;
				}

				// Only a non-empty server message is shown; the screen stays open so the address
				// can be edited and saved again.
				if (!TextUtils.isEmpty(error.errorMessage)) {
					showToast(error.errorMessage);
				}
			}
		});
	}

	/**
	 * Lets code holding this instance run BaseActivity's onCreate without going through the
	 * override above.
	 */
	@Override
	public void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
