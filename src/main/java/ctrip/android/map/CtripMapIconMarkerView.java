/*
 * Renders one map marker as a FrameLayout whose children are rebuilt from a marker model on each
 * createOrUpdateMarker call. The model's icon style and icon type pick one of several layouts and
 * fill it: a resource icon, a number badge, a custom bitmap, a network photo card, or an icon with
 * words. Resource-drawn markers take a pair of drawable ids from the two static lookup tables,
 * index 0 for the selected state and index 1 for the unselected one, with checkMarkerRes as a
 * fallback. Custom bitmaps come first from the shared SimpleBitmapMemoryCacheUtil cache by file
 * name, then from the product's offline package, the shared "MapStyles" package copied into app
 * storage, or bundled assets, and are scaled before caching. The product name stored from the
 * model is the module the loaders search first, so createOrUpdateMarker must set it before they
 * run.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

import ctrip.android.basebusiness.BaseImageLoaderProxy;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.CtripMapMarkerModel.ClusterType;
import ctrip.android.map.CtripMapMarkerModel.CustomNumberColor;
import ctrip.android.map.CtripMapMarkerModel.MarkerIconStyle;
import ctrip.android.map.CtripMapMarkerModel.MarkerIconType;
import ctrip.android.map.CtripMapMarkerModel.MarkerSize;
import ctrip.android.map.util.CTMarkerUtil;
import ctrip.android.map.util.SimpleBitmapMemoryCacheUtil;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Objects;

/**
 * Holds no state besides the product name, and each rebuild removes every child first, so one
 * instance can be reused while its model changes.
 */
public class CtripMapIconMarkerView extends FrameLayout {

    /**
     * Name of both the assets folder listed for bundled icons and the subfolder of the app's files
     * directory that receives copied icons.
     */
    private static final String CUSTOM_ROOT_LOCAL = "customIcons";
    /**
     * Asset folder used when opening a bundled icon; it holds the same value as CUSTOM_ROOT_LOCAL,
     * so a name found by listing that folder is the one opened here.
     */
    private static final String CUSTOM_ICON_ROOT_ASSETS = "customIcons";
    /**
     * Module name from the last model passed to createOrUpdateMarker; both bitmap loaders pass it
     * to getMapIconFileWithModule, which skips the package lookup when it is null or empty.
     */
    private String mProductName;

    public CtripMapIconMarkerView(@NonNull Context context) {
        super(context);
    }

