/*
 * Builds each cell in code as a vertical layout of an image over a title, and sets the image
 * height at bind time: 220dp for the domestic cover at position 0, 110dp for every other photo.
 * Empty titles are hidden.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.model.Picture;

import java.util.List;

/**
 * The cells of the house photo grid: each photo with its title under it. Shown the domestic way,
 * the first photo is the cover and spans the row (the screen's span lookup), so it is drawn taller.
 */
public class PhotoListWWAdapter extends RecyclerView.Adapter<PhotoListWWAdapter.PhotoHolder> {

    private final Context context;
    private final List<Picture> photos;
    private final boolean overseas;

    public PhotoListWWAdapter(Context context, List<Picture> photos, boolean overseas) {
        this.context = context;
        this.photos = photos;
        this.overseas = overseas;
    }

    @Override
    public int getItemCount() {
        // A null photo list gives an empty grid instead of failing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image starts with zero height; onBindViewHolder always gives it its real height.
        cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        TextView title = new TextView(context);
        cell.addView(title);
        return new PhotoHolder(cell, image, title);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        Picture photo = photos.get(position);
        boolean cover = position == 0 && !overseas;
        // Set on every bind because holders are recycled: a holder that showed the cover and is
        // reused at position 3 goes back to 110dp.
        holder.image.getLayoutParams().height = dp(cover ? 220 : 110);
        // Needed because the layout params were changed in place, which alone does not lay the
        // view out again.
        holder.image.requestLayout();
        ImageLoader.load(photo.url, holder.image, 0);
        holder.title.setText(photo.title);
        holder.title.setVisibility(TextUtils.isEmpty(photo.title) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /**
     * Converts dp to pixels with the screen density; at density 2, 110dp gives 220 pixels, with
     * any fraction truncated.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        PhotoHolder(android.view.View itemView, ImageView image, TextView title) {
            super(itemView);
            this.image = image;
            this.title = title;
        }
    }
}
