/*
 * Turns one flat list into promotion rows, where every unitBrief becomes a picture row with a name
 * and a price and any other item is cast to PromotionSectionItem and shown as a title with an
 * optional description. getItemViewType picks the kind for each position. getView builds a row's
 * views in code only when the list passes no recycled view, then fills them by child index. The
 * creation branches and the filling code share that child order, so they must change together.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.PromotionSectionItem;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a promotion page: each section's title and description (view type 0) followed by
 * its units (view type 1: picture, name and lowest price). The page opens a unit on a type-1 tap.
 */
public class PromotionSectionAdapter extends BaseAdapter {
    /**
     * These must stay 0 and 1, both below getViewTypeCount's 2, because the list keeps one pool of
     * recycled rows per view type value.
     */
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_UNIT = 1;

    private final Context context;
    private final List<Object> items;

    public PromotionSectionAdapter(Context context, List<Object> items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.items = items != null ? items : new ArrayList<Object>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a unitBrief counts as a section, so an item of a third class would
        // fail the PromotionSectionItem cast in getView.
        return items.get(position) instanceof unitBrief ? TYPE_UNIT : TYPE_SECTION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the list only passes back rows of the same view type, and every
        // row built here is a LinearLayout.
        LinearLayout row = (LinearLayout) convertView;
        if (getItemViewType(position) == TYPE_UNIT) {
            if (row == null) {
                row = newRow(LinearLayout.HORIZONTAL);
                ImageView picture = new ImageView(context);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Child 0 is the picture, 100 by 75 dp, which the filling code reads back with
                // getChildAt(0).
                row.addView(picture, new LinearLayout.LayoutParams(DensityUtils.dp2px(100), DensityUtils.dp2px(75)));
                LinearLayout texts = new LinearLayout(context);
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(DensityUtils.dp2px(10), 0, 0, 0);
                texts.addView(text(15, "#333333"));
                texts.addView(text(14, "#FF6600"));
                // Child 1 is the text column; width 0 with weight 1 lets it take whatever width
                // the picture leaves.
                row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            unitBrief unit = (unitBrief) items.get(position);
            // The price line shows the lowest price truncated to whole yuan, so 268.9 shows as
            // ¥268起, and a price of 0 or below leaves the line empty.
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            // Uses defaultPicture when it is non-empty, else the first entry of pictureList, else
            // null, which is still handed to ImageLoader.
            String picture = !TextUtils.isEmpty(unit.defaultPicture) ? unit.defaultPicture
                    : unit.pictureList != null && !unit.pictureList.isEmpty() ? unit.pictureList.get(0) : null;
            ImageLoader.load(picture).centerCrop().into((ImageView) row.getChildAt(0));
            ((TextView) texts.getChildAt(0)).setText(unit.unitName);
            ((TextView) texts.getChildAt(1)).setText(unit.lowestPrice > 0 ? "¥" + (int) unit.lowestPrice + "起" : "");
        } else {
            if (row == null) {
                row = newRow(LinearLayout.VERTICAL);
                row.addView(text(17, "#333333"));
                row.addView(text(13, "#999999"));
            }
            PromotionSectionItem section = (PromotionSectionItem) items.get(position);
            ((TextView) row.getChildAt(0)).setText(section.title);
            TextView desc = (TextView) row.getChildAt(1);
            desc.setText(section.desc);
            // Visibility is set on every bind, because a recycled row may still have the
            // description hidden from its previous section.
            desc.setVisibility(TextUtils.isEmpty(section.desc) ? View.GONE : View.VISIBLE);
        }
        return row;
    }

    private LinearLayout newRow(int orientation) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(orientation);
        int pad = DensityUtils.dp2px(12);
        row.setPadding(pad, pad, pad, pad);
        // AbsListView.LayoutParams is used because the row is a direct child of the list view.
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView text(int sp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        // Every text line is capped at two lines and ends with an ellipsis when it is cut.
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }
}
