/*
 * Binds a calendar header row made of three parts: a pager of house cards with a "current / total"
 * counter, an "all houses" entry, and a rotating strip of notices. onBindTargetViewHolder refills
 * the house and activity lists in place, because the pager adapter received those same list
 * objects in initData. It then loads notices into the scroller and notifies the adapter. Clicks
 * and page changes go to a CalendarActionListener set by the host, and each call first checks that
 * the listener is not null. mSelectPosition is shared by the pager callback, setmSelectPosition
 * and both notice handlers, which use it to pick the house guid sent with statistics.
 */
package com.syvero.publishhouse.view.calendar.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.syvero.house.publish.post.v.adapter.ActivityNoticeScroller;
import com.syvero.house.publish.post.v.adapter.CalendarHousePagerAdapter;
import com.syvero.hy.browser.BrowserOpener;
import unnamed.StringUtils2;
import com.syvero.project.view.LimitScrollerView;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.ButtonVo;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;
import com.syvero.publishhouse.view.CalendarViewPager;
import com.syvero.publishhouse.view.calendar.data.CalendarDayInfo;
import com.syvero.publishhouse.view.calendar.listener.CalendarActionListener;
import com.syvero.publishhouse.view.calendar.listener.WeekViewScrollListener;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HeaderViewHolder extends com.syvero.publishhouse.view.calendar.viewholder.CalendarBaseViewHolder<com.syvero.publishhouse.view.calendar.data.CalendarDayInfo> {
    private CalendarActionListener calendarHouseCardListener;
    private WeekViewScrollListener calendarWeekViewScrollListener;
    private FrameLayout limitScrollParent;
    /**
     * Handed to CalendarHousePagerAdapter by reference in initData. Rebinding must clear and
     * refill this list rather than replace it, or the adapter keeps showing the old list.
     */
    private ArrayList<HouseCalendarInfo.HouseListInfo> houseListInfos = new ArrayList<>();
    /**
     * Shared with the pager adapter in the same way as houseListInfos, so it must also be refilled
     * in place.
     */
    private ArrayList<CalendarResponse.ActivityData> mActivityDataList = new ArrayList<>();
    public ArrayList<CalendarResponse.ActivityNoticeData> mNoticeMessages = new ArrayList<>();
    private ActivityNoticeScroller mActivitiesAdapter;
    private View mIvHouseAll;
    private View mTvHouseAll;
    private View mHeaderFloatLayout;
    private TextView mTvCurrentItemIndex;
    private TextView mTvHouseAllCount;
    private View mViewHeaderSize;
    private CalendarViewPager mViewPager;
    private CalendarHousePagerAdapter mCalendarHouseAdapter;
    private FrameLayout tipParentLayout;
    private LimitScrollerView limitScroll;
    /**
     * Zero-based index of the house page on show. The counter displays it plus one.
     */
    private int mSelectPosition = 0;
    /**
     * Total shown in the counter when the page changes. It is taken from t.getStatus() on the last
     * bind.
     */
    private int houseCount = 0;
    /**
     * Texts of notices already reported as exposed since the last bind that had notices. Two
     * notices with the same text are reported only once.
     */
    private List<String> exposuredList = new ArrayList<>();

    public HeaderViewHolder(ViewGroup parent) {
        this(parent, R.layout.publish_house_invertory_calendar_content_header);
    }

    public HeaderViewHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
        mIvHouseAll = itemView.findViewById(R.id.publish_house_inventory_all_house_iv);
        mTvHouseAll = itemView.findViewById(R.id.publish_house_inventory_all_house_tv);
        mTvCurrentItemIndex = (TextView) itemView.findViewById(R.id.tv_calendar_house_current_item);
        mTvHouseAllCount = (TextView) itemView.findViewById(R.id.tv_calendar_house_item_count);

        mViewHeaderSize = itemView.findViewById(R.id.publish_house_inventory_size_header);

        mHeaderFloatLayout = itemView.findViewById(R.id.publish_house_status_float_layout);

        mViewPager = (CalendarViewPager) itemView.findViewById(R.id.publish_house_inventory_view_pager);

        tipParentLayout = (FrameLayout) itemView.findViewById(R.id.layout_house_tips_parent);
        limitScroll = (LimitScrollerView) itemView.findViewById(R.id.limitScroll);

        // initData needs mViewPager and limitScroll, so it must run after the findViewById calls
        // above.
        initData();
        initCallback();
    }

    private void initData() {
        mCalendarHouseAdapter = new CalendarHousePagerAdapter(itemView.getContext(), houseListInfos, mActivityDataList);
        mViewPager.setAdapter(mCalendarHouseAdapter);
        // setmSelectPosition removes this listener for a moment so that code-driven page moves are
        // not reported as user selections.
        mViewPager.addOnPageChangeListener(onPageChangeListener);

        // A button click and an icon click both call the listener method of the same name, each
        // with its own argument type.
        mCalendarHouseAdapter.setOptionMenuClickListener(new CalendarHousePagerAdapter.OptionMenuClickListener() {

            @Override
            public void onButtonClick(ButtonVo buttonVo) {
                if (calendarHouseCardListener == null) {
                    return;
                }
                calendarHouseCardListener.onCalendarOptionMenuClick(buttonVo);
            }

            @Override
            public void onIconClick(HouseCalendarInfo.IconInfoData infoData) {
                if (calendarHouseCardListener == null) {
                    return;
                }
                calendarHouseCardListener.onCalendarOptionMenuClick(infoData);
            }
        });

        mActivitiesAdapter = new ActivityNoticeScroller(itemView.getContext(), new ActivityNoticeScroller.ActivityItemClickListener() {
            @Override
            public void onActivityItemClick(int position, CalendarResponse.ActivityNoticeData data) {

                if (data == null) {
                    return;
                }
                // Stays empty when there is no house list, so statistics are still sent, just
                // without a guid.
                String houseGuid = "";
                if (houseListInfos != null && !houseListInfos.isEmpty() && houseListInfos.get(mSelectPosition) != null) {
                    houseGuid = houseListInfos.get(mSelectPosition).getHouseGuid();
                }
                // The click statistic is sent before any action. Its event name is the notice
                // button's text, or null when the notice has no button.
                calendarHeadViewClickStats(itemView, mNoticeMessages.get(position).button != null ? mNoticeMessages.get(position).button.text : null,
                        mNoticeMessages.get(position).text, houseGuid);
                // activityType 5 and every unlisted type both open the button's URL. Only 1 and 2
                // go to the listener.
                if (data.activityType == 1) {//跳到前一月
                    if (calendarHouseCardListener != null) {
                        calendarHouseCardListener.onJumpToLastMonth();
                    }
                } else if (data.activityType == 5) {//H5链接
                    if (data.button != null && StringUtils2.isNotEmpty(data.button.jumpUrl)) {
                        toH5Page(itemView.getContext(), data.button.jumpUrl);
                    }
                } else if (data.activityType == 2) {//跳转到指定日期
                    String jumpDate = data.jumpDate;
                    // With an empty jump date the click is only recorded for statistics and has no
                    // other effect.
                    if (TextUtils.isEmpty(jumpDate)) {
                        return;
                    }

                    if (calendarHouseCardListener != null) {
                        calendarHouseCardListener.onJumpToHolidayDate(jumpDate, null);
                    }
                } else {//跳转H5
                    if (data.button != null && StringUtils2.isNotEmpty(data.button.jumpUrl)) {
                        toH5Page(itemView.getContext(), data.button.jumpUrl);
                    }
                }

            }
        });

        limitScroll.setDataAdapter(mActivitiesAdapter);
        limitScroll.setOnItemChangeListener(new LimitScrollerView.OnItemChangeListener() {
            @Override
            public void onItemChanged(int position, Object data) {

                // A notice without a button or text is never reported as exposed. This check also
                // stops the statistic below from reading a null button.
                if (mNoticeMessages == null || mNoticeMessages.isEmpty() ||
                        mNoticeMessages.get(position).button == null || TextUtils.isEmpty(mNoticeMessages.get(position).text)) {
                    return;
                }

                // Exposure is counted once per text, not once per rotation. For example, three
                // notices shown twice each produce three reports.
                if (exposuredList.contains(mNoticeMessages.get(position).text)) {
                    return;
                }

                String houseGuid = "";
                if (houseListInfos != null && !houseListInfos.isEmpty() && houseListInfos.get(mSelectPosition) != null) {
                    houseGuid = houseListInfos.get(mSelectPosition).getHouseGuid();
                }
                calendarHeadViewExposureStats(itemView, mNoticeMessages.get(position).button.text,
                        mNoticeMessages.get(position).text, houseGuid);

                // Recorded only after reporting, so a notice that was skipped above can still be
                // reported later.
                exposuredList.add(mNoticeMessages.get(position).text);

            }
        });


    }


    private void initCallback() {
        // The icon and the label lead to the same "all houses" callback.
        mIvHouseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarHouseCardListener == null) {
                    return;
                }
                calendarHouseCardListener.onAllHouseClick();
            }
        });
        mTvHouseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (calendarHouseCardListener == null) {
                    return;
                }
                calendarHouseCardListener.onAllHouseClick();
            }
        });
    }


    private void toH5Page(Context context, String url) {
        // Callers already check the URL, so this check only matters for new callers.
        if (StringUtils2.isNotEmpty(url)) {
            BrowserOpener.createBuilder(context).open(url);
        }
    }

    @Override
    public void onBindTargetViewHolder(CalendarBaseViewHolder targetViewHolder, CalendarDayInfo t) {

        // Clearing in place keeps the adapter's references valid. When getHouseList() is null, the
        // activity list also stays empty, because it is filled only inside that branch.
        houseListInfos.clear();
        mActivityDataList.clear();
        mNoticeMessages.clear();
        if (t.getHouseList() != null) {
            houseListInfos.addAll(t.getHouseList());
            mActivityDataList.addAll(t.getActivityList());
        }

        if (t.noticeMessageData != null && t.noticeMessageData.noticeMessages != null
                && !t.noticeMessageData.noticeMessages.isEmpty()) {

            mNoticeMessages.addAll(t.noticeMessageData.noticeMessages);
            mActivitiesAdapter.setActivityNotices(mNoticeMessages);
            limitScroll.setVisibility(View.VISIBLE);
            tipParentLayout.setVisibility(View.VISIBLE);
            // Resetting the scroller and creating a new exposure list lets notices be reported
            // again after each rebind that has notices.
            limitScroll.reset();
            exposuredList = new ArrayList<>();
            // rotationInterval is in seconds. A value of 3 gives 3000 ms, and 0 falls back to 5000
            // ms.
            int duration = t.noticeMessageData.rotationInterval == 0 ? 5000 : t.noticeMessageData.rotationInterval * 1000;//默认轮播时间5s
            limitScroll.setPeriodDuration(duration);
            // Rotation starts only when there are two or more notices.
            startLimitScroll();
        } else {
            limitScroll.setVisibility(View.GONE);
            tipParentLayout.setVisibility(View.GONE);
        }

        // Hands the float layout to the week-view scroll listener on every bind, once that
        // listener has been set.
        if (calendarWeekViewScrollListener != null && mHeaderFloatLayout != null) {
            calendarWeekViewScrollListener.onCalendarWeekViewScrolled(mHeaderFloatLayout);
        }
        // The adapter gets the current selection and listener before it is notified, so its cards
        // are drawn with both.
        mCalendarHouseAdapter.setmSelectPosition(mSelectPosition);
        mCalendarHouseAdapter.setCalendarHouseCardListener(calendarHouseCardListener);
        mCalendarHouseAdapter.notifyDataSetChanged();
        // The status value is used as the total house count for the counter.
        houseCount = t.getStatus();
        mViewHeaderSize.setVisibility(View.GONE);
        // For example, with mSelectPosition 0 and a status of 4, the counter reads "1" and "4".
        setCurrentAndTotalTvData(mSelectPosition + 1 + "", t.getStatus());
    }

    public void startLimitScroll() {
        // A single notice stays fixed instead of scrolling.
        if (limitScroll != null && mNoticeMessages != null && mNoticeMessages.size() > 1)
            limitScroll.startScroll(true);
    }

    public void stopLimitScroll() {
        if (limitScroll != null)
            limitScroll.cancel();
    }

    public void setCalendarHouseCardListener(CalendarActionListener calendarHouseCardListener) {
        this.calendarHouseCardListener = calendarHouseCardListener;
    }

    public void setCalendarWeekViewScrollListener(WeekViewScrollListener calendarWeekViewScrollListener) {
        this.calendarWeekViewScrollListener = calendarWeekViewScrollListener;
    }

    private void setCurrentAndTotalTvData(String currentNum, int totalNum) {
        mTvCurrentItemIndex.setText(currentNum);
        mTvHouseAllCount.setText(totalNum + "");
    }

    /**
     * Only onPageSelected does any work. Scroll progress and state changes are ignored.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Updated before the listener is called, so the next notice click or exposure uses the
            // house on this page.
            mSelectPosition = position;
            setCurrentAndTotalTvData((position + 1) + "", houseCount);
            if (calendarHouseCardListener == null) {
                return;
            }
            calendarHouseCardListener.onCalendarHouseCardPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public void setmSelectPosition(int selectPosition) {
        // The listener is taken off so that setCurrentItem does not trigger onPageSelected and
        // send onCalendarHouseCardPageSelected back to the host. The counter is set here by hand
        // instead. If the position is unchanged, the pager is left alone.
        if (mSelectPosition != selectPosition && mViewPager != null && onPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(onPageChangeListener);
            mViewPager.setCurrentItem(selectPosition);
            setCurrentAndTotalTvData((selectPosition + 1) + "", houseCount);
            mViewPager.addOnPageChangeListener(onPageChangeListener);
        }
        // Stored even when the pager was not moved, so onBindTargetViewHolder passes this value to
        // the adapter next time.
        this.mSelectPosition = selectPosition;
    }


    /**
     * 日历头部集团活动/活动提醒 曝光
     */
    private void calendarHeadViewExposureStats(View view, String eventName, String text, String houseGuid) {
        // A failure to build or send the event is printed and swallowed, so statistics never
        // affect the header.
        try {
            JSONObject obj = new JSONObject();
            // The exposure key differs from the click key in calendarHeadViewClickStats. The other
            // fields have the same layout in both.
            obj.put("key", "o_bb_calendar_app");
            obj.put("module_name", "banner");
            obj.put("event_name", eventName);
            obj.put("house_guid", houseGuid);
            obj.put("text", text);
            // Sent as an "exposure" event tied to the given view.
            TAVOpenApi.manualStatistics(view, "exposure", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 日历头部集团活动/活动提醒 点击
     */
    private void calendarHeadViewClickStats(View view, String eventName, String text, String houseGuid) {
        // Same handling as the exposure method: errors are printed and the click action still goes
        // ahead.
        try {
            JSONObject obj = new JSONObject();
            obj.put("key", "c_bb_calendar_app");
            obj.put("module_name", "banner");
            obj.put("event_name", eventName);
            obj.put("house_guid", houseGuid);
            obj.put("text", text);
            // Sent as a "click" event with the notice button's text as the event name.
            TAVOpenApi.manualStatistics(view, "click", obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static final long serialVersionUID = -3517050695121245813L;
}
