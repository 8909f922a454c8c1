/*
 * Drives the results filter bar: each tab tap opens a panel in an outside container or a date
 * dialog, and label and icon looks are kept in step with the shared search state. Taps go through
 * onClick, which logs the tap, tells the presenter, and then either swaps a new panel into
 * filterPanelContainer through showFilterPanel or opens the date picker. New dates flow through
 * applyDateRange and saveDatesAndRefresh into triggerSearch, which writes them to
 * SearchConditionHolder and AppConfigManager and starts a new search from page 0.
 * refreshFilterState rebuilds the location, sort and filter labels from the holder's selection
 * list and the count from SearchSelectionManager. The Boolean tags on the label TextViews record
 * which labels are highlighted, and selectTab and applyDarkMode read them back to choose icons.
 * setLlyFilterContainer must be called before a location, sort or filter tab is tapped, and every
 * method first hands its call to $flashChange when that static field is set.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.find.v.view.SearchDateTipPopupWindowView;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import unnamed.FilterChangePresenter;
import unnamed.DateRangePickerDialog;
import unnamed.SearchSelectionManager;
import app.search.SearchConditionHolder;
import unnamed.DateRangeListener;
import unnamed.FilterContainerListener;
import unnamed.FilterConfirmListener;
import unnamed.PriceFilterPanel;
import unnamed.FilterPanel;
import unnamed.FilterPanel.FilterPanelListener;
import unnamed.SortFilterPanel;
import unnamed.DateFormatUtils;
import unnamed.CollectionUtils2;
import unnamed.DensityUtils2;
import unnamed.StringUtils2;
import app.calendar.AppConfigManager;
import unnamed.UnitListActionStats;

/**
 * Filter bar above the search results with date, sort, location and filter tabs. It shows one
 * panel at a time in the container passed to setLlyFilterContainer, and reads and writes the
 * shared SearchConditionHolder and SearchSelectionManager singletons.
 */
@NBSInstrumented
public class B_SearchResultFilterBarView extends RelativeLayout implements View.OnClickListener, DateRangeListener, FilterContainerListener, FilterPanelListener  {
    /**
     * Checked at the top of every method: when non-null, the call is handed to it with a signature
     * string and arguments, and the method returns without running its own body (or returns its
     * result cast to the declared type).
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6618059555545051062L;
    private ImageView clearIcon;
    /**
     * 位置
     */
    private FrameLayout priceContainer;

    /**
     * 排序
     */
    private LinearLayout sortContainer;


    /**
     * 筛选
     */
    private LinearLayout filterContainer;


    /**
     * 筛选面板的容器
     */
    private B_BaseFilterView filterPanelContainer;


    /**
     * Set by setFilterDialogConfirmListener; onFilterConfirmed forwards to it only when it is
     * non-null.
     */
    private FilterConfirmListener confirmListener;
    /**
     * Stored from the constructor and cast to BaseActivity for the logger, panels and dialog, so
     * this view must be inflated with a BaseActivity context or those casts throw
     * ClassCastException.
     */
    private Context context;
    /**
     * 筛选的数量
     */
    private TextView countText;
    /**
     * Last range this view applied or showed; it can lag behind SearchConditionHolder, and
     * updateDateRange leaves it unchanged when either date is null.
     */
    private Date checkIn, checkOut;
    /**
     * Used with a null check by setStyle and notifyPresenterClosed, but the clear-icon tap calls
     * clearFilters on it directly, so it must be set before that icon can be tapped.
     */
    private FilterChangePresenter filterPresenter;
    /**
     * Index into filterIcons of the highlighted tab, with -1 meaning none; written only by
     * selectTab and read again by applyDarkMode.
     */
    private int selectedIndex = -1;
    /**
     * Read by updateDateRange and setLabelState when they choose unselected colors and icons, so
     * applyDarkMode stores it before it recolors.
     */
    public boolean darkMode = false;

    //searchParams
    private SearchConditionHolder searchParams = SearchConditionHolder.getInstance();

