/*
 * Shows a swipeable, zoomable viewer for the ImageItem list passed in the launching Intent, with a
 * title, a page counter, a description strip and back, share and delete buttons. onCreate reads
 * the list and start index and gives an ImageAdapter over that same list to a ViewPager.
 * onPageSelected then refreshes the header for each page. A tap on a photo goes through the
 * adapter to onPhotoClick, which fades the buttons out or in. Deleting passes through a
 * confirmation dialog whose positive callback removes the item, and each exit returns the possibly
 * shortened list as the activity result.
 */
package ctrip.base.ui.gallery;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.util.CCImageLoaderUtil;
import ctrip.base.commoncomponent.util.ComponentApiProvideUtil;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.listener.DrawableLoadListener;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click, page-change and dialog-callback interfaces itself, so the buttons, the
 * pager and the delete dialog all call back into this one instance.
 */
public class StorageGalleryDetailActivity extends CtripBaseActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener, CtripHandleDialogFragmentEvent {

    /**
     * True while the buttons and description are hidden; onPhotoClick flips it and onClick ignores
     * every button while it is set.
     */
    private boolean mFullScreenMode = false;
    private Button mBackButton;
    private Button mShareButton;
    private Button mRemoveButton;
    private TextView mTitleTextView;
    private TextView mPageNumTextView;
    private TextView mDescriptionTextView;
    private LinearLayout linearLayout;
    private ImageAdapter mImageAdapter;
    private View mContentContainer;
    private ViewPager mViewPager;
    /**
     * List read from the Intent; the adapter holds this same list, so removals here change both
     * what the pager shows and what is returned as the result.
     */
    private ArrayList<ImageItem> mImages;
    /**
     * Reused by every exit path to carry mImages back to the caller with RESULT_OK.
     */
    private Intent categoryIntent = new Intent();
    private Bundle bundle = new Bundle();
    private ScrollView mScrollView;
    /**
     * Created empty in onCreate and never filled in this class, so the lookup by category returns
     * null.
     */
    private HashMap<String, ArrayList<ImageItem>> mHashMap;
    /**
     * onCreate seeds this with a single label covering all images, so categoryIndex 0 is the only
     * valid index.
     */
    private ArrayList<String> categories;
    private int categoryIndex = 0;

