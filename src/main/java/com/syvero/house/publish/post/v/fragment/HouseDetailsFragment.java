/*
 * Drives the house-detail step of a listing flow: it loads or receives a HouseDetail, shows it
 * through HouseDetailsViewHolder and edits it in place through pickers and dialogs. User actions
 * call the presenter, whose results come back through the HouseDetailContract.View callbacks, and
 * each picker's selection writes into mModelSuccess and then refreshes the holder. Bed types are
 * edited on a Flutter page opened with request code 1200, and onActivityResult turns its result
 * back into HouseBedInfoViewModel objects. Before saving, the rent mode, room count, bed types and
 * area are checked, and the user must confirm fields that the warning text says cannot change
 * after review.
 */
package com.syvero.house.publish.post.v.fragment;

import com.syvero.house.publish.post.view.fragment.BaseHousePostFragment;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.house.publish.post.v.holder.HouseDetailsViewHolder;
import com.syvero.house.publish.post.v.holder.HouseRentStyleViewHolder;
import com.syvero.house.publish.view.dialog.FullScreenTitleDialog;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.fragment.HouseTypeModelDlgFragment;
import com.syvero.publishhouse.fragment.HouseTypePickerDlgFragment;
import com.syvero.publishhouse.model.response.HouseBedInfoViewModel;
import com.syvero.publishhouse.model.response.HouseBedRoomInfo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.view.DataNumPickerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.BedTypeAdapter;
import unnamed.CollectionUtils;
import unnamed.ConfigStore;
import com.syvero.publishhouse.basedata.EnumGroupNode;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.middleware.base.TJFlutterActivity;
import unnamed.HouseDetailContract;
import unnamed.HouseDetailPresenter;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import unnamed.OptionPickerDialog;
import unnamed.OptionSelector;
import unnamed.PresenterFactory;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.PublishTracker;

