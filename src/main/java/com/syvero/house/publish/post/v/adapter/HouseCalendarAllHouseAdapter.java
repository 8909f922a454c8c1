/*
 * Binds one row per house into a list built from the list given to the constructor, where a row's
 * position is used directly as the index into that list. Each row shows a selection marker, a
 * listing-status label, the house name with the search keyword coloured, unit info, an optional
 * related description, a picture and a set of flag tags. New rows are inflated and their child
 * views stored in a holder kept as the view's tag, so recycled rows skip the lookups. Every row
 * field is written on every bind, so nothing from a previously shown house survives reuse. The
 * section-index methods return fixed values, and each method except the constructors first hands
 * off to `$flashChange` when it is set.
 */
package com.syvero.house.publish.post.v.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ctrip.foundation.util.StringUtil;
import com.syvero.flash.core.runtime.FlashChange;
import unnamed.ImageLoader;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.adapter.SectionIndexAdapter;
import com.syvero.publishhouse.model.response.HouseCalendarInfo;
import com.syvero.widget.flowLayout.FlowLayout;
import com.syvero.widget.sectionListView.Pair;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;

public class HouseCalendarAllHouseAdapter extends SectionIndexAdapter<HouseCalendarInfo.HouseListInfo> {
    // hot-patch hook: when set, calls are routed to the patched implementation
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3773581443156813436L;
    /**
     * The list passed in is stored as is, not copied, so later edits by the caller to this same
     * list are what `getCount` and the row binding see.
     */
    private ArrayList<HouseCalendarInfo.HouseListInfo> houses;
    private FragmentActivity activity;
    private List<Pair<String, List<HouseCalendarInfo.HouseListInfo>>> sections = new ArrayList<>();
    /**
     * Stays null until `setSearchKeyword` is called; a null or blank value turns highlighting off
     * in `obtainItemView`.
     */
    private String searchKeyword;

