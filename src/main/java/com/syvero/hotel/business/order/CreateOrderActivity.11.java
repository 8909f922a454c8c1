package com.syvero.hotel.business.order;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.certification.CertificationActivity;
import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;
import com.syvero.hotel.business.order.model.CheckVoiceCodeResponseContent;
import com.syvero.hotel.business.order.model.request.InsurancesParams;
import com.syvero.hotel.business.order.model.response.OrderInsuranceResponse;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsFormsResponse;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.activity.FillInvoiceActivity;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.request.CheckVoiceCodeRequestParams;
import com.syvero.hotel.common.net.response.CheckVoiceCodeResponse;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.unitDetail;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import com.syvero.lib.business.login.model.response.AreaCodeResponse;
import com.syvero.widget.dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import unnamed.InsuranceAdapter;
import unnamed.CreateOrderPresenter;
import unnamed.CollectionUtils2;
import unnamed.HeaderBuilder;
import unnamed.StringUtils2;
import unnamed.ClickGuard;
import unnamed.ConfigManager;
import unnamed.AnalyticsTracker;
import unnamed.PageTracker;

@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		CreateOrderPresenter.CreateOrderCallback, AreaSelectDialog.OnAreaSelectListener {
	public static transient volatile FlashChange $flashChange;

	private unitDetail mUnit;
	private boolean whiteListSwitch;
	private InsuranceAdapter mAddInsuranceAdapter;
	private ArrayList<InsurancesParams> mAddInsuranceList;
	private OrderTyingGoodsFormsResponse mTyingGoodsFormsResponse;

	private int mBookUnitCount = 1;
	private int mPersonCount = 1;
	private String mSecurityCheckCode;
	private String cacheKey;

	private QueryContactListResponse.QueryContactListContent mQueryContactListContent;
	private QueryContactListResponse.ContactDetailData mSelectedCheckInMan;
	private String topContent;
	private String bottomContent;
	private String cityId;
	private ArrayList<QueryContactListResponse.ContactDetailData> mSelectedCheckInMan4Insurances;
	// 是否是境外单
	private int mCityTerritoryType;
	private DeliveryAddress mDeliveryAddress;
	private Date mTransmitCheckInDate;
	private Date mTransmitCheckOutDate;
	private OrderPriceDetailResponse mPriceDetailResponse;
	private OrderPriceDetailFragment mOrderPriceDetailFragment;
	private InvoiceCheckForBookingDataModel mInvoiceCheckForBookingDataModel;
	private double mInvoiceAmount;
	private String mInvoiceNote;
	private InvoiceTitleModel mInvoiceTitleModel;

	private ExtraPackage4CreateOrderActivity.ExtraPackageTempData mExtraPackageTempData;

	private LinearLayout insLlParent;
	private LinearLayout insLlCount;
	private LinearLayout addInsLL;
	// 保险信息
	private OrderInsuranceResponse mInsuranceResponse;

	private TextView personTvChangeMan;
	private TextView personTvCountryCode;
	public EditText voiceCodeEditText;
	public LoadingDialog progressDialog;

	private void onInsuranceCheckInManBack(int resultCode, Intent data) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"onInsuranceCheckInManBack.(ILandroid/content/Intent;)V",
					this, new Integer(resultCode), data);
			return;
		}
		if (resultCode != -1) {
			return;
		}
		// The list arrives only on RESULT_OK (-1); any other result, including cancel, leaves the
		// previous insurance selection untouched.
		this.mSelectedCheckInMan4Insurances = (ArrayList<QueryContactListResponse.ContactDetailData>) data
				.getSerializableExtra("extra_check_in_man_info_list");
		if (CollectionUtils2.isNotEmpty(this.mSelectedCheckInMan4Insurances)) {
			// The list is rebuilt from scratch on each return, so earlier entries are replaced
			// rather than merged.
			this.mAddInsuranceList = new ArrayList();
			for (QueryContactListResponse.ContactDetailData mAddData : this.mSelectedCheckInMan4Insurances) {
				String type = "";
				String identifier = "";
				String name = "";
				int certiType = -1;
				if (mAddData.lastIdType > 0) {
					// For an overseas city every insured person is recorded as a passport holder,
					// whatever lastIdType says, and the certificate number comes from the selected
					// check-in person, not from the insured entry itself.
					if (isOverSeas(this.mCityTerritoryType)) {
						if (StringUtils2.isNotEmpty((CharSequence) mAddData.familyName)
								&& StringUtils2.isNotEmpty((CharSequence) mAddData.firstName)) {
							identifier = mAddData.familyName + " "
									+ mAddData.firstName;
						}
						name = EnumIDType.Passport.getName();
						type = CreateOrderActivity.this.mSelectedCheckInMan.passportTypeInfo.idNumber;
						certiType = EnumIDType.Passport.getValue();
					} else if (mAddData.lastIdType == EnumIDType.ID.getValue()) {
						if (StringUtils2.isNotEmpty((CharSequence) mAddData.name)) {
							identifier = mAddData.name;
						}
						name = EnumIDType.ID.getName();
						type = mAddData.idTypeInfo.idNumber;
						certiType = mAddData.lastIdType;
					} else if (mAddData.lastIdType == EnumIDType.OfficerID
							.getValue()) {
						if (StringUtils2.isNotEmpty((CharSequence) mAddData.name)) {
							identifier = mAddData.name;
						}
						name = EnumIDType.OfficerID.getName();
						type = mAddData.officerTypeInfo.idNumber;
						certiType = mAddData.lastIdType;
					} else if (mAddData.lastIdType == EnumIDType.Passport
							.getValue()) {
						// A passport with no number still yields a Passport entry; the name is
						// filled only when the check-in person has family name, first name and
						// passport email, and the certificate number stays empty.
						if (!StringUtils2.isNotEmpty((CharSequence) mAddData.passportTypeInfo.idNumber)) {
							boolean canSubmit = false;
							if (StringUtils2
									.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.familyName)
									&& StringUtils2
											.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.firstName)
									&& StringUtils2
											.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.passportTypeInfo.email)) {
								canSubmit = true;
							}
							if (canSubmit) {
								identifier = mAddData.familyName + " "
										+ mAddData.firstName;
								name = EnumIDType.Passport.getName();
								certiType = EnumIDType.Passport.getValue();
							} else {
								name = EnumIDType.Passport.getName();
								certiType = EnumIDType.Passport.getValue();
							}
						} else if (StringUtils2
								.isNotEmpty((CharSequence) mAddData.familyName)
								&& StringUtils2
										.isNotEmpty((CharSequence) mAddData.firstName)) {
							identifier = mAddData.familyName + " "
									+ mAddData.firstName;
							type = mAddData.passportTypeInfo.idNumber;
							name = EnumIDType.Passport.getName();
							certiType = mAddData.lastIdType;
						} else {
							name = EnumIDType.Passport.getName();
							type = mAddData.passportTypeInfo.idNumber;
							certiType = mAddData.lastIdType;
						}
					}
				} else if (!isOverSeas(this.mCityTerritoryType)) {
					if (mAddData.idTypeInfo != null) {
						if (StringUtils2.isNotEmpty((CharSequence) mAddData.idTypeInfo.idNumber)) {
							if (StringUtils2.isNotEmpty((CharSequence) mAddData.name)) {
								identifier = mAddData.name;
							}
							name = EnumIDType.ID.getName();
							type = mAddData.idTypeInfo.idNumber;
							certiType = EnumIDType.ID.getValue();
						} else {
							certiType = 0;
						}
					} else if (mAddData.officerTypeInfo != null) {
						if (StringUtils2.isNotEmpty((CharSequence) mAddData.officerTypeInfo.idNumber)) {
							if (StringUtils2.isNotEmpty((CharSequence) mAddData.name)) {
								identifier = mAddData.name;
							}
							name = EnumIDType.OfficerID.getName();
							type = mAddData.officerTypeInfo.idNumber;
							certiType = EnumIDType.OfficerID.getValue();
						} else {
							certiType = 0;
						}
					} else if (mAddData.passportTypeInfo != null) {
						if (StringUtils2
								.isNotEmpty((CharSequence) mAddData.passportTypeInfo.idNumber)) {
							if (StringUtils2
									.isNotEmpty((CharSequence) mAddData.familyName)
									&& StringUtils2
											.isNotEmpty((CharSequence) mAddData.firstName)) {
								identifier = mAddData.familyName + " "
										+ mAddData.firstName;
							}
							name = EnumIDType.Passport.getName();
							type = mAddData.passportTypeInfo.idNumber;
							certiType = EnumIDType.Passport.getValue();
						} else {
							name = EnumIDType.Passport.getName();
							type = "";
							certiType = EnumIDType.Passport.getValue();
						}
					}
				} else {
					boolean canSubmit_out = false;
					if (StringUtils2
							.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.passportTypeInfo.idNumber)) {
						if (StringUtils2
								.isNotEmpty((CharSequence) mAddData.familyName)
								&& StringUtils2
										.isNotEmpty((CharSequence) mAddData.firstName)) {
							identifier = mAddData.familyName + " "
									+ mAddData.firstName;
						}
						name = EnumIDType.Passport.getName();
						type = CreateOrderActivity.this.mSelectedCheckInMan.passportTypeInfo.idNumber;
						certiType = EnumIDType.Passport.getValue();
					} else {
						if (StringUtils2
								.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.familyName)
								&& StringUtils2
										.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.firstName)
								&& StringUtils2
										.isNotEmpty((CharSequence) CreateOrderActivity.this.mSelectedCheckInMan.passportTypeInfo.email)) {
							canSubmit_out = true;
						}
						if (canSubmit_out) {
							identifier = mAddData.familyName + " "
									+ mAddData.firstName;
							name = EnumIDType.Passport.getName();
							certiType = EnumIDType.Passport.getValue();
						} else {
							name = EnumIDType.Passport.getName();
							certiType = EnumIDType.Passport.getValue();
						}
					}
				}
				// Every selected contact produces exactly one entry, even when no certificate was
				// found; such entries keep certiType -1 and empty number and name.
				InsurancesParams mInsurancesParams = new InsurancesParams();
				mInsurancesParams.setBirthDay(mAddData.birthDay);
				mInsurancesParams.setUserName(identifier);
				mInsurancesParams.setGender(mAddData.sexType);
				mInsurancesParams.setInsuredCertiNo(type);
				mInsurancesParams.setInsuredCertiType(certiType);
				mInsurancesParams.certiShowName = name;
				if (this.mInsuranceResponse != null) {
					mInsurancesParams
							.setInsurenceName(this.mInsuranceResponse
									.getInsuranceName());
				}
				this.mAddInsuranceList.add(mInsurancesParams);
			}
			this.mAddInsuranceAdapter.clear();
			this.mAddInsuranceAdapter.setData(this.mAddInsuranceList);
			this.mAddInsuranceAdapter.notifyDataSetChanged();
			this.insLlCount.setVisibility(View.VISIBLE);
			// The hint reports added count against the maximum, e.g. 2 people with 3 booked units
			// gives "已添加2份保险，最多可添加3份". Without insurance data the whole insurance block is hidden.
			if (CollectionUtils2.isNotEmpty(this.mAddInsuranceList)) {
				String hint = String.format("已添加%s份保险，最多可添加%s份",
						Integer.valueOf(this.mAddInsuranceList.size()),
						Integer.valueOf(this.mBookUnitCount));
				if (this.mInsuranceResponse != null) {
					setInsuranceValues(
							this.mInsuranceResponse.getInsuranceName(), hint);
				} else {
					this.insLlParent.setVisibility(View.GONE);
				}
			}
			// The add-insured row hides once one insured person per booked unit is chosen, so
			// mBookUnitCount is the upper bound also passed as extra_max when the picker opens.
			if (this.mSelectedCheckInMan4Insurances.size() >= this.mBookUnitCount) {
				this.addInsLL.setVisibility(View.GONE);
			} else {
				this.addInsLL.setVisibility(View.VISIBLE);
			}
		}
	}

	private void onSelectCheckInManInfoBack(int resultCode, Intent data) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"onSelectCheckInManInfoBack.(ILandroid/content/Intent;)V",
					this, new Integer(resultCode), data);
			return;
		}
		// Only a result code of 0 (cancel) is ignored here; any other code is treated as a
		// returned check-in person.
		if (resultCode == 0) {
			return;
		}
		this.mSelectedCheckInMan = (QueryContactListResponse.ContactDetailData) data
				.getSerializableExtra("extra_check_in_man_info");
		setCheckInManValues(this.mSelectedCheckInMan, true, false);
	}

	@Override
	public void onResume() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onResume.()V", this);
			return;
		}
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		PageTracker.getInstance().onPageResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onPause() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onPause.()V", this);
			return;
		}
		super.onPause();
		PageTracker.getInstance().onPagePause();
	}

	@Override
	public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean areaBean) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch(
					"onAreaSelectOk.(Lcom/syvero/lib/business/login/model/response/AreaCodeResponse$AreaCodeBean;)V",
					this, areaBean);
			return;
		}
		// The country code shown is the picked area's code with a leading "+".
		this.personTvCountryCode.setText("+" + areaBean.Code);
	}

	@Override
	public void onClick(View v) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		switch (v.getId()) {
		case 2131298435:
			if (this.mInsuranceResponse != null) {
				DescriptionDialogFragment.newInstance(
						this.mInsuranceResponse.getInsuranceName(),
						this.mInsuranceResponse.getDetail()).show(
						getSupportFragmentManager(), "InsuranceDetail");
			}
			break;
		case 2131298436:
			toInsuranceCheckInActivity(1, this.mBookUnitCount,
					isOverSeas(this.mCityTerritoryType));
			AnalyticsTracker.track(this, "添加投保人", "11-1-1", mUnit.unitID + "");
			break;
		case 2131298513:
			FillInvoiceActivity.startMe(this, this.mInvoiceTitleModel,
					this.mInvoiceNote, this.mDeliveryAddress,
					(float) this.mInvoiceAmount,
					this.mInvoiceCheckForBookingDataModel, 8);
			break;
		case 2131299859:
			// Double taps on submit are swallowed; the instrumentation exit call must still run
			// before returning early.
			if (ClickGuard.isFastDoubleClick()) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			createNextOrder();
			AnalyticsTracker.track(this, "提交订单", "1",
					mUnit.unitID + "");
			break;
		case 2131300085:
			tryOpenContacts();
			AnalyticsTracker.track(this, "手机通讯录点击", "8", mUnit.unitID + "");
			break;
		case 2131300091:
			// A verified user goes straight to changing the check-in person. An unverified user
			// with no loaded contact list, or one flagged by whiteListSwitch, is sent to
			// certification first.
			if (ConfigManager.getUserInfo() != null
					&& ConfigManager.getUserInfo().identifyVo != null
					&& ConfigManager.getUserInfo().identifyVo.isUserIdentify()) {
				changeCheckInMan(isOverSeas(this.mCityTerritoryType),
						this.mPersonCount, 1);
				NBSActionInstrumentation.onClickEventExit();
				return;
			} else if (this.mQueryContactListContent == null) {
				CertificationActivity.startMe(this, 1, this.topContent,
						this.bottomContent, this.cityId);
				NBSActionInstrumentation.onClickEventExit();
				return;
			} else {
				if (this.whiteListSwitch) {
					CertificationActivity.startMe(this, 1, this.topContent,
							this.bottomContent, this.cityId);
				} else {
					changeCheckInMan(isOverSeas(this.mCityTerritoryType),
							this.mPersonCount, 1);
					// Whether this was an add or a change is read from the button text, so the
					// label must stay "添加" for the tracking to tell them apart.
					boolean isAdd = (this.personTvChangeMan.getText().toString()
							.equals("添加"));
					AnalyticsTracker.track(this, isAdd ? "添加" : "更换",
							isAdd ?  "2-1" : "2-2",
							mUnit.unitID + "");
				}
				break;
			}
		case 2131300092:
			selectCountryCode();
			break;
		case 2131302097:
			sendVoiceCode();
			break;
		case 2131302111:
			toTyingGoods(this.mTransmitCheckInDate, this.mTransmitCheckOutDate,
					this.mPersonCount, this.mUnit, this.mTyingGoodsFormsResponse,
					this.mExtraPackageTempData, null, false);
			AnalyticsTracker.track(this, "更多", "5-1", mUnit.unitID + "");
			break;
		case 2131302597:
			selectCalendar();
			break;
		case 2131303601:
			// The price detail fragment is created once and reused; its data is refreshed on every
			// open.
			if (this.mOrderPriceDetailFragment == null) {
				this.mOrderPriceDetailFragment = OrderPriceDetailFragment
						.newInstance();
			}
			this.mOrderPriceDetailFragment
					.setPriceDetail(this.mPriceDetailResponse);
			this.mOrderPriceDetailFragment.show(getSupportFragmentManager(),
					"OrderPriceDetailFragment");
			AnalyticsTracker.track(this, "报价详情（费用明细）", "7", mUnit.unitID + "");
			break;
		case 2131303828:
			// The typed voice code is stored and the order is resubmitted with it.
			this.mSecurityCheckCode = this.voiceCodeEditText.getText()
					.toString().trim();
			createNextOrder();
			break;
		default:
			break;
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * Opens the contact picker in multi-select mode for choosing insured people, handing over the
	 * current selection so it is preselected; the result comes back under request code 1.
	 */
	private void toInsuranceCheckInActivity(int min, int max, boolean isOverSeas) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("toInsuranceCheckInActivity.(IIZ)V",
					this, new Integer(min), new Integer(max), new Boolean(isOverSeas));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, CheckInManListActivity.class);
		intent.putExtra("extra_is_multiple_selectable", true);
		intent.putExtra("extra_min", min);
		intent.putExtra("extra_max", max);
		intent.putExtra("from", 2);
		intent.putExtra("extra_check_in_man_info_list",
				this.mSelectedCheckInMan4Insurances);
		intent.putExtra("KEY_IS_OVERSEAS", isOverSeas);
		intent.putExtra("KEY_NEED_ADD_WHEN_NO_CONTACT", true);
		startActivityForResult(intent, 1);
	}

	private void checkVoiceCode() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("checkVoiceCode.()V", this);
			return;
		}
		// An empty or all-space code is refused locally without a network call.
		String code = this.voiceCodeEditText.getText().toString().trim();
		if (code.length() == 0) {
			showToast("验证码不能为空");
			return;
		}
		// The progress dialog is shown before the request; both the failure and error paths hand
		// control back through the same accessor, and success clears the blacklist flags for the
		// checked number before continuing.
		showProgressDialog();
		String mobile = getMobileForCheckBlackList();
		com.syvero.hotel.common.net.request.CheckVoiceCodeRequestParams param = new com.syvero.hotel.common.net.request.CheckVoiceCodeRequestParams();
		param.parameter.mobile = mobile;
		param.parameter.code = code;
		param.parameter.keyValue = this.cacheKey;
		Type responseType = new TypeToken<CheckVoiceCodeResponse>() {
			public static transient volatile FlashChange $flashChange;
			public static final long serialVersionUID = -3998645816744332120L;
		}.getType();
		new RequestConfig.Builder<>().addHeader(HeaderBuilder.build(this))
				.setParams(param).setResponseType(responseType)
				.setUrl(ApiHelper.getFunctionUrl(EnumRequestType.CheckVoiceCode))
				.create(this, new NetCallback() {
					public static transient volatile FlashChange $flashChange;
					public static final long serialVersionUID = -5072602377806255278L;

					@Override
					public void onNetSuccess(Object obj, Object tag) {
						FlashChange change = $flashChange;
						if (change != null) {
							change._access$dispatch(
									"onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
									this, obj, tag);
							return;
						}
						// A successful check sets enumBlackLimitFlags to 0 on the cached blacklist
						// result for this mobile, so the next submit is not stopped again by the
						// blacklist. This assumes a cached entry exists for that number.
						if (((CheckVoiceCodeResponseContent) obj).IsSuccess) {
							String checkedMobile = CreateOrderActivity
									.access$5700(CreateOrderActivity.this);
							((CheckBlackListResponseContent) CreateOrderActivity
									.access$5800(CreateOrderActivity.this)
									.get(checkedMobile)).enumBlackLimitFlags = 0;
							CreateOrderActivity.access$5900(CreateOrderActivity.this);
						} else {
							CreateOrderActivity.access$6000(CreateOrderActivity.this);
						}
					}

					@Override
					public void onNetError(TJError error, Object tag) {
						FlashChange change = $flashChange;
						if (change != null) {
							change._access$dispatch(
									"onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
									this, error, tag);
							return;
						}
						CreateOrderActivity.this.showToast(error.getMessage());
						CreateOrderActivity.access$6000(CreateOrderActivity.this);
					}
				});
	}

	private void showProgressDialog() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("showProgressDialog.()V", this);
			return;
		}
		// One loading dialog is created lazily and reused on later calls.
		if (this.progressDialog == null) {
			this.progressDialog = LoadingDialog.newInstance();
		}
		this.progressDialog.show(getSupportFragmentManager());
	}

	private void dismissProgressDialog() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("dismissProgressDialog.()V", this);
			return;
		}
		// Safe to call before any dialog was shown; nothing happens then.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}
}
