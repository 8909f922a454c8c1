/*
 * Shows thumbnail URLs as square cells in a four-column GridView. Each cell is a FrameLayout
 * holding a centre-cropped ImageView filled through ImageLoader and a count label with a
 * translucent background pinned bottom-right. total is how many pictures the comment has, which
 * may exceed the thumbnails given. The label appears only on the last shown cell, and only when
 * total is larger than the number shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * The thumbnails of a comment's pictures in a grid, each a square cell of the given size; when the
 * comment has more pictures than are shown, the last cell carries the total count.
 */
public class CommentPictureAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> thumbs;
    /**
     * Total picture count of the comment, not the size of thumbs; it drives only the count label.
     */
    private final int total;
    /**
     * Width and height of each cell in pixels, or a LayoutParams constant such as WRAP_CONTENT.
     */
    private final int imageSize;

    public CommentPictureAdapter(Context context, List<String> thumbs, GridView gridView, int total, int imageSize) {
        this.context = context;
        this.thumbs = thumbs;
        this.total = total;
        this.imageSize = imageSize;
        // The column count is fixed here, so building the adapter changes the grid it is given.
        gridView.setNumColumns(4);
    }

    /** All the pictures shown, each cell as wide as a grid column. */
    public CommentPictureAdapter(Context context, List<String> thumbs, GridView gridView) {
        // thumbs must be non-null here, because size() is called before getCount's null check.
        this(context, thumbs, gridView, thumbs.size(), AbsListView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getCount() {
        return thumbs == null ? 0 : thumbs.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are taken to be cells built below: child 0 the image, child 1 the count
        // label.
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView count = new TextView(context);
            count.setTextColor(Color.WHITE);
            count.setBackgroundColor(0x80000000);
            cell.addView(count, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        }
        ImageLoader.load(thumbs.get(position), (ImageView) cell.getChildAt(0));
        TextView count = (TextView) cell.getChildAt(1);
        // Example: with 4 thumbnails and total 9, only position 3 shows the label, with 9 in it.
        // With total 4, no cell shows it.
        boolean more = position == getCount() - 1 && total > getCount();
        count.setVisibility(more ? View.VISIBLE : View.GONE);
        count.setText("共" + total + "张");
        return cell;
    }
}