    /**
     * Clears the static share configuration on Gallery only when
     * Gallery.isShowGallaryFromLargeImage is set; otherwise it survives for the next viewer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Gallery.isShowGallaryFromLargeImage) {
            Gallery.hybridShareDataList = null;
            Gallery.nativeShareDataSourceListener = null;
            Gallery.galleryBusinessCode = null;
        }
    }

    /**
     * Repeats the orientation check from the end of onCreate, so the description area follows
     * rotation whenever this callback is delivered.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScrollView.setVisibility(View.GONE);
        } else {
            mScrollView.setVisibility(View.VISIBLE);
            // Only logs a stored value; nothing read here changes the layout.
            try {
                String s1 = bundle.getString("scrollX");
                bundle.getString("index");
                LogUtil.d("CCScrollX", "" + s1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes at once when there is no Intent or the image list is missing or empty, because
     * every later step indexes into that list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent in = getIntent();
        if (in == null) {
            finish();
            return;
        }

        mImages = in.getParcelableArrayListExtra("gallery_images");
        if (mImages == null || mImages.size() == 0) {
            finish();
            return;
        }

        // Index of the first page to show; defaults to 0.
        int pos = in.getIntExtra("gallery_index", 0);
        in.getIntExtra("gallery_scrollx", 0);
        categoryIndex = in.getIntExtra("gallery_category_index", 0);

        // The layout must be set before any findViewById below, or they return null.
        setContentView(R.layout.common_storage_activity_gallery_deatil);

        mBackButton = (Button) findViewById(R.id.back_btn);
        mShareButton = (Button) findViewById(R.id.icon_share);
        mRemoveButton = (Button) findViewById(R.id.icon_remove);
        mBackButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mRemoveButton.setOnClickListener(this);
        linearLayout = (LinearLayout) findViewById(R.id.contentContainer);

        //如果父窗口没有设置分享的数据 则隐藏分享按钮，并设置删除按钮位置
        if (Gallery.hybridShareDataList == null && Gallery.nativeShareDataSourceListener == null) {
            mShareButton.setVisibility(View.GONE);
            // With no share button, the delete button is pinned to the right edge; the cast
            // assumes the button's parent is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRemoveButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mRemoveButton.requestLayout();
        }

        mContentContainer = findViewById(R.id.contentContainer);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);

        categories = new ArrayList<>();
        categories.add("全部");
        mHashMap = new HashMap<>();

        mViewPager = ((ViewPager) findViewById(R.id.pager));

        mTitleTextView = (TextView) findViewById(R.id.title);
        mPageNumTextView = ((TextView) findViewById(R.id.page_num));
        mDescriptionTextView = ((TextView) findViewById(R.id.description));

        mViewPager.setOnPageChangeListener(this);
        // mHashMap was just created empty, so this yields null and the adapter receives mImages
        // itself; onPositiveBtnClick depends on that shared list.
        ArrayList<ImageItem> imageItemList = mHashMap.get(categories.get(categoryIndex));
        // 如果是单类别的直接看所有的即可
        if (imageItemList == null) {
            imageItemList = mImages;
        }

        mImageAdapter = new ImageAdapter(this, imageItemList);

        mViewPager.setAdapter(mImageAdapter);
        // ViewPager clamps pos into the valid range, for example 9 with 5 images gives index 4.
        // When the pager is already at the requested index, such as 0, no selection callback
        // fires, so onPageSelected is called by hand to fill the header.
        mViewPager.setCurrentItem(pos);
        onPageSelected(mViewPager.getCurrentItem());
        // Keeps one page on each side of the current one inflated.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        int screenOrientation = this.getResources().getConfiguration().orientation;
        // Alpha 40 out of 255 leaves the container background mostly transparent.
        linearLayout.getBackground().setAlpha(40);

        // 根据屏幕方向显示或隐藏描述区域
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Landscape hides the description; an orientation that is neither landscape nor
            // portrait keeps the visibility from the layout.
            mScrollView.setVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            mScrollView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Copies the image loader's disk-cache file for item.largeUrl into a shortcut folder under
     * FileUtil.MEDIA_FOLDER and asks the media scanner to index it. If the large image is not in
     * the disk cache, nothing is downloaded and the failure toast is shown.
     */
    private void savePhotoAction(ImageItem item) {
        if (null == item) {
            return;
        }
        String url = item.largeUrl;
        File cacheFile = CtripImageLoader.getInstance().getFileFromDiskCache(url);
        boolean result = false;
        String fileName = "";
        if (null != cacheFile && cacheFile.exists()) {
            // 拼装file:///格式的图片路径
            String savePicPath = FileUtil.MEDIA_FOLDER + File.separator + "shortcut";
            File savePicDir = new File(savePicPath);
            if (!savePicDir.exists()) {
                savePicDir.mkdirs();
            }
            // The timestamp gives each save its own file unless two saves happen in the same
            // millisecond.
            fileName = savePicPath + File.separator + "image_name_" + System.currentTimeMillis() + ".jpg";
            File saveFile = new File(fileName);
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(cacheFile);
                // The return value of copyFile decides success; any exception leaves result false
                // and leads to the failure toast.
                result = FileUtil.copyFile(inputStream, new FileOutputStream(saveFile));
                if (result) {
                    String fileDestination = "file://" + saveFile.getAbsolutePath();
                    result = true;
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(fileDestination)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (result) {
            CommonUtil.showToast("图片保存成功");
        } else {
            CommonUtil.showToast("图片保存失败");
        }
    }

    /**
     * mFullScreenMode flips before the fade starts, so clicks that land while the buttons are
     * fading out are dropped.
     */
    @Override
    public void onClick(View view) {
        if (mFullScreenMode) {
            return;
        }
        if (view.getId() == R.id.back_btn) {
            // Returns the list including any deletions made in this session.
            categoryIntent.putParcelableArrayListExtra("gallery_images", mImages);
            setResult(RESULT_OK, categoryIntent);
            finish();
        } else if (view.getId() == R.id.icon_share) {
            // LOG
            Gallery.logCode("C_PhotoBrowser_share");
            // Uses the pager index directly as the list index, which matches getPosition because
            // the infinite loop is off.
            ImageItem imageItem = ((ImageAdapter) mViewPager.getAdapter()).arrayList.get(mViewPager.getCurrentItem());

            // Hybrid JSON share data takes precedence when both the JSON list and the native
            // listener are set.
            if (Gallery.hybridShareDataList != null) {
                JSONArray shareDataList = Gallery.hybridShareDataList;
                try {
                    // Writes the current image's large URL into every entry of the static
                    // JSONArray, so the change persists for later shares. A non-object entry makes
                    // tempObject null, the put throws, and the empty catch ends the loop, leaving
                    // later entries unchanged.
                    for (int i = 0; i < shareDataList.length(); i++) {
                        JSONObject tempObject = shareDataList.optJSONObject(i);
                        tempObject.put("imageUrl", imageItem.largeUrl);
                        shareDataList.put(i, tempObject);
                    }
                } catch (Exception e) {
                }

                ComponentApiProvideUtil.callShareAction(this, null, shareDataList, Gallery.galleryBusinessCode,
                        false, null);



            } else if (Gallery.nativeShareDataSourceListener != null) {

                // Each share type asks the caller's listener for title, message and page URL, then
                // swaps in the current image's large URL; the result callback does nothing.
                CTShare ctShare = new CTShare(this, Gallery.galleryBusinessCode);
                ctShare.doCustomShare(new CTShare.CTShareDataSourceListener() {

                    @Override
                    public CTShareModel getShareModel(CTShare.CTShareType ctShareType) {

                        CTShareModel shareModel = Gallery.nativeShareDataSourceListener.getShareModel(ctShareType);
                        return new CTShareModel(shareModel.getTitle(), shareModel.getMessage(),
                                shareModel.getWebpageUrl(), imageItem.largeUrl);
                    }
                }, new CTShare.CTShareResultListener() {

                    @Override
                    public void onShareResultBlock(CTShare.CTShareResult ctShareResult, CTShare.CTShareType ctShareType, String s) {
                    }
                });
            }

        } else if (view.getId() == R.id.icon_remove) {
            // LOG
            Gallery.logCode("C_PhotoBrowser_remove");
            // Confirming calls onPositiveBtnClick and cancelling calls onNegtiveBtnClick on this
            // activity, which is passed as the dialog handler.
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "Gallery_Remove");
            builder.setBackable(true).setSpaceable(true);
            builder.setDialogContext("确认删除当前图片");
            builder.setPostiveText("删除");
            builder.setNegativeText("取消");
            CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
        }
    }

    /**
     * Chooses fade-in when leaving full screen and fade-out when entering it, flips the flag, then
     * runs a 200 ms animation on the four chrome views. Visibility changes only in onAnimationEnd,
     * which reads the already flipped flag.
     */
    private void onPhotoClick() {
        Animation animation;
        if (mFullScreenMode) {
            animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        } else {
            animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        }

        mFullScreenMode = !mFullScreenMode;

        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only logged; the result does not affect which views are shown.
                int orientation = getScreenOrientation();
                if (mFullScreenMode) {
                    LogUtil.d("FSMorientation", "" + orientation);
                    mBackButton.setVisibility(View.INVISIBLE);
                    // A share button hidden as GONE in onCreate stays GONE; only a shown one
                    // toggles between VISIBLE and INVISIBLE.
                    if (mShareButton.getVisibility() != View.GONE) {
                        mShareButton.setVisibility(View.INVISIBLE);
                    }
                    mRemoveButton.setVisibility(View.INVISIBLE);
                    mContentContainer.setVisibility(View.INVISIBLE);
                } else {
                    LogUtil.d("orientation", "" + orientation);
                    mBackButton.setVisibility(View.VISIBLE);
                    if (mShareButton.getVisibility() != View.GONE) {
                        mShareButton.setVisibility(View.VISIBLE);
                    }
                    mRemoveButton.setVisibility(View.VISIBLE);
                    mContentContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mContentContainer.startAnimation(animation);
        mBackButton.startAnimation(animation);
        mShareButton.startAnimation(animation);
        mRemoveButton.startAnimation(animation);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Rebuilds the header for a page: title from the item's name, counter as position over total,
     * and description. For index 2 of 5 the text is "3/5"; item[0] is "3", so the span over
     * characters 0 to 1 is scaled 18 times and the span over "/5" 10 times relative to the text
     * size.
     */
    @Override
    public void onPageSelected(int position) {
        ImageAdapter imageAdapter = (ImageAdapter) mViewPager.getAdapter();
        ImageItem imageItem = imageAdapter.arrayList.get(imageAdapter.getPosition(position));
        mTitleTextView.setText(imageItem.name);
        String container = (imageAdapter.getPosition(position) +
                1) + "/" + imageAdapter.arrayList.size();
        String[] item = container.split("/");
        SpannableString spannableString = new SpannableString(container);

        spannableString.setSpan(new RelativeSizeSpan(18.0f), 0, item[0].length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(10.0f), item[0].length(), container.length(), 0);

        // Setting the background alpha assumes the counter view has a background drawable.
        mPageNumTextView.getBackground().setAlpha(100);
        mPageNumTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
        mPageNumTextView.setTextColor(Color.WHITE);

        // A null description is stored back on the item as an empty string.
        if (imageItem.description == null) {
            imageItem.description = "";
        }
        mDescriptionTextView.setText(imageItem.description);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * A first back-key press acts like the back button: it returns mImages and finishes. Repeated
     * key events from a held key and all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    categoryIntent.putParcelableArrayListExtra("gallery_images", mImages);
                    setResult(RESULT_OK, categoryIntent);
                    finish();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Works out the natural orientation from rotation and screen size, then maps rotation to an
     * ActivityInfo constant. On a phone showing 1920 by 1080 at rotation 90, width exceeds height,
     * so its natural orientation is portrait and the result is LANDSCAPE. A square screen takes
     * the landscape-natural branch.
     */
    private int getScreenOrientation() {
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    LogUtil.e("TAG", "Unknown screen orientation. Defaulting to " +
                            "portrait.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation =
                            ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    LogUtil.e("TAG", "Unknown screen orientation. Defaulting to " +
                            "landscape.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    /**
     * Removes the current item from mImages. The adapter holds the same list, so
     * notifyDataSetChanged with POSITION_NONE rebuilds every page. An empty list returns the empty
     * result and finishes. Otherwise the header is refreshed for the page now at the current
     * index; deleting page 5 of 5 moves the pager back to index 3, giving "4/4".
     */
    @Override
    public void onPositiveBtnClick(String tag) {
        ImageAdapter imageAdapter = (ImageAdapter) mViewPager.getAdapter();
        // Skips the delete when the adapter is empty or the current index is past its end.
        if (imageAdapter.getCount() > 0 && imageAdapter.getCount() > mViewPager.getCurrentItem()) {
            ImageItem temp = imageAdapter.arrayList.get(mViewPager.getCurrentItem());
            // Removes by object, so the first element equal to temp is the one dropped.
            mImages.remove(temp);
            imageAdapter.notifyDataSetChanged();
            if (mImages.size() == 0) {
                categoryIntent.putParcelableArrayListExtra("gallery_images", mImages);
                setResult(RESULT_OK, categoryIntent);
                finish();
            } else {
                CommonUtil.showToast("删除成功");
                // The header text comes from the page that has now moved into the current slot.
                temp = imageAdapter.arrayList.get(imageAdapter.getPosition(mViewPager.getCurrentItem()));
                mTitleTextView.setText(temp.name);

                // Same counter format as onPageSelected; with 4 items left and index 1, the text
                // is "2/4".
                String container = (imageAdapter.getPosition(mViewPager.getCurrentItem()) +
                        1) + "/" + imageAdapter.arrayList.size();
                String[] item = container.split("/");
                SpannableString spannableString = new SpannableString(container);

                spannableString.setSpan(new RelativeSizeSpan(18.0f), 0, item[0].length(), 0);
                spannableString.setSpan(new RelativeSizeSpan(10.0f), item[0].length(), container.length(), 0);

                mPageNumTextView.getBackground().setAlpha(100);
                mPageNumTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
                mPageNumTextView.setTextColor(Color.WHITE);

                if (temp.description == null) {
                    temp.description = "";
                }
                mDescriptionTextView.setText(temp.description);
            }

        }
    }

    /**
     * Cancel leaves the list and the pager unchanged.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {

    }


    /**
     * Inflates one zoomable PhotoView page per item and loads its large URL through
     * CtripImageLoader; keeps the activity so taps can toggle full-screen mode.
     */
    static class ImageAdapter extends PagerAdapter {

        /**
         * Public so the activity can read the current item straight from the adapter.
         */
        public ArrayList<ImageItem> arrayList;

        /**
         * Never set to true in this class, so getCount returns the list size and getPosition
         * returns its argument. If it were true, position 7 with 3 items would map to index 1.
         */
        private boolean isInfiniteLoop = false;

        private LayoutInflater inflater;
        private StorageGalleryDetailActivity activity;
        /**
         * Shows a placeholder for an empty URL or a failed load, nothing while loading, caches to
         * disk, fits the image inside the view and decodes as RGB_565 at two bytes per pixel.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.common_pic_loading_s)
                .showImageOnFail(R.drawable.common_pic_loading_s)
                .showImageOnLoading(null)
                .cacheOnDisk(true)
                .setScaleType(ImageView.ScaleType.FIT_CENTER)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageAdapter(StorageGalleryDetailActivity activity, ArrayList<ImageItem> arrayList) {
            inflater = LayoutInflater.from(activity);
            this.activity = activity;
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return isInfiniteLoop ? Integer.MAX_VALUE : arrayList.size();
        }

        /**
         * After this call the adapter no longer holds mImages, so removals made by
         * onPositiveBtnClick would not reach it.
         */
        public void setData(ArrayList<ImageItem> arrayList) {
            this.arrayList = arrayList;
            this.notifyDataSetChanged();
        }

        private int getPosition(int position) {
            return isInfiniteLoop ? position % arrayList.size() : position;
        }

        /**
         * Minimum scale 1 keeps the user from zooming out below the fitted size; the spinner stays
         * visible until the load fails or completes.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.common_item_pager_image, container, false);
            PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            imageView.setMinimumScale(1.0f);
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    activity.onPhotoClick();
                }
            });
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            ImageItem cPhotoBrowseUrls = arrayList.get(getPosition(position));
            // The large URL is first passed through CCImageLoaderUtil.getDestImgUrl, and the load
            // uses the shared options above.
            CtripImageLoader.getInstance().displayImage(CCImageLoaderUtil.getDestImgUrl(cPhotoBrowseUrls.largeUrl), imageView, options,
                    new DrawableLoadListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, ImageView arg1) {
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, ImageView arg1,
                                                    Throwable e) {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, ImageView arg1,
                                                      Drawable drawable) {
                            spinner.setVisibility(View.GONE);
                        }
                    });

            // The inserted child index does not set page order; the pager places pages by its own
            // positions.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The inflated page view is itself the key returned by instantiateItem.
            return view.equals(o);
        }

        /**
         * Nothing is saved or restored, so after recreation the pages are rebuilt from the
         * adapter's list.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Marks every page as changed, so each notifyDataSetChanged destroys and re-instantiates
         * all pages; this is how a deletion appears in the pager.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
