/*
 * Copies the given videos and shows them in a grid of square cells a quarter of the screen width
 * wide, with covers decoded at that size and cached. Whether cell 0 is the record entry is read
 * from the config on every call, so the count, the view type and the index shift in binding always
 * agree; a null config shows the record cell. Clicks report the adapter position, record cell
 * included.
 */
package ctrip.business.pic.album.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.utils.DensityUtils;
import ctrip.foundation.util.DeviceUtil;

/**
 * The video picker's grid: square cells with the video's cover and its length (m:ss). Unless the
 * config hides it, cell 0 is the record-a-video entry and the videos follow from cell 1.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The position is the adapter position: with the record cell, 0 is the record entry and 1 the
     * first video, so the listener must subtract one itself to reach a video.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * The record cell is a plain holder with a "+" label. Video cells get a VideoHolder with a
     * cover and a length label.
     */
    private static final int TYPE_RECORD = 0;
    private static final int TYPE_VIDEO = 1;

    private final AlbumConfig albumConfig;
    private final List<VideoInfo> videos = new ArrayList<>();
    private final DisplayImageOptions displayImageOptions;
    private final int cellSize;
    private OnItemClickListener listener;

    public VideoGridAdapter(Context context, AlbumConfig albumConfig) {
        this.albumConfig = albumConfig;
        // Square cells of this edge fit four to a row; a 1080 px wide screen gives 270 px cells.
        // The same value bounds the decoded cover size.
        this.cellSize = DeviceUtil.getScreenWidth() / 4;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true).cacheOnDisk(true);
        builder.setBitmapConfig(Bitmap.Config.RGB_565);
        builder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageResizeOptions(new ImageResizeOptions(cellSize, cellSize));
        displayImageOptions = builder.build();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows this list (the whole list loaded so far). */
    public void notifyData(List<VideoInfo> list) {
        videos.clear();
        if (list != null) {
            videos.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Shown unless the config asks to hide it; a null config counts as not hidden.
     */
    private boolean hasRecordCell() {
        return albumConfig == null || !albumConfig.isHideTakeVideo();
    }

    @Override
    public int getItemViewType(int position) {
        return hasRecordCell() && position == 0 ? TYPE_RECORD : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        // One extra cell for the record entry, so 10 videos give 11 cells, or 10 when it is
        // hidden.
        return videos.size() + (hasRecordCell() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
        if (viewType == TYPE_RECORD) {
            cell.setBackgroundColor(Color.parseColor("#333333"));
            TextView text = new TextView(parent.getContext());
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            text.setText("+");
            text.setTextSize(28);
            cell.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }
        return new VideoHolder(cell);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Set for both view types before the type check, so the record cell reports clicks too.
        // The bound position is captured, and notifyData rebinds every cell, which keeps it
        // current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        // The record cell has nothing more to bind.
        if (!(holder instanceof VideoHolder)) {
            return;
        }
        VideoHolder videoHolder = (VideoHolder) holder;
        // Shifts past the record cell: position 1 maps to video 0. Without the record cell,
        // positions map one to one.
        VideoInfo info = videos.get(hasRecordCell() ? position - 1 : position);
        // Without a thumbnail, the cover is loaded from the video file itself.
        String path = TextUtils.isEmpty(info.getThumbPath()) ? info.getVideoPath() : info.getThumbPath();
        CtripImageLoader.getInstance().displayImage("file://" + path, videoHolder.cover, displayImageOptions, null);
        videoHolder.duration.setText(formatDuration(info.getDuration()));
    }

    /** A length in milliseconds as m:ss, e.g. 75000 gives "1:15". */
    static String formatDuration(long millis) {
        // Negative lengths become 0, and integer division drops the leftover milliseconds: 75999
        // gives 75 s, which shows as "1:15".
        long seconds = Math.max(0, millis) / 1000;
        // Locale.US keeps ASCII digits. Minutes are not capped, so 3600000 ms shows as "60:00".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView duration;

        VideoHolder(FrameLayout cell) {
            super(cell);
            // The cover is added first because FrameLayout draws children in order, so the length
            // label is drawn over it.
            cover = new ImageView(cell.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            duration = new TextView(cell.getContext());
            duration.setTextColor(Color.WHITE);
            duration.setTextSize(11);
            int pad = DensityUtils.dp2px(cell.getContext(), 4);
            duration.setPadding(pad, pad, pad, pad);
            // The length sits in the cell's bottom-right corner, padded by 4 dp.
            cell.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        }
    }
}
