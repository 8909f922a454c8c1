/*
 * Renders a house-card chat message as a picture, a title and a description inside a bubble chosen
 * by message direction, and opens the matching page on tap. bindContentView reads the
 * HouseCardAttachment and loads its image through the io.rong image loader. onItemClick uses the
 * attachment's unit id to pick a native detail screen or a webpage.
 */
package com.syvero.hotel.nim.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.syvero.hotel.R;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.worldwide.UnitDetailWW;
import com.syvero.hotel.nim.extension.HouseCardAttachment;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;

public class HouseCardViewHolder extends MsgViewHolderBase{
	private View houseCardContainer;
	private ImageView icon;
	private TextView title;
	private TextView info;
	/**
	 * The same placeholder drawable is shown while loading, on failure and when the image URL is
	 * empty.
	 */
	private DisplayImageOptions imageOptions    =	new DisplayImageOptions.Builder()
	.showImageOnFail(R.drawable.default_unit_similar_big)
	.showImageForEmptyUri(R.drawable.default_unit_similar_big)
	.showImageOnLoading(R.drawable.default_unit_similar_big)
	.build();
	
        
    public HouseCardViewHolder(BaseMultiItemFetchLoadAdapter adapter){
        super(adapter);
    }

    @Override
    protected int getContentResId(){
        return R.layout.item_house_card;
    }

    /**
     * Both sides return 0 rather than a drawable id, because the bubble is set on
     * houseCardContainer in bindContentView instead.
     */
    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected int leftBackground() {
    	return 0;
    }
    
    @Override
    protected void inflateContentView() {
    	houseCardContainer = findViewById(R.id.houseCardContainer);
        icon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        info = (TextView) findViewById(R.id.info);
    }
    
    
    @Override
    protected void bindContentView() {
        HouseCardAttachment attachment = (HouseCardAttachment) message.getAttachment();
        ImageLoader.getInstance().displayImage(attachment.getImageUrl(), icon, imageOptions);
        title.setText(attachment.getTitle());
        info.setText(attachment.getDescribe());
        // Received messages get the left bubble and sent ones the right bubble, so the card itself
        // carries the bubble shape.
        if(isReceivedMessage()){
        	houseCardContainer.setBackgroundResource(R.drawable.rc_ic_bubble_left);   
        }else{
        	houseCardContainer.setBackgroundResource(R.drawable.rc_ic_bubble_no_right);
        }
    }


    
    @Override
    protected void onItemClick(){
		
    	HouseCardAttachment	attachment	=	(HouseCardAttachment) message.getAttachment();
    	// open the house detail page, or a webpage when there is no unit id
    	
    	Activity    activity	=	this.getAdapter().getContainer().activity;
    	
    	int    id	=	attachment.getUnitId();
    	// An id of 0 means there is no native unit, so the card's URL opens in Webpage under a
    	// fixed title.
    	if(id    !=    0){
	    	Intent	intent	=	new	Intent();
	    	intent.putExtra("unitid", id);
	    	
	    	// Ids from 5000000 up open UnitDetailWW and lower ones open UnitDetailActivity. For
	    	// example, 5000001 goes to the first and 1200 to the second. Both screens receive the
	    	// id under the extra key unitid.
	    	if(	id    >=    5000000){
	    		intent.setClass(activity, UnitDetailWW.class);
	    	}else{ 
	    		intent.setClass(activity, UnitDetailActivity.class);
	    	}
	    	
	    	activity.startActivity(intent);
    	}else{ 
    		//    webpage
    		Intent	intent	=	new	Intent(activity, Webpage.class);
    		intent.putExtra("title", "钻石卡");
    		intent.putExtra("url", attachment.getUnitUrl());
    		activity.startActivity(intent);
    	} 
    	
    	
    }
}
