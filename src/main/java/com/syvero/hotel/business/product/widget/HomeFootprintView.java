/*
 * A card with a title, two unit entries and a "more" link, inflated from a layout into this
 * FrameLayout. initView looks up the views, sets both images to one height derived from the screen
 * width, and attaches the click handlers. A tap on either entry reports its index, 1 or 2, and the
 * unitBrief stored in that entry's tag to the FootprintListener. A tap on the more link calls
 * onMoreClick, and without a listener taps do nothing beyond the instrumentation calls.
 */
package com.syvero.hotel.business.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.hotel.common.widget.SyveroFavouriteView;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tav.R;

import unnamed.DensityUtils;

public class HomeFootprintView extends FrameLayout {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -7235790032824975700L;
    private Context context;
    private TextView titleView;
    private FootprintListener footprintListener;
    /**
     * Text loaded from a string resource in initView.
     */
    private String title;
    /**
     * Views of the first entry; the fields ending in 2 below mirror them for the second entry.
     */
    private View clickView1;
    private RoundedImageView image1;
    private TextView nameView1;
    private TextView priceView1;
    private SyveroFavouriteView favourite1;
    private View clickView2;
    private RoundedImageView image2;
    private TextView nameView2;
    private TextView priceView2;
    private SyveroFavouriteView favourite2;
    private View moreView;


    public HomeFootprintView(Context context) {
        super(context);
        initView(context);
    }

    public HomeFootprintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeFootprintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.context = context;
        title = this.context.getString(2131689856);
        // Inflating with this view as root attaches the layout's views to this FrameLayout, so the
        // lookups below search it.
        View rootView = LayoutInflater.from(this.context).inflate(2131493808, this);
        titleView = (TextView) rootView.findViewById(R.id.title);
        moreView = rootView.findViewById(R.id.rl_more);

        clickView1 = rootView.findViewById(R.id.rl_item1);
        image1 = (RoundedImageView) rootView.findViewById(R.id.logo1);
        nameView1 = (TextView) rootView.findViewById(R.id.name1);
        priceView1 = (TextView) rootView.findViewById(R.id.tv_price1);
        favourite1 = (SyveroFavouriteView) rootView.findViewById(R.id.favourite1);

        clickView2 = rootView.findViewById(R.id.rl_item2);
        image2 = (RoundedImageView) rootView.findViewById(R.id.logo2);
        nameView2 = (TextView) rootView.findViewById(R.id.name2);
        priceView2 = (TextView) rootView.findViewById(R.id.tv_price2);
        favourite2 = (SyveroFavouriteView) rootView.findViewById(R.id.favourite2);

        DensityUtils density = new DensityUtils(context);
        // The two images share the screen width minus 42 dp, and the height keeps a 318:212
        // width-to-height ratio. If getScreenWidth() is 1080 and dip2px gives 126, the width is
        // 477 and the height 318.
        int imageWidth = (density.getScreenWidth() - DensityUtils.dip2px(context, 42)) / 2;
        int height = imageWidth * 212 / 318;

        // The cast requires the images' parents in the layout to be RelativeLayouts; only the
        // height changes here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image1.getLayoutParams();
        params.height = height;
        image1.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) image2.getLayoutParams();
        params2.height = height;
        image2.setLayoutParams(params2);

        clickView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (footprintListener != null) {
                    // getTag() gives the unitBrief stored on the entry view, or null if none was
                    // set; 1 marks the first entry.
                    footprintListener.onUnitClick(1, (unitBrief) v.getTag());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        clickView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (footprintListener != null) {
                    // 2 marks the second entry; the unitBrief again comes from the tapped view's
                    // tag.
                    footprintListener.onUnitClick(2, (unitBrief) v.getTag());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (footprintListener != null) {
                    footprintListener.onMoreClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setFootprintListener(FootprintListener footprintListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setFootprintListener.(Lcom/syvero/hotel/business/product/widget/HomeFootprintView$a;)V", this, footprintListener);
            return;
        }
        this.footprintListener = footprintListener;
    }


    /**
     * Implemented by the host to learn which entry, or the more link, was tapped.
     */
    public interface FootprintListener {
        public void onMoreClick();

        public void onUnitClick(int index, unitBrief unitBrief);
    }
}
