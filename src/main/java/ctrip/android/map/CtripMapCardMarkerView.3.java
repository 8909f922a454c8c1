package ctrip.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.util.SimpleBitmapMemoryCacheUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

/**
 * Partial view of a map marker card; each create method inflates or adds its content into this
 * FrameLayout, so it is meant to run once per instance.
 */
public class CtripMapCardMarkerView extends FrameLayout {

    private void createAggSpotMarkerView(Context context, CtripMapMarkerModel myModel) {
        int layoutId = R.layout.cmap_travel_agg_spot_card;
        View customMarker = View.inflate(context, layoutId, this);
        if(customMarker == null){
            return;
        }

        RelativeLayout viewGroup = (RelativeLayout) customMarker.findViewById(R.id.rl_agg_bg);
        TextView title = (TextView) customMarker.findViewById(R.id.tv_title);
        LinearLayout iconRootLayout = (LinearLayout) customMarker.findViewById(R.id.ll_agg_spot_root);
        TextView magnifyText = (TextView)customMarker.findViewById(R.id.tv_magnify);
        ImageView magnifyImage = (ImageView) customMarker.findViewById(R.id.iv_magnify);
        LinearLayout iconRootLayoutLeft = (LinearLayout) customMarker.findViewById(R.id.ll_agg_spot_root_left);
        TextView magnifyTextLeft = (TextView)customMarker.findViewById(R.id.tv_magnify_left);
        ImageView magnifyImageLeft = (ImageView) customMarker.findViewById(R.id.iv_magnify_left);

        boolean isSelected = myModel.isSelected;
        CtripMapMarkerModel.DotDirection dotDirection = myModel.dotDirection;

        // Gravity and size are written into these params across both branches and applied once via
        // setLayoutParams further down.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)viewGroup.getLayoutParams();

        //选中：外围带圆角背景+箭头；未选中：外围不带圆角背景+箭头/无箭头
        //选中状态
        if(isSelected){
            // LEFT uses the mirrored left-side layout and pins the icon box to the right; any
            // other direction uses the default layout pinned left.
            if(dotDirection == CtripMapMarkerModel.DotDirection.LEFT){
                iconRootLayoutLeft.setVisibility(View.VISIBLE);
                iconRootLayout.setVisibility(View.GONE);
                // Ordered points show tag1 on a blue background instead of the magnify label and
                // icon; the wider padding on the icon side leaves room for the icon box.
                if (myModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_ORDERED_POINT) {
                    iconRootLayoutLeft.setBackgroundResource(R.drawable.cmap_marker_blue_round);
                    magnifyTextLeft.setTextColor(Color.parseColor("#ffffff"));
                    magnifyTextLeft.setPadding(DeviceUtil.getPixelFromDip(10f), 0, DeviceUtil.getPixelFromDip(34f), 0);
                    magnifyTextLeft.setText(myModel.tag1);
                    magnifyImageLeft.setVisibility(View.GONE);
                } else {
                    magnifyTextLeft.setPadding(0, 0, DeviceUtil.getPixelFromDip(40f), 0);
                    magnifyImageLeft.setVisibility(View.VISIBLE);
                    magnifyTextLeft.setText("放大查看");
                    magnifyTextLeft.setTextColor(Color.parseColor("#555555"));
                    iconRootLayoutLeft.setBackgroundResource(R.drawable.cmap_marker_white_round);
                }
                magnifyTextLeft.setVisibility(View.VISIBLE);
                layoutParams.gravity = Gravity.RIGHT;
            }else{
                iconRootLayout.setVisibility(View.VISIBLE);
                if (myModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_ORDERED_POINT) {
                    iconRootLayout.setBackgroundResource(R.drawable.cmap_marker_blue_round);
                    magnifyText.setTextColor(Color.parseColor("#ffffff"));
                    magnifyText.setPadding(DeviceUtil.getPixelFromDip(34f), 0, DeviceUtil.getPixelFromDip(10f), 0);
                    magnifyText.setText(myModel.tag1);
                    magnifyImage.setVisibility(View.GONE);
                } else {
                    magnifyText.setPadding(DeviceUtil.getPixelFromDip(40f), 0, 0, 0);
                    magnifyText.setText("放大查看");
                    magnifyText.setTextColor(Color.parseColor("#555555"));
                    iconRootLayout.setBackgroundResource(R.drawable.cmap_marker_white_round);
                    magnifyImage.setVisibility(View.VISIBLE);
                }
                iconRootLayoutLeft.setVisibility(View.GONE);
                magnifyText.setVisibility(View.VISIBLE);
                layoutParams.gravity = Gravity.LEFT;
            }

            title.setTextSize(16f);
            title.setPadding(0, 0, 0, ResoucesUtils.getPixelFromDip(10f));
        }else{
            // Unselected shows no rounded background and no magnify row, and uses the model's own
            // title size instead of the fixed 16.
            iconRootLayout.setBackground(null);
            iconRootLayoutLeft.setBackground(null);
            iconRootLayout.setVisibility(View.GONE);
            iconRootLayoutLeft.setVisibility(View.GONE);
            magnifyText.setVisibility(View.GONE);
            magnifyImage.setVisibility(View.GONE);
            magnifyImageLeft.setVisibility(View.GONE);
            magnifyImageLeft.setVisibility(View.GONE);
            title.setTextSize(myModel.titleFontSize);
            title.setPadding(0, 0, 0, 0);
        }

        //赋值内容
        title.setText(myModel.mCustomIconTitle);
        // Ordered points carry their text in the magnify label, so the title is hidden for them in
        // both states.
        if (myModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_ORDERED_POINT) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }

