package ctrip.android.map;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ctrip.android.basebusiness.BaseImageLoaderProxy;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;
import java.util.List;

public class CtripMapCardMarkerView extends FrameLayout {

    /**
     * 宽度基准：144dp
     */
    private static final int MAX_WIDTH = ResoucesUtils.getPixelFromDip(144);
    private int mHighLightColor;
    class colorTextModel {
        private int paintStartIndex;
        private int paintEndIndex;
        private int colorValue;

        public colorTextModel(int _paintStartIndex,int _paintEndIndex,int _colorValue){
            paintStartIndex=_paintStartIndex;
            paintEndIndex=_paintEndIndex;
            colorValue=_colorValue;
        }
    }

    private void createDefaultMarkerView(
            View parentView, @NonNull CtripMapMarkerModel model, View contentView) {

        if (parentView == null) {
            return;
        }

        FrameLayout customStyleView = parentView.findViewById(R.id.customStyleView);
        ImageView iv_liked_state = parentView.findViewById(R.id.favoriteImg);
        TextView markerTitleTextView = parentView.findViewById(R.id.markerTitleTxt);
        View markerGapLine1 = parentView.findViewById(R.id.markerGapLine1);
        View markerGapLine2 = parentView.findViewById(R.id.markerGapLine2);
        TextView markerSubTitleTextView = parentView.findViewById(R.id.markerSubTitleTxt);
        View rl_tags_parent = parentView.findViewById(R.id.tagZone);

        //标识，1、2、3
        ImageView markerTagImageView = parentView.findViewById(R.id.markerTagImg);
        View markerGapLine3 = parentView.findViewById(R.id.markerGapLine3);
        ImageView markerLabel1 = parentView.findViewById(R.id.markerLabel1);
        View markerGapLine4 = parentView.findViewById(R.id.markerGapLine4);
        ImageView markerLabel2 = parentView.findViewById(R.id.markerLabel2);
        View markerGapLine5 = parentView.findViewById(R.id.markerGapLine5);
        TextView markerTypeTextView = parentView.findViewById(R.id.markerTypeTxt);

        //为了充数用name=fill_text
        TextView fill_text = parentView.findViewById(R.id.fillText);
        TextView markerPriceTextView = parentView.findViewById(R.id.markerPriceTxt);
        TextView markerPriceTextView3 = parentView.findViewById(R.id.markerPriceTxt3);

        TextView top_tag_tv = parentView.findViewById(R.id.top_tag_tv);

        // The default style is the normal or unset color type without highlight. Highlight spans
        // and the action button block further down are applied only in this style.
        boolean defaultStyle = (model.mMakerColorType == null
                || model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.NORMAL) && !model.isHighlight;
        if (contentView != null) {
            customStyleView.setVisibility(View.VISIBLE);
            customStyleView.addView(contentView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            customStyleView.setVisibility(View.GONE);
        }
        // 记录markerTitleTxt是否显示
        boolean hitTitleTextViewFlag = false;
        // 记录markerSubTitleTxt是否显示
        boolean hitSubTitleTextViewFlag = false;
        //记录标签、价格、信息、按钮等是否显示
        boolean hitTagFlag = false;
        // 记录全部是不是没显示
        boolean hitAllNoneFlag = true;

        if (!TextUtils.isEmpty(model.mTitle)) {

            if (model.isLiked) {
                iv_liked_state.setVisibility(View.VISIBLE);
            } else {
                iv_liked_state.setVisibility(View.GONE);
            }
            String titleTxtTemp = "";
            if (model.isLiked) {
                // The leading backspace characters keep room at the start of the title for the
                // favorite icon, which is shown only when isLiked is true.
                titleTxtTemp = "\b\b\b\b" + model.mTitle;
            } else {
                titleTxtTemp = model.mTitle;
            }
            parseHighlightText(markerTitleTextView, titleTxtTemp, defaultStyle);
            hitTitleTextViewFlag = true;
            hitAllNoneFlag = false;
        } else {
            iv_liked_state.setVisibility(View.GONE);
            markerTitleTextView.setVisibility(View.GONE);

        }
        if (!StringUtil.isEmpty(model.tag1)) {
            if (top_tag_tv != null) {
                top_tag_tv.setText(model.tag1);
                top_tag_tv.setVisibility(View.VISIBLE);
                if (!StringUtil.emptyOrNull(model.annTagColor)) {
                    if (model.annTagColor.equals("#0086f6")) {
                        top_tag_tv.setBackgroundResource(R.drawable.map_card_top_tag_bg_blue);
                        top_tag_tv.setPadding(ResoucesUtils.getPixelFromDip(4),
                                ResoucesUtils.getPixelFromDip(0),
                                ResoucesUtils.getPixelFromDip(4),
                                ResoucesUtils.getPixelFromDip(0));
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(model.mSubTitle)) {
            markerGapLine1.setVisibility(View.VISIBLE);
            markerSubTitleTextView.setVisibility(View.VISIBLE);
            markerSubTitleTextView.setText(model.mSubTitle);

            hitSubTitleTextViewFlag = true;
            hitAllNoneFlag = false;
        } else {
            markerGapLine1.setVisibility(View.GONE);
            markerSubTitleTextView.setVisibility(View.GONE);
        }
        // When only the title is visible, the second gap line is moved below the title so it does
        // not anchor to the hidden subtitle.
        if (!hitTitleTextViewFlag && !hitSubTitleTextViewFlag) {
            markerGapLine2.setVisibility(View.GONE);
        } else if (markerSubTitleTextView.getVisibility() != View.VISIBLE) {
            RelativeLayout.LayoutParams gapLineLayoutParams = (RelativeLayout.LayoutParams) markerGapLine2.getLayoutParams();
            gapLineLayoutParams.addRule(RelativeLayout.BELOW, R.id.markerTitleTxt);
            markerGapLine2.setLayoutParams(gapLineLayoutParams);
        }
        // This weight decides whether the tag zone is visible. Each icon and the price add 1 and a
        // text tag adds 2, so any value above 0 means there is something to show.
        int tagIncrement = 0;
        if (!TextUtils.isEmpty(model.mTagIcon)) { //标签 1   tag_icon
            markerTagImageView.setVisibility(View.VISIBLE);
            markerGapLine3.setVisibility(View.VISIBLE);
            bindOnlineImageView(markerTagImageView, model.mTagIcon, model.mTagIconBmp);
            tagIncrement++;

            hitTagFlag = true;
            hitAllNoneFlag = false;
        } else {
            markerTagImageView.setVisibility(View.GONE);
            markerGapLine3.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.mTagIcon1)) { //标签 2 tag_icon_1
            markerLabel1.setVisibility(View.VISIBLE);
            markerGapLine4.setVisibility(View.VISIBLE);
            bindOnlineImageView(markerLabel1, model.mTagIcon1, model.mTagIcon1Bmp);
            tagIncrement++;

            hitTagFlag = true;
            hitAllNoneFlag = false;
        } else {
            markerLabel1.setVisibility(View.GONE);
            markerGapLine4.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.mTagIcon2)) { //标签 3  tag_icon_2
            markerLabel2.setVisibility(View.VISIBLE);
            markerGapLine5.setVisibility(View.VISIBLE);
            bindOnlineImageView(markerLabel2, model.mTagIcon2, model.mTagIcon2Bmp);
            tagIncrement++;

            hitTagFlag = true;
            hitAllNoneFlag = false;
        } else {
            markerLabel2.setVisibility(View.GONE);
            markerGapLine5.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.mTag)) {
            markerTypeTextView.setVisibility(View.VISIBLE);
            // The trailing spaces widen the type label.
            String txt = model.mTag + "      ";
            markerTypeTextView.setText(txt);
            tagIncrement += 2;

            hitTagFlag = true;
            hitAllNoneFlag = false;
        } else {
            markerTypeTextView.setVisibility(View.GONE);
        }

        //横线右侧价格
        int maxTextWidth = 0;
        //标题行1
        Paint paint = new Paint();
        paint.setTextSize(markerTitleTextView.getTextSize());
        int titleTextWidth = Math.round(getTextWidth(paint, markerTitleTextView.getText()));
        maxTextWidth = titleTextWidth;

        //标题行2
        paint.setTextSize(markerSubTitleTextView.getTextSize());
        int width2 = Math.round(getTextWidth(paint, markerSubTitleTextView.getText()));
        maxTextWidth = Math.max(maxTextWidth, width2);

        int widthRatio = 2;
        if (!TextUtils.isEmpty(model.mPrice)) { //价格

            // If the longest title or subtitle line already fills half of the 144dp base (72dp),
            // the price moves to the alternate text view instead of sharing the row.
            if (maxTextWidth >= MAX_WIDTH / widthRatio) {
                fill_text.setVisibility(View.GONE);
                markerPriceTextView.setVisibility(View.GONE);
                markerPriceTextView3.setVisibility(View.VISIBLE);

                parseHighlightText(markerPriceTextView3, model.mPrice, defaultStyle);
            } else {
                if (model.isSimplePrice == true) {
                    fill_text.setVisibility(View.GONE);
                    markerPriceTextView.setVisibility(View.GONE);
                    markerPriceTextView3.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) markerPriceTextView3.getLayoutParams();
                    layoutParams.removeRule(RelativeLayout.ALIGN_RIGHT);
                    layoutParams.setMarginStart(ResoucesUtils.getPixelFromDip(40));
                    markerPriceTextView3.setLayoutParams(layoutParams);
                    parseHighlightText(markerPriceTextView3, model.mPrice, defaultStyle);
                } else {
                    // The filler text is shown only when tags sit before the price on the same
                    // row.
                    fill_text.setVisibility(tagIncrement > 0 ? View.VISIBLE : View.GONE);
                    markerPriceTextView.setVisibility(View.VISIBLE);
                    markerPriceTextView3.setVisibility(View.GONE);
                    parseHighlightText(markerPriceTextView, model.mPrice, defaultStyle);
                }
            }

            tagIncrement++;

            hitTagFlag = true;
            hitAllNoneFlag = false;
        } else {
            fill_text.setVisibility(View.GONE);
            markerPriceTextView.setVisibility(View.GONE);
            markerPriceTextView3.setVisibility(View.GONE);

        }
        // 调整标签容器的显示
        rl_tags_parent.setVisibility(tagIncrement > 0 ? View.VISIBLE : View.GONE);
        boolean hasActionButton = !TextUtils.isEmpty(model.mActionBtnTitle);
        if ((model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.NORMAL || model.mMakerColorType == null)
                && !model.isHighlight) {
            // 处理tip对应的按钮外显样式
            //价格行2
            TextView markerPriceTextView2 = parentView.findViewById(R.id.markerPriceTxt2);
            RelativeLayout actionBtnZone = parentView.findViewById(R.id.actionBtnZone);
            TextView markerActionTxt = parentView.findViewById(R.id.markerActionTxt);
            TextView markerActionTxt2 = parentView.findViewById(R.id.markerActionTxt2);
            //信息行1
            TextView markerExtraTxt = parentView.findViewById(R.id.markerExtraTxt);
            TextView markerExtraTxt2 = parentView.findViewById(R.id.markerExtraTxt2);
            if (hasActionButton) {
                boolean onlysingleLine = false;
                actionBtnZone.setVisibility(View.VISIBLE);
                if (model.mActionBtnBgColor == CtripMapMarkerModel.MarkerActionType.GREY) { //白底+黑字
                    markerActionTxt.setBackgroundResource(R.drawable.cmap_marker_action_white_bg);
                    markerActionTxt.setTextColor(parentView.getResources().getColor(R.color.marker_action_black_text));
                } else { //黄底+白字
                    markerActionTxt.setBackgroundResource(R.drawable.cmap_marker_action_yellow_bg);
                    markerActionTxt.setTextColor(parentView.getResources().getColor(R.color.marker_action_white_text));
                }
                markerActionTxt.setText(model.mActionBtnTitle);
                if (hitTitleTextViewFlag && !hitSubTitleTextViewFlag && !hitTagFlag
                        && TextUtils.isEmpty(model.mExtraInfo)) {
                    FrameLayout fl_card_parent = parentView.findViewById(R.id.fl_card_container);
                    //按钮文案单行显示
                    onlysingleLine =
                            titleTextWidth <= 2 * MAX_WIDTH - ResoucesUtils.getPixelFromDip(FoundationContextHolder.context,65);
                    if (onlysingleLine) {
                        ViewGroup.LayoutParams layoutParams = fl_card_parent.getLayoutParams();
                        layoutParams.height = ResoucesUtils.getPixelFromDip(FoundationContextHolder.context,96);
                        markerActionTxt2.setVisibility(View.VISIBLE);
                        if (model.mActionBtnBgColor == CtripMapMarkerModel.MarkerActionType.GREY) { //白底+黑字
                            markerActionTxt2.setBackgroundResource(R.drawable.cmap_marker_action_white_bg);
                            markerActionTxt2.setTextColor(parentView.getResources().getColor(R.color.marker_action_black_text));
                        } else { //黄底+白字
                            markerActionTxt2.setBackgroundResource(R.drawable.cmap_marker_action_yellow_bg);
                            markerActionTxt2.setTextColor(parentView.getResources().getColor(R.color.marker_action_white_text));
                        }
                        markerActionTxt2.setText(model.mActionBtnTitle);
                        actionBtnZone.setVisibility(View.GONE);
                    }
                }
                if (!onlysingleLine) {
                    FrameLayout fl_card_parent = parentView.findViewById(R.id.fl_card_container);
                    // Otherwise the container goes back to wrap_content, which undoes any fixed
                    // height set on an earlier bind of the same views.
                    fl_card_parent.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    markerActionTxt2.setVisibility(View.GONE);
                    actionBtnZone.setVisibility(View.VISIBLE);
                }

                hitTagFlag = true;
            } else {
                actionBtnZone.setVisibility(View.GONE);
            }

            // With a button, the price moves from the tag row to the second price view, so all of
            // the row's price slots are cleared here.
            if (hasActionButton) {//有按钮时样式的调整
                fill_text.setVisibility(View.GONE);
                markerPriceTextView.setVisibility(View.GONE);
                markerPriceTextView3.setVisibility(View.GONE);
                if (tagIncrement <= 0) {
                    rl_tags_parent.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(model.mPrice)) {
                    markerPriceTextView2.setVisibility(View.VISIBLE);
                    parseHighlightText(markerPriceTextView2, model.mPrice, defaultStyle);

                    hitTagFlag = true;
                    hitAllNoneFlag = false;
                } else {
                    markerPriceTextView2.setVisibility(View.GONE);
                }
            } else {
                markerPriceTextView2.setVisibility(View.GONE);
                if (tagIncrement <= 0 && TextUtils.isEmpty(model.mPrice)) {
                    rl_tags_parent.setVisibility(View.GONE);
                }
            }

            //距离与状态信息
            if (!TextUtils.isEmpty(model.mExtraInfo)) {
                hitTagFlag = true;
                hitAllNoneFlag = false;

                if (hasActionButton) {
                    markerExtraTxt.setVisibility(View.GONE);
                    markerExtraTxt2.setVisibility(View.VISIBLE);
                    parseHighlightText(markerExtraTxt2, model.mExtraInfo, defaultStyle);
                } else {
                    markerExtraTxt.setVisibility(View.VISIBLE);
                    markerExtraTxt2.setVisibility(View.GONE);
                    parseHighlightText(markerExtraTxt, model.mExtraInfo, defaultStyle);
                }

                //左下角动态info,放置1/2行
                View realInfoTxt = markerExtraTxt.getVisibility() == View.VISIBLE ? markerExtraTxt : markerExtraTxt2;
                // The anchor follows whichever info view was made visible just above.
                int txtRuleAnchorId = markerExtraTxt.getVisibility() == View.VISIBLE ? markerExtraTxt.getId() : markerExtraTxt2.getId();
                int titleRuleAnchorId = markerSubTitleTextView.getVisibility() == View.VISIBLE ?
                        markerSubTitleTextView.getId() : markerTitleTextView.getId();

                RelativeLayout.LayoutParams textRuleParams;
                if (markerPriceTextView2.getVisibility() == View.VISIBLE) {
                    int referView = tagIncrement > 0 ? rl_tags_parent.getId() : titleRuleAnchorId;
                    //price内置在信息1
                    textRuleParams = (RelativeLayout.LayoutParams) markerPriceTextView2.getLayoutParams();
                    textRuleParams.addRule(RelativeLayout.BELOW, referView);
                    markerPriceTextView2.setLayoutParams(textRuleParams);

                    //物理距离在价格下边
                    textRuleParams = (RelativeLayout.LayoutParams) realInfoTxt.getLayoutParams();
                    textRuleParams.addRule(RelativeLayout.BELOW, markerPriceTextView2.getId());
                    realInfoTxt.setLayoutParams(textRuleParams);

                } else {
                    //右下角action和可能有的price+info的集合显示在横线的上面一行
                    int referView = tagIncrement > 0 ? rl_tags_parent.getId() : titleRuleAnchorId;
                    //物理距离信息在副标题或者标签下面
                    textRuleParams = (RelativeLayout.LayoutParams) realInfoTxt.getLayoutParams();
                    textRuleParams.addRule(RelativeLayout.BELOW, referView);
                    textRuleParams.setMargins(0, ResoucesUtils.getPixelFromDip(2), 0, 0);
                    realInfoTxt.setLayoutParams(textRuleParams);
                }
                if (actionBtnZone.getVisibility() == View.VISIBLE) {
                    //action按钮显示在title/副标题和状态信息的同一行
                    textRuleParams = (RelativeLayout.LayoutParams) actionBtnZone.getLayoutParams();
                    textRuleParams.removeRule(RelativeLayout.BELOW);
                    // A missing subtitle, or one of 17 or more characters, aligns the button with
                    // the bottom of the info text. A shorter subtitle places the button below the
                    // title or subtitle.
                    if (StringUtil.emptyOrNull(model.mSubTitle) || model.mSubTitle.length() >= 17) {
                        textRuleParams.addRule(RelativeLayout.ALIGN_BOTTOM, txtRuleAnchorId);
                    } else {
                        textRuleParams.addRule(RelativeLayout.BELOW, titleRuleAnchorId);
                    }
                    textRuleParams.setMargins(0, ResoucesUtils.getPixelFromDip(2), 0, 0);
                    actionBtnZone.setLayoutParams(textRuleParams);
                }
            } else {
                markerExtraTxt.setVisibility(View.GONE);
                markerExtraTxt2.setVisibility(View.GONE);
            }

            // With no title, subtitle, tags, price or info, the action zone gets a fixed 160dp
            // width so it still has a usable touch area.
            if (hitAllNoneFlag) {
                // 标题和副标题都没显示的情况，action的热区要重设
                RelativeLayout.LayoutParams layoutParams
                        = new RelativeLayout.LayoutParams(ResoucesUtils.getPixelFromDip(160), LayoutParams.WRAP_CONTENT);
                actionBtnZone.setLayoutParams(layoutParams);
            }
        }


        // A card that shows only a title gets a fixed 60dp height when there is no button, and the
        // title's width is capped at 240dp.
        if (hitTitleTextViewFlag && !hitSubTitleTextViewFlag && !hitTagFlag) {
            if (!hasActionButton) {
                FrameLayout card_bg = findViewById(R.id.fl_card_container);
                if (card_bg != null) {
                    card_bg.getLayoutParams().height = ResoucesUtils.getPixelFromDip(60);
                }
            }
            markerTitleTextView.setMaxWidth(ResoucesUtils.getPixelFromDip(240));
        }

        //银标最大宽度
        if (top_tag_tv != null && top_tag_tv.getVisibility() == View.VISIBLE) {
            Paint tagPaint = new Paint();
            tagPaint.setTextSize(top_tag_tv.getTextSize());
            int tagWidth = Math.round(getTextWidth(tagPaint, top_tag_tv.getText()));
            tagWidth += ResoucesUtils.getPixelFromDip(4) * 2;
            FrameLayout fl_card_parent = findViewById(R.id.fl_card_container);
            //卡片内容宽度
            int cardWidth = obtainLayoutWidthAndHeight(fl_card_parent)[0] - ResoucesUtils.getPixelFromDip(25);
            if (cardWidth <= tagWidth) {//最大宽度限制：卡片内容宽度
                top_tag_tv.setWidth(cardWidth);
            }
        }
    }

