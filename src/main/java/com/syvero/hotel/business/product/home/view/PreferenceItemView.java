/*
 * Builds one promotional card in code: a rounded background image overlaid by a vertical column
 * with a title, a subtitle, a countdown view and a text tag. setData loads the image and text,
 * then picks one of two modes. With no positive start or end span, the countdown is hidden and the
 * tag shows the text link if it has text. Otherwise the tag is hidden and a new countdown
 * controller drives the countdown view. Tapping anywhere on the card opens the item's navigateUrl
 * and records the click with the position set through setIndex.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.PreferenceItemVo;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.business.sale.widget.DTimeTextView;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.tutui.R;

import unnamed.StringUtils;
import unnamed.CountDownController;
import unnamed.DensityUtils2;
import unnamed.ClickTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoader;

@NBSInstrumented
public class PreferenceItemView extends RelativeLayout implements View.OnClickListener{

    /**
     * Kept from the constructor for resources, image loading, routing and the click tracker's
     * BaseActivity cast.
     */
    private Context mContext;

    private RatioImageView imgBg;
    private LinearLayout llContainer;
    private TextView tvTitle;
    private TextView tvSubTitle;
    private DTimeTextView dttvTime;
    private TextView btnButton;

    /**
     * Controller for the current countdown; it is replaced on each setData call that has a
     * positive span.
     */
    private CountDownController mTimerController;

    private PreferenceItemVo mData;

    /**
     * Position reported to click tracking; stays 0 until setIndex is called.
     */
    private int index = 0;

    public PreferenceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initView();
    }
    public void setIndex(int i){
        index = i;
    }
    private void initView(){
        // ofs is 1 dp and p is 5 dp in pixels, and later spacing uses multiples of these, e.g. 15
        // dp side padding and 3 dp bottom padding on the column.
        int ofs = DensityUtils2.dip2px(mContext,1);
        int p = DensityUtils2.dip2px(mContext, 5);
        setPadding(p, 0, p, 0);
        // One MATCH_PARENT params object is given to both the image and the column, so the column
        // covers the whole image.
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The image is built with a fixed 0.56 ratio value, 4 dp rounded corners and center-crop
        // scaling.
        imgBg = new RatioImageView(mContext, Float.valueOf(0.56f));
        imgBg.setCornerRadius(DensityUtils2.dip2px(mContext, 4.0f));
        imgBg.setLayoutParams(lp);
        imgBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgBg);

        llContainer = new LinearLayout(mContext, null);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        llContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        llContainer.setLayoutParams(lp);
        llContainer.setPadding(p * 3, 0, p * 3, ofs * 3);
        addView(llContainer);

        // This single WRAP_CONTENT params object is then shared by the title, subtitle, countdown
        // and tag views.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        tvTitle = new TextView(mContext, null);
        tvTitle.setLines(1);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setLayoutParams(lp);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvTitle.setTextColor(getResources().getColor(R.color.grey_3));
        llContainer.addView(tvTitle);

        tvSubTitle = new TextView(mContext, null);
        tvSubTitle.setLayoutParams(lp);
        tvSubTitle.setLines(1);
        tvSubTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tvSubTitle.setTextColor(getResources().getColor(R.color.grey_9));
        llContainer.addView(tvSubTitle);

        lp.setMargins(0,ofs * 10,0,0);
        dttvTime = new DTimeTextView(mContext, null);
        dttvTime.setLayoutParams(lp);
        dttvTime.setHeaderTip("", "");
        llContainer.addView(dttvTime);

        btnButton = new TextView(mContext, null);
        btnButton.setLayoutParams(lp);
        btnButton.setTextColor(Color.WHITE);
        btnButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        btnButton.setBackgroundResource(R.drawable.layer_tag_green);
        btnButton.setPadding(ofs * 5, ofs * 2, ofs * 5, ofs * 2);
        llContainer.addView(btnButton);

        // The card itself is the click target, so a tap on any child that doesn't consume clicks
        // lands in onClick.
        setOnClickListener(this);
    }

    public void setData(PreferenceItemVo data){
        this.mData = data;

        // The default banner shows as a placeholder until the picture loads.
        ImageLoader.load(data.pictureUrl).placeholder(R.drawable.img_default_banner).into(imgBg);
        tvTitle.setText(data.title);
        tvSubTitle.setText(data.subTitle);

        // Tag mode applies only when both spans are zero or negative; e.g. start 0 and end 0 hides
        // the countdown.
        if (data.endTimeSpan <= 0 && data.startTimeSpan <= 0){
            dttvTime.setVisibility(View.GONE);
            if (data.textLink != null && StringUtils.isNotEmpty(data.textLink.text)){
                btnButton.setText(data.textLink.text);
                btnButton.setVisibility(View.VISIBLE);
            }else {
                btnButton.setVisibility(View.GONE);
            }
        }else {
            dttvTime.setVisibility(View.VISIBLE);
            btnButton.setVisibility(View.GONE);
            // The spans are cast to int when copied into the sale time limit that the controller
            // counts down.
            SalesTimeLimit time = new SalesTimeLimit();
            time.startRemainSeconds = (int) data.startTimeSpan;
            time.endRemainSeconds = (int) data.endTimeSpan;
            // Start is checked first, so when both spans are positive the subtitle shows the
            // time-until-start text, replacing data.subTitle set above.
            if (data.startTimeSpan > 0){
                tvSubTitle.setText("距离开始还有");
            }else if (data.endTimeSpan > 0){
                tvSubTitle.setText("距离结束还有");
            }
            // The old controller's listener is detached before replacement, so a reused card is
            // not updated by the previous data's timer.
            if (mTimerController != null){
                mTimerController.unloadTimeChangeListener();
            }
            mTimerController = new CountDownController(time);
            if (time.startRemainSeconds > 0 || time.endRemainSeconds > 0){
                mTimerController.loadTimeChangeListener(dttvTime);
            }
        }
    }
    public PreferenceItemVo getData(){
        return mData;
    }
    @Override
    public void onClick(View v) {
        // Taps do nothing when no data is bound or the URL is empty; mContext must be a
        // BaseActivity for the tracking cast after navigation.
        if (mData != null && !TextUtils.isEmpty(mData.navigateUrl)){
            UrlRouter.with(mContext).open(mData.navigateUrl);

            ClickTracker.trackPreferenceClick((BaseActivity) mContext, this.index, mData.title, mData.navigateUrl);
        }
    }

}
