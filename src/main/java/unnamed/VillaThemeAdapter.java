/*
 * Shows each villa theme as a row: its picture, with the name centred over it and a villa count
 * when there is one. Rows are reused through convertView. The picture and label sit at fixed child
 * positions, so a reused row is only refilled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.hotel.business.villa.model.VillaChannelTheme;

import java.util.List;

/** The villa themes: each row the theme's picture with its name and how many villas it holds. */
public class VillaThemeAdapter extends BaseAdapter {
    private final Context context;
    private final List<VillaChannelTheme> themes;

    public VillaThemeAdapter(Context context, List<VillaChannelTheme> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public VillaChannelTheme getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is assumed to be one this adapter built: a FrameLayout with the picture
        // at child 0 and the label at child 1.
        FrameLayout row = (FrameLayout) convertView;
        if (row == null) {
            row = new FrameLayout(context);
            ImageView picture = new ImageView(context);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The label is added after the picture so it is drawn on top of it.
            row.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 150)));
            TextView label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            row.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        VillaChannelTheme theme = getItem(position);
        ImageView picture = (ImageView) row.getChildAt(0);
        TextView label = (TextView) row.getChildAt(1);
        if (theme.pictureUrl != null) {
            ImageLoader.load(theme.pictureUrl).into(picture);
        } else {
            // Clears the picture so a reused row doesn't keep the previous theme's picture.
            picture.setImageDrawable(null);
        }
        // The count line is added only for a positive count: "Sea" with 12 villas becomes
        // "Sea\n12套", and with 0 it stays "Sea".
        label.setText(theme.unitCount > 0 ? theme.name + "\n" + theme.unitCount + "套" : theme.name);
        return row;
    }
}
