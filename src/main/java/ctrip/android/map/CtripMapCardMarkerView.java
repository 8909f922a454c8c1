/*
 * Builds the content of a map marker as a tree of Android views inside this FrameLayout.
 * createOrUpdateMarker removes the old children and picks one builder by the model's card type;
 * each builder inflates a layout or creates views in code, then binds the model's titles, prices,
 * tags, colors and icons. The builders share text helpers (parseHighlightText for <highlight> and
 * <color:> markup, handleBoldText) and measuring helpers (getTextWidth,
 * obtainLayoutWidthAndHeight), which decide which child to align to or widen. Icons follow one
 * path: the in-memory bitmap cache, then loadOriginBitmapByFileName, then a bundled default
 * drawable. mProductName is set on every update before dispatch and selects the module used for
 * that file lookup. Some builders also write back into the model, such as a truncated title, a
 * capped heat grade or the anchor of a compound marker.
 */
package ctrip.android.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ctrip.android.basebusiness.ui.image.RoundAngleImageView;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.markers.CtripMapCardPopImageViewAdapter;
import ctrip.android.map.util.SimpleBitmapMemoryCacheUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import android.util.TypedValue;
import android.widget.LinearLayout;
import ctrip.android.map.markers.CtripMapCardSplitV2ViewAdapter;
import ctrip.android.map.util.CTMarkerUtil;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.view.Gravity;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import ctrip.foundation.FoundationContextHolder;
import android.util.SparseIntArray;
import ctrip.android.basebusiness.iconfont.CtripIconFont;
import android.text.style.ForegroundColorSpan;
import ctrip.android.basebusiness.BaseImageLoaderProxy;
import java.util.ArrayList;
import java.util.List;
import android.graphics.BitmapFactory;
import android.text.style.AbsoluteSizeSpan;
import com.baidu.mapapi.map.BitmapDescriptor;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.FileUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Class=CtripMapCardMarkerView, 卡片类型的标注View
 */
public class CtripMapCardMarkerView extends FrameLayout {
    private static final String CUSTOM_ICON_ROOT_ASSETS = "customIcons";
    private static final String CUSTOM_ROOT_LOCAL = "customIcons";

    /**
     * 宽度基准：144dp
     */
    private static final int MAX_WIDTH = ResoucesUtils.getPixelFromDip(144);
    /**
     * Color for <highlight> spans in parseHighlightText. It is read from resources once, in the
     * constructors, instead of once per span.
     */
    private int mHighLightColor;
    /**
     * Copied from the model at the start of every createOrUpdateMarker call.
     * loadOriginBitmapByFileName passes it to the module icon lookup, so it has to be set before
     * any builder loads an icon.
     */
    private String mProductName;

    /**
     * Both constructors end in initViews, so the highlight color is resolved before the first
     * createOrUpdateMarker call.
     */
    public CtripMapCardMarkerView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CtripMapCardMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Shared by both constructors; resolves the highlight text color from the color resource.
     */
    private void initViews() {
        mHighLightColor = ResoucesUtils.getColor(R.color.marker_action_highlight_text);
    }

