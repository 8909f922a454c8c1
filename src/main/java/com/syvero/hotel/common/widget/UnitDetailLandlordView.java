/*
 * Shows a landlord card with an avatar, an optional badge and name, up to three tags and an info
 * line, and can open the landlord detail screen on tap. setLandlordModule does all the rendering
 * and also picks the click behaviour. The click handler reads the model from setUnitDetailModel
 * and the dates from setCheckDate at tap time. Those setters may therefore run before or after
 * setLandlordModule, but the model must be set before the user taps.
 */
package com.syvero.hotel.common.widget;

import com.syvero.widget.CircleImageView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.LandlordDetailActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.view.EllipsizeTextView;
import com.syvero.project.modle.AppInsntance;

import java.util.Date;

import unnamed.Analytics;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.StringUtils;

public class UnitDetailLandlordView extends RelativeLayout{
	
	private CircleImageView avatar;
	private EllipsizeTextView nameView;
	private TextView tagFirst;
	private TextView tagSecond;
	private TextView tagThird;
	private TextView infoText;
	private ViewGroup tagGroup;
	private ViewGroup container;
	private ImageView badge;
	/**
	 * Read only by the click handler, where both dates are formatted into the detail intent.
	 */
	private Date checkInDate;
	private Date checkOutDate;
	private UnitDetailModel unitDetail;
	public UnitDetailLandlordView(Context context) {
		this(context, null);
	}
	
	public UnitDetailLandlordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public UnitDetailLandlordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_unit_detail_landlord, this, true);
		avatar = (CircleImageView) findViewById(R.id.avartar);
		nameView = (EllipsizeTextView) findViewById(R.id.name);
		badge = (ImageView) findViewById(R.id.badge);
		tagGroup = (ViewGroup) findViewById(R.id.tag_group);
		tagFirst = (TextView) findViewById(R.id.tag_first);
		infoText = (TextView) findViewById(R.id.info);
		tagThird = (TextView) findViewById(R.id.tag_third);
		tagSecond = (TextView) findViewById(R.id.tag_second);
		container = (ViewGroup) findViewById(R.id.container);
		nameView.setMaxLines(1);
	}
	
	public void setUnitDetailModel(UnitDetailModel model){
		unitDetail = model;
	}
	
	public void setCheckDate(Date checkInDate, Date checkOutDate) {
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
	}
	
	/**
	 * Makes the card visible and fills every part from the arguments. type 1 shows the badge and
	 * any other value hides it; isVerify decides whether the name shows at all; showTags and
	 * shouldLoading choose among three click behaviours.
	 */
	public void setLandlordModule(Context context, String chatId, int hostId, int hotelId, boolean showTags, String avatarUrl, boolean isVerify, String name, String tag1, String tag2, String tag3, String info, int type, boolean shouldLoading){
		setVisibility(View.VISIBLE);
		ImageLoader.load(avatarUrl).crop().placeholder(R.drawable.avartar).into(avatar);
		if (type == 1)
			badge.setVisibility(View.VISIBLE);
		else
			badge.setVisibility(View.GONE);
		if (isVerify) {
			if (StringUtils.isNotEmpty(name)) {
				// Names are cut only when the badge is also shown: a 14-character name becomes its
				// first 11 characters plus an ellipsis, while without a badge it is kept whole.
				if (name.length() > 11 && badge.getVisibility() == View.VISIBLE)
					name = name.substring(0, 11) + "...";
			}
			else name = "";
			nameView.setText(name);
			// Narrow the name view when the text would not fit beside the other views
			float textW = nameView.getPaint().measureText(name);
			int maxW = DisplayUtils.dp2px(65f);
			float oriW = container.getMeasuredWidth() - maxW;
			if (oriW < textW){
				LayoutParams lp = new LayoutParams((int)oriW - DisplayUtils.dp2px(10f), LayoutParams.WRAP_CONTENT);
				nameView.setLayoutParams(lp);
			}
			nameView.setVisibility(View.VISIBLE);
		}
		else nameView.setVisibility(View.GONE);
		
		// Counts the tags that are set so the whole tag group can be hidden when none of the three
		// has text.
		int count = 0;
		if (StringUtils.isNotEmpty(tag1)) {
			tagFirst.setText(tag1);
			tagFirst.setVisibility(View.VISIBLE);
			count ++;
		}
		else{
			tagFirst.setVisibility(View.GONE);
		}
		
		if (StringUtils.isNotEmpty(tag2)) {
			tagSecond.setText(tag2);
			tagSecond.setVisibility(View.VISIBLE);
			count ++;
		}
		else{
			tagSecond.setVisibility(View.GONE);
		}
		
		if (StringUtils.isNotEmpty(tag3)) {
			tagThird.setText(tag3);
			tagThird.setVisibility(View.VISIBLE);
			count ++;
		}
		else{
			tagThird.setVisibility(View.GONE);
		}
		
		if (count < 1)
			tagGroup.setVisibility(View.GONE);
		else tagGroup.setVisibility(View.VISIBLE);
		
		if (StringUtils.isNotEmpty(info)){
			infoText.setText(info);
			infoText.setVisibility(View.VISIBLE);
		}else{
			infoText.setVisibility(View.GONE);
		}
		
		// showTags false removes any listener; shouldLoading true makes a tap only show a long
		// toast; otherwise a tap opens the detail screen. Each call replaces the previous
		// listener.
		if (showTags){
			if(shouldLoading){
				setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						TASMDispatcher.dispatchVirtualMethod(this, v,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						Toast.makeText(getContext(), "努力加载中!", Toast.LENGTH_LONG).show();
					}
				});
			}
			else{
				setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TASMDispatcher.dispatchVirtualMethod(this, v,
								"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
						Analytics.trackLandlordClick(getContext());
						// When the model has no landlord info, only the landlord click event is
						// tracked and nothing opens.
						if(unitDetail.getLandlordInfo() != null){
							Analytics.trackLandlordDetail((BaseActivity) getContext(), unitDetail.getBusinessTypeName(), unitDetail.getLandlordInfo().hostID, unitDetail.getUnitId(), unitDetail.unitStatus==3);
							// Chat, host and hotel ids come from the arguments captured at this
							// call, while the unit id and dates are read from fields when tapped.
							Intent intent = new Intent(getContext(), LandlordDetailActivity.class);
							intent.putExtra("extra_chat_id", chatId);
							intent.putExtra("extra_host_id", hostId);
							intent.putExtra("extra_hotel_id", hotelId);
							intent.putExtra("unitid", unitDetail.getUnitId());
							// If either date fails to format, the error is logged and the screen
							// still opens, without either date extra.
							try {
								String inDate = AppInsntance.getInstance().getDateForat().format(checkInDate);
								String outDate = AppInsntance.getInstance().getDateForat().format(checkOutDate);
								intent.putExtra("checkInDate", inDate);
								intent.putExtra("checkOutDate", outDate);
							} catch (Exception e) {
								Logger.error("UnitDetailLandlordView", e.getMessage());
							}
							getContext().startActivity(intent);
						}
					}
				});
			}
		}else{
			setOnClickListener(null);
		}
	}
}
