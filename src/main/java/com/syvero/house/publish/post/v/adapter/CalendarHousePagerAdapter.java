/*
 * Builds one header card per house listing for a ViewPager and binds each card's status, name,
 * unit details, cover image, page counter, button row and icon row from the matching
 * HouseListInfo. Button and icon taps go to an OptionMenuClickListener, and button taps are also
 * logged through the statistics call together with the externally set selected position. Every
 * card also shows a banner from the shared activity list, starting at index 0. Closing or acting
 * on a banner rebinds the same views to the next activity until the list runs out and the banner
 * is hidden. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every
 * page from scratch.
 */
package com.syvero.house.publish.post.v.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import ctrip.foundation.util.StringUtil;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.view.widget.ButtonContainerLayout;
import com.syvero.house.publish.view.widget.IconsViewContainerLayout;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils2;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.ButtonVo;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;
import com.syvero.publishhouse.view.calendar.listener.CalendarActionListener;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 房东离开房屋日历多房源 头卡 适配器
 */
public class CalendarHousePagerAdapter extends PagerAdapter {

    /**
     * incremental change
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7550312467098425260L;

    /**
     * House listings, one page per entry; the list is held by reference, so outside changes show
     * only after notifyDataSetChanged.
     */
    private ArrayList<HouseCalendarInfo.HouseListInfo> mList;
    /**
     * Activity banners shared by all pages; each page walks it by index on its own.
     */
    private ArrayList<CalendarResponse.ActivityData> mActivityDataList;
    private Context mActivity;
    private OptionMenuClickListener optionMenuClickListener;
    /**
     * Page the ViewPager last reported as primary; null until setPrimaryItem is first called.
     */
    private View mCurrentView;
    /**
     * Zero-based selected index set from outside, logged as one-based in click statistics.
     */
    private int mSelectPosition;
    private static final String NO_CALENDAE_TAG = "暂未设置优惠";
    private CalendarActionListener calendarHouseCardListener;

