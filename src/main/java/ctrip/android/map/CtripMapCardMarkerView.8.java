package ctrip.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

import ctrip.android.basebusiness.BaseImageLoaderProxy;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.util.CTMarkerUtil;
import ctrip.android.map.util.SimpleBitmapMemoryCacheUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Class=CtripMapCardMarkerView, 卡片类型的标注View
 */
public class CtripMapCardMarkerView extends FrameLayout {

    /**
     * Inflates the multiline words card into this view and fills it from the model. The hot-rank
     * icon is shown only when isHot is set, and the subtitle container is hidden when the subtitle
     * is empty.
     */
    private void createWordsMultilineCardMarkerView(@NonNull Context context, @NonNull CtripMapMarkerModel markerModel) {
        View contentView = inflate(context, R.layout.cmap_marker_words_multiline_card, this);
        if (contentView != null) {
            TextView wordsTv = contentView.findViewById(R.id.words_tv);
            TextView strokeTv = contentView.findViewById(R.id.stroke_tv);
            TextView wordsTvSubTitle = contentView.findViewById(R.id.words_tv_subtitle);
            TextView strokeTvSubTitle = contentView.findViewById(R.id.stroke_tv_subtitle);
            ImageView ivHotRank = contentView.findViewById(R.id.iv_hot_rank);
            LinearLayout textContainerSubTitle = contentView.findViewById(R.id.text_container_subtitle);
            ivHotRank.setVisibility(markerModel.isHot ? VISIBLE : GONE);
            if(markerModel.isHot){
                setImageTravelMap(ivHotRank,"TravelMap_Hotel_Rank@3x.png");
            }
            // A titleMaxLine of 0 or below keeps the layout's own line limit.
            if (markerModel.titleMaxLine > 0) {
                wordsTv.setMaxLines(markerModel.titleMaxLine);
                strokeTv.setMaxLines(markerModel.titleMaxLine);
            }
            // Each text is set on both a fill view and a stroke view drawn over each other, so any
            // change to text, size, lines or typeface must be applied to both or the outline will
            // drift from the fill.
            if(!StringUtil.isEmpty(markerModel.mTitle)) {
                wordsTv.setVisibility(VISIBLE);
                strokeTv.setVisibility(VISIBLE);
                wordsTv.setText(markerModel.mTitle);
                strokeTv.setText(markerModel.mTitle);
            }else{
                wordsTv.setVisibility(GONE);
                strokeTv.setVisibility(GONE);
            }
            if(!StringUtil.isEmpty(markerModel.mSubTitle)) {
                textContainerSubTitle.setVisibility(VISIBLE);
                wordsTvSubTitle.setText(markerModel.mSubTitle);
                strokeTvSubTitle.setText(markerModel.mSubTitle);
            }else{
                textContainerSubTitle.setVisibility(GONE);
            }
            // A value of -1 means no color was given and the layout color is kept. Only the fill
            // views are recolored, so the stroke views keep their layout color.
            if (markerModel.wordsColor != -1)
                wordsTv.setTextColor(markerModel.wordsColor);
            if (markerModel.subWordsColor != -1)
                wordsTvSubTitle.setTextColor(markerModel.subWordsColor);
            wordsTv.setTextSize(markerModel.titleFontSize);
            strokeTv.setTextSize(markerModel.titleFontSize);
            wordsTvSubTitle.setTextSize(markerModel.subTitleFontSize);
            strokeTvSubTitle.setTextSize(markerModel.subTitleFontSize);
            if(markerModel.isTitleBold) {
                wordsTv.setTypeface(Typeface.DEFAULT_BOLD);
                strokeTv.setTypeface(Typeface.DEFAULT_BOLD);
                wordsTvSubTitle.setTypeface(Typeface.DEFAULT_BOLD);
                strokeTvSubTitle.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // Without wordsMultiline no max ems are set, so the title width is limited only by the
            // layout. With it, the default wrap width is 6 ems for the title and 9 for the
            // subtitle when the model gives 0.
            if (markerModel.wordsMultiline) {
                if (markerModel.maxStringCountInLine != 0){
                    wordsTv.setMaxEms(markerModel.maxStringCountInLine);
                    strokeTv.setMaxEms(markerModel.maxStringCountInLine);
                }else{
                    wordsTv.setMaxEms(6);
                    strokeTv.setMaxEms(6);
                }
                if (markerModel.maxStringCountInSubLine != 0){
                    wordsTvSubTitle.setMaxEms(markerModel.maxStringCountInSubLine);
                    strokeTvSubTitle.setMaxEms(markerModel.maxStringCountInSubLine);
                }else{
                    wordsTvSubTitle.setMaxEms(9);
                    strokeTvSubTitle.setMaxEms(9);
                }
                if (markerModel.titleFontSize != 0){
                    // Extra spacing of 3dp plus a 0.7 multiplier pulls the lines of a wrapped
                    // title closer together than the font default; the stroke view gets the same
                    // values so its outline stays aligned with the text on every line.
                    wordsTv.setLineSpacing(ResoucesUtils.getPixelFromDip(3), 0.7f) ;
                    strokeTv.setLineSpacing(ResoucesUtils.getPixelFromDip(3), 0.7f) ;
                }
                if (markerModel.subTitleFontSize != 0){
                    wordsTvSubTitle.setLineSpacing(ResoucesUtils.getPixelFromDip(3), 0.7f) ;
                    strokeTvSubTitle.setLineSpacing(ResoucesUtils.getPixelFromDip(3), 0.7f) ;
                }
            }


        }
    }

    private void createTravelDestRecMarkerView(@NonNull Context context, @NonNull CtripMapMarkerModel markerModel) {
        View contentView = inflate(context, R.layout.cmap_marker_travel_dest_rec, this);
        if (contentView != null) {
            RelativeLayout rlTop = contentView.findViewById(R.id.rl_top);
            LinearLayout llBottom = contentView.findViewById(R.id.ll_bottom);
            RelativeLayout rlBottomBg = contentView.findViewById(R.id.rl_bottom_bg);
            FrameLayout flTop = contentView.findViewById(R.id.fl_top);
            TextView tvTitle = contentView.findViewById(R.id.tv_title);
            TextView tvSubTitle = contentView.findViewById(R.id.tv_subTitle);
            ImageView ivLabel = contentView.findViewById(R.id.iv_label);
            TextView wordsTv = contentView.findViewById(R.id.words_tv);
            TextView wordsTvSubTitle = contentView.findViewById(R.id.words_tv_subtitle);
            ImageView ivRecDest = contentView.findViewById(R.id.iv_rec_dest);
            ImageView ivRecDestCustom = contentView.findViewById(R.id.iv_rec_dest_custom);
            ImageView ivRightArrow = contentView.findViewById(R.id.iv_dest_arrow);

            CtripMapMarkerModel.MarkerIconType markerIconType = markerModel.mIconType;
            CtripMapMarkerModel.MarkerColorType colorType = markerModel.mMakerColorType;
            String title = markerModel.mTitle;
            String subTitle = markerModel.mSubTitle;
            String imageUrl = markerModel.imageUrl;
            boolean isSelected = markerModel.isSelected;
            // Custom markers show only the bottom image block and ignore colorType; every other
            // icon type uses the top card block with title, subtitle and a color scheme.
            if(markerIconType == CtripMapMarkerModel.MarkerIconType.CUSTOM) { //定制marker，不区分colorType
                setTravelDestImage(ivRecDestCustom, imageUrl);
                wordsTv.setText(title);
                wordsTvSubTitle.setText(subTitle);
                wordsTv.setTextSize(markerModel.titleFontSize);
                wordsTvSubTitle.setTextSize(markerModel.subTitleFontSize);
                rlTop.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = rlBottomBg.getLayoutParams();
                // A 1dp inset on every side is the unselected default; the selected branch below
                // replaces it with bottom-only padding.
                ivRecDestCustom.setPadding(DeviceUtil.getPixelFromDip(1), DeviceUtil.getPixelFromDip(1), DeviceUtil.getPixelFromDip(1), DeviceUtil.getPixelFromDip(1));
                if(isSelected) {
                    // The selected custom marker is taller than wide (45x57dp) to fit the card
                    // background image, while the unselected one is a 44x44dp round white badge.
                    layoutParams.width = DeviceUtil.getPixelFromDip(45);
                    layoutParams.height = DeviceUtil.getPixelFromDip(57);
                    rlBottomBg.setLayoutParams(layoutParams);
                    // In the selected state the bottom padding of 11dp pushes the image above the
                    // pointer tip of the 45x57dp background, so the photo sits inside the card
                    // body rather than over the tail.
                    ivRecDestCustom.setPadding(0, 0, 0, DeviceUtil.getPixelFromDip(11));
                    String labelFileName = "TravelMap_Rec_Card_Select@2x.png";
                    Bitmap sourceLabelIcon = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(labelFileName);
                    if (sourceLabelIcon == null) {
                        sourceLabelIcon = loadOriginBitmapByFileName(labelFileName);
                    }
                    if(sourceLabelIcon != null) {
                        SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(labelFileName, sourceLabelIcon);
                    }else {
                        // The cache lookup, disk load and cache store only run when the asset is
                        // missing; if the load also fails, the generic POI drawable is used and
                        // the cache stays untouched for this file name.
                        sourceLabelIcon = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
                    }
                    ivLabel.setImageBitmap(sourceLabelIcon);
                    rlBottomBg.setBackground(new BitmapDrawable(sourceLabelIcon));
                    // The same bitmap is already set as the label image and also wrapped as the
                    // background, so whatever releaseBitmap does runs after both views hold a
                    // reference to it.
                    releaseBitmap(labelFileName, sourceLabelIcon);
                }else{
                    layoutParams.width = DeviceUtil.getPixelFromDip(44);
                    layoutParams.height = DeviceUtil.getPixelFromDip(44);
                    rlBottomBg.setLayoutParams(layoutParams);
                    rlBottomBg.setBackground(getResources().getDrawable(R.drawable.cmap_marker_white_round));
                }
            }else { // 非定制marker，需要处理title、subTitle和colorType
                rlTop.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                if (!StringUtil.emptyOrNull(title)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
                //subTitle
                if (!StringUtil.emptyOrNull(subTitle)) {
                    tvSubTitle.setText(subTitle);
                    tvSubTitle.setVisibility(View.VISIBLE);
                } else {
                    tvSubTitle.setVisibility(View.GONE);
                }

                // 设置目的地图片
                setTravelDestImage(ivRecDest, imageUrl);
                // GREY and HIGHLIGHT share the labelled style (visible label, list arrow,
                // background variant 1, brown subtitle); they differ only in which label asset is
                // loaded. Any other color type gets the plain style with variant 0 and a green
                // subtitle.
                if (colorType == CtripMapMarkerModel.MarkerColorType.GREY  || colorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
                    ivLabel.setVisibility(View.VISIBLE);
                    ivRightArrow.setImageResource(R.drawable.cmap_travel_dest_list_arrow);
                    CTMarkerUtil.travelRecDestBg(flTop, 1);
                    tvSubTitle.setTextColor(Color.parseColor("#A8570E"));
                    String labelFileName = "TravelMap_Rec_Card_Label@2x.png";
                    if(colorType == CtripMapMarkerModel.MarkerColorType.GREY)
                        labelFileName = "TravelMap_Reputation_List@2x.png";
                    Bitmap sourceLabelIcon = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(labelFileName);
                    if (sourceLabelIcon == null) {
                        sourceLabelIcon = loadOriginBitmapByFileName(labelFileName);
                    }
                    if(sourceLabelIcon != null) {
                        SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(labelFileName, sourceLabelIcon);
                    }else {
                        sourceLabelIcon = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
                    }
                    ivLabel.setImageBitmap(sourceLabelIcon);
                    releaseBitmap(labelFileName, sourceLabelIcon);

                } else {
                    ivLabel.setVisibility(View.GONE);
                    ivRightArrow.setImageResource(R.drawable.cmap_travel_dest_default_arrow);
                    CTMarkerUtil.travelRecDestBg(flTop, 0);
                    tvSubTitle.setTextColor(Color.parseColor("#007C51"));
                }
            }
        }
    }

    /**
     * Loads the destination photo through the memory cache, falling back to a synchronous network
     * or disk load, and shows it with rounded corners. An empty URL or a failed load shows the
     * placeholder asset instead.
     */
    public void setTravelDestImage(ImageView ivRecDest, String imageUrl) {
        if (!StringUtil.emptyOrNull(imageUrl)) {
            Bitmap sourceLabelIcon = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(imageUrl);
            if (sourceLabelIcon == null) {
                // This load is synchronous, so it blocks the calling thread until the bitmap
                // arrives or the load fails.
                sourceLabelIcon = BaseImageLoaderProxy.getInstance().loadBitmapSync(imageUrl);
            }
            if (sourceLabelIcon != null) {
                SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(imageUrl, sourceLabelIcon);
                ivRecDest.setImageBitmap(CTMarkerUtil.makeRoundCorner(sourceLabelIcon));
                releaseBitmap(imageUrl, sourceLabelIcon);
                return;
            }
        }
        // 无图片地址或加载失败时显示占位图
        String labelFileName = "TravelMap_Rec_Card_Placeholder@2x.png";
        setImageTravelMap(ivRecDest, labelFileName);
    }

    public void setImageTravelMap(ImageView imageView, String file) {
        setImageTravelMap(imageView, file, true);
    }
    
    /**
     * Uses the cache first and the bundled file second. If both miss, it decodes the generic POI
     * drawable, which is not cached, so a file that is always missing is decoded again on every
     * call.
     */
    public void setImageTravelMap(ImageView imageView, String file, boolean isMakeRoundAngle) {
        Bitmap sourceLabelIcon = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(file);
        if (sourceLabelIcon == null) {
            sourceLabelIcon = loadOriginBitmapByFileName(file);
        }
        if(sourceLabelIcon != null) {
            SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(file, sourceLabelIcon);
        }else {
            sourceLabelIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cmap_marker_poi);
        }
        imageView.setImageBitmap(isMakeRoundAngle ? CTMarkerUtil.makeRoundCorner(sourceLabelIcon) : sourceLabelIcon);
    }

    /**
     * Returns null for an empty name and also when neither the cache nor the file load yields a
     * bitmap; unlike setImageTravelMap, there is no POI fallback here.
     */
    public Bitmap getBitmapFromIconName(String iconName) {
        if (TextUtils.isEmpty(iconName)) {
            return null;
        }
        Bitmap bitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(iconName);
        if(bitmap == null){
            bitmap = loadOriginBitmapByFileName(iconName);
        }
        if(bitmap != null){
            SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(iconName, bitmap);
        }
        return bitmap;
    }

    /**
     * 单行卡片样式，当前不创建任何视图
     *
     * @param context     context
     * @param markerModel marker
     */
    private void createDefaultCardMarkerViewOneLine(@NonNull Context context, @NonNull CtripMapMarkerModel markerModel) {

    }

    /**
     * Holds a character range and its color. A colorValue of -1 follows the same "no color"
     * convention used for wordsColor above.
     */
    class colorTextModel {
        private int paintStartIndex = 0;
        private int paintEndIndex = 0;
        private int colorValue = -1;

        public colorTextModel(int startIndex, int endIndex, int color) {
            paintStartIndex = startIndex;
            paintEndIndex = endIndex;
            colorValue = color;
        }
    }
}
