/*
 * A reusable watermark badge. It inflates a layout holding an icon and a text label, and setData
 * fills the label and then either hides the icon or loads it from a URL through the shared image
 * loader. All three constructors run the same inflation, so both child views exist before setData
 * is first called.
 */
package ctrip.base.ui.imageeditor.multipleedit.watermark;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;

public class CTImageEditWatermarkView extends FrameLayout {
    /**
     * Icon view, hidden or loaded by setData.
     */
    private ImageView iconIv;
    /**
     * Label, styled once at inflation through the external text-appearance hook.
     */
    private TextView textView;

    public CTImageEditWatermarkView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTImageEditWatermarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CTImageEditWatermarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.common_multiple_edit_images_watermark_view,
                this, true);
        iconIv = root.findViewById(R.id.edit_images_watermark_icon);
        textView = root.findViewById(R.id.edit_images_watermark_tv);
        MultipleImagesEditUtil.setTextAppearance(textView, null);
    }

    public void setData(String iconUrl, String text) {
        textView.setText(text);
        // An empty or null URL hides the icon with GONE, so the label can take its space.
        if (TextUtils.isEmpty(iconUrl)) {
            iconIv.setVisibility(GONE);
        } else {
            iconIv.setVisibility(VISIBLE);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // Tap-to-retry is off and all three placeholders are null, so the icon stays blank
            // while loading, on failure and for an empty URI.
            builder.setTapToRetryEnabled(false);
            builder.showImageOnLoading(null);
            builder.showImageOnFail(null);
            builder.showImageForEmptyUri(null);
            if (iconUrl !=null && iconUrl.startsWith("res")) {
                // 本地资源不做磁盘缓存
                builder.cacheOnDisk(false);
            }
            CtripImageLoader.getInstance().displayImage(iconUrl, iconIv, builder.build());
        }
    }
}
