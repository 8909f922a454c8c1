/*
 * Builds the top photo area of a house detail screen: a swipeable gallery or a single cover image,
 * with an overlay of video, VR and picture-count indicators. bindHouseDetail is the entry point;
 * it reads the model's picture entity and picks which indicators to show. It then sizes the views
 * for the pro or default style, and either loads one cover image or groups the photo list for the
 * gallery and a PhotoPreviewHelper. Taps on the gallery, the cover image or a linked top pager all
 * end in the shared photoBookingBean, whose position may be updated before it is passed on. When
 * the static $flashChange hook is set, every method forwards its arguments to it and skips its own
 * body.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.newUnitDetail.PhotoListActivity;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.model.Picture;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DimensionUtils;
import unnamed.HouseDetailTopPagerAdapter;
import unnamed.ImageLoader;
import unnamed.PhotoBookingBean;
import unnamed.PhotoPreviewHelper;
import unnamed.StringUtils2;
import unnamed.ViewPagerLinkListener;

/**
 * Also serves as the item-selected listener of the HouseDetailTopPagerAdapter built in
 * setLinkViewPager, so taps on that pager arrive in onPhotoItemSelected.
 */
public class HouseDetailTopGalleryView extends LinearLayout implements HouseDetailTopPagerAdapter.PhotoItemSelectedListener {
    /**
     * Static hook read at the top of each method here and in the anonymous listeners; while it is
     * null the normal body runs.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 263178974948849696L;

    private RelativeLayout galleryContainer;
    private FrameLayout galleryFrame;
    /**
     * photoGallery and defaultPictureView fill the same slot; each method that changes their
     * visibility shows one and hides the other.
     */
    private NewDomesticPhotoGallery photoGallery;
    private ImageView defaultPictureView;

    /**
     * Overlay holding the video, VR and picture indicators; it is hidden while the gallery reports
     * its bottom container visible, and when setMediaMode gets a null entity.
     */
    private RelativeLayout mediaModeLayout;
    private RelativeLayout videoLayout;
    private ImageView videoIcon;
    private RelativeLayout vrLayout;
    private ImageView vrIcon;
    private LinearLayout pictureLayout;
    private ImageView pictureIcon;
    private TextView pictureCountText;


    /**
     * Set in the constructor and replaced on each bindHouseDetail call; onPhotoItemSelected casts
     * it to BaseActivity, so it must be one by the time previews are shown.
     */
    private Context context;
    private DimensionUtils displayHelper;

    private HouseDetailTopViewPager topViewPager;
    /**
     * Recreated on every setLinkViewPager call.
     */
    private HouseDetailTopPagerAdapter pagerAdapter;

    /**
     * Read by setLinkViewPager for both the adapter and the top pager, so setTopBlankHeight must
     * be called before that to take effect.
     */
    private int topBlankHeight;
    private HouseDetailModel houseDetail;
    /**
     * Shared by every tap path; onPhotoItemSelected and onPhotoTap overwrite its position before
     * handing it on, so it holds the last tapped index. While it is null, taps do nothing.
     */
    private PhotoBookingBean photoBookingBean;
    /**
     * Stays null until setOrdinaryPictureModule builds it, so in pro style or with no photos
     * onPhotoItemSelected returns without a preview.
     */
    private PhotoPreviewHelper photoPreviewHelper;

    public HouseDetailTopGalleryView(Context context) {
        this(context, null);
    }