    public HouseCalendarAllHouseAdapter(ArrayList<HouseCalendarInfo.HouseListInfo> houses, FragmentActivity activity) {
        this.houses = houses;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        // When a `FlashChange` is installed, its dispatch result is returned and the body below is
        // skipped; the same guard opens each method in this file except the constructors.
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }
        // A null list counts as empty, so the list shows zero rows instead of failing.
        return houses != null ? houses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
        }
        // Returns the stored model object itself, looked up by position in `houses`.
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
        }
        // The id is just the position, so ids follow list order rather than identifying a
        // particular house.
        return position;
    }

    @Override
    public View obtainItemView(int position, View convertView, ViewGroup parent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("a.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                    this, new Integer(position), convertView, parent);
        }
        HouseCalendarAllHouseViewHolder viewHolder;

        // No view to recycle: inflate the row layout and cache its seven child views in a new
        // holder.
        if (convertView == null) {
            viewHolder = new HouseCalendarAllHouseViewHolder();
            convertView = View.inflate(activity, R.layout.item_calendar_full_dialog_allhouse, null);
            HouseCalendarAllHouseViewHolder.setStatusView(viewHolder, (TextView) convertView.findViewById(R.id.item_house_calendar_status));
            HouseCalendarAllHouseViewHolder.setPicture(viewHolder, (ImageView) convertView.findViewById(R.id.item_house_calendar_iv));
            HouseCalendarAllHouseViewHolder.setHouseName(viewHolder, (TextView) convertView.findViewById(R.id.item_house_calendar_title));
            HouseCalendarAllHouseViewHolder.setFlagLayout(viewHolder, (FlowLayout) convertView.findViewById(R.id.item_house_calendar_table_fl));
            HouseCalendarAllHouseViewHolder.setHouseInfo(viewHolder, (TextView) convertView.findViewById(R.id.unitInfo));
            HouseCalendarAllHouseViewHolder.setRelatedDesc(viewHolder, (TextView) convertView.findViewById(R.id.unitRentInfo));
            HouseCalendarAllHouseViewHolder.setSelectedIcon(viewHolder, (ImageView) convertView.findViewById(R.id.item_house_calendar_iv_selected));

            // Storing the holder as the tag is what lets the recycled branch below recover the
            // same views without searching the hierarchy again.
            convertView.setTag(viewHolder);
        } else {
            // A recycled row still holds the previous house's content, so every field below is set
            // explicitly in both branches of each check.
            viewHolder = (HouseCalendarAllHouseViewHolder) convertView.getTag();
        }

        HouseCalendarInfo.HouseListInfo house = houses.get(position);


        // if selected show the icon
        if (house.getSelect()) {
            HouseCalendarAllHouseViewHolder.getSelectedIcon(viewHolder).setVisibility(View.VISIBLE);
        } else {
            HouseCalendarAllHouseViewHolder.getSelectedIcon(viewHolder).setVisibility(View.GONE);
        }

        // listing status
        HouseCalendarAllHouseViewHolder.getStatusView(viewHolder).setText(house.isActive() ? "已上架" : "未上架");

        //House Info
        {
            // Reset to one line on every bind; the layout listener below may raise it to two, and
            // a recycled view would otherwise keep a previous row's limit.
            HouseCalendarAllHouseViewHolder.getRelatedDesc(viewHolder).setMaxLines(1);
            // An empty or null description clears the text and collapses the view so it takes no
            // space.
            if (TextUtils.isEmpty(house.getRelatedDesc())) {
                HouseCalendarAllHouseViewHolder.getRelatedDesc(viewHolder).setText("");
                HouseCalendarAllHouseViewHolder.getRelatedDesc(viewHolder).setVisibility(View.GONE);
            } else {
                HouseCalendarAllHouseViewHolder.getRelatedDesc(viewHolder).setText(house.getRelatedDesc());
                HouseCalendarAllHouseViewHolder.getRelatedDesc(viewHolder).setVisibility(View.VISIBLE);
            }

            // highlight the search keyword in the house name with orange color
            if (StringUtils.isNotBlank(searchKeyword)) {
                // Only the first match is coloured. For a name "Sea View Room" and keyword "View",
                // start is 4 and end is 8, so characters 4 to 7 turn orange.
                int start = house.getHouseName().indexOf(searchKeyword);
                int end = start + searchKeyword.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(house.getHouseName());
                // The colour string is in ARGB form, fully opaque orange.
                ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#FFFF9645"));
                // When the keyword is absent, `indexOf` gives -1 and no span is set; the builder
                // still holds the plain name, so the text is set either way.
                if (start >= 0) {
                    builder.setSpan(orangeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                HouseCalendarAllHouseViewHolder.getHouseName(viewHolder).setText(builder);
            } else {
                HouseCalendarAllHouseViewHolder.getHouseName(viewHolder).setText(house.getHouseName());
            }


            //related Info
            if (!TextUtils.isEmpty(house.getRelatedDesc())) {
                // once laid out, a house name that fits on one line leaves room
                // for the related description to use two lines
                final TextView houseName = HouseCalendarAllHouseViewHolder.getHouseName(viewHolder);
                final TextView relatedDescView = HouseCalendarAllHouseViewHolder.getRelatedDesc(viewHolder);

                // The line count of the name is only known after layout, so the check waits for
                // the next global layout pass.
                houseName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 4018890415680070475L;

                    @Override
                    public void onGlobalLayout() {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("onGlobalLayout.()V", this);
                            return;
                        }
                        // If the name fits on one line, the description may use two; otherwise it
                        // keeps the single-line limit set above.
                        if (houseName.getLineCount() == 1) {
                            relatedDescView.setMaxLines(2);
                        }
                        // Removing the listener makes the check run once per bind instead of on
                        // every later layout pass.
                        houseName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            // Unit info is set unconditionally, with no empty check.
            HouseCalendarAllHouseViewHolder.getHouseInfo(viewHolder).setText(house.getHouseInfo());


        }

        //House Picture
        {
            // The picture is only requested when the URL is non-empty; the drawable given is
            // passed to the loader as the default image.
            if (StringUtil.isNotEmpty(house.getPicUrl())) {
                ImageLoader.load(house.getPicUrl(), HouseCalendarAllHouseViewHolder.getPicture(viewHolder), R.drawable.default_unit_small);

            }
        }
        //Table Display
        {
            // Flags are read again from the list by position, the same house as `house` above.
            ArrayList<String> tableList = houses.get(position).getFlagList();
            // Null or empty flags are replaced by one placeholder label so the row always shows at
            // least one tag.
            if (CollectionUtils.isEmpty(tableList)) {
                tableList = new ArrayList<>();
                tableList.add("暂未设置优惠");
            }
            // Clears tags from a recycled row first; without this each bind would append to the
            // old tags.
            HouseCalendarAllHouseViewHolder.getFlagLayout(viewHolder).removeAllViews();
            for (int i = 0; i < tableList.size(); i++) {
                // Each tag gets its own wrap-content params because the right margin is set on it
                // below.
                FlowLayout.LayoutParams param = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(activity);
                textView.setText(tableList.get(i));
                // `setTextSize(float)` uses sp units, so the tag text is 10sp.
                textView.setTextSize(10);
                // `setPadding` takes raw pixels, so this padding does not scale with screen
                // density.
                textView.setPadding(5, 5, 5, 5);
                // Matching is by text, so the placeholder is styled grey with a light background
                // while every other flag gets orange text and an orange background.
                if (tableList.get(i).equals("暂未设置优惠")) {
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView.setBackgroundResource(R.drawable.house_publish_draw_bg_blank_light_circle_2dp);
                } else {
                    textView.setTextColor(Color.parseColor("#FF9645"));
                    textView.setBackgroundResource(R.drawable.house_publish_draw_bg_orange_light_circle_2dp);
                }
                // The 8dp gap is converted to pixels because layout margins are pixel values.
                param.rightMargin = DisplayUtils.dpToPx(8.0F);
                HouseCalendarAllHouseViewHolder.getFlagLayout(viewHolder).addView(textView, param);
            }

        }

        return convertView;
    }

    @Override
    public Object[] getSections() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Object[]) change._access$dispatch("getSections.()[Ljava/lang/Object;", this);
        }
        // An empty array means the index offers no section labels.
        return new Object[0];
    }

    public void setSearchKeyword(String searchKeyword) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, searchKeyword);
            return;
        }
        // Only stores the keyword; rows already on screen keep their old highlighting until they
        // are bound again.
        this.searchKeyword = searchKeyword;
    }

    public void setCurrentPosition(int currentPosition) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(currentPosition));
            return;
        }
    }

    @Override
    public int getPositionForSection(int sec) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getPositionForSection.(I)I", this, new Integer(sec))).intValue();
        }
        // Every section maps to the first position.
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getSectionForPosition.(I)I", this, new Integer(position))).intValue();
        }
        // Every position reports section 0.
        return 0;
    }

    @Override
    public void bindSectionTitle(View convertView, int position, int section) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;II)V", this, convertView, new Integer(position), new Integer(section));
            return;
        }
    }

    @Override
    public void bindItem(View view, int positionInSection, boolean isSelected) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;IZ)V", this, view, new Integer(positionInSection), new Boolean(isSelected));
            return;
        }
    }


    /**
     * Caches the child views of one inflated row; it is created only by `obtainItemView` and
     * attached as the row's tag.
     */
    public class HouseCalendarAllHouseViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7089324931002917626L;
        private TextView statusView;
        private TextView houseNameView;
        private ImageView pictureView;
        private FlowLayout flagLayout;
        private TextView houseInfoView;
        private TextView relatedDescView;
        private ImageView selectedIconView;

        private HouseCalendarAllHouseViewHolder() {}

        /**
         * Each static setter stores the view into the given holder and returns that same view, so
         * calls can be nested in expressions.
         */
        public static ImageView setSelectedIcon(HouseCalendarAllHouseViewHolder holder, ImageView selectedIconView) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (ImageView) change._access$dispatch("b.(Lcom/syvero/house/publish/post/v/adapter/b$a;Landroid/widget/ImageView;)Landroid/widget/ImageView;",
                        holder, selectedIconView);
            }
            holder.selectedIconView = selectedIconView;
            return selectedIconView;
        }

        /**
         * Each static getter returns the view stored by its matching setter, or null if that
         * setter was never called for the holder.
         */
        public static ImageView getSelectedIcon(HouseCalendarAllHouseViewHolder holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (ImageView) change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/adapter/b$a;)Landroid/widget/ImageView;",
                        holder);
            }
            return holder.selectedIconView;
        }

        public static ImageView setPicture(HouseCalendarAllHouseViewHolder holder, ImageView picture) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (ImageView) change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/adapter/b$a;Landroid/widget/ImageView;)Landroid/widget/ImageView;",
                        holder, picture);
            }
            holder.pictureView = picture;
            return picture;
        }

        public static ImageView getPicture(HouseCalendarAllHouseViewHolder holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (ImageView) change._access$dispatch("f.(Lcom/syvero/house/publish/post/v/adapter/b$a;)Landroid/widget/ImageView;",
                        holder);
            }
            return holder.pictureView;
        }

        public static TextView setHouseName(HouseCalendarAllHouseViewHolder holder, TextView name) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("b.(Lcom/syvero/house/publish/post/v/adapter/b$a;Landroid/widget/TextView;)Landroid/widget/TextView;",
                        holder, name);
            }
            holder.houseNameView = name;
            return name;
        }

        public static TextView getHouseName(HouseCalendarAllHouseViewHolder holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("d.(Lcom/syvero/house/publish/post/v/adapter/b$a;)Landroid/widget/TextView;",
                        holder);
            }
            return holder.houseNameView;
        }

        public static TextView setStatusView(HouseCalendarAllHouseViewHolder holder, TextView textView) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/adapter/b$a;Landroid/widget/TextView;)Landroid/widget/TextView;",
                        holder, textView);
            }
            holder.statusView = textView;
            return textView;
        }

        public static TextView getStatusView(HouseCalendarAllHouseViewHolder holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("b.(Lcom/syvero/house/publish/post/v/adapter/b$a;)Landroid/widget/TextView;",
                        holder);
            }
            return holder.statusView;
        }

        public static TextView setHouseInfo(HouseCalendarAllHouseViewHolder holder, TextView name) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("c.(Lcom/syvero/house/publish/post/v/adapter/b$a;Landroid/widget/TextView;)Landroid/widget/TextView;",
                        holder, name);
            }
            holder.houseInfoView = name;
            return name;
        }

        public static TextView getHouseInfo(HouseCalendarAllHouseViewHolder holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("e.(Lcom/syvero/house/publish/post/v/adapter/b$a;)Landroid/widget/TextView;",
                        holder);
            }
            return holder.houseInfoView;
        }

        public static TextView setRelatedDesc(HouseCalendarAllHouseViewHolder holder, TextView desc) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("d.(Lcom/syvero/house/publish/post/v/adapter/b$a;Landroid/widget/TextView;)Landroid/widget/TextView;",
                        holder, desc);
            }
            holder.relatedDescView = desc;
            return desc;
        }

        public static TextView getRelatedDesc(HouseCalendarAllHouseViewHolder holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (TextView) change._access$dispatch("c.(Lcom/syvero/house/publish/post/v/adapter/b$a;)Landroid/widget/TextView;",
                        holder);
            }
            return holder.relatedDescView;
        }

        public static FlowLayout setFlagLayout(HouseCalendarAllHouseViewHolder holder, FlowLayout flagLayout) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (FlowLayout) change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/adapter/b$a;Lcom/syvero/widget/flowLayout/FlowLayout;)Lcom/syvero/widget/flowLayout/FlowLayout;",
                        holder, flagLayout);
            }
            holder.flagLayout = flagLayout;
            return flagLayout;
        }

        public static FlowLayout getFlagLayout(HouseCalendarAllHouseViewHolder holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (FlowLayout) change._access$dispatch("g.(Lcom/syvero/house/publish/post/v/adapter/b$a;)Lcom/syvero/widget/flowLayout/FlowLayout;",
                        holder);
            }
            return holder.flagLayout;
        }
    }
}
