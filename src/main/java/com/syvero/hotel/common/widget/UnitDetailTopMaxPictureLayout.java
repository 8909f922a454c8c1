/*
 * Shows a list of qualification and unit pictures plus a button that opens a full photo list for
 * the unit. setOrdinaryPictureDate stores the unit id and an overseas flag. setMaxPictureData then
 * builds the list adapter from both picture lists and those two values, so they must be set first
 * for the adapter to see them. The button's label carries the picture count, and its click handler
 * logs analytics and starts PhotoListWWActivity with the pictures.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.QualificationPicModel;
import com.syvero.hotel.business.worldwide.PhotoListWWActivity;
import com.syvero.hotel.model.picture;

import java.io.Serializable;
import java.util.List;

import unnamed.Analytics;
import unnamed.CollectionUtils;
import unnamed.PictureListAdapter;

public class UnitDetailTopMaxPictureLayout extends LinearLayout {
    
    private ListViewES pictureList;

    private TextView viewAllButton;

    private List<picture> pictures;
    
    private List<QualificationPicModel> qualificationPictures;

    private long unitId;

    private boolean overseas;

    public UnitDetailTopMaxPictureLayout(Context context) {
        this(context, null);
    }

    public UnitDetailTopMaxPictureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitDetailTopMaxPictureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.preview_unit_detail_top_max_picture_module_layout, this, true);
        pictureList = (ListViewES) findViewById(R.id.pictureList);
        viewAllButton = (TextView) findViewById(R.id.view_all);
    }
    
    public void setMaxPictureData(final List<QualificationPicModel> qualificationPictures, final List<picture> picturels) {
        this.qualificationPictures = qualificationPictures;
        pictures = picturels;

        // The button is shown only when there are unit pictures, and its label embeds the count,
        // so 12 pictures put 12 in the text.
        if(CollectionUtils.isNotEmpty(pictures)){
            viewAllButton.setText("查看此房的" + pictures.size() + "张图片");
            viewAllButton.setVisibility(VISIBLE);
        } else{
            viewAllButton.setVisibility(GONE);
        }
        // The handler reads the pictures field at tap time, so a later setMaxPictureData call
        // changes what it opens; a null or empty list returns without logging.
        viewAllButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if(CollectionUtils.isEmpty(pictures)){
                    return;
                }

                Analytics.trackPhotoClick(getContext());
                // The cast requires this view's context to be a BaseActivity; any other context
                // throws ClassCastException on tap.
                Analytics.trackUnitPictureClick((BaseActivity) getContext(), unitId);
                Intent intent = new Intent(getContext(), PhotoListWWActivity.class);
                // The list is cast to Serializable to fit in the intent, so the list passed in
                // must be serializable; position 0 opens the first photo.
                intent.putExtra("extra_photo_list_data_ww", (Serializable) pictures);
                intent.putExtra("extra_photo_list_position_ww", 0);
                intent.putExtra("extra_photo_list_overseas_ww", overseas);
                getContext().startActivity(intent);
            }
        });
        // unitId and overseas are read here, when the adapter is created, so values from a later
        // setOrdinaryPictureDate call do not reach this adapter.
        PictureListAdapter pictureListAdapter = new PictureListAdapter(getContext(),qualificationPictures,pictures,overseas,unitId);
        pictureList.setAdapter(pictureListAdapter);
    }

    public void setOrdinaryPictureDate(long id, int total) {
            unitId = id;
            // overseas is true when total is 0 or 1 and false from 2 upwards, so a total of 1
            // gives true and a total of 3 gives false.
            overseas = total <= 1;
    }
}
