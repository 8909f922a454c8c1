/*
 * Fetches the logged-in user's first-house qualification and applies it to app-wide state.
 * fetchQualification records the current user id, sends the request with the user's mobile or
 * email as the account, and on either outcome stores the result in fields and submits this task to
 * TaskScheduler with the callback. execute then checks the recorded id against the current user,
 * and either stores the model, last store and popup data or clears the model. Follow-up work goes
 * through a Handler that posts EventBus events or starts StoreInfoTask.
 */
package com.syvero.hotel.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.state.StoreCache;
import unnamed.EventBusHelper;
import unnamed.LogUtils;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.profile.ProfileFragment;
import com.syvero.hotel.common.net.request.CheckFirstHouseRequestParams;
import com.syvero.hotel.common.net.response.CheckFirstHouseResponse;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CheckFirstHouseModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.modle.AppInsntance;

import java.lang.reflect.Type;

import task.Task2;
import task.TaskScheduler;
import task.TaskScheduler.TaskCallback;

public class CheckFirstHouseTask extends Task2 {

	private Context context;

	private TaskCallback callback;

	/**
	 * Written by fetchQualification and compared in execute, which may run on another thread; 0
	 * means no user was logged in when the request went out.
	 */
	private volatile int requestUserId;
	/**
	 * Message codes for the handler: 5 starts StoreInfoTask, 12 posts the plain done event, 13
	 * posts the popup event.
	 */
	private final int msgQualifyRequest = 5;
	private final int msgQualifyDone = 12;
	private final int msgQualifyWithPopup = 13;

	/**
	 * Set by the network callback before submission; true only after a successful response.
	 */
	private boolean qualified = false;

	private CheckFirstHouseModel qualificationModel;

	public CheckFirstHouseTask(Context context, TaskCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public Task2 execute() {
		// the response belongs to a user who is no longer logged in
		int currentUserId = getCurrentUserId();
		// Example: the request is sent while logged out (id 0) and the user then logs in as 42; 0
		// != 42, so the result is dropped and no event is posted.
		if (requestUserId != currentUserId) {
			LogUtils.d("GetCheckFirstHouseTask", "ignore stale qualification response, requestUserId=" + requestUserId
					+ ", currentUserId=" + currentUserId);
			return this;
		}

		if (qualified) {
			applyQualification();
		} else {
			clearQualification();
		}
		return this;
	}

	public void fetchQualification() {
		requestUserId = getCurrentUserId();
		CheckFirstHouseRequestParams requestParams = new CheckFirstHouseRequestParams();
		UserInfo userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
		if (userInfo != null && requestParams.user != null) {
			if (StringUtils2.isNotEmpty(userInfo.getEmail())) {
				requestParams.user.account = userInfo.getEmail();
			}
			// When both are set, the mobile number is written last, so it wins over the email.
			if (StringUtils2.isNotEmpty(userInfo.getMobile())) {
				requestParams.user.account = userInfo.getMobile();
			}
		}
		Type responseType = new TypeToken<CheckFirstHouseResponse>() {
			private static final long serialVersionUID = -8286128926508820562L;
		}.getType();
		new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(context)).setParams(requestParams).setResponseType(responseType)
				.setUrl(ApiHelper.getFunctionUrl(EnumRequestType.CheckFirstHouse)).create(context, new NetCallback() {
					private static final long serialVersionUID = 8656460209818830440L;

					@Override
					public void onNetSuccess(Object jsonObject, Object tag) {
						// The parsed body is cast directly; a null body still sets qualified, and
						// applyQualification then stores the null model and posts only the done
						// event.
						qualificationModel = (CheckFirstHouseModel) jsonObject;
						qualified = true;
						TaskScheduler.getInstance().submit(CheckFirstHouseTask.this, callback);
					}

					@Override
					public void onNetError(TJError tjError, Object tag) {
						qualified = false;
						TaskScheduler.getInstance().submit(CheckFirstHouseTask.this, callback);
					}
				});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		private static final long serialVersionUID = 5123378187487749308L;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case msgQualifyDone: {
					EventBusHelper.postMessage(35);
					break;
				}

				case msgQualifyWithPopup: {
					EventBusHelper.postMessage(46);
					break;
				}

				case msgQualifyRequest: {
					new StoreInfoTask(context, callback).request();
					break;
				}
			}
		}
	};

	private void applyQualification() {
		AppInsntance.getInstance().setUserQualificationModel(qualificationModel);
		boolean shouldPopup = false;
		if (qualificationModel != null) {
			// Only an isOversea value of exactly 1 counts as overseas.
			AppInsntance.getInstance().setOversea(qualificationModel.getIsOversea() == 1);
			// Keeps the last store's name when its tag matches the merchant guid ignoring case,
			// e.g. tag "ab" and guid "AB"; otherwise the tavern guid is saved in that same
			// argument position.
			if (StoreCache.getLastStore() != null && !TextUtils.isEmpty(StoreCache.getLastStore().storeName)
					&& !TextUtils.isEmpty(StoreCache.getLastStore().storeTag)
					&& !TextUtils.isEmpty(qualificationModel.getMerchantGuid())
					&& StoreCache.getLastStore().storeTag.equalsIgnoreCase(qualificationModel.getMerchantGuid())) {
				StoreCache.saveStore("", StoreCache.getLastStore().storeName, "", qualificationModel.getMerchantGuid());
			} else {
				StoreCache.saveStore("", qualificationModel.getTavernGuid(), "", qualificationModel.getMerchantGuid());
			}

			// A committed-unit status of 2 or more also triggers a StoreInfoTask request through
			// the handler, in addition to the completion event below.
			if (qualificationModel.getCommittedUnitStatus() >= 2) {
				Message msg = new Message();
				msg.what = msgQualifyRequest;
				handler.sendMessage(msg);
			}
			// The popup is flagged only when a riskPop with popup set and a non-null okButton is
			// present; it is handed to ProfileFragment through a static field before event 46 is
			// posted.
			if (qualificationModel.riskPop != null && qualificationModel.riskPop.popup && qualificationModel.riskPop.okButton != null) {
				shouldPopup = true;
				ProfileFragment.riskPop = qualificationModel.riskPop;
			}
		}
		// Exactly one of the two completion events is posted per apply, even when the model is
		// null.
		Message msg = new Message();
		msg.what = shouldPopup ? msgQualifyWithPopup : msgQualifyDone;
		handler.sendMessage(msg);
	}

	private void clearQualification() {
		// Clearing the model still posts the plain done event.
		AppInsntance.getInstance().setUserQualificationModel(null);
		Message msg = new Message();
		msg.what = msgQualifyDone;
		handler.sendMessage(msg);
	}

	private int getCurrentUserId() {
		// Returns 0 when no user is set, so a request made while logged out matches an execute
		// that also runs while logged out.
		return AppInsntance.getInstance().getUser() != null ? AppInsntance.getInstance().getUser().userID : 0;
	}
}