public class HouseDetailsFragment extends BaseHousePostFragment<HouseDetailsViewHolder, HouseDetail> implements
		HouseDetailContract.View, BedTypeAdapter.Listener {
	public static final long serialVersionUID = 8866214249826841239L;

	public static HouseDetailsFragment newInstance() {
		return new HouseDetailsFragment();
	}

	/**
	 * Holds the same presenter handed to super.setPresenter, kept with the contract type so that
	 * contract calls such as loadDetail and loadHouseTypes can be made directly.
	 */
	private HouseDetailContract.Presenter presenter;
	/**
	 * Created on first use and reused on later calls; its listener is set again on every call.
	 */
	private HouseTypePickerDlgFragment houseTypePickerDialog;
	private OptionPickerDialog houseTypeDialog;
	private OptionSelector.OptionSelectListener<FieldOption> houseTypeCallback;
	/**
	 * Read from the "house_gu_id" argument in onCreate and handed to the view holder in
	 * createSuccessView, so it must be set before the success view is built.
	 */
	private String houseGuId;

	@Override
	public void setPresenter(HouseDetailContract.Presenter presenter) {
		super.setPresenter(presenter);
		this.presenter = presenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is set before the arguments are read; with no arguments, both the model
		// and houseGuId stay null.
		setPresenter(new HouseDetailPresenter(this,
				PresenterFactory.get(this, HousePostService.class),
				PresenterFactory.get(this, ModelService.class)));
		mModelSuccess = getArguments() == null ? null : (HouseDetail) getArguments().getSerializable(BASE_IN_DATA);
		houseGuId = getArguments() == null ? null : getArguments().getString("house_gu_id");
	}

	@Override
	public void onStatusHolderCreated() {
		super.onStatusHolderCreated();

		setTitle(getString(R.string.post_nav_item_detail_title));
	}

	@Override
	public void loadPageData() {
		// With no model passed in, the detail is fetched by unit id, and with neither a model nor
		// an id the page goes straight to the error state.
		if (mModelSuccess == null) {
			if (mHouseUnitID != null) {
				presenter.loadDetail(mHouseUnitID);
			} else {
				setPageStatus(NetEnumPageStatus.error);
			}
		} else {
			mHouseUnitID = mModelSuccess.getHouseUnitId();
			presenter.showDetail(mModelSuccess);
			presenter.start();
			// setSuccessContent already calls setModelWhenEnter, so the next line runs it a second
			// time; the hostTogether default it applies gives the same result when repeated.
			setSuccessContent(mModelSuccess);
			setModelWhenEnter(mModelSuccess);
		}

		// Draft listings show their step in the title: "(2/8)" when
		// HouseListFragment.hideQualification is set, otherwise "(2/9)".
		if (mDraftHouse) {
			String title = getString(R.string.post_nav_item_detail_title);
			if (HouseListFragment.hideQualification) {
				setTitle(title + "(2/8)");
			} else {
				setTitle(title + "(2/9)");
			}
		}
	}

	@Override
	public void setSuccessContent(HouseDetail detail) {
		super.setSuccessContent(detail);
		setModelWhenEnter(this.mModelSuccess);
	}

	@Override
	public void setModelWhenEnter(BaseHouseInfo info) {
		// Reads mModelSuccess rather than the info argument, and turns a hostTogether of 0 into 1
		// before the base class records the entry state.
		if (mModelSuccess.hostTogether == 0) {
			mModelSuccess.hostTogether = 1;
		}
		super.setModelWhenEnter(info);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mHolderSuccess = new HouseDetailsViewHolder(this);
		mHolderSuccess.setHouseGuid(houseGuId);
		return mHolderSuccess.getRootView();
	}

	@Override
	public void doSomethingBeforeSaveOrUpdate(Runnable action) {
		// When instance-count changes are disabled, the checks and the confirmation are skipped
		// and the action runs at once (see the else branch).
		if (!mModelSuccess.isDisableModifyInstanceCount()) {
			// Expects the house type enum group to hold at least one element; rent mode 2 with a
			// first value of "1" is rejected, and the toast text says an independent room needs
			// more than one room.
			if (2 == mModelSuccess.getHouseResource()
					&& "1".equals(mModelSuccess.getHouseTypeEnumGroup().get(0).getValue())) {
				ToastUtils.show(getActivity(), "独立房间必须大于1室");
				return;
			}

			if (mModelSuccess.getHouseResource() == 1) {
				if (!ListUtils.isNotEmpty(mModelSuccess.getHouseBedRoomInfos())) {
					ToastUtils.show(getActivity(), "请填写卧室的床型");
					return;
				}

				int length = mModelSuccess.getHouseBedRoomInfos().size();
				// Each bedroom needs at least one bed, and the message counts from one: an empty
				// second entry shows "请填写卧室2床型". Null entries are skipped.
				for (int i = 0; i < length; i++) {
					HouseBedRoomInfo bedRoomInfo = mModelSuccess.getHouseBedRoomInfos().get(i);
					if (bedRoomInfo != null
							&& ListUtils.isEmpty(bedRoomInfo.houseBedInfos)) {
						ToastUtils.show(getActivity(), "请填写卧室" + (i + 1) + "床型");
						return;
					}
				}
			} else if (mModelSuccess.getHouseResource() == 2) {
				// A null single-room bed entry passes; only a present entry with no beds is
				// rejected.
				if (mModelSuccess.houseBedRoomInfo != null && ListUtils.isEmpty(mModelSuccess.houseBedRoomInfo.houseBedInfos)) {
					ToastUtils.show(getActivity(), "请填写床型");
					return;
				}
				// The single room's area may equal the gross area but must not exceed it.
				if (mModelSuccess.getRentSingleRoomArea() > mModelSuccess.getGrossArea()) {
					ToastUtils.show(getActivity(), "单间面积不能大于整套房源面积");
					return;
				}
			}

			// The action runs only from the confirm button; the message text differs between rent
			// mode 1 and the other modes.
			ConfirmDialog.newInstance(mModelSuccess.getHouseResource() == 1 ?
							"房源出租方式、房屋户型、同类房屋数量，审核通过后不可修改，请确认信息无误" :
							"房源出租方式、房屋户型、同类房间数量，审核通过后不可修改，请确认信息无误",
					"请确认信息准确无误",
					"确认", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PublishTracker.trackClick(HouseDetailsFragment.this, "6-2", "确认");
							// 继续处理
							action.run();
						}
					}, "再想想", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancelling only records the click; the save is dropped and the user
							// stays on the page.
							PublishTracker.trackClick(HouseDetailsFragment.this, "6-1", "再想想");
							// 返回再想想
						}
					}).show(getActivity().getSupportFragmentManager());

		} else {
			action.run();
		}
	}

	@Override
	public void beforeSaveHouseInfo() {
		super.beforeSaveHouseInfo();
		// The holder's inputs are written into the model after the base class has done its part of
		// the save.
		mHolderSuccess.saveInputs();
	}

	@Override
	public void dismissHolderState() {
		if (mHolderSuccess != null) {
			mHolderSuccess.refreshFeatureAndType();
		}
	}

	@Override
	public void sendBedInfoToFlutter(int type, List<HouseBedInfoViewModel> bedInfos) {
		// Records that this launch used a bed type, so that onActivityResult can pass type and
		// state 1 to the holder.
		bedInfoState = 1;
		this.bedInfoType = type;
		// Each non-null model becomes a map with seven keys, and null entries are left out. An
		// empty or missing list still opens the page with an empty "houseBedInfos" list, under
		// request code 1200.
		if (CollectionUtils.isNotEmpty(bedInfos)) {
			List<Map> bedInfoList = new ArrayList<>();
			int l = bedInfos.size();
			for (int i = 0; i < l; i++) {
				Map bedInfo = new HashMap();
				HouseBedInfoViewModel model = bedInfos.get(i);
				if (model != null) {
					bedInfo.put("bedroomName", model.bedroomName);
					bedInfo.put("unitAmenityGoodsID", model.unitAmenityGoodsID);
					bedInfo.put("unitAmenityGoodsSpecID", model.unitAmenityGoodsSpecID);
					bedInfo.put("number", model.number);
					bedInfo.put("unitAmenityGoodsDesc", model.unitAmenityGoodsDesc);
					bedInfo.put("bedroomNumber", model.bedroomNumber);
					bedInfo.put("unitAmenityGoodsSpecDesc", model.unitAmenityGoodsSpecDesc);
					bedInfoList.add(bedInfo);
				}

			}
			Map data = new HashMap<>();
			data.put("houseBedInfos", bedInfoList);
			TJFlutterActivity.startFlutterActivityForResult(
					getActivity(), "flutter/bed_info",
					data, 1200
			);
		} else {
			Map data = new HashMap<>();
			data.put("houseBedInfos", new ArrayList<>());
			TJFlutterActivity.startFlutterActivityForResult(
					getActivity(), "flutter/bed_info",
					data, 1200
			);
		}
	}

	/**
	 * Set only by sendBedInfoToFlutter; a launch from sendBedInfoListToFlutter leaves the previous
	 * value in place.
	 */
	private int bedInfoType;
	/**
	 * 1 or 2, depending on which method launched the bed page; onActivityResult reads it when the
	 * result arrives.
	 */
	private int bedInfoState;

	public void sendBedInfoListToFlutter(List<HouseBedInfoViewModel> bedInfos) {
		// Builds the same payload as sendBedInfoToFlutter but marks state 2 and keeps bedInfoType
		// as it was.
		bedInfoState = 2;
		if (CollectionUtils.isNotEmpty(bedInfos)) {
			List<Map> bedInfoList = new ArrayList<>();
			int l = bedInfos.size();
			for (int i = 0; i < l; i++) {
				Map bedInfo = new HashMap();
				HouseBedInfoViewModel model = bedInfos.get(i);
				if (model != null) {
					bedInfo.put("bedroomName", model.bedroomName);
					bedInfo.put("unitAmenityGoodsID", model.unitAmenityGoodsID);
					bedInfo.put("unitAmenityGoodsSpecID", model.unitAmenityGoodsSpecID);
					bedInfo.put("number", model.number);
					bedInfo.put("unitAmenityGoodsDesc", model.unitAmenityGoodsDesc);
					bedInfo.put("bedroomNumber", model.bedroomNumber);
					bedInfo.put("unitAmenityGoodsSpecDesc", model.unitAmenityGoodsSpecDesc);
					bedInfoList.add(bedInfo);
				}

			}
			Map data = new HashMap<>();
			data.put("houseBedInfos", bedInfoList);
			TJFlutterActivity.startFlutterActivityForResult(
					getActivity(), "flutter/bed_info",
					data, 1200
			);
		} else {
			Map data = new HashMap<>();
			data.put("houseBedInfos", new ArrayList<>());
			TJFlutterActivity.startFlutterActivityForResult(
					getActivity(), "flutter/bed_info",
					data, 1200
			);
		}
	}

	@Override
	public boolean checkHolderValid(boolean showError) {
		// Unlike the show and hidden callbacks, this reads the holder without a null check, so it
		// needs the success view to exist.
		return mHolderSuccess.validateInput(showError);
	}

	@Override
	public void notifyHolderShown() {
		if (mHolderSuccess != null) {
			// The holder is null until createSuccessView has run, so both visibility callbacks do
			// nothing before then.
			mHolderSuccess.refreshSuitNumber();
		}
	}

	@Override
	public void notifyHolderHidden() {
		if (mHolderSuccess != null) {
			mHolderSuccess.updateStepperState();
		}
	}

	@Override
	public void jumpNext() {
		super.jumpNext();
		// Moves on to the facility step for the same unit id.
		HousePostStepActivity.startFacilityStepByUnit(this, mHouseUnitID);
	}

	public void saveHouseDetail() {
		// Only asks the presenter to load house types; the picker opens later through
		// showHouseTypePicker.
		presenter.loadHouseTypes();
	}

	@Override
	public void showHouseTypePicker(List<FieldOption> houseTypes) {
		// If the current type id is not in the list, a placeholder FieldOption with that id is used,
		// so the picker still receives a selection.
		FieldOption currentType = null;
		// Ids are matched as strings against the model's integer type, e.g. type 3 matches an
		// option with id "3".
		for (FieldOption type : houseTypes) {
			if (type.getId().equals(String.valueOf(mModelSuccess.getEnumHouseType()))) {
				currentType = type;
				break;
			}
		}
		if (currentType == null) {
			currentType = new FieldOption(String.valueOf(mModelSuccess.getEnumHouseType()));
		}
		// Expects a non-empty list. When the first option has both a remark and a group name, the
		// grouped picker fragment is used; otherwise the plain option picker is used.
		if (!TextUtils.isEmpty(houseTypes.get(0).remark) && !TextUtils.isEmpty(houseTypes.get(0).groupName)) {
			if (houseTypePickerDialog == null) {
				houseTypePickerDialog = new HouseTypePickerDlgFragment();
			}

			houseTypePickerDialog.setListener(new HouseTypePickerDlgFragment.HouseTypeSelectListener() {
				@Override
				public void onHouseTypeSelected(FieldOption facility) {
					if (facility != null) {
						mModelSuccess.setLocalHouseTypeName(facility.display);
						// FieldOption ids are parsed as integers, so a non-numeric id would throw
						// here.
						mModelSuccess.setEnumHouseType(Integer.parseInt(facility.getId()));
						mHolderSuccess.refreshFeatureAndType();
						mHolderSuccess.updatePromptForHouseType();
					}
				}
			});
			houseTypePickerDialog.setSelectedHouseType(currentType);
			houseTypePickerDialog.setHouseTypes(houseTypes);
			houseTypePickerDialog.show(getChildFragmentManager(), houseTypePickerDialog.getClass().getName());
		} else {
			// The plain picker and its callback are made once; setListener and setSelected run on
			// every call so the dialog shows the current model value.
			if (houseTypeDialog == null) {
				houseTypeCallback = new OptionSelector.OptionSelectListener<FieldOption>() {
					@Override
					public void onSelected(FieldOption option) {
						mModelSuccess.setLocalHouseTypeName(option.display);
						mModelSuccess.setEnumHouseType(Integer.parseInt(option.getId()));
						mHolderSuccess.refreshFeatureAndType();
						mHolderSuccess.updatePromptForHouseType();
					}
				};
				houseTypeDialog = OptionPickerDialog.create(getString(R.string.post_house_type_select), houseTypes, true, houseTypeCallback);
			}
			houseTypeDialog.setListener(houseTypeCallback);
			houseTypeDialog.setSelected(currentType);

			// Shown through the activity's platform fragment manager, unlike the grouped picker,
			// which uses the child fragment manager.
			houseTypeDialog.show(getActivity().getFragmentManager());
		}
	}

	public void removeHouseDetail() {
		// After this flag is set, onHouseResourceChanged no longer resets the room type to two
		// rooms for rent mode 2.
		resourceConfirmed = true;
		presenter.loadModels(mModelSuccess.getHouseResource());
	}

	@Override
	public void showBedModelPicker(ArrayList<EnumGroupNode> options) {
		// The chosen nodes replace the model's house type enum group, and the holder redraws the
		// house type with true passed to refreshHouseType.
		DataNumPickerDialog.create(getString(R.string.post_house_model_type_title),
				options, new DataNumPickerDialog.SelectListener() {
					@Override
					public void onSelected(List<EnumGroupNode> options) {
						super.onSelected(options);
						mModelSuccess.setHouseTypeEnumGroup(options);
						mHolderSuccess.refreshHouseType(true);
					}
				}).show(getActivity().getSupportFragmentManager());
	}

	public void unlockResource() {
		// Only asks the presenter for scenic features; showScenicFeaturePicker receives them.
		presenter.loadScenicFeatures();
	}

	@Override
	public void showScenicFeaturePicker(List<FieldOption> houseFeatures) {
		// The scenic feature picker uses the same fallback as the house type picker: a placeholder
		// FieldOption when the current id is not listed. Unlike the house type picker, a new dialog
		// fragment is created on every call.
		FieldOption currentFeature = null;
		for (FieldOption feature : houseFeatures) {
			if (feature.getId().equals(String.valueOf(mModelSuccess.getEnumScenicFeature()))) {
				currentFeature = feature;
				break;
			}
		}
		if (currentFeature == null) {
			currentFeature = new FieldOption(String.valueOf(mModelSuccess.getEnumScenicFeature()));
		}
		HouseTypeModelDlgFragment houseTypeFragment = new HouseTypeModelDlgFragment();
		houseTypeFragment.setListener(new HouseTypeModelDlgFragment.HouseTypeSelectListener() {
			@Override
			public void onHouseTypeSelected(FieldOption facility) {
				if (facility != null) {
					mModelSuccess.setLocalHouseFeatureName(facility.display);
					mModelSuccess.setEnumScenicFeature(Integer.parseInt(facility.getId()));
					mHolderSuccess.refreshFeatureAndType();
					mHolderSuccess.updatePromptForFeature();
				}
			}
		});
		houseTypeFragment.setSelectedType(currentFeature);
		houseTypeFragment.setHouseTypes(houseFeatures);
		houseTypeFragment.show(getChildFragmentManager(), houseTypeFragment.getClass().getName());
	}

	private FullScreenTitleDialog rentStyleDialog;
	private String rentPromptMessage;
	private boolean resourceConfirmed = false;

	public void loadRentPrompt() {
		// The prompt is looked up in memory, then in ConfigStore. When a stored prompt exists, the
		// dialog opens at once and the fetch runs with false, so the network result only refreshes
		// the store. With nothing stored, it runs with true, and the dialog opens when the result
		// arrives.
		if (rentPromptMessage != null) {
			showRentStyleDialog(rentPromptMessage);
		} else {
			rentPromptMessage = ConfigStore.open("house_config_info")
					.getString("field_house_rent_prompt_message");
			boolean storedMessage = rentPromptMessage != null;
			if (storedMessage) {
				showRentStyleDialog(rentPromptMessage);
			}
			presenter.fetchRentPrompt(!storedMessage);
		}
	}

	@Override
	public void saveRentPrompt(String prompt, boolean showDialog) {
		// Kept in memory and in ConfigStore, so later calls to loadRentPrompt skip the fetch in
		// this fragment and use the stored copy in new ones.
		rentPromptMessage = prompt;
		ConfigStore.open("house_config_info")
				.putString("field_house_rent_prompt_message", prompt);
		if (showDialog) {
			showRentStyleDialog(prompt);
		}
	}

	private void showRentStyleDialog(String prompt) {
		// A new holder and dialog are built on every call; the field keeps only the latest dialog,
		// so onHouseResourceChanged can dismiss it.
		HouseRentStyleViewHolder rentStyleViewHolder = new HouseRentStyleViewHolder(this);
		rentStyleViewHolder.setHintText(prompt);

		rentStyleDialog = new FullScreenTitleDialog();
		rentStyleDialog.setTitleText("出租方式");
		rentStyleDialog.setBodyView(rentStyleViewHolder.getContentView());
		rentStyleViewHolder.setData(mModelSuccess.getHouseResource());
		rentStyleDialog.show(getFragmentManager());
	}

	public void onHouseResourceChanged(int houseResource) {
		// The new rent mode is applied first, then the bed container is rebuilt and the inputs are
		// cleared, so values entered under the old mode are dropped.
		if (rentStyleDialog != null) {
			rentStyleDialog.dismiss();
		}
		mModelSuccess.setHouseResource(houseResource);
		mHolderSuccess.refreshBedContainer(houseResource, true);
		// Before resourceConfirmed is set, switching to mode 2 presets the first type value to "2"
		// and the label to "2室1卫".
		if (!resourceConfirmed && houseResource == 2) {
			//独立房间默认户型为2室1卫
			mModelSuccess.getHouseTypeEnumGroup().get(0).setValue("2");
			mHolderSuccess.houseRoomTypeTextView.setText("2室1卫");
		}
		mHolderSuccess.clearInputs();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; request 100 carries the room list, and 1200 carries the
		// result of the Flutter bed page.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 100) {
				ArrayList<HouseBedRoomInfo> list = (ArrayList<HouseBedRoomInfo>) data.getSerializableExtra("room_list_data_extra_name");
				mHolderSuccess.setRoomInfoList(list);
			} else if (requestCode == 1200 && data != null) {
				//bedInfo 通知
				HashMap<String, ArrayList<Map>> bedInfos = (HashMap<String, ArrayList<Map>>) data.getSerializableExtra("_flutter_result_");
				// The Flutter result is a map whose "houseBedInfos" list of maps is turned into
				// JSON and read back with Gson as HouseBedInfoViewModel objects, matching the keys
				// written in sendBedInfoToFlutter.
				if (bedInfos != null && bedInfos.size() > 0 && bedInfos.containsKey("houseBedInfos")) {
					String json = StringUtils2.toJson(bedInfos.get("houseBedInfos"));
					Log.d("=====", json);
					Type listType = new TypeToken<List<HouseBedInfoViewModel>>() {
					}.getType();
					List<HouseBedInfoViewModel> backData = JsonUtils.getGson().fromJson(json, listType);
					// The type and state recorded at launch tell the holder how to apply the beds;
					// the presenter is then restarted and the stepper state refreshed through
					// notifyHolderHidden.
					mHolderSuccess.setBedInfos(backData, bedInfoType, bedInfoState);
					presenter.start();
					notifyHolderHidden();
				}
			}
		}
	}

}
