/*
 * Lets the user pick a guest count, a room count and a room type on three wheels, then confirm or
 * cancel. Each wheel takes its items from a shared singleton helper. Scrolling a wheel only
 * updates this fragment's current position and the matching label, while confirm writes all three
 * positions back to the helpers and sends the labels to the IntentionFragmentListener. Every
 * onCreateView resets the wheels to the helpers' saved positions, so positions that were scrolled
 * but not confirmed are lost when the view is shown again. The public getters read the saved
 * positions, not the wheels.
 */
package com.syvero.hotel.business.intention.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.widget.wheel.WheelView;

import unnamed.DensityUtils;
import unnamed.GuestListHelper;
import unnamed.IntentionFragmentListener;
import com.syvero.widget.wheel.OnWheelChangedListener;
import unnamed.RoomCountHelper;
import unnamed.RoomTypeListHelper;
import unnamed.WheelTextAdapter;

public class IntentionGustRoomSeletFragment extends BaseFragment implements View.OnClickListener {

	Context myContext;
	IntentionFragmentListener intentionFragmentListener;

	TextView txtCancel;
	TextView txtConfirm;
	View rootView;

	WheelView wheelViewGuest;
	WheelView wheelViewRoomCount;
	WheelView wheelViewRoomType;

	/**
	 * These hold getInstance results, so a confirmed selection outlives this fragment and is
	 * shared with any other user of the helpers.
	 */
	GuestListHelper guestListHelper;
	RoomCountHelper roomCountHelper;
	RoomTypeListHelper roomTypeListHelper;

	WheelTextAdapter guestWheelAdapter;
	WheelTextAdapter roomCountWheelAdapter;
	WheelTextAdapter roomTypeWheelAdapter;

	TextView txtGuest;
	TextView txtRoomCount;
	TextView txtRoomType;
	View bottomContainer;

