/*
 * Shows one insured person's policy details, handed over in intent extras, and lets the user
 * delete that person. onCreate binds the views in init before getIntentData fills them, so that
 * order matters. A tap on the delete view opens a confirmation dialog. Confirming returns the same
 * PolicyHolder to the caller with RESULT_OK and closes the screen.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.Insurance;
import com.syvero.hotel.business.order.model.PolicyHolder;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.EnumIDType;

import unnamed.MemberInfoDialog;

/**
 * 保险信息
 */
public class InsuranceEditActivity extends BaseActivity implements OnClickListener {

	private Insurance insurance;
	private PolicyHolder policyHolder;

	private TextView insuranceInfo;
	private TextView insuranceApplicant;
	private TextView insuranceCopy;
	private TextView IDType;
	private TextView IDNumber;
	private View deleteBtn;

	private boolean onlyIDType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_insurance_edit);

		// Must come before getIntentData, which writes into the TextViews found here.
		init();

		getIntentData();
	}

	private void init() {
		TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
		// The back arrow simply finishes, which leaves the default RESULT_CANCELED for the caller.
		header.setButtons(R.drawable.arrow_back, new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, 0, null, "保险信息");
		insuranceInfo = (TextView) findViewById(R.id.insuranceInfo);
		insuranceApplicant = (TextView) findViewById(R.id.insuranceApplicant);
		insuranceCopy = (TextView) findViewById(R.id.insuranceCopy);
		IDType = (TextView) findViewById(R.id.IDType);
		IDNumber = (TextView) findViewById(R.id.IDNumber);
		deleteBtn = findViewById(R.id.delete);

		// The activity itself is the listener, so the tap is routed through onClick below.
		deleteBtn.setOnClickListener(this);
	}

	public void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			insurance = (Insurance) intent.getSerializableExtra("extra_insurance");
			policyHolder = (PolicyHolder) intent.getSerializableExtra("extra_policy_holder");
			insuranceInfo.setText(insurance.description);
			if (policyHolder != null) {
				insuranceApplicant.setText(policyHolder.policyHolderName);
				IDNumber.setText(policyHolder.policyHolderIDCardNumber);
				IDType.setText(EnumIDType.valueOf(policyHolder.IDCardType).getName());
				// The copy count shown is fixed at one copy.
				insuranceCopy.setText("1份");
			} else {
				// With no policy holder there is nothing to show or delete, so the screen closes.
				finish();
			}
			onlyIDType = intent.getBooleanExtra("extra_required_insurance", false);
			if (onlyIDType) {
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the delete view is registered with this listener in init; any other id falls to the
		// default branch and does nothing.
		switch (v.getId()) {
		case R.id.delete:
			deleteConfirm();
			break;
		default:
			break;
		}
	}

	private void deleteConfirm() {
		String message = "确定删除被保人" + policyHolder.policyHolderName + "的信息吗？";
		// Only the confirm button gets a listener that calls delete; the cancel button gets null,
		// so it never triggers deletion.
		MemberInfoDialog.showConfirm(this, message, "确定", new OnClickListener() {

			@Override
			public void onClick(View v) {
				delete();
			}
		}, "取消", null);
	}

	private void delete() {
		Intent intent = new Intent();
		// The holder goes back under the same extra key it arrived with, so the caller reads it
		// the way it sent it.
		intent.putExtra("extra_policy_holder", policyHolder);
		// RESULT_OK is what tells the caller a deletion was confirmed.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
