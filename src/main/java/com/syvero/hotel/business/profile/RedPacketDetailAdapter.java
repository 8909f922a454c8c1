/*
 * Fills a list of red-packet balance changes, one row per feed, showing the unit name, packet
 * name, update date and signed amount. Rows reuse their views through a RedPacketViewHolder stored
 * in the view's tag. getFeed is the one lookup behind both getItem and the row builder. Each
 * method first checks $flashChange; when it is set, the call and its arguments are handed to it
 * and its result is returned instead of the normal work.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.base.util.DateUtils;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.business.profile.model.RedPacketDetailResponse;
import com.syvero.tav.R;

import java.util.List;

public class RedPacketDetailAdapter extends LoadMoreAdapter2 {

    public static final long serialVersionUID = -8639587453528340232L;
    public static transient volatile FlashChange $flashChange;
    /**
     * Held by reference as passed in, not copied. May be null, in which case the count is 0 and
     * getFeed returns null.
     */
    private List<RedPacketDetailResponse.RedPacketFeed> feeds;

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups. As a non-static
     * inner class, each holder keeps a reference to its adapter.
     */
    public class RedPacketViewHolder {

        public static final long serialVersionUID = 3810900748957573769L;
        public static transient volatile FlashChange $flashChange;
        public TextView unitNameView;
        public TextView redPacketNameView;
        public TextView dateView;
        public TextView amountView;
        public View dividerView;
    }

    public RedPacketDetailAdapter(Context context, List<RedPacketDetailResponse.RedPacketFeed> feeds) {
        super(context);
        this.feeds = feeds;
    }

    @Override
    public int getItemCount() {

        // Every method in this class opens with this same guard; the normal path below runs only
        // while $flashChange is null.
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("a.()I", this)).intValue();
        }
        // A null list counts as empty rather than throwing.
        return feeds != null ? feeds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if ($flashChange != null) {
            return $flashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
        }
        return getFeed(position);
    }

    @Override
    public long getItemId(int position) {
        if ($flashChange != null) {
            return ((Number) $flashChange._access$dispatch("getItemId.(I)J", this, new Integer(position)))
                    .longValue();
        }
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getDataView(int position, View view, ViewGroup viewGroup) {
        if ($flashChange != null) {
            return (View) $flashChange
                    ._access$dispatch(
                            "b.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                            this, new Integer(position), view, viewGroup);
        }
        RedPacketViewHolder holder;
        // A null view means there is no recycled row, so a new one is inflated with no parent and
        // its children are looked up once and stored in the tag. Otherwise the tag's holder is
        // reused, which requires the recycled view to have been built here.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_red_packet_detail, null);
            holder = new RedPacketViewHolder();
            holder.unitNameView = (TextView) view.findViewById(R.id.unitName);
            holder.redPacketNameView = (TextView) view.findViewById(R.id.details);
            holder.dateView = (TextView) view.findViewById(R.id.time);
            holder.amountView = (TextView) view.findViewById(R.id.amount);
            holder.dividerView = view.findViewById(R.id.divider);

            view.setTag(holder);
        } else {
            holder = (RedPacketViewHolder) view.getTag();
        }
        // getFeed indexes the list directly, so position must lie inside feeds.
        RedPacketDetailResponse.RedPacketFeed feed = getFeed(position);

        holder.unitNameView.setText(feed.UnitName);
        holder.redPacketNameView.setText(feed.RedPacketName);
        holder.dateView.setText(DateUtils.formatDate(feed.UpdateTime, DateUtils.DateStyle.YYYY_MM_DD));
        // Only strictly positive amounts get a "+" and the highlight colour; zero and negatives
        // show grey with the sign from the format. For example, 12.5 shows "+12.50" and -3 shows
        // "-3.00". String.format uses the default locale, so the decimal separator follows it.
        if (feed.ChangeAmount > 0) {
            holder.amountView.setText("+" + String.format("%.2f", feed.ChangeAmount));
            holder.amountView.setTextColor(Color.parseColor("#fd8238"));
        } else {
            holder.amountView.setText(String.format("%.2f", feed.ChangeAmount));
            holder.amountView.setTextColor(Color.parseColor("#555555"));
        }

        // the last row's divider spans the full width
        LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) holder.dividerView.getLayoutParams();
        // Both branches set the margin on every bind because a recycled view may still carry the
        // other value. The params object is changed in place.
        if (position == feeds.size() - 1) {
            parms.leftMargin = 0;
        } else {
            parms.leftMargin = ScreenUtils.dpToPx(context, 10.0F);
        }

        return view;
    }

    public RedPacketDetailResponse.RedPacketFeed getFeed(int position) {
        if ($flashChange != null) {
            return (RedPacketDetailResponse.RedPacketFeed) $flashChange
                    ._access$dispatch(
                            "a.(I)Lcom/syvero/hotel/business/profile/model/RedPacketDetailResponse$RedPacketFeed;",
                            this, new Integer(position));
        }
        // For a non-null list, a position outside it throws IndexOutOfBoundsException.
        return feeds == null ? null : feeds.get(position);
    }

}