	/**
	 * Working positions that follow the wheels, written to the helpers only in doConfirmClick.
	 */
	private int currentGuestPosition;
	private int currentRoomCountPosition;
	private int currentRoomTypePosition;
	/**
	 * Set on the first confirm and never reset, so it stays true through any later cancels.
	 */
	private boolean isConfirmBtnClicked = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		myContext = activity;
	}

	/**
	 * 初始化数据管理类
	 */
	private void initDataHelper() {
		guestListHelper = GuestListHelper.getInstance();
		roomCountHelper = RoomCountHelper.getInstance();
		roomTypeListHelper = RoomTypeListHelper.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Helpers, views and listeners are set up on the first call only; later calls reuse the
		// same rootView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.intention_roomguest_fragment, container, false);
			initDataHelper();
			initViews();
		}
		// A reused rootView may still be attached to its old container, and ViewGroup rejects a
		// child that already has a parent.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		// Runs on every view creation, which discards unconfirmed wheel moves. Example: saved
		// guest position 1, user scrolls to 3 and cancels, the next show starts at 1 again.
		refreshViewPosition();
		refreshTextView();

		return rootView;
	}

	private void initViews() {

		// A tap on the root outside the bottom panel acts like the cancel button.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCancelClick();
			}
		});

		bottomContainer = rootView.findViewById(R.id.bottomContainer);
		// Making the bottom panel clickable means taps on it are consumed there instead of
		// reaching the root's cancel listener; onClick has no case for its id, so those taps do
		// nothing.
		bottomContainer.setOnClickListener(this);

		wheelViewGuest = (WheelView) rootView.findViewById(R.id.wheel_guest);
		wheelViewRoomCount = (WheelView) rootView.findViewById(R.id.wheel_roomcount);
		wheelViewRoomType = (WheelView) rootView.findViewById(R.id.wheel_roomtype);
		txtCancel = (TextView) rootView.findViewById(R.id.txt_guestroom_cancel);
		txtConfirm = (TextView) rootView.findViewById(R.id.txt_guestroom_confirm);

		txtGuest = (TextView) rootView.findViewById(R.id.txt_guest);
		txtRoomCount = (TextView) rootView.findViewById(R.id.txt_roomcount);
		txtRoomType = (TextView) rootView.findViewById(R.id.txt_roomtype);

		txtCancel.setOnClickListener(this);
		txtConfirm.setOnClickListener(this);

		// Item lists are read from the helpers once here and are not read again on later view
		// creations.
		guestWheelAdapter = new WheelTextAdapter(myContext, guestListHelper.getList(), wheelViewGuest);
		guestWheelAdapter.setTextSize(14);
		guestWheelAdapter.setTextColor(R.color.black);
		guestWheelAdapter.setDividerColor(R.color.divider_color1);
		guestWheelAdapter.setSelectedTextSize(16);
		guestWheelAdapter.setItemSpacing(DensityUtils.dip2px(myContext, 10.0F));

		roomCountWheelAdapter = new WheelTextAdapter(myContext, roomCountHelper.getList(), wheelViewRoomCount);
		roomCountWheelAdapter.setTextSize(14);
		roomCountWheelAdapter.setTextColor(R.color.black);
		roomCountWheelAdapter.setDividerColor(R.color.divider_color1);
		roomCountWheelAdapter.setSelectedTextSize(16);
		roomCountWheelAdapter.setItemSpacing(DensityUtils.dip2px(myContext, 10.0F));

		roomTypeWheelAdapter = new WheelTextAdapter(myContext, roomTypeListHelper.getList(), wheelViewRoomType);
		roomTypeWheelAdapter.setTextSize(14);
		roomTypeWheelAdapter.setTextColor(R.color.black);
		roomTypeWheelAdapter.setDividerColor(R.color.divider_color1);
		roomTypeWheelAdapter.setSelectedTextSize(16);
		roomTypeWheelAdapter.setItemSpacing(DensityUtils.dip2px(myContext, 10.0F));

		wheelViewGuest.setViewAdapter(guestWheelAdapter);
		wheelViewRoomCount.setViewAdapter(roomCountWheelAdapter);
		wheelViewRoomType.setViewAdapter(roomTypeWheelAdapter);

		// Keeps the position field and its label in step while scrolling; the helpers are not
		// touched until confirm.
		wheelViewGuest.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentGuestPosition = newValue;
				refreshGuestTextView();
			}
		});

		wheelViewRoomCount.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentRoomCountPosition = newValue;
				refreshRoomCountTextView();
			}
		});

		wheelViewRoomType.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				currentRoomTypePosition = newValue;
				refreshRoomTypeTextView();
			}
		});
	}

	/**
	 * Loads the saved positions into both the fields and the wheels, so the labels refreshed next
	 * match what the wheels show.
	 */
	private void refreshViewPosition() {
		currentGuestPosition = guestListHelper.getSelectedPosition();
		currentRoomCountPosition = roomCountHelper.getSelectedPosition();
		currentRoomTypePosition = roomTypeListHelper.getSelectedPosition();
		wheelViewGuest.setCurrentItem(currentGuestPosition);
		wheelViewRoomCount.setCurrentItem(currentRoomCountPosition);
		wheelViewRoomType.setCurrentItem(currentRoomTypePosition);
	}

	private void refreshTextView() {
		refreshGuestTextView();
		refreshRoomCountTextView();
		refreshRoomTypeTextView();
	}

	private void refreshGuestTextView() {
		txtGuest.setText(guestListHelper.getLabel(currentGuestPosition));
	}

	private void refreshRoomCountTextView() {
		txtRoomCount.setText(roomCountHelper.getLabel(currentRoomCountPosition));
	}

	private void refreshRoomTypeTextView() {
		txtRoomType.setText(roomTypeListHelper.getLabel(currentRoomTypePosition));
	}

	public void setIntentionFragmentListener(IntentionFragmentListener intentionFragmentListener) {
		this.intentionFragmentListener = intentionFragmentListener;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		// Clicks on bottomContainer also arrive here and match neither case.
		switch (v.getId()) {
		case R.id.txt_guestroom_cancel:
			doCancelClick();
			break;
		case R.id.txt_guestroom_confirm:
			doConfirmClick();
			break;
		}
	}

	private void doCancelClick() {
		if (intentionFragmentListener != null) {
			intentionFragmentListener.onGuestRoomCancel();
		}
	}

	/**
	 * Positions are saved before the listener is called, so a listener that reads the getSelected
	 * methods during onGuestRoomConfirm already sees the new values.
	 */
	private void doConfirmClick() {
		isConfirmBtnClicked = true;
		// 保存用户选中数据
		guestListHelper.saveSelectedPosition(currentGuestPosition);
		roomCountHelper.saveSelectedPosition(currentRoomCountPosition);
		roomTypeListHelper.saveSelectedPosition(currentRoomTypePosition);

		if (intentionFragmentListener != null) {
			intentionFragmentListener.onGuestRoomConfirm(guestListHelper.getLabel(currentGuestPosition),
					roomCountHelper.getLabel(currentRoomCountPosition), roomTypeListHelper.getLabel(currentRoomTypePosition));
		}
	}

	public int getSelectedGuestCountValue() {
		// The helpers stay null until the first onCreateView, so each value getter returns -1 and
		// each label getter returns an empty string before then.
		return guestListHelper != null ? guestListHelper.getValue(guestListHelper.getSelectedPosition()) : -1;
	}

	public String getSelectedGuestCountLable() {
		return guestListHelper != null ? guestListHelper.getLabel(guestListHelper.getSelectedPosition()) : "";
	}

	public int getSelectedRoomCountValue() {
		return roomCountHelper != null ? roomCountHelper.getValue(roomCountHelper.getSelectedPosition()) : -1;
	}

	public String getSelectedRoomCountLable() {
		return roomCountHelper != null ? roomCountHelper.getLabel(roomCountHelper.getSelectedPosition()) : "";
	}

	public int getSelectedRoomTypeValue() {
		return roomTypeListHelper != null ? roomTypeListHelper.getValue(roomTypeListHelper.getSelectedPosition()) : -1;
	}

	public String getSelectedRoomTypeLable() {
		return roomTypeListHelper != null ? roomTypeListHelper.getLabel(roomTypeListHelper.getSelectedPosition()) : "";
	}

	/**
	 * True once any confirm has happened, even if the latest action was a cancel.
	 */
	public boolean isConfirmBtnClicked() {
		return isConfirmBtnClicked;
	}
}
