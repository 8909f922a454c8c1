package com.syvero.merchantcenter.report.v.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;

import app.ui.header.BaseViewHolder2;
import unnamed.ReportParams;

/**
 * A report screen with a header bar whose figures cover a date range: {@link #dateModel} is the
 * range (by default the last days up to yesterday) and {@link #header} what the screen's request
 * asks for over it. The page's data is asked for through {@link #loadData}, on the first show, on
 * a tap of the error page and on {@link #refresh}.
 */
public abstract class BaseDateHeaderFragment<V extends BaseViewHolder2<? extends BaseFragment, C>, C> extends StatusFragmentWithHeader<V, C> {

    public Activity activity;
    public ReportDateModel dateModel;
    public ReportParams header;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateModel = ReportDateModel.lastDays();
        header = new ReportParams(0, 0, dateModel);
    }

    public ReportDateModel getDateModel() {
        return dateModel;
    }

    /** A new date range: the header shows it and the page asks for its data over it. */
    public void setDateModel(ReportDateModel dateModel) {
        this.dateModel = dateModel;
        header = new ReportParams(header.getHouseId(), header.getCategory(), dateModel);
        updateDateHeader();
        loadData();
    }

    /** The date range changed; subclasses show it in their date header. */
    public void updateDateHeader() {
    }

    /** The figures' view is built when they first arrive; until then the page is loading. */
    @Override
    public boolean showSuccessAtOnce() {
        return false;
    }

    /** Asks for the page's data over {@link #header}. */
    public abstract void loadData();

    @Override
    public void loadPageData() {
        loadData();
    }

    public void refresh() {
        loadData();
    }
}
