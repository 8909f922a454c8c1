/*
 * Shows a merchant's income detail list for a date range chosen in the inherited header, with a
 * popup that filters by income type. onCreate installs the list presenter through setPresenter,
 * which also builds and attaches a second presenter for help content. loadData hands the header,
 * the current filterType and pageIndex to the list presenter. The refresh, paging and filter paths
 * all reset or advance pageIndex before calling refresh(). The filter button in the header starts
 * disabled and is turned on when a success status arrives. Every method first checks the static
 * $flashChange hook and, when it is set, forwards the call there and skips its own body.
 */
package com.syvero.merchantcenter.report.v.fragment;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.libs.view.recycler.LoadMoreAdapter;
import com.syvero.merchantcenter.R;
import com.syvero.project.modle.config.ConfigContent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AmountFormatter;
import com.syvero.project.router.UrlRouter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import unnamed.PresenterFactory;
import unnamed.ClickTracker;
import unnamed.IncomeModel;
import unnamed.IncomeType;
import com.syvero.merchantcenter.report.m.engine.ReportService;
import unnamed.IndexContract;
import unnamed.IncomeContract;
import unnamed.ReportPresenterImpl;
import unnamed.IncomeAdapterBinder;
import unnamed.IncomeViewHolder;
import unnamed.OptionSelector;
import unnamed.OptionPickerDialog;
import com.syvero.publishhouse.basedata.FieldOption;

public class ReportIncomeFragment extends BaseDateHeaderFragment<IncomeViewHolder, IncomeModel> implements IncomeContract.View {
    /**
     * Replacement hook checked at the top of every method; while it is null each method runs its
     * own body.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Value of the selected filter option that is sent with every load; it starts as the "all"
     * type string in onCreate and is replaced by the popup's choice.
     */
    private String filterType;

    /**
     * Created on the first showFilterPopup call and reused, so later popups write into the same
     * filterType and pageIndex.
     */
    private OptionSelector.OptionSelectListener<FieldOption> filterListener;
    /**
     * Built lazily once; later calls only re-select the current option and show it again.
     */
    private OptionPickerDialog filterPopup;
    /**
     * The three options in fixed order (all, manual, system), used both to build the popup and to
     * find the current selection.
     */
    private List<FieldOption> filterItems;
    private IncomeContract.Presenter presenter;
    /**
     * Zero-based page requested from the presenter; set to 0 by refresh and filter changes and
     * derived from the item count in onPageChanged.
     */
    private int pageIndex;
    /**
     * Help-content presenter created in setPresenter; the help button asks it to load page 0.
     */
    private IndexContract.Presenter dataPresenter;
    private ClickTracker tracker;

