/*
 * A horizontal row of channel entries, each a TextView with an icon above its title, rebuilt from
 * a list of Channel objects. initView fixes the padding, gap and icon size once. setChannels
 * clears the row and adds one view per Channel through createChannelView and setChannelIcon. Every
 * entry shares itemClickListener, which reads the Channel back from the view's tag and passes it
 * to the listener set through setOnChannelClickListener.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

public class HomeChannelView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 3701627397651573032L;
    private Context context;
    /**
     * Copy of the list last passed to setChannels; the caller's list itself is not kept.
     */
    private List<Channel> channels = new ArrayList<Channel>();
    private int paddingVertical;
    private int paddingHorizontal;
    private int itemGap;
    private int iconSize;
    private ChannelClickListener channelClickListener;


    public HomeChannelView(Context context) {
        super(context);
        initView(context);
    }

    public HomeChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Sizes are set once here through DensityUtils.dip2px: 7 dp at the sides, 20 dp at top and
        // bottom, a 10 dp gap between icon and text, and 24 dp icons.
        this.paddingHorizontal = DensityUtils.dip2px(context, 7);
        this.itemGap = DensityUtils.dip2px(context, 10);
        this.paddingVertical = DensityUtils.dip2px(context, 20);
        this.iconSize = DensityUtils.dip2px(context, 24);
        this.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }


    public void setChannels(List<Channel> channels) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setChannels.(Ljava/util/List;)V", this, channels);
            return;
        }
        // Views and stored channels are cleared first, so a null or empty list leaves an empty
        // row.
        this.removeAllViews();
        this.channels.clear();
        if (channels != null && channels.size() > 0) {
            this.channels.addAll(channels);
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Equal weight 1 shares the row width among the entries, each centred.
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            for (int i = 0; i < this.channels.size(); i++) {
                View channelView = createChannelView(this.channels.get(i));
                // Only a null Channel produces null and is skipped here.
                if (channelView != null) {
                    addView(channelView, params);
                }
            }
        }
    }

    public void setOnChannelClickListener(ChannelClickListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnChannelClickListener.(Lcom/syvero/hotel/business/product/widget/HomeChannelView$a;)V", this, listener);
            return;
        }
        this.channelClickListener = listener;
    }

    private View createChannelView(Channel channel) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/widget/HomeChannelView$b;)Landroid/view/View;", this, channel);
        }
        TextView channelView = null;
        if (channel != null) {
            channelView = new TextView(context);
            // An entry with an empty title or an iconRes of 0 still comes back as a blank TextView
            // with no click listener, and it takes a weighted slot.
            if (!TextUtils.isEmpty(channel.title) && channel.iconRes != 0) {
                channelView.setText(channel.title);
                channelView.setGravity(Gravity.CENTER);
                channelView.setTextAppearance(context, 2131755880);
                setChannelIcon(channelView, channel.iconRes);
                // The tag carries the Channel to itemClickListener.
                channelView.setTag(channel);
                channelView.setOnClickListener(itemClickListener);
            }
        }
        return channelView;
    }

    @SuppressWarnings("deprecation")
    private void setChannelIcon(TextView textView, int drawableRes) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/widget/TextView;I)V", this, textView, new Integer(drawableRes));
            return;
        }
        Drawable icon = getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws the icon at its existing bounds, so the bounds are first set
        // to a square of iconSize.
        icon.setBounds(0, 0, iconSize, iconSize);
        textView.setCompoundDrawables(null, icon, null, null);
        textView.setCompoundDrawablePadding(itemGap);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Without a listener the click is ignored; the cast relies on the tag set in
            // createChannelView.
            if (channelClickListener != null) {
                Channel channel = (Channel) v.getTag();
                channelClickListener.onChannelClick(channel);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Data for one entry; createChannelView fills the entry only when title is non-empty and
     * iconRes is non-zero.
     */
    public static class Channel {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -338956788733793219L;
        public int iconRes;
        public String title;


    }

    public interface ChannelClickListener {
        /**
         * Receives the Channel of the tapped entry.
         */
        public void onChannelClick(Channel channel);
    }
}
