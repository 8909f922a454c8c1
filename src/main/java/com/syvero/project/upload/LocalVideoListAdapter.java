/*
 * Builds each cell in code as a square frame holding a thumbnail and a length label, then binds
 * one LocalVideoModel from the list into it. The list is held by reference, so its owner changes
 * it and notifies the adapter. Selection lives in each model's select flag, which is read on bind.
 * Taps go to the single listener with the holder's current position.
 */
package com.syvero.project.upload;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The grid of local videos: each cell shows the video's first frame and its length, and is
 * marked while it is the selected one. A tap goes to the listener, which changes the selection.
 */
public class LocalVideoListAdapter extends RecyclerView.Adapter<LocalVideoListAdapter.VideoHolder> {

    public interface OnVideoItemSelectedListener {
        void onVideoItemSelectedListener(int position, LocalVideoModel model);
    }

    private final Context context;
    private final List<LocalVideoModel> videos;
    /**
     * Until it is set, taps do nothing.
     */
    private OnVideoItemSelectedListener listener;

    public LocalVideoListAdapter(Context context, List<LocalVideoModel> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setVideoItemSelected(OnVideoItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The path names the video, so the id stays with it as pages are appended.
        String path = videos.get(position).getPath();
        // A null path falls back to the position, which gives an id that moves with the item.
        return path == null ? position : path.hashCode();
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        // Square cells: as high as a column of the grid is wide.
        int side = ViewGroup.LayoutParams.WRAP_CONTENT;
        // parent is the RecyclerView, so the cast reaches its layout manager. A 1080 px wide grid
        // with 4 spans gives 270 px high cells.
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        // Before the first measure the width is 0, and other layout managers have no span count,
        // so in both cases the height stays WRAP_CONTENT.
        if (manager instanceof GridLayoutManager && parent.getMeasuredWidth() > 0) {
            side = parent.getMeasuredWidth() / ((GridLayoutManager) manager).getSpanCount();
        }
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView duration = new TextView(context);
        duration.setTextColor(Color.WHITE);
        cell.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        return new VideoHolder(cell, thumb, duration);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoHolder holder, int position) {
        LocalVideoModel model = videos.get(position);
        // Glide decodes a frame of a local video file as its thumbnail.
        Glide.with(context).load(model.getPath() == null ? null : new File(model.getPath())).centerCrop().into(holder.thumb);
        // The duration is cut to whole seconds: 125000 ms shows "02:05". Minutes do not roll into
        // hours, so 3725 s shows "62:05".
        long seconds = model.getDuration() / 1000L;
        holder.duration.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        // This is set or cleared on each bind, because a reused holder would otherwise keep
        // another item's overlay.
        holder.itemView.setForeground(model.isSelect() ? new ColorDrawable(0x66FF8A00) : null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, since items may
                // have moved. NO_POSITION means the item is gone or a layout is pending.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.onVideoItemSelectedListener(index, videos.get(index));
                }
            }
        });
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView duration;

        VideoHolder(View itemView, ImageView thumb, TextView duration) {
            super(itemView);
            this.thumb = thumb;
            this.duration = duration;
        }
    }
}
