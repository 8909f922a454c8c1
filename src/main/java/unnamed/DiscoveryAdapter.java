/*
 * Shows theme groups as fixed-size picture cards in a RecyclerView, keeping its own copy of the
 * groups that setData replaces. onCreateViewHolder builds each card in code and keeps its picture
 * and name views in a Holder. onBindViewHolder loads the picture and sets the name. It also sets a
 * tap handler that opens the theme screen with the whole list and the tapped position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.DiscoveryThemeActivity;
import com.syvero.hotel.model.ThemeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme groups of the discovery page, one card each (picture with the group name over it); a
 * tap opens the theme screen at that group.
 */
public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.Holder> {

    private final Fragment fragment;
    /**
     * Filled only by setData, which copies from the list given; a null list empties the adapter.
     */
    private final List<ThemeGroup> groups = new ArrayList<>();

    public DiscoveryAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<ThemeGroup> data) {
        groups.clear();
        if (data != null) {
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        FrameLayout card = new FrameLayout(context);
        // Each card is 150 by 100 dp, converted to pixels through DensityUtils.dp2px.
        card.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dp2px(150), DensityUtils.dp2px(100)));
        ImageView picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The name is centred over the picture; added second, it is drawn on top of it.
        card.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new Holder(card, picture, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ThemeGroup group = groups.get(position);
        ImageLoader.load(group.pictureUrl).centerCrop().into(holder.picture);
        holder.name.setText(group.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's context is null while it is not attached, and then the tap does
                // nothing; position is the one captured at bind time.
                if (fragment.getContext() != null) {
                    DiscoveryThemeActivity.startMe(fragment.getContext(), groups, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Keeps the card's picture and name views so binding needs no view lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView name;

        Holder(View card, ImageView picture, TextView name) {
            super(card);
            this.picture = picture;
            this.name = name;
        }
    }
}
