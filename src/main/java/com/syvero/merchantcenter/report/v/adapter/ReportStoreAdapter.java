/*
 * Supplies rows for a recycler owned by ReportStoreFragment, where each adapter item is itself a
 * list of ReportLineWrapper entries. Each row holder is a ReportStoreViewHolder that is given the
 * adapter's shared valueLabels map when it is created.
 */
package com.syvero.merchantcenter.report.v.adapter;

import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.recycler.DecorRecyclerAdapter;
import com.syvero.merchantcenter.report.m.model.ReportLineWrapper;
import com.syvero.merchantcenter.report.v.fragment.ReportStoreFragment;

import java.util.List;
import java.util.Map;

import app.ui.header.BaseViewHolder2;
import unnamed.ReportStoreViewHolder;

public class ReportStoreAdapter extends DecorRecyclerAdapter<ReportStoreFragment, List<ReportLineWrapper>> {

    public static transient volatile FlashChange $flashChange;

    /**
     * Labels keyed by Float value. It is read at holder creation time, so it should be assigned
     * before the recycler starts creating rows.
     */
    public Map<Float, String> valueLabels;

    public static final long serialVersionUID = 3811064267267284090L;

    public ReportStoreAdapter(ReportStoreFragment e, List<List<ReportLineWrapper>> data) {
        super(e, data);
    }

    @Override
    public BaseViewHolder2<ReportStoreFragment, List<ReportLineWrapper>> createHolderView(ViewGroup parent, int viewType) {
        // When the static $flashChange hook is set, the call is routed through it and the holder
        // it returns is used instead of the one below.
        if ($flashChange != null) {
            return (BaseViewHolder2<ReportStoreFragment, List<ReportLineWrapper>>) $flashChange._access$dispatch("a.(Landroid/view/ViewGroup;I)Lbyr;", this, parent, new Integer(viewType));
        }
        return new ReportStoreViewHolder(mContainer, valueLabels);
    }
}
