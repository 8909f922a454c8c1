/*
 * Builds and drives a list of sort options for a search result screen: each entry of
 * sortConditions becomes a row with a label and a tick icon, separated by thin dividers, inside a
 * container from the inflated layout. The row whose value string matches currentOrderValue is
 * drawn in the selected style, or the first entry when that value is zero or less, and the
 * distance-ascending row with its divider is shown or hidden from isShowDistance. Tapping a row
 * parses its value to an int and reports it with the label to the OnFilterSelectedListener, while
 * tapping the background asks that listener to close the filter. Rows are rebuilt only in
 * onCreateView, so data passed through the setters before then shapes the list, while later setter
 * calls only restyle and show or hide existing rows. Each method except the super$ ones first
 * checks the static $flashChange and, when it is set, hands the call to it and skips its own body.
 */
package com.syvero.hotel.business.product.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.villa.activity.VillaListByThemeActivity;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.DensityUtils2;
import unnamed.UnitListActionStats;
import app.calendar.AppConfigManager;
import unnamed.OnFilterSelectedListener;
import unnamed.VillaThemeTracker;

/**
 * Implements View.OnClickListener, but the fragment's own onClick only runs the tracing hooks; row
 * and background clicks are handled by the anonymous listeners created in getSortConditionItem and
 * init.
 */
