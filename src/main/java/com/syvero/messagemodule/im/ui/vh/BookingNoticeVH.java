/*
 * A chat row for booking-notice messages. The constructor finds the image, title and content views
 * and installs one click listener for the holder's whole life. update stores the bound
 * MessageWrapper in mData for that listener and fills the views from the message's
 * BookingNoticeAttachment.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.nimmessage.BookingNoticeAttachment;
import com.syvero.messagemodule.im.ui.adapter.MessageAdapter;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;

import java.util.Set;

import app.message.MessageWrapper;

/**
 * Chat row for a booking notice: image, title and text; a tap opens the notice's detail page
 * through onMessageRead.
 */
public class BookingNoticeVH extends IMBaseVH {
    private final MessageFragment.MessageActionListener mOnItemHandleListener;
    private final ImageView mImg;
    private final TextView mTitle;
    private final TextView mText;
    /**
     * Replaced on each update and read at tap time; it is null until the first bind, and taps are
     * ignored until then.
     */
    private MessageWrapper mData;

    public BookingNoticeVH(MessageAdapter adapter, MessageFragment.MessageActionListener onItemHandleListener, long hotelId, View itemView) {
        super(adapter, itemView);
        mOnItemHandleListener = onItemHandleListener;
        mImg = (ImageView) itemView.findViewById(R.id.img);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mText = (TextView) itemView.findViewById(R.id.content);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null && mOnItemHandleListener != null) {
                    mOnItemHandleListener.onMessageRead(mData);
                }
            }
        });
    }

    @Override
    public void update(int position, MessageWrapper data, Set<MessageWrapper> needShowTimeItems) {
        update(position);
        // Stored before the attachment check, so the row stays tappable even when the message has
        // no attachment.
        mData = data;
        // Assumes the adapter sends only messages with a BookingNoticeAttachment here; any other
        // attachment type throws ClassCastException.
        BookingNoticeAttachment attachment = (BookingNoticeAttachment) data.getMessage().getAttachment();
        if (attachment == null) {
            return;
        }
        ImageEngine.loadInto(attachment.getImageUrl(), mImg, R.drawable.default_unit_big);
        mTitle.setText(attachment.getTitle());
        mText.setText(attachment.getText());
    }
}
