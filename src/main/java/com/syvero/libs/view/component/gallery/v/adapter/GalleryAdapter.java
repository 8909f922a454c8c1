/*
 * Feeds the picker's album list to a RecyclerView: each row holder builds a single TextView in
 * onInit and, on every bind, writes the album's name followed by its image count in parentheses.
 */
package com.syvero.libs.view.component.gallery.v.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.view.component.gallery.m.model.Gallery;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.libs.view.recycler.BaseRecyclerAdapter;

import java.util.List;

import app.ui.header.BaseViewHolder2;
import unnamed.DensityUtils;

/**
 * The album list of the gallery picker: one row an album, its name and number of images.
 */
public class GalleryAdapter extends BaseRecyclerAdapter<GalleryListFragment, Gallery> {

    public GalleryAdapter(GalleryListFragment container, List<Gallery> galleries) {
        super(container, galleries);
    }

    @Override
    public BaseViewHolder2<GalleryListFragment, Gallery> createHolderView(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, wired to the owning picker fragment.
        return new AlbumHolder(mContainer);
    }

    static class AlbumHolder extends BaseViewHolder2<GalleryListFragment, Gallery> {
        private TextView nameView;

        AlbumHolder(GalleryListFragment context) {
            super(context);
        }

        @Override
        public void onInit() {
            nameView = new TextView(context.getContext());
            // Each row spans the full list width and is 80 dp tall, converted to pixels for the
            // screen.
            nameView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(80.0F)));
            nameView.setGravity(android.view.Gravity.CENTER_VERTICAL);
            setContentView(nameView);
        }

        @Override
        public void bindData() {
            // A null image list counts as 0, so an album named Camera with 12 images reads "Camera
            // (12)", and one with no list reads "Camera (0)".
            int count = data.getImages() == null ? 0 : data.getImages().size();
            nameView.setText(data.getName() + " (" + count + ")");
        }
    }
}
