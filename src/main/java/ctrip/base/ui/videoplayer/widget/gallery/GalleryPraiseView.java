/*
 * Like button for a gallery item: a Lottie view showing a liked or unliked icon, plus an optional
 * count. setPraiseData reads the praise state, where 0 hides the whole view, 2 means liked and any
 * other value means unliked. It sets mCurrentIsSelected from that state and redraws the icon. A
 * tap flips the flag, asks the listener for the new count and writes state and count back into the
 * shared GalleryUserInformation. It then plays the like animation or resets the icon.
 */
package ctrip.base.ui.videoplayer.widget.gallery;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import ctrip.android.ctvideoplayer.R;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;
import ctrip.base.ui.videoplayer.util.CTVideoPlayerTextStyleUtil;

import java.io.InputStream;

/**
 * @类描述 点赞信息
 */
public class GalleryPraiseView extends FrameLayout implements View.OnClickListener {
    public GalleryPraiseView(@NonNull Context context) {
        super(context);
        init();
    }

    public GalleryPraiseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryPraiseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private TextView countTv;
    private LottieAnimationView praiseAnimationView;
    private void init(){
        Activity activity = CTVideoPlayerUtil.scanForActivity(getContext());
        if(activity == null){
            return;
        }
        LayoutInflater.from(activity).inflate(R.layout.common_view_gallery_praise_view, this,true);
        countTv = findViewById(R.id.gallery_image_praise_count);
        praiseAnimationView = findViewById(R.id.gallery_image_praise_icon_animal);
        CTVideoPlayerTextStyleUtil.setTextAppearance(countTv,null);
        // Hidden until setPraiseData supplies a non-zero praise state; the whole view, not just
        // the icon, takes the clicks.
        setVisibility(GONE);
        setOnClickListener(this);
    }

    private GalleryUserInformation information;
    public void setPraiseData(GalleryUserInformation information){
        this.information = information;
        // For example, praise 0 hides the view and leaves the previous count and flag as they
        // were; praise 1 shows it unliked and praise 2 shows it liked.
        if(this.information==null || this.information.getPraise()==0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(this.information.getPriseCount())){
            countTv.setVisibility(VISIBLE);
            countTv.setText(this.information.getPriseCount());
        }
        else {
            countTv.setVisibility(GONE);
        }
        if(this.information.getPraise() == 2){
            mCurrentIsSelected = true;
        }
        else {
            mCurrentIsSelected = false;
        }
        refreshPraiseIconState();

    }

    /**
     * 点赞状态
     */
    private boolean mCurrentIsSelected;
    private void refreshPraiseIconState(){
        // Any animation still running from an earlier tap is stopped first, so the static icon is
        // not overdrawn by it.
        praiseAnimationView.cancelAnimation();
        if(mCurrentIsSelected){
            praiseAnimationView.setImageDrawable(getResources().getDrawable(R.drawable.common_gallery_praise_selected));
        }
        else {
            praiseAnimationView.setImageDrawable(getResources().getDrawable(R.drawable.common_gallery_praise_unselected));
        }
    }

    /**
     * 点赞动画
     */
    private void onClickPraiseAnimation(){
        if(mCurrentIsSelected){
            // Starts the animation only when none is running, so it is never restarted mid-play.
            if(!praiseAnimationView.isAnimating()){
                String animalFilePath = "lottie/common_gallery_like.json";
                // Falls back to the static liked icon when the animation asset is not bundled.
                if(isAssetFileExit(animalFilePath)){
                    praiseAnimationView.setAnimation(animalFilePath);
                    praiseAnimationView.playAnimation();
                }
                else {
                    praiseAnimationView.setImageDrawable(getResources().getDrawable(R.drawable.common_gallery_praise_selected));
                }
            }
        }
        else {
            praiseAnimationView.cancelAnimation();
            praiseAnimationView.setImageDrawable(getResources().getDrawable(R.drawable.common_gallery_praise_unselected));
        }
    }

    /**
     * 判断asset资源文件是否存在
     * @param assetFilePath 如： lottie/common_gallery_like.json
     * @return  true:存在
     */
    private boolean isAssetFileExit(String assetFilePath){
        // Opening the asset is the test. A missing file makes open throw, which is caught and
        // yields false, and the finally block closes any opened stream either way.
        InputStream inputStream = null;
        try {
            inputStream = getResources().getAssets().open(assetFilePath);
            if(inputStream!=null){
                return true;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            try{
                if(inputStream!=null){
                    inputStream.close();
                }
            }
            catch (Exception e){

            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v == this){
            // Without a listener a tap is ignored entirely: the flag does not flip and nothing is
            // written back.
            if(onClickPraiseListener!=null){
                mCurrentIsSelected = !mCurrentIsSelected;
                //获取新的点赞数
                String priseCount = onClickPraiseListener.onPraiseClick(mCurrentIsSelected);
                if(information!=null){
                    information.setPriseCount(priseCount);
                    // Stored as 2 for liked and 1 for unliked, the same codes setPraiseData reads,
                    // so rebinding the same object restores this state.
                    information.setPraise(mCurrentIsSelected ? 2 : 1);
                }
                countTv.setText(priseCount);
                countTv.setVisibility(TextUtils.isEmpty(priseCount) ? GONE : VISIBLE);
                // 更改点赞动画
                onClickPraiseAnimation();
            }
        }
    }

    public interface OnClickPraiseListener{
        /**
         * 点赞回调
         * @param select true:选中点赞
         * @return
         */
        String onPraiseClick(boolean select);
    }
    private OnClickPraiseListener onClickPraiseListener;
    public void setOnClickPraiseListener(OnClickPraiseListener listener){
        onClickPraiseListener = listener;
    }
}
