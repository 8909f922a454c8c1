/*
 * Pages through the units of a villa group or scene. Each page is built when the pager asks for it
 * and removed again in destroyItem. The page object returned is the view itself, which is what
 * isViewFromObject compares. A tap first reports the click with the stored source and the unit id,
 * then opens the unit's detail.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvero.base.stats.StatsReporter;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.business.villa.model.AppRichTextItemType;
import com.syvero.hotel.business.villa.model.IAppRichText;
import com.syvero.hotel.business.villa.model.TextSectionModel;
import com.syvero.hotel.business.villa.model.UnitOfVillaChannelSeralUnitItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page a unit of a villa group or scene: its picture, name and the text sections of its rich text. A tap
 * opens the unit's detail and is reported under the source the pager was opened from.
 */
public class VillaUnitPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<UnitOfVillaChannelSeralUnitItem> mUnits;
    /**
     * Passed through as the "source" value of each click report.
     */
    private final String mSource;

    public VillaUnitPagerAdapter(Context context, List<UnitOfVillaChannelSeralUnitItem> units, String source) {
        this.mContext = context;
        this.mUnits = units;
        this.mSource = source;
    }

    @Override
    public int getCount() {
        return mUnits == null ? 0 : mUnits.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final UnitOfVillaChannelSeralUnitItem unit = mUnits.get(position);
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dpToPx(mContext, 12F);
        page.setPadding(pad, pad, pad, pad);
        // The picture view is added even when there is no URL, so every page keeps the same
        // layout.
        ImageView picture = new ImageView(mContext);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 16));
        if (StringUtils.isNotEmpty(unit.getPictureUrl())) {
            ImageLoader.load(unit.getPictureUrl(), picture, 0);
        }
        TextView name = new TextView(mContext);
        name.setText(unit.getName());
        page.addView(name);
        TextView text = new TextView(mContext);
        // Only the unit's paragraph sections are shown, joined as plain text; other section kinds
        // are left out.
        text.setText(textOf(unit.getRichTextContent()));
        page.addView(text);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("source", mSource);
                params.put("unitId", unit.getId());
                // The report is sent before the detail opens, so a tap is counted even if opening
                // fails.
                StatsReporter.report(mContext, "villa", "unitClick", params);
                HouseDetailActivity.startMe(mContext, unit.getId(), "", "", false, "", null);
            }
        });
        // The page must be added to the container here; destroyItem takes it out again.
        container.addView(page);
        return page;
    }

    /**
     * Joins the text of each Text-type TextSectionModel with newlines and trims the result:
     * sections "A" and "B" give "A\nB", and a null list gives "".
     */
    private static String textOf(List<IAppRichText> richText) {
        StringBuilder builder = new StringBuilder();
        if (richText != null) {
            for (IAppRichText item : richText) {
                if (item instanceof TextSectionModel && item.getItemType() == AppRichTextItemType.Text.getValue()) {
                    builder.append(((TextSectionModel) item).getText()).append("\n");
                }
            }
        }
        return builder.toString().trim();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
