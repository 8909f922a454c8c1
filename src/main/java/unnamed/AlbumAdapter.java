/*
 * Lists picture folders. getView builds each row in code, a 60dp square cropped cover image
 * followed by a text label, and fills it from the Album at that position; a row passed back as
 * convertView is refilled without being rebuilt.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.Album;

import java.io.File;
import java.util.List;

/** Rows of the picture folders: the folder's first picture as cover, its name and its picture count. */
public class AlbumAdapter extends BaseAdapter {
    private final Context context;
    private final List<Album> albums;

    public AlbumAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // One pixel size drives both the cover's square and the label's left gap, which is a
            // quarter of it, so 15dp worth.
            int size = DensityUtils.dp2px(context, 60);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(context);
            label.setPadding(size / 4, 0, 0, 0);
            row.addView(label);
        }
        // Filling takes child 0 as the cover and child 1 as the label, so the order of the addView
        // calls above must stay as it is.
        Album album = albums.get(position);
        // The label keeps only the last path segment of the folder name plus the count, e.g.
        // "/sdcard/DCIM/Camera" with 12 pictures gives "Camera(12)".
        ImageLoader.load(new File(album.cover)).into((ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(new File(album.getName()).getName() + "(" + album.count + ")");
        return row;
    }
}