    public CalendarHousePagerAdapter(Context context, ArrayList<HouseCalendarInfo.HouseListInfo> list, ArrayList<CalendarResponse.ActivityData> datas) {
        this.mList = list;
        this.mActivityDataList = datas;
        this.mActivity = context;
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Inflates a new card for every call and adds it to the container; the returned view is the
     * object that isViewFromObject compares and destroyItem removes.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final View view = View.inflate(mActivity, R.layout.item_calendar_tab, null);
        // Tags the root and the banner container with the page index so callers can tell cards
        // apart.
        view.setTag(position);
        TextView mStatusTv = (TextView) view.findViewById(R.id.item_house_calendar_status);
        ImageView mIconImg = (ImageView) view.findViewById(R.id.item_house_calendar_iv);
        TextView mTagTv = (TextView) view.findViewById(R.id.item_house_calendar_title);
        ImageView ivTipClose = (ImageView) view.findViewById(R.id.iv_tip_close);
        view.findViewById(R.id.rl_close_parent).setTag(position);
        TextView unitinfo = (TextView) view.findViewById(R.id.unitInfo);
        // Safe while position is below getCount, which is 0 for a null list, so no page is
        // requested then.
        HouseCalendarInfo.HouseListInfo info = mList.get(position);
        //优惠卡片的展示
        final View rlCloseParent = view.findViewById(R.id.rl_close_parent);
        ImageView ivTipAvatar = (ImageView) view.findViewById(R.id.iv_tip_avatar);
        TextView tvTipTitle = (TextView) view.findViewById(R.id.tv_tip_title);
        TextView tvTipGo = (TextView) view.findViewById(R.id.tv_tip_go);
        View ivTipCloseIn = view.findViewById(R.id.iv_tip_close);
        TextView tvCalendarHouseCurrentItem = (TextView) view.findViewById(R.id.tv_calendar_house_current_item);
        TextView tvCalendarHouseItemCount = (TextView) view.findViewById(R.id.tv_calendar_house_item_count);
        LinearLayout llCalendarHouseCount = (LinearLayout) view.findViewById(R.id.ll_calendar_house_count);
        // Buttons are laid out in a right-aligned horizontal row built from the house's ButtonVo
        // list.
        final ButtonContainerLayout buttonContainer = (ButtonContainerLayout) view.findViewById(R.id.item_house_calendar_button_container);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setGravity(Gravity.RIGHT);
        buttonContainer.setButtonVos(info.getButtonVos());
        buttonContainer.setOnButtonClickListener(new ButtonContainerLayout.OnButtonClickListener() {
            @Override
            public void onButtonClick(ButtonVo button, int position) {
                if (optionMenuClickListener != null) {
                    optionMenuClickListener.onButtonClick(button);
                }
                // Logging runs even when no OptionMenuClickListener is set, with the button text
                // as the event name.
                calendarHeadViewClickStats(buttonContainer, button.getText(), String.valueOf(info.getHouseId()), info.getHouseGuid());
            }
        });
        IconsViewContainerLayout iconsContainer = (IconsViewContainerLayout) view.findViewById(R.id.item_house_calendar_icon_container);
        iconsContainer.setOrientation(LinearLayout.HORIZONTAL);
        iconsContainer.setGravity(Gravity.RIGHT);
        iconsContainer.setIconVos(info.getIconInfos());
        iconsContainer.setOnIconClickListener(new IconsViewContainerLayout.OnIconClickListener() {
            @Override
            public void onIconClick(HouseCalendarInfo.IconInfoData iconInfo, int position) {
                if (optionMenuClickListener != null) {
                    optionMenuClickListener.onIconClick(iconInfo);
                }
            }
        });
        // The counter appears only with two or more houses; e.g. page index 0 of three shows "1"
        // and "3".
        llCalendarHouseCount.setVisibility(mList.size() > 1 ? View.VISIBLE : View.GONE);
        tvCalendarHouseCurrentItem.setText("" + (position + 1));
        tvCalendarHouseItemCount.setText("" + mList.size());
        // The status label is chosen only by isActive.
        mStatusTv.setText(info.isActive() ? "已上架" : "未上架");
        mTagTv.setText(info.getHouseName());

        // Related description is appended after a " | " separator only when it is non-empty.
        if (TextUtils.isEmpty(info.getRelatedDesc())) {
            unitinfo.setText(info.getHouseInfo());
        } else {
            unitinfo.setText(info.getHouseInfo() + " | " + info.getRelatedDesc());
        }


        // With an empty URL no load is started and the image view keeps its inflated content.
        if (StringUtil.isNotEmpty(info.getPicUrl())) {
            ImageEngine.loadInto(info.getPicUrl(), mIconImg, R.drawable.default_unit_small);
        }

        List<String> calendarRecess = info.getFlagList();
        if (ListUtils.isEmpty(calendarRecess)) {
            List<String> noClendar = new ArrayList<>();
            noClendar.add(NO_CALENDAE_TAG);
        }
        //填充活动
        if (ListUtils.isNotEmpty(mActivityDataList)) {
            // Each new page starts the banner at activity index 0, whatever was closed on other
            // pages.
            setCalendarBannerData(rlCloseParent, ivTipAvatar, tvTipTitle, tvTipGo, ivTipCloseIn, 0,
                            mActivityDataList, mActivity,String.valueOf(info.getHouseId()),info.getHouseGuid());
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOptionMenuClickListener(OptionMenuClickListener listener) {
        this.optionMenuClickListener = listener;
    }

    public void setCalendarHouseCardListener(CalendarActionListener calendarHouseCardListener) {
        this.calendarHouseCardListener = calendarHouseCardListener;
    }

    public interface OptionMenuClickListener {
        void onButtonClick(ButtonVo button);

        void onIconClick(HouseCalendarInfo.IconInfoData iconInfo);
    }

    /**
     * The ViewPager calls this for the page in view; getPrimaryItem exposes it to callers.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurrentView = (View) object;
    }

    public View getPrimaryItem(){
        return mCurrentView;
    }

    public void setmSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be treated as removed on notifyDataSetChanged, so all cards are
        // re-inflated with current data.
        return POSITION_NONE;
    }

    /**
     * 填充活动数据
     */
    private void setCalendarBannerData(final View rlCloseParent, ImageView ivTipAvatar, TextView tvTipTitle, final TextView tvTipGo, View ivTipCloseIn, int position, final ArrayList<CalendarResponse.ActivityData> activityDataList, final Context context,String houseId,String houseGuid) {
        // A null list returns without touching visibility, leaving the banner as inflated.
        if (activityDataList == null) return;

        // Recursive calls pass position + 1; e.g. with two activities, closing the second calls
        // with 2 and hides the whole banner container.
        if (position < activityDataList.size()) {
            final CalendarResponse.ActivityData data = activityDataList.get(position);
            //设置活动图标
            if (StringUtils2.isNotEmpty(data.activityImg)) {
                // Icon is shown only with a non-empty image URL and otherwise removed from layout.
                ivTipAvatar.setVisibility(View.VISIBLE);
                ImageEngine.load(data.activityImg).into(ivTipAvatar);
            } else {
                ivTipAvatar.setVisibility(View.GONE);
            }

            //设置活动文案
            if (StringUtils2.isNotEmpty(data.activityText)) {
                //设置文案样式
                if (data.textOnColor != null) {
                    String textWithColor = data.textOnColor.textWithColor;
                    if (StringUtils2.isNotEmpty(textWithColor)) {

                        try {
                            String colorOnText = data.textOnColor.colorOnText;
                            // Colours the first match of the highlight text; e.g. "Save 20% today"
                            // with "20%" gives index 5, end 8.
                            int index = data.activityText.indexOf(textWithColor);
                            int end = index + textWithColor.length();

                            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(data.activityText);
                            // A missing substring (index -1) or an unparsable colour throws; the
                            // catch then leaves the title as it was.
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(colorOnText));
                            spannableBuilder.setSpan(foregroundColorSpan, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvTipTitle.setText(spannableBuilder);
                        } catch (Exception e) {

                        }
                    } else {
                        tvTipTitle.setText(data.activityText);
                    }
                } else if (StringUtils2.isNotEmpty(data.activityText)) {
                    tvTipTitle.setText(data.activityText);
                }
            } else {
                if (StringUtils2.isNotEmpty(data.activityText)) {
                    tvTipTitle.setText(data.activityText);
                }
            }
            //设置活动按钮文案
            if (data.button != null) {
                String textWithColor = data.button.textWithColor;
                if (StringUtils2.isNotEmpty(textWithColor)) {
                    // Button text shows the textWithColor value, and the button stays visible.
                    tvTipGo.setVisibility(View.VISIBLE);
                    tvTipGo.setText(textWithColor);
                    // Color.parseColor throws on a null or malformed colour; the button text then
                    // keeps its current colour.
                    try {
                        tvTipGo.setTextColor(Color.parseColor(data.button.colorOnText));
                    } catch (Exception e) {

                    }
                } else {
                    // INVISIBLE rather than GONE keeps the button's space in the banner layout.
                    tvTipGo.setVisibility(View.INVISIBLE);
                }
            } else {
                tvTipGo.setVisibility(View.INVISIBLE);
            }
            //活动跳转
            tvTipGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 jumps the calendar back a month, reports the close with false, then
                    // advances to the next activity.
                    if (data.activityType == 1) {
                        if (calendarHouseCardListener != null) {
                            calendarHouseCardListener.onJumpToLastMonth();
                            calendarHouseCardListener.onCloseActivity(data.closeJson, false);
                        }
                        setCalendarBannerData(rlCloseParent, ivTipAvatar, tvTipTitle, tvTipGo, ivTipCloseIn, position + 1, activityDataList, context,houseId,houseGuid);
                    } else if (data.activityType == 5) {
                        if (calendarHouseCardListener != null) {
                            calendarHouseCardListener.onCloseActivity(data.closeJson, true);
                        }
                        setCalendarBannerData(rlCloseParent, ivTipAvatar, tvTipTitle, tvTipGo, ivTipCloseIn, position + 1, activityDataList, context,houseId,houseGuid);
                        if (data.button != null && StringUtils2.isNotEmpty(data.button.url)) {
                            toH5Page(context, data.button.url);
                        }
                    } else if (data.activityType == 2) {
                        String jumpDate = data.jumpDate;
                        if(TextUtils.isEmpty(jumpDate)){
                            return;
                        }
                        if(calendarHouseCardListener!=null){
                            calendarHouseCardListener.onJumpToHolidayDate(jumpDate,data.closeJson);
                        }

                    } else if (data.button != null && (StringUtils2.isNotEmpty(data.button.url))) {
                        //跳转 H5
                        toH5Page(context, data.button.url);
                        // Only this plain-link case logs a click statistic, using the button text
                        // as event name.
                        calendarHeadViewClickStats(tvTipGo, data.button.textWithColor, houseId, houseGuid);
                    }
                }
            });

            //活动关闭
            ivTipCloseIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (calendarHouseCardListener != null) {
                        calendarHouseCardListener.onCloseActivity(data.closeJson, true);
                    }
                    setCalendarBannerData(rlCloseParent, ivTipAvatar, tvTipTitle, tvTipGo, ivTipCloseIn, position + 1, activityDataList, context,houseId,houseGuid);
                }
            });

        } else {
            rlCloseParent.setVisibility(View.GONE);
        }
    }


    /**
     * Empty URLs are ignored; others are opened through BrowserOpener with the given context.
     */
    private void toH5Page(Context context, String tipTitletUrl) {
        if (StringUtils2.isNotEmpty(tipTitletUrl)) {
            BrowserOpener.from(context).open(tipTitletUrl);
        }
    }

    /**
     * Builds a JSON event with fixed key and module, the event name, house identifiers and a
     * one-based position; any JSON or logging exception is printed and swallowed.
     */
    private void calendarHeadViewClickStats(View clickView, String eventName, String houseId, String houseGuid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bb_calendar_app");
            jsonObject.put("module_name", "房屋卡片");
            jsonObject.put("event_name", eventName);
            jsonObject.put("house_id", houseId);
            jsonObject.put("house_guid", houseGuid);
            // Adds 1 so the logged position is one-based; e.g. mSelectPosition 0 is sent as 1.
            jsonObject.put("position", mSelectPosition + 1);
            TAVOpenApi.manualStatistics(clickView, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
