/*
 * Runs the facility step of the house-posting flow. onCreate builds a FacilityPresenter from two
 * services and takes a HouseFacilityVo from the arguments. loadPageData shows that section, and
 * onSuccessHolderCreated applies it to the FacilityViewHolder. The next button is gated by the
 * holder's readiness check only when the section asks for extended info. submit sends either the
 * section or, when none came in, the house unit ID to the presenter, and jumpNext then opens the
 * check-in activity for that ID.
 */
package com.syvero.house.publish.post.v.fragment;

import com.syvero.house.publish.post.view.fragment.BaseHousePostFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.publishhouse.activity.valnotor.HouseCheckinActivity;

import java.io.Serializable;

import unnamed.R;
import unnamed.EventBusHelper;
import unnamed.FacilityContract;
import unnamed.FacilityPresenter;
import unnamed.FacilityViewHolder;
import unnamed.PresenterFactory;

public class HousePostFacilityFragment extends BaseHousePostFragment<FacilityViewHolder, HouseFacilityVo> implements FacilityContract.View {

    public static final long serialVersionUID = -502977403247079631L;
    private FacilityContract.Presenter presenter;

    public HousePostFacilityFragment() {
    }

    public static HousePostFacilityFragment newInstance() {
        return new HousePostFacilityFragment();
    }

    /**
     * Keeps its own reference typed as the facility contract, besides passing it to the base
     * class, so submit can call submitHouse on it.
     */
    public void setPresenter(FacilityContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.post_nav_item_facility_title));
        setPresenter(new FacilityPresenter(this, PresenterFactory.get(this, HousePostService.class), PresenterFactory.get(this, ModelService.class)));
        // Missing arguments, or a value that is not a HouseFacilityVo, leave mModelSuccess as it
        // was, which can lead submit to use the house unit ID.
        Serializable serializable = getArguments() == null ? null : getArguments().getSerializable(BASE_IN_DATA);
        if (serializable instanceof HouseFacilityVo) {
            mModelSuccess = (HouseFacilityVo) serializable;
        }
    }

    /** The section handed in by the step shows as the page's content (and so reaches the presenter). */
    @Override
    public void loadPageData() {
        setSuccessContent(mModelSuccess);
    }

    @Override
    public void onViewNextButtonClick() {
        // With extended info shown, advancing needs the holder to report the facilities ready;
        // otherwise the base step runs at once.
        if (mModelSuccess.isShowExtInfo) {
            if (mHolderSuccess.isFacilityReady()) {
                super.onViewNextButtonClick();
            }
        } else {
            super.onViewNextButtonClick();
        }
    }

    public void submit() {
        // With no section loaded, only the house unit ID goes to the presenter; both branches pass
        // the oversea flag from the step activity.
        if (mModelSuccess == null) {
            presenter.submitHouse(mHouseUnitID, HousePostStepActivity.isOversea2());
        } else {
            presenter.submitHouse(mModelSuccess, HousePostStepActivity.isOversea2());
        }
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHolderSuccess = new FacilityViewHolder(this);
        return mHolderSuccess.getRootView();
    }

    @Override
    public void onSuccessHolderCreated() {
        super.onSuccessHolderCreated();
        setModelWhenEnter(mModelSuccess);
        // Only drafts get a step counter, and the total drops from 9 to 8 when the qualification
        // step is hidden, giving for example "(4/8)".
        if (mDraftHouse) {
            String title = getString(R.string.post_nav_item_facility_title);
            if (HouseListFragment.hideQualification) {
                setTitle(title + "(4/8)");
            } else {
                setTitle(title + "(4/9)");
            }
        }
    }

    @Override
    public void jumpNext() {
        super.jumpNext();
        // The check-in activity opens after the base step handling, for the same house unit ID.
        HouseCheckinActivity.start(getActivity(), mHouseUnitID, 0);
    }

    @Override
    public void onEvent(EventBusHelper.BusEvent event) {
        super.onEvent(event);
        int tag = event.getTag();
        // Only tag 51 reloads the holder's data; every other event is handled by the base class
        // alone.
        if (tag == 51) {
            mHolderSuccess.reloadData();
        }
    }
}
