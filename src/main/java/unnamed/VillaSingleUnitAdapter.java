/*
 * Shows a villa's rich-text sections, one new row per section, with the row's content picked by
 * the section's class. Paragraphs and profile cards only show content. Unit cards also open the
 * unit's detail page when tapped. Empty texts and pictures are skipped, so a row shows only the
 * parts its section has.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.business.villa.model.IAppRichText;
import com.syvero.hotel.business.villa.model.ProfileCardSectionModel;
import com.syvero.hotel.business.villa.model.TextSectionModel;
import com.syvero.hotel.business.villa.model.UnitCardSectionModel;

import java.util.List;

/**
 * The story of a villa, one row a rich-text section: a paragraph, a profile card (title, picture with its title
 * and subtitle, text, each in the size and colour the section gives) or a unit card (picture, title, price) that
 * opens the unit. Sections of other kinds are left blank.
 */
public class VillaSingleUnitAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Each entry's concrete class decides what its row shows; a null list shows nothing.
     */
    private final List<IAppRichText> mSections;

    public VillaSingleUnitAdapter(Context context, List<IAppRichText> sections) {
        this.mContext = context;
        this.mSections = sections;
    }

    @Override
    public int getCount() {
        return mSections == null ? 0 : mSections.size();
    }

    @Override
    public IAppRichText getItem(int position) {
        return mSections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are rebuilt on every call and convertView is not reused, so no row carries state
        // from an earlier section.
        IAppRichText section = getItem(position);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dpToPx(mContext, 12F);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        // Paragraphs use the default text size and colour.
        if (section instanceof TextSectionModel) {
            addText(row, ((TextSectionModel) section).getText(), 0, null);
        } else if (section instanceof ProfileCardSectionModel) {
            ProfileCardSectionModel card = (ProfileCardSectionModel) section;
            addText(row, card.getTitle(), 0, null);
            addPicture(row, card.getImageUrl(), pad);
            addText(row, card.getImageTitle(), card.getImageTitleSize(), card.getImageTitleColor());
            addText(row, card.getImageSubTitle(), card.getImageSubTitleSize(), card.getImageTitleSubColor());
            addText(row, card.getText(), card.getTextSize(), card.getTextColor());
        } else if (section instanceof UnitCardSectionModel) {
            final UnitCardSectionModel card = (UnitCardSectionModel) section;
            addPicture(row, card.getImageUrl(), pad);
            addText(row, card.getTitle(), 0, null);
            // The display price is rounded to whole units, so 880.4 shows as "¥880".
            addText(row, "¥" + Math.round(card.getDisplayPrice()), 0, null);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail of this card's unit; the other arguments are passed as
                    // empty or false.
                    HouseDetailActivity.startMe(mContext, card.getUnitID(), "", "", false, "", null);
                }
            });
        }
        return row;
    }

    private void addPicture(LinearLayout row, String url, int pad) {
        // Empty URLs add no view, so the row keeps no blank picture space.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        ImageView picture = new ImageView(mContext);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Pictures fill the width at 16 padding units high, which is 192 dp.
        row.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 16));
        ImageLoader.load(url, picture, 0);
    }

    /**
     * A sizeSp of 0 or less keeps the default size, and a null or empty colour keeps the default
     * colour.
     */
    private void addText(LinearLayout row, String text, int sizeSp, String color) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(mContext);
        view.setText(text);
        if (sizeSp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        if (StringUtils.isNotEmpty(color)) {
            try {
                // Color.parseColor accepts forms such as "#RRGGBB" or a known colour name and
                // throws IllegalArgumentException on anything else.
                view.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                // an unreadable colour keeps the default
            }
        }
        row.addView(view);
    }
}
