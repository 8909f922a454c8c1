/*
 * Builds a vertical month calendar: an inflated header holding a year-month label and two arrow
 * images, followed by a horizontally paged CalendarPager whose pages come from
 * CalendarPagerAdapter. The constructor finds the header views first, then creates the pager and
 * adapter, then the tap detector, because initPager needs the header views. Page changes flow back
 * through a page-change listener, which updates the arrow images, the stored currentPosition and
 * the label. The setters push selection, status and mode data into the adapter and move the pager
 * around the change, while the holiday map goes to shared static state in DateCalendarUtils. Most
 * methods first hand the call to $flashChange when that field is set and then skip their own body.
 */
package com.syvero.hotel.common.widget.unitCalendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.view.ViewPagerEx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.filtercalendar.DateCalendarUtils;
import unnamed.DensityUtils;

public class UnitDetailCalendarView extends LinearLayout {
    /**
     * When non-null, each method that reads it passes its descriptor string and arguments to
     * _access$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3720392128016344411L;
    private TextView dateText;
    private ImageView leftArrow;
    private ImageView rightArrow;

    /**
     * Created in initPager and added as the last child of this layout, below the inflated header.
     */
    private CalendarPager calendarPager;
    /**
     * Supplies the page count, page dates and month offsets, and receives the selection, status
     * and mode settings pushed by the setters.
     */
    private CalendarPagerAdapter pagerAdapter;

    /**
     * Shared by the initial label in initPager and by every page-selected update, which reaches it
     * through getDateFormat.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Styled attributes read from R.styleable.UnitDayPickerView, kept on the view and handed to
     * the adapter in initPager.
     */
    private TypedArray styledAttributes;

    private OnDateSelectedListener listener;
    private OnPagerTouchListener myClickListener;

    /**
     * Fixed zone used for today's date in the first label and passed to the adapter; nothing shown
     * changes it.
     */
    private String timeZoneId = "Asia/Shanghai";

    /**
     * Last page reported by onPageSelected; setStatusList reads it to return to the same page
     * after reloading status data.
     */
    private int currentPosition;

    private GestureDetectorCompat gestureDetector;