    //selectionManager
    private SearchSelectionManager selectionManager = SearchSelectionManager.getInstance();

    private TextView locationText;
    private TextView sortText;
    private TextView filterText;

    private ImageView locationIcon;
    private ImageView sortIcon;
    private ImageView filterIcon;
    private ImageView dateIcon;

    /**
     * Order set in f(): 0 date, 1 sort, 2 location, 3 filter; the tags arrays in selectTab and
     * applyDarkMode and the indexes given to showFilterPanel depend on this order.
     */
    private List<ImageView> filterIcons = new ArrayList<ImageView>();


    private TextView checkInText, checkOutText;
    private TextView noDateText;
    private UnitListActionStats filterLogger;

    private android.widget.LinearLayout dateRangeLayout;
    private RelativeLayout dateContainer;
    private TextView dateSeparatorText;
    private View dividerView;

    /**
     * Plain setter; the presenter receives bar-style changes, bar-click notices and clear
     * requests.
     */
    public void setFilterChangePresenterImpl(FilterChangePresenter filterPresenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFilterChangePresenterImpl.(Lbmt;)V", this, filterPresenter);
            return;
        }

        this.filterPresenter = filterPresenter;
    }

    private SearchDateTipPopupWindowView dateTipPopup;

    /**
     * Set to true by triggerSearch and otherwise changed only through setTriggerByMyself; nothing
     * in this class reads it.
     */
    private boolean triggerByMyself = false;

    public void setTriggerByMyself(boolean value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTriggerByMyself.(Z)V", this, new Boolean(value));
            return;
        }
        triggerByMyself = value;
    }

    /**
     * Only the XML inflation constructor exists, so the view is always built from a layout, and
     * its children are not bound until onFinishInflate.
     */
    public B_SearchResultFilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Views are bound in f() before g() attaches listeners, so no click can reach a null field.
     */
    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);
            return;
        }

        super.onFinishInflate();
        f();
        g();
    }

    /**
     * Binds the child views. clearIcon is found before updateClearIcon uses it, and the date views
     * are found before updateDateRange runs at the end.
     */
    private void f() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }

        priceContainer = (FrameLayout) findViewById(R.id.llyLocation);
        locationText = (TextView) findViewById(R.id.tvLocation);
        locationIcon = (ImageView) findViewById(R.id.ivLocation);
        sortContainer = (LinearLayout) findViewById(R.id.llySort);
        sortText = (TextView) findViewById(R.id.tvSort);
        sortIcon = (ImageView) findViewById(R.id.ivSort);
        filterContainer = (LinearLayout) findViewById(R.id.llFilter);
        filterText = (TextView) findViewById(R.id.tvFilter);
        filterIcon = (ImageView) findViewById(R.id.ivFilter);
        countText = (TextView) findViewById(R.id.tv_selected);
        clearIcon = (ImageView) findViewById(R.id.ivClear);
        updateClearIcon();
        // Created here once per inflation and shared with the sort panel through setFilterLogger.
        filterLogger = new UnitListActionStats((BaseActivity) context);

        dateRangeLayout = (LinearLayout) findViewById(R.id.llyDate);
        noDateText = (TextView) findViewById(R.id.tvNoDate);
        checkInText = (TextView) findViewById(R.id.tvCheckIn);
        checkOutText = (TextView) findViewById(R.id.tvCheckOut);
        dateContainer = (RelativeLayout) findViewById(R.id.rlDateHeader);
        dateIcon = (ImageView) findViewById(R.id.iv_header_date);
        dateSeparatorText = (TextView) findViewById(R.id.tvDateDivider);
        dividerView = findViewById(R.id.vDivider);
        // Added in tab order, so an index in filterIcons equals the index passed to selectTab.
        filterIcons.add(dateIcon);
        filterIcons.add(sortIcon);
        filterIcons.add(locationIcon);
        filterIcons.add(filterIcon);

        // Initialize with current searchParams date values
        updateDateRange(searchParams.getCheckInDate(), searchParams.getCheckOutDate());
    }

    /**
     * Routes taps on all five clickable areas to onClick; the count text and labels are not
     * clickable on their own.
     */
    private void g() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }

        priceContainer.setOnClickListener(this);
        sortContainer.setOnClickListener(this);
        filterContainer.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        dateContainer.setOnClickListener(this);
    }

    /**
     * 筛选栏各项的单击处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each tab first sends its position to uploadClickPosition (date 1, sort 2, location 3,
        // filter 4) and calls notifyPresenterClosed before it opens anything.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v == priceContainer) {
            uploadClickPosition(priceContainer, 3);
            notifyPresenterClosed();
            filterLogger.logLocationClick(AppConfigManager.getInstance().getSearchKeyword());
            // A new panel is built on every tap, even when the tap only closes the open panel; the
            // tag 2 matches the location slot in filterIcons.
            PriceFilterPanel filterPanel = new PriceFilterPanel((BaseActivity) context);
            filterPanel.setListener(this);
            filterPanel.getView().setTag(2);
            showFilterPanel(filterPanel.getView(), 2);
        } else if (v == sortContainer) {
            uploadClickPosition(sortContainer, 2);
            filterLogger.logSortClick(AppConfigManager.getInstance().getSearchKeyword());
            notifyPresenterClosed();
            SortFilterPanel filterPanel = new SortFilterPanel((BaseActivity) context);
            filterPanel.setListener(this);
            filterPanel.setFilterLogger(filterLogger);
            filterPanel.getView().setTag(1);
            showFilterPanel(filterPanel.getView(), 1);
        } else if (v == filterContainer) {
            uploadClickPosition(filterContainer, 4);
            filterLogger.logFilterClick(AppConfigManager.getInstance().getSearchKeyword());
            notifyPresenterClosed();
            FilterPanel filterPanel = new FilterPanel((BaseActivity) context, false);
            // The filter panel gets this view as both its container listener and its panel
            // listener, so its close and confirm events come back to onDismissFilterContainer and
            // onFilterConfirmed.
            filterPanel.setFilterContainerListener((FilterContainerListener) this);
            filterPanel.setFilterPanelListener(this);
            filterPanel.getView().setTag(3);
            showFilterPanel(filterPanel.getView(), 3);
        } else if (v == clearIcon) {
            // Style is set to false first, but onDismissFilterContainer then sets it to true when
            // a presenter is present, so the bar ends in the true style before clearFilters runs.
            setStyle(false);
            notifyPresenterClosed();
            onDismissFilterContainer();
            this.filterPresenter.clearFilters();
        } else if (v == dateContainer) {
            uploadClickPosition(dateContainer, 1);
            // Any open panel is closed and all tabs are cleared before the dialog opens, because
            // the date tab has no panel slot.
            notifyPresenterClosed();
            onDismissFilterContainer();
            selectTab(-1);
            filterLogger.logDateClick(AppConfigManager.getInstance().getSearchKeyword());
            showDatePicker();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds a JSON object whose "position" is "1-" plus the tab number, for example "1-3" for the
     * location tab, and uploads it against the tapped view; any exception is printed and dropped
     * so the tap still goes on.
     */
    private void uploadClickPosition(View view, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;I)V", this, view, new Integer(position));
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put("position", "1-" + position);
            TAVOpenApi.uploadCustomText(view, object, "uniquekey");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggles panels: when the container is closed it is shown and the panel is added; when it is
     * open with a panel of the same tag, the container closes; otherwise the old panel is
     * replaced. For example, tapping sort twice opens and then closes it, and tapping sort then
     * filter swaps the panels.
     */
    private void showFilterPanel(View panel, int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/view/View;I)V", this, panel, new Integer(index));
            return;
        }

        if (!filterPanelContainer.isShowing()) {
            filterPanelContainer.show();
            selectTab(index);
            setStyle(false);
        } else {
            // Only the first child is checked because this method always clears the container
            // before it adds one panel.
            Object filterPanelTag = filterPanelContainer.getChildAt(0).getTag();
            Object currentPanelTag = panel.getTag();
            // The tags are compared by reference. This matches because setTag(int) autoboxes
            // through Integer.valueOf, which returns the same object for values from -128 to 127.
            if (filterPanelTag == currentPanelTag) {
                onDismissFilterContainer();
                return;
            }
        }
        // Runs again after the branch above so that switching from one open panel to another moves
        // the highlight.
        selectTab(index);
        filterPanelContainer.removeAllViews();
        // Fills the whole container; the panel views are added with no layout params of their own.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        filterPanelContainer.addView(panel, params);
    }

    /**
     * Passes the flag to the presenter only when one is set; the panel open path sends false, and
     * dismissal sends true.
     */
    private void setStyle(boolean open) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStyle.(Z)V", this, new Boolean(open));
            return;
        }

        if (filterPresenter != null) {
            filterPresenter.setFilterBarStyle(open);
        }
    }

    /**
     * Opens the picker on the dates held in SearchConditionHolder, not on the checkIn and checkOut
     * fields, and registers this view as the DateRangeListener.
     */
    public void showDatePicker() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        Date date1 = searchParams.getCheckInDate();
        Date date2 = searchParams.getCheckOutDate();
        DateRangePickerDialog dialog = new DateRangePickerDialog((BaseActivity) context,
                0, 2131493436, date1, date2);
        dialog.setDateRangeListener(this);
        dialog.show();
    }

    //更新清空图标
    public void updateClearIcon() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }

        // The clear icon image reflects only SearchConditionHolder, so call this again after selections
        // change.
        if (this.searchParams.hasFilterSelection()) {
            this.clearIcon.setImageResource(2131232168);
        } else {
            this.clearIcon.setImageResource(2131232167);
        }
    }

    public Date getCheckIn() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("getCheckIn.()Ljava/util/Date;", this);
        }

        // May differ from the holder's check-in after updateDateRange or applyDateRange receive
        // dates that are not saved.
        return checkIn;
    }

    public Date getCheckOut() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Date) change._access$dispatch("getCheckOut.()Ljava/util/Date;", this);
        }

        // Same as getCheckIn, for the check-out field.
        return checkOut;
    }

    /**
     * Only changes the display and the cached fields; it saves nothing and starts no search. Both
     * dates format as month and day, for example March 5 becomes "03.05".
     */
    @Override
    public void updateDateRange(Date checkInDate, Date checkOutDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;)V", this, checkInDate, checkOutDate);
            return;
        }

        if (checkInDate != null && checkOutDate != null) {
            dateRangeLayout.setVisibility(VISIBLE);
            noDateText.setVisibility(GONE);
            checkIn = checkInDate;
            checkOut = checkOutDate;
            String checkInStr = DateFormatUtils.format(checkInDate, "MM.dd");
            String checkOutStr = DateFormatUtils.format(checkOutDate, "MM.dd");
            // Formatting with "%s" passes the string through unchanged.
            checkInText.setText(String.format("%s", checkInStr));
            checkOutText.setText(String.format("%s", checkOutStr));
            checkOutText.setTextColor(-27067);
            checkInText.setTextColor(-27067);
            dateSeparatorText.setTextColor(-27067);
            dateIcon.setImageResource(2131231931);
        } else {
            // With a null date the old checkIn and checkOut stay cached; only the views switch to
            // the no-date text.
            dateRangeLayout.setVisibility(GONE);
            noDateText.setVisibility(VISIBLE);
            if (darkMode) {
                dateIcon.setImageResource(2131231929);
            } else {
                dateIcon.setImageResource(2131231927);
            }
        }
    }

    /**
     * Saves and searches only when the range really changes: with the holder at 03.05–03.07, the
     * same range does nothing and 03.06–03.07 searches. Date.equals compares milliseconds, so the
     * same day at another time counts as a change.
     */
    @Override
    public void applyDateRange(Date checkInDate, Date checkOutDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/Date;Ljava/util/Date;)V", this, checkInDate, checkOutDate);
            return;
        }

        Date oldCheckIn = searchParams.getCheckInDate();
        Date oldCheckOut = searchParams.getCheckOutDate();

        // This checks the view's cached fields, not the holder, so a null range is ignored until a
        // full range has been cached.
        boolean isDatesInitialized = checkIn != null && checkOut != null;
        boolean isNewDatesValid = checkInDate != null && checkOutDate != null;

        if (!isDatesInitialized && !isNewDatesValid) {
            return;
        }

        if (checkInDate != null && checkOutDate != null) {
            checkIn = checkInDate;
            checkOut = checkOutDate;

            // With no full range in the holder yet, any full new range is saved and searched.
            if (oldCheckIn != null && oldCheckOut != null) {
                boolean dateChanged = !oldCheckIn.equals(checkInDate) || !oldCheckOut.equals(checkOutDate);
                if (dateChanged) {
                    saveDatesAndRefresh(checkInDate, checkOutDate);
                }
            } else {
                saveDatesAndRefresh(checkInDate, checkOutDate);
            }
        } else {
            // A partial or null range is cached and saved as is, and a search runs even though one
            // date may be null.
            checkIn = checkInDate;
            checkOut = checkOutDate;
            saveDatesAndRefresh(checkInDate, checkOutDate);
        }
    }

    /**
     * Holder dates are written before triggerSearch, which reads them back from the holder rather
     * than from these parameters.
     */
    private void saveDatesAndRefresh(Date checkInDate, Date checkOutDate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Ljava/util/Date;Ljava/util/Date;)V", this, checkInDate, checkOutDate);
            return;
        }

        searchParams.setCheckInDate(checkInDate);
        searchParams.setCheckOutDate(checkOutDate);
        triggerSearch();
    }

    /**
     * Recolors every label, then picks icons. In dark mode they come from the label tags alone,
     * and in light mode from the same loop as selectTab with the current selectedIndex.
     */
    @Override
    public void applyDarkMode(boolean darkMode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(darkMode));
            return;
        }

        this.setBackgroundColor(darkMode ? 0 : -1);
        this.darkMode = darkMode;
        setTextColorByState(noDateText, darkMode);
        setTextColorByState(checkInText, darkMode);
        setTextColorByState(dateSeparatorText, darkMode);
        setTextColorByState(checkOutText, darkMode);
        setTextColorByState(locationText, darkMode);
        setTextColorByState(sortText, darkMode);
        setTextColorByState(filterText, darkMode);
        // the date texts always keep the red color regardless of dark mode
        checkOutText.setTextColor(-27067);
        checkInText.setTextColor(-27067);
        dateSeparatorText.setTextColor(-27067);
        dividerView.setBackgroundColor(darkMode ? 1291845631 : 0);

        // A null tag means the label has not gone through setLabelState yet, and is read as not
        // selected. Any non-Boolean tag would throw on the cast.
        boolean locationTag = false;
        if (locationText.getTag() != null) {
            locationTag = (boolean) locationText.getTag();
        }

        boolean filterTag = false;
        if (filterText.getTag() != null) {
            filterTag = (boolean) filterText.getTag();
        }

        // The date counts as set whenever the no-date text is hidden, which updateDateRange does
        // only for a full range.
        boolean dateTag = noDateText.getVisibility() != VISIBLE;
        if (darkMode) {
            locationIcon.setImageResource(locationTag ? 2131231931 : 2131231929);
            filterIcon.setImageResource(filterTag ? 2131231931 : 2131231929);
            sortIcon.setImageResource(2131231931);
            dateIcon.setImageResource(dateTag ? 2131231931 : 2131231929);
        } else {
            // Date and sort always use the highlighted variant; location and filter follow their
            // tags, matching filterIcons order.
            boolean[] tags = {true, true, locationTag, filterTag};
            for (int i = 0; i < filterIcons.size(); i++) {
                if (i == selectedIndex) {
                    filterIcons.get(i).setImageResource(tags[i] ? 2131231932 : 2131231928);
                } else if ((i != 0 || selectedIndex != -1 || checkIn != null ||
                        checkOut != null) && noDateText.getVisibility() != VISIBLE) {
                    filterIcons.get(i).setImageResource(tags[i] ? 2131231931 : 2131231927);
                }
            }
        }
    }

    /**
     * A true Boolean tag keeps the highlight color in either mode; otherwise the color follows the
     * darkMode argument.
     */
    private void setTextColorByState(TextView view, boolean darkMode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/TextView;Z)V", this, view, new Boolean(darkMode));
            return;
        }

        boolean tag = false;
        if (view.getTag() != null) {
            tag = (boolean) view.getTag();
        }
        if (tag) {
            view.setTextColor(-27067);
        } else {
            view.setTextColor(darkMode ? -1 : -16777216);
        }
    }


    /**
     * Draws the selected tab with one icon pair and the others with the normal pair, with tags
     * choosing inside each pair. For example, selectTab(2) with a range shown gives the location
     * icon its selected look and resets the rest.
     */
    public void selectTab(int index) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(index));
            return;
        }

        selectedIndex = index;
        boolean locationTag = false;
        if (locationText.getTag() != null) {
            locationTag = (boolean) locationText.getTag();
        }

        boolean filterTag = false;
        if (filterText.getTag() != null) {
            filterTag = (boolean) filterText.getTag();
        }

        // Sort is treated as always highlighted, which agrees with updateSortLabel, since every
        // branch there marks the sort label true.
        boolean tags[] = {true, true, locationTag, filterTag};
        for (int i = 0; i < filterIcons.size(); i++) {
            if (i == selectedIndex) {
                filterIcons.get(i).setImageResource(tags[i] ? 2131231932 : 2131231928);
            } else if ((i != 0 || selectedIndex != -1 || checkIn != null ||
                    checkOut != null) && noDateText.getVisibility() != VISIBLE) {
                filterIcons.get(i).setImageResource(tags[i] ? 2131231931 : 2131231927);
            }
        }
    }

    /**
     * 触发搜索.
     */
    public void triggerSearch() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }

        // Adds the holder's current dates to its selection list and copies them into
        // AppConfigManager before the search, so both places carry one range.
        triggerByMyself = true;
        List<SearchUnitSelection> selections = searchParams.getSelections();
        Date checkIn = searchParams.getCheckInDate();
        Date checkOut = searchParams.getCheckOutDate();
        // Adds the current dates to the selection list in SearchConditionHolder, then stores them in the
        // keyword manager so both places hold the same range.
        SearchUnitSelection.addCheckInDateSelection(selections, checkIn);
        SearchUnitSelection.addCheckOutDateSelection(selections, checkOut);
        AppConfigManager.getInstance().setCheckInDate(checkIn);
        AppConfigManager.getInstance().setCheckOutDate(checkOut);
        AppConfigManager.getInstance().saveDates();
        // The page index is reset so the new dates load results from the first page.
        searchParams.setPageIndex(0);
        searchParams.search((BaseActivity) context, 0, true, true);
    }

    /**
     * updateFilterCount runs after refreshAllLabels, so its highlight on the filter label
     * overrides updateFilterLabel's. For example, a manager count of 2 with no Filter-group entry
     * still shows the label highlighted with "2".
     */
    @Override
    public void refreshFilterState() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        List<SearchUnitSelection> selections = this.searchParams.getSelections();
        refreshAllLabels(selections);
        // The count comes from SearchSelectionManager. The labels come from the SearchConditionHolder
        // selection list.
        updateFilterCount(this.selectionManager.getFilterCount());
    }

    /**
     * A positive count shows the number and highlights the filter label, leaving its text as it
     * is; zero or less hides the number and resets the text.
     */
    private void updateFilterCount(int filterCount) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(I)V", this, new Integer(filterCount));
            return;
        }

        if (filterCount > 0) {
            countText.setVisibility(VISIBLE);
            countText.setText(String.valueOf(filterCount));
            setLabelState(filterIcon, filterText, true);
        } else {
            filterText.setText("筛选");
            countText.setVisibility(GONE);
            setLabelState(filterIcon, filterText, false);
        }
    }

    /**
     * Each label reads the same list on its own; a null or empty list resets location and filter
     * and shows the default sort text.
     */
    public void refreshAllLabels(List<SearchUnitSelection> selections) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, selections);
            return;
        }

        updateLocationLabel(selections);
        updateSortLabel(selections);
        updateFilterLabel(selections);
    }

    /**
     * Falls back to the default location string when the list is empty, no location selection is
     * found, or its label is empty; requestLayout follows because the new text may change the
     * width.
     */
    private void updateLocationLabel(List<SearchUnitSelection> selections) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/List;)V", this, selections);
            return;
        }

        if (CollectionUtils2.isNotEmpty(selections)) {
            SearchUnitSelection selecatedLocation = SearchSelectionManager.getInstance().getLocationSelection(selections);
            if (selecatedLocation != null && StringUtils2.isNotEmpty(selecatedLocation.label)) {
                locationText.setText(selecatedLocation.label);
                setLabelState(locationIcon, locationText, true);
            } else {
                locationText.setText(getResources().getString(2131690446));
                setLabelState(locationIcon, locationText, false);
            }
        } else {
            locationText.setText(getResources().getString(2131690446));
            setLabelState(locationIcon, locationText, false);
        }
        locationText.requestLayout();
    }

    /**
     * Stores hasSelection as the TextView tag, which selectTab, applyDarkMode and
     * setTextColorByState read back; unselected colors depend on darkMode at the time of the call.
     */
    private void setLabelState(ImageView icon, TextView text, boolean hasSelection) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/ImageView;Landroid/widget/TextView;Z)V", this, icon, text, new Boolean(hasSelection));
            return;
        }

        text.setTag(hasSelection);
        if (hasSelection) {
            text.setTextColor(-27067);
            icon.setImageResource(2131231931);
        } else {
            if (!darkMode) {
                text.setTextColor(0xFF000000);
                icon.setImageResource(2131231927);
            } else {
                text.setTextColor(0xFFFFFFFF);
                icon.setImageResource(2131231929);
            }
        }
    }

    /**
     * Shows the first Sort-group label only when that group is present, the sort value is not
     * recommended-descending, and the value is either not distance-ascending or a DISTANCE label
     * is also selected. Otherwise it shows the default sort string.
     */
    private void updateSortLabel(List<SearchUnitSelection> selections) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Ljava/util/List;)V", this, selections);
            return;
        }

        if (CollectionUtils2.isNotEmpty(selections)) {
            List<SearchUnitSelection> selectionList = SearchUnitSelection.getSelectionByGType(selections, EnumSearchFilterGroupType.Sort.type);
            int sortGType = SearchUnitSelection.getSortTypeSelectionValue(selections);
            if (CollectionUtils2.isNotEmpty(selectionList) && (SearchUnitSelection.hasSelectionByType(selections, EnumSearchLabelType.DISTANCE.type)
                    || sortGType != EnumSearchUnitSorting.ByDistanceAscending.GetValue())
                    && sortGType != EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue()) {
                sortText.setText(selectionList.get(0).label);
                setLabelState(sortIcon, sortText, true);
            } else {
                sortText.setText(context.getString(2131691400));
                setLabelState(sortIcon, sortText, true);
            }
        } else {
            sortText.setText(context.getString(2131691400));
            setLabelState(sortIcon, sortText, true);
        }
    }

    /**
     * Highlights the filter label only when the list has at least one Filter-group selection.
     */
    private void updateFilterLabel(List<SearchUnitSelection> selections) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Ljava/util/List;)V", this, selections);
            return;
        }

        if (CollectionUtils2.isNotEmpty(selections)) {
            List<SearchUnitSelection> selectionList = SearchUnitSelection.getSelectionByGType(selections, EnumSearchFilterGroupType.Filter.type);
            if (CollectionUtils2.isNotEmpty(selectionList)) {
                setLabelState(filterIcon, filterText, true);
            } else {
                setLabelState(filterIcon, filterText, false);
            }
        } else {
            setLabelState(filterIcon, filterText, false);
        }
    }


    /**
     * Must be called before a location, sort or filter tab is tapped, since showFilterPanel uses
     * this container without a null check.
     */
    public void setLlyFilterContainer(B_BaseFilterView filterPanelContainer) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLlyFilterContainer.(Lcom/syvero/hotel/business/product/search_b/searchResult/view/B_BaseFilterView;)V", this, filterPanelContainer);
            return;
        }

        this.filterPanelContainer = filterPanelContainer;
    }


    /**
     * Sends onFilterBarClick to the presenter when there is one; every tab tap calls it before its
     * panel or dialog opens.
     */
    private void notifyPresenterClosed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }

        if (filterPresenter != null) {
            filterPresenter.onFilterBarClick();
        }
    }

    public void setFilterDialogConfirmListener(FilterConfirmListener confirmListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFilterDialogConfirmListener.(Lboe;)V", this, confirmListener);
            return;
        }

        this.confirmListener = confirmListener;
    }


    /**
     * Called back by the filter panel; it is ignored when no confirm listener has been set.
     */
    @Override
    public void onFilterConfirmed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }


    /**
     * Safe to call before a container is set: dismissal and clearing the tab highlight are
     * skipped, and only the presenter style is reset.
     */
    @Override
    public void onDismissFilterContainer() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDismissFilterContainer.()V", this);
            return;
        }

        if (filterPanelContainer != null) {
            filterPanelContainer.dismiss();
            selectTab(-1);
        }
        if (filterPresenter != null) {
            filterPresenter.setFilterBarStyle(true);
        }
    }


    /**
     * The check runs when the 300 ms delay ends, not at call time, so a range shown in between
     * stops the tip; a null or empty tip is never shown.
     */
    public void setNoDateTipPopupWindow(final String tip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNoDateTipPopupWindow.(Ljava/lang/String;)V", this, tip);
            return;
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noDateText.getVisibility() == VISIBLE && dateRangeLayout.getVisibility() != VISIBLE) {
                    if (StringUtils2.isNotEmpty(tip)) {
                        showDateTipPopup(tip);
                    }
                }
            }
        }, 300);
    }

    /**
     * Reuses one lazily built popup; while it is showing, a new tip is ignored rather than
     * replacing the text. It is anchored to the no-date text with 8 dp and 2 dp offsets and closes
     * after 3000 ms.
     */
    private void showDateTipPopup(String tip) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, tip);
            return;
        }

        if (dateTipPopup == null) {
            dateTipPopup = new SearchDateTipPopupWindowView(context);
        }

        if (dateTipPopup.isShowing()) {
            return;
        }

        dateTipPopup.setTipText(tip);
        TextView popupTextView = dateTipPopup.getTextView();
        // The size, background and padding are set again on every show, on the popup's own
        // TextView.
        popupTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        popupTextView.setBackgroundResource(2131231311);
        popupTextView.setPadding(DensityUtils2.dp2px(10), DensityUtils2.dp2px(3), DensityUtils2.dp2px(10), DensityUtils2.dp2px(3));
        TextView ancor = noDateText;
        if (ancor != null) {
            dateTipPopup.setMode(0)
                    .showAtAnchor(ancor,
                            0, DensityUtils2.dp2px(8), DensityUtils2.dp2px(2))
                    .dismissAfter(3000);
        }
    }
}
