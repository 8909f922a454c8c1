/*
 * Builds and binds the rows of a search result list, where each row shows either a unit or a
 * navigation entry. getView inflates a row or reuses one, and createViewHolder finds the child
 * views once and stores the holder as the row's tag. setItemVisibility then switches the row
 * between its unit sections and its navigation view, and bindUnit or bindNavigation fills it. The
 * context saved in createViewHolder is read by click handlers, tracking and badge creation, so a
 * row must be created before any row is bound. The padding, image height and badge fields are read
 * on every bind.
 */
package com.syvero.hotel.business.product.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.model.ISearchResultAdapter;
import com.syvero.hotel.business.product.search.searchResult.view.ClassificationHouseImageView;
import com.syvero.hotel.business.product.search.searchResult.LeaderboardItemView;
import com.syvero.hotel.business.product.search.searchResult.view.SearchResultPriceView;
import com.syvero.hotel.common.view.PhotoGalleryForSearchResultBigPicture;
import com.syvero.hotel.common.view.RoundedBgTextView;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.common.widget.PhotoView.TJHeightFillStartImageView;
import com.syvero.hotel.common.widget.SyveroFavouriteView;
import com.syvero.hotel.model.BadgeModel;
import com.syvero.hotel.model.MobileNavigationVo;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tutui.R;

import java.util.Collections;
import java.util.List;

import unnamed.ClickTracker;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.StringUtils2;

public class SearchResultItemAdapterHelper {
    /**
     * 搜索列表条目操作回调
     */
    private ItemActionListener itemListener;
    /**
     * This radius and the two badge paddings below style each badge view created in addBadges.
     */
    private int cornerRadius;
    private int badgePaddingHorizontal;
    private int badgePaddingVertical;
    /**
     * 第一条数据的顶部间距
     */
    private int firstPaddingTop;
    /**
     * Applied in createViewHolder to both the photo gallery and its parent container, so every new
     * row's image area has this height.
     */
    private int imageHeight;
    /**
     * Entry i describes the tag that bit i of a unit's unitTagsBitValue turns on.
     */
    public List<BadgeModel> badges;
    private Context context;
    private boolean enabled;
    private String label;
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;

    /**
     * Called for each favourite action, with the row position, the action code and the favourite
     * view's parameter.
     */
    public interface ItemActionListener {
        void onItemAction(int position, int action, Object param);
    }

