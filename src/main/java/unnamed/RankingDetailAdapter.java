/*
 * Turns the flat, ordered list of ranking entries into ListView rows that are built in code, not
 * inflated. Each Row stores itself as its root view's tag so that getView can reuse it. A group
 * title shows only on the first entry of a parent group. House entries also get a picture, a price
 * line and a tap that opens UnitDetailActivity, using the stay Bundle from setSearchParams and the
 * id from setRankingId. updatePriceList swaps in the list that now carries prices and redraws
 * every visible row.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.product.model.RankingDetailModel;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.model.UnitPriceModel;

import java.util.List;

/**
 * The rows of a ranking: a text entry shows its summary and description; a house entry shows its
 * picture, summary, description and price for the stay (the price missing text until it is known),
 * and a tap opens the house for that stay.
 */
public class RankingDetailAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final because updatePriceList replaces it. getCount treats null as empty, but getItem
     * has no such check.
     */
    private List<RankingDetailModel.RankingUnitCardItemListModel> items;
    /**
     * Copied whole into the detail intent on a tap. Null leaves the intent with only the unit id
     * and source.
     */
    private Bundle searchParams;
    private String rankingId;

    public RankingDetailAdapter(Context context, List<RankingDetailModel.RankingUnitCardItemListModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setSearchParams(Bundle searchParams) {
        this.searchParams = searchParams;
    }

    public void setRankingId(String rankingId) {
        this.rankingId = rankingId;
    }

    /**
     * Takes the caller's list by reference, without copying it. notifyDataSetChanged makes the
     * visible rows bind again so their price lines pick up the new models.
     */
    public void updatePriceList(List<RankingDetailModel.RankingUnitCardItemListModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RankingDetailModel.RankingUnitCardItemListModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already holds its Row as tag, set in Row's constructor, so its child
        // views are reused. This assumes convertView was built by this adapter; any other view
        // would fail the cast.
        Row row = convertView != null ? (Row) convertView.getTag() : new Row();
        final RankingDetailModel.RankingUnitCardItemListModel item = getItem(position);
        boolean house = item.getType() == RankingDetailModel.RankingUnitCardItemListModel.HOUSE_TYPE;
        // Entries carry the group index that convertUnitCardList stamped on them. A header shows
        // where that index differs from the previous row's: parent indexes 0,0,1 give headers at
        // positions 0 and 2.
        boolean groupStart = position == 0 || getItem(position - 1).getParentIndex() != item.getParentIndex();
        row.group.setVisibility(groupStart && !TextUtils.isEmpty(item.getGroupTitle()) ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so a recycled row never keeps another
        // group's title.
        row.group.setText(item.getGroupTitle());
        row.summary.setText(item.getSummary());
        row.description.setText(item.getDescription());
        row.picture.setVisibility(house && !TextUtils.isEmpty(item.getPictureUrl()) ? View.VISIBLE : View.GONE);
        if (house && !TextUtils.isEmpty(item.getPictureUrl())) {
            ImageLoader.load(item.getPictureUrl(), row.picture, 0);
        }
        row.price.setVisibility(house ? View.VISIBLE : View.GONE);
        // Text entries also get their price text set, but the view stays hidden. A null model
        // gives an empty string.
        row.price.setText(priceText(item.getPriceModel()));
        // Passing null removes the listener for text entries and for houses without a positive id,
        // so a recycled house row can't open a stale unit.
        row.root.setOnClickListener(house && item.getUnitID() > 0 ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHouse(item);
            }
        } : null);
        return row.root;
    }

    private void openHouse(RankingDetailModel.RankingUnitCardItemListModel item) {
        Intent intent = new Intent(context, UnitDetailActivity.class);
        if (searchParams != null) {
            intent.putExtras(searchParams);
        }
        intent.putExtra("unitid", item.getUnitID());
        // Source tag built from the ranking id: a ranking id of "42" gives "billboard_42".
        intent.putExtra("from", "billboard_" + rankingId);
        context.startActivity(intent);
    }

    private static String priceText(UnitPriceModel price) {
        if (price == null) {
            return "";
        }
        // A positive finalPrice is rounded to the nearest whole number: 299.5 becomes "¥300". A
        // zero or negative price falls through to the price-missing text.
        if (price.finalPrice > 0) {
            return "¥" + Math.round(price.finalPrice);
        }
        return price.priceMissingText == null ? "" : price.priceMissingText;
    }

    /**
     * Not static, because it needs the adapter's context and dp().
     */
    private final class Row {
        final LinearLayout root;
        final TextView group;
        final ImageView picture;
        final TextView summary;
        final TextView description;
        final TextView price;

        Row() {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // Gives 12dp on the sides and half of that, 6dp, above and below.
            int padding = dp(12);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            group = new TextView(context);
            group.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            summary = new TextView(context);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            description = new TextView(context);
            price = new TextView(context);
            root.addView(group);
            // The picture gets a fixed 180dp height at full width. Text views keep their default
            // wrap size.
            root.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(180)));
            root.addView(summary);
            root.addView(description);
            root.addView(price);
            root.setTag(this);
        }
    }

    /**
     * Converts dp to pixels with the screen density, truncating the result: 12dp at density 2.625
     * is 31.5, which becomes 31.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
