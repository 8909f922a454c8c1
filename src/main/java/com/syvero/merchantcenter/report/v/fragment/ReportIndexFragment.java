/*
 * Shows the business overview screen, which has a summary block and a paged list of house items,
 * and links out to the income, store, house and competitor screens. onCreate installs the overview
 * presenter through setPresenter, which also attaches a help-content presenter. Page loads wait
 * for the overview: loadPageData resets the presenter until setOverview has supplied one. The
 * fragment's own status frame is kept on success, and the real page status is stored in pageStatus
 * and shown inside the success holder. Every method first defers to the static $flashChange hook
 * when it is set.
 */
package com.syvero.merchantcenter.report.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.libs.view.base.StatusFragment;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;
import com.syvero.merchantcenter.report.v.activity.CompetitiveActivity;
import com.syvero.merchantcenter.report.v.activity.ReportHouseActivity;
import com.syvero.merchantcenter.report.v.activity.ReportIncomeActivity;
import com.syvero.merchantcenter.report.v.activity.ReportStoreActivity;
import com.syvero.project.modle.config.ConfigContent;

import com.syvero.project.router.UrlRouter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import unnamed.PresenterFactory;
import unnamed.ClickTracker;
import unnamed.HouseListItem;
import unnamed.HotelBriefSummary;
import unnamed.IndexContract;
import unnamed.OverviewContract;
import unnamed.ReportPresenterImpl;
import unnamed.OverviewAdapterBinder;
import unnamed.OverviewViewHolder;
import tracking.EventTracker;

public class ReportIndexFragment extends StatusFragment<OverviewViewHolder, HouseListItem> implements IndexContract.View, OverviewContract.View {
    public static transient volatile FlashChange $flashChange;
    /**
     * List presenter; load(pageIndex) fetches pages and reset() is used while no overview is
     * known.
     */
    private OverviewContract.Presenter presenter;
    private IndexContract.Presenter dataPresenter;
    /**
     * Zero-based page index computed in loadPage from the number of items shown.
     */
    private int pageIndex;
    /**
     * Last non-loading status; it is passed to the store report and to each newly created success
     * holder.
     */
    private NetEnumPageStatus pageStatus;
    /**
     * Summary data; its hotel online date is handed to every detail screen that is opened.
     */
    private HotelBriefSummary overview;

