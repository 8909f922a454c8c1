/*
 * Drives the house report screen. On creation it installs a ReportHousePresenter, attaches a
 * ReportPresenterImpl built on HousePostService to it, takes the ReportHouseModel from the extras
 * and records a page event. Once the status holder exists, it sets the title from the house name
 * and asks the post helper to load. showIntroduction turns a non-null config into a "帮助" header
 * button that opens a page taken from that config. loadData asks the presenter for the house
 * report using the current house and date models. Child tab fragments read those models back
 * through getHouseModel and the parent's date model.
 */
package com.syvero.merchantcenter.report.v.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;
import com.syvero.merchantcenter.report.v.activity.ReportHouseActivity;
import com.syvero.project.modle.config.ConfigContent;

import java.io.Serializable;

import app.presenter.PresenterContract;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import tracking.EventTracker;
import unnamed.HouseContract;
import unnamed.HouseContract.Presenter;
import unnamed.IndexContract;
import unnamed.PresenterFactory;
import unnamed.ReportHouseItem;
import unnamed.ReportHousePresenter;
import unnamed.ReportHouseView;
import unnamed.ReportPresenterImpl;
import com.syvero.project.router.UrlRouter;

public class ReportHouseFragment extends BaseDateHeaderFragment<ReportHouseView, ReportHouseItem> implements IndexContract.View, HouseContract.View {

    public static transient volatile FlashChange $flashChange;

    private ReportHouseModel houseModel;


    /**
     * Static accessor for the fragment's activity, used by the anonymous click listener in
     * showHelpButton to start routing from the host activity.
     */
    public static Activity activityOf(ReportHouseFragment it) {
        if ($flashChange != null) {
            return ((Activity) $flashChange._access$dispatch("a.(Lcom/syvero/merchantcenter/report/v/fragment/ReportHouseFragment;)Landroid/app/Activity;", it));
        }
        return it.activity;
    }

    public ReportHouseModel getHouseModel() {
        if ($flashChange != null) {
            return (ReportHouseModel) $flashChange._access$dispatch("g.()Lcom/syvero/merchantcenter/report/m/model/ReportHouseModel;", this);
        }
        return houseModel;
    }

    public static ReportHouseFragment newInstance() {
        if ($flashChange != null) {
            return (ReportHouseFragment) $flashChange._access$dispatch("h.()Lcom/syvero/merchantcenter/report/v/fragment/ReportHouseFragment;");
        }
        return new ReportHouseFragment();
    }

    /**
     * Both fields are set together in setPresenter. loadData and onStatusHolderCreated use them
     * without null checks, so setPresenter must have run first.
     */
    private Presenter presenter;
    private ReportPresenterImpl housePostHelper;

    @Override
    public void setPresenter(@NonNull PresenterContract.PresenterListener v) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lbub$a;)V", this, v);
            return;
        }
        super.setPresenter(v);
        // The listener is cast to HouseContract.Presenter, so only such presenters may be passed.
        // Each call builds a new ReportPresenterImpl and hands it to the presenter.
        presenter = ((Presenter) v);
        housePostHelper = new ReportPresenterImpl(this, PresenterFactory.create(this, HousePostService.class));
        presenter.setHousePostPresenter(housePostHelper);
    }

    public static final long serialVersionUID = -4148010365621917391L;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is installed before the extras are read, so presenter and housePostHelper
        // exist by the time the status holder is created.
        setPresenter(new ReportHousePresenter(this, PresenterFactory.create(this, ReportService.class)));
        Serializable serializable = getSerializableExtra(ReportHouseActivity.inDataKey);
        // The extra is used only if it is a ReportHouseModel. Otherwise houseModel stays null, the
        // title is left unset, and loadData passes null to the presenter.
        if (serializable instanceof ReportHouseModel) {
            houseModel = (ReportHouseModel) serializable;
        }
        EventTracker.getInstance().trackPage("15", "经营概况-经营数据");
    }

    @Override
    public void onStatusHolderCreated() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("d_.()V", this);
            return;
        }
        super.onStatusHolderCreated();
        if (houseModel != null) {
            setTitle(houseModel.getHouseName());
        }
        // The right header slot is reset with nulls. A help button can appear there later through
        // showHelpButton.
        getHolderHeader().setRightTitle(null, null);
        //请求帮助按钮的配置
        housePostHelper.load(1);
    }


    public void showHelpButton(final ConfigContent config) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/project/modle/config/ConfigContent;)V", this, config);
            return;
        }
        // The listener captures config, so the page opened is the one from the config given when
        // the button was set.
        getHolderHeader().setRightButton("帮助", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;

            public static final long serialVersionUID = -1209551645733179127L;

            @Override
            public void onClick(View it) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, it);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, it,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Navigation runs after the dispatcher call. It starts UrlRouter from this
                // fragment's activity and opens the page returned by the config's static pages.
                UrlRouter.with(activityOf(ReportHouseFragment.this)).open(config.getPwaStaticPages().getHouseBusinessIntroduce190116());
            }
        });
    }

    @Override
    public void refresh() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("d.()V", this);
            return;
        }
        // Calls made before createSuccessView has set mHolderSuccess are dropped rather than
        // forwarded.
        if (mHolderSuccess != null) {
            super.refresh();
        }
    }

    @Override
    public void loadData() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("n_.()V", this);
            return;
        }
        // dateModel is the inherited field. It is passed along with houseModel as they stand at
        // call time.
        presenter.loadHouseReport(houseModel, dateModel);

    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($flashChange != null) {
            return (android.view.View) $flashChange._access$dispatch("a_.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // The holder is stored in mHolderSuccess, which refresh and updateDateHeader check before
        // acting.
        mHolderSuccess = new ReportHouseView(this);
        return mHolderSuccess.getRootView();
    }

    @Override
    public void updateDateHeader() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("f.()V", this);
            return;
        }
        // Same guard as refresh: the date header is updated only after the success view exists.
        if (mHolderSuccess != null) {
            mHolderSuccess.getDateHeader().setData(dateModel);
        }

    }

    @Override
    public void showIntroduction(int businessLicenseStatus, ConfigContent config) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(ILcom/syvero/project/modle/config/ConfigContent;)V", this, new Integer(businessLicenseStatus), config);
            return;
        }
        // The help button appears only when a config is supplied. With null, the header stays as
        // onStatusHolderCreated left it.
        if (config != null) {
            //显示帮助按钮
            showHelpButton(config);
        }

    }

    @Override
    public void onDestroy() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // The leave event is recorded after the superclass teardown has run.
        EventTracker.getInstance().track("30");
    }

    /**
     * The super$ methods below call the superclass directly without the hook check.
     * super$refreshView also skips the mHolderSuccess guard that refresh applies.
     */
    public void super$setPresenter(PresenterContract.PresenterListener v) {
        super.setPresenter(v);
    }

    public void super$refreshView() {
        super.refresh();
    }

    public void super$initView() {
        super.onStatusHolderCreated();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onDestroy() {
        super.onDestroy();
    }

}