    /**
     * The hook path may return a different instance; otherwise a plain new fragment with no
     * arguments.
     */
    public static ReportIncomeFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ReportIncomeFragment) change._access$dispatch("g.()Lcom/syvero/merchantcenter/report/v/fragment/ReportIncomeFragment;");
        }
        return new ReportIncomeFragment();
    }

    /**
     * Must run before loadData, because loadData and the help click both use the presenters set
     * here. The list presenter is given the newly built data presenter through attach.
     */
    public void setPresenter(IncomeContract.Presenter presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcds$a;)V", this, presenter);
            return;
        }
        super.setPresenter(presenter);
        this.presenter = presenter;
        dataPresenter = new ReportPresenterImpl(this, PresenterFactory.create(this, HousePostService.class));
        this.presenter.attach(dataPresenter);
    }

    /**
     * tracker is created before setPresenter so it exists before any click handler can use it. The
     * filter starts at the "all" type.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        tracker = new ClickTracker(this);
        setPresenter(new IncomeAdapterBinder(this, PresenterFactory.create(this, ReportService.class)));
        filterType = IncomeType.all.getTypeString();
        setTitle("收入明细");
    }


    /**
     * Without a date header there is nothing to query, so the page shows the error state instead
     * of calling the presenter.
     */
    @Override
    public void loadData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("n_.()V", this);
            return;
        }
        if (header == null) {
            setPageStatus(NetEnumPageStatus.error);
        } else {
            presenter.load(header, filterType, pageIndex);
        }
    }


    /**
     * Runs the enable step before the superclass handles the status, which is the point where the
     * success holder is still null.
     */
    @Override
    public void setPageStatus(NetEnumPageStatus status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lbty;)V", this, status);
            return;
        }
        // The filter button is disabled in initViews and only turned on by a success status; this
        // branch runs only while mHolderSuccess is still null.
        if (mHolderSuccess == null && status == NetEnumPageStatus.success) {
            getHolderHeader().setRightButtonEnabled(true);
        }
        super.setPageStatus(status);
    }


    /**
     * Keeps the holder in mHolderSuccess so that paging and onPageChanged can set its load state
     * later.
     */
    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("a_.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        mHolderSuccess = new IncomeViewHolder(this);
        return mHolderSuccess.getRootView();
    }

    /**
     * Restarts from the first page with the current filter.
     */
    public void onRefresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }
        pageIndex = 0;
        refresh();
    }


    /**
     * page is the number of items already shown. Example: 20 gives pageIndex 2 and a new load,
     * while 23 marks the list as fully loaded with load state 0.
     */
    public void onPageChanged(int page) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(page));
            return;
        }

        // Pages hold 10 items; an incomplete page means there is nothing more to load.
        if (page % 10 > 0) {
            mHolderSuccess.setLoadState(0);
        } else {
            pageIndex = page / 10;
            refresh();
        }
    }


    /**
     * index is ignored; the income introduction page from the config is always opened.
     */
    @Override
    public void showIntroduction(int index, ConfigContent config) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ILcom/syvero/project/modle/config/ConfigContent;)V", this, new Integer(index),
                    config);
            return;
        }
        UrlRouter.with(activity).open(config.getPwaStaticPages().getIncomeDetailIntroduce());
    }

    /**
     * Opens the filter dialog with the option that matches filterType already selected, and
     * records a click event each time.
     */
    private void showFilterPopup() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }
        tracker.track("4-筛选按钮点击");

        if (filterPopup == null) {
            filterListener = new OptionSelector.OptionSelectListener<FieldOption>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2656089455862949343L;

                // Changing the filter throws away paging: pageIndex goes back to 0 before the
                // refresh. A tracking event is recorded only for the three known type strings.
                @Override
                public void onSelected(FieldOption filterItem) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Lcpk;)V", this, filterItem);
                        return;
                    }
                    filterType = filterItem.value;
                    pageIndex = 0;
                    refresh();
                    if (filterType.equals(IncomeType.all.getTypeString())) {
                        tracker.track("4-2-全部");
                    } else if (filterType.equals(IncomeType.system.getTypeString())) {
                        tracker.track("4-3-系统订单");
                    } else if (filterType.equals(IncomeType.manual.getTypeString())) {
                        tracker.track("4-4-录入订单");
                    }

                }
            };

            // The list order here is the order the options appear in the dialog.
            filterItems = new ArrayList<FieldOption>();
            FieldOption de = new FieldOption();
            de.display = IncomeType.all.getDesc();
            de.value = IncomeType.all.getTypeString();
            filterItems.add(de);

            de = new FieldOption();
            de.display = IncomeType.manual.getDesc();
            de.value = IncomeType.manual.getTypeString();
            filterItems.add(de);

            de = new FieldOption();
            de.display = IncomeType.system.getDesc();
            de.value = IncomeType.system.getTypeString();
            filterItems.add(de);

            // The true flag and the title are passed on to the dialog as they are; the listener
            // given here is set again below.
            filterPopup = OptionPickerDialog.create("筛选", filterItems, true, filterListener);
        }

        // Looks the current filter value up among the built options so that the dialog highlights
        // the same object it displays.
        FieldOption selected = null;
        for (FieldOption item : filterItems) {
            if (item.value.equals(filterType)) {
                selected = item;
                break;
            }
        }
        // When no option matches, a separate "all" option is built; it is not one of the objects
        // in filterItems.
        if (selected == null) {
            selected = new FieldOption();
            selected.display = IncomeType.all.getDesc();
            selected.value = IncomeType.all.getTypeString();
        }
        // Installed again on every show, so the listener always refers to this fragment's tracker.
        filterPopup.setOnBackClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5000070477181652646L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                tracker.track("4-1-返回");
            }
        });

        // Re-setting the listener and the selection on each show keeps the reused dialog in step
        // with filterType.
        filterPopup.setListener(filterListener);
        filterPopup.setSelected(selected);
        filterPopup.show(getActivity().getFragmentManager());
    }


    /**
     * Builds the header controls once the status holder exists: a help icon with a click handler,
     * and a filter button whose image depends on its enabled state.
     */
    @Override
    public void onStatusHolderCreated() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d_.()V", this);
            return;
        }
        super.onStatusHolderCreated();

        TextView v = getHolderHeader().getHelpView();
        Drawable drawable = getResources().getDrawable(R.drawable.pms_center_help_gray_32px);
        v.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        v.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1623544666352651201L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Asks the data presenter for page 0 of the help content and records the click.
                dataPresenter.load(0);
                tracker.track("5-帮助按钮");
            }
        });


        // StateListDrawable uses the first state set that matches, so the disabled entry has to
        // come before the empty set, which matches every state.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{-android.R.attr.state_enabled}, getResources().getDrawable(R.drawable.pms_center_report_filter_gray_32px_unable));
        bg.addState(new int[]{}, getResources().getDrawable(R.drawable.pms_center_report_filter_gray_32px));

        getHolderHeader().setRightButton(bg, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3846126845113156653L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                showFilterPopup();
            }
        });
        // Disabled until a success status arrives in setPageStatus, so the filter cannot be opened
        // before data has loaded.
        getHolderHeader().setRightButtonEnabled(false);
    }


    /**
     * Returns the same network-error text whatever the status.
     */
    @Override
    public String getErrorButtonText(TextView emptyBtn, NetEnumPageStatus status) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.(Landroid/widget/TextView;Lbty;)Ljava/lang/String;", this, emptyBtn,
                    status);
        }
        return getString(R.string.pms_center_txt_comment_net_error);
    }


    @Override
    public String getEmptyButtonText(TextView emptyBtn) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Landroid/widget/TextView;)Ljava/lang/String;", this, emptyBtn);
        }
        return "提升收益";
    }


    @Override
    public String getEmptyText(TextView emptyView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.(Landroid/widget/TextView;)Ljava/lang/String;", this, emptyView);
        }
        return "暂无收入明细";
    }


    /**
     * In the empty-result state the button opens the promotion page from the loaded model, but
     * only when that model exists and its URL is non-empty. All other states go to the superclass
     * handling.
     */
    @Override
    public void onStatusErrorClick(NetEnumPageStatus state) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lbty;)V", this, state);
            return;
        }
        if (state == NetEnumPageStatus.success_empty) {
            if (mModelSuccess != null && AmountFormatter.isNotEmpty(mModelSuccess.getIncomePromotionH5Url())) {
                UrlRouter.with(activity).open(mModelSuccess.getIncomePromotionH5Url());
                tracker.track("6-提升收益");
            }
        } else {
            super.onStatusErrorClick(state);
        }
    }

    /**
     * The super$ methods call the superclass versions directly and skip both the hook and this
     * class's overrides.
     */
    public void super$setPageStatus(NetEnumPageStatus status) {
        super.setPageStatus(status);
    }

    public void super$setPresenter(IncomeContract.Presenter presenter) {
        super.setPresenter(presenter);
    }

    /**
     * Despite its name, this forwards to the superclass onStatusErrorClick.
     */
    public void super$onStatusButtonClick(NetEnumPageStatus state) {
        super.onStatusErrorClick(state);
    }

    /**
     * Forwards to the superclass onStatusHolderCreated.
     */
    public void super$initViews() {
        super.onStatusHolderCreated();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static final long serialVersionUID = -2886601707060443114L;
}
