/*
 * Bottom bar of the gallery that shows one line of IP text, with a spacer below it that can be
 * switched on.
 */
package ctrip.base.ui.videoplayer.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.ctvideoplayer.R;
import ctrip.base.ui.videoplayer.util.CTVideoPlayerTextStyleUtil;

/**
 * @类描述 ip信息
 */
public class GalleryBottomIPView extends FrameLayout {
    public GalleryBottomIPView(@NonNull Context context) {
        super(context);
        init();
    }

    public GalleryBottomIPView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryBottomIPView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private TextView mIPInfoTv;
    private void init(){
        // attachToRoot true adds the layout's children directly to this view, so every
        // findViewById here searches this view's own tree.
        LayoutInflater.from(this.getContext()).inflate(R.layout.common_view_gallery_bottom_ip_view, this,true);
        mIPInfoTv = findViewById(R.id.gallery_image_bottom_ip_tv);
        CTVideoPlayerTextStyleUtil.setTextAppearance(mIPInfoTv,null);
    }

    /**
     * The spacer is only ever made visible; nothing here hides it again.
     */
    public void showBottomBlankHeight(){
        //导航栏高度
        findViewById(R.id.gallery_image_bottom_blank_height).setVisibility(VISIBLE);
    }

    public void setIPInfo(String ipInfo){
        // Null or empty text leaves the view shown but blank, since its visibility is not changed.
        mIPInfoTv.setText(ipInfo);
    }

}
