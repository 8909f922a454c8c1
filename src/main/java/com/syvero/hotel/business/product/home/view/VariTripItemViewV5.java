/*
 * Builds one banner tile as a FrameLayout that stacks, bottom to top, a rounded background image,
 * a cover view, a centred white title and an inflated progress layout. setData fills the image and
 * title, and setShowArrow adds or removes an arrow after the title. showPlaying(true) shows the
 * progress views and runs a left-anchored width animation. When the animation ends, the views are
 * hidden again and the TimerOverListener receives this tile. When the shared static $flashChange
 * hook is set, each method except the constructor passes its call and a descriptor string to
 * _access$dispatch and skips its own body.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.hotel.model.AdvertisingBannerItemModel;

import unnamed.DensityUtils2;
import unnamed.ImageLoader;

public class VariTripItemViewV5 extends FrameLayout {
    public interface TimerOverListener {
        static final long serialVersionUID = -7777829437573514261L;
        public void timeOver(VariTripItemViewV5 view);
    }

    /**
     * Static, so one hook applies to every instance at once.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2851347636377536495L;
    
    private AdvertisingBannerItemModel mData;
    private View progressBar;
    private RoundedImageView imgBg;
    private TextView tvTitle;
    /** 记录本banner所处的位置索引 */
    private String index = "";

    public void setIndex(String index) {
         if ($flashChange != null) {
            $flashChange._access$dispatch("setIndex.(Ljava/lang/String;)V", this,index);
            return;
        }
        this.index = index;
    }

    public String getIndex() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("getIndex.()Ljava/lang/String;", this);
        }
        return index;
    }

    private TimerOverListener overListener;
    /**
     * Duration in milliseconds, read only once by initView, so the animation length is fixed when
     * the view is constructed.
     */
    private long totalTime = 4000;

    private ScaleAnimation animation;
    private View animationView;
    private Context mContext;

    private void startAnimation() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("startAnimation.()V", this);
            return;
        }
        // The same ScaleAnimation instance is reused, so each call restarts the growth from scale
        // 0.
        animationView.startAnimation(animation);
    }

    public VariTripItemViewV5(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext is assigned before initView because every child view and dip conversion there
        // uses it.
        this.mContext = context;
        initView();
    }

    private void initView() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("initView.()V", this);
            return;
        }
        // -1 is MATCH_PARENT, so the background fills the tile; this params object is used only
        // for imgBg.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        // 最底层背景图
        imgBg = new RoundedImageView(mContext, null);
        // A 6 dp radius is converted to pixels for the current screen density.
        imgBg.setCornerRadius(DensityUtils2.dipToPx(mContext, 6));
        imgBg.setLayoutParams(layoutParams);
        imgBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgBg);

        // This view is added without params, so it gets FrameLayout's default MATCH_PARENT size
        // and draws over the image.
        View imgTrs = new View(mContext, null);
        imgTrs.setBackgroundResource(R.drawable.ic_home_trip_cover);
        addView(imgTrs);
        // 文字
        LayoutParams layoutParams1 = new LayoutParams(-2, -2);
        layoutParams1.gravity = Gravity.CENTER;
        
        tvTitle = new TextView(mContext, null);
        tvTitle.setLayoutParams(layoutParams1);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvTitle.setGravity(Gravity.CENTER);
        addView(tvTitle);
        
        // The layout is inflated with no parent, so its root drops any XML layout params and is
        // added with FrameLayout defaults on top of the title.
        View n = View.inflate(mContext, R.layout.various_trip_banner_item_progress,null);
        progressBar = n.findViewById(R.id.homeHeaderViewBarView);
        animationView = n.findViewById(R.id.ctv_animation_view);
        addView(n);
        // The bar starts hidden and is shown only by showPlaying(true).
        progressBar.setVisibility(View.GONE);

        // X scales from 0 to 1 and Y stays at 1, with the pivot at the left edge, so the view
        // widens from the left. Under the default accelerate-decelerate interpolator, the 4000 ms
        // run reaches half width at 2000 ms.
        animation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(totalTime);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4840451809387468923L;
            
            @Override
            public void onAnimationStart(Animation animation) {
                 if ($flashChange != null) {
                    $flashChange._access$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", this,animation);
                    return;
                }
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                 if ($flashChange != null) {
                    $flashChange._access$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", this,animation);
                    return;
                }
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                 if ($flashChange != null) {
                    $flashChange._access$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", this,animation);
                    return;
                }
                // Both progress views are hidden before the listener runs, so a listener that
                // calls showPlaying(true) again sees them reshown.
                animationView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // The outer view is passed so one listener can serve several tiles; a null
                // listener skips notification.
                if (overListener != null) {
                    overListener.timeOver(VariTripItemViewV5.this);
                }
            }
        });
    }

    public void setData(AdvertisingBannerItemModel data) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setData.(Lcom/syvero/hotel/model/AdvertisingBannerItemModel;)V", this,data);
            return;
        }
        // data must be non-null because its fields are read directly; it is kept for getData.
        this.mData = data;
        // The placeholder drawable shows until the picture at pictureUrl has loaded.
        ImageLoader.load(data.pictureUrl).placeholder(R.drawable.icon_banner_default).into(imgBg);
        tvTitle.setText(data.title);
    }

    public void showPlaying(boolean isPlaying) {
         if ($flashChange != null) {
            // The flag is boxed because the dispatch arguments are passed as objects.
            $flashChange._access$dispatch("showPlaying.(Z)V", this,new Boolean(isPlaying));
            return;
        }
        // false does nothing here: it neither cancels a running animation nor hides the views,
        // which only onAnimationEnd does.
        if (isPlaying) {
            animationView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            startAnimation();
        }
    }

    public void setShowArrow(boolean showArrow) {
         if ($flashChange != null) {
            $flashChange._access$dispatch("setShowArrow.(Z)V", this,new Boolean(showArrow));
            return;
        }
        if (showArrow) {
            Drawable right = mContext.getResources().getDrawable(R.drawable.icon_arrow_small_white_right);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            right.setBounds(0, 0, DensityUtils2.dipToPx(mContext,7), DensityUtils2.dipToPx(mContext,11));
            tvTitle.setCompoundDrawables(null, null, right, null);
            // A 5 dp gap separates the title text from the arrow.
            tvTitle.setCompoundDrawablePadding(DensityUtils2.dipToPx(mContext,5));
        } else {
            Drawable right = null;
            // Passing null removes the arrow; the padding set earlier is left as it was.
            tvTitle.setCompoundDrawables(null, null, right, null);
        }
    }

    public void setOverListener(TimerOverListener overListener) {
         if ($flashChange != null) {
            $flashChange._access$dispatch("setOverListener.(Lcom/syvero/hotel/business/product/home/view/VariTripItemViewV5$TimerOverListener;)V", this,overListener);
            return;
        }
        this.overListener = overListener;
    }

    public AdvertisingBannerItemModel getData() {
         if ($flashChange != null) {
            return (AdvertisingBannerItemModel) $flashChange._access$dispatch("getData.()Lcom/syvero/hotel/model/AdvertisingBannerItemModel;", this);
        }
        return mData;
    }

    public void setTime(long time) {
       if ($flashChange != null) {
            $flashChange._access$dispatch("setTime.(J)V", this,new Long(time));
            return;
       }
    }
}
