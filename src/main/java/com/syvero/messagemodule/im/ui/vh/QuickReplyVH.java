/*
 * A quick reply row in the message screen. update stores the reply and shows its content in a
 * fixed color, aligned left. A click passes the stored reply to the listener's select callback,
 * and a long click passes it to the edit callback. The handlers are attached once and read mData
 * when the event fires, so they always report the reply bound most recently.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.ui.fragment.MessageFragment;

/**
 *快捷回复view holder
 */
public class QuickReplyVH extends RecyclerView.ViewHolder {

    /**
     * model 数据
     */
    private QuickReply mData;

    /**
     * 快捷回复界面布局中的文字
     */
    private TextView mQuickReplyInfo;

    /**
     * resource object
     */
    private Resources mRes;
    
    /**
     * 监听器
     */

    private MessageFragment.QuickReplyListener mListener;
    
    public QuickReplyVH(View itemView, MessageFragment.QuickReplyListener listener) {
        super(itemView);
        mRes = itemView.getResources();
        mQuickReplyInfo = itemView.findViewById(R.id.quickReplyInfo);
        mListener = listener;
        // Field initializers run before the constructor body, so both listener fields already hold
        // their objects here.
        itemView.setOnClickListener(mClickListener);
        itemView.setOnLongClickListener(mLongClickListener);
    }

    /**
     * 界面更新
     * @param data model 数据
     */
    public void update(QuickReply data) {
        mData = data;
        // Color and gravity are set again on each bind, so every recycled view looks the same
        // whatever it showed before.
        mQuickReplyInfo.setTextColor(mRes.getColor(R.color.im_333333));
        mQuickReplyInfo.setGravity(Gravity.LEFT);
        mQuickReplyInfo.setText(mData.content);
    }

    /**
     * click listener
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mListener.onQuickReplySelected(mData);
        }
    };

    /**
     * long click listener
     */
    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            mListener.onQuickReplyEdit(mData);
            // Returning true consumes the long press, so the ordinary click does not also fire.
            return true;
        }
    };
}