    /**
     * These static accessors let the anonymous listeners and CalendarPager reach private fields;
     * this one writes currentPosition and returns the value it wrote.
     */
    public static int setCurrentPosition(UnitDetailCalendarView x0, int x1) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView;I)I",
                    x0, new Integer(x1))).intValue();
        }
        x0.currentPosition = x1;
        return x1;
    }

    public static ImageView getLeftArrow(UnitDetailCalendarView x0) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageView) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView;)Landroid/widget/ImageView;",
                    x0);
        }
        return x0.leftArrow;
    }

    public static ImageView getRightArrow(UnitDetailCalendarView x0) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageView) change._access$dispatch("b.(Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView;)Landroid/widget/ImageView;",
                    x0);
        }
        return x0.rightArrow;
    }

    public static CalendarPagerAdapter getPagerAdapter(UnitDetailCalendarView x0) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarPagerAdapter) change._access$dispatch("c.(Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView;)Lcom/syvero/hotel/common/widget/unitCalendar/CalendarPagerAdapter;",
                    x0);
        }
        return x0.pagerAdapter;
    }

    public static SimpleDateFormat getDateFormat(UnitDetailCalendarView x0) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SimpleDateFormat) change._access$dispatch("d.(Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView;)Ljava/text/SimpleDateFormat;",
                    x0);
        }
        return x0.dateFormat;
    }

    public static TextView getDateText(UnitDetailCalendarView x0) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("e.(Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView;)Landroid/widget/TextView;",
                    x0);
        }
        return x0.dateText;
    }

    public static CalendarPager getCalendarPager(UnitDetailCalendarView x0) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CalendarPager) change._access$dispatch("f.(Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView;)Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView$CalendarPager;",
                    x0);
        }
        return x0.calendarPager;
    }

    /**
     * Read by CalendarPager.onInterceptTouchEvent on each event passed to interception.
     */
    public static GestureDetectorCompat getGestureDetector(UnitDetailCalendarView x0) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GestureDetectorCompat) change._access$dispatch("g.(Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView;)Landroidx/core/view/GestureDetectorCompat;",
                    x0);
        }
        return x0.gestureDetector;
    }

    /**
     * Can return null when no listener was set; the pager checks for null before calling it.
     */
    public static OnPagerTouchListener getMyClickListener(UnitDetailCalendarView x0) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (OnPagerTouchListener) change._access$dispatch("h.(Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView;)Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView$a;",
                    x0);
        }
        return x0.myClickListener;
    }

    public UnitDetailCalendarView(Context context) {
        this(context, null);
    }

    public UnitDetailCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitDetailCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 1 is LinearLayout.VERTICAL, so the inflated header sits above the pager that initPager
        // adds last.
        setOrientation(1);
        this.styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.UnitDayPickerView);
        // initViews must run before initPager, which sets the label text and attaches click
        // listeners to the arrows; in the other order those fields would still be null.
        initViews(context);
        setClickable(false);
        initPager(context, this.styledAttributes, this.timeZoneId);
        // Built after initPager, but touch events only arrive after the constructor returns, by
        // which time the detector is set for the pager to read.
        this.gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1582134053199176105L;

            // Every single tap counts as a click on the pager
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", this, event);
                }
                // Returning true makes GestureDetectorCompat.onTouchEvent report true for the up
                // event that ends a tap, which is the signal the pager's interception checks.
                return true;
            }
        });
    }

    /**
     * Stores the listener as given; null is accepted.
     */
    public void setOnDateSelectedLintener(OnDateSelectedListener listener2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnDateSelectedLintener.(Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView$b;)V",
                    this, listener2);
            return;
        }
        this.listener = listener2;
    }

    /**
     * ViewPagerEx subclass whose paging can be switched off; it is an inner class so it can reach
     * the enclosing view's gesture detector and tap listener.
     */
    public class CalendarPager extends ViewPagerEx {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5126760604053470948L;
        /**
         * Set to true in the constructor; when false, the touch and scroll overrides below all
         * answer false, so the pager neither pages nor claims gestures.
         */
        private boolean pagingEnabled;

        public CalendarPager(Context context) {
            super(context);
            this.pagingEnabled = true;
        }

        /**
         * Public wrapper over the protected ViewGroup.setChildrenDrawingOrderEnabled.
         */
        public void setChildrenDrawingOrderEnabledCompat(boolean enabled) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setChildrenDrawingOrderEnabledCompat.(Z)V", this, new Boolean(enabled));
                return;
            }
            setChildrenDrawingOrderEnabled(enabled);
        }

        public void setPagingEnabled(boolean enabled) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setPagingEnabled.(Z)V", this, new Boolean(enabled));
                return;
            }
            this.pagingEnabled = enabled;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", this,
                        ev);
            }
            // Report taps to the click listener before deciding on interception
            if (UnitDetailCalendarView.getGestureDetector(UnitDetailCalendarView.this).onTouchEvent(ev) && UnitDetailCalendarView.getMyClickListener(UnitDetailCalendarView.this) != null) {
                UnitDetailCalendarView.getMyClickListener(UnitDetailCalendarView.this).onPagerTouch(this);
            }
            // The tap check above runs first on each event reaching interception, even with paging
            // off, so taps are still reported; interception itself needs paging on and the parent
            // class wanting the event.
            if (!this.pagingEnabled || !super.onInterceptTouchEvent(ev)) {
                return false;
            }
            return true;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
            }
            // With paging off the event is left unconsumed instead of moving pages.
            if (!this.pagingEnabled || !super.onTouchEvent(event)) {
                return false;
            }
            return true;
        }

        @Override
        public boolean canScrollVertically(int direction) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("canScrollVertically.(I)Z", this, new Integer(direction));
            }
            // Reporting no scroll while paging is off tells callers of canScrollVertically and
            // canScrollHorizontally that this pager will not take the gesture.
            if (!this.pagingEnabled || !super.canScrollVertically(direction)) {
                return false;
            }
            return true;
        }

        @Override
        public boolean canScrollHorizontally(int direction) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("canScrollHorizontally.(I)Z", this, new Integer(direction));
            }
            if (!this.pagingEnabled || !super.canScrollHorizontally(direction)) {
                return false;
            }
            return true;
        }

        /**
         * The super$ methods reach the ViewPagerEx implementations directly, with no $flashChange
         * check.
         */
        public boolean super$canScrollHorizontally(int direction) {
            return super.canScrollHorizontally(direction);
        }

        public boolean super$canScrollVertically(int direction) {
            return super.canScrollVertically(direction);
        }

        public boolean super$onInterceptTouchEvent(MotionEvent ev) {
            return super.onInterceptTouchEvent(ev);
        }

        public boolean super$onTouchEvent(MotionEvent event) {
            return super.onTouchEvent(event);
        }
    }

    private void initViews(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // Inflates the header layout into this view with attachToRoot true, then finds the label
        // and both arrow images inside it by fixed resource ids.
        LayoutInflater.from(getContext()).inflate(2131493052, this, true);
        this.dateText = (TextView) findViewById(2131296726);
        this.leftArrow = (ImageView) findViewById(2131296716);
        this.rightArrow = (ImageView) findViewById(2131296718);
    }

    private void initPager(Context context, TypedArray a, String tzId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/content/res/TypedArray;Ljava/lang/String;)V",
                    this, context, a, tzId);
            return;
        }
        // Run before the adapter is built, which takes its day data through DateCalendarUtils.
        DateCalendarUtils.loadRecessData(context);
        this.calendarPager = new CalendarPager(context);
        // The adapter receives this view, the styled attributes and the zone id, and is attached
        // to the pager right away.
        this.pagerAdapter = new CalendarPagerAdapter(context, this, a, tzId);
        this.calendarPager.setAdapter(this.pagerAdapter);
        // Four-digit year and zero-padded two-digit month, each followed by its Chinese marker;
        // month 3, for example, prints as 03.
        this.dateFormat = new SimpleDateFormat("yyyy 年 MM 月 ");
        // First label shows the current month in timeZoneId, before any page-selected callback has
        // run.
        this.dateText.setText(this.dateFormat.format(CalendarPagerAdapter.CalendarDay.today(TimeZone.getTimeZone(this.timeZoneId)).getDate()));
        this.calendarPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4554550300555429849L;

            @Override
            @SuppressLint({"LongLogTag"})
            public void onPageSelected(int position) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
                    return;
                }
                // The instrumentation enter and exit calls bracket the handler body.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Three cases: on the first page the left arrow is deselected and the right
                // selected; on the last page the reverse; in between both are selected. Each
                // arrow's image changes together with its selected flag. Position 0 always takes
                // the first branch, including with a one-page adapter where it is also the last
                // page.
                if (position <= 0) {
                    UnitDetailCalendarView.getLeftArrow(UnitDetailCalendarView.this).setImageResource(2131232187);
                    UnitDetailCalendarView.getLeftArrow(UnitDetailCalendarView.this).setSelected(false);
                    UnitDetailCalendarView.getRightArrow(UnitDetailCalendarView.this).setImageResource(2131232190);
                    UnitDetailCalendarView.getRightArrow(UnitDetailCalendarView.this).setSelected(true);
                } else if (position >= UnitDetailCalendarView.getPagerAdapter(UnitDetailCalendarView.this).getCount() - 1) {
                    UnitDetailCalendarView.getRightArrow(UnitDetailCalendarView.this).setImageResource(2131232189);
                    UnitDetailCalendarView.getRightArrow(UnitDetailCalendarView.this).setSelected(false);
                    UnitDetailCalendarView.getLeftArrow(UnitDetailCalendarView.this).setImageResource(2131232188);
                    UnitDetailCalendarView.getLeftArrow(UnitDetailCalendarView.this).setSelected(true);
                } else {
                    UnitDetailCalendarView.getRightArrow(UnitDetailCalendarView.this).setImageResource(2131232190);
                    UnitDetailCalendarView.getRightArrow(UnitDetailCalendarView.this).setSelected(true);
                    UnitDetailCalendarView.getLeftArrow(UnitDetailCalendarView.this).setImageResource(2131232188);
                    UnitDetailCalendarView.getLeftArrow(UnitDetailCalendarView.this).setSelected(true);
                }
                // Stored so that setStatusList can later come back to this page.
                UnitDetailCalendarView.setCurrentPosition(UnitDetailCalendarView.this, position);
                // tzId is the zone passed to initPager; the adapter maps the position to a
                // CalendarDay in that zone, and the shared format turns its date into the label
                // text.
                CalendarPagerAdapter.CalendarDay day = UnitDetailCalendarView.getPagerAdapter(UnitDetailCalendarView.this)
                        .getPageDate(position, TimeZone.getTimeZone(tzId));
                String format = UnitDetailCalendarView.getDateFormat(UnitDetailCalendarView.this).format(day.getDate());
                UnitDetailCalendarView.getDateText(UnitDetailCalendarView.this).setText(format);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll state changes are not handled; only the dispatch check is present.
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(state));
                    return;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll progress is not handled either.
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(position), new Float(positionOffset),
                            new Integer(positionOffsetPixels));
                    return;
                }
            }
        });
        // Keeps up to six pages on each side of the current one built, so nearby months are not
        // recreated while swiping back and forth.
        this.calendarPager.setOffscreenPageLimit(6);
        this.leftArrow.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6449489294502492309L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Steps one page back with animation; onPageSelected then refreshes the arrows and
                // the label.
                int position = UnitDetailCalendarView.getCalendarPager(UnitDetailCalendarView.this).getCurrentItem();
                UnitDetailCalendarView.getCalendarPager(UnitDetailCalendarView.this).setCurrentItem(position - 1, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.rightArrow.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5905588692141257533L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Same as the left arrow, one page forward with animation.
                int position = UnitDetailCalendarView.getCalendarPager(UnitDetailCalendarView.this).getCurrentItem();
                UnitDetailCalendarView.getCalendarPager(UnitDetailCalendarView.this).setCurrentItem(position + 1, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 14 dp of left and right padding, converted to pixels through DensityUtils; addView then
        // places the pager after the header.
        this.calendarPager.setPadding(DensityUtils.dpToPx(getContext(), 14.0F), 0, DensityUtils.dpToPx(getContext(), 14.0F), 0);
        addView(this.calendarPager);
    }

    public void setSelectedDays(Date start, Date end) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setSelectedDays.(Ljava/util/Date;Ljava/util/Date;)V", this, start, end);
            return;
        }
        // Going to page 0 first means that, when start lies on a later page, the last call is a
        // real change of page rather than a repeat of the current one, so the page-change listener
        // fires and refreshes the arrows and label. Neither jump is animated.
        this.calendarPager.setCurrentItem(0, false);
        this.pagerAdapter.setSelectedRange(start, end);
        // getMonthOffset(start) gives the page index of start's month, so the calendar opens on
        // the month holding the first selected day.
        this.calendarPager.setCurrentItem(this.pagerAdapter.getMonthOffset(start), false);
    }

    public void setHoliday(LinkedHashMap<String, String> mapHoliday) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setHoliday.(Ljava/util/LinkedHashMap;)V", this, mapHoliday);
            return;
        }
        // Stored on DateCalendarUtils rather than this view, so the map is shared by every calendar
        // using that helper.
        DateCalendarUtils.recessDateMap = mapHoliday;
    }

    public void setStatusList(List<Integer> statusList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStatusList.(Ljava/util/List;)V", this, statusList);
            return;
        }
        // Read before the jump to page 0, because that jump can fire onPageSelected and overwrite
        // currentPosition with 0.
        int currentPage = this.currentPosition;
        this.calendarPager.setCurrentItem(0, false);
        // Status data is loaded while page 0 is showing, then the pager returns without animation
        // to the page that was shown before.
        this.pagerAdapter.setStatusList(statusList);
        this.calendarPager.setCurrentItem(currentPage, false);
    }

    public void setWorldwide(boolean worldwide) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setWorldwide.(Z)V", this, new Boolean(worldwide));
            return;
        }
        // Only forwards the flag to the adapter; unlike setStatusList, this method does not move
        // the pager around the change.
        this.pagerAdapter.setWorldwide(worldwide);
    }

    public void setGrogshop(boolean isGrogshop) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setGrogshop.(Z)V", this, new Boolean(isGrogshop));
            return;
        }
        // Forwards the flag to the adapter's setGrogShop and does not move the pager.
        this.pagerAdapter.setGrogShop(isGrogshop);
    }

    public interface OnDateSelectedListener {
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onInitializeAccessibilityEvent.(Landroid/view/accessibility/AccessibilityEvent;)V",
                    this, event);
            return;
        }
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services in place of the one set by the
        // LinearLayout implementation.
        event.setClassName(UnitDetailCalendarView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onInitializeAccessibilityNodeInfo.(Landroid/view/accessibility/AccessibilityNodeInfo;)V",
                    this, info);
            return;
        }
        super.onInitializeAccessibilityNodeInfo(info);
        // Same class name for the accessibility node info, so events and node agree.
        info.setClassName(UnitDetailCalendarView.class.getName());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event);
        }
        // Touches that reach this view without being handled by a child are passed on unchanged to
        // the pager's dispatchTouchEvent, and its answer becomes this view's answer.
        return calendarPager.dispatchTouchEvent(event);
    }

    public void setOnMyClickListener(OnPagerTouchListener listener2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnMyClickListener.(Lcom/syvero/hotel/common/widget/unitCalendar/UnitDetailCalendarView$a;)V",
                    this, listener2);
            return;
        }
        // Null clears the listener, which the pager's null check then skips.
        this.myClickListener = listener2;
    }

    /**
     * Calls the LinearLayout implementation directly, with no $flashChange check.
     */
    public void super$onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
    }

    /**
     * Same direct path for the accessibility node info.
     */
    public void super$onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    /**
     * Called with the CalendarPager whenever its gesture detector reports a completed tap while an
     * event passes through interception.
     */
    public interface OnPagerTouchListener {
        void onPagerTouch(View view);
    }
}