    public CtripMapIconMarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CtripMapIconMarkerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rebuilds the children for model and, where the chosen layout has a customStyleView, puts
     * customView in it at full size. A null model leaves the current children untouched. Every
     * other call drops them first, so a style or type that matches no branch, or a CUSTOM icon
     * whose needed name is empty, leaves the view empty. Selection only decides which image or
     * background of a pair is shown.
     */
    public void createOrUpdateMarker(CtripMapMarkerModel model, View customView) {
        if (model == null) {
            return;
        }
        // Stored before any loading, because loadBitmapByFileName and loadOriginBitmapByFileName
        // read this field rather than the model.
        mProductName = model.productName;
        // Clears the previous marker so repeated calls never stack layouts. View.inflate below
        // attaches each layout to this view and returns this view, so findViewById finds the fresh
        // children.
        removeAllViews();
        // Layouts are inflated with the global application context, while the loaders use
        // getContext() for assets and files.
        Context context = FoundationContextHolder.context;
        FrameLayout customStyleView = null;
        //普通圆点
        if (model.mIconStyle == MarkerIconStyle.DEFAULT) {
            // Null for CUSTOM, ICON_WITH_WORDS_TEST and any type the table does not list, which
            // sends control to the branches below. The exception is a non-zero markerRes:
            // checkMarkerRes then builds a pair, so even a CUSTOM model is drawn as a plain
            // resource image.
            int[] iconResIdArray = getDrawableFromType(model);
            iconResIdArray = checkMarkerRes(model, iconResIdArray);
            if (iconResIdArray != null) {
                //自定义底部覆盖物数字
                if (model.mIconType == MarkerIconType.CUSTOMNUMBER) {
                    View rootView = View.inflate(context, R.layout.cmap_marker_custom_number_view, this);
                    // markerNumArrowTxt is used when selected and markerNumRoundTxt otherwise;
                    // only the chosen one is made visible, the other keeps its layout visibility.
                    TextView numberTv = rootView.findViewById(model.isSelected ? R.id.markerNumArrowTxt : R.id.markerNumRoundTxt);
                    numberTv.setVisibility(VISIBLE);

                    //背景 未选中点 绿色小中大及特大
                    numberTv.setBackgroundResource(model.isSelected ? iconResIdArray[0] : iconResIdArray[1]);
                    //文字
                    String countStr;
                    // -1 marks an absent count, so the title is shown instead; a count of 0 is
                    // still shown as "0".
                    if (model.mCount != -1) {

                        countStr = model.mCount + "";
                    } else {
                        countStr = model.mTitle;
                    }
                    numberTv.setText(countStr);
                    //字号
                    float textSize = 10;
                    //绿色系及孵化中的样式：加粗并使用指定字号
                    if (model.customNumberColor == CustomNumberColor.BIGGER_GREEN
                            || model.customNumberColor == CustomNumberColor.BIG_GREEN
                            || model.customNumberColor == CustomNumberColor.SMALL_GREEN
                            || model.customNumberColor == CustomNumberColor.MIDDLE_GREEN
                            || model.customNumberColor == CustomNumberColor.INSPIRE) {
                        // Selected badges of these colours raise their text with a bottom padding
                        // of 25, given in raw pixels rather than dip.
                        numberTv.setPadding(0, 0, 0, model.isSelected ? 25 : 0);
                        numberTv.getPaint().setFakeBoldText(true);
                        textSize = CTMarkerUtil.getTravelMapIconTextSize(model);
                    }
                    numberTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

                } else {
                    // Any other resource type draws the chosen drawable as one image; this layout
                    // also carries the customStyleView container for the overlay.
                    View rootView = View.inflate(context, R.layout.cmap_marker_image_view, this);
                    customStyleView = rootView.findViewById(R.id.customStyleView);
                    ImageView pinIv = rootView.findViewById(R.id.markerImage);
                    pinIv.setImageResource(model.isSelected ? iconResIdArray[0] : iconResIdArray[1]);

                }

            } else if (model.mIconType == MarkerIconType.CUSTOM) {//自定义图片覆盖物
                // Only the name for the current state must be present and the other may be empty.
                // A missing one returns before any layout is inflated, so customView is not
                // attached either.
                if (model.isSelected) {
                    if (TextUtils.isEmpty(model.mIconSelectedName)) {
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(model.mIconName))
                        return;
                }
                //带网络图片的样式
                if (!TextUtils.isEmpty(model.imageUrl)) {
                    // Any exception while building the card is printed and swallowed, leaving
                    // whatever was already inflated in place.
                    try {
                        //底部背景，图片和标签展示
                        ViewGroup rootView = (ViewGroup) View.inflate(context, R.layout.cmap_marker_real_scenery_view, this);
                        RelativeLayout rlBottom = rootView.findViewById(R.id.rl_bottom_bg);
                        ImageView imgIv = rootView.findViewById(R.id.iv_real_scenery);
                        ImageView labelIv = rootView.findViewById(R.id.iv_label);
                        customStyleView = rootView.findViewById(R.id.customStyleView);
                        ViewGroup.LayoutParams layoutParams = rlBottom.getLayoutParams();

                        //相交区域padding给1dp
                        int padding = DeviceUtil.getPixelFromDip(1f);
                        imgIv.setPadding(padding, padding, padding, padding);
                        // The photo is loaded here, before the frame is sized, through
                        // setPoiImage, which shows a bundled placeholder file when the url yields
                        // no bitmap.
                        setPoiImage(imgIv, model.imageUrl);
                        if (model.isSelected) {
                            // The selected frame is 45 by 57 dip; the photo's 11 dip bottom
                            // padding below leaves the lower part of that frame uncovered by the
                            // photo.
                            layoutParams.width = DeviceUtil.getPixelFromDip(45f);
                            layoutParams.height = DeviceUtil.getPixelFromDip(57f);
                            rlBottom.setLayoutParams(layoutParams);
                            //内部图片padding下移
                            imgIv.setPadding(0, 0, 0, DeviceUtil.getPixelFromDip(11f));

                            // The frame image is looked up in the shared cache by its file name,
                            // then loaded unscaled from the packages or assets; a found bitmap is
                            // stored back under the same key.
                            Bitmap bitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache("TravelMap_Rec_Card_Select@2x.png");
                            if (bitmap == null) {
                                bitmap = loadOriginBitmapByFileName("TravelMap_Rec_Card_Select@2x.png");
                            }
                            if (bitmap != null) {
                                SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache("TravelMap_Rec_Card_Select@2x.png", bitmap);
                            } else {
                                //默认兜底
                                BitmapDescriptor drawable = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_poi);
                                bitmap = drawable.getBitmap();
                            }
                            // The same bitmap is the label image and, wrapped in a BitmapDrawable,
                            // the frame background.
                            labelIv.setImageBitmap(bitmap);
                            //采用背景图的方式；
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            rlBottom.setBackground(bitmapDrawable);
                            // Passing false makes releaseBitmap return at once, so the bitmap
                            // shown twice above is not recycled here.
                            releaseBitmap("TravelMap_Rec_Card_Select@2x.png", bitmap, false);
                        } else {
                            // Unselected cards are a 36 by 36 dip frame with the white round
                            // drawable as background; the label image keeps what the layout gives
                            // it.
                            layoutParams.width = DeviceUtil.getPixelFromDip(36f);
                            layoutParams.height = DeviceUtil.getPixelFromDip(36f);
                            rlBottom.setLayoutParams(layoutParams);

                            Drawable customDrawableBg = ResourcesCompat.getDrawable(context.getResources(),
                                    R.drawable.cmap_marker_white_round, null);
                            rlBottom.setBackground(customDrawableBg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //默认图片展示
                    View rootView = View.inflate(context, R.layout.cmap_marker_image_view, this);
                    customStyleView = rootView.findViewById(R.id.customStyleView);
                    ImageView pinIv = rootView.findViewById(R.id.markerImage);
                    //自定义title
                    TextView tv = rootView.findViewById(R.id.markerTitle);
                    // An empty title hides the text view; otherwise its shadow, colour, size and
                    // bottom padding all come from the model.
                    if (TextUtils.isEmpty(model.mCustomIconTitle)) {
                        tv.setVisibility(View.GONE);
                    } else {
                        tv.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(model.mGatherStyleColor)) {
                            try {
                                // Shadow of radius 5 offset 2 pixels right and down;
                                // Color.parseColor throws on an unknown colour string, which is
                                // printed and leaves no shadow.
                                tv.setShadowLayer(5, 2, 2, Color.parseColor(model.mGatherStyleColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        tv.setText(model.mCustomIconTitle);
                        if (!TextUtils.isEmpty(model.mCustomIconTitleColor)) {
                            try {
                                // A colour string that fails to parse is ignored without a log,
                                // and the layout's text colour stays.
                                tv.setTextColor(Color.parseColor(model.mCustomIconTitleColor));
                            } catch (Exception e){
                            }
                        }
                        // Font sizes are read as dip, with separate model values for the selected
                        // and unselected states.
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, model.isSelected ? model.customIconTitleFontSizeSelected : model.customIconTitleFontSize);
                        // The gap between icon and words is converted from dip to pixels and
                        // becomes the title's bottom padding.
                        tv.setPadding(0, 0, 0, model.isSelected
                                ? DeviceUtil.getPixelFromDip(model.customIconSpacingOfIconAndWordsSelected)
                                : DeviceUtil.getPixelFromDip(model.customIconSpacingOfIconAndWords));
                    }

                    // Starts from a 50 by 50 dip image; the custom size or the bitmap-based size
                    // below may replace it, while the sampled path keeps it.
                    ViewGroup.LayoutParams layoutParams = pinIv.getLayoutParams();
                    //默认大小
                    layoutParams.width = DeviceUtil.getPixelFromDip(50f);
                    layoutParams.height = DeviceUtil.getPixelFromDip(50f);

                    Bitmap bitmap = null;
                    Bitmap selectedBitmap = null;
                    // Cleared when the fallback drawable is used, so releaseBitmap skips a bitmap
                    // that was never put in the cache.
                    boolean isNeedReleaseBitmap = true;
                    //没选中图片
                    if (!model.isSelected) {
                        // -1f in either dimension means no custom size; both width and height must
                        // be set for the custom size to apply.
                        boolean isCustomSize = model.customMarkerWidth != -1f && model.customMarkerHeight != -1f;
                        //从缓存中获取
                        bitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(model.mIconName);
                        // Names containing BigDateRoute or citymap, and every custom-size icon,
                        // are decoded at full resolution; the rest are decoded down toward 80 by
                        // 80 pixels.
                        if (noNeedSampleSize(model.mIconName) || isCustomSize) {
                            if (null == bitmap) {
                                bitmap = loadOriginBitmapByFileName(model.mIconName);
                                // Full-size decodes are enlarged by 1.75 unless a custom size
                                // governs the view, in which case the file's own size is kept and
                                // the layout fits it.
                                if (!isCustomSize) {
                                    //缩放和旋转
                                    bitmap = resizeBitmap(bitmap, 0f, 1.75f, 1.75f);
                                }
                            }
                            if (isCustomSize) {//自定义大小
                                layoutParams.width = DeviceUtil.getPixelFromDip(model.customMarkerWidth);
                                layoutParams.height = DeviceUtil.getPixelFromDip(model.customMarkerHeight);

                            } else {
                                //按图片尺寸的1/4计算
                                if (null != bitmap) {
                                    // The view is a quarter of the scaled bitmap, read as dip: a
                                    // 120 by 120 file becomes 210 by 210 after the 1.75 scale, and
                                    // 210 / 4 gives 52 with integer division.
                                    layoutParams.width = DeviceUtil.getPixelFromDip(bitmap.getWidth() / 4);
                                    layoutParams.height = DeviceUtil.getPixelFromDip(bitmap.getHeight() / 4);
                                }
                            }
                        } else {
                            if (null == bitmap) {
                                // A 160 by 160 file, for example, decodes with inSampleSize 2 to
                                // 80 by 80, and the 1.95 scale then makes it 156 by 156, while the
                                // view stays 50 by 50 dip.
                                bitmap = loadBitmapByFileName(model.mIconName, 80, 80);
                                //缩放和旋转
                                bitmap = resizeBitmap(bitmap, 0f, 1.95f, 1.95f);
                            }
                        }
                        //缓存到全局
                        if (null != bitmap) {
                            // Adds or refreshes the entry under the icon name, which releaseBitmap
                            // checks before recycling.
                            SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(model.mIconName,
                                    bitmap);
                        } else {
                            isNeedReleaseBitmap = false;
                            // Bundled poi drawable as the last resort; it can still be null if
                            // that decode fails.
                            bitmap = getBitmapFromResourceId(R.drawable.cmap_marker_poi);
                        }

                    } else {//选中点图片
                        // The selected state runs the same steps with mIconSelectedName and the
                        // Selected size fields, filling selectedBitmap while bitmap stays null.
                        boolean isCustomSize = model.customMarkerWidthSelected != -1f && model.customMarkerHeightSelected != -1f;
                        //从缓存中获取
                        selectedBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(model.mIconSelectedName);
                        if (noNeedSampleSize(model.mIconSelectedName) || isCustomSize) {
                            if (null == selectedBitmap) {
                                selectedBitmap = loadOriginBitmapByFileName(model.mIconSelectedName);
                                if (!isCustomSize) {
                                    //缩放和旋转
                                    selectedBitmap = resizeBitmap(selectedBitmap, 0f, 1.75f, 1.75f);
                                }
                            }
                            if (isCustomSize) {//自定义大小
                                layoutParams.width = DeviceUtil.getPixelFromDip(model.customMarkerWidthSelected);
                                layoutParams.height = DeviceUtil.getPixelFromDip(model.customMarkerHeightSelected);

                            } else {
                                //按图片尺寸的1/4计算

                                if (null != selectedBitmap) {
                                    layoutParams.width = DeviceUtil.getPixelFromDip(selectedBitmap.getWidth() / 4);
                                    layoutParams.height = DeviceUtil.getPixelFromDip(selectedBitmap.getHeight() / 4);

                                }
                            }
                        } else {
                            if (null == selectedBitmap) {
                                selectedBitmap = loadBitmapByFileName(model.mIconSelectedName, 80, 80);
                                //缩放和旋转
                                selectedBitmap = resizeBitmap(selectedBitmap, 0f, 1.95f, 1.95f);
                            }
                        }
                        //缓存到全局
                        if (null != selectedBitmap) {
                            SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(model.mIconSelectedName,
                                    selectedBitmap);
                        } else {
                            isNeedReleaseBitmap = false;
                            // The fallback goes into selectedBitmap, which the selected path
                            // displays.
                            selectedBitmap = getBitmapFromResourceId(R.drawable.cmap_marker_poi);
                        }
                    }

                    // Icon names starting with Travelmap, in either state, use CENTER_INSIDE,
                    // which shrinks a larger bitmap to fit the view but never enlarges a smaller
                    // one.
                    if ((!StringUtil.emptyOrNull(model.mIconName) && model.mIconName.startsWith("Travelmap"))
                            || (!StringUtil.emptyOrNull(model.mIconSelectedName) && model.mIconSelectedName.startsWith("Travelmap"))) {
                        pinIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    pinIv.setLayoutParams(layoutParams);
                    // Only the bitmap for the current state is shown; the variable for the other
                    // state is null here.
                    pinIv.setImageBitmap(model.isSelected ? selectedBitmap : bitmap);
                    // Each release call does nothing for a null bitmap, for the fallback drawable,
                    // or while the cache still holds an entry under that name.
                    releaseBitmap(model.mIconName, bitmap, isNeedReleaseBitmap);
                    releaseBitmap(model.mIconSelectedName, selectedBitmap, isNeedReleaseBitmap);

                }
            } else {//带文字的图标样式
                // Mirrors the CUSTOM image path.
                if (model.mIconType == MarkerIconType.ICON_WITH_WORDS_TEST) {
                    Bitmap bitmap = null;
                    Bitmap selectedBitmap = null;
                    boolean isNeedReleaseBitmap = true;
                    if (model.isSelected) {
                        if (TextUtils.isEmpty(model.mIconSelectedName)) {
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(model.mIconName))
                            return;
                    }
                    // Unlike the CUSTOM path, this layout gets no title, no Travelmap scale type
                    // and no customStyleView, so customView is never attached here.
                    View rootView = View.inflate(context, R.layout.cmap_marker_icon_with_words_test, this);
                    ImageView pinIv = rootView.findViewById(R.id.markerImage);
                    ViewGroup.LayoutParams layoutParams = pinIv.getLayoutParams();
                    //默认大小
                    layoutParams.width = DeviceUtil.getPixelFromDip(50f);
                    layoutParams.height = DeviceUtil.getPixelFromDip(50f);
                    //没选中图片
                    if (!model.isSelected) {
                        // Same size rules as the CUSTOM path: the custom size when both values
                        // differ from -1f, else a quarter of the scaled bitmap for full-size
                        // icons, else the 50 dip default.
                        boolean isCustomSize = model.customMarkerWidth != -1f && model.customMarkerHeight != -1f;
                        //从缓存中获取
                        bitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(model.mIconName);
                        if (noNeedSampleSize(model.mIconName) || isCustomSize) {
                            if (null == bitmap) {
                                bitmap = loadOriginBitmapByFileName(model.mIconName);
                                if (!isCustomSize) {
                                    //缩放和旋转
                                    bitmap = resizeBitmap(bitmap, 0f, 1.75f, 1.75f);
                                }
                            }
                            if (isCustomSize) {//自定义大小
                                layoutParams.width = DeviceUtil.getPixelFromDip(model.customMarkerWidth);
                                layoutParams.height = DeviceUtil.getPixelFromDip(model.customMarkerHeight);
                            } else if (null != bitmap) {
                                layoutParams.width = DeviceUtil.getPixelFromDip(bitmap.getWidth() / 4);
                                layoutParams.height = DeviceUtil.getPixelFromDip(bitmap.getHeight() / 4);
                            }

                        } else {
                            if (null == bitmap) {
                                bitmap = loadBitmapByFileName(model.mIconName, 80, 80);
                                //缩放和旋转
                                bitmap = resizeBitmap(bitmap, 0f, 1.95f, 1.95f);
                            }
                        }
                        //缓存到全局
                        if (null != bitmap) {
                            SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(model.mIconName,
                                    bitmap);
                        } else {
                            isNeedReleaseBitmap = false;
                            bitmap = getBitmapFromResourceId(R.drawable.cmap_marker_poi);
                        }

                    } else {//选中点图片
                        boolean isCustomSize = model.customMarkerWidthSelected != -1f && model.customMarkerHeightSelected != -1f;
                        //从缓存中获取
                        selectedBitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(model.mIconSelectedName);
                        if (noNeedSampleSize(model.mIconSelectedName) || isCustomSize) {
                            if (null == selectedBitmap) {
                                selectedBitmap = loadOriginBitmapByFileName(model.mIconSelectedName);
                                if (!isCustomSize) {
                                    //缩放和旋转
                                    selectedBitmap = resizeBitmap(selectedBitmap, 0f, 1.75f, 1.75f);
                                }
                            }
                            if (isCustomSize) {//自定义大小
                                layoutParams.width = DeviceUtil.getPixelFromDip(model.customMarkerWidthSelected);
                                layoutParams.height = DeviceUtil.getPixelFromDip(model.customMarkerHeightSelected);
                            } else if (null != selectedBitmap) {
                                layoutParams.width = DeviceUtil.getPixelFromDip(selectedBitmap.getWidth() / 4);
                                layoutParams.height = DeviceUtil.getPixelFromDip(selectedBitmap.getHeight() / 4);
                            }

                        } else {
                            if (null == selectedBitmap) {
                                selectedBitmap = loadBitmapByFileName(model.mIconSelectedName, 80, 80);
                                //缩放和旋转
                                selectedBitmap = resizeBitmap(selectedBitmap, 0f, 1.95f, 1.95f);
                            }
                        }
                        //缓存到全局
                        if (null != selectedBitmap) {
                            SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(model.mIconSelectedName,
                                    selectedBitmap);
                        } else {
                            isNeedReleaseBitmap = false;
                            selectedBitmap = getBitmapFromResourceId(R.drawable.cmap_marker_poi);
                        }
                    }
                    pinIv.setLayoutParams(layoutParams);
                    pinIv.setImageBitmap(model.isSelected ? selectedBitmap : bitmap);
                    releaseBitmap(model.mIconName, bitmap, isNeedReleaseBitmap);
                    releaseBitmap(model.mIconSelectedName, selectedBitmap, isNeedReleaseBitmap);

                }
            }
        } else if (model.mIconStyle == MarkerIconStyle.NUMBER) {
            // The badge table is used here; index 1 always sits behind the text, and index 0 is
            // only ever shown as a replacement image.
            int[] iconResIdArray = getDrawableFromNumType(model);
            iconResIdArray = checkMarkerRes(model, iconResIdArray);
            if (iconResIdArray != null) {
                View rootView = View.inflate(context, R.layout.cmap_marker_color_view, this);
                TextView pinTv = rootView.findViewById(R.id.markerNumRoundTxt);
                pinTv.setVisibility(VISIBLE);
                pinTv.setBackgroundResource(iconResIdArray[1]);

                // With showSelectedIconForNumberStyle set and the marker selected, the text is
                // hidden and the selected drawable appears alone in markerImage.
                if (model.showSelectedIconForNumberStyle && model.isSelected) {
                    pinTv.setVisibility(GONE);
                    ImageView pinIv = rootView.findViewById(R.id.markerImage);
                    pinIv.setVisibility(VISIBLE);
                    pinIv.setImageResource(iconResIdArray[0]);
                }
                //聚合类型时固定Marker大小
                if (model.mClusterType != null) {
                    // Cluster markers get a fixed 40 by 40 dip badge with 1.5 dip bottom padding;
                    // this cast needs the text view's parent in the layout to be a FrameLayout,
                    // otherwise it throws ClassCastException.
                    LayoutParams layoutParams = (LayoutParams) pinTv.getLayoutParams();
                    layoutParams.width = ResoucesUtils.getPixelFromDip(40f);
                    layoutParams.height = ResoucesUtils.getPixelFromDip(40f);
                    pinTv.setLayoutParams(layoutParams);
                    pinTv.setPadding(0, 0, 0, ResoucesUtils.getPixelFromDip(1.5f));
                }

                // The title replaces the number only when the count is -1 and the title is
                // non-empty; otherwise the count is printed as is, so -1 with an empty title shows
                // "-1".
                if (model.mCount == -1 && !TextUtils.isEmpty(model.mTitle)) {
                    pinTv.setText(model.mTitle); // 文字显示
                } else {
                    pinTv.setText(model.mCount + ""); // 数字显示
                }

            }
        }

        // Only the image layout and the photo card set customStyleView; there customView fills the
        // container, and a null customView hides it. customView must not already have a parent, or
        // addView throws IllegalStateException.
        if (customStyleView != null) {
            if (customView != null) {
                customStyleView.setVisibility(VISIBLE);
                customStyleView.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                customStyleView.setVisibility(GONE);
            }

        }
    }

    /**
     * 设置poi图片
     */
    public void setPoiImage(ImageView imageView, String url) {
        // Shows the image at url with rounded corners, taken from the shared cache first and
        // otherwise from BaseImageLoaderProxy.loadBitmapSync. An empty url or a null result shows
        // the local placeholder file instead, also rounded.
        boolean setLocalPlaceholder = false;
        if (!StringUtil.emptyOrNull(url)) {
            Bitmap bitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(url);
            if (bitmap == null) {
                bitmap = BaseImageLoaderProxy.getInstance().loadBitmapSync(url);
            }

            if (bitmap != null) {
                SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(url, bitmap);
                // The view gets makeRoundCorner's result; the loaded bitmap then goes to
                // releaseBitmap, which leaves it alone while the cache still holds an entry under
                // url.
                imageView.setImageBitmap(CTMarkerUtil.makeRoundCorner(bitmap));
                releaseBitmap(url, bitmap, true);
            } else {
                setLocalPlaceholder = true;
            }
        } else {
            setLocalPlaceholder = true;
        }

        if (setLocalPlaceholder) {
            //设置一个占位符
            setPoiImageLocal(imageView, "TravelMap_Rec_Card_Placeholder@2x.png");
        }

    }

    public void setPoiImageLocal(ImageView imageView, String iconName) {
        // Rounded corners by default.
        setPoiImageLocal(imageView, iconName, true);
    }

    public void setPoiImageLocal(ImageView imageView, String iconName, boolean isRound) {
        // Looks the file name up in the cache, then loads it unscaled from the packages or assets,
        // and finally decodes the bundled poi drawable; nothing is released here.
        Bitmap bitmap = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(iconName);
        if (bitmap == null) {
            bitmap = loadOriginBitmapByFileName(iconName);
        }
        if (bitmap != null) {
            SimpleBitmapMemoryCacheUtil.INSTANCE.addBitmapToCache(iconName, bitmap);
        } else {
            // The fallback drawable is not cached, so every miss decodes it again.
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cmap_marker_poi);
        }
        imageView.setImageBitmap(isRound ? CTMarkerUtil.makeRoundCorner(bitmap) : bitmap);
    }

    /**
     * 是否不需要采样
     *
     * @param iconName
     * @return 名称为空时返回false
     */
    private boolean noNeedSampleSize(String iconName) {
        // Substring match rather than prefix: any name containing either token anywhere is loaded
        // at full size.
        return !StringUtil.emptyOrNull(iconName)
                && (iconName.contains("BigDateRoute")
                || iconName.contains("citymap"));
    }

    //缩放和旋转
    private Bitmap resizeBitmap(Bitmap bitmap, float rotate, float scaleW, float scaleH) {
        // Null passes through, so callers can chain this after a loader that failed.
        if (null == bitmap) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleH); //长和宽放大缩小的比例
        // Callers pass 0, which adds a zero-degree rotation; only -1 skips the rotate step.
        if (rotate != -1f) {
            matrix.postRotate(rotate);/*旋转rotate度*/
        }
        // Returns a scaled bitmap built from the whole source, e.g. 100 by 80 at 1.75 becomes 175
        // by 140; filter false means no smoothing, and the source is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    private void releaseBitmap(String key, Bitmap bitmap, boolean isNeedRecycle) {
        // Recycles only when asked to, when bitmap is non-null and when the cache has no entry
        // under key; a cached bitmap can be read by other markers, so it must stay usable. The
        // check is for any entry under key, not for this exact bitmap.
        if (!isNeedRecycle) {
            return;
        }
        if (bitmap != null) {
            Bitmap cache = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(key);
            if (null != cache) {
                return;
            }
            bitmap.recycle();
        }

    }

    /**
     * Decodes fileName with a sample size chosen for width by height, searching the product
     * module's icons first, then app storage after refreshing it from the MapStyles package and
     * bundled assets. Returns null for an empty name, when no copy exists, or after an IOException
     * or OutOfMemoryError.
     */
    private Bitmap loadBitmapByFileName(String fileName, int width, int height) {
        if (TextUtils.isEmpty(fileName))
            return null;
        Bitmap targerBitmap;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // First choice is the icon inside the current product's offline package; a null module
            // or a missing file gives null and falls through.
            Bitmap finalBitmap = getIconFileBitmap(getMapIconFileWithModule(fileName, mProductName), width, height);
            if (finalBitmap != null) {
                return finalBitmap;
            }

            //执行线上化的代码逻辑
            String[] assetsArray = getContext().getAssets().list(CUSTOM_ROOT_LOCAL);
            String internalStoragePath = getContext().getFilesDir().getAbsolutePath();
            File internalDir = new File(internalStoragePath + File.separator + CUSTOM_ROOT_LOCAL);
            // Created on first use; both copy steps below write into it.
            if (!internalDir.exists()) {
                internalDir.mkdirs();
            }
            File customMarkerFile = new File(internalDir, fileName);
            //如果没有安装，则安装线上包
            PackageInstallManager.installPackageForProduct("MapStyles");

            String onlineCustomIconPath = PackageUtil.getWebappWorkDirByModule("MapStyles").getAbsolutePath() + File.separator + "MapStyles"
                    + File.separator + "icons";
            File onlineCustomIconFile = new File(onlineCustomIconPath);
            // Every file in the MapStyles icons directory is copied over the local file of the
            // same name on each call that gets this far, so the package version replaces older
            // local copies.
            if (onlineCustomIconFile.exists() && onlineCustomIconFile.isDirectory()) {
                if (onlineCustomIconFile.listFiles() != null && Objects.requireNonNull(onlineCustomIconFile.listFiles()).length > 0) {
                    File[] files = onlineCustomIconFile.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            //将线上文件拷贝到本地图标路径
                            File localFile = new File(internalDir, file.getName());
                            if (localFile.exists()) {
                                localFile.delete();
                            }
                            FileUtil.copyFile(file, localFile);
                        }
                    }
                }

            }
            // A bundled asset is written to app storage only when no local file exists yet, so a
            // copy from MapStyles above takes precedence over the asset.
            if (assetsArray != null && Arrays.asList(assetsArray).contains(fileName)) {
                if (!customMarkerFile.exists()) {
                    //将包里的asserts 图层存储到文件夹中
                    inputStream = getContext().getAssets().open(CUSTOM_ICON_ROOT_ASSETS + "/" + fileName);
                    byte[] buffer = new byte[1024];
                    int length;
                    // When createNewFile returns false nothing is written, and the decode below
                    // uses whatever file exists.
                    if (customMarkerFile.createNewFile()) {
                        fileOutputStream = new FileOutputStream(customMarkerFile);
                        while ((length = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, length);
                        }
                    }
                }
            }

            if (customMarkerFile.exists()) {
                //计算采样率后返回
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                /**
                 * 如果设置为true，解码方法(*Factory.decode*)将返回null（无bitmap），
                 * 但是 out项 (如：out Width, out Height and out MimeType?) 将被填充值。
                 当一个程序需要在构建bitmap之前就获悉bitmap的尺寸或者bitmap类型的时候就非常[有用]
                 **/
                BitmapFactory.decodeFile(customMarkerFile.getAbsolutePath(), options);
                //填充了数据 outWidth, outHeight
                float srcWidth = options.outWidth;
                float srcHeight = options.outHeight;

                // The sample size divides the shorter side by its target: for a 320 by 160 file
                // and 80 by 80, the width is larger, so inSampleSize is round(160 / 80) = 2, and a
                // file within both limits keeps 1.
                int inSampleSize = 1;
                // A result of 0, as for a 100 by 30 file where round(30 / 80) is 0, is treated by
                // BitmapFactory as 1, so the image is decoded at full size.
                if (srcHeight > height || srcWidth > width) {
                    if (srcWidth > srcHeight) {
                        inSampleSize = Math.round(srcHeight / height);
                    } else {
                        inSampleSize = Math.round(srcWidth / width);
                    }
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = inSampleSize;

                // The second decode loads the pixels; it returns null when the file cannot be
                // decoded as an image.
                targerBitmap = BitmapFactory.decodeFile(customMarkerFile.getAbsolutePath(), options);
                return targerBitmap;
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // Closes the streams whether or not the copy failed; only the asset copy opens them.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }


    /**
     * Same search and copy order as loadBitmapByFileName, but every source is decoded at full
     * size: getIconFileBitmap gets -1 for both limits and the local file is decoded without
     * options.
     */
    private Bitmap loadOriginBitmapByFileName(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return null;
        Bitmap targerBitmap;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            Bitmap finalBitmap = getIconFileBitmap(getMapIconFileWithModule(fileName, mProductName), -1, -1);
            if (finalBitmap != null) {
                return finalBitmap;
            }

            //执行线上化的代码逻辑
            String[] assetsArray = getContext().getAssets().list(CUSTOM_ROOT_LOCAL);
            String internalStoragePath = getContext().getFilesDir().getAbsolutePath();
            File internalDir = new File(internalStoragePath + File.separator + CUSTOM_ROOT_LOCAL);
            if (!internalDir.exists()) {
                internalDir.mkdirs();
            }
            File customMarkerFile = new File(internalDir, fileName);
            //如果没有安装，则安装线上包
            PackageInstallManager.installPackageForProduct("MapStyles");

            String onlineCustomIconPath = PackageUtil.getWebappWorkDirByModule("MapStyles").getAbsolutePath() + File.separator + "MapStyles"
                    + File.separator + "icons";
            File onlineCustomIconFile = new File(onlineCustomIconPath);
            if (onlineCustomIconFile.exists() && onlineCustomIconFile.isDirectory() && onlineCustomIconFile.listFiles() != null) {
                File[] files = onlineCustomIconFile.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        //将线上文件拷贝到本地图标路径
                        File localFile = new File(internalDir, file.getName());
                        if (localFile.exists()) {
                            localFile.delete();
                        }
                        FileUtil.copyFile(file, localFile);
                    }
                }

            }
            if (assetsArray != null && Arrays.asList(assetsArray).contains(fileName)) {
                if (!customMarkerFile.exists()) {
                    //将包里的asserts 图层存储到文件夹中
                    inputStream = getContext().getAssets().open(CUSTOM_ICON_ROOT_ASSETS + "/" + fileName);
                    byte[] buffer = new byte[1024];
                    int length;
                    if (customMarkerFile.createNewFile()) {
                        fileOutputStream = new FileOutputStream(customMarkerFile);
                        while ((length = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, length);
                        }
                    }
                }
            }

            // Full-size decode of the local copy; null when the file is missing or cannot be
            // decoded.
            if (customMarkerFile.exists()) {
                targerBitmap = BitmapFactory.decodeFile(customMarkerFile.getAbsolutePath());
                return targerBitmap;
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return null;
    }


    /**
     * Decodes a bundled drawable and returns null instead of throwing when that fails; catching
     * Throwable also covers OutOfMemoryError.
     */
    private Bitmap getBitmapFromResourceId(int resourceId) {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        } catch (Throwable th) {
            th.printStackTrace();
            bitmap = null;
        }
        // A recycled bitmap is treated like a failed decode.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return bitmap;
    }

    /*
    获取本地文件的bitmap
     */
    static Bitmap getIconFileBitmap(File localFile, int width, int height) {
        // Returns null for a null or missing file. Positive width and height turn on the same
        // sample-size rule as loadBitmapByFileName, and any other value decodes at full size.
        if (localFile != null && localFile.exists()) {
            try {
                if (width > 0 && height > 0) {
                    BitmapFactory.Options localOptions = new BitmapFactory.Options();
                    localOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(localFile.getAbsolutePath(), localOptions);
                    float localIconWidth = localOptions.outWidth;
                    float localIconHeight = localOptions.outHeight;
                    int sampleSize = 1;
                    if (localIconHeight > height || localIconWidth > width) {
                        if (localIconWidth > localIconHeight) {
                            // For a 100 by 200 file and 80 by 80 targets, the width is not larger,
                            // so the size is round(100 / 80) = 1 and no downsampling happens.
                            sampleSize = Math.round(localIconHeight / height);
                        } else {
                            sampleSize = Math.round(localIconWidth / width);
                        }
                    }
                    localOptions.inJustDecodeBounds = false;
                    localOptions.inSampleSize = sampleSize;

                    return BitmapFactory.decodeFile(localFile.getAbsolutePath(), localOptions);
                } else {
                    return BitmapFactory.decodeFile(localFile.getAbsolutePath());
                }
            } catch (Exception e) {
                // Exceptions become null here, but an OutOfMemoryError is not an Exception and
                // reaches the caller's catch block.
                e.printStackTrace();
            }


        }
        return null;
    }

    static File getMapIconFileWithModule(String fileName, String module) {
        // Resolves workDir/module/module/icons/fileName in the module's offline package after
        // installing it; returns null for an empty module, a missing file, or any exception while
        // resolving.
        if (TextUtils.isEmpty(module)) {
            return null;
        }
        // 安装对应模块的离线包
        PackageInstallManager.installPackageForProduct(module);
        try {
            String localPath = PackageUtil.getWebappWorkDirByModule(module).getAbsolutePath() + File.separator + module + File.separator + "icons" + File.separator + fileName;
            File localFile = new File(localPath);
            if (localFile.exists()) {
                return localFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Falls back to the model's own resources only when no pair was found and markerRes is
     * non-zero. Index 0 uses markerResSelected when it is set, following the selected-first order
     * used elsewhere.
     */
    private int[] checkMarkerRes(CtripMapMarkerModel model, int[] iconResIdArray) {
        // With no pair found, markerRes A and markerResSelected 0 give {A, A}; a pair from the
        // tables is returned unchanged even when markerRes is set.
        if (iconResIdArray == null && model.markerRes != 0) {
            iconResIdArray = new int[2];
            iconResIdArray[0] = model.markerResSelected != 0 ? model.markerResSelected : model.markerRes;
            iconResIdArray[1] = model.markerRes;
        }
        return iconResIdArray;
    }

    public void createOrUpdateMarker(CtripMapMarkerModel model) {
        // Shortcut without an overlay view; an OutOfMemoryError during the rebuild is printed
        // instead of thrown, which can leave the view partly built.
        try {
            this.createOrUpdateMarker(model, null);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public static int[] getDrawableFromType(CtripMapMarkerModel model) {
        // Returns {selected, unselected} drawable ids for a resource-drawn type, with size, the
        // IBU flag or the number colour choosing among variants; null when the type is null or not
        // listed. The model itself must be non-null.
        MarkerIconType type = model.mIconType;
        MarkerSize size = model.mMarkerSize;
        CustomNumberColor customNumberColor = model.customNumberColor;
        if (type == null) return null;

        int[] arr = new int[2];

        if (type == MarkerIconType.HOTEL) {
            // IBU apps use one hotel pair whatever the size.
            if (!model.isAppTypeIBU) {
                if (size == MarkerSize.SMALL) {
                    arr[0] = R.drawable.cmap_marker_hotel_small_s;
                    arr[1] = R.drawable.cmap_marker_hotel_small;
                } else {
                    arr[0] = R.drawable.cmap_marker_hotel_new_s;
                    arr[1] = R.drawable.cmap_marker_hotel_new;

                }
            } else {
                arr[0] = R.drawable.ibu_marker_hotel_selected;
                arr[1] = R.drawable.ibu_marker_hotel;
            }
        } else if (type == MarkerIconType.FOOD) {
            if (size == MarkerSize.SMALL) {
                arr[0] = R.drawable.cmap_marker_food_s;
                arr[1] = R.drawable.cmap_marker_food_small;
            } else {
                arr[0] = R.drawable.cmap_marker_food_s;
                arr[1] = R.drawable.cmap_marker_food;
            }
        } else if (type == MarkerIconType.FOOD_HOTEL_DETAIL) {
            arr[0] = R.drawable.cmap_marker_food_hotel_detail_s;
            arr[1] = R.drawable.cmap_marker_food_hotel_detail;
        } else if (type == MarkerIconType.SHOPPING_HOTEL_DETAIL) {
            arr[0] = R.drawable.cmap_marker_shopping_hotel_detail_s;
            arr[1] = R.drawable.cmap_marker_shopping_hotel_detail;
        } else if (type == MarkerIconType.SCENIC_HOTEL_DETAIL) {
            arr[0] = R.drawable.cmap_marker_scenic_hotel_detail_s;
            arr[1] = R.drawable.cmap_marker_scenic_hotel_detail;
        } else if (type == MarkerIconType.TRAFFIC_BUS_HOTEL_DETAIL) {
            arr[0] = R.drawable.cmap_marker_bus_hotel_detail_s;
            arr[1] = R.drawable.cmap_marker_bus_hotel_detail;
        } else if (type == MarkerIconType.SEARCH_POI_HOTEL_DETAIL) {
            arr[0] = R.drawable.search_poi_hotel_detail_s;
            arr[1] = R.drawable.search_poi_hotel_detail;
        } else if (type == MarkerIconType.TRAFFIC_METRO_HOTEL_DETAIL) {
            if (size == MarkerSize.SMALL) {
                arr[0] = R.drawable.cmap_marker_metro_hotel_detail_s;
                arr[1] = R.drawable.cmap_marker_metro_hotel_detail_small;
            } else {
                arr[0] = R.drawable.cmap_marker_metro_hotel_detail_s;
                arr[1] = R.drawable.cmap_marker_metro_hotel_detail;
            }
        } else if (type == MarkerIconType.TRAFFIC_TRAIN_HOTEL_DETAIL) {
            if (size == MarkerSize.SMALL) {
                arr[0] = R.drawable.cmap_marker_train_hotel_detail_s;
                arr[1] = R.drawable.cmap_marker_train_hotel_detail_small;
            } else {
                arr[0] = R.drawable.cmap_marker_train_hotel_detail_s;
                arr[1] = R.drawable.cmap_marker_train_hotel_detail;
            }
        } else if (type == MarkerIconType.TRAFFIC_AIRPLANE_HOTEL_DETAIL) {
            if (size == MarkerSize.SMALL) {
                arr[0] = R.drawable.cmap_marker_airplane_hotel_detail_s;
                arr[1] = R.drawable.cmap_marker_airplane_hotel_detail_small;
            } else {
                arr[0] = R.drawable.cmap_marker_airplane_hotel_detail_s;
                arr[1] = R.drawable.cmap_marker_airplane_hotel_detail;
            }
        } else if (type == MarkerIconType.PLAY) {
            arr[0] = R.drawable.cmap_marker_fun;
            arr[1] = R.drawable.cmap_marker_fun_s;
        } else if (type == MarkerIconType.SHOPPING) {
            if (size == MarkerSize.SMALL) {
                arr[0] = R.drawable.cmap_marker_shopping_s;
                arr[1] = R.drawable.cmap_marker_shopping_small;
            } else {
                arr[0] = R.drawable.cmap_marker_shopping_s;
                arr[1] = R.drawable.cmap_marker_shopping;
            }
        } else if (type == MarkerIconType.SCENIC) {
            if (size == MarkerSize.SMALL) {
                arr[0] = R.drawable.cmap_marker_spot_s;
                arr[1] = R.drawable.cmap_marker_spot_small;
            } else {
                arr[0] = R.drawable.cmap_marker_spot_s;
                arr[1] = R.drawable.cmap_marker_spot;
            }
        } else if (type == MarkerIconType.COVID) {
            if (size == MarkerSize.SMALL) {
                arr[0] = R.drawable.cmap_marker_covid_s;
                arr[1] = R.drawable.cmap_marker_covid_small;
            } else {
                arr[0] = R.drawable.cmap_marker_covid_s;
                arr[1] = R.drawable.cmap_marker_covid;
            }
        } else if (type == MarkerIconType.HOTEL_BLUE_BED) {
            if (size == MarkerSize.SMALL) {
                arr[0] = R.drawable.cmap_marker_hotel_blue_bed_s;
                arr[1] = R.drawable.cmap_marker_hotel_blue_bed_small;
            } else {
                arr[0] = R.drawable.cmap_marker_hotel_blue_bed_s;
                arr[1] = R.drawable.cmap_marker_hotel_blue_bed;
            }
        } else if (type == MarkerIconType.HOTEL_BLUE_BED_HOTEL_DETAIL) {
            arr[0] = R.drawable.cmap_marker_hotel_blue_bed_s;
            arr[1] = R.drawable.cmap_marker_hotel_blue_bed_s;
        } else if (type == MarkerIconType.HOTEL_RED) {
            if (size == MarkerSize.SMALL) {
                arr[0] = R.drawable.cmap_marker_hotel_red_s;
                arr[1] = R.drawable.cmap_marker_hotel_red_small;
            } else {
                arr[0] = R.drawable.cmap_marker_hotel_red_s;
                arr[1] = R.drawable.cmap_marker_hotel_red;
            }
        } else if (type == MarkerIconType.TRAFFIC) {
            arr[0] = R.drawable.cmap_marker_transport;
            arr[1] = R.drawable.cmap_marker_transport_s;
        } else if (type == MarkerIconType.TRAFFIC_AIRPLANE) {
            // Transport types share one selected drawable across sizes; only the unselected slot
            // has a small variant.
            arr[0] = R.drawable.cmap_marker_transport_airplane_selected;
            arr[1] = size == MarkerSize.SMALL ? R.drawable.cmap_marker_transport_airplane_small : R.drawable.cmap_marker_transport_airplane;
        } else if (type == MarkerIconType.TRAFFIC_BUS) {
            arr[0] = R.drawable.cmap_marker_transport_bus_selected;
            arr[1] = size == MarkerSize.SMALL ? R.drawable.cmap_marker_transport_bus_small : R.drawable.cmap_marker_transport_bus;
        } else if (type == MarkerIconType.TRAFFIC_METRO) {
            arr[0] = R.drawable.cmap_marker_transport_metro_selected;
            arr[1] = size == MarkerSize.SMALL ? R.drawable.cmap_marker_transport_metro_small : R.drawable.cmap_marker_transport_metro;
        } else if (type == MarkerIconType.TRAFFIC_TRAIN) {
            arr[0] = R.drawable.cmap_marker_transport_train_selected;
            arr[1] = size == MarkerSize.SMALL ? R.drawable.cmap_marker_transport_train_small : R.drawable.cmap_marker_transport_train;
        } else if (type == MarkerIconType.TRAFFIC_PORT) {
            arr[0] = R.drawable.cmap_marker_transport_port_selected;
            arr[1] = size == MarkerSize.SMALL ? R.drawable.cmap_marker_transport_port_small : R.drawable.cmap_marker_transport_port;
        } else if (type == MarkerIconType.CITY_CENTER) {
            arr[0] = R.drawable.cmap_marker_downtown;
            arr[1] = R.drawable.cmap_marker_downtown;
        } else if (type == MarkerIconType.START_POS) {
            arr[0] = R.drawable.cmap_marker_start;
            arr[1] = R.drawable.cmap_marker_start;
        } else if (type == MarkerIconType.DEST_POS) {
            arr[0] = R.drawable.cmap_marker_end;
            arr[1] = R.drawable.cmap_marker_end;
        } else if (type == MarkerIconType.TARGET_POS) {
            arr[0] = R.drawable.cmap_marker_target;
            arr[1] = R.drawable.cmap_marker_target;
        } else if (type == MarkerIconType.CURRENT_POS) {
            arr[0] = R.drawable.cmap_marker_location;
            arr[1] = R.drawable.cmap_marker_location;
        } else if (type == MarkerIconType.CURRENT_POS2) {
            arr[0] = R.drawable.cmap_marker_location2;
            arr[1] = R.drawable.cmap_marker_location2;
        } else if (type == MarkerIconType.POI) {
            arr[0] = model.isAppTypeIBU ? R.drawable.ibu_marker_poi : R.drawable.cmap_marker_poi;
            arr[1] = model.isAppTypeIBU ? R.drawable.ibu_marker_poi : R.drawable.cmap_marker_poi;
        } else if (type == MarkerIconType.HOTEL_RED_POI) {
            arr[0] = R.drawable.search_poi_hotel_detail_s;
            arr[1] = R.drawable.search_poi_hotel_detail;
        } else if (type == MarkerIconType.POI_HOTEL) {
            arr[0] = R.drawable.cmap_marker_hotel_new_s;
            arr[1] = R.drawable.cmap_marker_hotel_new_s;
        } else if (type == MarkerIconType.MINSU) {
            arr[0] = R.drawable.cmap_marker_minsu;
            arr[1] = R.drawable.cmap_marker_minsu_s;
        } else if (type == MarkerIconType.MINSU_LOCATION) {
            arr[0] = R.drawable.cmap_marker_minsu_location;
            arr[1] = R.drawable.cmap_marker_minsu_location;
        } else if (type == MarkerIconType.PARK) {
            arr[0] = R.drawable.cmap_park_selected;
            arr[1] = R.drawable.cmap_park;
        } else if (type == MarkerIconType.TICKET) {
            arr[0] = R.drawable.cmap_ticket_selected;
            arr[1] = R.drawable.cmap_ticket;
        } else if (type == MarkerIconType.CURRENTHOTEL) {
            arr[0] = R.drawable.ibu_marker_hotel_blue;
            arr[1] = R.drawable.ibu_marker_hotel_blue;
        } else if (type == MarkerIconType.AIRPORT) {
            arr[0] = model.isAppTypeIBU ? R.drawable.ibu_marker_airport_selected : R.drawable.map_marker_icon_airport_selected;
            arr[1] = model.isAppTypeIBU ? R.drawable.ibu_marker_airport : R.drawable.map_marker_icon_airport;
        } else if (type == MarkerIconType.TRAINSTATION) {
            arr[0] = R.drawable.ibu_marker_train_station_selected;
            arr[1] = R.drawable.ibu_marker_train_station;
        } else if (type == MarkerIconType.COMMERICALAREA) {
            arr[0] = R.drawable.ibu_marker_business_zone_selected;
            arr[1] = R.drawable.ibu_marker_business_zone;
        } else if (type == MarkerIconType.METRO) {
            arr[0] = R.drawable.map_marker_icon_metro_station_selected;
            arr[1] = R.drawable.ibu_marker_metro_station;
        } else if (type == MarkerIconType.LANDMARK) {
            arr[0] = R.drawable.ibu_marker_scenic_spot_selected;
            arr[1] = R.drawable.ibu_marker_scenic_spot;
        } else if (type == MarkerIconType.NEARBYHOTEL) {
            arr[0] = R.drawable.ibu_marker_hotel_selected;
            arr[1] = R.drawable.ibu_marker_hotel;
        } else if (type == MarkerIconType.CURRENTPOI) {
            arr[0] = model.isAppTypeIBU ? R.drawable.ibu_marker_current_poi_selected : R.drawable.cmap_marker_current_poi_selected;
            arr[1] = model.isAppTypeIBU ? R.drawable.ibu_marker_current_poi : R.drawable.cmap_marker_current_poi;
        } else if (type == MarkerIconType.DEFAULT) {
            arr[0] = model.isAppTypeIBU ? R.drawable.ibu_marker_poi : R.drawable.cmap_marker_poi;
            arr[1] = model.isAppTypeIBU ? R.drawable.ibu_marker_poi : R.drawable.cmap_marker_poi;
        } else if (type == MarkerIconType.CUSTOMNUMBER) {
            // The number colour picks the badge; the four sized greens share one selected
            // drawable, and an unlisted or null colour gets the default pair.
            if (customNumberColor == CustomNumberColor.GREEN) {//绿色数字
                arr[0] = R.drawable.cmap_marker_custom_number_green_selected;
                arr[1] = R.drawable.cmap_marker_custom_number_green;
            } else if (customNumberColor == CustomNumberColor.RED) {//红色数字
                arr[0] = R.drawable.cmap_marker_custom_number_red_selected;
                arr[1] = R.drawable.cmap_marker_custom_number_red;
            } else if (customNumberColor == CustomNumberColor.SMALL_GREEN) {//小绿色数字
                arr[0] = R.drawable.cmap_marker_custom_number_total_selected_green;
                arr[1] = R.drawable.cmap_marker_custom_number_small_green;
            } else if (customNumberColor == CustomNumberColor.MIDDLE_GREEN) {//中绿色数字
                arr[0] = R.drawable.cmap_marker_custom_number_total_selected_green;
                arr[1] = R.drawable.cmap_marker_custom_number_middle_green;
            } else if (customNumberColor == CustomNumberColor.BIG_GREEN) {//大绿色数字
                arr[0] = R.drawable.cmap_marker_custom_number_total_selected_green;
                arr[1] = R.drawable.cmap_marker_custom_number_big_green;
            } else if (customNumberColor == CustomNumberColor.BIGGER_GREEN) {//更大绿色数字
                arr[0] = R.drawable.cmap_marker_custom_number_total_selected_green;
                arr[1] = R.drawable.cmap_marker_custom_number_bigger_green;
            } else if (customNumberColor == CustomNumberColor.INSPIRE) {//孵化中的图片
                arr[0] = R.drawable.cmap_marker_custom_number_inspire;
                arr[1] = R.drawable.cmap_marker_custom_number_inspire;
            } else {//默认数字
                arr[0] = R.drawable.cmap_marker_custom_number_selected;
                arr[1] = R.drawable.cmap_marker_custom_number;
            }
        } else if (type == MarkerIconType.RENTALCAR_STORE) {
            arr[0] = R.drawable.cmap_marker_rental_car_store_selected;
            arr[1] = R.drawable.cmap_marker_rental_car_store;
        } else if (type == MarkerIconType.RENTALCAR_CENTER) {
            arr[0] = R.drawable.cmap_marker_rental_car_center_selected;
            arr[1] = R.drawable.cmap_marker_rental_car_center;
        } else if (type == MarkerIconType.CITYGUIDE) {
            arr[0] = R.drawable.cmap_citymap_guide_selected;
            arr[1] = R.drawable.cmap_citymap_guide;
        } else {
            // Unlisted types, CUSTOM among them, return null, so createOrUpdateMarker falls
            // through to its custom branches.
            return null;
        }

        return arr;
    }

    public static int[] getDrawableFromNumType(CtripMapMarkerModel model) {

        // Returns the NUMBER-style pair: index 1 is the background behind the count, and index 0
        // is shown only when the marker is selected with showSelectedIconForNumberStyle. For most
        // types index 0 equals the count background when that flag is off; the null and unlisted
        // cases return null.
        MarkerIconType type = model.mIconType;
        MarkerSize size = model.mMarkerSize;

        if (type == null) return null;

        int[] arr = new int[2];

        if (type == MarkerIconType.HOTEL) {

            // Small hotel badges ignore showSelectedIconForNumberStyle.
            if (size == MarkerSize.SMALL) {
                arr[0] = R.drawable.cmap_marker_red;//背景
                arr[1] = R.drawable.cmap_marker_num_bg_small;
            } else {
                arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_hotel_new_s : R.drawable.cmap_marker_red;//背景
                arr[1] = R.drawable.cmap_marker_num_bg;

            }

        } else if (type == MarkerIconType.FOOD) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_food_s : R.drawable.cmap_marker_num_food_default;//背景
            arr[1] = R.drawable.cmap_marker_num_food_default;
        } else if (type == MarkerIconType.PLAY) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_fun : R.drawable.cmap_marker_num_play_default;//背景
            arr[1] = R.drawable.cmap_marker_num_play_default;
        } else if (type == MarkerIconType.SHOPPING) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_shopping_s : R.drawable.cmap_marker_num_shopping_default;//背景
            arr[1] = R.drawable.cmap_marker_num_shopping_default;
        } else if (type == MarkerIconType.SCENIC) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_spot_s : R.drawable.cmap_marker_num_scenic_default;//背景
            arr[1] = R.drawable.cmap_marker_num_scenic_default;
        } else if (type == MarkerIconType.COVID) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_covid_s : R.drawable.cmap_marker_num_covid_default;//背景
            arr[1] = R.drawable.cmap_marker_num_covid_default;
        } else if (type == MarkerIconType.HOTEL_RED) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_hotel_red_s : R.drawable.cmap_marker_num_hotel_red_default;//背景
            arr[1] = R.drawable.cmap_marker_num_hotel_red_default;
        } else if (type == MarkerIconType.HOTEL_BLUE_BED) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_hotel_blue_bed_s : R.drawable.cmap_marker_num_bg;//背景
            arr[1] = R.drawable.cmap_marker_num_bg;
        } else if (type == MarkerIconType.TICKET) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_ticket_selected : R.drawable.cmap_marker_num_ticket_default;//背景
            arr[1] = R.drawable.cmap_marker_num_ticket_default;
        } else if (type == MarkerIconType.PARK) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_park_selected : R.drawable.cmap_marker_num_park_default;//背景
            arr[1] = R.drawable.cmap_marker_num_park_default;
        } else if (type == MarkerIconType.TRAFFIC) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_transport : R.drawable.cmap_marker_num_traffic_default;//背景
            arr[1] = R.drawable.cmap_marker_num_traffic_default;
        } else if (type == MarkerIconType.TRAFFIC_PORT) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_transport_port_selected : R.drawable.cmap_marker_num_traffic_default;//背景
            arr[1] = R.drawable.cmap_marker_num_traffic_default;
        } else if (type == MarkerIconType.TRAFFIC_AIRPLANE) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_transport_airplane_selected : R.drawable.cmap_marker_num_traffic_default;//背景
            arr[1] = R.drawable.cmap_marker_num_traffic_default;
        } else if (type == MarkerIconType.TRAFFIC_BUS) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_transport_bus_selected : R.drawable.cmap_marker_num_traffic_default;//背景
            arr[1] = R.drawable.cmap_marker_num_traffic_default;
        } else if (type == MarkerIconType.TRAFFIC_TRAIN) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_transport_train_selected : R.drawable.cmap_marker_num_traffic_default;//背景
            arr[1] = R.drawable.cmap_marker_num_traffic_default;
        } else if (type == MarkerIconType.TRAFFIC_METRO) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_transport_metro_selected : R.drawable.cmap_marker_num_traffic_default;//背景
            arr[1] = R.drawable.cmap_marker_num_traffic_default;
        } else if (type == MarkerIconType.MINSU) {
            arr[0] = model.showSelectedIconForNumberStyle ? R.drawable.cmap_marker_minsu : R.drawable.cmap_marker_num_minsu_default;//背景
            arr[1] = R.drawable.cmap_marker_num_minsu_default;
        } else if (type == MarkerIconType.RENTALCAR_STORE) {
            arr[0] = R.drawable.cmap_marker_rental_car_store_num_bg;//背景
            arr[1] = R.drawable.cmap_marker_rental_car_store_num_bg;
        } else if (type == MarkerIconType.RENTALCAR_CENTER) {
            arr[0] = R.drawable.cmap_marker_rental_car_center_num_bg;//背景
            arr[1] = R.drawable.cmap_marker_rental_car_center_num_bg;
        } else if (type == MarkerIconType.DEFAULT) {
            // DEFAULT picks by cluster type: red and yellow clusters use one drawable for both
            // slots, and any other cluster type, or none, gets the red and number background pair.
            if (ClusterType.ROUND_RED == model.mClusterType) {
                arr[0] = R.drawable.cmap_marker_cluster_red;
                arr[1] = R.drawable.cmap_marker_cluster_red;
            } else if (ClusterType.ROUND_YELLOW == model.mClusterType) {
                arr[0] = R.drawable.cmap_marker_cluster_yellow;
                arr[1] = R.drawable.cmap_marker_cluster_yellow;
            } else {
                arr[0] = R.drawable.cmap_marker_red;
                arr[1] = R.drawable.cmap_marker_num_bg;
            }

        } else {
            return null;
        }

        return arr;
    }


}
