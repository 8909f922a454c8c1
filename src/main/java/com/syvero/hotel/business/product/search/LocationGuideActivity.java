/*
 * Shows a guide overlay: the bitmap from the "img" extra is pushed down by the top of the "rect"
 * extra, and a location indicator image closes the screen when tapped. onDestroy then writes false
 * for is_first_search_nearby_unit_type through CacheUtil.
 */
package com.syvero.hotel.business.product.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;

import unnamed.CacheUtil;

public class LocationGuideActivity extends BaseActivity {
    Bitmap bmp;
    Rect rect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs.
        isNeedStats = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_guide_layout);
        Intent intent =getIntent();
        bmp = (Bitmap) intent.getParcelableExtra("img");
        rect = (Rect) intent.getParcelableExtra("rect");
        ImageView imgView = (ImageView) findViewById(R.id.img);
        ImageView indicatorView = (ImageView) findViewById(R.id.indicator);
        ImageView dscView = (ImageView) findViewById(R.id.describtion);
        ImageView button = (ImageView) findViewById(R.id.btn);
        imgView.setImageBitmap(bmp);
        ((RelativeLayout.LayoutParams) imgView.getLayoutParams()).topMargin = rect.top;
        indicatorView.setImageResource(R.drawable.guide_location);
        indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs however the screen closes, not only after an indicator tap.
        CacheUtil.putBoolean("is_first_search_nearby_unit_type","key",false);
        super.onDestroy();
    }
}
