/*
 * Renders one day cell of a booking calendar. onBindTargetViewHolder reads the day's inventory and
 * order list from CalendarDayInfo and reduces them to flags and strings. It then branches on the
 * cell type, either to drawEmptyView or to drawCalendarItem, which calls drawOrderState for the
 * order bar and avatars. The setters for multi mode, header count and house guid should run before
 * binding, because the draw steps read those fields. The space field is recomputed on each bind
 * and drawOrderState reads it for order bar margins, while two URL-keyed maps cache scaled avatars
 * from downloads and from the bundled default images.
 */
package com.syvero.publishhouse.view.calendar.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils2;
import com.syvero.house.publish.post.v.view.MultiHeaderIconImageView;
import com.syvero.house.publish.view.widget.NoPaddingTextView;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.response.CalendarResponse;
import com.syvero.publishhouse.view.calendar.data.CalendarDayInfo;
import com.syvero.publishhouse.view.calendar.data.CalendarType;
import com.syvero.publishhouse.view.calendar.listener.DateSelectListener;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tools.Logger;
import com.syvero.widget.roundedImageView.RoundedImageView;

import app.utils.AndroidUtils2;

import app.imageload.DownloadListener2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the views of one day cell and the per-holder settings. The draw steps mix views of the
 * holder passed in with this instance's own fields, such as tvHolidayRest, tvOriginalPrice,
 * tvNowPrice, tvCount and multiHeaderIconImageView.
 */
public class DateViewHolder extends CalendarBaseViewHolder<CalendarDayInfo> {
    /**
     * Receives every tap on the cell, the avatar areas and the call button. It is dereferenced
     * inside each click handler, so it has to be set through setCalendarSelectListener before the
     * first tap.
     */
    public DateSelectListener dateSelectListener;
    /**
     * Default avatar drawables, indexed by avatarIndex in AvatarLoadCallback and
     * getNetworkFailureBitmap, so that index must lie between 0 and 4.
     */
    public static final int[] AVATAR_ARRAY = {
            R.drawable.house_avatar_defalut_one,
            R.drawable.house_avatar_defalut_two,
            R.drawable.house_avatar_defalut_three,
            R.drawable.house_avatar_defalut_four,
            R.drawable.house_avatar_defalut_five
    };
    /**
     * Weak reference, so the loader call in tryDrawNetworkBitmap does not keep the item context
     * reachable; get() returns null once the context has been collected.
     */
    private WeakReference<Context> contextReference;
    private Resources mResources;
    /**
     * Number typeface created in the constructor and applied to tvDate on every bind.
     */
    private Typeface mFontType;

    public RelativeLayout llRootContainer;              //整体背景色，选中时作为背景
    public TextView tvDate;                             //日期文字
    public NoPaddingTextView tvOriginalPrice;           //原价
    public NoPaddingTextView tvNowPrice;                //现价
    public TextView tvCount;                            //剩余房量
    public TextView tvHoliday;                          //节日
    public ImageView ivLock;                            //上锁房
    public TextView tvHolidayRest;                      //休息日
    public ImageView ivHotSpot;                         //热点
    public LinearLayout llAvatarContainer;              //订单背景及用户头像容器
    public RoundedImageView orderAvatar;                //用户头像
    public MultiHeaderIconImageView multiHeaderIconImageView;                //多用户头像
    public TextView tvLeftLabel;                        //左侧标签
    public TextView btnCallCustomer;               //联系用户

    /**
     * Switches between the single room-type layout and the multi room-type layout. The single
     * layout has one order bar and avatar per day; the multi layout shows sold and for-sale counts
     * and a stacked avatar view.
     */
    private boolean isMultiMode;

    /**
     * Number of header rows ahead of the first day. It is subtracted from the adapter position
     * before the position is reported to dateSelectListener.
     */
    public int headersSize = 0;
    private int maxCalendarHeight; //最大日历高度
    private int minCalendarHeight;

    private int orderAvatarSize;  //用户头像大小
    private final String mCurrencySymbol = "¥";  //货币符号
    /**
     * Keyed by avatar URL. AvatarLoadCallback fills it with either the scaled download or, on
     * failure, a scaled default, and tryDrawNetworkBitmap reads it.
     */
    private HashMap<String, Bitmap> mBitmaps = new HashMap<>();  //用户头像缓存
    /**
     * Separate URL-keyed map, read and written only by getNetworkFailureBitmap, holding scaled
     * default avatars.
     */
    private HashMap<String, Bitmap> mFailureBitmaps = new HashMap<>();//用户头像失败缓存
    /**
     * Sent as house_guid in the price-warning exposure event; it stays empty until setHouseGuid is
     * called.
     */
    private String houseGuid = "";
    /**
     * Horizontal margin in pixels for the first or last segment of an order bar. It is recomputed
     * at the start of each bind and read by drawOrderState.
     */
    private int space = 0;

    public DateViewHolder(ViewGroup viewGroup) {
        this(viewGroup, R.layout.item_date_viewholder);
    }

    public DateViewHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        // Only a weak reference to the item context is kept; mResources holds the Resources used
        // later to decode default avatars.
        contextReference = new WeakReference<>(itemView.getContext());
        mResources = itemView.getContext().getResources();
        // One seventh of the screen width minus 11dp, as a square side. With a 1080-pixel screen
        // and dp2px(11) returning 33, it is 1080 / 7 - 33 = 154 - 33 = 121 pixels.
        orderAvatarSize = ScreenUtils.getScreenWidth() / 7 - ScreenUtils.dp2px(11.0F);
        // createFromAsset runs in every constructor, so each new holder reads the font file once.
        mFontType = Typeface.createFromAsset(viewGroup.getContext().getAssets(), "fonts/SyveroFont-Number.ttf");

