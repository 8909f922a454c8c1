package ctrip.business.pic.album.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.business.pic.album.utils.AlbumThemeUtils;

/**
 * The bottom bar of the picture list when the "original picture" option is on: a preview button,
 * usable once a picture is picked, and the original-picture check box whose state goes with the
 * picked pictures. With the option off the bar stays hidden and the original is never chosen.
 */
public class OriginImageHooker {

    /** The bar's settings. */
    public static class OriginImageParams {
        int selectColor;
        View itemView;
        View.OnClickListener onPreViewClickedListener;
        boolean showOriginImageAction;

        public OriginImageParams setSelectColor(int selectColor) {
            this.selectColor = selectColor;
            return this;
        }

        public OriginImageParams setItemView(View itemView) {
            this.itemView = itemView;
            return this;
        }

        public OriginImageParams setOnPreViewClickedListener(View.OnClickListener listener) {
            this.onPreViewClickedListener = listener;
            return this;
        }

        public OriginImageParams setShowOriginImageAction(boolean showOriginImageAction) {
            this.showOriginImageAction = showOriginImageAction;
            return this;
        }
    }

    private final OriginImageParams params;
    private View bar;
    private TextView previewButton;
    private CompoundButton originBox;
    private boolean originSelected;

    public OriginImageHooker(OriginImageParams params) {
        this.params = params;
        if (params == null || params.itemView == null) {
            return;
        }
        bar = params.itemView.findViewById(R.id.pic_select_origin_bar);
        previewButton = params.itemView.findViewById(R.id.pic_select_origin_preview);
        originBox = params.itemView.findViewById(R.id.pic_select_origin_image);
        if (bar != null) {
            bar.setVisibility(params.showOriginImageAction ? View.VISIBLE : View.GONE);
        }
        if (!params.showOriginImageAction) {
            return;
        }
        if (originBox != null) {
            originBox.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getOriginImageTextData()));
            originBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    originSelected = isChecked;
                }
            });
        }
        if (previewButton != null) {
            previewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OriginImageHooker.this.params.onPreViewClickedListener != null) {
                        OriginImageHooker.this.params.onPreViewClickedListener.onClick(v);
                    }
                }
            });
        }
        notifySelectCountChange(0);
    }

    /** True when the original pictures are to be returned (only with the option on). */
    public boolean isChooseOriginImage() {
        return params != null && params.showOriginImageAction && originSelected;
    }

    public void setOriginSelected(boolean selected) {
        originSelected = selected;
        if (originBox != null && originBox.isChecked() != selected) {
            originBox.setChecked(selected);
        }
    }

    /** The preview button works, in the theme colour, only while pictures are picked. */
    public void notifySelectCountChange(int count) {
        if (previewButton == null || params == null || !params.showOriginImageAction) {
            return;
        }
        previewButton.setEnabled(count > 0);
        previewButton.setTextColor(count > 0 ? params.selectColor : AlbumThemeUtils.THEME_DISABLE_TEXT_COLOR);
    }
}