    /**
     * 创建或更新 marker
     */
    public void createOrUpdateMarker(CtripMapMarkerModel markerModel) {
        // Entry point without a caller view. An OutOfMemoryError raised while any builder decodes
        // or copies bitmaps is caught and printed here. Children added before the failure stay in
        // place, so the marker can end up half built rather than crashing.
        try {
            createOrUpdateMarker(markerModel, null);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the marker for the model. A null model is ignored and the current children stay.
     * Otherwise every child is removed and exactly one builder runs, chosen by mCardType. iconView
     * reaches only the builders that can embed a caller view. A card type that matches no branch
     * leaves the view empty.
     */
    public void createOrUpdateMarker(CtripMapMarkerModel markerModel, View iconView) {
        if (markerModel == null) {
            return;
        }
        // Stored before dispatch because the icon loading inside the builders reads this field.
        mProductName = markerModel.productName;
        // Needed because builders inflate with this view as parent, which appends. Without this
        // step a second update would stack the new card on top of the old one.
        removeAllViews();
        if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.DEFAULT) {
            createDefaultMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.DESTINATION) {
            createDestMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.GATHERING) {
            createGatherMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.GATHERING_BLUE) {
            // The two gathering builders also return a BitmapDescriptor made from the inflated
            // view. Only their effect of inflating into this view matters for the marker.
            createGatherBlueMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.BLUE_ONE_LINE
                || markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.GRAY_ONE_LINE
                || markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.NORMAL_ONE_LINE) {
            // The three one-line types share one builder, which picks the text color and
            // background from mCardType.
            createOneLineMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.WHITE) {
            createWhiteCardMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.WHITE_WITH_BUTTON
                || markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.WHITE_WITH_ORANGE_BUTTON) {
            // Both white-with-button types share one builder, which switches the button background
            // and text color on mCardType.
            createWhiteWithButtonCardMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.TITLE_WITH_BLUE_BUTTON) {
            createTitleWithBlueButtonCardMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.COMPACTONELINE) {
            createCompactOneLineMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.WORDS) {
            createWordsCardMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_WORDS_MULTILINE) {
            createWordsMultilineCardMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.DETAIL_IMAGE) {
            createDetailImageCardMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.BLACKANDBLUE) {
            createBlackAndBlueMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.SPLIT) {
            // The first split style is built here. SPLITV2 and POP_IMAGE pass this view to an
            // adapter class that fills it instead.
            createSplitMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.SPLITV2) {
            createSplitMarkerViewV2(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.SPLIT_ONE_LINE) {
            createSplitOneLineMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.POI_HEAT) {
            createPoiHeatCardMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.MULTI_POI_HEAT) {
            createMultiPoiHeatCardMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.CITY_HEAT) {
            createCityHeatCardMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.DEFAULT_LITE) {
            createTagCardMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.PHOTO) {
            createPhotoCardMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.LOADING) {
            createLoadingCardMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.FLIGHT_PRICE) {
            createFlightPriceMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.FLIGHT_IMAGE_PRICE) {
            createFlightImagePriceMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.FLIGHT_LABEL_PRICE) {
            createFlightLabelMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.COMPOUND) {
            createCompoundMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_SPOT_DETAIL) {
            createTravelMapMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_HOT_SPOT) {
            createTravelSpotMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_AGG_SPOT || markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_ORDERED_POINT) {
            // Aggregated spots and ordered points share one builder, which branches on the card
            // type again for the pill text and for hiding the title.
            createAggSpotMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_PRICE_SPOT) {
            createTravelPriceSpotMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_DEST_REC) {
            createTravelDestRecMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.POP_IMAGE) {
            // The adapter receives this already-cleared view and adds its own children to it.
            CtripMapCardPopImageViewAdapter.create(markerModel, this);
        }
    }

    @SuppressLint("SetTextI18n")
    private void createFlightLabelMarkerView(Context context, CtripMapMarkerModel markerModel) {
        // Flight label card: a colored tag (tag1) above a price box. The price box background, its
        // triangle and the three text colors all follow mMakerColorType through the three helpers
        // below.
        View flightLabelView = View.inflate(context, R.layout.cmap_marker_flight_label_card_view, this);
        if (flightLabelView != null) {

            final String path = markerModel.iconFontFamilyName;
            final String bgColor = markerModel.annTagColor;
            final String bgToColor = markerModel.annTagToColor;
            final String price = markerModel.mPrice;
            final CtripMapMarkerModel.MarkerColorType markerColorType = markerModel.mMakerColorType;
            final String labelText = markerModel.tag1;

            final String titleTxt = markerModel.tag2;

            flightLabelView.findViewById(R.id.card_ll);
            // label
            TextView label_tv = (TextView) flightLabelView.findViewById(R.id.label_tv);
            TextView price_tv = (TextView) flightLabelView.findViewById(R.id.price);
            TextView title_tv = (TextView) flightLabelView.findViewById(R.id.title);
            TextView priceUnitTv = (TextView) flightLabelView.findViewById(R.id.price_unit);
            // price_bg
            View price_ll = flightLabelView.findViewById(R.id.price_ll);
            // triangle
            ImageView triangle = (ImageView) flightLabelView.findViewById(R.id.triangle);

            // The three helpers use the same color type so box, triangle and text match. For
            // example FLIGHT_LOW_PRICE gives the low-price box, the low-price triangle and green
            // text together, and an unlisted type gives a white box, the normal triangle and blue
            // price text.
            updatePriceBgViewForFlightLabel(price_ll, markerColorType);
            updateTriangleViewForFlightLabel(triangle, markerColorType);
            updateTextViewColorForFlightLabel(price_tv, title_tv, priceUnitTv, markerColorType);
            Paint titlePaint = new Paint();
            titlePaint.setTextSize(24);
            getTextWidth(titlePaint, markerModel.mTitle);

            String price4Line = TextUtils.isEmpty(price) ? "" : "￥" + price;
            Paint pricePaint = new Paint();
            pricePaint.setTextSize(30);
            getTextWidth(pricePaint, price4Line);

            // The tag text is cut by handleText to 12 display units, with non-ASCII characters
            // counting two. That allows six wide characters, or one unit more when a wide
            // character straddles the limit. The 8px side padding is set in pixels.
            label_tv.setText(handleText(labelText, 12));
            label_tv.setPadding(8, 0, 8, 0);
            // Stays empty unless annTagColor parses. If either color string fails to parse, the
            // exception is caught before the array is assigned, so colors stays empty and the tag
            // keeps its layout background.
            int[] colors = new int[]{};
            try {
                if(!TextUtils.isEmpty(bgColor) ){
                    if(!TextUtils.isEmpty(bgToColor)){
                        colors = new int[]{Color.parseColor(bgColor), Color.parseColor(bgToColor)};
                    }else{
                        colors = new int[]{Color.parseColor(bgColor) };
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (colors.length > 0) {

                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                // Radii in pixels, given as x/y pairs in the order top-left, top-right,
                // bottom-right, bottom-left. That gives 8px at top-left, 16px on both right
                // corners and a square bottom-left corner.
                gradientDrawable.setCornerRadii(new float[]{8f, 8f, 16f, 16f, 16f, 16f, 0f, 0f});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                label_tv.setBackground(gradientDrawable);
            }

            // Drawn 10px below its layout position with elevation 100, so it draws over any
            // sibling it overlaps.
            label_tv.setTranslationY(10);
            label_tv.setZ(100);
            // iconFontFamilyName serves here as an icon file key. The bitmap comes from the cache
            // or from the file loader and is placed at the start of the tag.
            if (!TextUtils.isEmpty(path)) {
                Bitmap bitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(path);
                if (bitmap == null) {
                    bitmap = loadOriginBitmapByFileName(path);

                }
                final BitmapDrawable  bitmapDrawable = new  BitmapDrawable(bitmap);
                if (bitmap != null) {
                    SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(path, bitmap);

                }

                // Bounds have to be set by hand because setCompoundDrawables draws each drawable
                // with its current bounds, unlike the variant that uses intrinsic bounds.
                bitmapDrawable.setBounds(0, 0, bitmapDrawable.getMinimumWidth(), bitmapDrawable.getMinimumHeight());

                label_tv.setCompoundDrawables(bitmapDrawable, null, null, null);
                label_tv.setCompoundDrawablePadding(8);
                // releaseBitmap recycles only when the cache lookup for path returns null. Right
                // after addBitmapToCache the entry is normally still there, so the bitmap the tag
                // draws is kept.
                releaseBitmap(path, bitmap);
            }
            price_tv.setText(price);
            title_tv.setText(markerModel.mTitle);
        }
    }

    /**
     * Default colors are blue price and unit with a dark title. HIGHLIGHT turns all three white,
     * and both low-price types turn all three the same green.
     */
    private void updateTextViewColorForFlightLabel(TextView price_tv, TextView title_tv, TextView priceUnitTv, CtripMapMarkerModel.MarkerColorType markerColorType) {
        int priceTextColor = Color.parseColor("#FF0286F6");
        int titleTextColor = Color.parseColor("#FF333333");
        int priceUnitTextColor = Color.parseColor("#FF0286F6");
        if (markerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
            priceTextColor = Color.WHITE;
            titleTextColor = Color.WHITE;
            priceUnitTextColor = Color.WHITE;
        } else if (markerColorType == CtripMapMarkerModel.MarkerColorType.FLIGHT_LOW_PRICE || markerColorType == CtripMapMarkerModel.MarkerColorType.FLIGHT_SUB_LOW_PRICE) {

            priceTextColor = Color.parseColor("#009C67");
            titleTextColor = Color.parseColor("#009C67");
            priceUnitTextColor = Color.parseColor("#009C67");
        }

        price_tv.setTextColor(priceTextColor);
        title_tv.setTextColor(titleTextColor);
        priceUnitTv.setTextColor(priceUnitTextColor);
    }

    /**
     * Background of the price box: blue for HIGHLIGHT, separate drawables for the two low-price
     * types, and white for every other value, including null.
     */
    private void updatePriceBgViewForFlightLabel(View priceBgView, CtripMapMarkerModel.MarkerColorType markerColorType) {
        if (markerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
            priceBgView.setBackgroundResource(R.drawable.cmap_blue_cbg);
        } else if (markerColorType == CtripMapMarkerModel.MarkerColorType.FLIGHT_LOW_PRICE) {
            priceBgView.setBackgroundResource(R.drawable.cmap_flight_price_low_price_marker_bg);
        } else if (markerColorType == CtripMapMarkerModel.MarkerColorType.FLIGHT_SUB_LOW_PRICE) {
            priceBgView.setBackgroundResource(R.drawable.cmap_flight_price_sub_low_price_marker_bg);
        } else {
            priceBgView.setBackgroundResource(R.drawable.cmap_white_cbg);
        }
    }

    /**
     * Forces a 15dp square, lifts the triangle by a dimension resource, then sets the background
     * that matches the color type. setTranslationY replaces the value, so repeated calls do not
     * add up.
     */
    private void updateTriangleViewForFlightLabel(View triangle, CtripMapMarkerModel.MarkerColorType markerColorType) {
        final ViewGroup.LayoutParams layoutParams = triangle.getLayoutParams();
        layoutParams.width = DeviceUtil.getPixelFromDip(15.0f);
        layoutParams.height = DeviceUtil.getPixelFromDip(15.0f);

        triangle.setLayoutParams(layoutParams);
        triangle.setTranslationY(-getResources().getDimensionPixelOffset(R.dimen.cmap_flight_lable_low_price_marker_triangle_translationy));

        if (markerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
            triangle.setBackgroundResource(R.drawable.cmap_flight_price_highlight_marker_triangle_d);
        } else if (markerColorType == CtripMapMarkerModel.MarkerColorType.FLIGHT_LOW_PRICE) {
            triangle.setBackgroundResource(R.drawable.cmap_flight_price_low_price_marker_triangle_d);
        } else if (markerColorType == CtripMapMarkerModel.MarkerColorType.FLIGHT_SUB_LOW_PRICE) {
            triangle.setBackgroundResource(R.drawable.cmap_flight_price_sub_low_price_marker_triangle_d);
        } else {
            triangle.setBackgroundResource(R.drawable.cmap_flight_price_normal_marker_triangle_d);
        }
    }

    /**
     * Card with an image, a price and a title. Text sizes are given in pixels and pass through
     * px2dp before being set as dip. The image is set to 108px square.
     */
    private void createFlightImagePriceMarkerView(Context context, CtripMapMarkerModel markerModel) {
        View flightImagePriceView = View.inflate(context, R.layout.cmap_marker_flight_image_price_card_view, this);
        if (flightImagePriceView != null) {
            RoundAngleImageView image_iv = (RoundAngleImageView) flightImagePriceView.findViewById(R.id.image_iv);
            TextView price_type_tv = (TextView) flightImagePriceView.findViewById(R.id.price_type);
            TextView price_tv = (TextView) flightImagePriceView.findViewById(R.id.price);
            TextView title_tv = (TextView) flightImagePriceView.findViewById(R.id.title);

            // Unit 1 is dip. For example, 34px on a density-3 screen becomes 34 / 3 + 0.5 =
            // 11.83dp.
            price_tv.setTextSize(1, px2dp(getContext(), 34.0f));
            price_type_tv.setTextSize(1, px2dp(getContext(), 26.0f));
            title_tv.setTextSize(1, px2dp(getContext(), 28.0f));

            ViewGroup.LayoutParams constraintParams = image_iv.getLayoutParams();
            // The params object is the one the view already holds, so changing it in place takes
            // effect at the view's next layout pass.
            constraintParams.width = 108;
            constraintParams.height = 108;
            // Bound only when a URL or resource name is present; otherwise the image from the
            // layout stays.
            if (!StringUtil.emptyOrNull(markerModel.imageUrl)) {
                bindOnlineImageView(image_iv, markerModel.imageUrl);
            }

            final String price = markerModel.mPrice;
            final String title = markerModel.mTitle;

            // Without a price, price_tv keeps the text from the layout.
            if (!TextUtils.isEmpty(price)) {
                price_tv.setText(price);
            }

            title_tv.setText(title);
        }
    }

    /**
     * Divides by the display density and adds 0.5 without truncating, so the float result sits 0.5
     * above the exact quotient. For example, 30px at density 2 returns 15.5.
     */
    public static float px2dp(Context context, float px) {
        final float densityDpi = context.getResources().getDisplayMetrics().density;
        return (px / densityDpi + 0.5f);
    }

    /**
     * Pixels to scaled pixels, rounded to the nearest int by adding 0.5 before the cast. 36px at
     * scaledDensity 3 gives 12, and 37px gives (int) 12.83 = 12.
     */
    public static int px2sp(Context context, float px) {
        final float fontSvale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / fontSvale + 0.5f);
    }

    /**
     * Cuts the text to maxLen display units, counting non-ASCII characters as two units.
     */
    public static String handleText(String content, int maxLen) {
        // Null or empty text comes back unchanged. The loop counts display units and stores in
        // maxSingleChar the last index to keep: either the character that ends exactly at maxLen,
        // or a wide character that ends one unit past it.
        if (TextUtils.isEmpty(content)) return content;
        int length = 0;
        int maxSingleChar = 0;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c < 128) {
                length++;
            } else {
                length = length + 2;
            }
            // Example with maxLen 4 and "ab中文x": the unit counts run 1, 2, 4, 6, 7, so index 2
            // meets maxLen and the result is "ab中". With maxLen 2 and "a中b", the wide character
            // reaches 3 = maxLen + 1, so "a中" is kept at three units.
            if (maxLen == length) {
                maxSingleChar = i;
            } else if (c >= 128 && maxLen + 1 == length) {
                maxSingleChar = i;
            }
        }
        // Text that fits comes back unchanged. Text that does not fit has always triggered one of
        // the two conditions above, because the count grows by one or two per character and cannot
        // skip both maxLen and maxLen + 1.
        if (length <= maxLen)
            return content;
        return content.substring(0, maxSingleChar + 1);
    }

    /**
     * Photo marker with a count badge. heatGrade decides whether the badge shows, which circle
     * background it uses and what it says.
     */
    private void createPhotoCardMarkerView(Context context, CtripMapMarkerModel markerModel) {
        View photoCardMarkerView = View.inflate(context, R.layout.cmap_marker_photo_view, this);
        if (photoCardMarkerView != null) {
            ImageView photo_iv = (ImageView) photoCardMarkerView.findViewById(R.id.photo_iv);
            if (!StringUtil.emptyOrNull(markerModel.imageUrl)) {
                bindOnlineImageView(photo_iv, markerModel.imageUrl);
            }

            TextView photo_tag_tv = (TextView) photoCardMarkerView.findViewById(R.id.photo_tag_tv);
            // An empty grade hides the badge. The string "+" skips number parsing and is shown as
            // it is.
            if (StringUtil.emptyOrNull(markerModel.heatGrade)) {
                photo_tag_tv.setVisibility(View.GONE);
            } else if (!"+".equals(markerModel.heatGrade)) {
                try {
                    int gradeInt = Integer.parseInt(markerModel.heatGrade);
                    // Two-digit grades get the wider circle. Grades of 100 and above get the
                    // widest circle, and the model's own heatGrade is replaced with "99+", so the
                    // change outlives this call. Grades below 10 keep the layout's background.
                    if (gradeInt >= 10 && gradeInt < 100) {
                        photo_tag_tv.setBackgroundResource(R.drawable.photo_marker_tag_circle2);
                    } else if (gradeInt >= 100) {
                        photo_tag_tv.setBackgroundResource(R.drawable.photo_marker_tag_circle3);
                        markerModel.heatGrade = "99+";
                    }
                } catch (NumberFormatException e) {
                    return;
                }
            }
            photo_tag_tv.setText(markerModel.heatGrade);
        }
    }

    /**
     * Loading placeholder: inflates a fixed layout and binds nothing from the model.
     */
    private void createLoadingCardMarkerView(Context context, CtripMapMarkerModel markerModel) {
        View.inflate(context, R.layout.cmap_loading_marker_card_view, this);
    }

    /**
     * Card with a title and a price. When the title is empty the method returns right after the
     * views are found, leaving the inflated card with its layout text.
     */
    private void createFlightPriceMarkerView(Context context, CtripMapMarkerModel markerModel) {
        View flightPriceView = View.inflate(context, R.layout.cmap_marker_flight_price_card_view, this);
        if (flightPriceView != null) {
            RelativeLayout container = (RelativeLayout) flightPriceView.findViewById(R.id.container);
            TextView title_tv = (TextView) flightPriceView.findViewById(R.id.title_tv);
            TextView price_tv = (TextView) flightPriceView.findViewById(R.id.price_tv);
            View padding_view = flightPriceView.findViewById(R.id.padding_view);
            if (StringUtil.emptyOrNull(markerModel.mTitle)) {
                return;
            }

            title_tv.setText(markerModel.mTitle);

            ViewGroup.LayoutParams cardParams = flightPriceView.getLayoutParams();
            RelativeLayout.LayoutParams paddingParams = (RelativeLayout.LayoutParams) padding_view.getLayoutParams();
            if (!StringUtil.emptyOrNull(markerModel.mPrice)) {
                SpannableString spannableString = new SpannableString(markerModel.mPrice);
                char[] chars = markerModel.mPrice.toCharArray();
                // Finds the first digit. For "¥1280" the offset is 1, so only "¥" is shrunk to
                // 0.8x. A price with no digit gets no span, and one that starts with a digit gets
                // an empty range.
                int offset = -1;
                for (int i = 0; i < chars.length; i++) {
                    if (Character.isDigit(chars[i])) {
                        offset = i;
                        break;
                    }
                }

                // shrink the prefix before the first digit (e.g. the currency sign)
                if (offset != -1) {
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                    spannableString.setSpan(sizeSpan, 0, offset, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                price_tv.setText(spannableString);

                Paint titlePaint = new Paint();
                titlePaint.setTextSize(title_tv.getTextSize());
                // Widths are summed from glyph widths at each view's current text size, so the
                // comparison follows what the views draw, apart from the 0.8x prefix span.
                int titleWidth = getTextWidth(titlePaint, markerModel.mTitle);

                Paint pricePaint = new Paint();
                pricePaint.setTextSize(price_tv.getTextSize());
                int priceWidth = getTextWidth(pricePaint, markerModel.mPrice);
                // The padding view is anchored right of whichever text is wider, so the card's
                // right edge follows the longer line; a tie goes to the title.
                paddingParams.removeRule(RelativeLayout.RIGHT_OF);
                paddingParams.addRule(RelativeLayout.RIGHT_OF, titleWidth >= priceWidth ? title_tv.getId() : price_tv.getId());

            } else {
                // Without a price the card is fixed at 54dp high and the padding view follows the
                // title.
                cardParams.height = ResoucesUtils.getPixelFromDip(54);
                flightPriceView.setLayoutParams(cardParams);
                paddingParams.removeRule(RelativeLayout.RIGHT_OF);
                paddingParams.addRule(RelativeLayout.RIGHT_OF, title_tv.getId());
            }

            // Selection or HIGHLIGHT turns both texts white on the orange card background. Other
            // states keep the layout's colors.
            if (markerModel.isSelected || markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
                title_tv.setTextColor(getContext().getResources().getColor(R.color.white));
                price_tv.setTextColor(getContext().getResources().getColor(R.color.white));
                container.setBackgroundResource(R.drawable.cmap_marker_card_orange_bg);
            }
        }
    }

    private void createTagCardMarkerView(Context context, CtripMapMarkerModel model) {
        int bg = -1;
        // The blue layout is used only when HIGHLIGHT and isHighlightBlue are both set. bg stays
        // -1 until a known tag color is matched.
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
        // A non-empty tag1 shows the top tag. Only "#0086f6" (any case), or "#FF7700" together
        // with the end color "#FFA50A", picks a drawable and 4dp side padding. Any other color
        // keeps the layout's tag background.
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
                    if (-1 != bg) {
                        leftTagLabel.setBackgroundResource(bg);
                        leftTagLabel.setPadding(ResoucesUtils.getPixelFromDip(4), ResoucesUtils.getPixelFromDip(0
                                ), ResoucesUtils.getPixelFromDip(4), ResoucesUtils.getPixelFromDip(0));
                    }
                }
            }
        } else if(model.isHot) {
            // Without tag1, a hot model can show a custom icon from the cache or the file loader.
            // The icon view stays hidden when the name is empty, and a bitmap that fails to load
            // leaves it visible but blank.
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
        // With neither title nor subtitle the card shows only the tag or icon.
        if (StringUtil.isEmpty(model.mTitle) && StringUtil.isEmpty(model.mSubTitle)) {
            return;
        } else {
            // the single remaining title line is the one that gets centered
            TextView centerTitleView = mainTitleView;
            // Because of the early return above, an empty title here means the subtitle is
            // present, and the reverse holds in the subtitle branch. So the length read in each
            // else branch is that of the line that is shown. The remaining line is centered. A
            // short one (subtitle up to 18 characters, title up to 17) also makes the title
            // container 60dp high.
            if (!StringUtil.isEmpty(model.mTitle)) {
                parseHighlightText(mainTitleView, model.mTitle, true);
            } else {
                mainTitleView.setVisibility(View.GONE);
                centerTitleView = subTitleView;
                isSubTitleGone = model.mSubTitle.length() <= 18;
                isTitleGone = true;
            }
            if (!StringUtil.isEmpty(model.mSubTitle)) {
                parseHighlightText(subTitleView, model.mSubTitle, true);
            } else {
                subTitleView.setVisibility(View.GONE);
                isSubTitleGone = model.mTitle.length() <= 17;
                isTitleGone = true;
            }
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
            // Limits the tag width. Its text width plus 4dp padding per side is compared with the
            // measured title container width minus 25dp. At density 3 a 300px tag inside a 270px
            // container is compared with 270 - 75 = 195 and is set to 195px.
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
     * City heat card: the score, an optional image behind it, the title, a subtitle with highlight
     * markup, and a jump arrow when the action is clickable.
     */
    private void createCityHeatCardMarkerView(Context context, CtripMapMarkerModel model) {
        View rootView = View.inflate(context, R.layout.cmap_marker_card_city_heat_view, this);
        if(null == rootView) return ;
        TextView scoreTv = rootView.findViewById(R.id.score_tv);
        scoreTv.setText(model.heatGrade);
        if(!StringUtil.emptyOrNull(model.imageUrl)) {
            //bind image
            ViewGroup scoreBg = rootView.findViewById(R.id.score_container);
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

    private void createMultiPoiHeatCardMarkerView(Context context, CtripMapMarkerModel model) {
        // When not selected, heatBgIndex 1 to 10 picks one of ten backgrounds and any other value
        // keeps the layout's background. When selected, a separate fixed layout is inflated and
        // nothing from the model is bound.
        if(!model.isSelected) {
            View rootView = View.inflate(context, R.layout.cmap_marker_card_multi_poi_heat_view, this);
            if (null == rootView) return;
            LinearLayout container = (LinearLayout) rootView.findViewById(R.id.container);
            int heatBgDrawable = -1;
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
            // isLiked swaps in the favorite icon; otherwise the layout's icon stays.
            if (model.isLiked) {
                ImageView likeSelected = (ImageView) rootView.findViewById(R.id.iv_icon);
                likeSelected.setImageResource(R.drawable.poi_heat_favor_default_icon);
            }
        } else {
            View rootView = View.inflate(context, R.layout.cmap_marker_card_poi_heat_selected_view, this);
        }
    }

    private void createPoiHeatCardMarkerView(Context context, CtripMapMarkerModel model) {
        // Same structure as the multi-POI builder, with the single-POI layout and its own ten
        // backgrounds. The selected state inflates the same selected layout as that builder.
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
     * Split card: a title on one or two lines, up to two subtitles beside a divider, and an arrow.
     * HIGHLIGHT colors both subtitles blue and swaps in the blue arrow.
     */
    private void createSplitMarkerView(Context context, CtripMapMarkerModel model) {
        View rootView = View.inflate(context, R.layout.cmap_marker_card_split_view, this);
        if (null == rootView) return;

        TextView markerTitleTv = (TextView) rootView.findViewById(R.id.one_line_main_title_tv);
        TextView markerTwoLineTitleTv = (TextView) rootView.findViewById(R.id.two_lines_main_title_tv);
        TextView markerSubTitle1Tv = (TextView) rootView.findViewById(R.id.sub_title1_only_tv);
        TextView markerSubTitle =(TextView) rootView.findViewById(R.id.sub_title1_tv);
        TextView markerSubTitle2 =(TextView) rootView.findViewById(R.id.sub_title2_tv);
        View spv =rootView.findViewById(R.id.title_split_view);
        ImageView arrowIV = (ImageView) rootView.findViewById(R.id.arrow_iv);
        if(CtripMapMarkerModel.MarkerColorType.HIGHLIGHT == model.mMakerColorType) {
            markerSubTitle.setTextColor(Color.parseColor("#0086f6"));
            markerSubTitle2.setTextColor(Color.parseColor("#0086f6"));
            arrowIV.setImageResource(R.drawable.cmap_split_card_arrow_blue);
        }

        if(!StringUtil.emptyOrNull(model.mSubTitle)) {
            markerSubTitle.setText(model.mSubTitle);
        }
        // Without mSubTitle2, the two-slot subtitle view is hidden and mSubTitle moves to the
        // single-slot view.
        if(!StringUtil.emptyOrNull(model.mSubTitle2)) {
            markerSubTitle2.setText(model.mSubTitle2);
        } else {
            markerSubTitle.setVisibility(View.GONE);
            markerSubTitle1Tv.setText(model.mSubTitle);
            markerSubTitle1Tv.setVisibility(View.VISIBLE);
        }
        // When both subtitles show, the first one is widened to the second one's measured width
        // whenever it is narrower, so the first line is always at least as wide as the second.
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
            // Titles of up to 10 characters go to the one-line view and longer ones to the
            // two-line view; the other view is hidden, so exactly one shows.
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
            // A title with no subtitle hides both subtitle slots and the divider.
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

    private void createSplitOneLineMarkerView(Context context, CtripMapMarkerModel model) {
        // Split card with one line: a title and a jump button.
        View rootView = View.inflate(context, R.layout.cmap_marker_card_split_one_line_view, this);
        if (null == rootView) return;
        //只有一个title 和 button 开始解析布局
        TextView titleView = (TextView) rootView.findViewById(R.id.main_title_tv);
        TextView jumoTv = (TextView) rootView.findViewById(R.id.jumo_tv);
        if(!StringUtil.emptyOrNull(model.mTitle)) {
            // Titles over 10 characters become the first 9 plus an ellipsis, 10 in total, and the
            // result is written back to the model. "abcdefghijk" becomes "abcdefghi…", which a
            // later rebuild leaves as it is.
            if(model.mTitle.length() > 10) {//最后一个加个省略号
                model.mTitle = model.mTitle.substring(0, 9) + "…";
            }
            titleView.setText(model.mTitle);
        }
        if(!StringUtil.emptyOrNull(model.mActionBtnTitle)) {
            // Button titles over four characters keep their first three, which are also written
            // back to the model. Exactly four characters are kept whole, and an empty title hides
            // the button.
            if(model.mActionBtnTitle.length() > 4) {
                //只截取前3个
                model.mActionBtnTitle = model.mActionBtnTitle.substring(0, 3);
            }
            jumoTv.setText(model.mActionBtnTitle);
        } else {
            jumoTv.setVisibility(View.GONE);
        }

    }

    private void createTravelMapMarkerView(Context context, CtripMapMarkerModel model) {
        // Coupon-style card. CTMarkerUtil.setText binds each text and returns a boolean; for the
        // two status lines, the divider between them shows only when both calls return true.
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
        rootView.findViewById(R.id.marker_status_divider).setVisibility(hasSubView1 && hasSubView2 ? VISIBLE : GONE);
        TextView priceTv = (TextView) rootView.findViewById(R.id.marker_price);
        CTMarkerUtil.setText(priceTv, couponPrice, true);
        TextView priceTagTv = (TextView) rootView.findViewById(R.id.marker_price_tag);
        CTMarkerUtil.setText(priceTagTv, priceTag, true);
        TextView jumpTv = (TextView) rootView.findViewById(R.id.markerActionTxt);
        CTMarkerUtil.setText(jumpTv, actionBtnTitle, false);
    }

    private void createTravelSpotMarkerView(Context context, CtripMapMarkerModel model) {
        // init root view
        View rootView = View.inflate(context, R.layout.cmap_travel_hot_spot_card, this);
        // Hot spot card. A subtitle of null is treated as an empty string for both subtitles.
        if (rootView == null) return;
        // get args
        String title = model.mTitle;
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

        // A non-empty subtitle2 switches to the horizontal three-part row (subtitle, title,
        // subtitle2). Otherwise the vertical layout is used and the three row views stay unfilled.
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
        // The icon shows only when imageUrl has a value; its presence also hides the divider
        // beside the zoom button further down.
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
        rootView.findViewById(R.id.travel_spot_divider)
                .setVisibility(showZoomIcon && TextUtils.isEmpty(iconImageName) ? VISIBLE : GONE);
        // tag
        boolean hasTagBitmap;
        // tag1 is an icon file key. The tag view shows only if the bitmap loads. Its width keeps
        // the bitmap's aspect ratio at a 15dp height and is never less than 15dp. A 60x20 bitmap
        // at density 3 gives 60 * 45 / 20 = 135px.
        if (TextUtils.isEmpty(tag1)) {
            hasTagBitmap = false;
            rootView.findViewById(R.id.travel_spot_tag).setVisibility(GONE);
        } else {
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

    private void createAggSpotMarkerView(Context context, CtripMapMarkerModel myModel) {
        // Aggregated or ordered spot: an icon background, 50dp square unless custom sizes are set,
        // a title, and, when selected, a rounded pill beside the icon.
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

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)viewGroup.getLayoutParams();

        //选中：外围带圆角背景+箭头；未选中：外围不带圆角背景+箭头/无箭头
        //选中状态
        if(isSelected){
            // dotDirection LEFT shows the pill on the left and pushes the icon right with gravity
            // RIGHT; any other direction uses the right-hand pill with gravity LEFT. Ordered
            // points show tag1 in white on blue without the magnifier; aggregated spots show the
            // fixed zoom text in grey with the magnifier image.
            if(dotDirection == CtripMapMarkerModel.DotDirection.LEFT){
                iconRootLayoutLeft.setVisibility(View.VISIBLE);
                iconRootLayout.setVisibility(View.GONE);
                if (myModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_ORDERED_POINT) {
                    iconRootLayoutLeft.setBackgroundResource(R.drawable.cmap_marker_blue_round);
                    magnifyTextLeft.setTextColor(Color.parseColor("#ffffff"));
                    // The padding leaves room for the icon on the side where it sits: 34dp on the
                    // icon side and 10dp on the far side for ordered points, and 40dp on the icon
                    // side for aggregated spots.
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

            // Selected titles are 16sp with 10dp bottom padding. Unselected titles use
            // titleFontSize when it is non-zero, with no padding.
            title.setTextSize(16f);
            title.setPadding(0, 0, 0, ResoucesUtils.getPixelFromDip(10f));
        }else{
            iconRootLayout.setBackground(null);
            iconRootLayoutLeft.setBackground(null);
            iconRootLayout.setVisibility(View.GONE);
            iconRootLayoutLeft.setVisibility(View.GONE);
            magnifyText.setVisibility(View.GONE);
            magnifyImage.setVisibility(View.GONE);
            magnifyImageLeft.setVisibility(View.GONE);
            magnifyImageLeft.setVisibility(View.GONE);
            if (myModel.titleFontSize != 0) {
                title.setTextSize(myModel.titleFontSize);
            }
            title.setPadding(0, 0, 0, 0);
        }

        //赋值内容
        title.setText(myModel.mCustomIconTitle);
        // Ordered points hide the title, because their label is tag1 inside the pill.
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
        boolean isDefaultIcon = false;

        // Only the bitmap for the current selection state is loaded, and the other one stays null,
        // which releaseBitmap ignores. Custom width and height apply only when both differ from
        // -1.
        if (!myModel.isSelected) { //未选中
            //先处理图片

            Boolean isCustomSet = false;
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

            // A loaded icon is cached under its name. If neither the cache nor the loader returns
            // one, the map SDK's default POI drawable is used and flagged so it is not recycled
            // below.
            if (icBitmap != null) {
                //缓存一下读好的原始图片
                SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(myModel.mIconName, icBitmap);
            } else {
                //用默认图兜底
                icBitmap = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
                isDefaultIcon = true;
            }
        } else { //选中
            //先处理图片

            Boolean isCustomSet = false;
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
                isDefaultIcon = true;
            }
        }

        viewGroup.setLayoutParams(layoutParams);
        // The background wraps the bitmap itself, so the bitmap must stay unrecycled while it is
        // shown. releaseBitmap recycles only when the cache no longer returns an entry for the
        // name.
        Drawable drawable = new BitmapDrawable(myModel.isSelected ? icSelectedBitmap : icBitmap); //使用缓存的bitmap
        viewGroup.setBackground(drawable);

        if (!isDefaultIcon) {
            releaseBitmap(myModel.mIconName, icBitmap);
            releaseBitmap(myModel.mIconSelectedName, icSelectedBitmap);
        }
    }

    private void createTravelPriceSpotMarkerView(Context context, CtripMapMarkerModel myModel) {
        int layoutId = R.layout.cmap_travel_price_spot_card;
        View customMarker = View.inflate(context, layoutId, this);
        if (customMarker == null) {
            return;
        }
        CMapStrokeTextView icon = (CMapStrokeTextView) customMarker.findViewById(R.id.icon_iv);
        LinearLayout priceContainer  = (LinearLayout) customMarker.findViewById(R.id.price_container);

        // Icon mode applies when an icon name is set and the spot is not selected. Otherwise the
        // price pill is built from the two subtitles.
        if (!TextUtils.isEmpty(myModel.mIconName) && !myModel.isSelected) {
            icon.setVisibility(View.VISIBLE);
            priceContainer.setVisibility(View.GONE);
            Bitmap icBitmap  = null;
            boolean isDefaultIcon = false;
            icBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(myModel.mIconName);
            if (icBitmap == null) {
                icBitmap = loadOriginBitmapByFileName(myModel.mIconName);
            }
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            // A flag of -1 shrinks the icon to 1dp square; any other flag gives 29dp.
            if (myModel.flag == -1) {
                layoutParams.width = DeviceUtil.getPixelFromDip(1);
                layoutParams.height = DeviceUtil.getPixelFromDip(1);
            } else {
                layoutParams.width = DeviceUtil.getPixelFromDip(29);
                layoutParams.height = DeviceUtil.getPixelFromDip(29);
            }


            // Same cache-then-file order as the other icons, with the POI drawable as fallback;
            // only icons that loaded from the cache or a file are passed to releaseBitmap.
            if (icBitmap != null) {
                //缓存一下读好的原始图片
                SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(myModel.mIconName, icBitmap);
            } else {
                //用默认图兜底
                icBitmap = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
                isDefaultIcon = true;
            }
            icon.setLayoutParams(layoutParams);
            Drawable drawable = new BitmapDrawable(icBitmap); //使用缓存的bitmap
            icon.setBackground(drawable);
            if (!isDefaultIcon) {
                releaseBitmap(myModel.mIconName ,icBitmap);
            }
        } else {
            priceContainer.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            // Null subtitles become empty strings, and empty ones leave the layout's text in
            // place.
            String subTitle = myModel.mSubTitle == null ? "" : myModel.mSubTitle;
            String subTitle2 = myModel.mSubTitle2 == null ? "" : myModel.mSubTitle2;
            boolean isHot = myModel.isHot;
            boolean isSelected = myModel.isSelected;
            Boolean isTitleBold = myModel.isTitleBold;
            String mTag = myModel.mTag;

            RelativeLayout source = (RelativeLayout) customMarker.findViewById(R.id.travel_spot_price_card);
            TextView left = (TextView) customMarker.findViewById(R.id.travel_title_left);
            TextView middle = (TextView) customMarker.findViewById(R.id.travel_title_middle);
            ImageView iconHot = (ImageView) customMarker.findViewById(R.id.iv_label_icon);
            ImageView iconTag = (ImageView) customMarker.findViewById(R.id.iv_label_tag_icon);
            // Bold is drawn with a 1px fill-and-stroke paint on both texts rather than with a bold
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
            if (!TextUtils.isEmpty(subTitle)) {
                left.setText(subTitle);
            }

            if (!TextUtils.isEmpty(subTitle2)) {
                middle.setText(subTitle2);
            }
            // Margins start at 0. They become 8dp (6dp with disableStroke) on the side whose icon
            // is missing: no hot icon widens the left side, and no tag widens the right. The blue
            // aggregated style resets both to 0, and its selected variant sets both again further
            // down.
            int leftMargin = 0;
            int rightMargin = 0;
            float textSize = 12f;
            int textColor = Color.parseColor("#FFFFFF");


            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            // The hot icon is 22dp when selected and 18dp otherwise. With disableStroke it gets
            // 1dp padding on every side except the right.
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

            if (myModel.mIconType == CtripMapMarkerModel.MarkerIconType.HOTEL_PRICE_BLUE_AGG_BG) {
                leftMargin = 0;
                rightMargin = 0;
            }

            // PRICE_UNSELECT: blue text on the plain pill, or white text on the blue or aggregated
            // pill. The plain and blue pills use a different background when the model is liked.
            // The hot icon and the tag icon come from named files.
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
            // Margins stay in dp until this point and are converted once; for example, 8 becomes
            // 24px at density 3.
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
     * Built in code: a vertical LinearLayout with 4dp padding, holding a two-line title and a
     * one-line subtitle, both 8dp, at most 102dp wide and ending in an ellipsis. <bold> markup in
     * either text is rendered by handleBoldText.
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

        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        title.setTextColor(context.getResources().getColor(R.color.black2));
        handleBoldText(title, myModel.mTitle);
        linearLayout.addView(title);

        TextView subTitle = new TextView(context);
        ViewGroup.LayoutParams subTitleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subTitle.setLayoutParams(subTitleParams);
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
     * Removes <bold> and </bold> and makes each enclosed run bold. For "a<bold>bc</bold>d" the
     * text becomes "abcd" and the pieces are "a" and "bc</bold>d". startLength goes from 0 to 1,
     * the span covers [1, 3) = "bc", and startLength then becomes 4. A null view or null text
     * returns without change.
     */
    private void handleBoldText(TextView title, String markedText) {
        if (title == null || markedText == null) {
            return;
        }
        if (!TextUtils.isEmpty(markedText)) {
            String temp = markedText.replaceAll("<bold>", "").replace("</bold>", "");
            SpannableString ss = new SpannableString(temp);
            int startLength = 0;
            int endLength = 0;
            String boldStart = "<bold>";
            String boldEnd = "</bold>";

            String[] tempStrArray = markedText.split(boldStart);
            if (tempStrArray.length > 0) {
                for (int i = 0; i < tempStrArray.length; i++) {
                    if (tempStrArray[i] == null) {
                        tempStrArray[i] = "";
                    }
                    if (tempStrArray[i].contains(boldEnd)) {
                        endLength = tempStrArray[i].indexOf(boldEnd);
                        ss.setSpan(new StyleSpan(Typeface.BOLD), startLength, startLength + endLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Advances by the piece's length without the closing tag, so startLength
                        // stays an index into the stripped text.
                        startLength = startLength + tempStrArray[i].replaceAll(boldEnd, "").length();
                    } else {
                        startLength = startLength + tempStrArray[i].length();
                    }
                }
            }
            title.setText(ss);
        } else {
            title.setText(markedText);
        }
    }

    private void createDetailImageCardMarkerView (@NonNull Context context, @NonNull CtripMapMarkerModel markerModel) {
        View rootView = null;

        // Compact style: an image, a title, up to two subtitles and an action button placed by
        // measured widths. Complete style adds an image label, a mark, comments and up to two
        // tags.
        if (markerModel.compactStyle) {
            rootView = View.inflate(context, R.layout.cmap_marker_simple_image_view, this);
        } else {
            rootView = View.inflate(context, R.layout.cmap_marker_detail_image_view_complete, this);
        }

        if (rootView != null) {
            RoundAngleImageView imageView = (RoundAngleImageView) rootView.findViewById(R.id.detail_image_iv);
            TextView mainTitle = (TextView) rootView.findViewById(R.id.main_title_tv);
            TextView subTitle = (TextView) rootView.findViewById(R.id.sub_title_tv);
            TextView actionBtn = (TextView) rootView.findViewById(R.id.action_btn);

            if (markerModel.compactStyle) {
                TextView subTitle2 = (TextView) rootView.findViewById(R.id.sub_title2_tv);

                bindOnlineImageView(imageView, markerModel.imageUrl);

                if (!StringUtil.isEmpty(markerModel.mTitle)) {
                    mainTitle.setText(markerModel.mTitle);
                }

                if (!StringUtil.isEmpty(markerModel.mSubTitle)) {
                    subTitle.setText(markerModel.mSubTitle);
                } else {
                    subTitle.setVisibility(GONE);
                }

                if (!StringUtil.isEmpty(markerModel.mSubTitle2)) {
                    subTitle2.setText(markerModel.mSubTitle2);
                } else {
                    subTitle2.setVisibility(GONE);
                }

                if (!StringUtil.isEmpty(markerModel.mActionBtnTitle)) {
                    actionBtn.setText(markerModel.mActionBtnTitle);

                    if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
                        actionBtn.setTextColor(Color.WHITE);
                        actionBtn.setBackgroundResource(R.drawable.marker_action_orange_bg);
                    } else {
                        actionBtn.setTextColor(Color.parseColor("#333333"));
                        actionBtn.setBackgroundResource(R.drawable.marker_action_white_bg);
                    }


                    // The button's width counts its text plus 4dp of padding and a 24dp allowance
                    // for layout gaps. At density 3, 60px of text gives 60 + 12 + 72 = 144px.
                    final int paddingLength = ResoucesUtils.getPixelFromDip(4); //paddingRight
                    final int paddingGapLength = ResoucesUtils.getPixelFromDip(24); //accounting padding gap between layouts

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionBtn.getLayoutParams();
                    layoutParams.setMarginStart(ResoucesUtils.getPixelFromDip(4));

                    Paint textViewPaint = new Paint();
                    int actionBtnTextLength;
                    int mainTitleTextLength;
                    int subTitleTextLength;
                    int subTitle2TextLength;

                    textViewPaint.setTextSize(actionBtn.getTextSize());
                    actionBtnTextLength = Math.round(getTextWidth(textViewPaint, actionBtn.getText())) + paddingLength + paddingGapLength;
                    textViewPaint.setTextSize(mainTitle.getTextSize());
                    mainTitleTextLength = Math.round(getTextWidth(textViewPaint, mainTitle.getText()));
                    textViewPaint.setTextSize(subTitle.getTextSize());
                    subTitleTextLength = Math.round(getTextWidth(textViewPaint, subTitle.getText()));
                    textViewPaint.setTextSize(subTitle2.getTextSize());
                    subTitle2TextLength = Math.round(getTextWidth(textViewPaint, subTitle2.getText()));


                    // No subtitles: the button aligns to the title's end when the title is at
                    // least as wide, otherwise to the parent's end. One subtitle: it goes after
                    // the subtitle when subtitle plus button reach the title's width. Two
                    // subtitles: the wider subtitle is used. When only subTitle2 shows, no rule is
                    // added and the layout's own placement stays.
                    if (subTitle.getVisibility() == GONE && subTitle2.getVisibility() == GONE) {
                        if (mainTitleTextLength >= actionBtnTextLength) {
                            layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.main_title_tv);
                        } else {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        }

                    } else if (subTitle.getVisibility() == VISIBLE && subTitle2.getVisibility() == GONE) {
                        if (subTitleTextLength + actionBtnTextLength >= mainTitleTextLength) {
                            layoutParams.addRule(RelativeLayout.END_OF, R.id.sub_title_tv);
                        } else {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        }

                    } else if (subTitle.getVisibility() == VISIBLE && subTitle2.getVisibility() == VISIBLE) {

                        if (subTitleTextLength >= subTitle2TextLength) {
                            if (subTitleTextLength + actionBtnTextLength >= mainTitleTextLength) {
                                layoutParams.addRule(RelativeLayout.END_OF, R.id.sub_title_tv);
                            } else {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                            }
                        } else {
                            if (subTitle2TextLength + actionBtnTextLength >= mainTitleTextLength) {
                                layoutParams.addRule(RelativeLayout.END_OF, R.id.sub_title2_tv);
                            } else {
                                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                            }
                        }

                    }

                    actionBtn.setLayoutParams(layoutParams);

                } else {
                    actionBtn.setVisibility(GONE);
                }

            } else {
                TextView labelTv = (TextView) rootView.findViewById(R.id.label_tv);
                TextView markTv = (TextView) rootView.findViewById(R.id.mark_tv);
                TextView commentTv = (TextView) rootView.findViewById(R.id.comments_tv);
                TextView tags1Tv = (TextView) rootView.findViewById(R.id.tag1_tv);
                TextView tags2Tv = (TextView) rootView.findViewById(R.id.tag2_tv);
                LinearLayout tagsContainerLl = (LinearLayout) rootView.findViewById(R.id.tags_container);

                // An imageTagColor of -1 or 0 counts as unset. Any other value recolors the label
                // background when that background is a GradientDrawable.
                if (markerModel.imageTagColor != -1 && markerModel.imageTagColor != 0) {
                    //基于 imageTagColor 改变标签背景颜色
                    labelTv.setBackground(changeDrawableColor(labelTv.getBackground(), markerModel.imageTagColor));
                }
                if (!StringUtil.isEmpty(markerModel.imageTag)) {
                    labelTv.setText(markerModel.imageTag);
                } else {
                    //不能显示标签就隐藏
                    labelTv.setVisibility(GONE);
                }

                bindOnlineImageView(imageView, markerModel.imageUrl);

                if (!StringUtil.isEmpty(markerModel.mTitle)) {
                    mainTitle.setText(markerModel.mTitle);
                }

                if (!StringUtil.isEmpty(markerModel.mSubTitle)) {
                    subTitle.setText(markerModel.mSubTitle);
                } else {
                    subTitle.setVisibility(GONE);
                }


                if (!StringUtil.isEmpty(markerModel.mExtraInfo)) {
                    markTv.setText(markerModel.mExtraInfo);
                } else {
                    markTv.setVisibility(GONE);
                }

                if (!StringUtil.isEmpty(markerModel.comments)) {
                    commentTv.setText(markerModel.comments);
                } else {
                    commentTv.setVisibility(GONE);
                }

                if (!StringUtil.isEmpty(markerModel.tag1)) {
                    tags1Tv.setVisibility(VISIBLE);
                    tags1Tv.setText(markerModel.tag1);
                }

                if (!StringUtil.isEmpty(markerModel.tag2)) {
                    tags2Tv.setVisibility(VISIBLE);
                    tags2Tv.setText(markerModel.tag2);
                }

                // Complete style: the button shares the row with the tags, so its width includes
                // 10dp of padding and 39dp for the tag area.
                if (!StringUtil.isEmpty(markerModel.mActionBtnTitle)) {
                    actionBtn.setText(markerModel.mActionBtnTitle);

                    if (markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
                        actionBtn.setTextColor(Color.WHITE);
                        actionBtn.setBackgroundResource(R.drawable.marker_action_orange_bg);
                    } else {
                        actionBtn.setTextColor(Color.parseColor("#333333"));
                        actionBtn.setBackgroundResource(R.drawable.marker_action_white_bg);
                    }

                    final int actionButtonPaddingLength = ResoucesUtils.getPixelFromDip(10); //paddingRight
                    final int labelsPaddingLength = ResoucesUtils.getPixelFromDip(39); //分类区域的padding值

                    RelativeLayout.LayoutParams actionBtnLayoutParams = (RelativeLayout.LayoutParams) actionBtn.getLayoutParams();
                    Paint textViewPaint = new Paint();
                    int actionBtnTextLength;
                    int mainTitleTextLength;
                    int subTitleTextLength;
                    int commentTextLength;
                    int markTextLength;
                    int tag1TextLength;
                    int tag2TextLength;
                    // Widths keyed by view id: title, subtitle, the comment row (mark plus
                    // comments) and, when tags show, the tag row plus the button. SparseIntArray
                    // keeps its keys sorted, so valueAt follows id order; the maximum over the
                    // first three, plus the optional fourth, does not depend on that order.
                    SparseIntArray viewLengthArray = new SparseIntArray();

                    textViewPaint.setTextSize(actionBtn.getTextSize());
                    actionBtnTextLength = Math.round(getTextWidth(textViewPaint, actionBtn.getText())) + actionButtonPaddingLength + labelsPaddingLength;
                    textViewPaint.setTextSize(mainTitle.getTextSize());
                    mainTitleTextLength = Math.round(getTextWidth(textViewPaint, mainTitle.getText()));
                    textViewPaint.setTextSize(subTitle.getTextSize());
                    subTitleTextLength = Math.round(getTextWidth(textViewPaint, subTitle.getText()));
                    textViewPaint.setTextSize(markTv.getTextSize());
                    markTextLength = Math.round(getTextWidth(textViewPaint, markTv.getText()));
                    textViewPaint.setTextSize(commentTv.getTextSize());
                    commentTextLength = Math.round(getTextWidth(textViewPaint, commentTv.getText()));
                    textViewPaint.setTextSize(tags1Tv.getTextSize());
                    tag1TextLength = Math.round(getTextWidth(textViewPaint, tags1Tv.getText()));
                    textViewPaint.setTextSize(tags2Tv.getTextSize());
                    tag2TextLength = Math.round(getTextWidth(textViewPaint, tags2Tv.getText()));

                    viewLengthArray.put(R.id.main_title_tv, mainTitleTextLength);
                    viewLengthArray.put(R.id.sub_title_tv, subTitleTextLength);
                    viewLengthArray.put(R.id.marker_comment_container, markTextLength + commentTextLength);

                    // Tag lengths in characters, counted only when the tag's text measures wider
                    // than 0.
                    int tag1TextStrLength = tag1TextLength == 0 ? 0 : tags1Tv.getText().length();
                    int tag2TextStrLength = tag2TextLength == 0 ? 0 : tags2Tv.getText().length();

                    // With one tag, it is hidden past 12 characters. With two tags over 12
                    // characters combined, each one longer than 6 is hidden, so lengths 7 and 6
                    // hide only the first. The tag row joins the comparison only while a tag is
                    // still visible.
                    if (tag2TextLength == 0) {
                        if (tag1TextStrLength > 12) {
                            tags1Tv.setVisibility(GONE);
                        } else {
                            viewLengthArray.put(R.id.tags_container, tag1TextLength + actionBtnTextLength);
                        }

                    } else {
                        if (tag1TextStrLength + tag2TextStrLength > 12) {
                            if (tag1TextStrLength > 6) {
                                tags1Tv.setVisibility(GONE);
                            }

                            if (tag2TextStrLength > 6) {
                                tags2Tv.setVisibility(GONE);
                            }
                        }

                        if (tags1Tv.getVisibility() == VISIBLE || tags2Tv.getVisibility() == VISIBLE) {
                            viewLengthArray.put(R.id.tags_container, tag1TextLength + tag2TextLength + ResoucesUtils.getPixelFromDip(4) + actionBtnTextLength);
                        }
                    }

                    int maxLength = Math.max(viewLengthArray.valueAt(0), Math.max(viewLengthArray.valueAt(1), viewLengthArray.valueAt(2)));

                    if (viewLengthArray.size() == 4) {
                        maxLength = Math.max(maxLength, viewLengthArray.valueAt(3));
                    }
                    int maxLengthViewId = 0;

                    // On equal widths the last matching entry wins, which is the one with the
                    // highest id. The button follows the tag row only when that row is widest;
                    // otherwise it goes to the parent's end.
                    for (int i = 0; i < viewLengthArray.size(); i++) {
                        if (maxLength == viewLengthArray.valueAt(i)) {
                            maxLengthViewId = viewLengthArray.keyAt(i);
                        }
                    }

                    if (maxLengthViewId != 0) {
                        if (maxLengthViewId == R.id.tags_container) {
                            actionBtnLayoutParams.addRule(RelativeLayout.END_OF, maxLengthViewId);
                        } else {
                            actionBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        }

                    } else {
                        actionBtnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    }

                    actionBtn.setLayoutParams(actionBtnLayoutParams);

                }
            }
        }
    }

    /**
     * 创建组合Marker
     */
    private void createCompoundMarkerView(Context context, CtripMapMarkerModel markerModel) {
        // Icon above text. A null compoundType returns with only the layout inflated, so no text
        // is bound and no anchor is written.
        View rootView = View.inflate(context, R.layout.cmap_marker_compound_card_view, this);
        if (rootView != null) {
            CMapStrokeTextView iconTv = (CMapStrokeTextView) rootView.findViewById(R.id.icon_iv);
            ImageView favorIconIv = (ImageView) rootView.findViewById(R.id.favor_icon);
            TextView mainInfoTv = (TextView) rootView.findViewById(R.id.main_info_tv);
            TextView subInfoTv = (TextView) rootView.findViewById(R.id.sub_info_tv);
            RelativeLayout textsLayout = (RelativeLayout) rootView.findViewById(R.id.text_container);
            RelativeLayout mainInfoLl = (RelativeLayout) rootView.findViewById(R.id.main_info_container);

            if (markerModel.compoundType == null) {
                return;
            }

            // mGatherStyleColor becomes a 5px text shadow on the icon. An unparsable color is
            // caught and leaves no shadow.
            if (!TextUtils.isEmpty(markerModel.mGatherStyleColor)) {
                try {
                    iconTv.setShadowLayer(5, 2, 2, Color.parseColor(markerModel.mGatherStyleColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // ICON takes drawables from the icon marker view's getDrawableFromType: index 0 when
            // selected, index 1 otherwise. A null result leaves the background unchanged.
            if (markerModel.compoundType == CtripMapMarkerModel.CompoundType.ICON) {
                int[] drawableResId = CtripMapIconMarkerView.getDrawableFromType(markerModel);

                if (drawableResId != null) {
                    iconTv.setBackgroundResource(markerModel.isSelected ? drawableResId[0] : drawableResId[1]);
                }

            } else if (markerModel.compoundType == CtripMapMarkerModel.CompoundType.CUSTOM_ICON) {
                // CUSTOM_ICON returns early when the icon name for the current state is empty.
                // That skips the titles, colors, spacing and anchor below.
                if (markerModel.isSelected) {
                    if (TextUtils.isEmpty(markerModel.mIconSelectedName)) {
                        return;
                    }

                } else {
                    if (TextUtils.isEmpty(markerModel.mIconName)) {
                        return;
                    }
                }

                if (TextUtils.isEmpty(markerModel.mCustomIconTitle)) {
                    iconTv.setText("");

                } else {
                    if (!TextUtils.isEmpty(markerModel.mGatherStyleColor)) {
                        try {
                            iconTv.setShadowLayer(5, 2, 2, Color.parseColor(markerModel.mGatherStyleColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    iconTv.setText(markerModel.mCustomIconTitle);
                    // Title size and bottom padding come from the model's selected or normal
                    // fields, depending on isSelected.
                    iconTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (markerModel.isSelected ? markerModel.customIconTitleFontSizeSelected : markerModel.customIconTitleFontSize));
                    iconTv.setPadding(0, 0, 0, DeviceUtil.getPixelFromDip((markerModel.isSelected ? markerModel.customIconSpacingOfIconAndWordsSelected : markerModel.customIconSpacingOfIconAndWords)));
                }

                // The icon area defaults to 50dp square and is replaced only when both custom
                // dimensions for the state differ from -1. A loaded bitmap is cached; otherwise
                // the map SDK's POI drawable is used and kept from being recycled.
                ViewGroup.LayoutParams layoutParams = iconTv.getLayoutParams();
                layoutParams.width = DeviceUtil.getPixelFromDip(50);
                layoutParams.height = DeviceUtil.getPixelFromDip(50);
                Bitmap normalBitmap = null;
                boolean isDefaultIcon = false;
                Bitmap selectedBitmap = null;

                if (!markerModel.isSelected) {
                    boolean shouldScale = false;

                    //customMarkerWidth 和 customMarkerHeight 均不为 -1 的情况下才进行动态缩放
                    if (markerModel.customMarkerWidth != -1 && markerModel.customMarkerHeight != -1) {
                        shouldScale = true;
                    }

                    normalBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(markerModel.mIconName);

                    if (normalBitmap == null) {
                        normalBitmap = loadOriginBitmapByFileName(markerModel.mIconName);
                    }

                    if (shouldScale) {
                        layoutParams.width = DeviceUtil.getPixelFromDip(markerModel.customMarkerWidth);
                        layoutParams.height = DeviceUtil.getPixelFromDip(markerModel.customMarkerHeight);
                    }

                    if (normalBitmap != null) {
                        SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(markerModel.mIconName, normalBitmap);

                    } else {
                        normalBitmap = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
                        isDefaultIcon = true;
                    }

                } else {
                    boolean shouldScale = false;

                    //customMarkerWidthSelected 和 customMarkerHeightSelected 均不为 -1 的情况下才进行动态缩放
                    if (markerModel.customMarkerWidthSelected != -1 && markerModel.customMarkerHeightSelected != -1) {
                        shouldScale = true;
                    }

                    selectedBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(markerModel.mIconSelectedName);

                    if (selectedBitmap == null) {
                        selectedBitmap = loadOriginBitmapByFileName(markerModel.mIconSelectedName);
                    }

                    if (shouldScale) {
                        layoutParams.width = DeviceUtil.getPixelFromDip(markerModel.customMarkerWidthSelected);
                        layoutParams.height = DeviceUtil.getPixelFromDip(markerModel.customMarkerHeightSelected);
                    }

                    if (selectedBitmap != null) {
                        SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(markerModel.mIconSelectedName, selectedBitmap);

                    } else {
                        selectedBitmap = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
                        isDefaultIcon = true;
                    }
                }

                iconTv.setLayoutParams(layoutParams);
                iconTv.setBackground(new BitmapDrawable(markerModel.isSelected ? selectedBitmap : normalBitmap));
                if (!isDefaultIcon) {
                    releaseBitmap(markerModel.mIconName, normalBitmap);
                    releaseBitmap(markerModel.mIconSelectedName, selectedBitmap);
                }
            }

            if (!StringUtil.isEmpty(markerModel.mTitle)) {
                mainInfoTv.setText(markerModel.mTitle);
                // When the model names a font, the raw font resource of that name becomes the
                // title's typeface.
                setIconFontFamily(mainInfoTv, markerModel.iconFontFamilyName);
            }

            // The compound number text applies only when there is no custom icon title,
            // mIconTitleOfCompound is set and the number color is one of those listed. A selected
            // marker with a color other than DEFAULT gets 22px of bottom padding. The size comes
            // from CTMarkerUtil.getTravelMapIconTextSize.
            if (TextUtils.isEmpty(markerModel.mCustomIconTitle) && !StringUtil.isEmpty(markerModel.mIconTitleOfCompound) &&
                    (markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.BIGGER_GREEN ||
                            markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.BIG_GREEN ||
                            markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.SMALL_GREEN ||
                            markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.MIDDLE_GREEN ||
                            markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.INSPIRE ||
                                markerModel.customNumberColor == CtripMapMarkerModel.CustomNumberColor.DEFAULT)) {

                if (markerModel.isSelected && (markerModel.customNumberColor != CtripMapMarkerModel.CustomNumberColor.DEFAULT)) {
                    iconTv.setPadding(0, 0, 0, 22);
                }

                iconTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CTMarkerUtil.getTravelMapIconTextSize(markerModel));
                iconTv.setText(markerModel.mIconTitleOfCompound);
                //设置加粗文字
                iconTv.setBold(true);
            }

            if (!StringUtil.isEmpty(markerModel.mSubTitle)) {
                subInfoTv.setText(markerModel.mSubTitle);
                setIconFontFamily(subInfoTv, markerModel.iconFontFamilyName);
            }

            // -1 means unset for colors and 0 for font sizes; font sizes are in dp.
            if (markerModel.wordsColor != -1) {
                mainInfoTv.setTextColor(markerModel.wordsColor);
            }

            if (markerModel.subWordsColor != -1) {
                subInfoTv.setTextColor(markerModel.subWordsColor);
            }

            if (markerModel.titleFontSize != 0) {
                mainInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, markerModel.titleFontSize);
            }

            if (markerModel.subTitleFontSize != 0) {
                subInfoTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, markerModel.subTitleFontSize);
            }

            // Multiline text wraps at maxStringCountInLine ems for the title and
            // maxStringCountInSubLine for the subtitle, 7 for either when 0. LEFT alignment keeps
            // the layout's gravity.
            if (markerModel.wordsMultiline) {
                if (markerModel.maxStringCountInLine != 0) {
                    mainInfoTv.setMaxEms(markerModel.maxStringCountInLine);
                } else {
                    mainInfoTv.setMaxEms(7);
                }

                if (markerModel.maxStringCountInSubLine != 0) {
                    subInfoTv.setMaxEms(markerModel.maxStringCountInSubLine);
                } else {
                    subInfoTv.setMaxEms(7);
                }

                mainInfoTv.setSingleLine(false);
                subInfoTv.setSingleLine(false);

                if (markerModel.titleAlign != CtripMapMarkerModel.TitleAlignDirection.LEFT) {
                    if (markerModel.titleAlign == CtripMapMarkerModel.TitleAlignDirection.CENTER) {
                        mainInfoTv.setGravity(Gravity.CENTER);
                        subInfoTv.setGravity(Gravity.CENTER);

                    } else if (markerModel.titleAlign == CtripMapMarkerModel.TitleAlignDirection.RIGHT) {
                        mainInfoTv.setGravity(Gravity.END);
                        subInfoTv.setGravity(Gravity.END);
                    }
                }
            }

            // The favorite icon scales with the title size: ratio = size / 5, so 15dp gives a 48dp
            // square with a 6dp top margin. Without a title size the layout's size stays.
            if (markerModel.isLiked) {
                favorIconIv.setVisibility(VISIBLE);

                if (markerModel.titleFontSize != 0) {
                    float ratio = markerModel.titleFontSize / 5f;
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) favorIconIv.getLayoutParams();
                    marginLayoutParams.width = ResoucesUtils.getPixelFromDip(16 * ratio);
                    marginLayoutParams.height = ResoucesUtils.getPixelFromDip(16 * ratio);
                    marginLayoutParams.topMargin = ResoucesUtils.getPixelFromDip(2 * ratio);
                    favorIconIv.setLayoutParams(marginLayoutParams);
                }
            }

            // -1 means unset; otherwise the value becomes the icon's bottom margin in dp,
            // replacing any other margins.
            if (markerModel.spacingOfIconAndWords != -1) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) iconTv.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, ResoucesUtils.getPixelFromDip(markerModel.spacingOfIconAndWords));
                iconTv.setLayoutParams(marginLayoutParams);
            }

            if (markerModel.spacingBetweenWords != -1) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mainInfoLl.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, ResoucesUtils.getPixelFromDip(markerModel.spacingBetweenWords));
                mainInfoLl.setLayoutParams(marginLayoutParams);
            }

            // The anchor's y is the share of the total height taken by everything above the text
            // block: 1 - textHeight / totalHeight. A 120px total with 40px of text gives 0.667,
            // and a total height of 0 falls back to 0.5. Both heights come from unconstrained
            // measuring, and the result is stored in the model.
            markerModel.anchor = new float[2];
            markerModel.anchor[0] = 0.5f;   //默认值定为中心点
            float textHeight = obtainLayoutWidthAndHeight(textsLayout)[1];
            float totalHeight = obtainLayoutWidthAndHeight(rootView)[1];
            markerModel.anchor[1] = totalHeight != 0 ? 1 - textHeight / totalHeight: 0.5f;
        }
    }

    /**
     * Looks up the name as a raw resource in the app package and passes its id to the icon font
     * parser. A null typeface or any exception leaves the view's typeface unchanged.
     */
    private void setIconFontFamily(TextView infoTextView, String iconFontFamilyName) {
        if (StringUtil.emptyOrNull(iconFontFamilyName)) {
            return;
        }
        int iconFontFamilyId = getResources().getIdentifier(iconFontFamilyName, "raw", getContext().getPackageName());
        try {
            Typeface typeface = CtripIconFont.instance().parseIconFont(getContext(), iconFontFamilyId);
            if (typeface != null) {
                infoTextView.setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建词条卡片样式的marker
     */
    private void createWordsCardMarkerView(@NonNull Context context, @NonNull CtripMapMarkerModel markerModel) {
        // Word-label marker. The same text goes into a stroke view and a words view, which share
        // shadow, size, typeface and wrapping; only the words view takes wordsColor.
        View wordsCardMarkerVIew = inflate(context, R.layout.cmap_marker_words_card, this);
        if (wordsCardMarkerVIew != null) {
            ImageView leftDotView = wordsCardMarkerVIew.findViewById(R.id.left_dot_iv);
            ImageView topDotView = wordsCardMarkerVIew.findViewById(R.id.top_dot_iv);
            ImageView rightDotView = wordsCardMarkerVIew.findViewById(R.id.right_dot_iv);
            ImageView bottomDotView = wordsCardMarkerVIew.findViewById(R.id.bottom_dot_iv);

            TextView titleStrokeView = wordsCardMarkerVIew.findViewById(R.id.stroke_tv);
            TextView titleView = wordsCardMarkerVIew.findViewById(R.id.words_tv);
            ImageView favorIv = wordsCardMarkerVIew.findViewById(R.id.favor_icon);

            CtripMapCardTextStyleUtil.setTextViewShadow(titleView, markerModel);
            CtripMapCardTextStyleUtil.setTextViewShadow(titleStrokeView, markerModel);
            if (!StringUtil.isEmpty(markerModel.mTitle)) {
                titleStrokeView.setText(markerModel.mTitle);
                titleView.setText(markerModel.mTitle);
            }

            if (markerModel.wordsColor != -1) {
                titleView.setTextColor(markerModel.wordsColor);
            }

            // With standardizedFontSize the size is used directly as dip. Otherwise it is
            // converted to pixels first and that number is set as dip, so 12 on a density-3 screen
            // gives 36dp.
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

            // Wraps at maxStringCountInLine ems, or 7 when 0. Extra line spacing of 3dp with a 0.7
            // multiplier applies only when a title size is set.
            if (markerModel.wordsMultiline) {
                if (markerModel.maxStringCountInLine != 0) {
                    titleStrokeView.setMaxEms(markerModel.maxStringCountInLine);
                    titleView.setMaxEms(markerModel.maxStringCountInLine);
                } else {
                    titleStrokeView.setMaxEms(7);
                    titleView.setMaxEms(7);
                }
                titleStrokeView.setSingleLine(false);
                titleView.setSingleLine(false);
                if (markerModel.titleFontSize != 0) {
                    titleStrokeView.setLineSpacing(ResoucesUtils.getPixelFromDip(3.0f), 0.7f);
                    titleView.setLineSpacing(ResoucesUtils.getPixelFromDip(3.0f), 0.7f);
                }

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

            // disableStroke hides the stroke copy and leaves only the plain text.
            if (markerModel.disableStroke) {
                titleStrokeView.setVisibility(GONE);
            }

            Drawable dotDrawable;
            // One dot shows, on the side given by dotDirection, and NONE shows none. When
            // dotVisible is false a transparent drawable is used, so the dot view keeps its space
            // without being seen.
            if (markerModel.dotDirection != CtripMapMarkerModel.DotDirection.NONE) {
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

            // Liked shows the favorite icon, scaled to the title size as in the compound marker.
            // Otherwise an imageTag names an icon file that appears in the same slot when it
            // loads.
            if (markerModel.isLiked) {
                favorIv.setVisibility(VISIBLE);
                favorIv.setImageResource(R.drawable.cmap_card_words_favor_icon);
                if (markerModel.titleFontSize != 0) {
                    float dotSize = markerModel.titleFontSize / 5.0f;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) favorIv.getLayoutParams();
                    params.width = ResoucesUtils.getPixelFromDip(16.0f * dotSize);
                    params.height = ResoucesUtils.getPixelFromDip(16.0f * dotSize);
                    params.topMargin = ResoucesUtils.getPixelFromDip(2.0f * dotSize);
                    favorIv.setLayoutParams(params);
                }
            } else if (!TextUtils.isEmpty(markerModel.imageTag)) {
                Bitmap imageBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(markerModel.imageTag);
                if (imageBitmap == null) {
                    imageBitmap = loadOriginBitmapByFileName(markerModel.imageTag);
                }
                if (imageBitmap != null) {
                    SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(markerModel.imageTag, imageBitmap);
                    favorIv.setVisibility(VISIBLE);
                    favorIv.setImageBitmap(imageBitmap);
                    if (markerModel.titleFontSize != 0) {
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
        // Tints the dot with wordsColor as a two-stop gradient of one color. A drawable that is
        // not a GradientDrawable comes back untinted.
        if (dotDrawable != null && dotDrawable instanceof GradientDrawable) {
            ((GradientDrawable) dotDrawable).setColors(new int[]{wordsColor, wordsColor});
        }
        return dotDrawable;
    }

    private void createCompactOneLineMarkerView(@NonNull Context context, @NonNull CtripMapMarkerModel markerModel) {
        // Price pill. The title is treated as the price and set in bold throughout. Digits are
        // enlarged 1.4x, starting at the first digit and running for as many characters as there
        // are digits, so "¥523" gets a span over [1, 4).
        View compactOneLineMarkerView = inflate(context, R.layout.compact_price_view, this);
        if (compactOneLineMarkerView == null) {
            return;
        }
        TextView priceTv = compactOneLineMarkerView.findViewById(R.id.compact_price_tv);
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
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan, 0, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            priceTv.setText(spannableString);
        }
        // The color type picks background and text color. Any unlisted type gets WHITE's
        // background with the highlight text color.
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
        // The like tag shows only when the model is liked and the layout has that view.
        if (markerModel.isLiked && likeTagIv != null) {
            likeTagIv.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 默认样式，兼容老样式
     */
    private void createDefaultMarkerView(@NonNull Context context, @NonNull CtripMapMarkerModel markerModel, View view) {
        int layoutId = -1;
        // Layout by color type: WHITE, GREY, HIGHLIGHT or isHighlight (blue or yellow by
        // isHighlightBlue), CLICKED, and the action layout for everything else.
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
        if (layoutId != -1) {
            // Any exception during inflating or binding is caught and printed, so a failure leaves
            // the partly bound card in place.
            try {
                View defaultMarkerView = inflate(context, layoutId, this);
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

    /**
     * Holds a span range and its color, collected by the <color:> parser before any span is
     * applied.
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

    /**
     * Binds the default card. A caller view fills customStyleView; then title, subtitle, tag
     * icons, type tag, price, action button and extra info are each shown or hidden and anchored
     * to one another. The hit flags record what is visible and feed the sizing rules at the end.
     */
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

        // True for a NORMAL or null color type without isHighlight. It enables <highlight>
        // coloring in parseHighlightText and the action and extra-info section below.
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

            // A liked title shows the favorite icon and gets four backspace characters prepended
            // before parsing.
            if (model.isLiked) {
                iv_liked_state.setVisibility(View.VISIBLE);
            } else {
                iv_liked_state.setVisibility(View.GONE);
            }
            String titleTxtTemp = "";
            if (model.isLiked) {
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
                // Only an exact, case-sensitive "#0086f6" switches the tag to the blue background
                // with 4dp side padding.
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
        // With no subtitle shown, the second gap line is re-anchored below the title.
        if (!hitTitleTextViewFlag && !hitSubTitleTextViewFlag) {
            markerGapLine2.setVisibility(View.GONE);
        } else if (markerSubTitleTextView.getVisibility() != View.VISIBLE) {
            RelativeLayout.LayoutParams gapLineLayoutParams = (RelativeLayout.LayoutParams) markerGapLine2.getLayoutParams();
            gapLineLayoutParams.addRule(RelativeLayout.BELOW, R.id.markerTitleTxt);
            markerGapLine2.setLayoutParams(gapLineLayoutParams);
        }
        // Scores the tag row: +1 for each icon, +2 for the type tag, +1 for a price. The row shows
        // when the score is above 0.
        int tagIncrement = 0;
        if (!TextUtils.isEmpty(model.mTagIcon)) { //标签 1   tag_icon
            markerTagImageView.setVisibility(View.VISIBLE);
            markerGapLine3.setVisibility(View.VISIBLE);
            // A bitmap decoded beforehand in the model is preferred over loading by path.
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
            // Six trailing spaces pad the type tag's text.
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

        // The widest title line is compared with half of MAX_WIDTH (216px at density 3). At or
        // above it, the price moves to its own line. Below it, isSimplePrice also uses that line,
        // with a 40dp start margin and no right alignment. Otherwise the inline price is used,
        // with the filler text shown when icons or tags come first.
        int widthRatio = 2;
        if (!TextUtils.isEmpty(model.mPrice)) { //价格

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
        // The action and extra-info section runs only for the default style; highlighted and
        // colored cards skip it.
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
                // The GREY action type gives a white button with black text; any other value gives
                // a yellow button with white text.
                if (model.mActionBtnBgColor == CtripMapMarkerModel.MarkerActionType.GREY) { //白底+黑字
                    markerActionTxt.setBackgroundResource(R.drawable.cmap_marker_action_white_bg);
                    markerActionTxt.setTextColor(parentView.getResources().getColor(R.color.marker_action_black_text));
                } else { //黄底+白字
                    markerActionTxt.setBackgroundResource(R.drawable.cmap_marker_action_yellow_bg);
                    markerActionTxt.setTextColor(parentView.getResources().getColor(R.color.marker_action_white_text));
                }
                markerActionTxt.setText(model.mActionBtnTitle);
                // Title only, with no subtitle, tags or extra info. If the title width is at most
                // 2 * MAX_WIDTH - 65dp (669px at density 3), the card becomes 96dp high and the
                // button moves to the second action view.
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
                // Otherwise the card container wraps its content and the regular action zone is
                // used.
                if (!onlysingleLine) {
                    FrameLayout fl_card_parent = parentView.findViewById(R.id.fl_card_container);
                    fl_card_parent.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    markerActionTxt2.setVisibility(View.GONE);
                    actionBtnZone.setVisibility(View.VISIBLE);
                }

                hitTagFlag = true;
            } else {
                actionBtnZone.setVisibility(View.GONE);
            }

            // With a button, the price moves to markerPriceTextView2 and the inline price views
            // are hidden. The tag row is hidden when no tag scored.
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
                // The action zone aligns its bottom with the info text when the subtitle is empty
                // or at least 17 characters long; otherwise it sits below the title or subtitle.
                if (actionBtnZone.getVisibility() == View.VISIBLE) {
                    //action按钮显示在title/副标题和状态信息的同一行
                    textRuleParams = (RelativeLayout.LayoutParams) actionBtnZone.getLayoutParams();
                    textRuleParams.removeRule(RelativeLayout.BELOW);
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

            // When none of the texts show, the action zone gets a fixed 160dp width.
            if (hitAllNoneFlag) {
                // 标题和副标题都没显示的情况，action的热区要重设
                RelativeLayout.LayoutParams layoutParams
                        = new RelativeLayout.LayoutParams(ResoucesUtils.getPixelFromDip(160), LayoutParams.WRAP_CONTENT);
                actionBtnZone.setLayoutParams(layoutParams);
            }
        }


        // A title-only card without a button is 60dp high. Every title-only card limits the title
        // to 240dp.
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
        // Measures with UNSPECIFIED specs, which gives the natural size without any parent limit.
        // The view keeps these measured values until its next measure pass.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();

        return new int[]{viewWidth, viewHeight};
    }

    /**
     * Sums each character's glyph width rounded up, so the total can exceed measureText by up to
     * one pixel per character. Widths 7.2 and 7.2 give 16, and null or empty text gives 0.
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
     * Handles three markup forms: <highlight>…</highlight> (only when both tags are present),
     * <color:#hex>…</color>, and a plain '¥'. Anything else is set as plain text, and a null view
     * or null text does nothing.
     */
    private void parseHighlightText(final TextView textView, String text, boolean defaultStyle) {

        if (textView != null && text != null) {

            if (!TextUtils.isEmpty(text)) {
                if (text.contains("<highlight>") && text.contains("</highlight>")) {
                    String sourceStr = text.replaceAll("<highlight>", "").replace("</highlight>", "");
                    SpannableString spannableString = new SpannableString(sourceStr);
                    // "a<highlight>12</highlight>b" becomes "a12b"; the pieces are "a" and
                    // "12</highlight>b", so the span covers [1, 3) in the highlight color at
                    // 1.28x. Without defaultStyle the tags are removed but no span is added.
                    if (defaultStyle) { //默认样式需要高亮
                        //按<highlight>拆分
                        String[] strArr = text.split("<highlight>");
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


                    // Only the first '¥' is shrunk: 0.78x here and 0.83x in plain text.
                    if (sourceStr.contains("¥")) {
                        spannableString.setSpan(new RelativeSizeSpan(0.78f), sourceStr.indexOf("¥"), sourceStr.indexOf("¥") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    textView.setText(spannableString);
                } else if (text.contains("<color:") && text.contains("</color>")) {
                    // For "x<color:#ff0000>ab</color>y" the pieces are "x<color:#ff0000>ab" and
                    // "y". The tag starts at 1 and the color is the text from index 7 up to '>'.
                    // Removing the 15-character tag leaves "xaby", and the span ends at 17 + 1 -
                    // 15 = 3, so "ab" gets the color. An unparsable color makes Color.parseColor
                    // throw out of this method.
                    String sourceStr = text.replaceAll("</color>", "");
                    String[] strArr = text.split("</color>");
                    List<colorTextModel> colorTextModelList = new ArrayList<>();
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

                                // Moves to the end of the colored run, so the next piece's tag
                                // position is counted in the stripped text.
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

    /**
     * Same path rules as bindOnlineImageView, applied to a ViewGroup background instead of an
     * image.
     */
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
     * A bitmap decoded beforehand wins over the path; only a null bitmap falls back to loading by
     * path.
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
     * Builds a centered one-line bubble. When a caller view is given it is added instead and the
     * bubble is not used, so the card-type colors have no effect.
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
        // Text size comes from a dimension in pixels. Padding is 16dp on both sides, 8dp at the
        // top and 18dp at the bottom.
        mOnelineMarkerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_marker_oneline_text));
        mOnelineMarkerView.setPadding(ResoucesUtils.getPixelFromDip(16), ResoucesUtils.getPixelFromDip(8), ResoucesUtils.getPixelFromDip(16), ResoucesUtils.getPixelFromDip(18));
        if (contentView != null) {
            addView(contentView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            addView(mOnelineMarkerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    //创建白色卡片 (相关marker样式)
    private void createWhiteCardMarkerView(@NonNull Context context,
                                           @NonNull CtripMapMarkerModel model,
                                           View customCardView) {
        //自定义样式
        if(customCardView != null) {
            // A caller view replaces the built card entirely.
            addView(customCardView);
            return;
        }
        //单行marker样式
        TextView markerView = new TextView(context);
        // A single TextView at most 172dp wide and two lines, ending in an ellipsis, on the white
        // card background.
        markerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        markerView.setMaxWidth(DeviceUtil.getPixelFromDip(172.f));
        markerView.setBackgroundResource(R.drawable.map_marker_white_card_bg_new); //背景
        markerView.setMaxLines(2);
        markerView.setEllipsize(TextUtils.TruncateAt.END);
        markerView.setTextColor(context.getResources().getColor(R.color.color_333333));
        markerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_marker_oneline_text));
        markerView.setText(model.mTitle);
        markerView.setPadding(ResoucesUtils.getPixelFromDip(16), ResoucesUtils.getPixelFromDip(8),
                ResoucesUtils.getPixelFromDip(16), ResoucesUtils.getPixelFromDip(18));
        addView(markerView);
    }

    //创建带按钮的白色卡片 (相关marker样式)
    private void createWhiteWithButtonCardMarkerView(@NonNull Context context,
                                                     @NonNull CtripMapMarkerModel model,
                                                     View customCardView) {
        //自定义样式
        if(customCardView != null) {
            addView(customCardView);
            return;
        }
        // Vertical card: a title up to 172dp wide and two lines, then a 28dp-high button aligned
        // to the end 8dp below it. WHITE_WITH_BUTTON gives a white button with dark text, the
        // orange variant an orange one with white text. An empty button title falls back to the
        // des_detail string.
        final int dimen14dp = DeviceUtil.getPixelFromDip(14);
        //marker显示view
        LinearLayout markerView = new LinearLayout(context);
        markerView.setOrientation(LinearLayout.VERTICAL);
        markerView.setPadding(dimen14dp,dimen14dp,dimen14dp, ResoucesUtils.getPixelFromDip(18));
        markerView.setBackgroundResource(R.drawable.map_marker_white_card_bg_new); //背景
        //标题
        TextView txtTitle = new TextView(context);
        txtTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        txtTitle.setMaxWidth(DeviceUtil.getPixelFromDip(172.f));
        txtTitle.setMaxLines(2);
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_marker_oneline_text));
        txtTitle.setText(model.mTitle);
        markerView.addView(txtTitle);
        //按钮
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtil.getPixelFromDip(28));
        layoutParams.setMargins(0,DeviceUtil.getPixelFromDip(8),0,0);
        layoutParams.gravity = Gravity.END;
        final int dimen16dp = DeviceUtil.getPixelFromDip(16);
        TextView txtButton = new TextView(context);
        // Uses the markerActionTxt id that the inflated layouts give their action text.
        txtButton.setId(R.id.markerActionTxt);
        txtButton.setGravity(Gravity.CENTER);
        txtButton.setPadding(dimen16dp  ,0 ,dimen16dp ,0);
        txtButton.setBackgroundResource(model.mCardType == CtripMapMarkerModel.MarkerCardType.WHITE_WITH_BUTTON ?
                R.drawable.map_marker_white_detail_bg : R.drawable.map_marker_orange_detail_bg); //背景
        txtButton.setLayoutParams(layoutParams);
        txtButton.setTextColor(context.getResources().getColor(
                model.mCardType == CtripMapMarkerModel.MarkerCardType.WHITE_WITH_BUTTON ? R.color.color_333333 : R.color.color_ffffff));
        txtButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_12));
        txtButton.setText(TextUtils.isEmpty(model.mActionBtnTitle) ? context.getResources().getString(R.string.des_detail) : model.mActionBtnTitle);
        markerView.addView(txtButton);
        addView(markerView);
    }

    //创建带蓝色按钮的卡片 (相关marker样式)
    private void createTitleWithBlueButtonCardMarkerView(@NonNull Context context,
                                                         @NonNull CtripMapMarkerModel model,
                                                         View customCardView) {
        //自定义样式
        if(customCardView != null) {
            addView(customCardView);
            return;
        }
        // Horizontal card: a title up to 168dp wide beside a 30dp blue button at least 60dp wide,
        // with the same fallback for an empty button title.
        final int padding = DeviceUtil.getPixelFromDip(4);
        //marker显示view
        LinearLayout markerView = new LinearLayout(context);
        markerView.setOrientation(LinearLayout.HORIZONTAL);
        markerView.setGravity(Gravity.CENTER_VERTICAL);
        markerView.setPadding(padding, padding, padding, padding);
        markerView.setBackgroundResource(R.drawable.map_marker_white_card_bg_new); //背景
        //标题
        TextView txtTitle = new TextView(context);
        final int padding8 = DeviceUtil.getPixelFromDip(8);
        final int padding12 = DeviceUtil.getPixelFromDip(12);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(padding8, padding8,0, padding12);
        txtTitle.setLayoutParams(titleLayoutParams);
        txtTitle.setMaxWidth(DeviceUtil.getPixelFromDip(168.f));
        txtTitle.setMaxLines(2);
        txtTitle.setEllipsize(TextUtils.TruncateAt.END);
        txtTitle.setTextColor(context.getResources().getColor(R.color.black2));
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_12));
        txtTitle.setText(model.mTitle);
        markerView.addView(txtTitle);
        //按钮
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtil.getPixelFromDip(30));
        layoutParams.setMargins(padding8, padding8,padding8, padding12);
        final int dimen12dp = DeviceUtil.getPixelFromDip(12);
        TextView txtButton = new TextView(context);
        txtButton.setId(R.id.markerActionTxt);
        txtButton.setGravity(Gravity.CENTER);
        txtButton.setMinWidth(DeviceUtil.getPixelFromDip(60));
        txtButton.setPadding(dimen12dp  ,0 ,dimen12dp ,0);
        txtButton.setBackgroundResource(R.drawable.map_marker_blue_button_bg); //背景
        txtButton.setLayoutParams(layoutParams);
        txtButton.setTextColor(context.getResources().getColor(R.color.font_blue));
        txtButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_12));
        txtButton.setText(TextUtils.isEmpty(model.mActionBtnTitle) ? context.getResources().getString(R.string.des_detail) : model.mActionBtnTitle);
        markerView.addView(txtButton);
        addView(markerView);
    }

    /**
     * 创建目的地中心点Marker(响应点击marker Or 高亮 共用)
     */
    private void createDestMarkerView(@NonNull Context context,
                                      @NonNull CtripMapMarkerModel model,
                                      View customCardView){
        // A highlighted destination uses the yellow layout, gets highlight spans and may have its
        // container recolored from markerBgColor without a stroke. Otherwise the white layout is
        // used.
        boolean supportClick = model.isHighlight || model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT;
        int layoutId = supportClick ? R.layout.cmap_marker_center_y_info_view : R.layout.cmap_marker_center_w_info_view;
        View markerView = View.inflate(context,layoutId,this);
        if(markerView != null) {
            if(supportClick){
                FrameLayout containerLayout = markerView.findViewById(R.id.content_container);
                if(model.markerBgColor != null) {
                    Drawable drawable = containerLayout.getBackground();
                    if (drawable instanceof GradientDrawable) {
                        drawable = changeDrawableColor(drawable,model.markerBgColor,false);
                        containerLayout.setBackground(drawable);
                    }
                }
            }
            TextView markerTitleTxt = markerView.findViewById(R.id.markerTitleTxt);
            View markerGapLine1 = markerView.findViewById(R.id.markerGapLine1);
            ImageView markerTagImg = markerView.findViewById(R.id.markerTagImg);
            View markerGapLine3 =  markerView.findViewById(R.id.markerGapLine3);
            TextView markerPriceTxt = markerView.findViewById(R.id.markerPriceTxt);
            FrameLayout customStyleView = markerView.findViewById(R.id.customStyleView);
            if(customStyleView != null) {
                if(customCardView != null) {
                    customStyleView.setVisibility(VISIBLE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    customStyleView.addView(customCardView, layoutParams);
                } else {
                    customStyleView.setVisibility(GONE);
                }
            }
            if(!TextUtils.isEmpty(model.mTitle)) {
                parseHighlightText(markerTitleTxt,model.mTitle,supportClick);
            } else {
                markerTitleTxt.setVisibility(GONE);
                markerGapLine1.setVisibility(GONE);
            }

            if(!TextUtils.isEmpty(model.mTagIcon)){
                bindOnlineImageView(markerTagImg,model.mTagIcon,model.mTagIconBmp);
                markerTagImg.setVisibility(VISIBLE);
            } else {
                markerTagImg.setVisibility(GONE);
                markerGapLine3.setVisibility(GONE);
            }

            if(!TextUtils.isEmpty(model.mPrice)) {
                // The price gets a fixed suffix character sized to 11dp; for "100" the span covers
                // [3, 4).
                String result = String.format("%s\u8d77", model.mPrice);
                int spanStartIndex = result.indexOf("\u8d77");
                SpannableString spannableString = new SpannableString(result);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11));
                spannableString.setSpan(absoluteSizeSpan, spanStartIndex,spanStartIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                markerPriceTxt.setText(spannableString);
            } else {
                markerPriceTxt.setVisibility(GONE);
            }
        }
    }

    //创建聚合中心点Marker (大头针)
    private BitmapDescriptor createGatherMarkerView(@NonNull Context context,
                                                    @NonNull CtripMapMarkerModel model,
                                                    View customCardView) {
        // Pin-style gathering marker: title, price with the 11dp suffix, a count in a fixed
        // format, and an optional background recolor with an 8dp stroke. The inflated view is also
        // turned into a BitmapDescriptor and returned.
        View markerView = View.inflate(context,R.layout.cmap_marker_round_info_view,this);
        if(markerView != null) {
            FrameLayout containerLayout = markerView.findViewById(R.id.content_container);
            TextView markerTitleTxt = markerView.findViewById(R.id.markerTitleTxt);
            TextView markerPriceTxt = markerView.findViewById(R.id.markerPriceTxt);
            TextView markerInfoTxt = markerView.findViewById(R.id.markerInfoTxt);

            FrameLayout customStyleView = markerView.findViewById(R.id.customStyleView);
            if(customStyleView != null) {
                if(customCardView != null) {
                    customStyleView.setVisibility(VISIBLE);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    customStyleView.addView(customCardView, layoutParams);
                } else {
                    customStyleView.setVisibility(GONE);
                }
            }
            markerTitleTxt.setText(TextUtils.isEmpty(model.mTitle) ? "" : model.mTitle);
            String result = String.format("%s\u8d77", model.mPrice);
            int spanStartIndex = result.indexOf("\u8d77");
            SpannableString spannableString = new SpannableString(result);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11));
            spannableString.setSpan(absoluteSizeSpan, spanStartIndex,spanStartIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            markerPriceTxt.setText(spannableString);
            markerInfoTxt.setText(String.format("(%s个)", model.mCount+""));

            if(model.markerBgColor != null) {
                Drawable drawable = containerLayout.getBackground();
                if(drawable instanceof GradientDrawable) {
                    drawable = changeDrawableColor(drawable,model.markerBgColor,true);
                    markerView.setBackground(drawable);
                }
            }
            return BitmapDescriptorFactory.fromView(markerView);
        }
        return null;
    }

    //创建聚合中心点Marker (蓝marker样式)
    private BitmapDescriptor createGatherBlueMarkerView(@NonNull Context context,
                                                        @NonNull CtripMapMarkerModel model) {
        // No title gives the one-line layout, a title with CLICKED the orange card layout, and any
        // other titled marker the blue layout.
        String gatherStyleColor = model.mGatherStyleColor;
        int layoutId = R.layout.cmap_marker_gathering_blue_view;
        //无标题时使用单行样式
        boolean isOneLineStyle = false;
        if(TextUtils.isEmpty(model.mTitle)){
            isOneLineStyle = true;
            layoutId = R.layout.cmap_marker_gathering_blue_view_one_line;
        }
        if(!TextUtils.isEmpty(model.mTitle)) {
            //自定义 普通马克
            if (model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.CLICKED) {
                layoutId = R.layout.cmap_marker_card_orange_view_layout;
            } else {
                layoutId = R.layout.cmap_marker_gathering_blue_view;
            }
        }
        View markerView = View.inflate(context,layoutId,this);
        View titleContainer =  markerView.findViewById(R.id.title_container);
        // 判断是绿色style
        if (TextUtils.equals("#00B87A",gatherStyleColor)) {
            titleContainer.setBackgroundResource(R.drawable.gather_green);

        }
        if(markerView != null) {
            //自定义 普通马克
            if(!isOneLineStyle) {
                TextView markerTitleTxt = markerView.findViewById(R.id.main_title_tv);
                markerTitleTxt.setText(TextUtils.isEmpty(model.mTitle) ? "" : model.mTitle);
            }
            TextView subText = markerView.findViewById(R.id.sub_title_tv);
            TextView hotText = markerView.findViewById(R.id.hot_tv);
            if(TextUtils.isEmpty(model.mSubTitle)) {
                subText.setVisibility(View.GONE);
            } else {
                subText.setText(model.mSubTitle);
            }

            // Hot markers show "No." plus flag when flag is above 0, otherwise plus mCount. A
            // number of 0 or less leaves the inflated text while the view still shows. "No." is
            // drawn at half size and the whole text in bold, as in "No.3".
            if(model.isHot) {
                //优先使用flag  没有flag 使用mCount
                int showNumber = model.flag > 0 ? model.flag : model.mCount;
                if(showNumber > 0) {
                    SpannableString spannableString=new SpannableString("No."+showNumber);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);;
                    spannableString.setSpan(sizeSpan, 0,3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//缩小"No."字号
                    spannableString.setSpan(styleSpan,0,spannableString.length() , Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置粗体
                    hotText.setText(spannableString);
                }
            }
            hotText.setVisibility(model.isHot ? View.VISIBLE : View.GONE);

            return BitmapDescriptorFactory.fromView(markerView);
        }
        return null;
    }

    /**
     * Fills a GradientDrawable with a single color. The drawable is cast without a check, so
     * callers test instanceof first. With isShowStroke, an 8dp stroke uses the same RGB at alpha
     * 0x1A: "#0086F6" and "#800086F6" both give "#1A0086F6". Strings of any other length get no
     * stroke.
     */
    private Drawable changeDrawableColor(Drawable drawable,String color,boolean isShowStroke) {
        if(drawable == null) return null;
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.setColors(new int[]{Color.parseColor(color), Color.parseColor(color)});
        if(isShowStroke) {
            String strokeColor = "";
            if(color.substring(1).toCharArray().length == 6) {
                strokeColor = "#1A" + color.substring(1);
            } else if(color.substring(1).toCharArray().length == 8) {
                //替换透明度为1A
                strokeColor = "#1A" + color.substring(3);
            }
            if(!TextUtils.isEmpty(strokeColor)) {
                gradientDrawable.setStroke(DeviceUtil.getPixelFromDip(8),Color.parseColor(strokeColor));
            }
        }
        return drawable;
    }

    /**
     * Int variant: recolors only GradientDrawables and returns any other drawable unchanged.
     */
    private Drawable changeDrawableColor(Drawable drawable,int color) {
        if(drawable == null) return null;
        if(drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColors(new int[]{color, color});
        }
        return drawable;
    }

    /**
     * Returns 0 when the app package has no drawable of that name.
     */
    private int getDrawableResourceByName(String resourceName) {
        return getResources().getIdentifier(resourceName, "drawable", getContext().getPackageName());
    }

    /**
     * Recycles the bitmap only when the cache no longer holds an entry for iconKey, and ignores a
     * null bitmap. A bitmap that was just cached is kept; one the cache has already dropped is
     * freed.
     */
    private void releaseBitmap(String iconKey, Bitmap bitmap){
        if(bitmap != null) {
            Bitmap cacheBmp = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(iconKey);
            //内存中的bitmap未被回收,不做release处理
            if(cacheBmp != null) {
                return;
            }
            bitmap.recycle();
        }
    }

    /**
     * The lookup behind every cache miss. It first tries the module icon file for mProductName.
     * Failing that, it lists the bundled assets and makes sure the local icon folder exists. It
     * then installs the style package and copies each of its icon files over the local copies. It
     * copies the named asset if the local file is still missing, and finally decodes the local
     * file. An empty name returns null, and IO errors or OutOfMemoryError are printed and give
     * null.
     */
    private Bitmap loadOriginBitmapByFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream is = null;
        FileOutputStream outputStream = null;

        try {
            Bitmap bitmap = CtripMapIconMarkerView.getIconFileBitmap(CtripMapIconMarkerView.getMapIconFileWithModule(fileName, mProductName),-1,-1);
            if (bitmap != null) {
                return bitmap;
            }
            String[] fileNames = getContext().getAssets().list("customIcons");

            File iconsFile = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + "customIcons");
            if(!iconsFile.exists()) {
                iconsFile.mkdirs();
            }
            File file = new File(iconsFile, fileName);
            //获取PKG 目标文件中所有的图标文件 写入到customIcons目录下
            PackageInstallManager.installPackageForProduct("MapStyles");
            // Every call that reaches this point copies the whole package icon folder again,
            // deleting any existing local copy first.
            String rootPath = PackageUtil.getWebappWorkDirByModule("MapStyles").getAbsolutePath() + File.separator + "MapStyles" + File.separator + "icons";
            File pkgIconFile = new File(rootPath);
            if (pkgIconFile.exists() && pkgIconFile.isDirectory() && pkgIconFile.listFiles() != null) {
                File[] iconFiles = pkgIconFile.listFiles();
                if (iconFiles != null && iconFiles.length > 0) {
                    for (int i = 0; i < iconFiles.length; i++) {
                        File copyFile = iconFiles[i];
                        File toFile = new File(iconsFile, copyFile.getName());
                        //如果存在先删除
                        if(toFile.exists()) {
                            toFile.delete();
                        }
                        FileUtil.copyFile(copyFile, toFile);
                    }
                }
            }
            // 最后判断文件在assets目录customIcons中是否存在，如果存在将单个文件移动到customIcons目录下
            if (fileNames != null && Arrays.asList(fileNames).contains(fileName) && !file.exists()) {
                is = getContext().getAssets().open("customIcons/" + fileName);
                byte[] buffer = new byte[1024];
                // Copies in 1KB chunks, and only when the file was newly created. Both streams are
                // closed in finally.
                if (file.createNewFile()) {
                    outputStream = new FileOutputStream(file);
                    int length = 0;
                    while ((length = is.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                }
            }
            // 如果customIcons目录下包含指定文件，则获取指定文件，否则返回null
            if (file.exists()) {
                return BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                return null;
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private void createWordsMultilineCardMarkerView(@NonNull Context context, @NonNull CtripMapMarkerModel markerModel) {
        // Two-line word marker. The title and the subtitle each have a plain copy and a stroke
        // copy, and a hot model adds the rank icon. Sizes are set through setTextSize(float),
        // which uses sp, unlike the dip sizes in the single-line words card.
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
            // A titleMaxLine above 0 limits the number of title lines.
            if (markerModel.titleMaxLine > 0) {
                wordsTv.setMaxLines(markerModel.titleMaxLine);
                strokeTv.setMaxLines(markerModel.titleMaxLine);
            }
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
            if (markerModel.wordsColor != -1)
                wordsTv.setTextColor(markerModel.wordsColor);
            if (markerModel.subWordsColor != -1)
                wordsTvSubTitle.setTextColor(markerModel.subWordsColor);
            if (markerModel.titleFontSize != 0) {
                wordsTv.setTextSize(markerModel.titleFontSize);
                strokeTv.setTextSize(markerModel.titleFontSize);
            }
            if (markerModel.subTitleFontSize != 0) {
                wordsTvSubTitle.setTextSize(markerModel.subTitleFontSize);
                strokeTvSubTitle.setTextSize(markerModel.subTitleFontSize);
            }
            if(markerModel.isTitleBold) {
                wordsTv.setTypeface(Typeface.DEFAULT_BOLD);
                strokeTv.setTypeface(Typeface.DEFAULT_BOLD);
                wordsTvSubTitle.setTypeface(Typeface.DEFAULT_BOLD);
                strokeTvSubTitle.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // Wrap widths default to 6 ems for the title and 9 for the subtitle when the counts
            // are 0. Extra line spacing applies only when the matching font size is set.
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
            // The CUSTOM icon type shows the bottom icon-only form and ignores the color type.
            // Other types show the top card with title, subtitle, image, and a label and arrow
            // that depend on the color type.
            if(markerIconType == CtripMapMarkerModel.MarkerIconType.CUSTOM) { //定制marker，不区分colorType
                setTravelDestImage(ivRecDestCustom, imageUrl);
                wordsTv.setText(title);
                wordsTvSubTitle.setText(subTitle);
                if (markerModel.titleFontSize != 0) {
                    wordsTv.setTextSize(markerModel.titleFontSize);
                }
                if (markerModel.subTitleFontSize != 0) {
                    wordsTvSubTitle.setTextSize(markerModel.subTitleFontSize);
                }
                rlTop.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = rlBottomBg.getLayoutParams();
                ivRecDestCustom.setPadding(DeviceUtil.getPixelFromDip(1), DeviceUtil.getPixelFromDip(1), DeviceUtil.getPixelFromDip(1), DeviceUtil.getPixelFromDip(1));
                // Selected custom marker: a 45x57dp background from the select label file, with
                // 11dp bottom padding. Unselected: a 44dp white round background. A label that
                // fails to load falls back to the default POI bitmap, which is not recycled.
                if(isSelected) {
                    layoutParams.width = DeviceUtil.getPixelFromDip(45);
                    layoutParams.height = DeviceUtil.getPixelFromDip(57);
                    rlBottomBg.setLayoutParams(layoutParams);
                    ivRecDestCustom.setPadding(0, 0, 0, DeviceUtil.getPixelFromDip(11));
                    String labelFileName = "TravelMap_Rec_Card_Select@2x.png";
                    boolean isDefaultLabel = false;
                    Bitmap sourceLabelIcon = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(labelFileName);
                    if (sourceLabelIcon == null) {
                        sourceLabelIcon = loadOriginBitmapByFileName(labelFileName);
                    }
                    if(sourceLabelIcon != null) {
                        SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(labelFileName, sourceLabelIcon);
                    }else {
                        sourceLabelIcon = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi).getBitmap();
                        isDefaultLabel = true;
                    }
                    ivLabel.setImageBitmap(sourceLabelIcon);
                    rlBottomBg.setBackground(new BitmapDrawable(sourceLabelIcon));
                    if (!isDefaultLabel) {
                        releaseBitmap(labelFileName, sourceLabelIcon);
                    }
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
                // GREY and HIGHLIGHT show the label (GREY uses the reputation list file), the list
                // arrow, background style 1 and a brown subtitle. Other types hide the label and
                // use the default arrow, style 0 and a green subtitle.
                if (colorType == CtripMapMarkerModel.MarkerColorType.GREY  || colorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
                    ivLabel.setVisibility(View.VISIBLE);
                    ivRightArrow.setImageResource(R.drawable.cmap_travel_dest_list_arrow);
                    CTMarkerUtil.travelRecDestBg(flTop, 1);
                    tvSubTitle.setTextColor(Color.parseColor("#A8570E"));
                    String labelFileName = "TravelMap_Rec_Card_Label@2x.png";
                    boolean isDefaultLabel = false;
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
                        isDefaultLabel = true;
                    }
                    ivLabel.setImageBitmap(sourceLabelIcon);
                    if (!isDefaultLabel) {
                        releaseBitmap(labelFileName, sourceLabelIcon);
                    }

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
     * Tries the cache, then a synchronous load by URL. A loaded bitmap is cached and shown with
     * rounded corners. An empty URL or a failed load shows the placeholder file through
     * setImageTravelMap.
     */
    public void setTravelDestImage(ImageView ivRecDest, String imageUrl) {
        if (!StringUtil.emptyOrNull(imageUrl)) {
            Bitmap sourceLabelIcon = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(imageUrl);
            if (sourceLabelIcon == null) {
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

    /**
     * Rounds the corners by default.
     */
    public void setImageTravelMap(ImageView imageView, String file) {
        setImageTravelMap(imageView, file, true);
    }
    
    /**
     * Loads the icon file by name through the cache and the file loader. If that fails, the POI
     * drawable is decoded instead and is not cached. isMakeRoundAngle decides whether the corners
     * are rounded.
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
     * Public lookup in the same cache-then-file order. It caches what it finds and returns null
     * for an empty name or a failed load.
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

}
