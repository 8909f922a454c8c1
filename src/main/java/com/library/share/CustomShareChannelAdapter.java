package com.library.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The channels of CustomShareDialog, one cell per ShareInfo (icon and name of its channel); a tap
 * hands the cell's position to the listener.
 */
public class CustomShareChannelAdapter extends RecyclerView.Adapter<CustomShareChannelAdapter.ChannelHolder> {

    private final Context context;
    private final List<ShareInfo> shareInfos;
    private ShareChannelClickListener listener;

    public CustomShareChannelAdapter(Context context, List<ShareInfo> shareInfos) {
        this.context = context;
        this.shareInfos = shareInfos;
    }

    public void setShareChannelItemClickListener(ShareChannelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_share_channel, parent, false);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, final int position) {
        int channel = shareInfos.get(position).getEnumAppShareChannel();
        holder.icon.setImageResource(iconOf(channel));
        holder.name.setText(nameOf(channel));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareChannelItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shareInfos == null ? 0 : shareInfos.size();
    }

    private static int iconOf(int channel) {
        if (channel == EnumShareChannel.Weixin.getValue()) {
            return R.drawable.weixin_icon;
        } else if (channel == EnumShareChannel.WeixinFriends.getValue()) {
            return R.drawable.sweixin_icon;
        } else if (channel == EnumShareChannel.SinaWeibo.getValue()) {
            return R.drawable.weibo_icon;
        } else if (channel == EnumShareChannel.QQ.getValue()) {
            return R.drawable.share_channel_qq;
        } else if (channel == EnumShareChannel.Msg.getValue()) {
            return R.drawable.share_channel_sms;
        }
        return R.drawable.share_channel_copy;
    }

    private static int nameOf(int channel) {
        if (channel == EnumShareChannel.Weixin.getValue()) {
            return R.string.share_channel_weixin;
        } else if (channel == EnumShareChannel.WeixinFriends.getValue()) {
            return R.string.share_channel_weixin_friends;
        } else if (channel == EnumShareChannel.SinaWeibo.getValue()) {
            return R.string.share_channel_weibo;
        } else if (channel == EnumShareChannel.QQ.getValue()) {
            return R.string.share_channel_qq;
        } else if (channel == EnumShareChannel.Msg.getValue()) {
            return R.string.share_channel_sms;
        }
        return R.string.share_channel_copy;
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ChannelHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_custom_share_channel_iv_icon);
            name = (TextView) itemView.findViewById(R.id.item_custom_share_channel_tv_name);
        }
    }

    public interface ShareChannelClickListener {
        void onShareChannelItemClick(int position);
    }
}