        //占百度角标位置
        layoutParams.width = DeviceUtil.getPixelFromDip(50);
        layoutParams.height = DeviceUtil.getPixelFromDip(50);

        Bitmap icBitmap = null;
        Bitmap icSelectedBitmap = null;

        if (!myModel.isSelected) { //未选中
            //先处理图片

            Boolean isCustomSet = false;
            // -1.0f in either dimension means no custom size; both width and height must be given
            // to override the 50dp default.
            if (myModel.customMarkerWidth != -1.0f && myModel.customMarkerHeight != -1.0f){
                isCustomSet = true;
            }

            //未选中取缓存
            icBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(myModel.mIconName);
            if (icBitmap == null) {
                icBitmap = loadOriginBitmapByFileName(myModel.mIconName);
            }

            if (isCustomSet){
                //有传进来的宽高，就用传进来的宽高来处理bitmap
                layoutParams.width = DeviceUtil.getPixelFromDip(myModel.customMarkerWidth);
                layoutParams.height = DeviceUtil.getPixelFromDip(myModel.customMarkerHeight);
            }

            if (icBitmap != null) {
                //缓存一下读好的原始图片
                SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(myModel.mIconName, icBitmap);
            } else {
                //用默认图兜底
                icBitmap = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
            }
        } else { //选中
            //先处理图片

            Boolean isCustomSet = false;
            // Same rule as the unselected case, applied to the selected-size fields.
            if (myModel.customMarkerWidthSelected != -1.0f && myModel.customMarkerHeightSelected != -1.0f){
                isCustomSet = true;
            }

            //选中取缓存
            icSelectedBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(myModel.mIconSelectedName);
            if (icSelectedBitmap == null) {
                icSelectedBitmap = loadOriginBitmapByFileName(myModel.mIconSelectedName);
            }
            if (isCustomSet){
                //有传进来的宽高，就用传进来的宽高来处理bitmap
                layoutParams.width = DeviceUtil.getPixelFromDip(myModel.customMarkerWidthSelected);
                layoutParams.height = DeviceUtil.getPixelFromDip(myModel.customMarkerHeightSelected);
            }
            if (icSelectedBitmap != null) {
                //缓存一下读好的原始图片 从文件取原始图片
                SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(myModel.mIconSelectedName, icSelectedBitmap);
            } else {
                //用默认图兜底 读默认的原始图片
                icSelectedBitmap = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
            }
        }

