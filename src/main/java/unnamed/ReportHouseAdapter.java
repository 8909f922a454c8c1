/*
 * Backs a ListView of house rows. getView reuses rows through a Holder kept in each row's tag,
 * binds the house's name, cover, four figures formatted by RateFormatter and its score, and wires
 * the two taps to the item listener. Paging runs on three flags: showing the last row sets
 * loadingMore and calls the load-more listener once. setNoMoreData or setLoadMoreDisabled clears
 * loadingMore, so the next time the last row is shown the adapter can ask again. The adapter keeps
 * the caller's list itself rather than a copy, so rows added to that list appear once the adapter
 * is notified.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

import java.util.List;

import app.util2.ImageLoader;

/**
 * The houses of the business report home: each row the house's cover, name, figures and
 * competitive score, with "index" (the competitive analysis) and "data" (the house report) taps.
 * Showing the last row asks the load-more listener for the next page, unless load-more is
 * disabled, there is no more data or a page is already on its way.
 */
public class ReportHouseAdapter extends BaseAdapter {

    public interface ReportItemListener {
        void onItemClick(ReportHouseModel model);

        void onCompetitiveClick(ReportHouseModel model);
    }

    private final Context context;
    /**
     * The caller's own list; a null list counts as empty in getCount.
     */
    private final List<ReportHouseModel> houses;
    private AdapterCallbacks.LoadMoreListener loadMoreListener;
    private ReportItemListener itemListener;
    private boolean noMoreData;
    private boolean loadMoreDisabled;
    /**
     * Set when a page is requested, so the repeated getView calls the list makes for the last row
     * while scrolling or laying out do not send the request again.
     */
    private boolean loadingMore;

    public ReportHouseAdapter(Context context, List<ReportHouseModel> houses) {
        this.context = context;
        this.houses = houses;
    }

    public void setLoadMoreListener(AdapterCallbacks.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setItemListener(ReportItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /** A page arrived: set whether more remain (and the next may be asked for). */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Clearing loadingMore here is what re-arms paging; if this is not called after each page,
        // the adapter never asks for another.
        loadingMore = false;
    }

    public void setLoadMoreDisabled(boolean loadMoreDisabled) {
        this.loadMoreDisabled = loadMoreDisabled;
        // Also clears loadingMore, so turning paging back on lets the last row ask again.
        loadingMore = false;
    }

    @Override
    public int getCount() {
        return houses == null ? 0 : houses.size();
    }

    @Override
    public ReportHouseModel getItem(int position) {
        // Not null-guarded, but the list only asks for positions below getCount, and getCount is 0
        // for a null list.
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Recycled rows carry their Holder in the tag, so findViewById runs once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pms_center_management_house_item_view, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.bind(getItem(position));
        // With 20 houses, showing position 19 calls onLoadMore(19). Without a listener no flag
        // changes, so setting a listener later still works.
        if (position == getCount() - 1 && !noMoreData && !loadMoreDisabled && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore(position);
        }
        return convertView;
    }

    private class Holder {
        private final ImageView coverView;
        private final TextView competitionView;
        private final TextView nameView;
        private final TextView detailsReadView;
        private final TextView detailsDataView;
        private final TextView totalView;
        private final TextView orderCountView;
        private final TextView dayCountView;
        private final TextView lookCountView;

        Holder(View view) {
            coverView = (ImageView) view.findViewById(R.id.image_house_cover);
            competitionView = (TextView) view.findViewById(R.id.text_house_competition_index);
            nameView = (TextView) view.findViewById(R.id.text_house_name);
            detailsReadView = (TextView) view.findViewById(R.id.text_details_read);
            detailsDataView = (TextView) view.findViewById(R.id.text_details_data);
            totalView = (TextView) view.findViewById(R.id.text_total);
            orderCountView = (TextView) view.findViewById(R.id.text_order_count);
            dayCountView = (TextView) view.findViewById(R.id.text_day_count);
            lookCountView = (TextView) view.findViewById(R.id.text_look_count);
        }

        /**
         * Both click listeners are replaced on every bind, so a recycled row never reports the
         * house it showed before.
         */
        void bind(final ReportHouseModel house) {
            nameView.setText(house.getHouseName());
            ImageLoader.getInstance().display(coverView, house.getPicUrl());
            setText(totalView, house.getIncome(), RateType.HotelIncome);
            setText(dayCountView, house.getRoomNight(), RateType.HouseRoomNight);
            setText(lookCountView, house.getVisitCount(), RateType.HouseVisitCount);
            setText(orderCountView, house.getOccupancyRate(), RateType.HotelOccupancy);
            // A null score shows as "竞争指数:--".
            competitionView.setText("竞争指数:" + (house.getScore() == null ? "--" : String.valueOf(house.getScore())));
            // The "read" view reports the competitive tap and the "data" view reports the item
            // tap.
            detailsReadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onCompetitiveClick(house);
                    }
                }
            });
            detailsDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemClick(house);
                    }
                }
            });
        }

        private void setText(TextView view, Float value, RateType type) {
            // A null figure shows as "--"; otherwise RateFormatter formats it by the type's code.
            view.setText(value == null ? "--" : RateFormatter.format(type.getType(), value));
        }
    }
}
