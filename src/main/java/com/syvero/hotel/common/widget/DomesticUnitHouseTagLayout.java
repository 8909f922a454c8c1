/*
 * A RelativeLayout that, when constructed, inflates ac_domestic_hotel_info_item into itself, finds
 * the tag FlowLayout and an ImageView in it, limits the flow to one line, and converts gaps of 1,
 * 2 and 5 dp to pixels. Every constructor chains to the three-argument one, so initViews runs once
 * per instance. onSizeChanged only forwards to RelativeLayout unless $flashChange is set.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.sale.model.SalesBadge;
import com.syvero.hotel.common.widget.FlowLayout.FlowLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.DisplayUtils;

public class DomesticUnitHouseTagLayout extends RelativeLayout {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6665714739882379359L;
    
    private LayoutInflater inflater;
    private FlowLayout flowLayout;
    private ImageView imageView;
    private int lastFlags = 0;
    
    //小间距（1dp）
    private int gapSmall; 
    //中间距（2dp）
    private int gapMedium; 
    //大间距（5dp）
    private int gapLarge; 
    
    /**
     * A LinkedHashMap, so iteration follows insertion order.
     */
    private HashMap<String, SalesBadge> badgeMap = new LinkedHashMap<String, SalesBadge>();
    private int tagCount = 0;
    private int rowCount = 0;

    public DomesticUnitHouseTagLayout(Context context) {
        this(context, null);
    }

    public DomesticUnitHouseTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DomesticUnitHouseTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can reach them.
        inflater.inflate(R.layout.ac_domestic_hotel_info_item, this, true);
        flowLayout = (FlowLayout) findViewById(R.id.fl_tags);
        imageView  = (ImageView) findViewById(R.id.iv_cheap);

        flowLayout.setMaxLines(1);
        
        // A DisplayUtils is constructed with the context before the static dpToPx calls, and the
        // instance itself is not kept.
        new DisplayUtils(getContext());
        gapSmall  = DisplayUtils.dpToPx(1.0F);
        gapMedium = DisplayUtils.dpToPx(2.0F);
        gapLarge  = DisplayUtils.dpToPx(5.0F);
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSizeChanged.(IIII)V", this, new Integer(w), new Integer(h), new Integer(oldw),
                    new Integer(oldh));
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Calls RelativeLayout.onSizeChanged directly, with no $flashChange check.
     */
    public void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