    public HouseDetailTopGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseDetailTopGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The context field is assigned first because initViews inflates with it, and initViews
        // must run before initComponents, which hands the inflated indicator views to
        // photoGallery.
        initViews();
        initComponents();
    }

    /**
     * Opens the zoom preview from the tapped item's on-screen rectangle: indices 0 and 1 of
     * location are read as its x and y, and width and height give its size. Nothing happens until
     * both the preview helper and the booking bean exist.
     */
    @Override
    public void onPhotoItemSelected(int position, int[] location, int width, int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I[III)V", this, new Integer(position), location, new Integer(width), new Integer(height));
            return;
        }
        //位置点击查看大图
        if (photoPreviewHelper == null) return;
        if (photoBookingBean != null) {
            photoBookingBean.position = position;//设置当前position，供图片详情使用
            // The cast requires the context to be a BaseActivity; any other Context throws
            // ClassCastException here.
            photoPreviewHelper.showPreview(location[0], location[1], width, height, photoBookingBean, (BaseActivity) context);
        }

    }

    public void setPhotoBookingBean(PhotoBookingBean bean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPhotoBookingBean.(Lbnh;)V", this, bean);
            return;
        }
        photoBookingBean = bean;
    }

    public void setTopBlankHeight(int topBlankHeight) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTopBlankHeight.(I)V", this, new Integer(topBlankHeight));
            return;
        }
        this.topBlankHeight = topBlankHeight;
    }

    public void setTopViewPager(HouseDetailTopViewPager topViewPager) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTopViewPager.(Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailTopViewPager;)V", this, topViewPager);
            return;
        }
        this.topViewPager = topViewPager;
    }

    /**
     * A null model or null housePicture returns after storing them, leaving the views as they
     * were. Order matters: setMediaMode picks the indicators and count mode, setGalleryImageSize
     * sizes the views and sets pro/default visibility, then bindPictureGallery fills them and may
     * switch visibility again, e.g. showing the cover image when a non-pro house has no photos.
     */
    public void bindHouseDetail(Context context, HouseDetailModel info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/hotel/business/product/model/HouseDetailModel;)V", this, context, info);
            return;
        }
        this.context = context;
        this.houseDetail = info;
        if (houseDetail == null || houseDetail.housePicture == null) {
            return;
        }
        HouseDetailModel.HousePictureEntity picture = houseDetail.housePicture;
        photoGallery.setUnitId(info.houseId);
        photoGallery.setUnitTitle(info.houseName);
        photoGallery.setPreferredPro(info.preferredPro);
        setMediaMode(info.housePicture);
        setGalleryImageSize(info.preferredPro);
        bindPictureGallery(info.preferredPro, picture);
        //大图容器visible状态变化监听
        photoGallery.setBottomViewVisibleChangeListener(new JZVideoPlayerStandard.BottomContainerVisibleChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8572260786307788715L;

            @Override
            public void onVisibleChange(int visibility) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(I)V", this, new Integer(visibility));
                    return;
                }
                // Keeps the overlay and the gallery's bottom container from showing together:
                // whatever state the container reports, the overlay takes the opposite.
                if (visibility == View.VISIBLE) {
                    mediaModeLayout.setVisibility(View.GONE);
                } else {
                    mediaModeLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Only reached through bindHouseDetail after its null check, so houseDetail is non-null here.
     * The setSingleUnit(true) in the chain is replaced on the next line by whether the house has
     * at most one unit instance.
     */
    private void initPhotoBrowser(ArrayList<Picture> data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/ArrayList;)V", this, data);
            return;
        }

        photoPreviewHelper = new PhotoPreviewHelper().setPictures(data).setWidth(getViewWidth()).setHeight(getViewWidth() * 3 / 4).setSingleUnit(true);
        photoPreviewHelper.setSingleUnit(houseDetail.unitInstanceCount <= 1);
        photoPreviewHelper.init(context);
    }

    private int getViewWidth() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getViewWidth.()I", this)).intValue();
        }

        // Example: on a 1080px-wide screen where 12dp is 36px this gives (1080 - 36) / 2 = 522,
        // and initPhotoBrowser then uses 522 * 3 / 4 = 391 as the height, integer division
        // dropping fractions.
        int pictureBanner = context.getResources().getDisplayMetrics().widthPixels
                - DimensionUtils.dp2px(12.0F);
        pictureBanner = pictureBanner / 2;
        return pictureBanner;
    }

    /**
     * From which of the video and VR URLs are non-empty, shows their containers and passes a mode
     * to setNumberView with the count text: 3 for both, 2 for video only, 1 for VR only, 4 for
     * neither. The picture container is shown in every non-null case; containers a branch does not
     * name keep their current visibility.
     */
    private void setMediaMode(HouseDetailModel.HousePictureEntity housePicture) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMediaMode.(Lcom/syvero/hotel/business/product/model/HouseDetailModel$HousePictureEntity;)V", this, housePicture);
            return;
        }

        if (housePicture == null) {
            mediaModeLayout.setVisibility(View.GONE);
            return;
        }
        String videoUrl = housePicture.houseVideoURL;
        String vrUrl = housePicture.houseVRURL;
        mediaModeLayout.setVisibility(View.VISIBLE);
        if (StringUtils2.isNotEmpty(videoUrl) && StringUtils2.isNotEmpty(vrUrl)) {
            videoLayout.setVisibility(View.VISIBLE);
            vrLayout.setVisibility(View.VISIBLE);
            pictureLayout.setVisibility(View.VISIBLE);
            photoGallery.setNumberView(pictureCountText, 3);
        } else if (StringUtils2.isNotEmpty(videoUrl)) {
            videoLayout.setVisibility(View.VISIBLE);
            pictureLayout.setVisibility(View.VISIBLE);
            photoGallery.setNumberView(pictureCountText, 2);
        } else if (StringUtils2.isNotEmpty(vrUrl)) {
            vrLayout.setVisibility(View.VISIBLE);
            pictureLayout.setVisibility(View.VISIBLE);
            photoGallery.setNumberView(pictureCountText, 1);
        } else {
            pictureLayout.setVisibility(View.VISIBLE);
            photoGallery.setNumberView(pictureCountText, 4);
        }
    }

    /**
     * Builds fresh layout params on each call, forcing their width to the screen width in pixels
     * from displayHelper, which overrides the MATCH_PARENT passed to the constructors. The overlay
     * is pinned to the bottom-right corner with the same right margin in both styles.
     */
    private void setGalleryImageSize(boolean proStyle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setGalleryImageSize.(Z)V", this, new Boolean(proStyle));
            return;
        }

        int proHeight = context.getResources().getDimensionPixelSize(R.dimen.product_photo_gallery_view_height_for_pro);
        int defaultHeight = context.getResources().getDimensionPixelSize(R.dimen.product_photo_gallery_view_height_for_default);
        int mediaMarginRight = context.getResources().getDimensionPixelSize(R.dimen.image_media_mode_margin);
        int proModeLayoutMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.image_media_mode_margin_Pro);
        int defaultModeLayoutMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.image_media_mode_margin_normal);


        // One params object is shared by photoGallery and defaultPictureView, so both get the same
        // size.
        FrameLayout.LayoutParams galleryLeyoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        galleryLeyoutParams.width = displayHelper.getScreenWidth();
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.width = displayHelper.getScreenWidth();
        RelativeLayout.LayoutParams mediaLayoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mediaLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mediaLayoutparams.rightMargin = mediaMarginRight;

        // Pro style uses the pro height and bottom margin and shows the cover image with the
        // gallery hidden; the default style uses the default height and margin and shows the
        // gallery instead.
        if (proStyle) {
            galleryLeyoutParams.height = proHeight;
            frameLayoutParams.height = proHeight;
            mediaLayoutparams.bottomMargin = proModeLayoutMarginBottom;

            galleryContainer.setLayoutParams(frameLayoutParams);
            photoGallery.setLayoutParams(galleryLeyoutParams);
            defaultPictureView.setLayoutParams(galleryLeyoutParams);
            mediaModeLayout.setLayoutParams(mediaLayoutparams);
            defaultPictureView.setVisibility(VISIBLE);
            photoGallery.setVisibility(GONE);
        } else {
            galleryLeyoutParams.height = defaultHeight;
            frameLayoutParams.height = defaultHeight;
            mediaLayoutparams.bottomMargin = defaultModeLayoutMarginBottom;

            galleryContainer.setLayoutParams(frameLayoutParams);
            photoGallery.setLayoutParams(galleryLeyoutParams);
            defaultPictureView.setLayoutParams(galleryLeyoutParams);
            mediaModeLayout.setLayoutParams(mediaLayoutparams);
            defaultPictureView.setVisibility(GONE);
            photoGallery.setVisibility(VISIBLE);
        }
    }


    //绑定大图展示组件
    private void bindPictureGallery(boolean proStyle, HouseDetailModel.HousePictureEntity picture) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ZLcom/syvero/hotel/business/product/model/HouseDetailModel$HousePictureEntity;)V", this, new Boolean(proStyle), picture);
            return;
        }

        // The style, video length, VR URL and video URL are pushed to the gallery before
        // branching, so they are set whichever branch runs.
        photoGallery.setPreferredPro(proStyle);
        photoGallery.setUnitVideoTimeSpan(picture.houseVideoTimeSpan);
        photoGallery.setUnitVRUrl(picture.houseVRURL);
        photoGallery.setUnitVideoUrl(picture.houseVideoURL);
        // Pro style always uses the single cover image. The default style falls back to it when
        // the photo list is null or empty and returns early, so in that case no gallery callback
        // is registered; otherwise the photos are grouped and loaded and the callback below is
        // set.
        if (proStyle) {
            bindDefaultPicture(picture.defaultPictureURL, picture);
        } else {
            if (picture.housePics == null || picture.housePics.size() == 0) {
                setPreloadHousePicture(picture.defaultPictureURL);
                return;
            } else {
                setOrdinaryPictureModule(picture.housePics);
            }
        }
        photoGallery.setCallBack(new NewDomesticPhotoGallery.CallBack() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -457600395996401213L;

            @Override
            public void onPictureClick() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("b.()V", this);
                    return;
                }
                // Opens the list with the bean as it stands, so its position is whatever the last
                // tap left there.
                if (photoBookingBean != null) {
                    PhotoListActivity.startMe(context, photoBookingBean);
                }

            }

            @Override
            public void onPageChanged() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.()V", this);
                    return;
                }
            }

            @Override
            public void onPhotoTap(View currentView, int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Landroid/view/View;I)V", this, currentView, new Integer(position));
                    return;
                }

                //点开大图
                if (photoBookingBean != null) {
                    // Unlike onPictureClick, records the tapped index first, so the bean carries
                    // it into PhotoListActivity.
                    photoBookingBean.position = position;
                    PhotoListActivity.startMe(context, photoBookingBean);
                }
            }

            @Override
            public void onMatrixChanged() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("c.()V", this);
                    return;
                }

            }
        });

    }

    /**
     * Fallback for a non-pro house with no photos: shows only the cover image, with a placeholder
     * while it loads, and sets no click listener or photo count.
     */
    private void setPreloadHousePicture(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPreloadHousePicture.(Ljava/lang/String;)V", this, url);
            return;
        }

        defaultPictureView.setVisibility(VISIBLE);
        photoGallery.setVisibility(GONE);
        ImageLoader.load(url)
                .centerCrop()
                .placeholder(R.drawable.default_unit_big)
                .into(defaultPictureView);
    }

    private void bindDefaultPicture(String url, HouseDetailModel.HousePictureEntity picture) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/hotel/business/product/model/HouseDetailModel$HousePictureEntity;)V", this, url, picture);
            return;
        }

        // Loads the image the same way as setPreloadHousePicture; the click listener and photo
        // count are added only when the entity has a non-empty photo list, otherwise the method
        // stops after loading.
        defaultPictureView.setVisibility(VISIBLE);
        photoGallery.setVisibility(GONE);
        ImageLoader.load(url)
                .centerCrop()
                .placeholder(R.drawable.default_unit_big)
                .into(defaultPictureView);
        if (picture == null || picture.housePics == null || picture.housePics.size() == 0) {
            return;
        }
        defaultPictureView.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3994093965291495636L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // The instrumentation calls bracket the handler's work: the enter and dispatch
                // calls come before it and the exit call after it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (photoBookingBean != null) {
                    PhotoListActivity.startMe(context, photoBookingBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Uses the one-argument overload with the entity's picCount, not the mode-based overload
        // that setMediaMode calls.
        photoGallery.setNumberView(picture.picCount);
    }

    private void setOrdinaryPictureModule(ArrayList<Picture> housePics) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOrdinaryPictureModule.(Ljava/util/ArrayList;)V", this, housePics);
            return;
        }

        // Visibility is switched before the null check, so a null list still leaves the gallery
        // shown, without new content.
        photoGallery.setVisibility(VISIBLE);
        defaultPictureView.setVisibility(GONE);
        if (housePics == null) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();

        ArrayList<Picture> datas = new ArrayList<>();
        // LinkedHashMap keeps groups in the order their titles first appear, so photos are
        // regrouped while keeping their relative order inside each group. Example: titles A, B, A
        // and an empty one give A, A, B, then the empty-title photo under the 其他 key.
        Map<String, List<Picture>> group = new LinkedHashMap<String, List<Picture>>();

        for (int i = 0; i < housePics.size(); i++) {
            Picture item = housePics.get(i);
            String key = item.title;
            // Photos with a null or empty title all go into one shared bucket instead of each
            // forming its own group.
            if (TextUtils.isEmpty(key)) key = "其他";
            if (!group.containsKey(key)) {
                group.put(key, new ArrayList<Picture>());
            }
            group.get(key).add(item);
        }
        for (Map.Entry<String, List<Picture>> entry : group.entrySet()) {
            datas.addAll(entry.getValue());
        }
        // urls is built from the grouped list, not the input, so gallery index i and preview
        // helper picture i refer to the same photo.
        for (Picture item : datas) {
            urls.add(item.url);
        }
        initPhotoBrowser(datas);
        photoGallery.setContent(urls, 1);
    }

    /**
     * Returns when setTopViewPager has not supplied a pager. The new adapter reports taps back to
     * onPhotoItemSelected, and the ViewPagerLinkListener ties the top pager to the gallery's own
     * pager; each call adds another page-change listener to the same top pager.
     */
    private void setLinkViewPager(int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLinkViewPager.(I)V", this, new Integer(height));
            return;
        }
        if (topViewPager == null) {
            return;
        }
        pagerAdapter = new HouseDetailTopPagerAdapter(context, height, topBlankHeight);
        pagerAdapter.setPhotoItemSelectedListener(this);
        topViewPager.setAdapter(pagerAdapter);
        topViewPager.setTopBlankHeight(topBlankHeight);
        topViewPager.addOnPageChangeListener(new ViewPagerLinkListener(topViewPager, photoGallery.getViewPager()));
    }

    public void setVideoPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVideoPause.()V", this);
            return;
        }
        // Does nothing while photoGallery is null; otherwise the pause is passed straight to the
        // gallery.
        if (photoGallery == null) {
            return;
        }
        photoGallery.setVideoPause();
    }

    public void setVideoResume() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVideoResume.()V", this);
            return;
        }

        // Same null guard as setVideoPause, passing the resume to the gallery.
        if (photoGallery == null) {
            return;
        }
        photoGallery.setVideoResume();
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // With attachToRoot true the layout's views become children of this view and inflate
        // returns this view itself, so the lookups below search this view's own subtree.
        View view = LayoutInflater.from(context).inflate(R.layout.hour_detail_gallery_view_layut, this, true);
        galleryContainer = (RelativeLayout) view.findViewById(R.id.rl_product_gallery_container);
        galleryFrame = (FrameLayout) view.findViewById(R.id.fl_product_gallery_frame);
        photoGallery = (NewDomesticPhotoGallery) view.findViewById(R.id.photo_gallery);
        defaultPictureView = (ImageView) view.findViewById(R.id.v_pre_default_picture);
        mediaModeLayout = (RelativeLayout) view.findViewById(R.id.rl_media_layout);
        videoLayout = (RelativeLayout) view.findViewById(R.id.rl_video_container);
        videoIcon = (ImageView) view.findViewById(R.id.iv_video_play);
        vrLayout = (RelativeLayout) view.findViewById(R.id.rl_vr_container);
        vrIcon = (ImageView) view.findViewById(R.id.iv_vr_play);
        pictureLayout = (LinearLayout) view.findViewById(R.id.ll_picture_container);
        pictureIcon = (ImageView) view.findViewById(R.id.iv_picture);
        pictureCountText = (TextView) view.findViewById(R.id.v_picture_count);
    }

    private void initComponents() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // setGalleryImageSize reads the screen width from this DimensionUtils, so it must exist
        // before any bindHouseDetail call.
        displayHelper = new DimensionUtils(context);
        photoGallery.setPictureView(pictureIcon, pictureLayout);
        photoGallery.setVideoModeView(videoIcon);
        photoGallery.setVRModeView(vrIcon);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, event)).booleanValue();
        }

        // Adds no handling of its own; the override lets the hook check run before the superclass
        // handles the event.
        return super.onTouchEvent(event);
    }

    /**
     * Lets outside code call LinearLayout's onTouchEvent directly, bypassing the override above
     * and its hook check.
     */
    public boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
