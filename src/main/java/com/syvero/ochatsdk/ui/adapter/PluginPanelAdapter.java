/*
 * Shows a list of plugin panels, each with an icon and a label, and reports clicks to a listener.
 * A red bubble marks the panel whose enum value equals the configured redTagForChannel, for as
 * long as the stored preference isSecondStepGuide stays true (it defaults to true). A click with a
 * listener set stores false for that preference and rebinds every item, so the bubble disappears.
 */
package com.syvero.ochatsdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.ochatsdk.model.PluginPanel;
import com.syvero.project.modle.config.ConfigContent;

import java.util.ArrayList;
import java.util.List;

import com.syvero.hotel.config.FavoriteConfig;
import unnamed.PreferenceUtil;
import unnamed.R;

public class PluginPanelAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter and returned live by getPanels; addPanels only appends to it.
     */
    private List<PluginPanel> panels;

    private OnPluginPanelClickListener clickListener;

    class PluginPanelViewHolder extends RecyclerView.ViewHolder {

        private View container;
        private ImageView icon;
        private TextView label;
        private ImageView newRedBubble;

        public PluginPanelViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.view);
            icon = (ImageView) view.findViewById(R.id.img);
            label = (TextView) view.findViewById(R.id.label);
            newRedBubble = (ImageView) view.findViewById(R.id.im_item_plugin_panel_iv_new_red_bubble);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPanelViewHolder((PluginPanelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPanelViewHolder(parent, viewType);
    }

    public PluginPanelAdapter(OnPluginPanelClickListener clickListener){
        this.clickListener = clickListener;
        this.panels = new ArrayList<>();
    }

    public List<PluginPanel> getPanels(){
        return panels;
    }

    /**
     * A null list is ignored; otherwise the items are appended after the existing ones and the
     * whole list is redrawn.
     */
    public void addPanels(List<PluginPanel> panels){
        if (panels != null){
            this.panels.addAll(panels);
            notifyDataSetChanged();
        }
    }

    public PluginPanelViewHolder createPanelViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_item_pluginpanel, null);
        return new PluginPanelViewHolder(itemView);
    }

    public void bindPanelViewHolder(PluginPanelViewHolder holder, final int position) {
        final PluginPanel panel = panels.get(position);
        holder.icon.setImageResource(panel.getImgResourceId());
        holder.label.setText(panel.getLabel());

        //处理新时标签
        ConfigContent configContent = FavoriteConfig.getConfig();
        // With no config returned, the bubble keeps whatever visibility the layout or an earlier
        // bind gave it.
        if (configContent!=null){
            int redTagForChannel = configContent.redTagForChannel;
            // A redTagForChannel of zero or below means no panel is marked.
            if(redTagForChannel>0){
                if(panel.getPluginPabelEnum().getValue() == configContent.redTagForChannel){
                    boolean isSecondGuide = PreferenceUtil.getBoolean("isSecondStepGuide",true);
                    //显示红点
                    holder.newRedBubble.setVisibility(isSecondGuide?View.VISIBLE:View.GONE);
                }else {
                    //不显示红点
                    holder.newRedBubble.setVisibility(View.GONE);
                }
            }else {
                //不显示红点
                holder.newRedBubble.setVisibility(View.GONE);
            }
        }


        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without a listener the click does nothing, and the guide preference stays
                // unchanged.
                if (clickListener != null) {
                    //记录已经点击需要引导的频道
                    PreferenceUtil.putBoolean("isSecondStepGuide",false);
                    // Uses the position captured at bind time; the full notify afterwards rebinds
                    // every item, so the bubble reads the updated preference.
                    clickListener.onPanelClick(getPanel(position));
                    notifyDataSetChanged();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return panels.size();
    }

    private PluginPanel getPanel(int position) {
        return panels.get(position);
    }


    public interface OnPluginPanelClickListener {
        void onPanelClick(PluginPanel panel);
    }

}
