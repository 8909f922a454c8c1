/*
 * Keeps its own copy of the picked pictures and shows each one as a square 56 dp cell, loaded
 * through the image loader as cached, downscaled RGB_565 bitmaps. On each bind, the
 * ItemPostionGeter turns the pager's current page into a list position, which is compared with
 * each picture's position to mark the selected cell. Every page change rebinds all cells so the
 * mark follows the pager. The strip hides itself when its list empties and shows again when a
 * picture is added, and a tap asks the ItemPostionGeter to turn the pager to that picture.
 */
package ctrip.business.pic.album.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.utils.DensityUtils;
import ctrip.foundation.util.StringUtil;

/**
 * The strip of picked pictures under the preview pager. The cell of the picture on the current
 * page is marked selected; a tap on a cell turns the pager to that picture.
 */
public class PreViewSelectImageAdapter extends RecyclerView.Adapter<PreViewSelectImageAdapter.Holder> {

    /** Maps between pager pages and list positions for the adapter. */
    public interface ItemPostionGeter {
        /**
         * Turns a pager page index into the picture's position in the full list, the value matched
         * against ImageInfo.position.
         */
        int getPositionInListView(int position);

        /**
         * Receives the list position (ImageInfo.position) of a tapped cell; the implementer finds
         * and shows the matching page.
         */
        void jumpToPage(int index);
    }

    /**
     * Converted to pixels once and used both as the cell edge and as the decode size, so bitmaps
     * are not decoded larger than they are shown.
     */
    private static final int ITEM_SIZE_DP = 56;

    /**
     * resetItems copies the given pictures here, so later changes to the caller's list show only
     * after add, remove or resetItems.
     */
    private final List<ImageInfo> items = new ArrayList<>();
    private final RecyclerView recyclerView;
    private final ViewPager viewPager;
    private final ItemPostionGeter postionGeter;
    private final DisplayImageOptions displayImageOptions;
    private final int itemSize;

    public PreViewSelectImageAdapter(RecyclerView recyclerView, ViewPager viewPager, ItemPostionGeter postionGeter) {
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
        this.postionGeter = postionGeter;
        this.itemSize = DensityUtils.dp2px(recyclerView.getContext(), ITEM_SIZE_DP);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true).cacheOnDisk(true);
        // RGB_565 uses two bytes per pixel and no alpha, which is enough for opaque thumbnails.
        builder.setBitmapConfig(Bitmap.Config.RGB_565);
        builder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageResizeOptions(new ImageResizeOptions(itemSize, itemSize));
        displayImageOptions = builder.build();
        // Which cell is selected depends on the current page, so every page change rebinds all
        // cells; without this the frame would stay on the previous picture.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyDataSetChanged();
            }
        });
    }

    /** Shows these pictures, in picking order. */
    public void resetItems(List<ImageInfo> images) {
        items.clear();
        if (images != null) {
            items.addAll(images);
        }
        notifyDataSetChanged();
        // The strip is hidden when empty, so no blank band is left under the pager.
        recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void add(ImageInfo imageInfo) {
        // Null and duplicates, as judged by ImageInfo.equals, are ignored, so one picture never
        // gets two cells.
        if (imageInfo == null || items.contains(imageInfo)) {
            return;
        }
        items.add(imageInfo);
        notifyItemInserted(items.size() - 1);
        recyclerView.setVisibility(View.VISIBLE);
        // Scrolls so the newly picked picture, always appended last, comes into view.
        recyclerView.scrollToPosition(items.size() - 1);
    }

    public void remove(ImageInfo imageInfo) {
        // indexOf also uses equals. A picture not in the strip gives -1 and is ignored.
        int index = items.indexOf(imageInfo);
        if (index < 0) {
            return;
        }
        items.remove(index);
        notifyItemRemoved(index);
        if (items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ImageInfo info = items.get(position);
        // Prefers the edited file, so an edit made in the preview shows in the strip. It falls
        // back to the original path when editPath is null or empty.
        String path = StringUtil.emptyOrNull(info.editPath) ? info.allPath : info.editPath;
        CtripImageLoader.getInstance().displayImage("file://" + path, holder.imageView, displayImageOptions, null);
        int current = postionGeter.getPositionInListView(viewPager.getCurrentItem());
        // Only the cell whose position equals the current page's list position is marked;
        // SelectImageDecoration frames views marked this way.
        holder.imageView.setSelected(info.position == current);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // info is captured at bind time, so the tap jumps to the picture that was bound to
                // this cell.
                postionGeter.jumpToPage(info.position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        Holder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
