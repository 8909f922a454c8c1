/*
 * Shows a placed order that is either still awaiting confirmation or already confirmed, built from
 * an order passed as JSON in the launching intent. onCreate parses the order and then runs
 * initView, initEvent and initData in that order. initData fills the screen and starts
 * getOrderDetail, whose result's orderJson feeds loadBargainActivityInfo, which in turn drives a
 * bargain dialog and a banner with an optional minute countdown. Taps go to order detail, chat or
 * phone, or a banner URL. mOrderInfo, mFriendBargainData, mActivityId and mCountDownTimer are
 * shared across these callbacks, and the timer is stopped in onDestroy.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.Ant170Activity;
import com.syvero.hotel.business.profile.OrderDetailActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.common.net.request.GetBargainActivityInfoRequestParams;
import com.syvero.hotel.common.net.request.GetOrderDetailRequestParams;
import com.syvero.hotel.common.net.request.ReceiveRedPackRequestParams;
import com.syvero.hotel.common.net.response.GetBargainActivityInfoResponse;
import com.syvero.hotel.common.net.response.GetOrderDetailResponse;
import com.syvero.hotel.common.net.response.ReceiveRedPacketResponse;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hotel.model.FriendBargainBannerVo;
import com.syvero.hotel.model.orderInfo;
import com.syvero.messagemodule.im.ui.activity.MessageActivity;
import com.syvero.tav.R;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.DateFormatUtils;
import unnamed.CollectionUtils2;
import app.util.RequestHeaderBuilder;
import unnamed.PreferenceUtils;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.TimeUtils;
import unnamed.ViewCountDownTimer;
import unnamed.EventTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoader;

/**
 * 待确认状态的订单信息
 */
