/*
 * Lists the banks that can be used for online payment and hands the chosen bank to
 * DallanexActivity. onCreate sets up hidden views, reads tradeNo from the intent, then requests
 * the list with request code 0. The reply arrives in onCallbackFromThread, which fills the adapter
 * and only then shows the list and the letter side bar. A tap starts DallanexActivity for a
 * result, and onActivityResult decides whether to pass that result back to this screen's caller
 * and close. Static getters let classes outside the activity reach the private list view, adapter
 * and centre text.
 */
package com.syvero.hotel.business.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.view.NewSideBar;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.request;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.UPayBankInfo;
import com.syvero.hotel.model.UPayBankListContent;
import com.dallanex.creditcard.android.DallanexActivity;

import java.util.List;

import unnamed.BankListAdapter;
import unnamed.BankListBackListener;
import unnamed.LogUtils;
import unnamed.CallbackRequester;
import unnamed.SideBarSectionListener;
import unnamed.StringUtils;

/**
 * 联动优势 可以支付的银行列表
 */
public class UPayBankListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView bankListView;

	private List<UPayBankInfo> bankList;

	private BankListAdapter bankAdapter;

	private TextView centerText;

	private NewSideBar sideBar;

	/**
	 * Trade number from the launching intent. It stays null if there is no intent or no "tradeNo"
	 * extra, and it is forwarded unchanged.
	 */
	private String tradeNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upay_bank_list_layout);
		initViews();
		// tradeNo must be read before any list item can be tapped, because every launch of
		// DallanexActivity forwards it.
		initIntentData();
		requestBankList();
	}

	/**
	 * Method Name: initViews <br>
	 */
	private void initViews() {
		View view = this.findViewById(R.id.header_btn_left);
		view.setOnClickListener(new BankListBackListener(this));
		TextView headerTitle = (TextView) findViewById(R.id.header_title);
		headerTitle.setText(R.string.title_choose_upay_bank);
		bankListView = (ListView) findViewById(R.id.lv);
		bankListView.setVisibility(View.GONE);// 先隐藏起来
		bankListView.setOnItemClickListener(this);
		centerText = (TextView) findViewById(R.id.centerText);
		// The centre letter view and the side bar start hidden like the list; loadBankList reveals
		// the side bar together with the list.
		centerText.setVisibility(View.GONE);
		sideBar = (NewSideBar) findViewById(R.id.sideBar);
		sideBar.setVisibility(View.GONE);
		sideBar.setOnSectionChangeListener(new SideBarSectionListener(this));
	}

	/**
	 * Method Name: initIntentData <br>
	 * 从intent中初始化数据
	 */
	private void initIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			tradeNo = intent.getStringExtra("tradeNo");

		}
	}

	/**
	 * Method Name: requestBankList <br>
	 * 获取银行列表的网络请求方法
	 */
	private void requestBankList() {
		request request = com.syvero.hotel.dal.request.getUPayOnlineBankList();
		// The reply comes back to onCallbackFromThread, which does not check the request code
		// because this is the only request the screen sends.
		CallbackRequester.send(this, 0, request, "http://m.service.example/tmsv4", true, true);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the list view's adapter, and anything that is not a UPayBankInfo
		// is ignored.
		Object object = parent.getAdapter().getItem(position);
		if (object != null && object instanceof UPayBankInfo) {
			UPayBankInfo bankInfo = (UPayBankInfo) object;
			goToUmpActivity(bankInfo);
		}
	}

	/**
	 * Method Name: goToUmpActivity <br>
	 * 拉起联动优势
	 * 
	 * @param bankInfo
	 */
	private void goToUmpActivity(UPayBankInfo bankInfo) {
		Intent intent = new Intent();
		intent.putExtra("tradeNo", tradeNo);
		// The card type is always "1" here; only the bank name changes with the tapped row.
		String cardType = "1";
		intent.putExtra("cardType", cardType);
		String bankName = bankInfo.getName();
		intent.putExtra("bankName", bankName);
		LogUtils.debug(TAG, "trade no：" + tradeNo + ", card type : " + cardType + ", bank name : " + bankName);
		intent.setClass(this, DallanexActivity.class);
		// Request code 0 is the only code onActivityResult acts on.
		startActivityForResult(intent, 0);
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result is forwarded only when the result code is 88888 and umpResultCode is anything
		// but "1001". In that case the whole data intent goes back to the caller as RESULT_OK and
		// this screen closes. With "1001", or any other result code, the list stays open for
		// another choice.
		if (requestCode == 0) {
			if (resultCode == 88888) {
				String resultCode2 = data.getStringExtra("umpResultCode");
				if (!"1001".equals(resultCode2)) {
					// 关闭自己的页面并且把该请求结果返回
					setResult(RESULT_OK, data);
					this.finish();
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see unnamed.CallbackTarget#onCallbackFromThread(java.lang.String, int)
	 */
	@Override
	public void onCallbackFromThread(String response, int requestCode) {
		// An empty reply only shows a failure toast, and the hidden list stays hidden.
		if (StringUtils.isNotEmpty(response)) {
			loadBankList(response);
			onBanksLoaded(response);
		} else {
			showToast("获取银行列表失败");
		}
	}

	private void loadBankList(String response) {
		responseModel responseModel = com.syvero.hotel.dal.response.Get(response, EnumRequestType.GetOnlineBankList);
		if (responseModel != null) {
			UPayBankListContent content = (UPayBankListContent) responseModel.content;
			// All three checks must pass before the adapter is built. Otherwise nothing becomes
			// visible and no message is shown.
			if (content != null && content.list != null && content.list.size() != 0) {
				this.bankList = content.list;
				bankAdapter = new BankListAdapter(this, bankList);
				bankListView.setAdapter(bankAdapter);
				bankListView.setVisibility(View.VISIBLE);
				// Section titles come from the newly built adapter, so the side bar letters match
				// the loaded banks.
				sideBar.setSectionTitles(bankAdapter.getSectionTitles());
				sideBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Method Name: onBanksLoaded <br>
	 * 请求到银行列表之后调用的方法
	 */
	private void onBanksLoaded(String response) {
	};

	/**
	 * 
	 * Method Name: getBankAdapter <br>
	 * 获取银行列表适配器
	 * 
	 * @param activity
	 * @return
	 */
	public static BankListAdapter getBankAdapter(UPayBankListActivity activity) {
		// The adapter returned here is null until loadBankList has built one from a non-empty
		// reply; the views below are set in initViews.
		return activity.bankAdapter;
	}

	/**
	 * 
	 * Method Name: getBankListView <br>
	 * 获取银行列表view
	 * 
	 * @param activity
	 * @return
	 */
	public static ListView getBankListView(UPayBankListActivity activity) {
		return activity.bankListView;
	}

	/**
	 * 
	 * Method Name: getCenterText <br>
	 * 获取弹出的字母text
	 * 
	 * @param activity
	 * @return
	 */
	public static TextView getCenterText(UPayBankListActivity activity) {
		return activity.centerText;
	}

}