        // The casts require the item layout to use these widget types for these ids, otherwise
        // construction throws ClassCastException.
        llRootContainer = (RelativeLayout) itemView.findViewById(R.id.item_date_view_holder_rl_root_container);
        llAvatarContainer = (LinearLayout) itemView.findViewById(R.id.item_date_view_holder_order_ll_avatar);
        tvDate = (TextView) itemView.findViewById(R.id.item_date_tv_number);
        tvOriginalPrice = (NoPaddingTextView) itemView.findViewById(R.id.view_child_price_original);
        tvNowPrice = (NoPaddingTextView) itemView.findViewById(R.id.view_child_price_now);
        tvCount = (TextView) itemView.findViewById(R.id.view_child_count);
        ivLock = (ImageView) itemView.findViewById(R.id.item_date_view_holder_iv_lock_icon);
        tvHolidayRest = (TextView) itemView.findViewById(R.id.item_date_view_holder_tv_holiday_rest);
        tvLeftLabel = (TextView) itemView.findViewById(R.id.item_date_view_holder_tv_left_label);
        orderAvatar = (RoundedImageView) itemView.findViewById(R.id.item_date_view_holder_order_avatar);
        multiHeaderIconImageView = (MultiHeaderIconImageView) itemView.findViewById(R.id.item_date_view_holder_multi_iv_order_avatar);
        ivHotSpot = (ImageView) itemView.findViewById(R.id.item_date_view_holder_iv_hot_spot);
        tvHoliday = (TextView) itemView.findViewById(R.id.item_date_tv_holiday);
        btnCallCustomer = (TextView) itemView.findViewById(R.id.item_date_view_holder_order_call_customer);
    }

    public void setCalendarSelectListener(DateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public void setHeadersSize(int size) {
        headersSize = size;
    }

    public void setMultiMode(boolean multiMode) {
        isMultiMode = multiMode;
    }

    public void setHouseGuid(String houseGuid) {
        this.houseGuid = houseGuid;
    }

    @Override
    public void onBindTargetViewHolder(CalendarBaseViewHolder itemHolder, final CalendarDayInfo itemModel) {
        final DateViewHolder viewHolder = (DateViewHolder) itemHolder;

        Context mContext = viewHolder.itemView.getContext();

        // Read once at bind time. The listeners below report this captured value, so a cell that
        // moves without being rebound keeps reporting its old position.
        final int position = viewHolder.getAdapterPosition();

        viewHolder.itemView.setTag(R.id.tag_parent_pos, itemModel.getDay());
        viewHolder.itemView.setTag(R.id.tag_pos, position);
        // All four listeners (cell, stacked avatar view, avatar container and call button) report
        // the same index, position minus headersSize. For example, position 9 with 2 header rows
        // reports 7.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dateSelectListener.onDateSelectOneListener(position - headersSize);
            }

        });
        viewHolder.multiHeaderIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelectListener.onDateSelectOneListener(position - headersSize);
            }
        });
        viewHolder.llAvatarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelectListener.onDateSelectOneListener(position - headersSize);
            }
        });
        viewHolder.btnCallCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateSelectListener.onDateSelectOneListener(position - headersSize);
            }
        });
        // dayOfMonth comes from getMonth() and the cell type from getYear(). Later checks compare
        // dayOfMonth with 50 and type with the CalendarType values.
        final int dayOfMonth = itemModel.getMonth();
        int type = itemModel.getYear();

        // Defaults used when the inventory or its calendarShowVo is absent: empty strings, false
        // flags, count 0 and the #999999 price color.
        int count = 0;
        List<String> urlList = new ArrayList<>();
        String originalPrice = "";
        String nowPrice = "";
        String forSaleCount = "";
        String lockState = "";
        String restTime = "";
        String priceColor = "#999999";
        boolean isActive = false;   // 控制'锁房'的显示
        boolean isContainOrderDay = false;
        boolean hasOrder = false;
        boolean isFullOrder = false;
        boolean isStartOfOrder = false;
        boolean isEndOfOrder = false;
        boolean isOnOrder = false;
        boolean hasHotSpot = false;
        String hotSpot = "";
        String priceStr = "";
        String destToday = "";
        // Integer division throughout. A 1080-pixel screen at density 3 gives ((1080 - 24) / 7) /
        // 2 - 72 / 2 = 150 / 2 - 36 = 75 - 36 = 39 pixels.
        space = ((ScreenUtils.getScreenWidth() - AndroidUtils2.dpToPx(8.0F)) / 7) / 2 - AndroidUtils2.dpToPx(24.0F) / 2;
        if (itemModel.getInventory() != null) {
            if (itemModel.getInventory().calendarShowVo != null) {
                isOnOrder = itemModel.getInventory().calendarShowVo.onOrder;
                isActive = itemModel.getInventory().calendarShowVo.roomStatus;
                // Values become strings by appending empty text. forSaleCount and restTime go on
                // to drawCalendarItem as unBookCount and bookCount.
                originalPrice = itemModel.getInventory().calendarShowVo.priceNum + "";
                nowPrice = itemModel.getInventory().calendarShowVo.activityPriceNum + "";
                isFullOrder = itemModel.getInventory().calendarShowVo.full;
                forSaleCount = itemModel.getInventory().calendarShowVo.forSaleNum + "";//待售
                restTime = itemModel.getInventory().calendarShowVo.soldNum + "";//已售
                lockState = itemModel.getInventory().calendarShowVo.labelName;
                priceStr = itemModel.getInventory().calendarShowVo.priceStr;
                destToday = itemModel.getInventory().calendarShowVo.destToday;
                hasHotSpot = itemModel.getInventory().calendarShowVo.hotSpot;
                hotSpot = itemModel.getInventory().calendarShowVo.hotSpotName;
                String colorStr = itemModel.getInventory().calendarShowVo.hotSpotColor;
                String colorSelectStr = itemModel.getInventory().calendarShowVo.hotSpotSelectColor;
                // Replaces the #999999 default with the server value. drawCalendarItem falls back
                // to the grey resource color when StringUtils.isEmpty reports this value empty.
                priceColor = itemModel.getInventory().calendarShowVo.priceColor;


            }
            // Any order marks the day as an order day; the single and multi branches then set
            // hasOrder and the avatar URLs by different rules.
            if (itemModel.getInventory().orderList != null && itemModel.getInventory().orderList.size() > 0) {
                final List<CalendarResponse.OrderForCalendar> orderList = itemModel.getInventory().orderList;
                isContainOrderDay = ListUtils.isNotEmpty(orderList);
                if (!isMultiMode) {
                    // Single mode looks only at the first order. Its head URL becomes the avatar,
                    // and its state sets the bar flags: 1 is start (and also takes avatarNum as
                    // count), 2 is middle, 3 is end and 4 is both start and end. Any other state
                    // leaves both flags false, like 2.
                    final CalendarResponse.OrderForCalendar orderForCalendar = orderList.get(0);
                    urlList.add(orderForCalendar.headUrl);
                    final int state = orderForCalendar.state;
                    if (state == 1) {
                        isStartOfOrder = true;
                        count = orderForCalendar.avatarNum;
                    } else {
                        isStartOfOrder = false;
                    }
                    if (state == 2) {
                        isStartOfOrder = false;
                    }
                    if (state == 3) {
                        isStartOfOrder = false;
                        isEndOfOrder = true;
                    }
                    if (state == 4) {
                        isStartOfOrder = true;
                        isEndOfOrder = true;
                    }
                    // In single mode a non-empty order list always sets hasOrder, whatever the
                    // state or lock flag.
                    hasOrder = true;
                } else {
                    // In multi mode a locked day (isActive) is never treated as having an order.
                    // The stacked avatars take headUrlList from calendarShowVo when that list is
                    // non-empty; otherwise they keep the empty list.
                    if (ListUtils.isNotEmpty(orderList) && !isActive) {
                        hasOrder = true;
                    }
                    if (hasOrder) {
                        if (itemModel.getInventory().calendarShowVo != null && ListUtils.isNotEmpty(itemModel.getInventory().calendarShowVo.headUrlList)) {
                            urlList = itemModel.getInventory().calendarShowVo.headUrlList;
                        }
                    }
                }
            }
        }
        //初始化为空
        viewHolder.tvDate.setText("");
        viewHolder.tvDate.setTypeface(mFontType);
        viewHolder.tvOriginalPrice.setText("");
        viewHolder.tvNowPrice.setText("");
        viewHolder.tvCount.setText("");
        viewHolder.tvHoliday.setText("");
        // Overseas merchants get 9sp price text. Nothing in this method sets the size back, so a
        // reused holder keeps it.
        if (AppInsntance.getInstance().isMerchantOverSea()) {
            viewHolder.tvOriginalPrice.setTextSize(9);
            viewHolder.tvNowPrice.setTextSize(9);
        }
        // Empty cells clear every text, hide all order, label and icon views and become
        // unclickable.
        if (type == CalendarType.EMPTY.getType()) {
            //非当月日期
            drawEmptyView(viewHolder, mContext);
        } else if (type == CalendarType.DEFAULT.getType()) {
            // Overseas merchants take the long overload with priceStr and destToday. Others take
            // the short overload, which passes empty strings for both and carries priceColor.
            if (AppInsntance.getInstance().isMerchantOverSea()) {
                drawCalendarItem(itemModel, viewHolder, mContext, dayOfMonth, isFullOrder, isActive, originalPrice, nowPrice, forSaleCount, restTime, hasOrder, isStartOfOrder, isEndOfOrder, urlList, count, CalendarType.DEFAULT.getType(), lockState, priceStr, destToday, isOnOrder, "");
            } else {
                drawCalendarItem(itemModel, viewHolder, mContext, dayOfMonth, isFullOrder, isActive, originalPrice, nowPrice, forSaleCount, restTime, hasOrder, isStartOfOrder, isEndOfOrder, urlList, count, CalendarType.DEFAULT.getType(), lockState, isOnOrder, priceColor);
            }
            // Unselected cells get a white background. Locked days turn the date and holiday text
            // grey; otherwise a dayOfMonth of 50 turns both orange and any other day turns them
            // black.
            if (!itemModel.isSelected()) {
                viewHolder.llRootContainer.setBackgroundResource(R.drawable.white);
                if (!hasOrder || isMultiMode) {
                    if (!isActive) {
                        viewHolder.llRootContainer.setBackgroundResource(R.drawable.white);
                    }
                }
                if (isActive) {
                    viewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.publish_house_color_999999));
                    viewHolder.tvHoliday.setTextColor(ContextCompat.getColor(mContext, R.color.publish_house_color_999999));
                } else {
                    viewHolder.tvDate.setTextColor(dayOfMonth == 50 ? ContextCompat.getColor(mContext, R.color.orange) : ContextCompat.getColor(mContext, R.color.black));
                    viewHolder.tvHoliday.setTextColor(dayOfMonth == 50 ? ContextCompat.getColor(mContext, R.color.orange) : ContextCompat.getColor(mContext, R.color.black));
                }
            } else if (!(isFullOrder && isMultiMode)) {
                if (!hasOrder || isMultiMode) {
                    viewHolder.llRootContainer.setBackgroundResource(R.drawable.publish_selected_day_contains_background_new);
                }
            }
            // Called after the colors above. When styling the left label, selection takes
            // precedence over the lock.
            setTvLeftLabelState(mContext, viewHolder, itemModel.isSelected(), isActive);
            // DEFAULT is the only type that can show the hot spot icon; the HOLIDAY,
            // UNABLE_SELECTED and EMPTY paths all hide it.
            viewHolder.ivHotSpot.setVisibility(hasHotSpot ? View.VISIBLE : View.GONE);
            viewHolder.tvHolidayRest.setVisibility(View.GONE);
        } else if (type == CalendarType.HOLIDAY.getType()) {
            //节假日
            if (AppInsntance.getInstance().isMerchantOverSea()) {
                drawCalendarItem(itemModel, viewHolder, mContext, dayOfMonth, isFullOrder, isActive, originalPrice, nowPrice, forSaleCount, restTime, hasOrder, isStartOfOrder, isEndOfOrder, urlList, count, CalendarType.HOLIDAY.getType(), lockState, priceStr, destToday, isOnOrder, "");
            } else {
                drawCalendarItem(itemModel, viewHolder, mContext, dayOfMonth, isFullOrder, isActive, originalPrice, nowPrice, forSaleCount, restTime, hasOrder, isStartOfOrder, isEndOfOrder, urlList, count, CalendarType.HOLIDAY.getType(), lockState, isOnOrder, priceColor);
            }
            // The tag appears in tvHolidayRest only when there is no holiday name. Booked days
            // show the tag and the date in #222222; other days show them in #FD8238.
            String holidayName = itemModel.getHolidayName();
            String hruest = itemModel.getTag();
            boolean isBookedAndWorday = itemModel.isBooked();
            if (StringUtils2.isEmpty(holidayName) && StringUtils2.isNotEmpty(hruest)) {
                tvHolidayRest.setVisibility(View.VISIBLE);
                tvHolidayRest.setText(hruest);

                if (isBookedAndWorday) {
                    tvHolidayRest.setTextColor(Color.parseColor("#222222"));
                    tvDate.setTextColor(Color.parseColor("#222222"));
                } else {//不被预约时
                    tvHolidayRest.setTextColor(Color.parseColor("#FD8238"));
                    tvDate.setTextColor(Color.parseColor("#FD8238"));
                }
            } else {
                tvHolidayRest.setVisibility(View.GONE);
            }
            //当前日期是否被选中
            if (!itemModel.isSelected()) {
                // Unselected holiday cells set the colors again, overriding those above. Locked
                // days turn grey; otherwise the booked flag picks the date color and the holiday
                // text turns orange.
                viewHolder.llRootContainer.setBackgroundResource(R.drawable.white);
                if (!hasOrder && !isActive) {
                    viewHolder.llRootContainer.setBackgroundResource(R.drawable.white);
                }
                if (isActive) {
                    viewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.publish_house_color_999999));
                    viewHolder.tvHoliday.setTextColor(ContextCompat.getColor(mContext, R.color.publish_house_color_999999));
                } else {
                    if (isBookedAndWorday) {
                        tvDate.setTextColor(Color.parseColor("#222222"));
                    } else {//不被预约时
                        tvDate.setTextColor(Color.parseColor("#FD8238"));
                    }
                    viewHolder.tvHoliday.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                }
            } else if (!(isFullOrder && isMultiMode)) {
                // Same selected-background rule as in the DEFAULT branch.
                if (!hasOrder || isMultiMode) {
                    viewHolder.llRootContainer.setBackgroundResource(R.drawable.publish_selected_day_contains_background_new);
                }
            }
            setTvLeftLabelState(mContext, viewHolder, itemModel.isSelected(), isActive);
            viewHolder.ivHotSpot.setVisibility(View.GONE);
        } else if (type == CalendarType.UNABLE_SELECTED.getType()) {
            //不可以点击
            viewHolder.llRootContainer.setBackgroundResource(R.drawable.white);
            // The cell stays clickable when it contains orders, so taps on those days still reach
            // dateSelectListener.
            viewHolder.itemView.setClickable(isContainOrderDay);
            viewHolder.tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.previous_day_color));
            viewHolder.tvHoliday.setTextColor(ContextCompat.getColor(mContext, R.color.previous_day_color));
            // Same label order as at the end of drawCalendarItem: the holiday name first, then the
            // 今天 text when dayOfMonth is 50, and otherwise the number from getMonth().
            if (!TextUtils.isEmpty(itemModel.getHolidayName())) {
                viewHolder.tvDate.setText("");
                viewHolder.tvHoliday.setText(itemModel.getHolidayName());
            } else {
                if (dayOfMonth == 50) {
                    viewHolder.tvDate.setText("");
                    viewHolder.tvHoliday.setText("今天");
                } else {
                    viewHolder.tvDate.setText(String.valueOf(itemModel.getMonth()));
                    viewHolder.tvHoliday.setText("");
                }
            }
            String holidayName = itemModel.getHolidayName();
            String hruest = itemModel.getTag();
            // The rest tag shows in light grey only when there is no holiday name, the tag is
            // non-empty, and the cell is either in multi mode or has no order.
            if (StringUtils2.isEmpty(holidayName) && StringUtils2.isNotEmpty(hruest) && (isMultiMode || !hasOrder)) {
                tvHolidayRest.setVisibility(View.VISIBLE);
                tvHolidayRest.setText(hruest);
                tvHolidayRest.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dadada));
            } else {
                tvHolidayRest.setVisibility(View.GONE);
            }
            // INVISIBLE in multi mode keeps the count row's space, while GONE in single mode
            // removes it; drawEmptyView uses the same rule.
            viewHolder.tvCount.setVisibility(isMultiMode ? View.INVISIBLE : View.GONE);
            viewHolder.tvCount.setText("");
            // The original price text is cleared unless a single-mode day is on order and is not a
            // bar start. In that case only its color changes, and the text keeps the empty value
            // set at the top of the method.
            if (!isOnOrder || isMultiMode || isStartOfOrder) {
                viewHolder.tvOriginalPrice.setText("");
            } else {
                viewHolder.tvOriginalPrice.setTextColor(ContextCompat.getColor(mContext, R.color.previous_day_color));
            }
            viewHolder.tvNowPrice.setText("");
            viewHolder.ivHotSpot.setVisibility(View.GONE);
            viewHolder.ivLock.setVisibility(View.GONE);
            viewHolder.tvLeftLabel.setVisibility(View.GONE);
            // isFullOrder arrives as isNotBook. For multi-mode cells of this type, drawOrderState
            // ignores it and just shows the price and count views.
            drawOrderState(viewHolder, hasOrder, isStartOfOrder, isEndOfOrder, urlList, count, CalendarType.UNABLE_SELECTED.getType(), isFullOrder);

        }
    }

    /**
     * Selected style first, then the lock style, and the default style otherwise. Both callers
     * pass isActive as isLock.
     */
    private void setTvLeftLabelState(Context context, DateViewHolder holder, boolean isSelected, boolean isLock) {
        if (isSelected) {
            holder.tvLeftLabel.setBackgroundResource(R.drawable.publish_house_calendar_shape_label_selected);
            holder.tvLeftLabel.setTextColor(ContextCompat.getColor(context, R.color.color_FF6E16));
        } else if (isLock) {
            holder.tvLeftLabel.setBackgroundResource(R.drawable.publish_house_calendar_shape_label_lock);
            holder.tvLeftLabel.setTextColor(ContextCompat.getColor(context, R.color.white));

        } else {
            holder.tvLeftLabel.setBackgroundResource(R.drawable.publish_house_calendar_shape_label_default);
            holder.tvLeftLabel.setTextColor(ContextCompat.getColor(context, R.color.white));

        }
    }

    /**
     * Download listener bound to one image view and one fallback avatar index. Both outcomes scale
     * the bitmap to orderAvatarSize, show it and store it in mBitmaps under the URL. After a
     * failure, tryDrawNetworkBitmap therefore serves the default from the cache for that URL.
     */
    public class AvatarLoadCallback implements DownloadListener2 {
        public RoundedImageView imageView;
        public int avatarIndex;

        public AvatarLoadCallback(RoundedImageView imageView, int avatarIndex) {
            this.imageView = imageView;
            this.avatarIndex = avatarIndex;
        }

        /**
         * Nothing is shown while loading, so the view keeps whatever image it had.
         */
        @Override
        public void onDownloadStart(String s, long timestamp) {
        }

        @Override
        public void onDownloadFailure(String s, long timestamp) {
            // An avatarIndex outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
            int bitmapResId = AVATAR_ARRAY[avatarIndex];
            Bitmap defaultBitmap = BitmapFactory.decodeResource(mResources, bitmapResId);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(defaultBitmap, orderAvatarSize, orderAvatarSize, true);
            imageView.setImageBitmap(scaledBitmap);
            mBitmaps.put(s, scaledBitmap);
        }

        @Override
        public void onDownloadComplete(String s, Bitmap bitmap, long timestamp) {
            // The download is scaled to a square of orderAvatarSize whatever its aspect ratio.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, orderAvatarSize, orderAvatarSize, true);
            imageView.setImageBitmap(scaledBitmap);
            mBitmaps.put(s, scaledBitmap);
        }
    }

    /**
     * Resets every optional view so that a holder reused from a real day shows nothing. The
     * background is set as a color here rather than a drawable.
     */
    private void drawEmptyView(DateViewHolder holder, Context context) {
        holder.llRootContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        holder.tvDate.setText("");
        holder.tvHoliday.setText("");
        holder.tvOriginalPrice.setText("");
        holder.tvNowPrice.setText("");
        holder.tvCount.setVisibility(isMultiMode ? View.INVISIBLE : View.GONE);
        holder.tvCount.setText("");
        holder.itemView.setClickable(false);
        holder.ivHotSpot.setVisibility(View.GONE);
        holder.ivLock.setVisibility(View.GONE);
        holder.llAvatarContainer.setVisibility(View.GONE);
        holder.orderAvatar.setVisibility(View.GONE);
        holder.btnCallCustomer.setVisibility(View.GONE);
        holder.multiHeaderIconImageView.setVisibility(View.GONE);
        holder.tvLeftLabel.setVisibility(View.GONE);
        holder.tvHolidayRest.setVisibility(View.GONE);
    }

    /**
     * Short overload for non-overseas callers. It forwards empty price and destToday values, so
     * the overseas price override in the long overload is never reached from here.
     */
    private void drawCalendarItem(CalendarDayInfo itemMode, DateViewHolder holder, Context context, int dayOfMonth,
                                  boolean isNotBook, boolean isActive, String originalPrice, String nowPrice,
                                  String unBookCount, String bookCount, boolean isContainOrder, boolean isChangePosition,
                                  boolean isStartOrder, List<String> headUrl, int countNum, int type,
                                  String lockStateStr, boolean isOnOrder, String color) {
        drawCalendarItem(itemMode, holder, context, dayOfMonth,
                isNotBook, isActive, originalPrice, nowPrice,
                unBookCount, bookCount, isContainOrder, isChangePosition,
                isStartOrder, headUrl, countNum, type,
                lockStateStr, "", "", isOnOrder, color);
    }

    /**
     * Draws counts, prices, the date label, the left label, the order state and the lock, in that
     * order; later steps override visibility set by earlier ones. The callers' flags arrive under
     * different names: isNotBook gets isFullOrder, isContainOrder gets hasOrder, isChangePosition
     * gets the start flag and isStartOrder gets the end flag.
     */
    private void drawCalendarItem(CalendarDayInfo itemMode, DateViewHolder holder, Context context, int dayOfMonth,
                                  boolean isNotBook, boolean isActive, String originalPrice, String nowPrice,
                                  String unBookCount, String bookCount, boolean isContainOrder, boolean isChangePosition,
                                  boolean isStartOrder, List<String> headUrl, int countNum, int type,
                                  String lockStateStr, String price, String destToday, boolean isOnOrder, String color) {

        // Count line in multi mode: locked days show the sold count in grey, order days show it in
        // the selected color, and other days show the for-sale count. A full multi-mode day shows
        // the sold-out text instead, and single mode hides the line.
        if (isMultiMode && !isNotBook) {
            if (isActive) {
                // Long counts are cut to four characters plus an ellipsis, so "12345678" becomes
                // "1234...". A count of "0" or an empty count hides the line but keeps its space.
                if (bookCount.length() > 7) {
                    bookCount = bookCount.substring(0, 4) + "...";
                }
                if (bookCount.equals("0") || !StringUtils.isNotEmpty(bookCount)) {
                    holder.tvCount.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvCount.setTextColor(ContextCompat.getColor(context, R.color.publish_house_color_999999));
                    holder.tvCount.setVisibility(View.VISIBLE);
                    holder.tvCount.setText("已售:" + bookCount);
                }
            } else if (isContainOrder) {
                if (bookCount.length() > 7) {
                    bookCount = bookCount.substring(0, 4) + "...";
                }
                if (bookCount.equals("0") || !StringUtils.isNotEmpty(bookCount)) {
                    holder.tvCount.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvCount.setTextColor(ContextCompat.getColor(context, R.color.selected_day_background));
                    holder.tvCount.setVisibility(View.VISIBLE);
                    holder.tvCount.setText("已售:" + bookCount);
                }
            } else {
                if (unBookCount.length() > 7) {
                    unBookCount = unBookCount.substring(0, 4) + "...";
                }
                // Only "0" hides the for-sale count; an empty string reaches setText and shows the
                // prefix alone.
                if (unBookCount.equals("0")) {
                    holder.tvCount.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvCount.setTextColor(ContextCompat.getColor(context, R.color.publish_house_color_999999));
                    holder.tvCount.setVisibility(View.VISIBLE);
                    holder.tvCount.setText("待售:" + unBookCount);
                }
            }
        } else if (isMultiMode) {
            holder.tvCount.setText("已售罄");
            holder.tvCount.setTextColor(Color.parseColor("#FD8238"));
        } else {
            holder.tvCount.setVisibility(View.GONE);
        }

        // Both prices are blanked for full days and for single-mode days that have an order and
        // are on order.
        if (isNotBook || (isContainOrder && isOnOrder && !isMultiMode)) {
            holder.tvOriginalPrice.setText("");
            holder.tvNowPrice.setText("");
        } else {
            // Example: "1234567" becomes "¥1234567", which has eight characters, and is cut to
            // "¥123...". Overseas merchants with a non-empty priceStr show that value instead, and
            // anything longer than eight characters is cut to five plus an ellipsis.
            if (StringUtils.isNotEmpty(originalPrice)) {
                originalPrice = mCurrencySymbol + originalPrice;
                if (AppInsntance.getInstance().isMerchantOverSea() && StringUtils.isNotEmpty(price)) {
                    if (price.length() > 8) {
                        price = price.substring(0, 5) + "...";
                    }
                    originalPrice = price;
                } else if (originalPrice.length() > 7) {
                    originalPrice = originalPrice.substring(0, 4) + "...";
                }
                // Single-mode days with an order or on order use a fixed grey. All other days use
                // the server color and may send the warning exposure event.
                if ((isContainOrder || isOnOrder) && !isMultiMode) {
                    holder.tvOriginalPrice.setTextColor(ContextCompat.getColor(context, R.color.publish_house_color_666666));
                } else {
                    holder.tvOriginalPrice.setTextColor(StringUtils.isEmpty(color) ? ContextCompat.getColor(context, R.color.publish_house_color_999999) : Color.parseColor(color));
                    // originalPrice is non-empty only when onBindTargetViewHolder found
                    // calendarShowVo, and this read depends on that object being present.
                    if (itemMode.getInventory().calendarShowVo.showPriceWarning) {
                        try {
                            //曝光收集点
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("key", "o_bb_calendar_app");
                            jsonObject.put("module_name", "日历卡片");
                            jsonObject.put("house_guid", houseGuid);
                            jsonObject.put("abnormal_date", itemMode.getInventory().calendarShowVo.date);
                            TAVOpenApi.manualStatistics(holder.itemView, "exposure", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Logger.info("TextOriginalPrice", "calendar-==> " + originalPrice);
                holder.tvOriginalPrice.setText(originalPrice);
            } else {
                holder.tvOriginalPrice.setTextColor(ContextCompat.getColor(context, R.color.publish_house_color_999999));
                holder.tvOriginalPrice.setText("0");
            }
            //设置价格
            if (StringUtils.isNotEmpty(nowPrice) && Integer.parseInt(nowPrice) > 0) {
                nowPrice = mCurrencySymbol + nowPrice;
                if (nowPrice.length() > 7) {
                    nowPrice = nowPrice.substring(0, 4) + "...";
                }
                if ((isContainOrder || isOnOrder) && !isMultiMode) { //单房型日期有关联订单,多房型不限制
                    nowPrice = "";
                }
                //现价字体颜色
                holder.tvNowPrice.setTextColor(isActive ? ContextCompat.getColor(context, R.color.publish_house_color_999999) : ContextCompat.getColor(context, R.color.publish_house_color_333333));
                holder.tvNowPrice.setText(nowPrice);
            }
        }

        // A holiday name takes the place of the number; when dayOfMonth is 50, the 今天 text takes
        // its place instead.
        if (!TextUtils.isEmpty(itemMode.getHolidayName())) {
            holder.tvDate.setText("");
            holder.tvHoliday.setText(itemMode.getHolidayName());
        } else {
            if (dayOfMonth == 50) {
                holder.tvDate.setText("");
                holder.tvHoliday.setText("今天");
            } else {
                holder.tvDate.setText(String.valueOf(itemMode.getMonth()));
                holder.tvHoliday.setText("");
            }
        }

        // && binds tighter than ||, so the label hides when its text is empty, or when a day has
        // an order in single mode.
        if (StringUtils.isEmpty(lockStateStr) || isContainOrder && !isMultiMode) {
            holder.tvLeftLabel.setVisibility(View.GONE);
        } else {
            holder.tvLeftLabel.setText(lockStateStr);
            holder.tvLeftLabel.setVisibility(View.VISIBLE);
        }
        //根据不同状态进行绘制
        drawOrderState(holder, isContainOrder, isChangePosition, isStartOrder, headUrl, countNum, type, isNotBook);

        //锁房时显示锁图标
        if (isActive) {
            // Runs after drawOrderState, so the locked and unlocked cases both override the price
            // and count visibility chosen there. Unlocked days force all three views visible.
            holder.ivLock.setVisibility(View.VISIBLE);
            holder.ivLock.setImageResource(R.drawable.icon_calendar_item_lock);
            tvOriginalPrice.setVisibility(View.GONE);
            tvNowPrice.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);

        } else {
            holder.ivLock.setVisibility(View.GONE);
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvNowPrice.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);
        }
    }


    // 根据订单状态绘制订单背景、头像及价格区域
    private void drawOrderState(DateViewHolder holder, boolean isContainOrder, boolean isChangePosition, boolean isStartOrder, List<String> headUrl, int countNum, int type, boolean isNotBook) {
        // Multi mode hides the single-mode bar and the call button. Full days of types other than
        // UNABLE_SELECTED show stacked avatars in place of prices; all other multi-mode days show
        // prices.
        if (isContainOrder) {
            if (isMultiMode) {
                holder.llAvatarContainer.setVisibility(View.GONE);
                holder.btnCallCustomer.setVisibility(View.GONE);
                if (type == CalendarType.UNABLE_SELECTED.getType()) {
                    multiHeaderIconImageView.setVisibility(View.GONE);
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvNowPrice.setVisibility(View.VISIBLE);
                    tvCount.setVisibility(View.VISIBLE);
                } else {
                    if (isNotBook) {
                        tvOriginalPrice.setVisibility(View.GONE);
                        tvNowPrice.setVisibility(View.GONE);
                        tvCount.setVisibility(View.GONE);

                        multiHeaderIconImageView.setVisibility(View.VISIBLE);
                        multiHeaderIconImageView.setHeaderIcons(headUrl);
                    } else {
                        tvOriginalPrice.setVisibility(View.VISIBLE);
                        tvNowPrice.setVisibility(View.VISIBLE);
                        tvCount.setVisibility(View.VISIBLE);
                        multiHeaderIconImageView.setVisibility(View.GONE);
                    }
                }

            } else {
                // Single mode hides prices and draws one segment of the order bar, 28dp from the
                // top. The flags give four cases: neither flag is a middle segment, start only and
                // end only use their own shapes, and both is a one-day order. The start and
                // one-day cases also show the avatar and call button.
                tvOriginalPrice.setVisibility(View.GONE);
                tvNowPrice.setVisibility(View.GONE);
                tvCount.setVisibility(View.GONE);

                if (!isChangePosition && !isStartOrder) {
                    holder.llAvatarContainer.setVisibility(View.VISIBLE);
                    holder.llAvatarContainer.setBackgroundResource(R.drawable.publish_house_background_calendar_default_order_shape_orange);
                    // The middle case always resets the side margins to 0, so the next start or
                    // end layout on this holder passes its zero-margin check.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.llAvatarContainer.getLayoutParams();
                    params.setMargins(0, AndroidUtils2.dpToPx(28.0F), 0, 0);
                    holder.llAvatarContainer.setLayoutParams(params);
                    holder.orderAvatar.setVisibility(View.GONE);
                    holder.btnCallCustomer.setVisibility(View.GONE);
                } else if (isChangePosition && !isStartOrder) {
                    holder.llAvatarContainer.setVisibility(View.VISIBLE);
                    holder.llAvatarContainer.setBackgroundResource(R.drawable.publish_house_background_calendar_start_order_shape_orange);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.llAvatarContainer.getLayoutParams();
                    // The margin is set only while leftMargin is 0, so a holder already laid out
                    // as a start keeps its params untouched.
                    if (params.leftMargin == 0) {
                        params.setMargins(space, AndroidUtils2.dpToPx(28.0F), 0, 0);
                        holder.llAvatarContainer.setLayoutParams(params);
                    }
                    holder.orderAvatar.setVisibility(View.VISIBLE);
                    holder.btnCallCustomer.setVisibility(View.VISIBLE);
                    // headUrl.get(0) needs a non-empty list. In single mode it holds the first
                    // order's head URL, added in onBindTargetViewHolder.
                    ImageEngine.load(headUrl.get(0)).centerCrop().dontAnimate().radius(12).into(holder.orderAvatar);
                } else if (!isChangePosition && isStartOrder) {
                    holder.llAvatarContainer.setVisibility(View.VISIBLE);
                    holder.llAvatarContainer.setBackgroundResource(R.drawable.publish_house_background_calendar_end_order_shape_orange);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.llAvatarContainer.getLayoutParams();
                    if (params.rightMargin == 0) {
                        params.setMargins(0, AndroidUtils2.dpToPx(28.0F), space, 0);
                        holder.llAvatarContainer.setLayoutParams(params);
                    }
                    holder.orderAvatar.setVisibility(View.GONE);
                    holder.btnCallCustomer.setVisibility(View.GONE);
                } else if (isChangePosition && isStartOrder) {
                    holder.llAvatarContainer.setVisibility(View.VISIBLE);
                    // A one-day order uses a plain white container instead of a bar shape.
                    holder.llAvatarContainer.setBackgroundColor(Color.parseColor("#ffffff"));
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.llAvatarContainer.getLayoutParams();
                    if (params.leftMargin == 0) {
                        params.setMargins(space, AndroidUtils2.dpToPx(28.0F), 0, 0);
                        holder.llAvatarContainer.setLayoutParams(params);
                    }
                    holder.orderAvatar.setVisibility(View.VISIBLE);
                    holder.btnCallCustomer.setVisibility(View.VISIBLE);
                    ImageEngine.load(headUrl.get(0)).centerCrop().dontAnimate().radius(12).into(holder.orderAvatar);
                }
            }
        } else {
            // With no order, the avatar views are hidden and prices are shown. For DEFAULT and
            // HOLIDAY cells, drawCalendarItem's lock step then sets the final price and count
            // visibility.
            holder.llAvatarContainer.setVisibility(View.GONE);
            holder.orderAvatar.setVisibility(View.GONE);
            holder.btnCallCustomer.setVisibility(View.GONE);
            multiHeaderIconImageView.setVisibility(View.GONE);

            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvNowPrice.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the scaled default avatar for a URL from mFailureBitmaps, rebuilding and storing it
     * when it is missing or recycled. The index picks the drawable and must be between 0 and 4.
     */
    private Bitmap getNetworkFailureBitmap(String url, int avatarIndex) {
        Bitmap bitmapcache = mFailureBitmaps.get(url);
        if (bitmapcache == null || bitmapcache.isRecycled()) {
            int drawableId = AVATAR_ARRAY[avatarIndex];
            Bitmap origin = BitmapFactory.decodeResource(mResources, drawableId);
            bitmapcache = Bitmap.createScaledBitmap(origin, orderAvatarSize, orderAvatarSize, true);
            mFailureBitmaps.put(url, bitmapcache);
        }
        return bitmapcache;
    }

    /**
     * Shows a cached bitmap at once when it is present and not recycled. Otherwise it starts a
     * load whose callback fills mBitmaps, so until that finishes the view keeps its previous
     * image.
     */
    private void tryDrawNetworkBitmap(RoundedImageView imageView, String url, int avatarIndex) {
        Bitmap localCacheBitmap = mBitmaps.get(url);
        if (localCacheBitmap == null || localCacheBitmap.isRecycled()) {
            // contextReference.get() returns null once the context has been collected, and that
            // null is passed to the loader as it is.
            ImageEngine.loadWithCallback(contextReference.get(), url, new AvatarLoadCallback(imageView, avatarIndex));
        } else {
            if (!localCacheBitmap.isRecycled()) {
                imageView.setImageBitmap(localCacheBitmap);
            }
        }
    }
}