    /**
     * Looks up every child view once and stores the holder as the view's tag so reused views skip
     * the lookups. The rows' context (their screen) is kept for the tips and badges.
     */
    public ViewHolderForSearchResultItem createViewHolder(View convertView) {
        ViewHolderForSearchResultItem holder = new ViewHolderForSearchResultItem(convertView);
        context = convertView.getContext();
        holder.photoGallery = (PhotoGalleryForSearchResultBigPicture) convertView
                .findViewById(R.id.photoGallery);
        holder.favouriteView = (SyveroFavouriteView) convertView.findViewById(R.id.favouriteView);
        holder.promotionImage = (TJHeightFillStartImageView) convertView.findViewById(R.id.scrollable_image);
        holder.titleView = (TextView) convertView.findViewById(R.id.title);
        holder.summaryView = (TextView) convertView.findViewById(R.id.paddedView);
        holder.infoView = (TextView) convertView.findViewById(R.id.info);
        holder.priceView = (SearchResultPriceView) convertView.findViewById(R.id.price);
        holder.logoImage = (CircleImageView) convertView.findViewById(R.id.logoImage);
        holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.ll_content);
        holder.tagsLayout = (LinearLayout) convertView.findViewById(R.id.ll_tags);
        holder.houseImageView = (ClassificationHouseImageView) convertView.findViewById(R.id.imageDiscountFLV);
        holder.bookingTipLayout = (RelativeLayout) convertView.findViewById(R.id.fl_booking_status_container);
        holder.bookingTipIcon = (ImageView) convertView.findViewById(R.id.iv_booking_status);
        holder.greatIcon = (ImageView) convertView.findViewById(R.id.iv_great);
        // The parent container gets the same height as the gallery, so the two stay the same size.
        ViewGroup.LayoutParams layoutParams = holder.photoGallery.getLayoutParams();
        layoutParams.height = imageHeight;
        holder.photoGallery.setLayoutParams(layoutParams);
        View photoContainerLayout = (View) holder.photoGallery.getParent();
        ViewGroup.LayoutParams layoutParams1 = photoContainerLayout.getLayoutParams();
        layoutParams1.height = imageHeight;
        photoContainerLayout.setLayoutParams(layoutParams1);
        holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.bottomLayout);
        holder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.ll_image);
        holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.house_price_layout);
        holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content);
        holder.navigationView = (LeaderboardItemView) convertView.findViewById(R.id.navigationView);
        convertView.setTag(holder);
        return holder;
    }

    /**
     * Top padding depends on the list type and on whether itemViewType is 0, which marks the first
     * row. Types 1 and 6 give the first row firstPaddingTop, and type 5 gives it zero. Every other
     * row of those types gets paddingTop. Any other type keeps whatever padding the reused row
     * already had. Each check skips setPadding when the value is already right.
     */
    public void bindUnit(ViewHolderForSearchResultItem holder, int itemViewType, int type, unitBrief brief, ISearchResultAdapter adapter, List<Integer> position) {
        if (type == 1 || type == 6) {
            if (itemViewType == 0) {
                if (holder.contentLayout.getPaddingTop() != firstPaddingTop) {
                    holder.contentLayout.setPadding(paddingLeft, firstPaddingTop, paddingRight, 0);
                }
            } else {
                if (holder.contentLayout.getPaddingTop() != paddingTop) {
                    holder.contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, 0);
                }
            }

        } else if (type == 5) {
            if (itemViewType == 0) {
                if (holder.contentLayout.getPaddingTop() != 0) {
                    holder.contentLayout.setPadding(paddingLeft, 0, paddingRight, 0);
                }
            } else {
                if (holder.contentLayout.getPaddingTop() != paddingTop) {
                    holder.contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, 0);
                }
            }
        }
        // itemViewType is passed as the row position, so it indexes photoPosition and is the
        // position reported to the listeners.
        bindUnitDetails(context, itemViewType, holder, brief, adapter, position, type);
    }

    public View getView(int type, LayoutInflater inflater, final int itemViewType, View convertView, ViewGroup parent, final Object data,
                        ISearchResultAdapter adapter, List<Integer> position) {
        ViewHolderForSearchResultItem holder;
        // A recycled row already holds its holder in its tag from createViewHolder, so no lookups
        // are repeated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_house_search_result, parent, false);
            holder = createViewHolder(convertView);
        } else {
            holder = (ViewHolderForSearchResultItem) convertView.getTag();
        }
        // Data of any type other than the two handled ones skips both visibility and binding, so
        // the row keeps its previous content.
        setItemVisibility(holder, data);
        if (data instanceof unitBrief) {
            bindUnit(holder, itemViewType, type, (unitBrief) data, adapter, position);
        } else if (data instanceof MobileNavigationVo) {
            bindNavigation(holder, (MobileNavigationVo) data);
        }
        return convertView;
    }

    /**
     * Each branch sets all five views, so a row recycled from the other kind of data is fully
     * switched over.
     */
    private void setItemVisibility(ViewHolderForSearchResultItem holder, Object data) {
        if (data instanceof unitBrief) {
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.logoLayout.setVisibility(View.VISIBLE);
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.navigationView.setVisibility(View.GONE);
        } else if (data instanceof MobileNavigationVo) {
            holder.infoLayout.setVisibility(View.GONE);
            holder.logoLayout.setVisibility(View.GONE);
            holder.priceLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.navigationView.setVisibility(View.VISIBLE);
        }
    }

    private void bindUnitDetails(Context context, final int position, final ViewHolderForSearchResultItem holder, final unitBrief r,
                                 ISearchResultAdapter adapter, List<Integer> photoPosition, final int type) {
        // A missing promotion URL hides the image rather than leaving the previous unit's picture
        // in a reused row.
        if (StringUtils2.isNotEmpty((CharSequence) r.promotionPicUrl)) {
            holder.promotionImage.setVisibility(View.VISIBLE);
            ImageLoader.load(r.promotionPicUrl).placeholder(0).into(holder.promotionImage);
        } else {
            holder.promotionImage.setVisibility(View.GONE);
        }

        if (r.great) {
            holder.greatIcon.setVisibility(View.VISIBLE);
        } else {
            holder.greatIcon.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and uses the context field, which holds the
        // context of the most recently created row.
        holder.greatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showTipDialog(context, "超赞房东", context.getResources().getString(R.string.great_promotion_tip));
            }
        });
        holder.favouriteView.setFavoriteFragment(type == 6);
        holder.favouriteView.setUnitId(r.unitID);
        holder.favouriteView.setOnHandleFavouriteListener(new SyveroFavouriteView.HandleFavouriteListener() {
            @Override
            public void onHandleResult(int action, Object param) {
                // Action 0 is tracked as adding a favourite and action 1 as removing one. Every
                // action, including other codes, is then passed on to itemListener when one is
                // set.
                if (action == 0) {
                    ClickTracker.trackClick(context, "listclick", "房屋收藏", 1);
                }
                if (action == 1) {
                    ClickTracker.trackClick(context, "listclick", "取消收藏", 1);
                }
                if (itemListener != null) {
                    itemListener.onItemAction(position, action, param);
                }
            }
        });
        holder.titleView.setText(r.unitName);
        if (StringUtils2.isNotEmpty((CharSequence) r.unitSummary)) {
            holder.summaryView.setText(r.unitSummary);
        } else {
            holder.summaryView.setText("");
        }

        // The " · " separator is added only when the summary view has text, so the two views read
        // as one line. For example, summary "2 rooms" and info "4 guests" display as "2 rooms · 4
        // guests".
        String info = r.unitInfor;
        if (StringUtils2.isNotEmpty((CharSequence) info)) {
            if (StringUtils2.isNotEmpty((CharSequence) r.unitSummary)) {
                holder.infoView.setText(" \u00b7 " + info);
            } else {
                holder.infoView.setText(info);
            }
        } else {
            holder.infoView.setText("");
        }
        holder.houseImageView.showLevelIcon(r);
        addBadges(holder.tagsLayout, r.unitTagsBitValue);
        // The gallery reloads only when the first picture URL differs from the URL stored in its
        // tag, so rebinding the same unit keeps its current page. A reload also restores the saved
        // page from photoPosition, which must have an entry at this position. An empty or null
        // list clears both the tag and the content.
        if (r.pictureList != null && r.pictureList.size() > 0 && (holder.photoGallery.getTag() == null || !holder.photoGallery.getTag().toString().equals(r.pictureList.get(0)))) {
            holder.photoGallery.setTag(r
                    .pictureList.get(0));
            holder.photoGallery.setContent(r.pictureList);
            holder.photoGallery.setCurrentPositionAndViewItem(position, photoPosition.get(position), adapter);
        } else if (r.pictureList == null || r.pictureList.isEmpty()) {
            holder.photoGallery.setTag(null);
            holder.photoGallery.setContent(Collections.emptyList());
        }
        holder.priceView.bindUnit(r);
        bindBookingTip(r, holder.bookingTipLayout, holder.bookingTipIcon, adapter, position);
        bindLogo(r, holder);
    }

    /**
     * The tip area and its icon are shown only when isBookingDisabled is true. A click on the area
     * is passed to the adapter as an item click at this position.
     */
    private void bindBookingTip(unitBrief r, RelativeLayout bookingTipLayout, ImageView bookingTipIcon, final ISearchResultAdapter adapter, final int position) {
        bookingTipLayout.setVisibility(isBookingDisabled(r) ? View.VISIBLE : View.GONE);
        bookingTipIcon.setVisibility(isBookingDisabled(r) ? View.VISIBLE : View.GONE);
        bookingTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.onItemClick(position);
                }
            }
        });
    }

    private void bindNavigation(ViewHolderForSearchResultItem holder, MobileNavigationVo data) {
        // A null navigation entry leaves the view as it was, although setItemVisibility has
        // already made it visible.
        if (data != null) {
            holder.navigationView.setData(data, 0);
        }
    }

    private void bindLogo(unitBrief r, ViewHolderForSearchResultItem holder) {
        if (StringUtils2.isNotEmpty((CharSequence) r.logoURL)) {
            holder.logoLayout.setVisibility(View.VISIBLE);
            ImageLoader.load(r.logoURL).placeholder(R.drawable.default_avatar).into(holder.logoImage);
        } else {
            holder.logoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bit i of values selects badges entry i. For example, values 5 (binary 101) looks at entries
     * 0 and 2, and the loop stops at i = 3 because code 8 exceeds 5. A selected entry still gets
     * no view if its text is null or it is not marked visible in the unit list. All badge views
     * share one LayoutParams with a 5dp right margin.
     */
    private void addBadges(LinearLayout bloc, int values) {
        bloc.removeAllViews();

        // removeAllViews runs first, so an empty badge list or a value of zero or less leaves the
        // row with no badges rather than stale ones.
        if (!ListUtils.isNotEmpty(badges) || values <= 0)
            return;

        int count = badges.size();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtils.dp2px(context, 5.0F);

        for (int i = 0; i < count; i++) {
            int code = 1 << i;

            if (code > values)
                break;

            BadgeModel badge = badges.get(i);

            if ((code & values) <= 0 || badge.text == null || !badge.isVisibleInUnitList)
                continue;

            RoundedBgTextView rbTextView = new RoundedBgTextView(context);
            rbTextView.setCornerRadius(cornerRadius);
            rbTextView.setPadding(badgePaddingHorizontal, badgePaddingVertical, badgePaddingHorizontal, badgePaddingVertical);
            rbTextView.setTextAppearance(context, R.style.TagBoldText);
            rbTextView.setBadgeStyle(badge);
            bloc.addView(rbTextView, layoutParams);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }


    /**
     * Returns true only when the unit exists, does not allow booking and has non-empty tip text. A
     * unit that disallows booking but has no tip shows no tip area.
     */
    public static boolean isBookingDisabled(unitBrief unit) {
        return unit != null && !unit.allowBooking && StringUtils2.isNotEmpty((CharSequence) unit.disallowBookingTip);
    }

    /**
     * Its fields are filled by createViewHolder. Although it extends RecyclerView.ViewHolder,
     * getView stores it as the row view's tag and reads it back from there.
     */
    public static class ViewHolderForSearchResultItem extends RecyclerView.ViewHolder {
        public PhotoGalleryForSearchResultBigPicture photoGallery;
        public TJHeightFillStartImageView promotionImage;
        public TextView titleView;
        public ImageView greatIcon;
        public CircleImageView logoImage;
        public SyveroFavouriteView favouriteView;
        public TextView summaryView;
        public TextView infoView;
        public SearchResultPriceView priceView;
        public RelativeLayout contentLayout;
        public ClassificationHouseImageView houseImageView;
        public LinearLayout tagsLayout;
        public RelativeLayout bookingTipLayout;
        public ImageView bookingTipIcon;
        public RelativeLayout infoLayout;
        public RelativeLayout logoLayout;
        public LinearLayout priceLayout;
        public RelativeLayout titleLayout;
        public LeaderboardItemView navigationView;

        public ViewHolderForSearchResultItem(View itemView) {
            super(itemView);
        }
    }
}
