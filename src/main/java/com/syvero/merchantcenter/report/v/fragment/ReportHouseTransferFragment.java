/*
 * Tab page inside ReportHouseFragment for transfer data. After the base class copies the parent's
 * house and date models, onCreate installs a ReportTransferPresenter backed by ReportService.
 * loadPageData asks it for transfer data for the current house and range, and the results go to
 * the ReportTransferView built in createSuccessView. showCheckoutDesc opens a dialog explaining
 * how checked-out orders in the chosen range are counted.
 */
package com.syvero.merchantcenter.report.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.publishhouse.fragment.HouseDescDialog;

import app.presenter.PresenterContract;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import unnamed.PresenterFactory;
import unnamed.ReportTransferItem;
import unnamed.ReportTransferPresenter;
import unnamed.ReportTransferView;
import unnamed.TransferContract;

public class ReportHouseTransferFragment extends BaseReportHouseFragment<ReportTransferView, ReportTransferItem> implements TransferContract.View {

    public static transient volatile FlashChange $flashChange;

    private TransferContract.Presenter presenter;

    public static final long serialVersionUID = 4681195953142986596L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The base onCreate must run first so that houseModel and dateModel are set before any
        // load.
        setPresenter(new ReportTransferPresenter(this, PresenterFactory.create(this, ReportService.class)));
    }

    @Override
    public void setPresenter(PresenterContract.PresenterListener view) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lbub$a;)V", this, view);
            return;
        }
        super.setPresenter(view);
        // Unlike the other pages, the parameter carries no non-null annotation. The cast still
        // requires a TransferContract.Presenter.
        presenter = (TransferContract.Presenter) view;
    }

    @Override
    public void loadPageData() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("n_.()V", this);
            return;
        }
        // Called by the base class when the date range changes, and only after onCreate has set
        // presenter.
        presenter.loadTransferData(houseModel, dateModel);

    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($flashChange != null) {
            return (android.view.View) $flashChange._access$dispatch("a_.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // Stores the holder in mHolderSuccess before returning its root view.
        mHolderSuccess = new ReportTransferView(this);
        return mHolderSuccess.getRootView();

    }

    public void showCheckoutDesc() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("f.()V", this);
            return;
        }
        // The fragment must be attached, since getActivity supplies the fragment manager. The text
        // says the count covers reservation orders in the range whose status is checked out, which
        // happens the day after the guest leaves.
        HouseDescDialog.getInstance().setTitlte("此处离店订单为：").setContent("所选日期范围内的预订订单中，状态为已离店的订单数（预订订单在客人离店次日后，状态变更为已离店）").show(getActivity().getSupportFragmentManager());
    }

    /**
     * The super$ forwarders call the superclass directly, without the hook check in the overrides
     * above.
     */
    public void super$setPresenter(PresenterContract.PresenterListener view) {
        super.setPresenter(view);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
