/*
 * Page for editing a house's details. Its data comes from the "base_in_data" argument, or else is
 * loaded by the unit id in the intent. The presenter calls back into the show*Picker methods, and
 * each picker writes the choice into data and refreshes part of the view holder. setHouseInfo sets
 * a hostTogether of 0 to 1 before the base class snapshots the data, so that default does not
 * count as an unsaved edit. A draft save then opens the description page.
 */
package com.syvero.house.publish.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.m.engine.ModelService;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.v.holder.HouseDetailsViewHolder;
import com.syvero.project.modle.AppInsntance;
import com.syvero.publishhouse.activity.HouseDescriptionActivity;
import com.syvero.publishhouse.model.response.HouseBedInfoViewModel;
import com.syvero.publishhouse.model.response.HouseDetail;

import java.util.ArrayList;
import java.util.List;

import unnamed.EnumOption;
import unnamed.HouseDetailsActions;
import unnamed.HouseDetailsContract;
import unnamed.HouseDetailsPresenter;
import unnamed.HouseTypeGroupItem;
import unnamed.LoadStatus;
import unnamed.MultiPickerDialog;
import unnamed.PickerFactory;
import unnamed.R;
import unnamed.RoomTypePickerDialog;
import unnamed.PresenterFactory;
import unnamed.SinglePickerDialog;

