/*
 * Shows a vertically scrolling list of months by giving a RecyclerView a LinearLayoutManager and a
 * SimpleMonthAdapter. Each setController overload stores the controller first. An updateAdapter
 * overload then either builds the adapter from that controller and the styled attributes read in
 * the constructor, or updates the existing adapter in place. After that, adapter flags are set and
 * the adapter is attached, and two overloads also scroll to the month of the first selected day.
 * The adapter field stays null until a setController or updateAdapter call, so the getters and
 * setters that read it must come after one. As in its other methods, a non-null static
 * $flashChange takes each call in place of the method body.
 */
package com.syvero.hotel.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.Time;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.view.adapter.SimpleMonthAdapter;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import unnamed.DayPickerController;
import unnamed.DateFormatUtils;
import com.syvero.hotel.R;

/**
 * The TypedArray from obtainStyledAttributes is held for the view's lifetime and handed to the
 * adapter rather than recycled.
 */
@SuppressLint(value={"NewApi", "Recycle"})
public class DayPickerView
extends RecyclerView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7010305237246591285L;
    // Created by the first updateAdapter call and reused afterwards; it is null before that and in
    // edit mode.
    public SimpleMonthAdapter adapter;
    public Context context;
    private DayPickerController controller;
    // The last vertical scroll delta reported to the scroll listener.
    public long lastScrollY;
    private boolean pendingScroll;
    public int previousScrollOffset;
    public int scrollOffset;
    private OnScrollListener scrollListener;
    // Styled attributes from R.styleable.DayPickerView, passed to the adapter when it is built;
    // null in edit mode.
    private TypedArray styleAttributes;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DayPickerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.scrollOffset = 0;
        this.previousScrollOffset = 0;
        this.pendingScroll = false;
        // Layout previews (edit mode) skip attribute reading, the layout manager and listener
        // setup, so the view stays empty there.
        if (!this.isInEditMode()) {
            this.styleAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DayPickerView);
            // -1 is MATCH_PARENT, so the view asks to fill its parent both ways.
            this.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
            this.init(context);
        }
    }

    private void init(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // A vertical LinearLayoutManager shows one month item after another.
        this.setLayoutManager(new LinearLayoutManager(context));
        this.context = context;
        this.setUpView();
        this.scrollListener = new OnScrollListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6277537375142503819L;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onScrolled.(Landroidx/recyclerview/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Nothing is recorded while the list has no child at position 0, such as before an
                // adapter with items is attached.
                if ((SimpleMonthView) recyclerView.getChildAt(0) == null) {
                    return;
                }
                DayPickerView pickerView = DayPickerView.this;
                // dy is the change since the previous callback, not an absolute position.
                pickerView.lastScrollY = dy;
                pickerView.previousScrollOffset = pickerView.scrollOffset;
            }

            // Gives a hotfix patch access to the superclass implementation.
            public void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    private void scrollToSelection(SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> selectedDays, int year, int month) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$b;II)V", new Object[]{this, selectedDays, new Integer(year), new Integer(month)});
            return;
        }
        // Scrolls only when a first selected day exists and its year or month is past the
        // reference one, treating item 0 as the reference month.
        if (selectedDays != null && selectedDays.getFirst() != null && (selectedDays.getFirst().year > year || selectedDays.getFirst().month > month)) {
            if (selectedDays.getFirst().year > year) {
                // A later year gives, for example, reference month 10 and selected month 1 →
                // position 1 + 12 - 10 = 3; twelve is added once, whatever the gap in years.
                this.scrollToPosition(selectedDays.getFirst().month + 12 - month);
            } else {
                // Otherwise the plain month difference is the position: reference month 3 and
                // selected month 7 give 4.
                this.scrollToPosition(selectedDays.getFirst().month - month);
            }
        }
    }

    public DayPickerController getController() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (DayPickerController)flashChange._access$dispatch("getController.()Lbbu;", new Object[]{this});
        }
        return this.controller;
    }

    public SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> getSelectedDays() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (SimpleMonthAdapter.Range)flashChange._access$dispatch("getSelectedDays.()Lcom/syvero/hotel/common/view/adapter/SimpleMonthAdapter$b;", new Object[]{this});
        }
        // Needs an adapter to exist, and reads the selection straight from it.
        return this.adapter.getSelection();
    }

    public TypedArray getTypedArray() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TypedArray)flashChange._access$dispatch("getTypedArray.()Landroid/content/res/TypedArray;", new Object[]{this});
        }
        // The same TypedArray the adapter is built with.
        return this.styleAttributes;
    }

    public void setController(DayPickerController controller, Date date, Date date2, TimeZone timeZone, boolean singleSelect, boolean timeZoneMode) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setController.(Lbbu;Ljava/util/Date;Ljava/util/Date;Ljava/util/TimeZone;ZZ)V", new Object[]{this, controller, date, date2, timeZone, new Boolean(singleSelect), new Boolean(timeZoneMode)});
            return;
        }
        // The controller is stored before updateAdapter because a first call builds the adapter
        // from this field; an adapter that already exists is only updated through setRange, which
        // receives no controller.
        this.controller = controller;
        this.updateAdapter(date, date2, timeZone);
        // Flags go to the adapter that updateAdapter just built or updated, before setAdapter
        // attaches it.
        this.adapter.setGrogshop(singleSelect);
        this.adapter.setWorldwide(timeZoneMode);
        this.setAdapter(this.adapter);
    }

    public void setController(DayPickerController controller, Date date, Date date2, boolean singleSelect) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setController.(Lbbu;Ljava/util/Date;Ljava/util/Date;Z)V", new Object[]{this, controller, date, date2, new Boolean(singleSelect)});
            return;
        }
        this.controller = controller;
        this.updateAdapter(date, date2, DateFormatUtils.DEFAULT_TIME_ZONE);
        this.adapter.setGrogshop(singleSelect);
        // This overload always passes false to setWorldwide.
        this.adapter.setWorldwide(false);
        this.setAdapter(this.adapter);
    }

    public void setController(DayPickerController controller, Date date, LinkedList<Integer> linkedList, LinkedList<String> linkedList2) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setController.(Lbbu;Ljava/util/Date;Ljava/util/LinkedList;Ljava/util/LinkedList;)V", new Object[]{this, controller, date, linkedList, linkedList2});
            return;
        }
        this.controller = controller;
        // This inventory overload calls neither setGrogshop nor setWorldwide.
        this.updateAdapter(date, linkedList, linkedList2, DateFormatUtils.DEFAULT_TIME_ZONE);
        this.setAdapter(this.adapter);
    }

    public void setController(DayPickerController controller, Date date, TimeZone timeZone, LinkedList<Integer> linkedList, LinkedList<String> linkedList2, boolean timeZoneMode) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setController.(Lbbu;Ljava/util/Date;Ljava/util/TimeZone;Ljava/util/LinkedList;Ljava/util/LinkedList;Z)V", new Object[]{this, controller, date, timeZone, linkedList, linkedList2, new Boolean(timeZoneMode)});
            return;
        }
        this.controller = controller;
        this.updateAdapter(date, linkedList, linkedList2, timeZone);
        this.adapter.setWorldwide(timeZoneMode);
        this.setAdapter(this.adapter);
    }

    public void setController(DayPickerController controller, Date date, List<Integer> list, List<String> list2, Date date2, Date date3) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setController.(Lbbu;Ljava/util/Date;Ljava/util/List;Ljava/util/List;Ljava/util/Date;Ljava/util/Date;)V", new Object[]{this, controller, date, list, list2, date2, date3});
            return;
        }
        this.controller = controller;
        this.updateAdapter(date, list, list2, date2, date3, DateFormatUtils.DEFAULT_TIME_ZONE);
        this.setAdapter(this.adapter);
        // The selection and the reference time are read after the adapter has been built or
        // updated from date2 and date3.
        SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> selectedDays = this.adapter.getSelection();
        Time time = this.adapter.getNowTime();
        // A scroll is only considered when both range dates are given.
        if (date2 != null && date3 != null) {
            this.scrollToSelection(selectedDays, time.year, time.month);
        }
    }

    public void setController(DayPickerController controller, Date date, TimeZone timeZone, List<Integer> list, List<String> list2, Date date2, Date date3, boolean timeZoneMode) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setController.(Lbbu;Ljava/util/Date;Ljava/util/TimeZone;Ljava/util/List;Ljava/util/List;Ljava/util/Date;Ljava/util/Date;Z)V", new Object[]{this, controller, date, timeZone, list, list2, date2, date3, new Boolean(timeZoneMode)});
            return;
        }
        this.controller = controller;
        this.updateAdapter(date, list, list2, date2, date3, timeZone);
        this.adapter.setWorldwide(timeZoneMode);
        this.setAdapter(this.adapter);
        SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> selectedDays = this.adapter.getSelection();
        Time time = this.adapter.getNowTime();
        if (date2 != null && date3 != null) {
            this.scrollToSelection(selectedDays, time.year, time.month);
        }
    }

    public void setInventoryAndPrice(List<Integer> list, List<String> list2) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setInventoryAndPrice.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, list, list2});
            return;
        }
        // Forwards both lists to setInventory2; an adapter from an earlier setController must
        // exist.
        this.adapter.setInventory2(list, list2);
    }

    public void setMonthCount(int count) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setMonthCount.(I)V", new Object[]{this, new Integer(count)});
            return;
        }
        // Zero or negative counts are ignored; positive ones go to the adapter's setMinStay.
        if (count <= 0) return;
        this.adapter.setMinStay(count);
    }

    public void setSelectable(boolean selectable) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setSelectable.(Z)V", new Object[]{this, new Boolean(selectable)});
            return;
        }
        // Forwards the flag to setSelectable2 on the existing adapter.
        this.adapter.setSelectable2(selectable);
    }

    // timeZone is used only when the adapter is first built; an existing adapter gets just the new
    // dates through setRange.
    public void updateAdapter(Date date, Date date2, TimeZone timeZone) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/Date;Ljava/util/Date;Ljava/util/TimeZone;)V", new Object[]{this, date, date2, timeZone});
            return;
        }
        SimpleMonthAdapter simpleMonthAdapter = this.adapter;
        if (simpleMonthAdapter == null) {
            this.adapter = new SimpleMonthAdapter(this.getContext(), this.controller, this.styleAttributes, date, date2, timeZone);
        } else {
            simpleMonthAdapter.setRange(date, date2);
        }
        // Notifies in both branches so an attached adapter redraws with the new data.
        this.adapter.notifyDataSetChanged();
    }

    public void updateAdapter(Date date, LinkedList<Integer> linkedList, LinkedList<String> linkedList2, TimeZone timeZone) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/Date;Ljava/util/LinkedList;Ljava/util/LinkedList;Ljava/util/TimeZone;)V", new Object[]{this, date, linkedList, linkedList2, timeZone});
            return;
        }
        SimpleMonthAdapter simpleMonthAdapter = this.adapter;
        if (simpleMonthAdapter == null) {
            this.adapter = new SimpleMonthAdapter(this.getContext(), this.controller, this.styleAttributes, date, linkedList, linkedList2, timeZone);
        } else {
            // An existing adapter gets the date and both lists through setInventoryDate; timeZone
            // is not passed on.
            simpleMonthAdapter.setInventoryDate(date, linkedList, linkedList2);
        }
        this.adapter.notifyDataSetChanged();
    }

    public void updateAdapter(Date date, List<Integer> list, List<String> list2, Date date2, Date date3, TimeZone timeZone) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/Date;Ljava/util/List;Ljava/util/List;Ljava/util/Date;Ljava/util/Date;Ljava/util/TimeZone;)V", new Object[]{this, date, list, list2, date2, date3, timeZone});
            return;
        }
        SimpleMonthAdapter simpleMonthAdapter = this.adapter;
        if (simpleMonthAdapter == null) {
            this.adapter = new SimpleMonthAdapter(this.getContext(), this.controller, this.styleAttributes, date, list, list2, date2, date3, timeZone);
        } else {
            // As above, the range dates and lists reach an existing adapter through
            // setInventoryRange without the zone.
            simpleMonthAdapter.setInventoryRange(date, list, list2, date2, date3);
        }
        this.adapter.notifyDataSetChanged();
    }

    public void setUpView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", new Object[]{this});
            return;
        }
        // No vertical scroll bar and no fading edge are drawn.
        this.setVerticalScrollBarEnabled(false);
        this.setOnScrollListener(this.scrollListener);
        this.setFadingEdgeLength(0);
    }

}
