/*
 * Shows a house tip as a centered chat item with a picture and a title, and turns a tap into
 * sending that house as a card message. bindContentView reads the HouseTipAttachment. onItemClick
 * copies its fields into a new HouseCardAttachment and sends it to the current session through the
 * container's proxy.
 */
package com.syvero.hotel.nim.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvero.hotel.R;
import com.syvero.hotel.nim.extension.HouseCardAttachment;
import com.syvero.hotel.nim.extension.HouseTipAttachment;

public class HouseTipViewHolder extends MsgViewHolderBase{
	private ImageView icon;
	private TextView title;
	/**
	 * Uses the universal image loader, with one placeholder for loading, failure and an empty URL.
	 */
	private DisplayImageOptions	imageOptions	=	new DisplayImageOptions.Builder()
															.showImageOnFail(R.drawable.default_unit_similar_big)
															.showImageForEmptyUri(R.drawable.default_unit_similar_big)
															.showImageOnLoading(R.drawable.default_unit_similar_big)
															.build();
    public HouseTipViewHolder(BaseMultiItemFetchLoadAdapter adapter){
        super(adapter);
    }

    @Override
    protected int getContentResId(){
    	return R.layout.item_house_tip;
    }

    @Override
    protected void inflateContentView() {
    	icon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
    }
    
    @Override
    protected void bindContentView() {
        HouseTipAttachment attachment = (HouseTipAttachment) message.getAttachment();
        ImageLoader.getInstance().displayImage(attachment.getImageUrl(), icon, imageOptions);
        title.setText(attachment.getTitle());
    }

    @Override
    protected boolean isMiddleItem() {
    	return true;
    }
    
    @Override
    protected boolean onItemLongClick() {
    	// Returning true reports the long click as handled.
    	return true;
    }
    
    @Override
    protected void onItemClick(){
    	Container container = getAdapter().getContainer();

        // Without a container there is no session to send to, so the tap does nothing.
        if (container != null) {
        	
        	HouseTipAttachment attach = (HouseTipAttachment) this.message.getAttachment();

            // send the tip's house as a card message
            HouseCardAttachment at = new HouseCardAttachment();
            at.setTitle(attach.getTitle());
            at.setDescribe(attach.getDescribe());
            at.setUnitId(attach.getUnitId());
            at.setUnitUrl(attach.getUnitUrl());
            at.setImageUrl(attach.getImageUrl());

           
            // The card's title doubles as the message's text content, addressed to the container's
            // account and session type.
            IMMessage mess = MessageBuilder.createCustomMessage(container.account, container.sessionType,
            					at.getTitle(), at);
            container.proxy.sendMessage(mess);
        }
    }
}
