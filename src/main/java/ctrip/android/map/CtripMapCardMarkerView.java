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

public class CtripMapCardMarkerView extends FrameLayout {
    private static final String CUSTOM_ICON_ROOT_ASSETS = "customIcons";
    private static final String CUSTOM_ROOT_LOCAL = "customIcons";
    private static final int MAX_WIDTH = ResoucesUtils.getPixelFromDip(144);
    private int mHighLightColor;
    private String mProductName;

    public CtripMapCardMarkerView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CtripMapCardMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        mHighLightColor = ResoucesUtils.getColor(R.color.marker_action_highlight_text);
    }

    /**
     * 创建或更新 marker
     */
    public void createOrUpdateMarker(CtripMapMarkerModel markerModel) {
        // Only this one-argument entry catches OutOfMemoryError, which can be thrown while
        // inflating or decoding bitmaps. The two-argument overload lets it propagate to its
        // caller.
        try {
            createOrUpdateMarker(markerModel, null);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the marker from scratch for the model's card type. A null model leaves the current
     * views untouched.
     */
    public void createOrUpdateMarker(CtripMapMarkerModel markerModel, View iconView) {
        if (markerModel == null) {
            return;
        }
        mProductName = markerModel.productName;
        // Old children must go first because every builder inflates into this frame and looks
        // children up by id across the whole frame. Leftover views would be stacked under the new
        // card and could be found instead of the new ones. A card type with no branch below leaves
        // the marker empty.
        removeAllViews();
        if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.DEFAULT) {
            createDefaultMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.DESTINATION) {
            createDestMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.GATHERING) {
            createGatherMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.GATHERING_BLUE) {
            createGatherBlueMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.BLUE_ONE_LINE
                || markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.GRAY_ONE_LINE
                || markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.NORMAL_ONE_LINE) {
            createOneLineMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.WHITE) {
            createWhiteCardMarkerView(getContext(), markerModel, iconView);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.WHITE_WITH_BUTTON
                || markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.WHITE_WITH_ORANGE_BUTTON) {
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
            createAggSpotMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_PRICE_SPOT) {
            createTravelPriceSpotMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.TRAVEL_DEST_REC) {
            createTravelDestRecMarkerView(getContext(), markerModel);
        } else if (markerModel.mCardType == CtripMapMarkerModel.MarkerCardType.POP_IMAGE) {
            // POP_IMAGE is built outside this class, into this view.
            CtripMapCardPopImageViewAdapter.create(markerModel, this);
        }
    }

    @SuppressLint("SetTextI18n")
    private void createFlightLabelMarkerView(Context context, CtripMapMarkerModel markerModel) {
        // With this view as root, View.inflate attaches the layout and returns the root (this
        // frame), not the inflated child.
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

            updatePriceBgViewForFlightLabel(price_ll, markerColorType);
            updateTriangleViewForFlightLabel(triangle, markerColorType);
            updateTextViewColorForFlightLabel(price_tv, title_tv, priceUnitTv, markerColorType);
            Paint titlePaint = new Paint();
            titlePaint.setTextSize(24);
            getTextWidth(titlePaint, markerModel.mTitle);

            // The yuan sign is added only when there is a price, so an empty price measures as "".
            String price4Line = TextUtils.isEmpty(price) ? "" : "￥" + price;
            Paint pricePaint = new Paint();
            pricePaint.setTextSize(30);
            getTextWidth(pricePaint, price4Line);

            // The label is capped at 12 display units, where each non-ASCII character counts as
            // two.
            label_tv.setText(handleText(labelText, 12));
            label_tv.setPadding(8, 0, 8, 0);
            int[] colors = new int[]{};
            try {
                // The gradient needs a start colour; an end colour alone is ignored. A single
                // colour gives a one-entry array.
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
                // Radii come in x,y pairs: top-left, top-right, bottom-right, bottom-left. That
                // gives 8px top-left, 16px on the right side, and a square bottom-left corner.
                gradientDrawable.setCornerRadii(new float[]{8f, 8f, 16f, 16f, 16f, 16f, 0f, 0f});
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                label_tv.setBackground(gradientDrawable);
            }

            // The label is shifted 10px down and raised on Z so it overlaps and draws above the
            // price card.
            label_tv.setTranslationY(10);
            label_tv.setZ(100);
            if (!TextUtils.isEmpty(path)) {
                // Icons are looked up in memory first. A bitmap is loaded from file only on a
                // cache miss and is cached only when loading succeeded.
                Bitmap bitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(path);
                if (bitmap == null) {
                    bitmap = loadOriginBitmapByFileName(path);

                }
                final BitmapDrawable  bitmapDrawable = new  BitmapDrawable(bitmap);
                if (bitmap != null) {
                    SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(path, bitmap);

                }

                // A null bitmap gives a drawable with zero minimum size, so the label then shows
                // no icon.
                bitmapDrawable.setBounds(0, 0, bitmapDrawable.getMinimumWidth(), bitmapDrawable.getMinimumHeight());

                label_tv.setCompoundDrawables(bitmapDrawable, null, null, null);
                label_tv.setCompoundDrawablePadding(8);
                releaseBitmap(path, bitmap);
            }
            price_tv.setText(price);
            title_tv.setText(markerModel.mTitle);
        }
    }

    private void updateTextViewColorForFlightLabel(TextView price_tv, TextView title_tv, TextView priceUnitTv, CtripMapMarkerModel.MarkerColorType markerColorType) {
        // These are the defaults for the normal colour type. Low and sub-low price share the same
        // green, and only their backgrounds and triangles differ.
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
     * HIGHLIGHT, FLIGHT_LOW_PRICE and FLIGHT_SUB_LOW_PRICE each get their own background. Every
     * other colour type falls back to the white card.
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

    private void updateTriangleViewForFlightLabel(View triangle, CtripMapMarkerModel.MarkerColorType markerColorType) {
        final ViewGroup.LayoutParams layoutParams = triangle.getLayoutParams();
        // The triangle is forced to 15dp square and moved up by the dimen offset so it sits flush
        // under the price card.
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

    private void createFlightImagePriceMarkerView(Context context, CtripMapMarkerModel markerModel) {
        View flightImagePriceView = View.inflate(context, R.layout.cmap_marker_flight_image_price_card_view, this);
        if (flightImagePriceView != null) {
            RoundAngleImageView image_iv = (RoundAngleImageView) flightImagePriceView.findViewById(R.id.image_iv);
            TextView price_type_tv = (TextView) flightImagePriceView.findViewById(R.id.price_type);
            TextView price_tv = (TextView) flightImagePriceView.findViewById(R.id.price);
            TextView title_tv = (TextView) flightImagePriceView.findViewById(R.id.title);

            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The pixel design sizes are converted to dp
            // first, so the rendered size tracks the design pixels. For example, 34px at density 2
            // gives 17.5dp.
            price_tv.setTextSize(1, px2dp(getContext(), 34.0f));
            price_type_tv.setTextSize(1, px2dp(getContext(), 26.0f));
            title_tv.setTextSize(1, px2dp(getContext(), 28.0f));

            ViewGroup.LayoutParams constraintParams = image_iv.getLayoutParams();
            // The image size is set in raw pixels, not dp, and setLayoutParams is not called
            // afterwards.
            constraintParams.width = 108;
            constraintParams.height = 108;
            if (!StringUtil.emptyOrNull(markerModel.imageUrl)) {
                bindOnlineImageView(image_iv, markerModel.imageUrl);
            }

            final String price = markerModel.mPrice;
            final String title = markerModel.mTitle;

            // With no price, the price view keeps its layout text.
            if (!TextUtils.isEmpty(price)) {
                price_tv.setText(price);
            }

            title_tv.setText(title);
        }
    }

    /**
     * The result stays a float, so the +0.5 shifts the value rather than rounding it. For example,
     * 26px at density 3 gives about 9.17.
     */
    public static float px2dp(Context context, float px) {
        final float densityDpi = context.getResources().getDisplayMetrics().density;
        return (px / densityDpi + 0.5f);
    }

    /**
     * Unlike px2dp, this truncates after adding 0.5, so it rounds to the nearest sp. For example,
     * 30px at a scale of 3 gives 10.5, which becomes 10.
     */
    public static int px2sp(Context context, float px) {
        final float fontSvale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / fontSvale + 0.5f);
    }

    /**
     * Cuts the text to maxLen display units, counting non-ASCII characters as two units.
     */
    public static String handleText(String content, int maxLen) {
        // Null or empty input is returned unchanged.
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
            // maxSingleChar records the last index that still fits. A two-unit character that
            // crosses the limit by one unit is kept, so the result may be maxLen+1 units long. For
            // example, with maxLen 12, eleven ASCII letters followed by a Chinese character keep
            // all 12 characters, which is 13 units. With 14 ASCII letters, the first 12 are kept.
            if (maxLen == length) {
                maxSingleChar = i;
            } else if (c >= 128 && maxLen + 1 == length) {
                maxSingleChar = i;
            }
        }
        // Text that fits is returned as is. Otherwise it is cut after index maxSingleChar.
        if (length <= maxLen)
            return content;
        return content.substring(0, maxSingleChar + 1);
    }

    private void createPhotoCardMarkerView(Context context, CtripMapMarkerModel markerModel) {
        View photoCardMarkerView = View.inflate(context, R.layout.cmap_marker_photo_view, this);
        if (photoCardMarkerView != null) {
            ImageView photo_iv = (ImageView) photoCardMarkerView.findViewById(R.id.photo_iv);
            if (!StringUtil.emptyOrNull(markerModel.imageUrl)) {
                bindOnlineImageView(photo_iv, markerModel.imageUrl);
            }

            TextView photo_tag_tv = (TextView) photoCardMarkerView.findViewById(R.id.photo_tag_tv);
            // A missing grade hides the tag. "+" is shown as is with the default background.
            if (StringUtil.emptyOrNull(markerModel.heatGrade)) {
                photo_tag_tv.setVisibility(View.GONE);
            } else if (!"+".equals(markerModel.heatGrade)) {
                try {
                    int gradeInt = Integer.parseInt(markerModel.heatGrade);
                    // Grades 10–99 use the wider circle. Grades of 100 and above use the widest
                    // circle and are shown as "99+". Grades below 10 keep the layout's background.
                    if (gradeInt >= 10 && gradeInt < 100) {
                        photo_tag_tv.setBackgroundResource(R.drawable.photo_marker_tag_circle2);
                    } else if (gradeInt >= 100) {
                        photo_tag_tv.setBackgroundResource(R.drawable.photo_marker_tag_circle3);
                        // This overwrites the model's value, so a later update of the same model
                        // reads "99+". That value then fails parseInt and leaves the tag on its
                        // default text.
                        markerModel.heatGrade = "99+";
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric grade leaves the tag with its layout default text and
                    // visibility.
                    return;
                }
            }
            photo_tag_tv.setText(markerModel.heatGrade);
        }
    }

    private void createLoadingCardMarkerView(Context context, CtripMapMarkerModel markerModel) {
        View.inflate(context, R.layout.cmap_loading_marker_card_view, this);
    }

    private void createFlightPriceMarkerView(Context context, CtripMapMarkerModel markerModel) {
        View flightPriceView = View.inflate(context, R.layout.cmap_marker_flight_price_card_view, this);
        if (flightPriceView != null) {
            RelativeLayout container = (RelativeLayout) flightPriceView.findViewById(R.id.container);
            TextView title_tv = (TextView) flightPriceView.findViewById(R.id.title_tv);
            TextView price_tv = (TextView) flightPriceView.findViewById(R.id.price_tv);
            View padding_view = flightPriceView.findViewById(R.id.padding_view);
            // Without a title the card stays inflated but is left unfilled.
            if (StringUtil.emptyOrNull(markerModel.mTitle)) {
                return;
            }

            title_tv.setText(markerModel.mTitle);

            ViewGroup.LayoutParams cardParams = flightPriceView.getLayoutParams();
            RelativeLayout.LayoutParams paddingParams = (RelativeLayout.LayoutParams) padding_view.getLayoutParams();
            if (!StringUtil.emptyOrNull(markerModel.mPrice)) {
                SpannableString spannableString = new SpannableString(markerModel.mPrice);
                char[] chars = markerModel.mPrice.toCharArray();
                int offset = -1;
                // offset is the index of the first digit. When the price starts with a digit,
                // offset is 0 and the span covers nothing.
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
                int titleWidth = getTextWidth(titlePaint, markerModel.mTitle);

                Paint pricePaint = new Paint();
                pricePaint.setTextSize(price_tv.getTextSize());
                int priceWidth = getTextWidth(pricePaint, markerModel.mPrice);
                // The padding view is anchored to whichever line is wider, so the trailing padding
                // follows the longer text. On a tie it follows the title.
                paddingParams.removeRule(RelativeLayout.RIGHT_OF);
                paddingParams.addRule(RelativeLayout.RIGHT_OF, titleWidth >= priceWidth ? title_tv.getId() : price_tv.getId());

            } else {
                // A title-only card gets a fixed 54dp height.
                cardParams.height = ResoucesUtils.getPixelFromDip(54);
                flightPriceView.setLayoutParams(cardParams);
                paddingParams.removeRule(RelativeLayout.RIGHT_OF);
                paddingParams.addRule(RelativeLayout.RIGHT_OF, title_tv.getId());
            }

            // Selected and highlighted markers share the same look: white text on the orange card.
            if (markerModel.isSelected || markerModel.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT) {
                title_tv.setTextColor(getContext().getResources().getColor(R.color.white));
                price_tv.setTextColor(getContext().getResources().getColor(R.color.white));
                container.setBackgroundResource(R.drawable.cmap_marker_card_orange_bg);
            }
        }
    }

}
