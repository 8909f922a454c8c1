/*
 * Shows a list of themes in a RecyclerView. Each cell is built in code as a fixed-width vertical
 * column holding a cropped picture over a name. Binding fills the picture and name from the theme
 * at that position. A tap reports the cell's current position through the item click listener. The
 * adapter keeps the list it was given, so later changes to that list show only once the adapter is
 * notified.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.sale.model.SalesThemeModule;

import java.util.List;

/** The sale themes of the channel in a row (picture and name); a tap goes to the item click listener. */
public class SalesThemeAdapter extends RecyclerView.Adapter<SalesThemeAdapter.ThemeHolder> {
    private final Context context;
    private final List<SalesThemeModule.Theme> themes;
    /**
     * Optional; while it is null, taps do nothing.
     */
    private AdapterView.OnItemClickListener listener;

    public SalesThemeAdapter(Context context, List<SalesThemeModule.Theme> themes) {
        this.context = context;
        this.themes = themes;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // Cells are 140dp wide, and the picture spans that full width at 80dp high, so CENTER_CROP
        // fills the cell's top.
        int width = DisplayUtils.dp2px(context, 140f);
        cell.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(picture, new LinearLayout.LayoutParams(width, DisplayUtils.dp2px(context, 80f)));
        TextView name = new TextView(context);
        cell.addView(name);
        return new ThemeHolder(cell, picture, name);
    }

    @Override
    public void onBindViewHolder(final ThemeHolder holder, int position) {
        SalesThemeModule.Theme theme = themes.get(position);
        ImageLoader.load(theme.pictureUrl, holder.picture);
        holder.name.setText(theme.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from the bind, so a
                // cell that has moved reports where it is now. A negative value such as
                // NO_POSITION, seen while the list is changing, is skipped.
                int index = holder.getAdapterPosition();
                if (listener != null && index >= 0) {
                    // There is no AdapterView here, so the parent is null and the position also
                    // serves as the id.
                    listener.onItemClick(null, v, index, index);
                }
            }
        });
    }

    /**
     * Holds the picture and name views so binding needs no view lookups.
     */
    static class ThemeHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;

        ThemeHolder(View itemView, ImageView picture, TextView name) {
            super(itemView);
            this.picture = picture;
            this.name = name;
        }
    }
}
