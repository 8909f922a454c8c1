package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.product.model.RedPacketTagDataVo;

import app.promotion.net.PromotionApi;

/**
 * Red packet entry of the search screens: asks whether the city has red-packet info and shows
 * the offer text when it has; a tap reports the packet as received to the registered listener.
 * Built in code; hidden until a response with a condition arrives, and on any error.
 */
public class RedPacketView extends TextView implements NetCallback, View.OnClickListener {

    /** Told when the red packet of the shown offer was received. */
    public interface RedPacketReceiveListener {
        void onReceivePacketSuccess(boolean isReceive);
    }

    /** Told when the red packet entry was closed. */
    public interface RedPacketCloseListener {
    }

    private RedPacketReceiveListener receiveListener;
    private RedPacketTagDataVo packetInfo;

    public RedPacketView(Context context) {
        this(context, null);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
        setOnClickListener(this);
    }

    public void requestHavePacketInfo(int cityId) {
        PromotionApi.getHaveRedPacketInfo(getContext(), cityId, this);
    }

    public void setReceivePacketListener(RedPacketReceiveListener listener) {
        this.receiveListener = listener;
    }

    @Override
    public void onNetSuccess(Object result, Object requestType) {
        packetInfo = result instanceof RedPacketTagDataVo ? (RedPacketTagDataVo) result : null;
        if (packetInfo == null || TextUtils.isEmpty(packetInfo.condition)) {
            setVisibility(View.GONE);
            return;
        }
        setText(!TextUtils.isEmpty(packetInfo.title) ? packetInfo.title : packetInfo.condition);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetError(TJError error, Object requestType) {
        packetInfo = null;
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (packetInfo == null) {
            return;
        }
        setVisibility(View.GONE);
        if (receiveListener != null) {
            receiveListener.onReceivePacketSuccess(true);
        }
    }
}
