/*
 * Gallery header that shows a user's avatar, badge, name, description tag and a follow button from
 * a GalleryUserInformation. init inflates the layout once and runs initUserInfoVisibility with no
 * data, so every part starts hidden. setHeadInfoData stores the data and reruns that method, which
 * shows each part only when its string is non-empty. Tapping the avatar or name opens the jump
 * link and notifies the listener. Tapping the follow button clears its title, hides it and
 * notifies the listener.
 */
package ctrip.base.ui.videoplayer.widget.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.ctvideoplayer.R;
import ctrip.base.ui.videoplayer.externalapi.VideoPlayerExternalApiProvider;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerUtil;
import ctrip.base.ui.videoplayer.util.CTVideoPlayerTextStyleUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.util.DeviceUtil;

/**
 * @类描述 用户个人信息
 */
public class GalleryHeadUserInfoView extends FrameLayout  implements View.OnClickListener {
    public GalleryHeadUserInfoView(@NonNull Context context) {
        super(context);
        init();
    }

    public GalleryHeadUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryHeadUserInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private TextView usernameTv;
    private TextView usercontentTv;
    private TextView attentionTv;
    private ImageView headImageView;
    private ImageView headFlagImageView;
    private ViewGroup userHeadLayout;
    private ViewGroup userNameLayout;
    private ViewGroup attentionTvLayout;
    private void init(){
        // When no Activity is found, init returns early: nothing is inflated and all child fields
        // stay null. The setters below therefore require an Activity-backed context.
        Activity activity = CTVideoPlayerUtil.scanForActivity(getContext());
        if(activity == null){
            return;
        }
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.common_view_gallery_userinfo_head_view, this,true);
        headImageView = view.findViewById(R.id.userinfo_head_icon_iv);
        headFlagImageView = view.findViewById(R.id.userinfo_head_flag_icon_iv);
        usernameTv = view.findViewById(R.id.userinfo_head_username_tv);
        usercontentTv = view.findViewById(R.id.userinfo_head_usercontent_tv);
        attentionTv = view.findViewById(R.id.userinfo_head_attention_tv);
        attentionTvLayout = view.findViewById(R.id.userinfo_head_attention_layout);
        // These two are looked up on this view rather than on view, which gives the same result
        // here because inflating with attachToRoot true returns this.
        userNameLayout = findViewById(R.id.userinfo_head_username_layout);
        userHeadLayout = findViewById(R.id.userinfo_head_layout);
        CTVideoPlayerTextStyleUtil.setTextAppearance(usernameTv,usercontentTv,attentionTv);
        userHeadLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        attentionTvLayout.setOnClickListener(this);
        initUserInfoVisibility();
        // Caps the follow text at the measured width of a five-character sample in this view's
        // paint, plus 2 px, so a longer title cannot widen it beyond that.
        attentionTv.setMaxWidth(getTextViewLength(attentionTv,"关注关注关") + 2);
    }

    private GalleryUserInformation userInformation;
    public void setHeadInfoData(GalleryUserInformation information){
        userInformation = information;
        // Rebinding with null hides every part, since each branch below needs non-null data.
        initUserInfoVisibility();
    }

    private void initUserInfoVisibility(){
        // 头像
        if(userInformation!=null && !TextUtils.isEmpty(userInformation.getAvatarUrl())){
            headImageView.setVisibility(VISIBLE);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageForEmptyUri(new ColorDrawable(Color.WHITE));
            builder.showImageOnFail(new ColorDrawable(Color.WHITE));
            builder.showImageOnLoading(new ColorDrawable(Color.WHITE));
            builder.setScaleType(ImageView.ScaleType.CENTER_CROP);
            builder.setTapToRetryEnabled(false);
            // The avatar is rounded with a 32 dp radius and no border. White drawables fill it
            // while loading, on failure and for an empty URL.
            builder.setRoundParams(new RoundParams(DeviceUtil.getPixelFromDip(32f),0f,Color.WHITE));
            CtripImageLoader.getInstance().displayImage(userInformation.getAvatarUrl(),headImageView,builder.build());
        }
        else {
            headImageView.setVisibility(GONE);
        }

        // 头像角标
        if(userInformation!=null && !TextUtils.isEmpty(userInformation.getVFlagUrl())){
            headFlagImageView.setVisibility(VISIBLE);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageForEmptyUri(new ColorDrawable(Color.WHITE));
            builder.showImageOnFail(new ColorDrawable(Color.WHITE));
            builder.showImageOnLoading(new ColorDrawable(Color.WHITE));
            // The badge is fitted inside its view without rounding, unlike the avatar's center
            // crop.
            builder.setScaleType(ImageView.ScaleType.FIT_CENTER);
            builder.setTapToRetryEnabled(false);
            CtripImageLoader.getInstance().displayImage(userInformation.getVFlagUrl(),headFlagImageView,builder.build());
        }
        else {
            headFlagImageView.setVisibility(GONE);
        }

        // 名字
        if(userInformation!=null && !TextUtils.isEmpty(userInformation.getName())){
            usernameTv.setVisibility(VISIBLE);
            usernameTv.setText(userInformation.getName());
        }
        else {
            usernameTv.setVisibility(GONE);
        }

        // 描述
        if(userInformation!=null && !TextUtils.isEmpty(userInformation.getContent())){
            usercontentTv.setVisibility(VISIBLE);
            usercontentTv.setText(userInformation.getContent());
            String color = userInformation!=null ? userInformation.getContentColor() : null;
            String bgcolor = userInformation!=null ? userInformation.getContentBgColor() : null;
            // A missing or unparseable color falls back to the default. For example, a content
            // color of "abc" makes Color.parseColor throw, the catch logs it, and the text is
            // drawn in #FFC054.
            usercontentTv.setTextColor(getParseColor(color,"#FFC054"));
            usercontentTv.setBackground(getContentBackground(getParseColor(bgcolor,"#33FFC054")));
        }
        else {
            usercontentTv.setVisibility(GONE);
        }

        // 关注按钮
        if(userInformation!=null && !TextUtils.isEmpty(userInformation.getAttentionTitle())){
            attentionTvLayout.setVisibility(VISIBLE);
            attentionTv.setText(userInformation.getAttentionTitle());
        }
        else {
            attentionTvLayout.setVisibility(GONE);
        }

    }

    /**
     * Returns colorStr parsed when it is non-empty and valid, otherwise the default parsed. The
     * default must itself be a valid color string, because its parse sits outside the try.
     */
    private int getParseColor(String colorStr,String defaultColor){
        try {
            if(!TextUtils.isEmpty(colorStr)){
                return Color.parseColor(colorStr);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return Color.parseColor(defaultColor);
    }

    private GradientDrawable getContentBackground(int color){
        // The drawable resource must be a GradientDrawable, or the cast below throws
        // ClassCastException. Its fill is then replaced with the given color.
        Drawable drawable = getResources().getDrawable(R.drawable.common_gallery_head_view_content_bg);
        GradientDrawable backgroundDrawable = (GradientDrawable)drawable;
        backgroundDrawable.setColor(color);
        return backgroundDrawable;
    }

    @Override
    public void onClick(View v) {
        // Avatar and name share one action: open the jump link when there is one, then call the
        // listener whether or not a link was opened.
        if(v == userHeadLayout || v==userNameLayout){
            if(userInformation!=null && !TextUtils.isEmpty(userInformation.getAvatarJumpUrl()) ){
                VideoPlayerExternalApiProvider.openUri(getContext(),userInformation.getAvatarJumpUrl());
            }
            if(headUserInfoListener!=null){
                headUserInfoListener.onClickUserHead();
            }
        }else if(v == attentionTvLayout){
            // Clearing the title means a later initUserInfoVisibility with the same data keeps the
            // follow button hidden.
            userInformation.setAttentionTitle(null);
            attentionTvLayout.setVisibility(GONE);
            if(headUserInfoListener!=null){
                headUserInfoListener.onClickAttention();
            }
        }
    }

    public interface OnClickHeadUserInfoListener{
        void onClickUserHead();
        void onClickAttention();
    }
    /**
     * Optional. When it is null, taps still open links and hide the follow button, but no callback
     * is made.
     */
    private OnClickHeadUserInfoListener headUserInfoListener;
    public void setOnClickHeadInfoListener(OnClickHeadUserInfoListener listener){
        headUserInfoListener = listener;
    }

    /**
     * 获取文本长度
     *
     * @param view    文本View
     * @param content 文本内容
     * @return 单行文本长度
     */
    private static int getTextViewLength(TextView view, String content) {
        if (content != null && view != null) {
            // Measures the text as one unbroken line with the view's current paint, so the result
            // follows its text size and typeface; a null view or content gives 0.
            return (int) view.getPaint().measureText(content);
        }

        return 0;
    }

}
