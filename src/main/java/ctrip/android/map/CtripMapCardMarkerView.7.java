package ctrip.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.util.SimpleBitmapMemoryCacheUtil;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class CtripMapCardMarkerView extends FrameLayout {

    private String mProductName;

    //创建白色卡片 (相关marker样式)
    private void createWhiteCardMarkerView(@NonNull Context context,
                                           @NonNull CtripMapMarkerModel model,
                                           View customCardView) {
        //自定义样式
        if(customCardView != null) {
            // A custom view replaces the built-in card entirely. None of the model's title or
            // styling is applied to it.
            addView(customCardView);
            return;
        }
        //单行marker样式
        TextView markerView = new TextView(context);
        markerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        markerView.setMaxWidth(DeviceUtil.getPixelFromDip(172.f));
        markerView.setBackgroundResource(R.drawable.map_marker_white_card_bg_new); //背景
        // The title is capped at two lines and 172dp wide, with an ellipsis at the end, so long
        // titles stay within the card.
        markerView.setMaxLines(2);
        markerView.setEllipsize(TextUtils.TruncateAt.END);
        markerView.setTextColor(context.getResources().getColor(R.color.color_333333));
        markerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_marker_oneline_text));
        markerView.setText(model.mTitle);
        // The bottom padding (18dp) is larger than the top padding (8dp), which leaves room at the
        // bottom of the card background.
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
        // The button gets a fixed id so that click handling can find it by R.id.markerActionTxt
        // inside the card.
        txtButton.setId(R.id.markerActionTxt);
        txtButton.setGravity(Gravity.CENTER);
        txtButton.setPadding(dimen16dp  ,0 ,dimen16dp ,0);
        // WHITE_WITH_BUTTON gets a white button with dark text. Every other card type reaching
        // this method gets an orange button with white text.
        txtButton.setBackgroundResource(model.mCardType == CtripMapMarkerModel.MarkerCardType.WHITE_WITH_BUTTON ?
                R.drawable.map_marker_white_detail_bg : R.drawable.map_marker_orange_detail_bg); //背景
        txtButton.setLayoutParams(layoutParams);
        txtButton.setTextColor(context.getResources().getColor(
                model.mCardType == CtripMapMarkerModel.MarkerCardType.WHITE_WITH_BUTTON ? R.color.color_333333 : R.color.color_ffffff));
        txtButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_size_12));
        // An empty or null button title falls back to the des_detail string resource.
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
        final int padding = DeviceUtil.getPixelFromDip(4);
        //marker显示view
        LinearLayout markerView = new LinearLayout(context);
        // The title and the button sit side by side and are centered vertically. The title is
        // capped at 168dp wide.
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
        // The button is at least 60dp wide, so short labels still give a tappable target.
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
        // A marker that is highlighted by either the flag or the color type uses the clickable
        // layout. Only that layout gets the custom background color.
        boolean supportClick = model.isHighlight || model.mMakerColorType == CtripMapMarkerModel.MarkerColorType.HIGHLIGHT;
        int layoutId = supportClick ? R.layout.cmap_marker_center_y_info_view : R.layout.cmap_marker_center_w_info_view;
        // Passing this as root attaches the inflated layout to this view and returns this view.
        // The findViewById calls below therefore search this view's children.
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
            // A custom view fills the reserved slot in the inflated layout. Without one, the slot
            // is hidden so it takes no space.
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
                // With no title, the divider next to it is hidden as well. The same applies to the
                // divider next to the tag icon.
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
                // The price gets a one-character suffix. The span covers only that character and
                // shrinks it to 11dp. For example, with price "199" the span covers index 3 to 4.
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
            // The price is formatted without an empty check. A null mPrice is formatted by
            // String.format as the text "null".
            String result = String.format("%s\u8d77", model.mPrice);
            int spanStartIndex = result.indexOf("\u8d77");
            SpannableString spannableString = new SpannableString(result);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11));
            spannableString.setSpan(absoluteSizeSpan, spanStartIndex,spanStartIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            markerPriceTxt.setText(spannableString);
            // mCount is turned into a string before formatting, so a count of 5 is shown as
            // "(5个)".
            markerInfoTxt.setText(String.format("(%s个)", model.mCount+""));

            if(model.markerBgColor != null) {
                Drawable drawable = containerLayout.getBackground();
                if(drawable instanceof GradientDrawable) {
                    // The bordered variant is used here, so the cluster marker gets a translucent
                    // 8dp stroke in the same hue as its fill.
                    drawable = changeDrawableColor(drawable,model.markerBgColor,true);
                    markerView.setBackground(drawable);
                }
            }
            // The marker icon is a bitmap snapshot of the view at this point. Any change made to
            // the view after this line does not show up on the map.
            BitmapDescriptor iconBitmap = BitmapDescriptorFactory.fromView(markerView);
            return iconBitmap;
        }
        return null;
    }

    //创建聚合中心点Marker (蓝marker样式)
    private BitmapDescriptor createGatherBlueMarkerView(@NonNull Context context,
                                                        @NonNull CtripMapMarkerModel model) {
        String gatherStyleColor = model.mGatherStyleColor;
        int layoutId = R.layout.cmap_marker_gathering_blue_view;
        //无标题时使用单行样式
        boolean isOneLineStyle = false;
        // With no title, the single-line layout is used. With a title, the layout depends on
        // whether the marker is in the clicked state.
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

            if(model.isHot) {
                //优先使用flag  没有flag 使用mCount
                int showNumber = model.flag > 0 ? model.flag : model.mCount;
                if(showNumber > 0) {
                    SpannableString spannableString=new SpannableString("No."+showNumber);
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);;
                    // Only the three characters of "No." are shrunk to half size. The bold span
                    // covers the whole string, so the number shows at full size in bold.
                    spannableString.setSpan(sizeSpan, 0,3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//缩小"No."字号
                    spannableString.setSpan(styleSpan,0,spannableString.length() , Spanned.SPAN_INCLUSIVE_INCLUSIVE);//设置粗体
                    hotText.setText(spannableString);
                }
            }
            hotText.setVisibility(model.isHot ? View.VISIBLE : View.GONE);

            BitmapDescriptor iconBitmap = BitmapDescriptorFactory.fromView(markerView);
            return iconBitmap;
        }
        return null;
    }

    private Drawable changeDrawableColor(Drawable drawable,String color,boolean isShowStroke) {
        if(drawable == null) return null;
        // Callers check instanceof GradientDrawable before passing the drawable in, so this cast
        // relies on that check having happened.
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        // Both gradient stops get the same color, so the background becomes a flat fill while
        // keeping the drawable's shape. Color.parseColor throws on a malformed string.
        gradientDrawable.setColors(new int[]{Color.parseColor(color), Color.parseColor(color)});
        if(isShowStroke) {
            String strokeColor = "";
            // A six-digit color such as "#FF6600" becomes the stroke "#1AFF6600" by prefixing
            // alpha 1A. An eight-digit color such as "#80FF6600" has its own alpha pair dropped,
            // giving "#1AFF6600". Any other length leaves strokeColor empty, so no stroke is set.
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
     * This overload leaves drawables that are not a GradientDrawable unchanged and returns them as
     * given.
     */
    private Drawable changeDrawableColor(Drawable drawable,int color) {
        if(drawable == null) return null;
        if(drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColors(new int[]{color, color});
        }
        return drawable;
    }

    private int getDrawableResourceByName(String resourceName) {
        // getIdentifier returns 0 when no drawable with that name exists in this app's package.
        return getResources().getIdentifier(resourceName, "drawable", getContext().getPackageName());
    }

    private void releaseBitmap(String iconKey, Bitmap bitmap){
        if(bitmap != null) {
            // A bitmap whose key is still held in the memory cache is not recycled, since the
            // cache may hand it out again. Only bitmaps no longer cached are recycled.
            Bitmap cacheBmp = SimpleBitmapMemoryCacheUtil.INSTANCE.getBitmapFromCache(iconKey);
            //内存中的bitmap未被回收,不做release处理
            if(cacheBmp != null) {
                return;
            }
            bitmap.recycle();
        }
    }

    private Bitmap loadOriginBitmapByFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        InputStream is = null;
        FileOutputStream outputStream = null;

        try {
            // The module-specific icon file is tried first. The package copy and asset extraction
            // below run only when that lookup returns null.
            Bitmap bitmap = CtripMapIconMarkerView.getIconFileBitmap(CtripMapIconMarkerView.getMapIconFileWithModule(fileName, mProductName),-1,-1);
            if (bitmap != null) {
                return bitmap;
            }
            // The asset listing is read before any copying, so the final asset fallback checks
            // names in the bundled customIcons folder.
            String[] fileNames = getContext().getAssets().list("customIcons");

            File iconsFile = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + "customIcons");
            if(!iconsFile.exists()) {
                iconsFile.mkdirs();
            }
            File file = new File(iconsFile, fileName);
            //获取PKG 目标文件中所有的图标文件 写入到customIcons目录下
            PackageInstallManager.installPackageForProduct("MapStyles");
            String rootPath = PackageUtil.getWebappWorkDirByModule("MapStyles").getAbsolutePath() + File.separator + "MapStyles" + File.separator + "icons";
            File pkgIconFile = new File(rootPath);
            if (pkgIconFile.exists() && pkgIconFile.isDirectory() && pkgIconFile.listFiles() != null) {
                File[] iconFiles = pkgIconFile.listFiles();
                if (iconFiles != null && iconFiles.length > 0) {
                    // Every icon in the package is copied on each call, not only fileName. An
                    // existing copy is deleted first, so package files replace older ones with the
                    // same name.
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
                // The stream is written only if createNewFile reports that it created the file. If
                // the file appeared in between, the existing one is decoded as is.
                if (file.createNewFile()) {
                    outputStream = new FileOutputStream(file);
                    int length = 0;
                    // The asset is copied in 1024-byte chunks until read returns -1 at end of
                    // stream.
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
}
