/*
 * Shows hotel replies as ViewPager pages. Each page is inflated fresh with the reply's hotel name
 * and price, plus the order's date range, which all pages share. The adapter keeps its own list
 * and returns POSITION_NONE for every page, so each setData makes the pager rebuild all pages. The
 * selection is stored on the HotelReply objects, so a rebuilt page shows the state that was last
 * toggled.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.hotel.R;
import com.syvero.hotel.business.intention.model.HotelReply;

import java.util.ArrayList;
import java.util.List;

/**
 * The hotels' replies to an intention order, one page each: the hotel's name, its price and the
 * stay dates. A tap on a page selects or unselects that reply and tells the listener, which marks
 * the reply's dot on the map.
 */
public class IntentionDetailPagerAdapter extends PagerAdapter {

    public interface OnPagerItemClickListener {
        void onDot(int position, boolean selected);
    }

    private final Context context;
    private final List<HotelReply> replies = new ArrayList<>();
    /**
     * Shared by every page and fixed when the adapter is built; setData changes only the replies.
     */
    private final String startDate;
    private final String endDate;
    /**
     * Read when a page is tapped; it may be null, and then a tap only toggles the page.
     */
    private OnPagerItemClickListener listener;

    public IntentionDetailPagerAdapter(Context context, List<HotelReply> replies, String startDate, String endDate) {
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
        setData(replies);
    }

    public void setOnPagerItemClickListener(OnPagerItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows a copy of the given replies. */
    public void setData(List<HotelReply> data) {
        replies.clear();
        if (data != null) {
            replies.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is identified by its root view, which instantiateItem returns as its object.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no page kept its place, so notifyDataSetChanged
        // rebuilds every page instead of leaving stale views in place.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.intention_detail_pager_item, container, false);
        final HotelReply reply = replies.get(position);
        ((TextView) view.findViewById(R.id.intention_reply_hotel_name)).setText(reply.hotelName);
        ((TextView) view.findViewById(R.id.intention_reply_price)).setText(reply.price);
        ((TextView) view.findViewById(R.id.intention_reply_dates)).setText(startDate + " - " + endDate);
        view.setSelected(reply.isSelected());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the HotelReply object itself and the view then mirrors
                // it. Other replies are left unchanged, so more than one reply can be selected at
                // the same time.
                reply.setSelected(!reply.isSelected());
                v.setSelected(reply.isSelected());
                if (listener != null) {
                    // The position is the one captured when the page was built; it stays correct
                    // because any change to the data rebuilds every page.
                    listener.onDot(position, reply.isSelected());
                }
            }
        });
        // Under the PagerAdapter contract the adapter adds the page to the container itself; the
        // view it returns is only the page's key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added.
        container.removeView((View) object);
    }
}
