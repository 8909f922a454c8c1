package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.io.File;
import java.util.List;

/**
 * Square picture cells of a grid: URLs or local file paths; the entry "camera_default" is the
 * tile that adds a picture. The comment list's form is given the cell height and the number of
 * pictures in all: when that is more than the cells, the last cell shows how many are not shown.
 */
public class PictureGridAdapter extends BaseAdapter {
    static final String ADD_TILE = "camera_default";

    private final Context context;
    private final List<String> pictures;
    private final int totalCount;
    private final int imageHeight;

    public PictureGridAdapter(Context context, List<String> pictures) {
        this(context, pictures, null, pictures == null ? 0 : pictures.size(), 0);
    }

    public PictureGridAdapter(Context context, List<String> pictures, GridView gridView, int totalCount, int imageHeight) {
        this.context = context;
        this.pictures = pictures;
        this.totalCount = totalCount;
        this.imageHeight = imageHeight > 0 ? imageHeight
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public String getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout frame = convertView instanceof FrameLayout ? (FrameLayout) convertView : newCell();
        ImageView cell = (ImageView) frame.getChildAt(0);
        TextView more = (TextView) frame.getChildAt(1);
        int hidden = totalCount - getCount();
        boolean showMore = hidden > 0 && position == getCount() - 1;
        more.setVisibility(showMore ? View.VISIBLE : View.GONE);
        more.setText(showMore ? "+" + hidden : "");
        String picture = getItem(position);
        if (ADD_TILE.equals(picture)) {
            cell.setImageResource(R.drawable.unit_camera_icon);
        } else if (picture != null && new File(picture).exists()) {
            ImageEngine.loadInto(new File(picture), cell, R.drawable.unit_camera_icon);
        } else {
            ImageEngine.loadInto(picture, cell, R.drawable.unit_camera_icon);
        }
        return frame;
    }

    /** The picture, and over it the count of pictures not shown (on the last cell only). */
    private FrameLayout newCell() {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
        ImageView cell = new ImageView(context);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(cell, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView more = new TextView(context);
        more.setTextColor(Color.WHITE);
        more.setBackgroundColor(0x66000000);
        more.setGravity(Gravity.CENTER);
        frame.addView(more, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
