package ctrip.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.markers.CtripMapCardSplitV2ViewAdapter;
import ctrip.android.map.util.CTMarkerUtil;
import ctrip.android.map.util.SimpleBitmapMemoryCacheUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Marker card view that builds its content by inflating one of several card layouts into itself;
 * each create* method attaches its layout to this FrameLayout, so only one should run per
 * instance.
 */
public class CtripMapCardMarkerView extends FrameLayout {

    /**
     * Builds the tag card: an optional top tag or hot icon, then a main title and subtitle whose
     * layout is adjusted when one of them is missing.
     */
    private void createTagCardMarkerView(Context context, CtripMapMarkerModel model) {
        // -1 marks "no matching tag background"; the tag keeps its layout-defined background in
        // that case.
        int bg = -1;
        // The blue layout is used only when the marker is highlighted and isHighlightBlue is set;
        // a highlight without that flag still gets the default layout.
        int layoutId = model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT && model.isHighlightBlue
                ? R.layout.cmap_marker_tag_blue_view : R.layout.cmap_marker_tag_view;
        View rootView = View.inflate(context, layoutId, CtripMapCardMarkerView.this);
        if (rootView == null) return;
        TextView mainTitleView = (TextView) rootView.findViewById(R.id.main_title_tv);
        TextView subTitleView = (TextView) rootView.findViewById(R.id.subTitle_tv);
        TextView leftTagLabel = (TextView) rootView.findViewById(R.id.top_tag_tv);
        ImageView iconImageView = rootView.findViewById(R.id.custom_tag_icon);
        RelativeLayout titleContainer = rootView.findViewById(R.id.title_container);
        boolean isTitleGone = false;
        boolean isSubTitleGone = false;
        // tag1 takes precedence over isHot: when both are set, only the text tag is shown and the
        // hot icon stays hidden.
        if(!StringUtil.isEmpty(model.tag1) ) {
            if (leftTagLabel != null) {
                leftTagLabel.setText(model.tag1);
                leftTagLabel.setVisibility(View.VISIBLE);
                if (!StringUtil.emptyOrNull(model.annTagColor)) {
                    if (model.annTagColor.equalsIgnoreCase("#0086f6")) {
                        bg = R.drawable.map_card_top_tag_bg_blue;
                    } else if (model.annTagColor.equalsIgnoreCase("#FF7700")) {
                        if ("#FFA50A".equalsIgnoreCase(model.annTagToColor)) {
                            bg = R.drawable.map_card_top_tag_bg_gradient;
                        }
                    }
                    // Padding is reset only together with a new background, so a tag with an
                    // unrecognised colour keeps its layout padding.
                    if (-1 != bg) {
                        leftTagLabel.setBackgroundResource(bg);
                        leftTagLabel.setPadding(ResoucesUtils.getPixelFromDip(4), ResoucesUtils.getPixelFromDip(0
                                ), ResoucesUtils.getPixelFromDip(4), ResoucesUtils.getPixelFromDip(0));
                    }
                }
            }
        } else if(model.isHot) {
            // The icon is looked up in the memory cache first and loaded from file only on a miss;
            // the result is put back into the cache before being shown.
            if(!StringUtil.isEmpty(model.mIconName)) {
                iconImageView.setVisibility(VISIBLE);
                Bitmap bitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(model.mIconName);
                if(null == bitmap) {
                    bitmap = loadOriginBitmapByFileName(model.mIconName);
                }
                if(bitmap != null) {
                    SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(model.mIconName, bitmap);
                    iconImageView.setImageBitmap(bitmap);
                }
                releaseBitmap(model.mIconName, bitmap);
            }
        }
        // With neither title nor subtitle the card shows only the tag or icon, and the centering
        // and width adjustments below are skipped.
        if (StringUtil.isEmpty(model.mTitle) && StringUtil.isEmpty(model.mSubTitle)) {
            return;
        } else {
            // the single remaining title line is the one that gets centered
            TextView centerTitleView = mainTitleView;
            if (!StringUtil.isEmpty(model.mTitle)) {
                parseHighlightText(mainTitleView, model.mTitle, true);
            } else {
                mainTitleView.setVisibility(View.GONE);
                centerTitleView = subTitleView;
                // Reached only when mTitle is empty, so mSubTitle is non-empty here by the check
                // above. A subtitle of up to 18 characters fixes the container height at 60dp; a
                // longer one keeps the layout height.
                isSubTitleGone = model.mSubTitle.length() <= 18;
                isTitleGone = true;
            }
            if (!StringUtil.isEmpty(model.mSubTitle)) {
                parseHighlightText(subTitleView, model.mSubTitle, true);
            } else {
                subTitleView.setVisibility(View.GONE);
                // Reached only when mSubTitle is empty, so mTitle is non-empty here. The threshold
                // for the title alone is 17 characters rather than 18.
                isSubTitleGone = model.mTitle.length() <= 17;
                isTitleGone = true;
            }
            // When only one line remains it is moved from start alignment to horizontal centre;
            // centerTitleView points at whichever line is still visible.
            if (isTitleGone) {
                RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) centerTitleView.getLayoutParams();
                tempParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                tempParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                centerTitleView.setLayoutParams(tempParams);
            }
            if (isSubTitleGone) {
                ViewGroup.LayoutParams tParams = titleContainer.getLayoutParams();
                tParams.height = ResoucesUtils.getPixelFromDip(60);
                titleContainer.setLayoutParams(tParams);
            }
            // Keeps a long top tag from overflowing the title area: the tag's text width plus 4dp
            // padding on each side is compared with the container width minus 25dp. For example, a
            // 200px container at density 2 leaves 150px; a 160px tag is then clamped to 150px,
            // while a 120px tag is left unchanged.
            if (null != leftTagLabel && leftTagLabel.getVisibility() == View.VISIBLE) {
                Paint paint = new Paint();
                paint.setTextSize(leftTagLabel.getTextSize());
                int textWidth = Math.round(getTextWidth(paint, leftTagLabel.getText()));
                int tagWidth = textWidth + ResoucesUtils.getPixelFromDip(4) * 2;
                int titleWidth = obtainLayoutWidthAndHeight(titleContainer)[0];
                int i = ResoucesUtils.getPixelFromDip(25);
                titleWidth = titleWidth - i;
                if (titleWidth <= tagWidth) {
                    leftTagLabel.setWidth(titleWidth);
                }
            }
        }
    }

    /**
     * Builds the city heat card: a heat grade over an optional image background, an optional title
     * and highlighted subtitle, and a jump arrow shown only when the action button is clickable.
     */
    private void createCityHeatCardMarkerView(Context context, CtripMapMarkerModel model) {
        View rootView = View.inflate(context, R.layout.cmap_marker_card_city_heat_view, this);
        if(null == rootView) return ;
        TextView scoreTv = rootView.findViewById(R.id.score_tv);
        scoreTv.setText(model.heatGrade);
        if(!StringUtil.emptyOrNull(model.imageUrl)) {
            //bind image
            ViewGroup scoreBg = rootView.findViewById(R.id.score_container);
            // The score background is replaced only when an image URL is given; otherwise the
            // layout default remains.
            setLayoutBackgroundWithUrl(scoreBg, model.imageUrl);
        }

        if(!StringUtil.emptyOrNull(model.mTitle)) {
            TextView cityHeatMainTv = rootView.findViewById(R.id.city_heat_title_tv);
            cityHeatMainTv.setText(model.mTitle);
        }

        if(!StringUtil.emptyOrNull(model.mSubTitle)) {
            TextView citySubHeatTv = rootView.findViewById(R.id.city_heat_subtitle_tv);
            parseHighlightText(citySubHeatTv, model.mSubTitle, true);
        }

        if(model.isActionButtonClickable) {
            ImageView arrowIv = rootView.findViewById(R.id.jump_arrow_iv);
            arrowIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unselected multi-POI markers show a heat card whose background is chosen by heatBgIndex;
     * selected markers use the same selected layout as the single POI heat card.
     */
    private void createMultiPoiHeatCardMarkerView(Context context, CtripMapMarkerModel model) {
        if(!model.isSelected) {
            View rootView = View.inflate(context, R.layout.cmap_marker_card_multi_poi_heat_view, this);
            if (null == rootView) return;
            LinearLayout container = (LinearLayout) rootView.findViewById(R.id.container);
            int heatBgDrawable = -1;
            // Only indices 1 to 10 have backgrounds; any other value leaves the container with its
            // layout background.
            switch (model.heatBgIndex) {
                case 1: {
                    heatBgDrawable = R.drawable.cmap_multi_heat_bg_1;
                    break;
                }
                case 2: {
                    heatBgDrawable = R.drawable.cmap_multi_heat_bg_2;
                    break;
                }
                case 3: {
                    heatBgDrawable = R.drawable.cmap_multi_heat_bg_3;
                    break;
                }
                case 4: {
                    heatBgDrawable = R.drawable.cmap_multi_heat_bg_4;
                    break;
                }
                case 5: {
                    heatBgDrawable = R.drawable.cmap_multi_heat_bg_5;
                    break;
                }
                case 6: {
                    heatBgDrawable = R.drawable.cmap_multi_heat_bg_6;
                    break;
                }
                case 7: {
                    heatBgDrawable = R.drawable.cmap_multi_heat_bg_7;
                    break;
                }
                case 8: {
                    heatBgDrawable = R.drawable.cmap_multi_heat_bg_8;
                    break;
                }
                case 9: {
                    heatBgDrawable = R.drawable.cmap_multi_heat_bg_9;
                    break;
                }
                case 10: {
                    heatBgDrawable = R.drawable.cmap_multi_heat_bg_10;
                    break;
                }
                default: {

                }
            }
            if (-1 != heatBgDrawable) {
                container.setBackgroundResource(heatBgDrawable);
            }
            TextView gradeText = (TextView) rootView.findViewById(R.id.grade_tv);
            gradeText.setText(model.heatGrade);
            // Only the liked state swaps the icon; an unliked marker keeps the layout's default
            // image.
            if (model.isLiked) {
                ImageView likeSelected = (ImageView) rootView.findViewById(R.id.iv_icon);
                likeSelected.setImageResource(R.drawable.poi_heat_favor_default_icon);
            }
        } else {
            View rootView = View.inflate(context, R.layout.cmap_marker_card_poi_heat_selected_view, this);
        }
    }

    /**
     * Same structure as the multi-POI variant but with the single-POI layout and the
     * cmap_heat_bg_* backgrounds, also indexed 1 to 10.
     */
    private void createPoiHeatCardMarkerView(Context context, CtripMapMarkerModel model) {
        if(!model.isSelected) {
            View rootView = View.inflate(context, R.layout.cmap_marker_card_poi_heat_view, this);
            if (null == rootView) return;
            LinearLayout container = (LinearLayout) rootView.findViewById(R.id.container);
            int heatBgDrawable = -1;
            switch (model.heatBgIndex) {
                case 1: {
                    heatBgDrawable = R.drawable.cmap_heat_bg_1;
                    break;
                }
                case 2: {
                    heatBgDrawable = R.drawable.cmap_heat_bg_2;
                    break;
                }
                case 3: {
                    heatBgDrawable = R.drawable.cmap_heat_bg_3;
                    break;
                }
                case 4: {
                    heatBgDrawable = R.drawable.cmap_heat_bg_4;
                    break;
                }
                case 5: {
                    heatBgDrawable = R.drawable.cmap_heat_bg_5;
                    break;
                }
                case 6: {
                    heatBgDrawable = R.drawable.cmap_heat_bg_6;
                    break;
                }
                case 7: {
                    heatBgDrawable = R.drawable.cmap_heat_bg_7;
                    break;
                }
                case 8: {
                    heatBgDrawable = R.drawable.cmap_heat_bg_8;
                    break;
                }
                case 9: {
                    heatBgDrawable = R.drawable.cmap_heat_bg_9;
                    break;
                }
                case 10: {
                    heatBgDrawable = R.drawable.cmap_heat_bg_10;
                    break;
                }
                default: {

                }
            }
            if (-1 != heatBgDrawable) {
                container.setBackgroundResource(heatBgDrawable);
            }
            TextView gradeText = (TextView) rootView.findViewById(R.id.grade_tv);
            gradeText.setText(model.heatGrade);
            if (model.isLiked) {
                ImageView likeSelected = (ImageView) rootView.findViewById(R.id.iv_icon);
                likeSelected.setImageResource(R.drawable.poi_heat_favor_default_icon);
            }

        } else {
            View rootView = View.inflate(context, R.layout.cmap_marker_card_poi_heat_selected_view, this);
        }
    }

    /**
     * Builds the split card: a title chosen between one-line and two-line views by length, and one
     * or two subtitles separated by a divider.
     */
    private void createSplitMarkerView(Context context, CtripMapMarkerModel model) {
        View rootView = View.inflate(context, R.layout.cmap_marker_card_split_view, this);
        if (null == rootView) return;

        TextView markerTitleTv = (TextView) rootView.findViewById(R.id.one_line_main_title_tv);
        TextView markerTwoLineTitleTv = (TextView) rootView.findViewById(R.id.two_lines_main_title_tv);
        TextView markerSubTitle1Tv = (TextView) rootView.findViewById(R.id.sub_title1_only_tv);
        TextView markerSubTitle =(TextView) rootView.findViewById(R.id.sub_title1_tv);
        TextView markerSubTitle2 =(TextView) rootView.findViewById(R.id.sub_title2_tv);
        View spv =(View) rootView.findViewById(R.id.title_split_view);
        ImageView arrowIV = (ImageView) rootView.findViewById(R.id.arrow_iv);
        if(CtripMapMarkerModel.MarkerColorType.HIGHLIGHT == model.mMakerColorType) {
            markerSubTitle.setTextColor(Color.parseColor("#0086f6"));
            markerSubTitle2.setTextColor(Color.parseColor("#0086f6"));
            arrowIV.setImageResource(R.drawable.cmap_split_card_arrow_blue);
        }

        if(!StringUtil.emptyOrNull(model.mSubTitle)) {
            markerSubTitle.setText(model.mSubTitle);
        }
        // Without a second subtitle, the first subtitle is moved into the standalone view; this
        // also runs when mSubTitle is empty, in which case that view is shown with empty text.
        if(!StringUtil.emptyOrNull(model.mSubTitle2)) {
            markerSubTitle2.setText(model.mSubTitle2);
        } else {
            markerSubTitle.setVisibility(View.GONE);
            markerSubTitle1Tv.setText(model.mSubTitle);
            markerSubTitle1Tv.setVisibility(View.VISIBLE);
        }
        // With both subtitles present, the first is widened to the measured width of the second so
        // that the two lines are equally wide; it is never narrowed.
        if(!StringUtil.emptyOrNull(model.mSubTitle) && !StringUtil.emptyOrNull(model.mSubTitle2)) {
            int subTitleWidth = 0;
            Paint paint = new Paint();
            paint.setTypeface(markerSubTitle.getTypeface());
            paint.setTextSize(markerSubTitle.getTextSize());
            subTitleWidth = Math.round(getTextWidth(paint, markerSubTitle.getText()));

            paint.setTypeface(markerSubTitle2.getTypeface());
            paint.setTextSize(markerSubTitle2.getTextSize());
            int subTitleWidth2 = Math.round(getTextWidth(paint, markerSubTitle2.getText()));

            if(subTitleWidth < subTitleWidth2) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) markerSubTitle.getLayoutParams();
                params.width = subTitleWidth2;
                markerSubTitle.setLayoutParams(params);
                markerSubTitle.requestLayout();
            }
        }
        if(!StringUtil.emptyOrNull(model.mTitle)) {
            // Titles of up to 10 characters use the one-line view and longer ones use the two-line
            // view; exactly one of the two stays visible.
            if(model.mTitle.length() <= 10) {
                //逻辑互斥
                markerTwoLineTitleTv.setVisibility(View.GONE);
                markerTitleTv.setText(model.mTitle);
            } else {
                //one line 逻辑互斥逻辑
                markerTitleTv.setVisibility(View.GONE);
                markerTwoLineTitleTv.setVisibility(View.VISIBLE);
                markerTwoLineTitleTv.setText(model.mTitle);
            }
            // A title with no subtitles hides both subtitle views and the divider so that the
            // title stands alone.
            if(StringUtil.emptyOrNull(model.mSubTitle) && StringUtil.emptyOrNull(model.mSubTitle2)) {
                markerSubTitle.setVisibility(View.GONE);
                markerSubTitle2.setVisibility(View.GONE);
                spv.setVisibility(View.GONE);
            }

        }

    }

    private void createSplitMarkerViewV2(Context context, CtripMapMarkerModel model) {
        CtripMapCardSplitV2ViewAdapter.create(model, this);
    }

    /**
     * Builds the one-line split card with a title and an optional jump button.
     */
    private void createSplitOneLineMarkerView(Context context, CtripMapMarkerModel model) {
        View rootView = View.inflate(context, R.layout.cmap_marker_card_split_one_line_view, this);
        if (null == rootView) return;
        //只有一个title 和 button 开始解析布局
        TextView titleView = (TextView) rootView.findViewById(R.id.main_title_tv);
        TextView jumoTv = (TextView) rootView.findViewById(R.id.jumo_tv);
        if(!StringUtil.emptyOrNull(model.mTitle)) {
            // This writes the truncated text back into the model, so later reads see the shortened
            // value. For example, an 11-character title becomes its first 9 characters plus an
            // ellipsis, giving 10 characters in all.
            if(model.mTitle.length() > 10) {//最后一个加个省略号
                model.mTitle = model.mTitle.substring(0, 9) + "…";
            }
            titleView.setText(model.mTitle);
        }
        if(!StringUtil.emptyOrNull(model.mActionBtnTitle)) {
            // The label is cut to 3 characters only when it is longer than 4; a label of exactly 4
            // characters is kept whole. The shortened label is also written back into the model.
            if(model.mActionBtnTitle.length() > 4) {
                //只截取前3个
                model.mActionBtnTitle = model.mActionBtnTitle.substring(0, 3);
            }
            jumoTv.setText(model.mActionBtnTitle);
        } else {
            jumoTv.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the travel-map coupon card. The model fields are reused here: mSubTitle holds the
     * expiry text, mSubTitle2 the coupon detail, mPrice the price and tag1 the price tag.
     */
    private void createTravelMapMarkerView(Context context, CtripMapMarkerModel model) {
        View rootView = View.inflate(context, R.layout.cmap_marker_card_travel_map, this);
        if (null == rootView) return;

        String title = model.mTitle;
        String expireTime = model.mSubTitle;
        String couponDetail = model.mSubTitle2;
        String couponPrice = model.mPrice;
        String actionBtnTitle = model.mActionBtnTitle;
        String priceTag = model.tag1;

        TextView markerMainTitleTv = (TextView) rootView.findViewById(R.id.marker_title);
        CTMarkerUtil.setText(markerMainTitleTv, title, false);
        TextView markerSubTitle1Tv = (TextView) rootView.findViewById(R.id.marker_status);
        boolean hasSubView1 = CTMarkerUtil.setText(markerSubTitle1Tv, expireTime, true);
        TextView markerSubTitle2Tv = (TextView) rootView.findViewById(R.id.marker_status_desc);
        boolean hasSubView2 = CTMarkerUtil.setText(markerSubTitle2Tv, couponDetail, true);
        // The divider between the two status texts is shown only when CTMarkerUtil.setText reports
        // that both were filled.
        rootView.findViewById(R.id.marker_status_divider).setVisibility(hasSubView1 && hasSubView2 ? VISIBLE : GONE);
        TextView priceTv = (TextView) rootView.findViewById(R.id.marker_price);
        CTMarkerUtil.setText(priceTv, couponPrice, true);
        TextView priceTagTv = (TextView) rootView.findViewById(R.id.marker_price_tag);
        CTMarkerUtil.setText(priceTagTv, priceTag, true);
        TextView jumpTv = (TextView) rootView.findViewById(R.id.markerActionTxt);
        CTMarkerUtil.setText(jumpTv, actionBtnTitle, false);
    }

    /**
     * Builds the travel hot-spot card. Its title row is either vertical (title with subtitle) or
     * horizontal (subtitle, title, subtitle2); it also carries an optional online icon, a tag
     * image with comments, and a second tag image.
     */
    private void createTravelSpotMarkerView(Context context, CtripMapMarkerModel model) {
        // init root view
        View rootView = View.inflate(context, R.layout.cmap_travel_hot_spot_card, this);
        if (rootView == null) return;
        // get args
        String title = model.mTitle;
        // Null subtitles are turned into empty strings so that the horizontal row and the
        // emptiness checks never receive null.
        String subtitle = model.mSubTitle == null ? "" : model.mSubTitle;
        String subtitle2 = model.mSubTitle2 == null ? "" : model.mSubTitle2;
        String tag1 = model.tag1;
        String tag2 = model.tag2;
        String comments = model.comments;
        boolean showZoomIcon = model.isActionButtonClickable;
        //标题字号 default is 13dp
        float titleTextSize = model.titleFontSize == 0 ? 13 : model.titleFontSize;
        String iconImageName = model.imageUrl;
        // card
        View card = rootView.findViewById(R.id.travel_spot_card);
        // title
        TextView titleTv = (TextView) rootView.findViewById(R.id.travel_spot_title);
        // subtitle
        TextView subTitleTv = (TextView) rootView.findViewById(R.id.travel_spot_subtitle);
        // travel title left
        TextView travelTitleLeftTv = (TextView) rootView.findViewById(R.id.travel_title_left);
        // travel title middle
        TextView travelTitleMiddleTv = (TextView) rootView.findViewById(R.id.travel_title_middle);
        // travel title right
        TextView travelTitleRightTv = (TextView) rootView.findViewById(R.id.travel_title_right);
        // icon
        ImageView iconIv = (ImageView) rootView.findViewById(R.id.iv_label_icon);
        // vertical layout
        LinearLayout verticalLayout = (LinearLayout) rootView.findViewById(R.id.ll_vertical_layout);
        // horizontal layout
        LinearLayout horizontalLayout = (LinearLayout) rootView.findViewById(R.id.ll_horizontal_layout);

        // A non-empty subtitle2 switches to the horizontal three-part title row.
        if (!TextUtils.isEmpty(subtitle2)) {
            verticalLayout.setVisibility(View.GONE);
            horizontalLayout.setVisibility(View.VISIBLE);
            travelTitleLeftTv.setText(subtitle);
            travelTitleMiddleTv.setText(title);
            travelTitleRightTv.setText(subtitle2);
        } else {
            verticalLayout.setVisibility(View.VISIBLE);
            horizontalLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.emptyOrNull(iconImageName)) {
            iconIv.setVisibility(View.VISIBLE);
            bindOnlineImageView(iconIv, iconImageName);
        } else {
            iconIv.setVisibility(View.GONE);
        }

        SpannableString titleStr = new SpannableString(title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        titleTv.setText((titleStr));
        // set subtitle
        if (!StringUtil.emptyOrNull(subtitle)) {
            subTitleTv.setVisibility(View.VISIBLE);
            subTitleTv.setText((subtitle));
        } else {
            subTitleTv.setVisibility(View.GONE);
        }

        // set text color
        int textColor = Color.WHITE;
        // Text colour defaults to white and is kept for HIGHLIGHT and GREY; the other colour types
        // also replace it with their own colour.
        if(model.mMakerColorType== CtripMapMarkerModel.MarkerColorType.HIGHLIGHT){
            card.setBackgroundResource(R.drawable.cmap_travel_hot_spot_card_selected_bg);
        } else if(model.mMakerColorType== CtripMapMarkerModel.MarkerColorType.GREYTEXT) {
            card.setBackgroundResource(R.drawable.cmap_travel_hot_spot_card_bg);
            textColor = context.getResources().getColor(R.color.color_999999);
        } else if(model.mMakerColorType== CtripMapMarkerModel.MarkerColorType.WHITE){
            card.setBackgroundResource(R.drawable.cmap_travel_hot_spot_card_bg);
            textColor = context.getResources().getColor(R.color.color_ff7700);
        } else if(model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.GREY) {
            card.setBackgroundResource(R.drawable.cmap_travel_hot_spot_card_grey_bg);
        } else {
            card.setBackgroundResource(R.drawable.cmap_travel_hot_spot_card_bg);
            textColor = context.getResources().getColor(R.color.color_333333);
        }
        titleTv.setTextColor(textColor);
        travelTitleLeftTv.setTextColor(textColor);
        travelTitleMiddleTv.setTextColor(textColor);
        travelTitleRightTv.setTextColor(textColor);
        // 设置拉伸按钮隐藏和显示
        rootView.findViewById(R.id.travel_spot_zoom).setVisibility(showZoomIcon ? VISIBLE : GONE);
        // The divider is shown only when the zoom icon is shown and no icon image is set.
        rootView.findViewById(R.id.travel_spot_divider)
                .setVisibility(showZoomIcon && TextUtils.isEmpty(iconImageName) ? VISIBLE : GONE);
        // tag
        boolean hasTagBitmap;
        if (TextUtils.isEmpty(tag1)) {
            hasTagBitmap = false;
            rootView.findViewById(R.id.travel_spot_tag).setVisibility(GONE);
        } else {
            // The tag bitmap comes from the memory cache first and is loaded from file on a miss;
            // tag1 serves as both the cache key and the file name.
            Bitmap tagBmp = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(tag1);
            if(tagBmp == null) {
                tagBmp = loadOriginBitmapByFileName(tag1);
            }
            if (tagBmp != null) {
                int height = tagBmp.getHeight();
                int width = tagBmp.getWidth();
                hasTagBitmap = true;
                View tagView = rootView.findViewById(R.id.travel_spot_tag);
                tagView.setVisibility(VISIBLE);
                tagView.setBackground(new BitmapDrawable(tagBmp));
                int fixHeight = DeviceUtil.getPixelFromDip(15); // fix height is 15dp
                //noinspection UnnecessaryLocalVariable
                int fixWidth = width * fixHeight / height;
                tagView.getLayoutParams().width = Math.max(fixWidth, fixHeight);
                SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(tag1,tagBmp);
            } else {
                hasTagBitmap = false;
                rootView.findViewById(R.id.travel_spot_tag).setVisibility(GONE);
            }
        }
        // tag2
        if (hasTagBitmap) {
            TextView commentsView = rootView.findViewById(R.id.travel_spot_tag_text);
            CTMarkerUtil.setText(commentsView, comments, false);
            commentsView.getPaint().setFakeBoldText(true);

            if (TextUtils.isEmpty(tag2)) {
                rootView.findViewById(R.id.travel_spot_tag_img).setVisibility(GONE);
            } else {

                Bitmap tagBmp2 = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(tag2);
                if(tagBmp2 == null) {
                    tagBmp2 = loadOriginBitmapByFileName(tag2);
                }
                if (tagBmp2 != null) {
                    int height = tagBmp2.getHeight();
                    int width = tagBmp2.getWidth();
                    View tag2View = rootView.findViewById(R.id.travel_spot_tag_img);
                    tag2View.setVisibility(VISIBLE);
                    tag2View.setBackground(new BitmapDrawable(tagBmp2));
                    int fixHeight = DeviceUtil.getPixelFromDip(8); // fix height is 8dp
                    //noinspection UnnecessaryLocalVariable
                    int fixWidth = width * fixHeight / height;
                    tag2View.getLayoutParams().width = fixWidth;
                    SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(tag2, tagBmp2);
                } else {
                    rootView.findViewById(R.id.travel_spot_tag_img).setVisibility(GONE);
                }
            }
        }
    }
}
