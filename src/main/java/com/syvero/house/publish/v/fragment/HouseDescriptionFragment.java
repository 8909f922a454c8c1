/*
 * Page for the house's description and features. onCreate builds a description presenter from the
 * house-post and model services and registers it with the base class, which drives save and submit
 * through it. loadData fetches nothing and shows the page as loaded at once, and the view holder
 * supplies all the content.
 */
package com.syvero.house.publish.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.m.engine.ModelService;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import unnamed.HouseDescriptionContract;
import unnamed.HouseDescriptionPresenter;
import unnamed.HouseDescriptionViewHolder;
import unnamed.LoadStatus;
import unnamed.R;
import unnamed.PresenterFactory;

public class HouseDescriptionFragment extends BaseHousePostFragment<HouseDescriptionViewHolder, HouseDescriptionVo>
        implements HouseDescriptionContract.Viewer {

    /**
     * Kept alongside the base class's copy so description-specific presenter calls stay available
     * here.
     */
    private HouseDescriptionContract.Presenter presenter;

    public static HouseDescriptionFragment newInstance() {
        return new HouseDescriptionFragment();
    }

    /**
     * The base class needs the presenter for save and submit, so it is passed up before being
     * stored here.
     */
    public void setDescriptionPresenter(HouseDescriptionContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the presenter exists before initView and loadData run.
        setDescriptionPresenter(new HouseDescriptionPresenter(this, PresenterFactory.create(this, HousePostService.class), PresenterFactory.create(this, ModelService.class)));
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        getHeader().setTitle(R.string.post_nav_item_feature_title);
    }

    @Override
    protected void loadData() {
        // No fetch happens; the view holder's content shows straight away.
        showStatus(LoadStatus.success);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class uses viewHolder in initView and save, so it is assigned here before the
        // view is returned.
        viewHolder = new HouseDescriptionViewHolder(this);
        return viewHolder.getRootView();
    }
}