    /**
     * Presenter callbacks cross over here: renderItem goes to appendItems (which sets content and
     * checks for the end of the list), and appendItem goes to renderItems (which hands the data
     * straight to the holder). Both cast item to HouseListItem.
     */
    @Override
    public void renderItem(Object item, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/Object;I)V", this, item, new Integer(position));
            return;
        }
        appendItems((HouseListItem) item, position);
    }


    @Override
    public void appendItem(Object item, int pos) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/Object;I)V", this, item, new Integer(pos));
            return;
        }
        renderItems((HouseListItem) item, pos);
    }

    /**
     * Stores the overview presenter and attaches a new help-content presenter built on
     * HousePostService.
     */
    public void setPresenter(OverviewContract.Presenter presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcdt$a;)V", this, presenter);
            return;
        }
        super.setPresenter(presenter);
        this.presenter = presenter;
        dataPresenter = new ReportPresenterImpl(this, PresenterFactory.create(this, HousePostService.class));
        this.presenter.attach(dataPresenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Installs the presenter right after the superclass setup and records a page view.
        super.onCreate(savedInstanceState);
        setPresenter(new OverviewAdapterBinder(this, PresenterFactory.create(this, ReportService.class)));
        EventTracker.getInstance().trackPage("13", "我的-经营概况");
    }

    /**
     * Also stores the value for a success holder created later; a null overview is stored but not
     * pushed to the holder.
     */
    @Override
    public void setOverview(HotelBriefSummary overview) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcde;)V", this, overview);
            return;
        }
        this.overview = overview;
        if (mHolderSuccess != null && this.overview != null) {
            mHolderSuccess.setOverview(this.overview);
        }
    }

    @Override
    public void loadPageData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("n_.()V", this);
            return;
        }
        // Loading pages needs an overview, so the presenter is reset instead of asked for a page.
        if (overview == null) {
            presenter.reset();
            return;
        }
        presenter.load(pageIndex);
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPageStatus.(Lbty;)V", this, status);
            return;
        }
        // Once the frame shows success, later statuses other than success_empty do not change the
        // page status. A network error still raises a toast in either case.
        if (mHolderStatus.getData() != NetEnumPageStatus.success || status == NetEnumPageStatus.success_empty) {
            updateStatus(status);
        }
        if (status == NetEnumPageStatus.error_net) {
            showPresenterToast(getString(NetEnumPageStatus.error_net.descRes));
        }
    }

    /**
     * loading is ignored so a spinner never replaces the content. Any other status is saved, the
     * outer frame is set to success, and the real status is forwarded to the holder if it exists.
     */
    public void updateStatus(NetEnumPageStatus status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lbty;)V", this, status);
            return;
        }
        if (status != NetEnumPageStatus.loading) {
            pageStatus = status;
            super.setPageStatus(NetEnumPageStatus.success);
            if (mHolderSuccess != null) {
                mHolderSuccess.setPageStatus(pageStatus);
            }
        }
    }

    /**
     * Does nothing when the success view has not been created yet.
     */
    public void renderItems(HouseListItem data, int pageIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcdb;I)V", this, data, new Integer(pageIndex));
            return;
        }
        if (mHolderSuccess != null) {
            mHolderSuccess.renderItems(data, pageIndex);
        }

    }

    /**
     * Seeds the new holder with the state saved before it existed: the overview, the page status
     * and an empty first page.
     */
    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("a_.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        mHolderSuccess = new OverviewViewHolder(this);
        mHolderSuccess.setOverview(overview);
        mHolderSuccess.setPageStatus(pageStatus);
        mHolderSuccess.renderItems(null, 0);
        return mHolderSuccess.getRootView();
    }

    /**
     * For later pages an empty list or fewer than 10 items ends paging. Example: page 2 with 7
     * items sets load state 0. The first page (index 0) never ends paging here.
     */
    public void appendItems(HouseListItem data, int pageIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcdb;I)V", this, data, new Integer(pageIndex));
            return;
        }
        setSuccessContent(data, pageIndex);
        if (pageIndex > 0) {
            if (data.isListEmptyByBase() || data.getList().size() < 10) {
                mHolderSuccess.setLoadState(0);
            }
        }
    }

    /**
     * The online date is null when no overview has been received.
     */
    public void openIncomeDetail(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/view/View;)V", this, view);
            return;
        }
        ReportIncomeActivity.startFromFragment(this, getOnlineDate());
        new ClickTracker(this).onClick(view);
    }

    public void openStoreReport() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // Passes the value of the stored page status to the store report.
        ReportStoreActivity.launchFromFragment(this, getOnlineDate(), pageStatus.value);
    }

    public void loadFirstPage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        dataPresenter.load(0);
    }

    @Override
    public void showIntroduction(int index, ConfigContent config) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ILcom/syvero/project/modle/config/ConfigContent;)V", this, new Integer(index),
                    config);
            return;
        }
        // Index 0 opens the hotel introduction and 1 the house introduction; other indexes open
        // nothing.
        switch (index) {
            case 0:
                UrlRouter.with(getActivity()).open(config.getPwaStaticPages().getHotelBusinessIntroduce190116());
                return;
            case 1:
                UrlRouter.with(getActivity()).open(config.getPwaStaticPages().getHouseBusinessIntroduce190116());
                return;
            default:
        }
    }

    public void openHouseReport(ReportHouseModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/merchantcenter/report/m/model/ReportHouseModel;)V", this, model);
            return;
        }
        ReportHouseActivity.launchFromFragment(this, model, getOnlineDate());
    }

    @Nullable
    private String getOnlineDate() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("f.()Ljava/lang/String;", this);
        }
        return overview == null ? null : overview.getHotelOnlineDate();
    }

    /**
     * page is decremented first and then treated as a count. Example: 11 becomes 10, giving
     * pageIndex 1. 15 becomes 14, which ends paging. 0 becomes -1, which is not > 0, and Java's
     * truncating division gives pageIndex 0.
     */
    public void loadPage(int page) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(page));
            return;
        }
        page--;
        // Pages hold 10 items; an incomplete page means there is nothing more to load.
        if ((page % 10) > 0) {
            mHolderSuccess.setLoadState(0);
            return;
        }
        pageIndex = page / 10;
        loadPageData();
    }

    /**
     * Puts the list footer into load state 3, but only if the success holder exists.
     */
    @Override
    public void showEmptyState() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        if (mHolderSuccess != null) {
            mHolderSuccess.setLoadState(3);
        }
    }

    public void openCompetitive(ReportHouseModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/merchantcenter/report/m/model/ReportHouseModel;)V", this, model);
            return;
        }
        // The house id is turned into a string by concatenation before it is passed on.
        CompetitiveActivity.launch(getActivity(), model.getHouseId() + "", model.getHouseName());
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        // The two exit events are recorded after the superclass teardown.
        super.onDestroy();
        EventTracker.getInstance().track("26");
        EventTracker.getInstance().track("27");
    }

    /**
     * Has no behaviour of its own beyond the hook check.
     */
    public void onEmptyClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Landroid/view/View;)V", this, view);
            return;
        }
    }

    /**
     * The super$ methods bypass the hook. super$updateStatus calls the superclass setPageStatus,
     * and super$renderItem calls setSuccessContent directly.
     */
    public void super$updateStatus(NetEnumPageStatus status) {
        super.setPageStatus(status);
    }

    public void super$setPresenter(OverviewContract.Presenter presenter) {
        super.setPresenter(presenter);
    }

    public void super$renderItem(Object item, int position) {
        setSuccessContent((HouseListItem) item, position);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

    public static final long serialVersionUID = -7976164378364038781L;
}