        viewGroup.setLayoutParams(layoutParams);
        // Only the bitmap for the current selection state is set, so the other variable may stay
        // null without harm.
        Drawable drawable = new BitmapDrawable(myModel.isSelected ? icSelectedBitmap : icBitmap); //使用缓存的bitmap
        viewGroup.setBackground(drawable);

        // Both bitmaps are passed on every call; one of them is always null here, since only the
        // branch for the current selection state loads a bitmap.
        releaseBitmap(myModel.mIconName, icBitmap);
        releaseBitmap(myModel.mIconSelectedName, icSelectedBitmap);
    }

    private void createTravelPriceSpotMarkerView(Context context, CtripMapMarkerModel myModel) {
        int layoutId = R.layout.cmap_travel_price_spot_card;
        View customMarker = View.inflate(context, layoutId, this);
        if (customMarker == null) {
            return;
        }
        CMapStrokeTextView icon = (CMapStrokeTextView) customMarker.findViewById(R.id.icon_iv);
        LinearLayout priceContainer  = (LinearLayout) customMarker.findViewById(R.id.price_container);

        // The plain icon is shown only when an icon name exists and the marker is unselected;
        // otherwise the price card is built.
        if (!TextUtils.isEmpty(myModel.mIconName) && !myModel.isSelected) {
            icon.setVisibility(View.VISIBLE);
            priceContainer.setVisibility(View.GONE);
            Bitmap icBitmap  = null;
            icBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(myModel.mIconName);
            if (icBitmap == null) {
                icBitmap = loadOriginBitmapByFileName(myModel.mIconName);
            }
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            // A flag of -1 shrinks the icon to 1dp so that it is in effect invisible while still
            // taking part in layout.
            if (myModel.flag == -1) {
                layoutParams.width = DeviceUtil.getPixelFromDip(1);
                layoutParams.height = DeviceUtil.getPixelFromDip(1);
            } else {
                layoutParams.width = DeviceUtil.getPixelFromDip(29);
                layoutParams.height = DeviceUtil.getPixelFromDip(29);
            }


            if (icBitmap != null) {
                //缓存一下读好的原始图片
                SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(myModel.mIconName, icBitmap);
            } else {
                //用默认图兜底
                icBitmap = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
            }
            icon.setLayoutParams(layoutParams);
            Drawable drawable = new BitmapDrawable(icBitmap); //使用缓存的bitmap
            icon.setBackground(drawable);
            releaseBitmap(myModel.mIconName ,icBitmap);
        } else {
            priceContainer.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            String string1 = myModel.mSubTitle == null ? "" : myModel.mSubTitle;
            String string2 = myModel.mSubTitle2 == null ? "" : myModel.mSubTitle2;
            boolean isHot = myModel.isHot;
            boolean isSelected = myModel.isSelected;
            Boolean isTitleBold = myModel.isTitleBold;
            String mTag = myModel.mTag;

            RelativeLayout source = (RelativeLayout) customMarker.findViewById(R.id.travel_spot_price_card);
            TextView left = (TextView) customMarker.findViewById(R.id.travel_title_left);
            TextView middle = (TextView) customMarker.findViewById(R.id.travel_title_middle);
            ImageView iconHot = (ImageView) customMarker.findViewById(R.id.iv_label_icon);
            ImageView iconTag = (ImageView) customMarker.findViewById(R.id.iv_label_tag_icon);
            // A FILL_AND_STROKE paint with width 1 makes the text look bolder without changing the
            // typeface.
            if (isTitleBold){
                TextPaint textPaint = middle.getPaint();
                textPaint.setStrokeWidth(1.0F);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
            if (isTitleBold){
                TextPaint textPaint = left.getPaint();
                textPaint.setStrokeWidth(1.0F);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
            LinearLayout titleLayout = (LinearLayout) customMarker.findViewById(R.id.ll_horizontal_layout);
            // Empty subtitles are skipped, so the text already in the layout stays in place.
            if (!TextUtils.isEmpty(string1)) {
                left.setText(string1);
            }

            if (!TextUtils.isEmpty(string2)) {
                middle.setText(string2);
            }
            // Title margins in dp; each defaults to 0 when a hot or tag icon takes that side, and
            // to 6 or 8 (depending on disableStroke) when that side has no icon.
            int leftMargin = 0;
            int rightMargin = 0;
            float textSize = 12f;
            int textColor = Color.parseColor("#FFFFFF");


            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            if (isHot) {
                iconHot.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutHotParams = iconHot.getLayoutParams();
                if (isSelected) {
                    layoutHotParams.width = DeviceUtil.getPixelFromDip(22);
                    layoutHotParams.height = DeviceUtil.getPixelFromDip(22);
                } else {
                    layoutHotParams.width = DeviceUtil.getPixelFromDip(18);
                    layoutHotParams.height = DeviceUtil.getPixelFromDip(18);
                }
                if (myModel.disableStroke){
                    iconHot.setPadding(DeviceUtil.getPixelFromDip(1), DeviceUtil.getPixelFromDip(1), 0, DeviceUtil.getPixelFromDip(1));
                }
                iconHot.setLayoutParams(layoutHotParams);
            } else {
                leftMargin = myModel.disableStroke ?  6:8;
                iconHot.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mTag)) {
                iconTag.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutTagParams = iconTag.getLayoutParams();
                if (isSelected) {
                    layoutTagParams.width = DeviceUtil.getPixelFromDip(18);
                    layoutTagParams.height = DeviceUtil.getPixelFromDip(18);
                } else {
                    layoutTagParams.width = DeviceUtil.getPixelFromDip(15);
                    layoutTagParams.height = DeviceUtil.getPixelFromDip(15);
                }
                iconTag.setLayoutParams(layoutTagParams);
            } else {
                rightMargin = myModel.disableStroke ?  6:8;
                iconTag.setVisibility(View.GONE);
            }

            // The blue aggregate background has no side margins. Only the selected PRICE_SELECT
            // case below sets them again.
            if (myModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL_PRICE_BLUE_AGG_BG) {
                leftMargin = 0;
                rightMargin = 0;
            }

            // The color type picks the background, text color, size and icon images. Unknown types
            // get the generic card background with 12sp dark text.
            if (myModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.PRICE_UNSELECT) {
                textColor = Color.parseColor("#0066f6");
                if (myModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL_PRICE_BLUE_AGG_BG) {
                    Drawable hotel_bg = FoundationContextHolder.getContext().getDrawable(R.drawable.cmap_travel_hot_spot_price_blue_agg);
                    source.setBackground(hotel_bg);
                    textColor = Color.parseColor("#FFFFFF");
                } else if (myModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL_PRICE_BLUE_BG) {
                    if (myModel.isLiked) {
                        Drawable boder_bg = FoundationContextHolder.getContext().getDrawable(R.drawable.cmap_travel_hot_spot_read_1);
                        source.setBackground(boder_bg);
                    } else {
                        Drawable boder_bg = FoundationContextHolder.getContext().getDrawable(R.drawable.cmap_travel_hot_spot_price_blue);
                        source.setBackground(boder_bg);
                    }
                    textColor = Color.parseColor("#FFFFFF");
                } else {
                    if (myModel.isLiked) {
                        Drawable boder_bg = FoundationContextHolder.getContext().getDrawable(R.drawable.cmap_travel_hot_spot_read);
                        source.setBackground(boder_bg);
                    } else {
                        Drawable boder_bg = FoundationContextHolder.getContext().getDrawable(R.drawable.cmap_travel_hot_spot_price);
                        source.setBackground(boder_bg);
                    }
                }
                if (isHot) {
                    if (myModel.disableStroke){
                        // The three-argument form is used for the disableStroke variants; its last
                        // argument is false only here and in the other disableStroke branches.
                        setImageTravelMap(iconHot, "TravelMap_Hotel_Rank_1@3x.png", false);
                    } else {
                        setImageTravelMap(iconHot, "TravelMap_Hotel_Rank@3x.png");
                    }

                }
                if (!TextUtils.isEmpty(mTag)) {
                    setImageTravelMap(iconTag, mTag);
                }
            } else if (myModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.PRICE_SELECT) {
                if (myModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL_PRICE_BLUE_AGG_BG) {
                    if (myModel.isSelected) {
                        textColor = Color.parseColor("#0066f6");

                        leftMargin =  myModel.disableStroke ?  6:8;
                        rightMargin =  myModel.disableStroke ?  6:8;

                        Drawable boder_bg = FoundationContextHolder.getContext().getDrawable(R.drawable.cmap_travel_hot_spot_price_blue_select);
                        source.setBackground(boder_bg);
                        textSize = 16f;
                    } else {
                        textColor = Color.parseColor("#FFFFFF");
                        Drawable boder_bg = FoundationContextHolder.getContext().getDrawable(R.drawable.cmap_travel_hot_spot_price_blue_agg);
                        source.setBackground(boder_bg);
                    }

                } else if (myModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL_PRICE_BLUE_BG) {
                    textColor = Color.parseColor("#0066f6");
                    Drawable boder_bg = FoundationContextHolder.getContext().getDrawable(R.drawable.cmap_travel_hot_spot_price_blue_select);
                    source.setBackground(boder_bg);
                    textSize = 16f;
                } else {
                    textColor = Color.parseColor("#FFFFFF");
                    source.setBackgroundResource(R.drawable.cmap_travel_hot_spot_price_select);
                    textSize = 15f;
                }
                if (isHot) {
                    if (myModel.disableStroke){
                        setImageTravelMap(iconHot, "TravelMap_Hotel_Rank_1_Select@3x.png", false);
                    } else {
                        setImageTravelMap(iconHot, "TravelMap_Hotel_Rank@3x.png");
                    }
                }
                if (!TextUtils.isEmpty(mTag)) {
                    setImageTravelMap(iconTag, mTag);
                }
            } else if (myModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.FULL_ROOM_UNSELECT) {
                textColor = Color.parseColor("#AAAAAA");
                // With disableStroke, the full-room card uses its own background and white text,
                // overriding the grey color set just above.
                if (myModel.disableStroke){
                    textColor = Color.parseColor("#FFFFFF");
                    source.setBackgroundResource(R.drawable.cmap_travel_hot_spot_fullroom_1);
                } else if (myModel.isLiked) {
                    source.setBackgroundResource(R.drawable.cmap_travel_hot_spot_full_read);
                } else {
                    source.setBackgroundResource(R.drawable.cmap_travel_hot_spot_fullroom);
                }
                if (isHot) {
                    if (myModel.disableStroke){
                        setImageTravelMap(iconHot, "TravelMap_Hotel_Rank_1@3x.png", false);
                    } else {
                        setImageTravelMap(iconHot, "TravelMap_Hotel_Fullroom_Rank@3x.png");
                    }
                }
            } else if (myModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.FULL_ROOM_SELECT) {
                textColor = Color.parseColor("#FFFFFF");

                if (myModel.disableStroke){
                    Drawable boder_bg = FoundationContextHolder.getContext().getDrawable(R.drawable.cmap_travel_hot_spot_fullroom_select_1);
                    source.setBackground(boder_bg);
                } else {
                    Drawable boder_bg = FoundationContextHolder.getContext().getDrawable(R.drawable.cmap_travel_hot_spot_fullroom_select);
                    source.setBackground(boder_bg);
                }

                textSize = 14f;
                if (isHot) {
                    if (myModel.disableStroke){
                        setImageTravelMap(iconHot, "TravelMap_Hotel_Rank_1_Select@3x.png", false);
                    } else {
                        setImageTravelMap(iconHot, "TravelMap_Hotel_Fullroom_Rank@3x.png");
                    }
                }
            } else {
                source.setBackgroundResource(R.drawable.cmap_travel_hot_spot_card_bg);

                textColor = context.getResources().getColor(R.color.color_333333);
                textSize = 12f;
            }
            // Margins are converted from dp only here, after every branch has set its values.
            layoutParams.setMargins(DeviceUtil.getPixelFromDip(leftMargin),0, DeviceUtil.getPixelFromDip(rightMargin),0);
            titleLayout.setLayoutParams(layoutParams);
            //赋值标题样式，根据传递参数改变颜色
            left.setTextColor(textColor);
            middle.setTextColor(textColor);
            left.setTextSize(textSize);
            middle.setTextSize(textSize);
        }
    }

    /**
     * Builds the card in code: a vertical card holding a title of at most two lines and a one-line
     * subtitle, both 8dp and at most 102dp wide, with bold tags handled.
     */
    private void createBlackAndBlueMarkerView(Context context, CtripMapMarkerModel myModel) {
        int padding = DeviceUtil.getPixelFromDip(4);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setBackgroundResource(R.drawable.marker_black_and_blue_card_bg);

        TextView title = new TextView(context);
        ViewGroup.LayoutParams titleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(titleParams);
        title.setGravity(Gravity.CENTER);
        title.setMaxWidth(DeviceUtil.getPixelFromDip(102));
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);

        // COMPLEX_UNIT_DIP keeps the 8-unit text size independent of the user's font scale.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        title.setTextColor(context.getResources().getColor(R.color.black2));
        handleBoldText(title, myModel.mTitle);
        linearLayout.addView(title);

        TextView subTitle = new TextView(context);
        ViewGroup.LayoutParams subTitleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTitle.setLayoutParams(subTitleParams);
        // Plain ViewGroup.LayoutParams has no margins, so this check fails and the 3dp top gap is
        // not applied. LinearLayout.addView converts the params later, after this point.
        if (subTitle.getLayoutParams() instanceof MarginLayoutParams){
            ((MarginLayoutParams)subTitle.getLayoutParams()).setMargins(0,DeviceUtil.getPixelFromDip(3),0,0);
            subTitle.requestLayout();
        }

        subTitle.setGravity(Gravity.CENTER);
        subTitle.setMaxWidth(DeviceUtil.getPixelFromDip(102));
        subTitle.setMaxLines(1);
        subTitle.setEllipsize(TextUtils.TruncateAt.END);

        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        subTitle.setTextColor(context.getResources().getColor(R.color.card_blue));
        handleBoldText(subTitle, myModel.mSubTitle);
        linearLayout.addView(subTitle);
        addView(linearLayout);
    }

    /**
     * Renders text marked with <bold>...</bold> as bold spans on the tag-free text. Null view or
     * null text leaves the view untouched; an empty string is set as is.
     */
    private void handleBoldText(TextView title, String str) {
        if (title == null || str == null) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            // Tags are stripped before building the SpannableString so that its length matches the
            // offsets computed in the loop below.
            String temp = str.replaceAll("<bold>", "").replace("</bold>", "");
            SpannableString ss = new SpannableString(temp);
            int startLength = 0;
            int endLength = 0;
            String boldStart = "<bold>";
            String boldEnd = "</bold>";

            // Span offsets are counted on the tag-free text: startLength advances by each piece's
            // length with its closing tag removed. For "a<bold>bc</bold>d" the pieces are "a" and
            // "bc</bold>d", so "bc" gets offsets 1 to 3 of "abcd".
            String[] tempStrArray = str.split(boldStart);
            if (tempStrArray.length > 0) {
                for (int i = 0; i < tempStrArray.length; i++) {
                    if (tempStrArray[i] == null) {
                        tempStrArray[i] = "";
                    }
                    if (tempStrArray[i].contains(boldEnd)) {
                        endLength = tempStrArray[i].indexOf(boldEnd);
                        // endLength is the position of the closing tag inside the current piece,
                        // so the span covers only the text between the opening and closing tags.
                        ss.setSpan(new StyleSpan(Typeface.BOLD), startLength, startLength + endLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        startLength = startLength + tempStrArray[i].replaceAll(boldEnd, "").length();
                    } else {
                        startLength = startLength + tempStrArray[i].length();
                    }
                }
            }
            title.setText(ss);
        } else {
            title.setText(str);
        }
    }

}
