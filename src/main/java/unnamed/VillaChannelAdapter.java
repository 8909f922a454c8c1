/*
 * Flattens a channel config into one list of rows and shows them in a RecyclerView. setData
 * rebuilds that list in a fixed section order, putting a header row before each section that has
 * content, and the view type, view creation and binding methods all read it by position. Views are
 * built in code rather than inflated, so binding finds each view by its child index, which must
 * match the order onCreateViewHolder adds them in. setData does not notify the list itself;
 * notifyDataChanged must be called after it.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.villa.model.VillaChannelArticleItem;
import com.syvero.hotel.business.villa.model.VillaChannelMultiUnitContent;
import com.syvero.hotel.business.villa.model.VillaChannelSingleUnitDetail;
import com.syvero.hotel.business.villa.model.VillaChannelTheme;
import com.syvero.hotel.common.net.response.VillaChannelConfigResponse;
import com.syvero.hotel.model.MobileNavigationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The villa channel's list: each section of the channel config (banner, single villas, villa groups, party theme,
 * holiday themes, articles) under a header, one row a picture and its title, empty sections left out.
 */
public class VillaChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Two view types: a bold header line, or a picture above a title and a subtitle.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Fragment fragment;
    /**
     * Built by setData and read by position in every adapter method; rows keep only display
     * strings, not the source models.
     */
    private final List<Row> rows = new ArrayList<>();

    /**
     * One list line; for a header only title is set and the other fields stay null.
     */
    private static class Row {
        final int type;
        final String title;
        final String subTitle;
        final String pictureUrl;

        Row(int type, String title, String subTitle, String pictureUrl) {
            this.type = type;
            this.title = title;
            this.subTitle = subTitle;
            this.pictureUrl = pictureUrl;
        }
    }

    public VillaChannelAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setData(VillaChannelConfigResponse.VillaChannelConfigContent content) {
        // Cleared before the null check, so a null config leaves an empty list rather than the
        // previous sections.
        rows.clear();
        if (content == null) {
            return;
        }
        // Banner navigations come first and get no header row.
        if (content.banner != null && content.banner.getNavigations() != null) {
            for (MobileNavigationModel nav : content.banner.getNavigations()) {
                rows.add(new Row(TYPE_ITEM, nav.getName(), nav.getSubTitle(), nav.getPictureUrl()));
            }
        }
        if (content.singleUnitItems != null && !content.singleUnitItems.isEmpty()) {
            rows.add(new Row(TYPE_HEADER, "单套别墅", null, null));
            for (VillaChannelSingleUnitDetail item : content.singleUnitItems) {
                // A single villa shows only its first picture; a null or empty picture list leaves
                // the url null, which hides the picture on bind.
                List<String> pictures = item.getPictureUrls();
                rows.add(new Row(TYPE_ITEM, item.getTitle(), item.getUnitName(),
                        pictures == null || pictures.isEmpty() ? null : pictures.get(0)));
            }
        }
        if (content.severalUnitItems != null && !content.severalUnitItems.isEmpty()) {
            rows.add(new Row(TYPE_HEADER, "别墅合集", null, null));
            for (VillaChannelMultiUnitContent item : content.severalUnitItems) {
                rows.add(new Row(TYPE_ITEM, item.getTitle(), null, item.getPictureUrl()));
            }
        }
        // The party theme is one object, not a list, so its header is added whenever it is
        // non-null.
        if (content.partyTheme != null) {
            rows.add(new Row(TYPE_HEADER, "派对主题", null, null));
            addTheme(content.partyTheme);
        }
        if (content.holidayThemes != null && !content.holidayThemes.isEmpty()) {
            rows.add(new Row(TYPE_HEADER, "度假主题", null, null));
            for (VillaChannelTheme theme : content.holidayThemes) {
                addTheme(theme);
            }
        }
        if (content.articleItems != null && !content.articleItems.isEmpty()) {
            rows.add(new Row(TYPE_HEADER, "别墅故事", null, null));
            for (VillaChannelArticleItem item : content.articleItems) {
                rows.add(new Row(TYPE_ITEM, item.getTitle(), item.getIntroduction(), item.getPictureUrl()));
            }
        }
    }

    private void addTheme(VillaChannelTheme theme) {
        // The subtitle is the unit count with a suffix character, e.g. a count of 8 gives "8"
        // followed by that suffix.
        rows.add(new Row(TYPE_ITEM, theme.name, theme.unitCount + "套", theme.pictureUrl));
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12 dp in pixels, truncated; at density 2.0 this is 24 px, giving 24 px side padding, 12
        // px top and bottom, and an item picture 360 px high (pad * 15).
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, pad / 2);
        // Item rows get the picture first, so for them the title is child 1 and the subtitle child
        // 2; header rows hold only the title, at child 0.
        if (viewType == TYPE_ITEM) {
            ImageView picture = new ImageView(parent.getContext());
            picture.setAdjustViewBounds(true);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 15));
        }
        TextView title = new TextView(parent.getContext());
        if (viewType == TYPE_HEADER) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        layout.addView(title);
        if (viewType == TYPE_ITEM) {
            layout.addView(new TextView(parent.getContext()));
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the layout.
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        LinearLayout layout = (LinearLayout) holder.itemView;
        // A header row was built with only the title view, so child 0 is that title and nothing
        // else is touched.
        if (row.type == TYPE_HEADER) {
            ((TextView) layout.getChildAt(0)).setText(row.title);
            return;
        }
        ImageView picture = (ImageView) layout.getChildAt(0);
        // Visibility is set on every bind because holders are recycled between rows with and
        // without a picture.
        picture.setVisibility(TextUtils.isEmpty(row.pictureUrl) ? View.GONE : View.VISIBLE);
        // The image is requested only while the fragment is added; a row bound after that keeps
        // whatever picture its recycled view held.
        if (!TextUtils.isEmpty(row.pictureUrl) && fragment.isAdded()) {
            ImageLoader.load(row.pictureUrl, picture, 0);
        }
        ((TextView) layout.getChildAt(1)).setText(row.title);
        TextView subTitle = (TextView) layout.getChildAt(2);
        subTitle.setText(row.subTitle);
        // Hidden when null or empty, as for group rows, which are never given a subtitle.
        subTitle.setVisibility(TextUtils.isEmpty(row.subTitle) ? View.GONE : View.VISIBLE);
    }
}
