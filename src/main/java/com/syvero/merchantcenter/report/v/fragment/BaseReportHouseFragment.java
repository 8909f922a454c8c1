/*
 * Shared base for the tab pages hosted inside ReportHouseFragment. On creation it copies the
 * parent's house and date models and reads its own index, category and name from the
 * ReportHouseItem.Info in its arguments. When the page is shown again, or the parent pushes a
 * range through setDateModel, applyDate compares that range with the one held here. It calls the
 * subclass's loadPageData only if either end differs. Each method except the super$ forwarders
 * first hands control to the static $flashChange hook when it is set.
 */
package com.syvero.merchantcenter.report.v.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.libs.view.base.StatusFragment;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

import app.ui.header.BaseViewHolder2;
import unnamed.ReportHouseItem;

public abstract class BaseReportHouseFragment<TH extends BaseViewHolder2<? extends BaseFragment,TI>,TI> extends StatusFragment<TH, TI> {

    public static transient volatile FlashChange $flashChange;

    public ReportHouseModel houseModel;
    /**
     * Holds the range that the current data belongs to. applyDate reads it without a null check,
     * and onCreate makes it non-null by copying the parent's model.
     */
    public ReportDateModel dateModel;
    public int index;
    public int category;
    private String name;

    public static final long serialVersionUID = -2728618600996629586L;

    public int getIndex() {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("c.()I", this)).intValue();
        }
        return index;
    }

    public String getName() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("d.()Ljava/lang/String;", this);
        }
        return name;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The parent is cast without a check, so this fragment must be added as a child of
        // ReportHouseFragment.
        ReportHouseFragment io = (ReportHouseFragment) getParentFragment();
        houseModel = io.getHouseModel();
        dateModel = io.getDateModel();

        // The arguments must carry a ReportHouseItem.Info under BASE_IN_DATA. Index, category and
        // name are read once here and are not refreshed later.
        ReportHouseItem.Info info = (ReportHouseItem.Info) getArguments().getSerializable(BASE_IN_DATA);
        index = info.getIndex();
        category = info.getCategory();
        name = info.getName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onHiddenChanged.(Z)V", this, new Boolean(hidden));
            return;
        }
        super.onHiddenChanged(hidden);
        // The parent's range is re-applied only when the page becomes visible. A tab that stayed
        // hidden while the parent changed dates therefore catches up when it is shown.
        if (!hidden) {
            syncDateFromParent();
        }

    }

    /**
     * 还原日期
     */
    private void syncDateFromParent() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("f.()V", this);
            return;
        }
        // Reads the parent's current model on every call, so the tab follows whatever range the
        // parent holds at that moment.
        applyDate(((ReportHouseFragment) getParentFragment()).getDateModel());
    }

    private void applyDate(ReportDateModel dateModelOther) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.(Lcom/syvero/merchantcenter/report/m/model/ReportDateModel;)V", this, dateModelOther);
            return;
        }
        // 日期范围有变化时才重新加载
        if (dateModelOther.getLocalStartTime() != dateModel.getLocalStartTime() || dateModelOther.getLocalEndTime() != dateModel.getLocalEndTime()) {
            // Only the reference is stored, so this tab and the parent share one model object
            // afterwards.
            dateModel = dateModelOther;
            loadPageData();
        }
    }


    /**
     * Lets the parent push a new range directly, with the same change check that is used when the
     * page becomes visible.
     */
    public void setDateModel(ReportDateModel reportDateModel){
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/merchantcenter/report/m/model/ReportDateModel;)V", this, reportDateModel);
            return;
        }
        applyDate(reportDateModel);
    }

    /**
     * Calls the superclass onCreate directly, skipping the hook check in this class's override.
     * super$onHiddenChanged below does the same for onHiddenChanged.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