public class HouseDetailsFragment extends BaseHousePostFragment<HouseDetailsViewHolder, HouseDetail>
        implements HouseDetailsContract.Viewer, HouseDetailsActions.Callback {

    private HouseDetailsContract.Presenter presenter;

    /**
     * Read from the intent with default 1 and given to the view holder to adjust its layout for
     * that type.
     */
    private int resourceType;

    public static HouseDetailsFragment newInstance() {
        return new HouseDetailsFragment();
    }

    public void setDetailsPresenter(HouseDetailsContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before loadData runs, since both branches there call it.
        setDetailsPresenter(new HouseDetailsPresenter(this, PresenterFactory.create(this, HousePostService.class),
                PresenterFactory.create(this, ModelService.class)));
        // May be null; loadData then falls back to loading by unit id.
        data = (HouseDetail) getArguments().getSerializable("base_in_data");
        resourceType = getIntExtra("IN_DATA_RESOURCE", 1);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setHeaderTitle(R.string.post_nav_item_detail_title);
    }

    @Override
    protected void loadData() {
        if (data == null) {
            // With no data, the intent's unit id decides between loading from the server and
            // showing an error.
            houseUnitId = getStringExtra("IN_DATA_UNIT_ID");
            if (houseUnitId != null) {
                presenter.loadHouse(houseUnitId);
            } else {
                showStatus(LoadStatus.error);
            }
        } else {
            houseUnitId = data.getHouseUnitId();
            // The presenter gets the data and initialises before the page shows as loaded.
            // setHouseInfo then takes the baseline snapshot last.
            presenter.updateHouseInfo(data);
            presenter.initData();
            showStatus(LoadStatus.success);
            setHouseInfo(data);
        }
    }

    @Override
    public void setData(HouseDetail info) {
        super.setData(info);
        // Passes the field rather than info, so the snapshot and hostTogether default apply to
        // whatever super.setData stored.
        setHouseInfo(data);
    }

    @Override
    public void setHouseInfo(BaseHouseInfo info) {
        // Needs data non-null. When info is data, as in both calls in this class, the default of 1
        // is already in place when the snapshot JSON is taken.
        if (data.hostTogether == 0)
            data.hostTogether = 1;
        super.setHouseInfo(info);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewHolder = new HouseDetailsViewHolder(this);
        // Applied before the root view is returned, so the page first appears laid out for
        // resourceType.
        viewHolder.applyHouseType(resourceType);

        return viewHolder.getRootView();
    }

    @Override
    protected void releaseTracking() {
        super.releaseTracking();
        // Runs in both save and submit before the presenter is called, so the holder's current
        // input is stored first.
        viewHolder.saveInputValues();
    }

    @Override
    public void refreshView() {
        if (viewHolder != null)
            viewHolder.refreshFeatureAndType();
    }

    @Override
    public void onConfirm() {
        presenter.confirm();
    }

    @Override
    public void onBedInfoChanged() {
        presenter.refreshBedInfo(true);
    }

    @Override
    public void showBedTypePicker(List<EnumOption> beds) {
        MultiPickerDialog.newInstance(getString(R.string.post_house_bed_type), beds, null,
                new MultiPickerDialog.Callback<EnumOption>() {
                    @Override
                    public void onSelected(List<EnumOption> selected) {
                        // Needs at least three choices. Item 0 gives the goods id and label, item
                        // 1 the spec, limit and suitable numbers, and item 2 only its id. For
                        // example, ids "2","5","1" give HouseBedInfoViewModel(2, 5, 1). A
                        // non-numeric id throws NumberFormatException.
                        if (selected != null && selected.size() >= 3) {
                            HouseBedInfoViewModel viewModel = new HouseBedInfoViewModel(Integer.parseInt(
                                    selected.get(0).getId()), Integer.parseInt(selected.get(1).getId()),
                                    Integer.parseInt(selected.get(2).getId()));
                            viewModel.unitAmenityGoodsIDStr = selected.get(0).display;
                            viewModel.unitAmenityGoodsSpecStr = selected.get(1).display;
                            viewModel.limitNumber = selected.get(1).limitNumber;
                            viewModel.suitableNumber = selected.get(1).suitableNumber;

                            viewHolder.addBedInfo(viewModel);

                            // After the holder adds the bed, the presenter recomputes bed info.
                            presenter.refreshBedInfo(true);
                        }
                    }

                }).show(getActivity().getFragmentManager(), pageTag);
    }

    @Override
    public boolean validate(boolean showMessage) {
        return viewHolder.validateInput(showMessage);
    }

    @Override
    public void notifySuitNumberChanged() {
        if (viewHolder != null)
            viewHolder.onSuitNumberChanged();
    }

    @Override
    public void notifyGuestNumberChanged() {
        if (viewHolder != null)
            viewHolder.refreshGuestButtons();
    }

    @Override
    protected void onSaveSucceeded() {
        super.onSaveSucceeded();
        // Only draft saves reach this hook, so they go on to the description page; non-draft saves
        // use navigateToNext.
        HouseDescriptionActivity.start(this, this.houseUnitId);
    }

    public void syncOverseaFlag() {
        int overseaFlag = AppInsntance.getInstance().getUserQualificationModel().getIsOversea();
        // Only a flag of 1 counts as overseas.
        presenter.setOversea(overseaFlag == 1 ? true : false);
    }

    /**
     * Created on the first call and reused afterwards, so its option list is the one from that
     * first call.
     */
    private SinglePickerDialog picker;
    private SinglePickerDialog.OnSelectListener<EnumOption> pickerListener;

    @Override
    public void showHouseTypePicker(List<EnumOption> houseTypeList) {
        if (picker == null) {
            // Writes both the label and the numeric id into data, then refreshes the feature and
            // type area.
            pickerListener = new SinglePickerDialog.OnSelectListener<EnumOption>() {
                @Override
                public void onSelect(EnumOption selected) {
                    data.setLocalHouseTypeName(selected.display);
                    data.setEnumHouseType(Integer.parseInt(selected.getId()));
                    viewHolder.refreshFeatureAndType();
                }
            };

            picker = PickerFactory.newPicker(getString(R.string.post_house_type_select), houseTypeList, true, pickerListener);
        }

        EnumOption select = null;
        for (EnumOption obj : houseTypeList) {
            // Finds the option whose id matches the stored type; for example, type 3 matches id
            // "3".
            if (obj.getId().equals(String.valueOf(data.getEnumHouseType()))) {
                select = obj;
                break;
            }
        }

        if (select == null)
            select = new EnumOption(String.valueOf(data.getEnumHouseType()));

        // Set again on every show, so the cached picker always reports to this fragment's
        // listener.
        picker.setOnSelectListener(pickerListener);
        picker.setSelected(select);
        picker.show(getActivity().getFragmentManager());
    }

    public void dispatchUpdate() {
        presenter.requestUpdate();
    }

    @Override
    public void showRoomTypePicker(final ArrayList<HouseTypeGroupItem> typeEnumMap) {

        RoomTypePickerDialog.newInstance(getString(R.string.post_house_model_type_title), typeEnumMap,
                new RoomTypePickerDialog.Callback() {
                    @Override
                    public void onSelected(List<HouseTypeGroupItem> selected) {
                        super.onSelected(selected);
                        // Stores the whole selected group list, then refreshes only the room-type
                        // area.
                        data.setHouseTypeEnumGroup(selected);
                        viewHolder.refreshRoomType();
                    }

                }).show(getActivity()
                .getFragmentManager());
    }

    public void dispatchFinish() {
        presenter.requestFinish();
    }

    @Override
    public void showScenicFeaturePicker(List<EnumOption> leadEnumMap) {
        // Unlike the house-type picker, a new picker is built on every call.
        SinglePickerDialog picker = SinglePickerDialog.newInstance(
                getString(R.string.post_house_scenic_feature_title),
                leadEnumMap, true, new SinglePickerDialog.OnSelectListener<EnumOption>() {

                    @Override
                    public void onSelect(EnumOption entity) {
                        data.setLocalHouseFeatureName(entity.display);
                        data.setEnumScenicFeature(Integer.parseInt(entity.getId()));
                        viewHolder.refreshFeatureAndType();
                        // Besides refreshing, the chosen feature's label is shown as a prompt.
                        viewHolder.showScenicPrompt(entity.display);
                    }

                });

        // Preselects by id alone, using a fresh option built from the stored scenic feature value.
        picker.setSelected(new EnumOption(String.valueOf(data.getEnumScenicFeature())));
        picker.show(getActivity().getFragmentManager());
    }
}