@NBSInstrumented
public class WaitConfirmActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Passed only by call170 to startActivityForResult; onActivityResult ignores the request code
	 * and acts on any RESULT_OK.
	 */
	private static final int REQUEST_CODE_ANT_CALL = 100;
	private Context mContext;
	/**
	 * Parsed from the "order" extra; it stays null when that extra is empty, and then the activity
	 * finishes.
	 */
	private orderInfo mOrderInfo;

	private TextView tvTitle;
	private ImageView imgStatusIcon;
	private TextView tvOrderStatus;
	private TextView tvStatusInfo;

	private View vOrderDetailPanel;
	private TextView tvUnitName;
	private TextView tvOrderDate;

	private View vContactPanel;
	private RatioImageView redPackageImage;
	private TextView tvContactDes;
	/**
	 * Unit id of the order, sent with each tracking event on this screen.
	 */
	private long uid;
	/**
	 * Set in initData: 1 when the booking workflow is 2, otherwise 2; passed to the click tracking
	 * calls in onClick.
	 */
	private int orderStatForLog;

	/**
	 * Optional text from the "afterPayIntro" extra; only the three-argument startMe puts it.
	 */
	private String afterPayIntro;
	private TextView tvPayIntro;

	private TextView tvBargainOperation;
	private TextView tvInviteTitle;
	private TextView tvInviteEndTime;
	private LinearLayout llInviteBargain;
	/**
	 * Latest bargain data from the server; read by onClickListener, and its operateType is
	 * switched to 1 after a red packet is received.
	 */
	private GetBargainActivityInfoResponse.FriendBargainData mFriendBargainData;
	private RelativeLayout rlBargainActivity;
	private ImageView ivBargainActivity;
	/**
	 * Activity id from the bargain banner; loadReceiveRedPacket sends nothing while it is null.
	 */
	private String mActivityId;
	/**
	 * Created only when the banner's countDown is positive; onDestroy stops it.
	 */
	private ViewCountDownTimer mCountDownTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Instrumentation tracing is started before super.onCreate so the whole creation is
		// measured.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_wait_confirm);

		// Both values come from the extras written by startMe.
		Bundle ext = getIntent().getExtras();
		afterPayIntro = ext.getString("afterPayIntro");

		String json = ext.getString("order");
		if (StringUtils.isNotEmpty((CharSequence) json)) {
			// The TypeToken keeps the target type for the JSON parser.
			Type type = new TypeToken<orderInfo>() {
			}.getType();
			mOrderInfo = (orderInfo) StringUtils.fromJson(json, type);
		}

		// finish() does not end this method, so initView, initEvent and initData still run;
		// initData checks mOrderInfo itself.
		if (mOrderInfo == null) {
			this.finish();
		}
		if (mOrderInfo != null) {
			uid = mOrderInfo.unitID;
			EventTracker.WaitConfirm.trackEnter(this, uid);
		}

		// Order matters: views must be found before listeners are attached and before data is
		// bound to them.
		initView();
		initEvent();
		initData();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Binds every view field; any later use of a field relies on this having run first.
	 */
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.title);
		imgStatusIcon = (ImageView) findViewById(R.id.icon_status);
		tvOrderStatus = (TextView) findViewById(R.id.order_status);
		tvStatusInfo = (TextView) findViewById(R.id.order_status_info);

		vOrderDetailPanel = findViewById(R.id.order_detail_panel);
		tvUnitName = (TextView) findViewById(R.id.unitname);
		tvOrderDate = (TextView) findViewById(R.id.order_date);

		vContactPanel = findViewById(R.id.order_contact_panel);
		redPackageImage = (RatioImageView) findViewById(R.id.order_request_confirmed);
		tvContactDes = (TextView) findViewById(R.id.order_detail_pay_success_contact_tv);
		tvPayIntro = (TextView) findViewById(R.id.order_pay_intro);
		tvBargainOperation = (TextView) findViewById(R.id.tv_invite_operation);
		tvInviteTitle = (TextView) findViewById(R.id.tv_invite_title);
		tvInviteEndTime = (TextView) findViewById(R.id.tv_invite_end_time);
		llInviteBargain = (LinearLayout) findViewById(R.id.ll_invite_bargain);
		rlBargainActivity = (RelativeLayout) findViewById(R.id.rl_bargain_activity);
		ivBargainActivity = (ImageView) findViewById(R.id.iv_bargain_activity);
	}

	private void initEvent() {
		// Back button logs the exit with the unit id before closing the screen.
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventTracker.WaitConfirm.trackBack(WaitConfirmActivity.this, uid);
				WaitConfirmActivity.this.finish();
			}
		});
		// These three views share this activity's onClick, which tells them apart by equals.
		vOrderDetailPanel.setOnClickListener(this);
		vContactPanel.setOnClickListener(this);
		redPackageImage.setOnClickListener(this);
	}

	private void initData() {
		// The intro line is shown only for non-empty text; otherwise it is removed from the
		// layout.
		if (!TextUtils.isEmpty(afterPayIntro)) {
			tvPayIntro.setText(afterPayIntro);
			tvPayIntro.setVisibility(View.VISIBLE);
		} else {
			tvPayIntro.setVisibility(View.GONE);
		}
		// The order detail request is sent before the views are filled; its result arrives later
		// and only affects the bargain section.
		if (mOrderInfo != null) {
			// 获取订单信息分享活动的
			getOrderDetail();

			uid = mOrderInfo.unitID;
			EventTracker.OrderStatus.trackShow(this, uid);

			// Workflow value 2 shows the confirming icon and text and sets the log state to 1; any
			// other value shows the success icon and sets it to 2.
			if (mOrderInfo.enumBookingWorkflow == 2) {
				tvTitle.setText("");
				imgStatusIcon.setImageResource(R.drawable.ic_request_confirming);
				tvOrderStatus.setText("");
				tvStatusInfo.setText("订单确认中，您可以联系房东询问进度");
				tvContactDes.setText("");
				orderStatForLog = 1;

			} else {
				tvTitle.setText("");
				imgStatusIcon.setImageResource(R.drawable.ic_request_suceed);
				tvOrderStatus.setText("");
				tvStatusInfo.setText("有任何问题可随时与房东联系");
				tvContactDes.setText("");
				orderStatForLog = 2;
			}

			tvUnitName.setText(mOrderInfo.unitName);
			// Dates use the pattern yyyy.M.dd, so the month has no leading zero while the day is
			// always two digits.
			tvOrderDate.setText(String.format("",
					DateFormatUtils.format(mOrderInfo.checkInDate, "yyyy.M.dd"),
					DateFormatUtils.format(mOrderInfo.checkOutDate, "yyyy.M.dd"), mOrderInfo.bookingCount));
			// 获取分享活动的
			if (mOrderInfo.banner != null && !CollectionUtils2.isEmpty(mOrderInfo.banner.navigations)
					&& !TextUtils.isEmpty(mOrderInfo.banner.navigations.get(0).getPictureUrl())) {
				ImageLoader.load(mOrderInfo.banner.navigations.get(0).getPictureUrl()).placeholder(R.drawable.default_gray_bg)
						.into(redPackageImage);
			} else {
				redPackageImage.setVisibility(View.GONE);
			}

			// Runs after the screen is bound, so the rating prompt appears over a filled page.
			setEvaluationDialog();
		}
	}


	/**
	 * Offers an app-store rating prompt until the user once taps its button.
	 */
	private void setEvaluationDialog() {

		final Uri uri = Uri.parse("market://details?id=" + getPackageName());
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// When no activity can open the store link, no prompt is shown at all.
		List<ResolveInfo> infos = getContext().getPackageManager().queryIntentActivities(goToMarket, 0);
		if (infos.isEmpty()) {
			return;
		}

		// The flag is written only from the button callback, so the prompt shows on every visit
		// until it is tapped.
		if (PreferenceUtils.getBoolean("is_clicked_evaluation_from_order_success_page_type",
				"is_clicked_evaluation_from_order_success_page", false)) {
			return;
		}

		DialogHelper.showEvaluationDialog(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is stored before the store is opened, so a failed start still counts
				// and the prompt is not shown again.
				PreferenceUtils.putBoolean("is_clicked_evaluation_from_order_success_page_type",
						"is_clicked_evaluation_from_order_success_page", true);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					// The catch covers the case where the store becomes unavailable between the
					// query and the tap.
					showToast("您还没有安装应用市场");
				}
			}
		});
	}


	/**
	 * Asks the server for the full order; only a result of type orderInfo is passed on, as its
	 * orderJson, and errors are ignored.
	 */
	private void getOrderDetail() {
		GetOrderDetailRequestParams params = new GetOrderDetailRequestParams();
		params.parameter.orderID = mOrderInfo.orderID;
		Type type = new TypeToken<GetOrderDetailResponse>() {
		}.getType();
		// Headers, params, response type, URL derived from the params' request type, and a tag are
		// set before create sends the request.
		new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(this)).setParams(params)
				.setResponseType(type).setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
				.setTag(EnumRequestType.GetOrderDetail).create(this, new NetCallback() {
			@Override
			public void onNetSuccess(Object resultObj, Object tag) {
				if (resultObj instanceof orderInfo) {
					orderInfo info = (orderInfo) resultObj;
					loadBargainActivityInfo(info.orderJson);
				}

			}

			@Override
			public void onNetError(TJError error, Object tag) {
			}
		});
	}

	/**
	 * Requests bargain activity info for the given order JSON; errors are ignored and the section
	 * stays as laid out.
	 */
	private void loadBargainActivityInfo(String orderJson) {
		GetBargainActivityInfoRequestParams params = new GetBargainActivityInfoRequestParams();
		params.parameter.orderJson = orderJson;
		Type type = new TypeToken<GetBargainActivityInfoResponse>() {
		}.getType();
		new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(this)).setParams(params)
				.setResponseType(type).setTag(EnumRequestType.getfriendbargainactivityinfo)
				.setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getfriendbargainactivityinfo)).create(this, new NetCallback() {
			@Override
			public void onNetSuccess(Object resultObj, Object tag) {
				// Results that arrive after the screen is closing are dropped; isDestroyed exists
				// only from API 17, so that check is gated by version.
				if (WaitConfirmActivity.this.isFinishing() || (Build.VERSION.SDK_INT >= 17 && WaitConfirmActivity.this.isDestroyed())) {
					return;
				}
				if (resultObj instanceof GetBargainActivityInfoResponse.FriendBargainData) {
					mFriendBargainData = (GetBargainActivityInfoResponse.FriendBargainData) resultObj;
					showBargainInfo(mFriendBargainData);
				}
			}

			@Override
			public void onNetError(TJError error, Object tag) {
			}
		});
	}

	/**
	 * Two independent parts: a dialog when the elastic layer has a status description, and a
	 * banner when the mobile navigation has a picture URL.
	 */
	private void showBargainInfo(GetBargainActivityInfoResponse.FriendBargainData bargainData) {
		if (bargainData != null) {
			if (bargainData.elasticLayer != null && StringUtils.isNotEmpty((java.lang.CharSequence) bargainData.elasticLayer.orderStatusDesc)) {
				// The listener is attached after show(); both of its callbacks send the same click
				// event with the title text and order id.
				OrderBargainDialogFragment bargainDialogFragment = OrderBargainDialogFragment.newInstance(bargainData.elasticLayer);
				if (!bargainDialogFragment.isAdded()) {
					bargainDialogFragment.show(getSupportFragmentManager(), null);
				}
				bargainDialogFragment.setListener(new OrderBargainDialogFragment.BargainActionListener() {

					// Title text is read once, when the listener is created.
					private String titleText = tvTitle == null ? "" : tvTitle.getText().toString();

					@Override
					public void onClose() {
						EventTracker.Bargain.trackClick((BaseActivity) mContext, "", "", titleText, mOrderInfo == null ? "" : mOrderInfo.orderID + "");
					}

					@Override
					public void onBargain() {
						EventTracker.Bargain.trackClick((BaseActivity) mContext, "", "", titleText, mOrderInfo == null ? "" : mOrderInfo.orderID + "");
					}
				});
			}
			if (bargainData.mobileNavigation != null && StringUtils.isNotEmpty((CharSequence) bargainData.mobileNavigation.pictureUrl)) {
				FriendBargainBannerVo bannerVo = bargainData.mobileNavigation;
				// A null activity id leaves any earlier value in place.
				if (bannerVo.activityId != null) {
					mActivityId = bannerVo.activityId;
				}
				ImageLoader.load(bannerVo.pictureUrl).placeholder(R.drawable.default_gray_bg)
						.into(ivBargainActivity);
				rlBargainActivity.setVisibility(View.VISIBLE);
				tvInviteTitle.setText(bannerVo.name);
				// A non-empty button text makes the banner tappable through onClickListener;
				// without it the click handler is removed.
				if (bannerVo.bargainButton != null && StringUtils.isNotEmpty((CharSequence) bannerVo.bargainButton.text)) {
					tvBargainOperation.setVisibility(View.VISIBLE);
					tvBargainOperation.setText(bannerVo.bargainButton.text);
					rlBargainActivity.setOnClickListener(onClickListener);
				} else {
					tvBargainOperation.setVisibility(View.GONE);
					rlBargainActivity.setOnClickListener(null);
				}
				// Three cases: a positive countDown shows a live countdown with an 18dip title;
				// otherwise a non-empty subTitle is shown with a 14dip title; otherwise the second
				// line is hidden.
				long countDown = bannerVo.countDown;
				if (countDown > 0) {
					tvInviteTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					tvInviteEndTime.setVisibility(View.VISIBLE);
					tvInviteEndTime.setText("剩余发起时间" + TimeUtils.formatCountDown(countDown));

					// The timer ticks once every 60000 ms, so the remaining time is refreshed once
					// a minute.
					mCountDownTimer = new ViewCountDownTimer(tvInviteEndTime, countDown, 1000 * 60) {
						@Override
						public void onTick(long millisUntilFinished) {
							super.onTick(millisUntilFinished);
							// The view is held through getViewRef and may already be gone, so each
							// update checks for null.
							if (mCountDownTimer.getViewRef().get() != null) {
								// Below one minute a fixed one-minute text is shown: 45000 ms left
								// is under 60000 and takes this branch, while 125000 ms is
								// formatted by formatCountDown.
								if (millisUntilFinished < 1000 * 60) {
									((TextView) mCountDownTimer.getViewRef().get()).setText(String.format("", "剩余发起时间01分钟"));
								} else {
									String countDown = TimeUtils.formatCountDown(millisUntilFinished);
									((TextView) mCountDownTimer.getViewRef().get()).setText(String.format("", "剩余发起时间" + countDown));
								}
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// When the countdown ends, the text becomes the tofinish string
							// resource.
							if (mCountDownTimer.getViewRef().get() != null) {
								((TextView) mCountDownTimer.getViewRef().get()).setText(getResources().getString(R.string.tofinish));
							}
						}
					};
					mCountDownTimer.start();
				} else if (StringUtils.isNotEmpty((CharSequence) bannerVo.subTitle)) {
					tvInviteTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					tvInviteEndTime.setVisibility(View.VISIBLE);
					String content = bannerVo.subTitle;
					SpannableStringBuilder builder = new SpannableStringBuilder(content);
					// Only the first occurrence of boldText is coloured: for subtitle "abcXYZ" and
					// boldText "XYZ", index is 3 and end is 6.
					if (StringUtils.isNotEmpty((CharSequence) bannerVo.boldText) && content.contains(bannerVo.boldText)) {
						int index = content.indexOf(bannerVo.boldText);
						int end = index + bannerVo.boldText.length();
						// SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end of the span take
						// the colour too.
						builder.setSpan(new ForegroundColorSpan(Color.parseColor("")), index, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

					}
					tvInviteEndTime.setText(builder);
				} else {
					tvInviteTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					tvInviteEndTime.setVisibility(View.GONE);
				}
			} else {
				rlBargainActivity.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Banner tap: operateType 1 opens the button's URL through the router after normalize, 2
	 * claims a red packet, and any other value only logs the click.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mFriendBargainData != null && mFriendBargainData.mobileNavigation != null) {
				FriendBargainBannerVo friendBargainBannerVo = mFriendBargainData.mobileNavigation;
				if (friendBargainBannerVo.operateType == 1) {
					if (StringUtils.isNotEmpty((CharSequence) mFriendBargainData.mobileNavigation.bargainButton.navigateUrl)) {
						Uri uri = Uri.parse(friendBargainBannerVo.bargainButton.navigateUrl);
						uri = UrlRouter.normalize(uri);
						UrlRouter.open(mContext, uri);
					}
				} else if (friendBargainBannerVo.operateType == 2) {
					loadReceiveRedPacket();
				}
				String operation = tvBargainOperation == null ? "" : tvBargainOperation.getText().toString();
				String title = tvTitle == null ? "" : tvTitle.getText().toString();
				// The click is logged whenever bargain data and navigation exist, whatever the
				// operateType.
				EventTracker.Bargain.trackClick((BaseActivity) mContext, "", operation, title, mFriendBargainData.mobileNavigation.bargainButton.navigateUrl);

			}
		}
	};

	/**
	 * Claims a red packet using the banner's activity id and the order number; it needs
	 * mActivityId to be set first.
	 */
	private void loadReceiveRedPacket() {
		if (mActivityId == null) {
			return;
		}
		ReceiveRedPackRequestParams params = new ReceiveRedPackRequestParams();
		params.parameter.activityId = mActivityId;
		params.parameter.orderNo = mOrderInfo.orderNumber;
		Type type = new TypeToken<ReceiveRedPacketResponse>() {
		}.getType();
		new RequestConfig.Builder().addHeader(RequestHeaderBuilder.build(this)).setParams(params)
				.setResponseType(type).setTag(EnumRequestType.receiveRedPacket)
				.setUrl(ApiHelper.getFunctionUrl(EnumRequestType.receiveRedPacket)).create(this, new NetCallback() {
			@Override
			public void onNetSuccess(Object resultObj, Object tag) {
				ToastHelper.show(mContext, "红包领取成功");
				if (mFriendBargainData != null && mFriendBargainData.mobileNavigation != null) {
					// Switching operateType to 1 makes the next banner tap open the URL instead of
					// claiming again.
					mFriendBargainData.mobileNavigation.operateType = 1;
					rlBargainActivity.setOnClickListener(onClickListener);
				} else {
					rlBargainActivity.setOnClickListener(null);
				}
				tvBargainOperation.setText("");
			}

			@Override
			public void onNetError(TJError error, Object tag) {
				// On failure a toast appears only when the server sent a message.
				if (StringUtils.isNotEmpty((CharSequence) error.errorMessage)) {
					ToastHelper.show(mContext, error.errorMessage);
				}
			}
		});
	}


	/**
	 * tnsSkin chooses which order detail screen opens; this screen then finishes, so Back does not
	 * return here.
	 */
	private void toOrderDetail() {
		Intent intent;
		if (mOrderInfo.tnsSkin) {
			intent = new Intent(this, OrderDetailActivity1.class);
		} else {
			intent = new Intent(this, OrderDetailActivity.class);
		}
		intent.putExtra("extra_hide_third_part_login", true);
		intent.putExtra("extra_just_want_to_login", true);
		intent.putExtra("orderid", mOrderInfo.orderID);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// The detail screen is opened only while the app is in the foreground.
			if (SyveRoApplication.getInstance().isForeground()) {
				toOrderDetail();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(vOrderDetailPanel)) {
			EventTracker.WaitConfirm.trackOrderDetail(this, uid, orderStatForLog);
			toOrderDetail();
		} else if (v.equals(vContactPanel)) {
			EventTracker.WaitConfirm.trackContact(this, uid, orderStatForLog);
			// 点击联系房东
			if ((mOrderInfo.enumOrderOperationFlag & EnumOrderOperationFlag.ShowChat.getValue()) != 0) {
				toChatActivity(mOrderInfo);
				this.finish();
			} else if ((mOrderInfo.enumOrderOperationFlag & EnumOrderOperationFlag.ShowC2CMobile.getValue()) != 0) {
				callLandlord();
			}
		} else if (v.equals(redPackageImage)) {
			EventTracker.WaitConfirm.trackRedPackage(this, uid, orderStatForLog);
			// Uses the same first navigation that initData checked before loading its picture.
			if (mOrderInfo.banner != null && !CollectionUtils2.isEmpty(mOrderInfo.banner.navigations)
					&& !TextUtils.isEmpty(mOrderInfo.banner.navigations.get(0).getNavigateUrl())) {
				UrlRouter.with(mContext).open(mOrderInfo.banner.navigations.get(0).getNavigateUrl());
			}
		}
	}


	/**
	 * An empty hotline pattern falls back to dialling the hotel directly; otherwise the hotline
	 * screen opens for a result.
	 */
	private void callLandlord() {
		if (StringUtils.isEmpty((CharSequence) mOrderInfo.realTimeServiceHotlinePattern)) {
			callHotel();
		} else {
			call170();
		}
	}

	private void call170() {
		Intent intent = new Intent(this, Ant170Activity.class);
		intent.putExtra("realTimeServiceHotlinePattern", mOrderInfo.realTimeServiceHotlinePattern);
		intent.putExtra("serviceHotlineTip", mOrderInfo.serviceHotlineTip);
		// Its RESULT_OK is handled in onActivityResult, which opens the order detail.
		startActivityForResult(intent, REQUEST_CODE_ANT_CALL);
		EventTracker.Contact.trackCall(this);
	}

	private void callHotel() {
		if (mOrderInfo != null) {
			// The number stored at payment success is preferred, and hotelPhone is used when it is
			// empty; the same number is passed for both dialog fields.
			String hotelPhone = mOrderInfo.hotelPhonePaySuccess;
			if (StringUtils.isEmpty((CharSequence) hotelPhone))
				hotelPhone = mOrderInfo.hotelPhone;

			DialogHelper.showCallDialog(this, hotelPhone, hotelPhone, null, null);
		}
	}

	private void toChatActivity(orderInfo order) {
		// Hotel types 1 and 4 go to startKF with the order number; every other type opens
		// MessageActivity with the unit and chat data.
		if (order.EnumHotelType == 1 || order.EnumHotelType == 4) {
			startKF(order.orderNumber + "");
		} else {
			Bundle bundle = new Bundle();
			bundle.putLong("EXTRA_UNIT_ID", order.unitID);
			bundle.putLong("EXTRA_HOTEL_ID", order.hotelID);
			bundle.putString("EXTRA_UNIT_NAME", order.unitName);
			bundle.putString("EXTRA_UNIT_LINK", order.UnitShareUrl);
			bundle.putString("EXTRA_UNIT_PIC", order.defaultImageUrl);
			// House type name plus a space, then the adjusted booking count when positive: "Loft"
			// with count 2 gives "Loft 2", and with count 0 gives "Loft ".
			String unitDesc = (StringUtils.isNotEmpty((CharSequence) order.houseTypeName) ? order.houseTypeName + " " : "")
					+ ((order.adjustBookingCount > 0) ? order.adjustBookingCount + "" : "");
			bundle.putString("EXTRA_UNIT_DESC", unitDesc);
			bundle.putString("EXTRA_ACCOUNT", String.valueOf(order.HotelCustomerID));
			bundle.putInt("chatSessionType", order.chatSesstionType);
			bundle.putString("teamId", order.chatTeamId);

			bundle.putString("EXTRA_SYVERO_ACCOUNT", String.valueOf(order.newChatId));
			Intent intent = new Intent(this, MessageActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		EventTracker.Contact.trackChat(this);
	}
	/**
	 * The order is serialised to JSON for the "order" extra; NEW_TASK lets a non-activity context
	 * start this screen.
	 */
	public static void startMe(Context context, orderInfo order) {
		Intent intent = new Intent(context, WaitConfirmActivity.class);
		intent.putExtra("order", StringUtils.toJson(order));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the timer ends the once-a-minute updates after the screen is gone.
		if(mCountDownTimer!=null){
			mCountDownTimer.stop();
		}
	}
	/**
	 * Same as the two-argument startMe, but also passes the intro text shown under the status.
	 */
	public static void startMe(Context context, orderInfo order, String afterPayIntro) {
		Intent intent = new Intent(context, WaitConfirmActivity.class);
		intent.putExtra("order", StringUtils.toJson(order));
		intent.putExtra("afterPayIntro", afterPayIntro);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// This and the lifecycle overrides below only wrap the platform calls with instrumentation
		// hooks.
		NBSActionInstrumentation.onKeyDownAction(paramInt,this.getClass().getName());
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
