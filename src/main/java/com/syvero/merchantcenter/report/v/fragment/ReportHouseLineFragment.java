/*
 * Tab page inside ReportHouseFragment that shows line data for one category. onCreate first lets
 * the base class copy the parent's models and tab info, then installs a ReportLinePresenter backed
 * by ReportService. loadPageData is called by the base class when the date range changes. It asks
 * that presenter for line data using the current dateModel, houseModel and category, and the
 * results are displayed through the ReportHouseLineView made in createSuccessView.
 */
package com.syvero.merchantcenter.report.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

import app.presenter.PresenterContract;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import unnamed.LineContract;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import unnamed.PresenterFactory;
import unnamed.ReportHouseLineView;
import unnamed.ReportLineItem;
import unnamed.ReportLinePresenter;

public class ReportHouseLineFragment extends BaseReportHouseFragment<ReportHouseLineView, ReportLineItem> implements LineContract.View {

    public static transient volatile FlashChange $flashChange;

    private LineContract.Presenter presenter;

    public static final long serialVersionUID = 3409135564746464108L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // super.onCreate must run first, because it fills dateModel, houseModel and category,
        // which loadPageData later passes on.
        setPresenter(new ReportLinePresenter(this, PresenterFactory.create(this, ReportService.class)));
    }

    @Override
    public void setPresenter(@NonNull PresenterContract.PresenterListener v) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lbub$a;)V", this, v);
            return;
        }
        super.setPresenter(v);
        // The cast means only LineContract.Presenter implementations may be passed in.
        presenter = ((LineContract.Presenter) v);
    }


    @Override
    public void loadPageData() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("n_.()V", this);
            return;
        }
        // presenter is null until onCreate installs it, so this must not run before then. category
        // selects which line data this tab asks for.
        presenter.loadLineData(dateModel, houseModel, category);
    }


    @Override
    public void setPageStatus(NetEnumPageStatus status) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPageStatus.(Lbty;)V", this, status);
            return;
        }
        // Adds nothing beyond the hook check before deferring to the superclass.
        super.setPageStatus(status);
    }


    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($flashChange != null) {
            return (android.view.View) $flashChange._access$dispatch("a_.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // Stores the holder in mHolderSuccess before returning its root view to the framework.
        mHolderSuccess = new ReportHouseLineView(this);
        return mHolderSuccess.getRootView();

    }

    /**
     * The super$ forwarders call the superclass directly, without the hook check in the overrides
     * above.
     */
    public void super$setPresenter(PresenterContract.PresenterListener v) {
        super.setPresenter(v);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$setPageStatus(NetEnumPageStatus status) {
        super.setPageStatus(status);
    }
}
