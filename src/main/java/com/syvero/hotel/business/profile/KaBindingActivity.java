/*
 * Binds the user to an enterprise or key-account code: the entered text is parsed as an integer
 * and sent through SearchUnitRequester, and bindKAListener or bindKAErrorListener handles the
 * reply. On success the server message is kept, a user-info refresh is requested through
 * DALManager, and a user-center config service task is started. The refreshed user info comes back
 * in onCallbackFromThread. That method caches it, starts the summary tasks, opens
 * SuccessKaBindingActivity and finishes with RESULT_OK. The loading dialog shown on submit is
 * closed either by the error listener or at the end of that success path.
 */
package com.syvero.hotel.business.profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.KaBindingContent;
import com.syvero.lib.model.UserInfo;

import unnamed.AppLogger;
import app.config.ConfigCache;
import unnamed.ResponseCallback;
import unnamed.SearchUnitRequester;
import unnamed.StringUtils;

public class KaBindingActivity extends BaseActivity {

	/**
	 * Also passed as the request tag to SearchUnitRequester.
	 */
	private final String TAG = getClass().getName();
	private TJCommonHeader header;
	private Button bindingButton;
	private EditText bindingEditText;
	/**
	 * Written in bindKAListener and read in onCallbackFromThread; the user-info refresh is
	 * requested only after it is set, so the message is in place before that reply arrives.
	 */
	private String succesMessage;
	/**
	 * Passed as the request type of the user-info refresh; onCallbackFromThread does not look at
	 * the type and parses every reply as user info.
	 */
	private static int TASK_REFRESH_USER_INFO = 2;
	private int isRefreshSuccess;
	/**
	 * Holds the last parsed user info, which is also written to ConfigCache under two keys.
	 */
	private UserInfo currentUserInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ka_binding_layout);
		
		initView();
	}
	
	private void initView() {
		header = (TJCommonHeader)findViewById(R.id.headerBar);
		header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, 0, null, "大客户绑定");
		
		bindingButton = (Button)findViewById(R.id.binding_button);
		bindingEditText = (EditText)findViewById(R.id.binding_edit_text);
		
		bindingEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The button is enabled only while the field has text; its state before the first
				// edit is not set here.
				bindingButton.setEnabled(StringUtils.hasText(bindingEditText));
			}
		});
		
		bindingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming lets input such as " 1234 " parse as 1234.
				String content = bindingEditText.getText().toString().trim();
				int corpId;
				
				try {
					// Non-numeric input such as "abc", or a value beyond int range such as
					// "99999999999", throws and only shows the not-found toast; no request is
					// sent.
					corpId = Integer.valueOf(content);
				} catch (NumberFormatException e) {
					Toast.makeText(KaBindingActivity.this, "输入的企业/大客户代码不存在", Toast.LENGTH_SHORT).show();
					return;
				}
				
				SearchUnitRequester.getInstance().request(corpId, bindKAListener, bindKAErrorListener, TAG);
				// The dialog stays up until the error listener or the success path in
				// onCallbackFromThread closes it.
				showLoadingDialog(KaBindingActivity.this);
			}
		});
	}
	
	/**
	 * Leaves the dialog open; it stores the message, requests fresh user info (answered in
	 * onCallbackFromThread) and separately starts the user-center config task.
	 */
	public ResponseCallback<KaBindingContent> bindKAListener = new ResponseCallback<KaBindingContent>(false) {

		@Override
		protected void onSuccess(KaBindingContent data) {
			succesMessage = data.getMessage();
			DALManager.GetUserInfo(KaBindingActivity.this, TASK_REFRESH_USER_INFO,false, false);;
			
			getUserCenterConfig();
		}
	};

	public Response.ErrorListener bindKAErrorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(final VolleyError error) {
			BaseActivity.dialogCancel();
			// onCallbackFromThread also reuses this listener for a failed user-info reply, so both
			// failures close the dialog the same way.
			Toast.makeText(KaBindingActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onCallbackFromThread(String data, int requestType) {
		super.onCallbackFromThread(data, requestType);
		
		responseModel itemp = response.Get(data, EnumRequestType.GetUserInfo);

		// A non-zero error code or empty content is handled like a network error.
		if (itemp.errorCode != 0 || itemp.content == null ) {
			bindKAErrorListener.onErrorResponse(new VolleyError());
			return;
		}
		// The reply is applied only when the application reports a login.
		if (SyveRoApplication.getInstance().isLogin() ) {
			currentUserInfo = (UserInfo) itemp.content;
			ConfigCache.put(EnumConfigType.UserInfoCache, currentUserInfo);
			// The same UserInfo object is stored under both cache keys.
			ConfigCache.put(EnumConfigType.UserSummary, currentUserInfo);
			
			SyveRoService.startTask(KaBindingActivity.this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());	// 获取用户概况信息
			SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());// 获取订单数量

			SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetCustomerCardInfo.getValue());// 获取会员卡信息。余额、积分数量
			
			AppLogger.d(TAG, "refresh user info completed");
			
			Intent intent = new Intent(KaBindingActivity.this,SuccessKaBindingActivity.class);
			intent.putExtra("message", succesMessage);
			startActivity(intent);
			
			SyveRoApplication.userInfoChanged=true;
			// Tells the calling activity that the binding succeeded.
			setResult(Activity.RESULT_OK);
			finish();
			// Still runs after finish, because finish only schedules the activity's destruction.
			dialogCancel();
		} 
	}
	
	/**
	 * Starts SyveRoService with the user-center config task id in the "taskId" extra.
	 */
	private void getUserCenterConfig(){
		Bundle bd = new Bundle();
		bd.putInt("taskId", SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());// 用户中心框
		Intent intent = new Intent(this, SyveRoService.class).putExtras(bd);
		startService(intent);
	}
}
