/*
 * Shows the chat plugin panel grid as a RecyclerView adapter over one mutable list of PluginPanel
 * items and passes each tap to a click listener together with the current IMUserInfo. The list is
 * built by addPanels and then filtered and reordered by updatePanels. updatePanels takes the panel
 * ids allowed for a channel from an IMPanelConfigVo, chosen by whether the app runs as customer or
 * not. applyPanelConfigs then fills icon, name and jump URL from the config's panelConfigs and
 * drops panels the config does not cover. setUserInfo and setChannel switch the channel against
 * the stored config, while setPanelConfig applies a fresh config to the last channel. In every
 * method a non-null $flashChange takes the call and the local body is skipped.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.ChanelConfigVo;
import com.syvero.messagemodule.im.model.IMPanelConfigVo;
import com.syvero.messagemodule.im.model.IMUserInfo;
import com.syvero.messagemodule.im.model.MessagePanelConfig;
import com.syvero.messagemodule.im.model.PluginPanel;

import java.util.ArrayList;
import java.util.List;

import com.syvero.project.modle.AppInsntance;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import com.syvero.messagemodule.im.config.PanelConfigStore;

public class PluginPanelAdapter extends RecyclerView.Adapter {
    public transient static volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3449600192926502130L;

    private OnPluginPanelItemClickListener listener;
    private IMUserInfo userInfo;
    private String channel = "syvero";
    /**
     * The list behind every row; getPanels and the PluginPanelCallback both get this same list
     * object, so changes made through them reach the adapter without a notify.
     */
    private List<PluginPanel> panels = new ArrayList<>();

    public PluginPanelAdapter(OnPluginPanelItemClickListener listener) {
        this.listener = listener;
    }

    /** The chat screen's form: a tap on a panel reaches the listener with tracking on. */
    public PluginPanelAdapter(final PluginItemClickListener listener, String conversationId, String account) {
        // Adapts the four-argument PluginItemClickListener to the three-argument interface the
        // rest of the adapter calls.
        this(new OnPluginPanelItemClickListener() {
            @Override
            public void onPluginPanelItemClick(PluginPanel panel, IMUserInfo userInfo, View view) {
                listener.onPluginPanelItemClick(panel, userInfo, view, true);
            }
        });
    }

    public void appendToList(List<PluginPanel> panels) {
        addPanels(panels);
    }

    public void remove(int panelType) {
        removePanel(panelType);
    }

    public void setSaleChannelUser(IMUserInfo userInfo) {
        setUserInfo(userInfo);
    }

    public void setSyveroChannelUser(String channel) {
        setChannel(channel);
    }

    /** Applies the server panel config to the current channel, then hands the resulting panels to the callback. */
    public void getChannelOperations(IMPanelConfigVo config, PluginPanelCallback callback) {
        setPanelConfig(config);
        if (callback != null) {
            // The callback runs after the config has been applied, so it sees the filtered list;
            // with a null callback the panels are still updated.
            callback.updateTags(panels);
        }
    }

    public List<PluginPanel> getPanels() {
        FlashChange change = $flashChange;
        return change != null ? (List<PluginPanel>) change._access$dispatch("a.()Ljava/util/List;", this) : panels;
    }

    public void addPanels(List<PluginPanel> panels) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, panels);
            return;
        }

        if (panels != null) {
            // Appends without checking for duplicates, so the same panel type can appear twice,
            // and removePanel would then remove only the first one.
            this.panels.addAll(panels);
            notifyDataSetChanged();
        }
    }

    public void removePanel(int panelType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(panelType));
            return;
        }

        if (panels != null) {
            // A probe panel built from the type is used as the indexOf key, so the match depends
            // on how PluginPanel.equals compares panels.
            PluginPanel panel = new PluginPanel(panelType);
            int index = panels.indexOf(panel);
            if (index >= 0) {
                panels.remove(index);
                notifyDataSetChanged();
            }
        }
    }

    public void setUserInfo(IMUserInfo userInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/IMUserInfo;)V", this, userInfo);
            return;
        }

        // The user is stored even when the method returns early, so taps still pass it to the
        // listener.
        this.userInfo = userInfo;
        // Without a sale channel the panels and the channel field are left unchanged.
        if (userInfo == null || TextUtils.isEmpty(userInfo.SaleChannel)) return;
        // Panel type 4 is dropped when the user has no phone number or PhoneType is 0.
        if (TextUtils.isEmpty(userInfo.PhoneNum) || userInfo.PhoneType == 0) {
            removePanel(4);
        }
        // The channel is applied against the config kept in PanelConfigStore, not a config passed
        // in.
        applyChannel(userInfo.SaleChannel);
        channel = userInfo.SaleChannel;
    }

    public void setChannel(String channel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, channel);
            return;
        }

        applyChannel(channel);
        this.channel = channel;
    }

    public void applyChannel(String channel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;)V", this, channel);
            return;
        }

        updatePanels(channel, PanelConfigStore.loadConfig());
    }

    public void setPanelConfig(IMPanelConfigVo config) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;)V", this, config);
            return;
        }

        updatePanels(channel, config);
    }

    //刷新插件面板channel对应的配置
    public void updatePanels(String channel, IMPanelConfigVo config) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;)V", this, channel, config);
            return;
        }

        List<Integer> ids = new ArrayList<>();
        if (config != null) {
            // Customer builds read channelConfigForC and others channelConfigForB; a null config
            // leaves ids empty, and the current panels are kept.
            ids = ChanelConfigVo.getChannelOperationFlags(channel, AppInsntance.getInstance().isCustomer() ? config.channelConfigForC : config.channelConfigForB);
        }
        // With no ids the list is not touched, yet notifyDataSetChanged below still runs.
        if (ListUtils.isNotEmpty(ids)) {
            List<PluginPanel> newConfig = new ArrayList<>();
            // The new list follows the order of ids. Example: panels [1,2,3] and ids [3,5] give
            // [existing panel 3, new panel 5]. Panels 1 and 2 are dropped.
            for (int id : ids) {
                PluginPanel panel = new PluginPanel(id);
                // An existing panel is reused so its icon, label and other settings carry over.
                int index = panels.indexOf(panel);
                if (index >= 0) {
                    newConfig.add(panels.get(index));
                } else {
                    // An id with no existing panel gets the default unit icon and the
                    // unknown-title label until the config supplies a URL and name.
                    panel.setImgResourceId(R.drawable.im_default_unit);
                    panel.setLabel(R.string.im_unknown_title_name);
                    newConfig.add(panel);
                }
            }
            // Filtering happens on the new list before it replaces the field, so the adapter's
            // list never holds a half-filtered state.
            applyPanelConfigs(newConfig, config);
            panels.clear();
            panels.addAll(newConfig);
        }
        notifyDataSetChanged();
    }

    //用配置更新面板，配置中没有的面板移除
    private void applyPanelConfigs(List<PluginPanel> panels, IMPanelConfigVo config) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;Lcom/syvero/messagemodule/im/model/IMPanelConfigVo;)V", this, panels, config);
            return;
        }

        // A null config, or an empty panelConfigs, keeps every panel as built by updatePanels.
        if (config == null) return;
        if (ListUtils.isNotEmpty(config.panelConfigs)) {
            // Walks backwards so that removing index i does not shift the panels still to be
            // checked.
            for (int i = panels.size() - 1; i >= 0; i--) {
                PluginPanel panel = panels.get(i);
                int panelType = panel.getPluginPabelEnum();
                boolean isFind = false;
                MessagePanelConfig panelConfig;
                // The first panelConfig with a matching panelType wins; later duplicates are
                // ignored.
                for (int j = 0; j < config.panelConfigs.size(); j++) {
                    panelConfig = config.panelConfigs.get(j);
                    if (panelType == panelConfig.panelType) {
                        panel.setImgUrl(panelConfig.iconUrl);
                        panel.setLabelName(panelConfig.panelName);
                        panel.setJumpUrl(panelConfig.jumpUrl);
                        isFind = true;
                        break;
                    }
                }
                // Continuing the example: if panelConfigs lists only type 3, panel 5 is removed
                // and panel 3 gets that entry's icon URL, name and jump URL.
                if (!isFind) {
                    panels.remove(i);
                }
            }
        }
    }

    public PluginPanelViewHolder createPanelViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PluginPanelViewHolder) change._access$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/syvero/messagemodule/im/ui/adapter/PluginPanelAdapter$b;", this, parent, new Integer(viewType));
        }

        // The row is inflated without a parent, so the holder's views come from the R.id lookups
        // in PluginPanelViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_pluginpanel, null);
        return new PluginPanelViewHolder(view);
    }

    public void bindItem(PluginPanelViewHolder holder, final int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/messagemodule/im/ui/adapter/PluginPanelAdapter$b;I)V", this, holder, new Integer(position));
            return;
        }

        final PluginPanel panel = panels.get(position);
        // A remote icon URL takes priority, with the local resource shown as its placeholder;
        // without a URL only the local resource is shown.
        if (!TextUtils.isEmpty(panel.getImgUrl())) {
            ImageLoader.load(panel.getImgUrl()).withDefaults().placeholder(panel.getImgResourceId()).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(panel.getImgResourceId());
        }
        // A name string from the config wins over the resource label set for the panel type.
        if (!TextUtils.isEmpty(panel.getLabelName())) {
            holder.labelView.setText(panel.getLabelName());
        } else {
            holder.labelView.setText(panel.getLabel());
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            public transient static volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8835282293374446686L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                // Each tap is reported to TASMDispatcher with the listener's method signature
                // before the adapter's own handling.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The panel is looked up by the position captured at bind time, and every row is
                // rebound after the listener returns.
                if (listener != null) {
                    listener.onPluginPanelItemClick(getPanel(position), userInfo, holder.rootView);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }

        return panels.size();
    }

    private PluginPanel getPanel(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PluginPanel) change._access$dispatch("b.(I)Lcom/syvero/messagemodule/im/model/PluginPanel;", this, new Integer(position));
        }

        return panels.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, holder, new Integer(position));
            return;
        }

        bindItem((PluginPanelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, parent, new Integer(viewType));
        }

        return createPanelViewHolder(parent, viewType);
    }

    public class PluginPanelViewHolder extends RecyclerView.ViewHolder {
        public transient static volatile FlashChange $flashChange;

        public static final long serialVersionUID = 781407085881205109L;
        private View rootView;
        private ImageView imageView;
        private TextView labelView;

        public PluginPanelViewHolder(View view) {
            super(view);
            // All three views are looked up by id inside the inflated row; R.id.view is the view
            // that receives the click listener.
            rootView = view.findViewById(R.id.view);
            imageView = view.findViewById(R.id.img);
            labelView = view.findViewById(R.id.label);
        }
    }

    public interface OnPluginPanelItemClickListener {
        void onPluginPanelItemClick(PluginPanel panel, IMUserInfo userInfo, View view);
    }

    public interface PluginItemClickListener {
        void onPluginPanelItemClick(PluginPanel panel, IMUserInfo userInfo, View view, boolean needTrack);
    }

    public interface PluginPanelCallback {
        void updateTags(List<PluginPanel> panels);
    }
}
