/*
 * Binds a house tip message to a simple row of image, title and subtitle. The whole row is
 * clickable and sends the bound message to onMessageLongPress of the MessageActionListener given
 * at construction.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.HouseTipAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;

import app.message.MessageWrapper;

public class HouseTipVH extends IMBaseVH {
    public static final long serialVersionUID = -8676036357613512089L;

    public static transient volatile FlashChange $flashChange;
    private ImageView mImg;
    private TextView mTitle;
    private TextView mSubtitle;
    /**
     * Set by update. It is null before the first bind, so a tap before then passes null.
     */
    private MessageWrapper mHouseTip;
    private MessageFragment.MessageActionListener mOnItemHandleListener;
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public static final long serialVersionUID = 7748622088985958619L;
        public static transient volatile FlashChange $flashChange;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            // When $flashChange is set, the click is handed to it by signature and the listener
            // body is skipped.
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            mOnItemHandleListener.onMessageLongPress(mHouseTip);
        }
    };

    public HouseTipVH(MessageAdapter adapter, MessageFragment.MessageActionListener onItemHandleListener, View itemView) {
        super(adapter, itemView);
        mOnItemHandleListener = onItemHandleListener;
        // The listener goes on the whole item view rather than a child, so a tap anywhere on the
        // row triggers it.
        itemView.setOnClickListener(mClickListener);
        mImg = itemView.findViewById(R.id.img);
        mTitle = itemView.findViewById(R.id.title);
        mSubtitle = itemView.findViewById(R.id.subTitle);
    }

    public void update(int position, MessageWrapper data) {
        FlashChange change = $flashChange;
        // With $flashChange set, the bind goes through it with the position boxed, and nothing
        // below runs.
        if (change != null) {
            change._access$dispatch("update.(ILgi/a;)V", new Object[]{this, new Integer(position), data});
            return;
        }
        update(position);

        this.mHouseTip = data;
        // Unlike the other card holders, there is no type check here. The message must be non-null
        // and carry a HouseTipAttachment, or this line throws.
        HouseTipAttachment attachment = (HouseTipAttachment) data.getMessage().getAttachment();

        // default_unit_big is handed to ImageEngine as the fallback drawable, as in the house card
        // holder.
        ImageEngine.loadInto(attachment.getImageUrl(), mImg, R.drawable.default_unit_big);
        mTitle.setText(attachment.getTitle());
        mSubtitle.setText(attachment.getDescribe());
    }
}
