package ctrip.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.util.SimpleBitmapMemoryCacheUtil;
import ctrip.foundation.util.StringUtil;

public class CtripMapCardMarkerView extends FrameLayout {

    /**
     * 创建词条卡片样式的marker
     */
    private void createWordsCardMarkerView(@NonNull Context context, @NonNull CtripMapMarkerModel markerModel) {
        View wordsCardMarkerVIew = inflate(context, R.layout.cmap_marker_words_card, this);
        if (wordsCardMarkerVIew != null) {
            ImageView leftDotView = wordsCardMarkerVIew.findViewById(R.id.left_dot_iv);
            ImageView topDotView = wordsCardMarkerVIew.findViewById(R.id.top_dot_iv);
            ImageView rightDotView = wordsCardMarkerVIew.findViewById(R.id.right_dot_iv);
            ImageView bottomDotView = wordsCardMarkerVIew.findViewById(R.id.bottom_dot_iv);

            TextView titleStrokeView = wordsCardMarkerVIew.findViewById(R.id.stroke_tv);
            TextView titleView = wordsCardMarkerVIew.findViewById(R.id.words_tv);
            ImageView favorIv = wordsCardMarkerVIew.findViewById(R.id.favor_icon);

            // Every setting is applied to both the stroke view and the title view, so that the
            // outline copy stays aligned under the text.
            CtripMapCardTextStyleUtil.setTextViewShadow(titleView, markerModel);
            CtripMapCardTextStyleUtil.setTextViewShadow(titleStrokeView, markerModel);
            if (!StringUtil.isEmpty(markerModel.mTitle)) {
                titleStrokeView.setText(markerModel.mTitle);
                titleView.setText(markerModel.mTitle);
            }

            // A wordsColor of -1 keeps the layout's text color. The stroke view is never recolored
            // here, so it keeps its outline color.
            if (markerModel.wordsColor != -1) {
                titleView.setTextColor(markerModel.wordsColor);
            }

            // A titleFontSize of 0 keeps the sizes from the layout; the same zero check also gates
            // the line spacing and the icon sizing below.
            if (markerModel.titleFontSize != 0) {
                if (markerModel.standardizedFontSize) {
                    titleStrokeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, markerModel.titleFontSize);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, markerModel.titleFontSize);
                } else {
                    titleStrokeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResoucesUtils.getPixelFromDip(markerModel.titleFontSize));
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ResoucesUtils.getPixelFromDip(markerModel.titleFontSize));
                }
            }
            if (markerModel.isTitleBold) {
                titleStrokeView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            if (markerModel.wordsMultiline) {
                // With no per-line limit given, lines wrap at 7 ems.
                if (markerModel.maxStringCountInLine != 0) {
                    titleStrokeView.setMaxEms(markerModel.maxStringCountInLine);
                    titleView.setMaxEms(markerModel.maxStringCountInLine);
                } else {
                    titleStrokeView.setMaxEms(7);
                    titleView.setMaxEms(7);
                }
                titleStrokeView.setSingleLine(false);
                titleView.setSingleLine(false);
                // Line spacing is only tightened when a custom font size is set; the 0.7
                // multiplier pulls the wrapped lines closer together.
                if (markerModel.titleFontSize != 0) {
                    titleStrokeView.setLineSpacing(ResoucesUtils.getPixelFromDip(3.0f), 0.7f);
                    titleView.setLineSpacing(ResoucesUtils.getPixelFromDip(3.0f), 0.7f);
                }

                // LEFT, and any value other than CENTER or RIGHT, keep the gravity from the
                // layout.
                if (markerModel.titleAlign != CtripMapMarkerModel.TitleAlignDirection.LEFT) {
                    if (markerModel.titleAlign == CtripMapMarkerModel.TitleAlignDirection.CENTER) {
                        titleStrokeView.setGravity(Gravity.CENTER);
                        titleView.setGravity(Gravity.CENTER);
                    } else if (markerModel.titleAlign == CtripMapMarkerModel.TitleAlignDirection.RIGHT) {
                        titleStrokeView.setGravity(Gravity.END);
                        titleView.setGravity(Gravity.END);
                    }
                }
            }

            // Hiding the stroke view removes the outline and leaves only the plain title.
            if (markerModel.disableStroke) {
                titleStrokeView.setVisibility(GONE);
            }

            Drawable dotDrawable;
            // With NONE no dot view is touched and all four keep their layout visibility;
            // otherwise only the view for the chosen side is shown.
            if (markerModel.dotDirection != CtripMapMarkerModel.DotDirection.NONE) {
                // A hidden dot still uses a transparent drawable, so the dot keeps its space in
                // the layout and the title does not move.
                if (markerModel.dotVisible) {
                    dotDrawable = getDotDrawable(context, markerModel.wordsColor);
                } else {
                    //直接获取透明drawable
                    dotDrawable = context.getResources().getDrawable(R.drawable.cmap_word_card_dot_view_transparent);
                }
                switch (markerModel.dotDirection) {
                    case LEFT:
                        leftDotView.setVisibility(VISIBLE);
                        leftDotView.setImageDrawable(dotDrawable);
                        break;
                    case RIGHT:
                        rightDotView.setVisibility(VISIBLE);
                        rightDotView.setImageDrawable(dotDrawable);
                        break;
                    case UP:
                        topDotView.setVisibility(VISIBLE);
                        topDotView.setImageDrawable(dotDrawable);
                        break;
                    case DOWN:
                        bottomDotView.setVisibility(VISIBLE);
                        bottomDotView.setImageDrawable(dotDrawable);
                        break;
                }
            }

            // A liked marker always shows the favor icon, so imageTag is only read when isLiked is
            // false.
            if (markerModel.isLiked) {
                favorIv.setVisibility(VISIBLE);
                favorIv.setImageResource(R.drawable.cmap_card_words_favor_icon);
                if (markerModel.titleFontSize != 0) {
                    // The favor icon scales with the title size in steps of five; a titleFontSize
                    // of 10 gives a factor of 2, so the icon is 32 dip square with a 4 dip top
                    // margin.
                    float dotSize = markerModel.titleFontSize / 5.0f;
                    // This cast assumes the layout gives favorIv margin-capable layout params;
                    // other params would throw ClassCastException.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) favorIv.getLayoutParams();
                    params.width = ResoucesUtils.getPixelFromDip(16.0f * dotSize);
                    params.height = ResoucesUtils.getPixelFromDip(16.0f * dotSize);
                    params.topMargin = ResoucesUtils.getPixelFromDip(2.0f * dotSize);
                    favorIv.setLayoutParams(params);
                }
            } else if (!TextUtils.isEmpty(markerModel.imageTag)) {
                // A cached bitmap is reused first; only on a cache miss is the file loaded by
                // name, and any bitmap found is written back under the same tag so later markers
                // with this tag skip the load.
                Bitmap imageBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(markerModel.imageTag);
                if (imageBitmap == null) {
                    imageBitmap = loadOriginBitmapByFileName(markerModel.imageTag);
                }
                if (imageBitmap != null) {
                    SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(markerModel.imageTag, imageBitmap);
                    favorIv.setVisibility(VISIBLE);
                    favorIv.setImageBitmap(imageBitmap);
                    if (markerModel.titleFontSize != 0) {
                        // Here the icon follows the title size converted by dipToPixels and shrunk
                        // to 95 percent, and both margins are fractions of that same value, so the
                        // icon and its gaps grow together.
                        float dotSize = ResoucesUtils.dipToPixels(markerModel.titleFontSize) * 0.95f;
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) favorIv.getLayoutParams();
                        params.width = ResoucesUtils.getPixelFromDip(dotSize);
                        params.height = ResoucesUtils.getPixelFromDip(dotSize);
                        params.topMargin = ResoucesUtils.getPixelFromDip(0.3f * dotSize);
                        params.rightMargin = ResoucesUtils.getPixelFromDip(0.10f * dotSize);
                        favorIv.setLayoutParams(params);
                    }
                }
            }
        }
    }

    /**
     * 获取词条卡片marker的dot
     */
    private Drawable getDotDrawable(@NonNull Context context, @NonNull int wordsColor) {

        //动态修改drawable的颜色，wordsColor
        Drawable dotDrawable = context.getResources().getDrawable(R.drawable.cmap_word_card_dot_view);
        // The color is applied only when the resource loads as a GradientDrawable; any other
        // drawable is returned with its own color.
        if (dotDrawable != null && dotDrawable instanceof GradientDrawable) {
            ((GradientDrawable) dotDrawable).setColors(new int[]{wordsColor, wordsColor});
        }
        return dotDrawable;
    }

    private void createCompactOneLineMarkerView(@NonNull Context context, @NonNull CtripMapMarkerModel markerModel) {
        View compactOneLineMarkerView = inflate(context, R.layout.compact_price_view, this);
        if (compactOneLineMarkerView == null) {
            return;
        }
        TextView priceTv = compactOneLineMarkerView.findViewById(R.id.compact_price_tv);
        // The span covers the first digit plus as many characters as there are digits in the whole
        // string; for "¥523" the first digit is at index 1 and three digits are counted, so
        // characters 1 to 4 are enlarged 1.4 times.
        String price = markerModel.mTitle;//"¥523"
        if (!TextUtils.isEmpty(price)) {
            SpannableString spannableString = new SpannableString(price);
            char[] priceChars = price.toCharArray();
            //记录数字的起始位置
            int startIndex = -1;
            //记录数字的长度
            int numberLength = 0;
            for (int i = 0; i < priceChars.length; i++) {
                if (Character.isDigit(priceChars[i])) {
                    if (startIndex == -1) {
                        startIndex = i;
                    }
                    numberLength++;
                }
            }
            if (startIndex != -1) {
                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.4f);
                spannableString.setSpan(relativeSizeSpan, startIndex, startIndex + numberLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // Bold is applied over the whole price, including the currency sign, on top of the
            // digit size span.
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            priceTv.setText(spannableString);
        }
        // Types without their own branch fall back to the white background with highlight-colored
        // text.
        if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
            priceTv.setBackgroundResource(R.drawable.cmap_marker_card_orange_bg);
            priceTv.setTextColor(0xFFFFFFFF);
        } else if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.GREY) {
            priceTv.setBackgroundResource(R.drawable.cmap_marker_card_grey);
            priceTv.setTextColor(0xFFFFFFFF);
        } else if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.WHITE) {
            priceTv.setBackgroundResource(R.drawable.cmap_marker_card_white_bg);
            priceTv.setTextColor(context.getResources().getColor(R.color.marker_action_grey_text));
        } else if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.CLICKED) {
            priceTv.setBackgroundResource(R.drawable.cmap_marker_clicked_bg_v4);
            priceTv.setTextColor(context.getResources().getColor(R.color.marker_action_highlight_text));
        } else {
            priceTv.setBackgroundResource(R.drawable.cmap_marker_card_white_bg);
            priceTv.setTextColor(context.getResources().getColor(R.color.marker_action_highlight_text));

        }
        ImageView likeTagIv = compactOneLineMarkerView.findViewById(R.id.like_tag_iv);
        // The like tag is only ever made visible here and never hidden, so its hidden state has to
        // come from the layout.
        if (markerModel.isLiked && likeTagIv != null) {
            likeTagIv.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 默认样式，兼容老样式
     */
    private void createDefaultMarkerView(@NonNull Context context, @NonNull CtripMapMarkerModel markerModel, View view) {
        // The -1 start value is replaced on every branch, so a layout is always inflated.
        int layoutId = -1;
        if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.WHITE) {
            layoutId = R.layout.cmap_marker_white_info_view;
        } else if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.GREY) {
            layoutId = R.layout.cmap_marker_grey_info_view;
        } else if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT || markerModel.isHighlight) {
            if (markerModel.isHighlightBlue) {
                layoutId = R.layout.cmap_marker_blue_info_view;
            } else {
                layoutId = R.layout.cmap_marker_yellow_info_view;
            }
        } else if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.CLICKED) {
            layoutId = R.layout.cmap_marker_clicked_info_view;
        } else {
            layoutId = R.layout.cmap_marker_action_info_view;
        }
        // The catch keeps a failed inflate or a missing gap-line view from stopping the marker
        // build; the error is only printed.
        if (layoutId != -1) {
            try {
                View defaultMarkerView = inflate(context, layoutId, this);
                // This runs before the gap lines are set, so the visibility chosen below is what
                // the marker ends with.
                createDefaultMarkerView(defaultMarkerView, markerModel, view);
                if (defaultMarkerView != null) {
                    View gapLine = defaultMarkerView.findViewById(R.id.marginGapLine);
                    View lineLess = defaultMarkerView.findViewById(R.id.lineLess);
                    View lineMore = defaultMarkerView.findViewById(R.id.lineMore);
                    //间隙过小时
                    if (markerModel.markerMarginGap == 0) {
                        gapLine.setVisibility(VISIBLE);
                        lineLess.setVisibility(VISIBLE);
                        lineMore.setVisibility(GONE);
                        //间隙较大时，显示更多间隙
                    } else if (markerModel.markerMarginGap > 0) {
                        gapLine.setVisibility(VISIBLE);
                        lineLess.setVisibility(GONE);
                        lineMore.setVisibility(VISIBLE);
                        //其它情况下，不显示间隙线
                    } else {
                        gapLine.setVisibility(GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