@NBSInstrumented
public class OrderFilterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * When non-null, the methods of this class pass their arguments and a method signature string
     * to this object's _access$dispatch and return its result instead of running their own code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7359805149578625602L;
    public NBSTraceUnit _nbs_trace;
    /**
     * The activity received in onAttach; the views built in getSortConditionItem and
     * generateDividerView are created with it, so those must run after attachment.
     */
    public Context myContext;
    /**
     * Whether the distance-ascending row is visible; reapplied by setShowDistanceOrNot on each
     * refreshOrderView.
     */
    private boolean isShowDistance;
    /**
     * Row containers, one per sort item, index-aligned with sortItemTextViews and
     * sortItemImageViews because getSortConditionItem appends to all three together;
     * refreshOrderView relies on the same index picking the matching label and tick.
     */
    public List<LinearLayout> sortItemContainerViews = new ArrayList();

    public List<TextView> sortItemTextViews;

    public List<ImageView> sortItemImageViews;

    /**
     * Inflated once and kept across view re-creation, so init runs only on the first onCreateView.
     */
    private View rootView;

    /**
     * Holds the generated rows and dividers; emptied and refilled by generateAllConditionViews.
     */
    private LinearLayout sortFilterContainer;

    private OnFilterSelectedListener onFilterSlectedInterface;
    /**
     * Sort options to render; read only when generateAllConditionViews runs from onCreateView.
     */
    public SearchUnitFilterGroup sortConditions;
    /**
     * Selected sort value; zero or less means the row of defaultSortFilterItem is highlighted
     * instead.
     */
    private int currentOrderValue;
    private UnitListActionStats unitListActionStats;
    /**
     * First item of sortConditions from the latest build, used as the fallback selection.
     */
    private SearchUnitSelection defaultSortFilterItem;
    /**
     * Divider after the distance row; starts as the layout's view found in init and is replaced in
     * generateDividerView when a divider follows the distance row.
     */
    private View orderDistanceAsc1_Divider;
    /**
     * Row whose value equals the distance-ascending sort value, set in getSortConditionItem; while
     * it is null, setShowDistanceOrNot only records the flag.
     */
    private LinearLayout orderDistanceAsc1_Ly;

    /**
     * The three view lists start empty; they are filled only when onCreateView builds the rows.
     */
    public OrderFilterFragment() {
        this.sortItemTextViews = new ArrayList();
        this.sortItemImageViews = new ArrayList();
    }

    /**
     * Stores the logger used by the row click handler; with none set, sort clicks are not logged.
     */
    public void setUnitListActionStats(UnitListActionStats filterLogger) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("setUnitListActionStats.(Lcgq;)V", this, filterLogger);
            return;
        }
        this.unitListActionStats = filterLogger;
    }

    @Override
    public void onAttach(Activity activity) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        super.onAttach(activity);
        // Set after super.onAttach so it is available before onCreate and onCreateView build
        // anything.
        this.myContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this,  savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflaterq, ViewGroup container, Bundle savedInstanceState) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            return (View) redirectTarget._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflaterq, container, savedInstanceState);
        }
        // Start and end session calls bracket the whole view construction, with the end call
        // placed just before returning.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.syvero.hotel.business.product.filter.OrderFilterFragment", container);
        // The root view is reused across calls, so inflation, the view lookups and the background
        // listener in init happen once per fragment instance.
        if (this.rootView == null) {
            this.rootView = inflaterq.inflate(R.layout.view_search_result_filter_container, container, false);
            init();
        }
        // Rows are rebuilt on every call, so conditions stored through
        // setShowDistanceAndOrderValue appear here; refreshOrderView then applies selection and
        // distance visibility to the new rows.
        generateAllConditionViews();
        refreshOrderView();
        // A reused root view may still be attached to the container from the previous creation; a
        // view can have only one parent, so it is detached before being returned.
        if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        View view = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.syvero.hotel.business.product.filter.OrderFilterFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("onDestroyView.()V", this);
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("onDetach.()V", this);
            return;
        }
        super.onDetach();
        // Drops the references to the row views; the rows themselves stay in sortFilterContainer
        // until generateAllConditionViews clears it on the next onCreateView.
        this.sortItemContainerViews.clear();
        this.sortItemTextViews.clear();
        this.sortItemImageViews.clear();
    }

    /**
     * Installs a touch listener that returns true for every event, so the view consumes all
     * touches itself and they are not handed on as unhandled to its parent.
     */
    private void clearDispatchTouchToParentView(View view) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("clearDispatchTouchToParentView.(Landroid/view/View;)V", this, view);
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3865666366678874573L;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                FlashChange changeQuickRedirect = $flashChange;
                if (changeQuickRedirect != null) {
                    return ((Boolean) changeQuickRedirect._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event)).booleanValue();
                }
                return true;
            }
        });
    }

    private void init() {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("init.()V", this);
            return;
        }
        // Looks up the row container and the divider kept as the initial
        // orderDistanceAsc1_Divider.
        this.sortFilterContainer = (LinearLayout) this.rootView.findViewById(R.id.llSortFilterContainer);
        this.orderDistanceAsc1_Divider = this.rootView.findViewById(R.id.orderDistanceAsc1_Divider);
        // A tap on the root view outside any row reaches this listener and asks the listener to
        // close the filter; rows carry their own click listeners, so their taps do not get here.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6288130953417291511L;

            @Override
            public void onClick(View v) {
                FlashChange redirectTarget = $flashChange;
                if (redirectTarget != null) {
                    redirectTarget._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (OrderFilterFragment.this.onFilterSlectedInterface != null) {
                    OrderFilterFragment.this.onFilterSlectedInterface.closeFilter();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Rebuilds the list in the order row, divider, row and so on, with no divider after the last
     * row; for three items it adds five views. The three view lists are cleared first so their
     * indices match the new rows.
     */
    private void generateAllConditionViews() {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("generateAllConditionViews.()V", this);
            return;
        }
        this.sortItemContainerViews.clear();
        this.sortItemTextViews.clear();
        this.sortItemImageViews.clear();
        this.sortFilterContainer.removeAllViews();
        // With no conditions or an empty list the container stays empty and defaultSortFilterItem
        // keeps its previous value.
        if (this.sortConditions != null && CollectionUtils2.isNotEmpty(this.sortConditions.items)) {
            int size = this.sortConditions.items.size();
            int i;
            for (i = 0; i < size; i++) {
                if (i == 0) {
                    this.defaultSortFilterItem = this.sortConditions.items.get(i);
                }
                this.sortFilterContainer.addView(getSortConditionItem(this.sortConditions.items.get(i), i));
                if (i != size - 1) {
                    // The divider is built from the row before it, so the divider following the
                    // distance row is the one hidden together with it.
                    this.sortFilterContainer.addView(generateDividerView(this.sortConditions.items.get(i)));
                }
            }
        }
    }

    /**
     * Builds one row: a full-width horizontal LinearLayout with 15 dp padding, holding a label and
     * a 21 by 14 dp tick image. The index is the item's position in sortConditions and is passed
     * to the click loggers.
     */
    private LinearLayout getSortConditionItem(SearchUnitSelection filterItem, final int index) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            return (LinearLayout) redirectTarget._access$dispatch("getSortConditionItem.(Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;I)Landroid/widget/LinearLayout;", this, filterItem, index);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; gravity 16 is Gravity.CENTER_VERTICAL.
        LinearLayout.LayoutParams linearContainerParam = new LinearLayout.LayoutParams(-1, -2);
        linearContainerParam.gravity = 16;
        LinearLayout orderItem = new LinearLayout(this.myContext);
        orderItem.setLayoutParams(linearContainerParam);
        int padding = DensityUtils2.dip2px(this.myContext, 15.0f);
        orderItem.setOrientation(LinearLayout.HORIZONTAL);
        orderItem.setPadding(padding, padding, padding, padding);
        TextView textView = new TextView(this.myContext);
        // Zero width with weight 1 lets the label fill the space left after the tick and its 10 dp
        // right margin, so a long label cannot push the tick out of the row.
        LinearLayout.LayoutParams textContainerParm = new LinearLayout.LayoutParams(0, -2);
        textContainerParm.weight = 1.0f;
        textContainerParm.rightMargin = DensityUtils2.dip2px(this.myContext, 10.0f);
        textView.setLayoutParams(textContainerParm);
        textView.setTextAppearance(this.myContext, R.style.txt_333_14);
        textView.setText(filterItem.label);
        ImageView filterTick = new ImageView(this.myContext);
        filterTick.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils2.dip2px(this.myContext, 21.0f), DensityUtils2.dip2px(this.myContext, 14.0f)));
        filterTick.setScaleType(ImageView.ScaleType.FIT_CENTER);
        filterTick.setImageResource(R.drawable.icon_order_filter_seleted);
        orderItem.addView(textView);
        orderItem.addView(filterTick);
        // Remember the distance row so it can be hidden when distance sorting is not available
        if (filterItem.value.equals(EnumSearchUnitSorting.ByDistanceAscending.GetValue() + "")) {
            this.orderDistanceAsc1_Ly = orderItem;
        }
        // The item is stored as the tag so the click listener and refreshOrderView read the value
        // and label back from the row.
        orderItem.setTag(filterItem);
        orderItem.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2286108671012132055L;

            @Override
            public void onClick(View v) {
                FlashChange redirectTarget = $flashChange;
                if (redirectTarget != null) {
                    redirectTarget._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                SearchUnitSelection searchUnitSelection = (SearchUnitSelection) v.getTag();
                if (searchUnitSelection != null) {
                    int i;
                    // The value string is parsed to the int sort code; a value such as "abc" makes
                    // Integer.valueOf throw, and the recommended-descending code is reported
                    // instead.
                    try {
                        i = Integer.valueOf(searchUnitSelection.value).intValue();
                    } catch (Exception e) {
                        i = EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue();
                    }
                    // Logging, the listener callback and theme tracking run in that order, each
                    // skipped on its own when its target is absent; the highlight is not changed
                    // here, only through setCurrentOrderValue.
                    if (OrderFilterFragment.this.unitListActionStats != null) {
                        OrderFilterFragment.this.unitListActionStats.logSortClick(searchUnitSelection.label, index, AppConfigManager.getInstance().getKeyword());
                    }
                    if (OrderFilterFragment.this.onFilterSlectedInterface != null) {
                        OrderFilterFragment.this.onFilterSlectedInterface.onOrderFilterResultBack(i, searchUnitSelection.label);
                    }
                    // Checks mContext, not myContext; theme tracking happens only when it is a
                    // VillaListByThemeActivity.
                    if (OrderFilterFragment.this.mContext instanceof VillaListByThemeActivity) {
                        VillaThemeTracker.trackSortClick((BaseActivity) OrderFilterFragment.this.mContext, index, searchUnitSelection.label);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Appended together so the three lists stay index-aligned.
        this.sortItemContainerViews.add(orderItem);
        this.sortItemTextViews.add(textView);
        this.sortItemImageViews.add(filterTick);
        return orderItem;
    }

    /**
     * Returns a full-width gray line one raw pixel high; the height is not converted from dp.
     */
    private View generateDividerView(SearchUnitSelection filterItem) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            return (View) redirectTarget._access$dispatch("generateDividerView.(Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;)Landroid/view/View;", this, filterItem);
        }
        int dividerHeight = 1;
        LinearLayout.LayoutParams orderViewParams = new LinearLayout.LayoutParams(-1, dividerHeight);
        View divider = new View(this.myContext);
        divider.setBackgroundResource(R.color.bg_gray);
        divider.setLayoutParams(orderViewParams);
        // When filterItem is the distance row, this divider follows it and is hidden with it. If
        // the distance row is last, no divider is built for it and the field keeps the view found
        // in init or from an earlier build.
        if (filterItem.value.equals(EnumSearchUnitSorting.ByDistanceAscending.GetValue() + "")) {
            this.orderDistanceAsc1_Divider = divider;
        }
        return divider;
    }

    /**
     * Clears every highlight, applies distance visibility, then highlights the first matching row.
     * With currentOrderValue 0 and a default item valued "3", the row valued "3" is chosen unless
     * an earlier row is valued "0"; with currentOrderValue 5 the row valued "5" is chosen. If no
     * row matches, all rows stay unselected.
     */
    private void refreshOrderView() {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("refreshOrderView.()V", this);
            return;
        }
        setAllViewUnSelected();
        setShowDistanceOrNot(this.isShowDistance);
        if (CollectionUtils2.isNotEmpty(this.sortItemContainerViews)) {
            int size = this.sortItemContainerViews.size();
            for (int i = 0; i < size; i++) {
                SearchUnitSelection filterItem = (SearchUnitSelection) this.sortItemContainerViews.get(i).getTag();
                // The default comparison applies only when no positive order value is set;
                // otherwise the row's value string must equal the decimal form of
                // currentOrderValue.
                if (this.currentOrderValue <= 0 && defaultSortFilterItem != null && filterItem.value.equals(defaultSortFilterItem.value)) {
                    changeBg(this.sortItemTextViews.get(i), this.sortItemImageViews.get(i));
                    return;
                } else if (filterItem.value.equals(this.currentOrderValue + "")) {
                    changeBg(this.sortItemTextViews.get(i), this.sortItemImageViews.get(i));
                    return;
                }
            }
        }
    }

    /**
     * Resets all rows before styling this one, so at most one row shows the orange text and
     * visible tick.
     */
    private void changeBg(TextView textView, ImageView imageView) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("changeBg.(Landroid/widget/TextView;Landroid/widget/ImageView;)V", this, textView, imageView);
            return;
        }
        setAllViewUnSelected();
        textView.setTextAppearance(this.myContext, R.style.txt_orange_14);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Ticks use INVISIBLE rather than GONE so they keep their space and labels do not shift when
     * the selection moves. The loop bound comes from sortItemContainerViews, so the text and image
     * lists must be at least as long.
     */
    private void setAllViewUnSelected() {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("setAllViewUnSelected.()V", this);
        } else if (CollectionUtils2.isNotEmpty(this.sortItemContainerViews)) {
            int size = this.sortItemContainerViews.size();
            for (int i = 0; i < size; i++) {
                this.sortItemTextViews.get(i).setTextAppearance(this.myContext, R.style.txt_333_14);
                this.sortItemImageViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Records the flag so the next refreshOrderView reapplies it, then shows or hides the distance
     * row and its divider together; GONE removes them from layout so no gap is left.
     */
    public void setShowDistanceOrNot(boolean isShow) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("setShowDistanceOrNot.(Z)V", this, isShow);
            return;
        }
        this.isShowDistance = isShow;
        if (this.orderDistanceAsc1_Ly != null) {
            if (isShow) {
                this.orderDistanceAsc1_Ly.setVisibility(View.VISIBLE);
                if (this.orderDistanceAsc1_Divider != null) {
                    this.orderDistanceAsc1_Divider.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            this.orderDistanceAsc1_Ly.setVisibility(View.GONE);
            if (this.orderDistanceAsc1_Divider != null) {
                this.orderDistanceAsc1_Divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Before the view exists only the value is stored; onCreateView applies it later through
     * refreshOrderView.
     */
    public void setCurrentOrderValue(int orderValue) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("setCurrentOrderValue.(I)V", this, orderValue);
            return;
        }
        this.currentOrderValue = orderValue;
        if (this.rootView != null) {
            refreshOrderView();
        }
    }

    /**
     * Stores all three values; when the view already exists only selection and distance visibility
     * are refreshed, and the new conditions become rows at the next onCreateView.
     */
    public void setShowDistanceAndOrderValue(SearchUnitFilterGroup conditions, boolean isShow, int orderValue) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("setShowDistanceAndOrderValue.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFilterGroup;ZI)V", this, conditions, isShow, orderValue);
            return;
        }
        this.sortConditions = conditions;
        this.isShowDistance = isShow;
        this.currentOrderValue = orderValue;
        if (this.rootView != null) {
            refreshOrderView();
        }
    }

    /**
     * The listener receives the chosen sort code and label from row taps, and closeFilter from
     * background taps.
     */
    public void setOnFilterSlectedInterface(OnFilterSelectedListener filterSlectedInterface) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("setOnFilterSlectedInterface.(Lbkr;)V", this, filterSlectedInterface);
            return;
        }
        this.onFilterSlectedInterface = filterSlectedInterface;
    }

    /**
     * Runs only the tracing and dispatcher hooks; it has no behaviour of its own.
     */
    @Override
    public void onClick(View v) {
        FlashChange redirectTarget = $flashChange;
        if (redirectTarget != null) {
            redirectTarget._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPause() {
        FlashChange changeQuickRedirect = $flashChange;
        if (changeQuickRedirect != null) {
            changeQuickRedirect._access$dispatch("onPause.()V", this);
            return;
        }
        // The session is paused with the current visibility before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    /**
     * Resume begin and end session calls surround super.onResume.
     */
    @Override
    public void onResume() {
        FlashChange changeQuickRedirect = $flashChange;
        if (changeQuickRedirect != null) {
            changeQuickRedirect._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.syvero.hotel.business.product.filter.OrderFilterFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.syvero.hotel.business.product.filter.OrderFilterFragment");
    }

    /**
     * Start session calls surround super.onStart.
     */
    @Override
    public void onStart() {
        FlashChange changeQuickRedirect = $flashChange;
        if (changeQuickRedirect != null) {
            changeQuickRedirect._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.syvero.hotel.business.product.filter.OrderFilterFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.syvero.hotel.business.product.filter.OrderFilterFragment");
    }

    /**
     * The super$ methods call the superclass lifecycle code directly, without this class's
     * redirect check or tracing calls.
     */
    @Override
    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onDestroyView() {
        super.onDestroyView();
    }

    public void super$onDetach() {
        super.onDetach();
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }
}
