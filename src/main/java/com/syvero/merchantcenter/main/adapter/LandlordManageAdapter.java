/*
 * Shows a row of text links, each with a title, a text in an optional custom typeface and a
 * divider after every item but the last, all at one width computed in the constructor. Clicking an
 * item with a non-empty navigateUrl opens it through UrlRouter and then sends a click statistic
 * carrying the title and the 1-based position. Items without a url ignore clicks and record
 * nothing.
 */
package com.syvero.merchantcenter.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.model.SupplierCenterData;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.FontHelper;
import com.syvero.project.router.UrlRouter;

/**
 * 房东管理的适配器
 */
public class LandlordManageAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private int screenWidth;
    private int smallPadding;
    private int itemWidth;
    /**
     * Held by reference as passed in; getItemCount, the divider test and the click handler all
     * read its current size and entries.
     */
    private ArrayList<SupplierCenterData.TextLinkVo> textLinks;
    private Context context;
    public LandlordManageAdapter(Context context, ArrayList<SupplierCenterData.TextLinkVo> textLinks) {
        this.textLinks = textLinks;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        screenWidth = DensityUtils.getScreenWidth();
        smallPadding = context.getResources().getDimensionPixelSize(R.dimen.pms_view_size_5dp);
        // The subtracted 60 is raw pixels, not dp, unlike the padding. An empty list is divided
        // as one item. Example: (1080 - 2*15 - 60) / 3 = 330px per item.
        itemWidth = (screenWidth - 2 * smallPadding - 60) / Math.max(1, textLinks.size());
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.pms_center_layout_landlord_manage_item, parent, false);
        return new LandlordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LandlordViewHolder) {
            LandlordViewHolder viewHolder = (LandlordViewHolder) holder;
            // Set on every bind so new and recycled holders alike take the shared itemWidth.
            ViewGroup.LayoutParams params = viewHolder.rootContainer.getLayoutParams();
            params.width = itemWidth;
            viewHolder.rootContainer.setLayoutParams(params);
            viewHolder.titleView.setText(textLinks.get(position).title);
            // The typeface is fetched on each bind; when FontHelper returns null the content view
            // keeps whatever typeface it already has.
            Typeface typeface = FontHelper.getTypeface(context);
            if (typeface != null) {
                viewHolder.contentView.setTypeface(typeface);
            }
            viewHolder.contentView.setText(textLinks.get(position).text);
            // Only the last position hides the divider: with 3 links, positions 0 and 1 show it
            // and 2 hides it.
            viewHolder.dividerView.setVisibility(position == textLinks.size() - 1 ? View.GONE : View.VISIBLE);
            viewHolder.rootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEmpty covers null and "", so such items neither navigate nor log a click.
                    if (TextUtils.isEmpty(textLinks.get(position).navigateUrl)) {
                        return;
                    }
                    UrlRouter.with(context).open(textLinks.get(position).navigateUrl);
                    // Runs after navigation, so a failure in tracking cannot stop the link from
                    // opening; position + 1 turns index 0 into "1".
                    trackClick(viewHolder.rootContainer, textLinks.get(position).title, String.valueOf(position + 1));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return textLinks.size();
    }

    public static class LandlordViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootContainer;
        public TextView titleView;
        public TextView contentView;
        public View dividerView;
        public LandlordViewHolder(@NonNull View itemView) {
            super(itemView);
            rootContainer = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_rl_root_container);
            titleView = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_tv_title);
            contentView = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_tv_content);
            dividerView = itemView.findViewById(R.id.pms_center_layout_landlord_manage_item_iv_divider);
        }
    }

    /**
     * Builds the event parameters as a JSONObject with a fixed key and module name plus the given
     * title and position, then hands them with the view to TAVOpenApi as a click event.
     * JSONObject.put declares the checked JSONException, which is why the body is wrapped; any
     * exception is printed and the statistic is skipped.
     */
    private void trackClick(View view, String title, String position) {
        try {
            JSONObject mapParams = new JSONObject();
            mapParams.put("key", "c_bb_my_app");
            mapParams.put("module_name", "经营数据");
            mapParams.put("event_name", title);
            mapParams.put("position", position);
            TAVOpenApi.manualStatistics(view, "click", mapParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