    /**
     * 计算一个View的宽高
     *
     * @param view
     * @return - [0]: view宽度
     * - [1]: view高度
     */
    private int[] obtainLayoutWidthAndHeight(View view) {
        // UNSPECIFIED specs give the natural size of the content, whatever the parent's
        // constraints are.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();

        return new int[]{viewWidth, viewHeight};
    }

    /**
     * Each glyph width is rounded up before summing, so the result is never below the unrounded
     * total. Empty or null text gives 0.
     */
    public static int getTextWidth(Paint paint, CharSequence text) {
        int iRet = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text.toString(), widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * Supports either "<highlight>" pairs or "<color:#xxxxxx>…</color>" pairs in one string, not
     * both. A string with no tags but a "¥" gets only the currency sign shrunk.
     */
    private void parseHighlightText(final TextView textView, String text, boolean defaultStyle) {

        if (textView != null && text != null) {

            if (!TextUtils.isEmpty(text)) {
                if (text.contains("<highlight>") && text.contains("</highlight>")) {
                    String sourceStr = text.replaceAll("<highlight>", "").replace("</highlight>", "");
                    SpannableString spannableString = new SpannableString(sourceStr);
                    if (defaultStyle) { //默认样式需要高亮
                        //按<highlight>拆分
                        String[] strArr = text.split("<highlight>");
                        // Running offset into sourceStr. For "a<highlight>12</highlight>b" the
                        // pieces are "a" and "12</highlight>b": the first moves the offset to 1,
                        // the second highlights [1, 3) and then moves it to 4.
                        int mTotalIndex = 0;

                        if (strArr.length > 0) {
                            for (int i = 0; i < strArr.length; i++) {
                                //获取</highlight> 位置
                                if (strArr[i] == null) {
                                    strArr[i] = "";
                                }

                                if (strArr[i].contains("</highlight>")) {
                                    int highlengtgIndex = strArr[i].indexOf("</highlight>");
                                    ForegroundColorSpan span = new ForegroundColorSpan(mHighLightColor);
                                    // The highlight starts at the current offset and ends where
                                    // "</highlight>" sits inside the piece, so only text between
                                    // the tags is colored and enlarged.
                                    spannableString.setSpan(span, mTotalIndex, highlengtgIndex + mTotalIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(new RelativeSizeSpan(1.28f), mTotalIndex, highlengtgIndex + mTotalIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    String highlightText = strArr[i].replaceAll("</highlight>", "");
                                    mTotalIndex += highlightText.length();
                                } else {
                                    mTotalIndex += strArr[i].length();
                                }
                            }
                        }
                    }


                    // Only the first "¥" is shrunk. Its position is looked up in the stripped
                    // string, so it matches the span indices used above.
                    if (sourceStr.contains("¥")) {
                        spannableString.setSpan(new RelativeSizeSpan(0.78f), sourceStr.indexOf("¥"), sourceStr.indexOf("¥") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(spannableString);
                } else if (text.contains("<color:") && text.contains("</color>")) {
                    String sourceStr = text.replaceAll("</color>", "");
                    // Each piece split on "</color>" holds at most one "<color:...>" opener, and
                    // the colored text runs from that opener to the end of the piece.
                    String[] strArr = text.split("</color>");
                    List<colorTextModel> colorTextModelList = new ArrayList<>();
                    // The offset is worked out by hand from the piece lengths, because searching
                    // the already stripped string would give positions that no longer line up.
                    int mTotalIndex = 0; //总索引点儿   //不能应用spanned.indexof 会抛越界
                    if (strArr.length > 0) {
                        for (int i = 0, len = strArr.length; i < len; i++) {
                            String subStr = strArr[i];
                            if (subStr.contains("<color:")) {
                                //<color: 的起始位置
                                int subStartIndex = subStr.indexOf("<color:") + mTotalIndex; //截取的开始索引
                                //获取真实的整石截取字符串
                                subStr = subStr.substring(subStr.indexOf("<color:"));
                                //<color:#11 >\n5根
                                String currentColorStr = subStr.substring(7, subStr.indexOf(">"));
                                //实际要替换的字符
                                String currentColorStrTemp = "<color:" + currentColorStr + ">";

                                //移除已经处理完毕的
                                sourceStr = sourceStr.replace(currentColorStrTemp, "");

                                //获取截取总索引点儿 + 当前item的长度
                                int subCurrentStrIndex = subStr.length() + subStartIndex - currentColorStrTemp.length();
                                int color = Color.parseColor(currentColorStr);

                                colorTextModel _colorTextModel = new colorTextModel(subStartIndex, subCurrentStrIndex, color);

                                colorTextModelList.add(_colorTextModel);

                                // Text that follows a piece's opening tag is not added to the
                                // offset, so any plain text before the next "<color:" is counted
                                // only when that next piece's start is computed.
                                mTotalIndex = subCurrentStrIndex;
                            }
                        }
                    }

                    SpannableString ss = new SpannableString(sourceStr);

                    if (colorTextModelList.size() > 0) {
                        for (colorTextModel model : colorTextModelList) {
                            ss.setSpan(new ForegroundColorSpan(model.colorValue), model.paintStartIndex, model.paintEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }

                    textView.setText(ss);
                } else if (text.contains("¥")) {
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.83f);
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(sizeSpan, text.indexOf("¥"), text.indexOf("¥") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.setText(ss);
                } else {
                    textView.setText(text);
                }
            } else {
                textView.setText(text);
            }

        }
    }

    private void bindOnlineImageView(ImageView imageView, String path) {
        if (imageView == null) {
            return;
        }
        if (!TextUtils.isEmpty(path) && (path.startsWith("http") || path.startsWith("file") || path.startsWith("drawable"))) {
            if (path.startsWith("drawable")) {
                imageView.setImageResource(Integer.parseInt(path.replace("drawable://", "").trim()));
            } else {
                // The bitmap is loaded synchronously on the calling thread, and the image stays
                // unchanged if loading returns null.
                Bitmap bmp = BaseImageLoaderProxy.getInstance().loadBitmapSync(path);
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                }
            }

        } else {
            try {
                imageView.setImageResource(getDrawableResourceByName(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setLayoutBackgroundWithUrl(ViewGroup viewGroup, String path) {
        if (viewGroup == null) {
            return;
        }
        if (!TextUtils.isEmpty(path) && (path.startsWith("http") || path.startsWith("file") || path.startsWith("drawable"))) {
            if (path.startsWith("drawable")) {
                viewGroup.setBackgroundResource(Integer.parseInt(path.replace("drawable://", "").trim()));
            } else {
                Bitmap bmp = BaseImageLoaderProxy.getInstance().loadBitmapSync(path);
                if (bmp != null) {
                    BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bmp);
                    viewGroup.setBackground(drawable);
                }
            }

        } else {
            try {
                viewGroup.setBackgroundResource(getDrawableResourceByName(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A bitmap that was already loaded is used first, so no loading happens. The path is used only
     * when the bitmap is null.
     */
    private void bindOnlineImageView(ImageView imageView, String path, Bitmap bmp) {
        if (bmp == null) {
            bindOnlineImageView(imageView, path);
        } else {
            try {
                if (imageView != null) {
                    imageView.setImageBitmap(bmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A custom contentView replaces the generated one-line text view completely, so the card type
     * styling is not applied in that case.
     */
    private void createOneLineMarkerView(@NonNull Context context, @NonNull CtripMapMarkerModel model, View contentView) {
        TextView mOnelineMarkerView = new TextView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mOnelineMarkerView.setLayoutParams(lp);
        mOnelineMarkerView.setGravity(Gravity.CENTER);
        String title = model.mTitle;
        if (!TextUtils.isEmpty(title)) {
            mOnelineMarkerView.setText(title);
        }
        if (model.mCardType == CtripMapMarkerModel.MarkerCardType.BLUE_ONE_LINE) {
            // 蓝底1行全景气泡
            mOnelineMarkerView.setTextColor(Color.parseColor("#ffffff"));
            mOnelineMarkerView.setBackgroundResource(R.drawable.map_marker_blue_card_bg);
        } else if (model.mCardType == CtripMapMarkerModel.MarkerCardType.NORMAL_ONE_LINE) {
            // 白底1行全景气泡
            mOnelineMarkerView.setTextColor(Color.parseColor("#2681ff"));
            mOnelineMarkerView.setBackgroundResource(R.drawable.map_marker_white_card_bg_new);
        } else if (model.mCardType == CtripMapMarkerModel.MarkerCardType.GRAY_ONE_LINE) {
            // 灰底1行全景气泡
            mOnelineMarkerView.setTextColor(Color.parseColor("#ffffff"));
            mOnelineMarkerView.setBackgroundResource(R.drawable.map_marker_gray_card_bg);
        }
        mOnelineMarkerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_marker_oneline_text));
        // The bottom padding is larger than the top, which leaves room for the pointer area of the
        // bubble background.
        mOnelineMarkerView.setPadding(ResoucesUtils.getPixelFromDip(16), ResoucesUtils.getPixelFromDip(8), ResoucesUtils.getPixelFromDip(16), ResoucesUtils.getPixelFromDip(18));
        if (contentView != null) {
            addView(contentView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            addView(mOnelineMarkerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
