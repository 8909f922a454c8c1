/*
 * Shows a profile list that never ends. Every row shows the same title, plus the text and label of
 * one link, cycling through the links. Tapping the label opens that link's URL through UrlRouter.
 * setData must run before the RecyclerView binds, because bindItem reads items, title and
 * fragment. The link list must not be empty, since the row index is taken modulo its size and a
 * size of zero throws ArithmeticException.
 */
package com.syvero.merchantcenter.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.main.fragment.MerchantProfileFragment;
import com.syvero.merchantcenter.main.model.SupplierCenterData;

import java.util.ArrayList;

import com.syvero.project.router.UrlRouter;

public class ProflieAdapter extends RecyclerView.Adapter {

    /**
     * Links that rows cycle through. The list is held by reference, so changes the caller makes
     * later show up on the next bind.
     */
    private ArrayList<SupplierCenterData.TextLinkVo> items;

    private String title;
    /**
     * Used only when a label is tapped, to get the activity that UrlRouter opens from.
     */
    private MerchantProfileFragment fragment;

    public static class ProfileViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, hintTitleView, hintGoView;

        public ProfileViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_vip_profile_layout_tv_title);
            hintTitleView = itemView.findViewById(R.id.pms_center_tv_hint_title);
            hintGoView = itemView.findViewById(R.id.pms_center_tv_hint_go);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProfileViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Effectively endless; items repeat by position modulo their count
        return Integer.MAX_VALUE;
    }

    /**
     * Stores the references without notifying observers, so it must be called before the adapter
     * is attached, or followed by a refresh the caller triggers.
     */
    public void setData(String title, ArrayList<SupplierCenterData.TextLinkVo> items, MerchantProfileFragment fragment) {
        this.items = items;
        this.title = title;
        this.fragment = fragment;
    }

    public ProfileViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_profile_layout, parent, false);
        return new ProfileViewHolder(itemView);
    }

    public void bindItem(ProfileViewHolder holder, int position) {
        // Maps the endless position onto a real link. For example, with 3 links, position 7 gives
        // 7 % 3 = 1, the second link.
        final SupplierCenterData.TextLinkVo link = items.get(position % items.size());

        holder.titleView.setText(title);
        holder.hintTitleView.setText(link.text);
        holder.hintGoView.setText(link.title);
        // Holders are recycled, so the go view is shown again for a link with a URL, and an
        // earlier listener stays attached when the holder is reused.
        if (!TextUtils.isEmpty(link.navigateUrl)) {
            holder.hintGoView.setVisibility(View.VISIBLE);
            holder.hintGoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is read when the label is tapped, not when the row is bound.
                    UrlRouter.from(fragment.getActivity()).open(link.navigateUrl);
                }
            });
        } else
            holder.hintGoView.setVisibility(View.GONE);
    }
}
