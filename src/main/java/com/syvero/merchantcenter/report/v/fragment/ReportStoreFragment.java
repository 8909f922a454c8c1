/*
 * Runs a store report screen on top of the date-header fragment base. onCreate gives it a
 * ReportStorePresenter built from PresenterFactory for ReportService, then reads a page status
 * from the hosting intent. loadData, which refresh also calls, does one of three things: it shows
 * the empty state at once, shows an error when the inherited header is null, or asks the presenter
 * to load content for that header. Content reaches the screen through showContent, which hands it
 * to the base class for the ReportStoreView made in createSuccessView. Every method except the
 * super$ bridges first defers to the static $flashChange hook when it is set.
 */
package com.syvero.merchantcenter.report.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

import app.presenter.PresenterContract;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import unnamed.ReportContract;
import unnamed.PresenterFactory;
import unnamed.ReportParams;
import unnamed.ReportStoreContent;
import unnamed.ReportStorePresenter;
import unnamed.ReportStoreView;

public class ReportStoreFragment extends BaseDateHeaderFragment<ReportStoreView, ReportStoreContent> implements ReportContract.View {

    /**
     * Static hook read at the top of each non-bridge method. While it is non-null, the method
     * passes itself and its arguments to _access$dispatch, returns what that gives back and skips
     * its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8058660956958469523L;

    /**
     * Hands the presenter to the base class and also keeps it in the private field that loadData
     * calls, then sets the fixed screen title.
     */
    public void setPresenter(ReportContract.Presenter presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcdu$a;)V", this, presenter);
            return;
        }
        super.setPresenter(presenter);
        this.presenter = presenter;
        setTitle("门店统计");
    }

    public static ReportStoreFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ReportStoreFragment) change._access$dispatch("g.()Lcom/syvero/merchantcenter/report/v/fragment/ReportStoreFragment;");
        }

        return new ReportStoreFragment();
    }

    /**
     * Assigned in onCreate through setPresenter; loadData calls it only after the empty and header
     * checks pass.
     */
    private ReportContract.Presenter presenter;
    private int pageStatus;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }


        super.onCreate(savedInstanceState);
        setPresenter(new ReportStorePresenter(this, PresenterFactory.create(this, ReportService.class)));
        // A missing extra reads as 0. Only a value equal to NetEnumPageStatus.success_empty.value changes
        // what loadData does.
        pageStatus = getIntent().getIntExtra("page_status", 0);
    }

    @Override
    public void loadData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("n_.()V", this);
            return;
        }


        // The checks run in this order: a page_status extra equal to the empty value wins even
        // when a header exists, and a null header gives the error state without calling the
        // presenter.
        if (pageStatus == NetEnumPageStatus.success_empty.value) {
            setPageStatus(NetEnumPageStatus.success_empty);
            return;
        }
        if (header == null) {
            setPageStatus(NetEnumPageStatus.error);
            return;
        }
        presenter.loadContent(header);
    }


    @Override
    public void setPageStatus(NetEnumPageStatus loadState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPageStatus.(Lbty;)V", this, loadState);
            return;
        }


        super.setPageStatus(loadState);
    }

    /**
     * The report parameters are not used; only the content goes to setSuccessContent.
     */
    @Override
    public void showContent(ReportParams reportParams, ReportStoreContent reportStoreContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcdf;Lccy;)V", this, reportParams, reportStoreContent);
            return;
        }


        setSuccessContent(reportStoreContent);
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("a_.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }


        // Stores the view holder in the inherited mHolderSuccess field and returns its root as the
        // success view.
        mHolderSuccess = new ReportStoreView(this);
        return mHolderSuccess.getRootView();
    }

    /**
     * Reruns loadData, so a refresh goes through the same empty and header checks.
     */
    @Override
    public void refresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }

        loadData();
    }

    /**
     * Returns null and leaves the TextView argument unused.
     */
    @Override
    public String getErrorText(final TextView textView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Landroid/widget/TextView;)Ljava/lang/String;", this, textView);
        }

        return null;
    }

    /**
     * Returns a fixed empty-state message and leaves the TextView unchanged.
     */
    @Override
    public String getEmptyText(TextView textView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.(Landroid/widget/TextView;)Ljava/lang/String;", this, textView);
        }

        return "暂无经营数据";
    }

    /**
     * The bridges call the base-class version directly, skipping this class's override and its
     * hook check.
     */
    public void super$setPresenter(PresenterContract.PresenterListener presenter) {
        super.setPresenter(presenter);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
