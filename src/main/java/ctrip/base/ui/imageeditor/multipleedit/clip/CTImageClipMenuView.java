/*
 * Bottom menu for the crop screen: it inflates close, confirm and reset controls, and setData
 * builds a row of aspect-ratio icons from the given options. Every tap goes to one onClick, which
 * forwards it to the ClipMenuListener set through setClipMenuListener. The selected icon is drawn
 * fully opaque and the others at half alpha. setColorState records the highlighted option in
 * currSelectedScaleType, which confirm passes on and which onClick uses to ignore repeat taps. If
 * no listener is set, taps on options still move the highlight but nothing is forwarded.
 */
package ctrip.base.ui.imageeditor.multipleedit.clip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageData;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageManager;
import ctrip.base.ui.imageeditor.multipleedit.editview.clip.CTMulImageClipScaleType;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditUtil;
import ctrip.base.ui.imageeditor.styleimpl.resourcediff.DiffResourceManager;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;

public class CTImageClipMenuView extends FrameLayout implements View.OnClickListener {

    /**
     * Null until setClipMenuListener is called, so every forward in onClick checks it first.
     */
    private ClipMenuListener mListener;
    //菜单栏容器
    private LinearLayout optionsContainer;
    //关闭按钮
    private View closeBtn;
    //确定按钮
    private View confirmBtn;
    //重置
    private TextView resetTv;
    //当前选中的比例
    private CTMulImageClipScaleType currSelectedScaleType;

    /**
     * onConfirmClick receives the option currently highlighted. onClipOptionClick fires only when
     * the tapped option differs from the current one.
     */
    public interface ClipMenuListener {
        void onCloseClick();

        void onConfirmClick(CTMulImageClipScaleType scaleType);

        void onClipOptionClick(CTMulImageClipScaleType scaleType);

        void onRestClick();
    }

    public CTImageClipMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTImageClipMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CTImageClipMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * The layout is inflated with attachToRoot true, so its views become children of this
     * FrameLayout. The close, confirm and reset controls share this class as their click listener,
     * and onClick tells them apart by identity.
     */
    private void initView() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.common_multiple_edit_images_clip_menu_view, this, true);
        optionsContainer = itemView.findViewById(R.id.mult_images_clip_options_container);
        closeBtn = itemView.findViewById(R.id.mult_images_clip_close);
        confirmBtn = itemView.findViewById(R.id.mult_images_clip_confirm);
        resetTv = itemView.findViewById(R.id.mult_images_clip_reset_tv);

        MultipleImagesEditUtil.setTextAppearance(resetTv,null);

        closeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        resetTv.setOnClickListener(this);
        resetTv.setText(CTImageEditorLanguageManager.getLanguageText(CTImageEditorLanguageData.getResetTextData()));

        ((ImageView) findViewById(R.id.mult_images_clip_confirm_icon)).setImageResource(DiffResourceManager.getInstance().getConfirmIconResId());
        ((ImageView) findViewById(R.id.mult_images_clip_close_icon)).setImageResource(DiffResourceManager.getInstance().getCloseIconResId());
    }

    /**
     * Rebuilds the option row from scratch, so it can be called again with a new list. The tag of
     * each ImageView holds its option, and setSelected and onClick read it back. A null options
     * list throws at the loop.
     */
    public void setData(ArrayList<CTMulImageClipScaleType> options, CTMulImageClipScaleType preSelectedOption) {

        //移除之前的视图
        optionsContainer.removeAllViews();

        for (CTMulImageClipScaleType opt : options) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(opt.getIconRes());
            // Options are matched by reference. Only the matching option is drawn fully opaque and
            // recorded as current. With a null preselection every icon is dimmed, and
            // currSelectedScaleType keeps whatever value it had.
            if (preSelectedOption != null && preSelectedOption == opt) {
                setColorState(imageView, opt);
            } else {
                setColorState(imageView, null);
            }

            imageView.setTag(opt);
            imageView.setOnClickListener(this);
            // Each icon is a fixed 32dp square centred inside its own FrameLayout cell.
            FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(DeviceUtil.getPixelFromDip(32.0f), DeviceUtil.getPixelFromDip(32.0f));
            imgParams.gravity = Gravity.CENTER;
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.addView(imageView, imgParams);


            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Equal weights split the row evenly: with four options, each cell gets a quarter of
            // the container width.
            frameParams.weight = 1;
            optionsContainer.addView(frameLayout, frameParams);
        }
    }

    /**
     * Assumes every container child is a FrameLayout whose first child is the tagged ImageView,
     * which is the structure setData creates.
     */
    private void setSelected(CTMulImageClipScaleType option) {
        for (int i = 0; i < optionsContainer.getChildCount(); i++) {
            FrameLayout frameLayout = (FrameLayout) optionsContainer.getChildAt(i);
            ImageView imageView = (ImageView) frameLayout.getChildAt(0);
            CTMulImageClipScaleType opt = (CTMulImageClipScaleType) imageView.getTag();
            if (opt != null && opt == option) {
                setColorState(imageView, opt);
            } else {
                setColorState(imageView, null);
            }
        }
    }

    /**
     * A null type dims the icon. A non-null type makes it opaque and also updates
     * currSelectedScaleType, so the highlight and the stored selection change together.
     */
    private void setColorState(ImageView imageView, CTMulImageClipScaleType clipScaleType) {

        if (clipScaleType != null) {
            currSelectedScaleType = clipScaleType;
            imageView.setAlpha(1.0f);
        } else {
            imageView.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View view) {

        if (view == closeBtn) {
            if (mListener != null) {
                mListener.onCloseClick();
            }
        } else if (view == confirmBtn) {
            if (mListener != null) {
                mListener.onConfirmClick(currSelectedScaleType);
            }
        } else if (view == resetTv) {
            if (mListener != null) {
                mListener.onRestClick();
            }
        } else if (view instanceof ImageView && view.getTag() instanceof CTMulImageClipScaleType) {

            CTMulImageClipScaleType option = (CTMulImageClipScaleType) view.getTag();
            // A tap on the already selected option is ignored, so the listener is not asked to
            // re-apply the same ratio.
            if (option != null && option != currSelectedScaleType) {

                setSelected(option);

                if (mListener != null) {
                    mListener.onClipOptionClick(option);
                }
            }
        }
    }

    public void setClipMenuListener(ClipMenuListener listener) {
        mListener = listener;
    }
}
