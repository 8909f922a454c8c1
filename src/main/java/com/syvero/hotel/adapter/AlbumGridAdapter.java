/*
 * Supplies grid cells for an album of images to pick from. Each cell shows a thumbnail of the
 * item's file path, an overlay when the image is larger than the given limits, and a badge whose
 * drawable depends on whether the path is in the selected-path list. Cells are recycled through a
 * ViewHolder2 kept as the view's tag. updateData swaps the item and selection lists together and
 * asks the grid to redraw, and positions past the item list show a fixed drawable.
 */
package com.syvero.hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.hotel.business.profile.comment.activity.Album4CommentActivity;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.tav.R;

import java.io.File;
import java.util.ArrayList;

public class AlbumGridAdapter extends BaseAdapter {

    private Context context;
    private DisplayMetrics displayMetrics;
    private ArrayList<Album4CommentActivity.ImageItem2> items;
    /**
     * Read on every getView call through isSelected, so it has to be non-null by the time cells
     * are drawn.
     */
    private ArrayList<String> selectedPaths;
    /**
     * A zero or negative value in either limit turns the overlay check off for every cell.
     */
    private int maxWidth;
    private int maxHeight;

    public AlbumGridAdapter(Context context, ArrayList<Album4CommentActivity.ImageItem2> items, ArrayList<String> selectedPaths, int maxWidth, int maxHeight) {
        this.context = context;
        this.items = items;
        this.selectedPaths = selectedPaths;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        // The context is cast to Activity here, so constructing the adapter with any other Context
        // type throws ClassCastException.
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            // Passing the parent with attachToRoot false gives the cell layout params from the
            // grid without attaching it; the grid attaches the returned view itself.
            convertView = LayoutInflater.from(context).inflate(2131494133, parent, false);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            viewHolder.badgeView = (ImageView) convertView.findViewById(R.id.commentRTextView);
            viewHolder.overlayView = convertView.findViewById(R.id.thumbnailOverlayView);
            // The tag holds the looked-up child views, so a recycled convertView skips
            // findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        String path;
        Album4CommentActivity.ImageItem2 imgItem2 = null;
        // A null list or a position at or past its size falls back to "camera_default", which the
        // contains("default") check below turns into the fixed drawable.
        if (items != null && items.size() > position) {
            imgItem2 = items.get(position);
            path = imgItem2.path;
        } else {
            path = "camera_default";
        }
        // This is a substring match, so a real file path containing "default" anywhere, such as a
        // folder of that name, also gets the fixed drawable instead of its file.
        if (path.contains("default")) {
            viewHolder.imageView.setImageResource(2131231316);
        } else {
            // The same drawable is the placeholder while the file's thumbnail loads.
            ImageEngine.load(new File(path)).placeholder(2131231316).thumbnail().into(viewHolder.imageView);
        }
        // 判断是否显示“超过限制”蒙版
        if( 0 < maxWidth && 0 < maxHeight
                && null != imgItem2
                && (imgItem2.height > maxHeight || imgItem2.width > maxWidth)
                ) {
            // Example: with limits 1080 by 1920, a 2000 by 1000 image is too wide, so the overlay
            // shows and the badge is hidden; a 1000 by 1000 image keeps the badge.
            viewHolder.overlayView.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setVisibility(View.GONE);
        } else {
            viewHolder.overlayView.setVisibility(View.GONE);
            viewHolder.badgeView.setVisibility(View.VISIBLE);
        }
        // 判断是否显示“选中”标记
        if (isSelected(path)) {
            // The badge drawable is set even when the badge is hidden, so it is already correct if
            // a recycled cell shows it again.
            viewHolder.badgeView.setImageResource(2131232417);
        } else {
            viewHolder.badgeView.setImageResource(2131232418);
        }

        return convertView;
    }

    /**
     * Linear scan with exact string equality; an empty selection list returns false, and the cost
     * grows with the selection size for every cell drawn.
     */
    private boolean isSelected(String path) {
        for (int i = 0; i < selectedPaths.size(); i++) {
            if (selectedPaths.get(i).equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The constructor is private, so only this adapter creates holders.
     */
    public class ViewHolder2 {
        public ImageView imageView;
        public ImageView badgeView;
        public View overlayView;

        private ViewHolder2() {}
    }

    /**
     * 更新图片数据
     *
     * @param items         图片列表
     * @param selectedPaths 选中图片的路径列表
     */
    public void updateData(ArrayList<Album4CommentActivity.ImageItem2> items, ArrayList<String> selectedPaths) {
        // Both references are replaced before notifying, so the redraw sees the new items and the
        // new selection together.
        this.items = items;
        this.selectedPaths = selectedPaths;
        super.notifyDataSetChanged();
    }
}
