/*
 * Shows the photo gallery at the top of a house detail dialog, along with the media mode controls
 * over it. The constructor inflates photo_gallery_layout into this view, finds its parts and hands
 * the picture, video and VR mode icons to photoGallery. bind then loads a house: it sets the unit
 * id and title, shows the media switch, sizes the gallery to the screen, and passes in the video,
 * VR and picture content. Pictures are grouped by title, and the same ordered list backs both the
 * gallery URLs and the preview. State created by bind is what gallery taps and picture selections
 * rely on, so both do nothing before it.
 */
package com.syvero.hotel.business.neworder.view;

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

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.newUnitDetail.PhotoListActivity;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.model.Picture;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.PhotoPreviewBuilder;
import unnamed.PictureSelector;
import unnamed.PhotoBookingBean;
import unnamed.DimensionUtils;

public class HouseDetailDialogTopGallery extends LinearLayout implements PictureSelector.Callback {

    /**
     * flash change 的runtime类
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3340867861008535301L;

    private HouseDetailDialogDomesticPhotoGallery photoGallery;
    private RelativeLayout mediaLayout;
    private RelativeLayout sideLayout;
    private FrameLayout frameContainer;
    private LinearLayout pictureModeLayout;
    private RelativeLayout vrModeLayout;
    private ImageView videoModeIcon;
    private ImageView vrModeIcon;
    private ImageView pictureModeIcon;
    private TextView numberView;

    private RelativeLayout topContainer;

    /**
     * Starts as the constructor's context and is replaced by the one passed to bind. Inflation,
     * sizing, the preview and PhotoListActivity all use it.
     */
    private Context context;
    /**
     * Set by bind before the pictures are processed. showPictures reads its unitInstanceCount, so
     * it must be set first.
     */
    private HouseDetailModel houseDetail;
    /**
     * Built in showPictures. It stays null when a house has no picture list, and onPictureSelected
     * then returns without acting.
     */
    private PhotoPreviewBuilder photoPreview;
    /**
     * Created for each bind with the house model. onPictureSelected writes the tapped index into
     * it, and the gallery callback passes it to PhotoListActivity.
     */
    private PhotoBookingBean pictureSelection;
    /**
     * Created in setupPictureViews during construction. adjustLayoutParams reads the screen width
     * from it.
     */
    private DimensionUtils screenHelper;

    public HouseDetailDialogTopGallery(Context context) {
        this(context, null);
    }

    public HouseDetailDialogTopGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * context is stored before initViews because inflation uses it. initViews must run before
     * setupPictureViews, which wires the views that initViews finds.
     */
    public HouseDetailDialogTopGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
        setupPictureViews();
    }

    /**
     * Loads one house into the gallery. A null model, or one without housePicture, leaves the
     * views as they are. Order matters inside: houseDetail is stored before setPictureModule,
     * whose picture step reads it through showPictures.
     */
    public void bind(Context context, HouseDetailModel houseDetail) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/hotel/business/product/model/HouseDetailModel;)V", new Object[]{this, context, houseDetail});
            return;
        }
        this.context = context;
        this.houseDetail = houseDetail;
        //初始化数据
        if (houseDetail != null && houseDetail.housePicture != null) {
            HouseDetailModel.HousePictureEntity housePictureEntity = houseDetail.housePicture;
            // The photo list and the preview open on this house; a tap sets the picture's index.
            pictureSelection = new PhotoBookingBean();
            pictureSelection.houseDetailModel = houseDetail;
            photoGallery.setUnitId(houseDetail.houseId);
            photoGallery.setUnitTitle(houseDetail.houseName);
            //设置模式
            setMediaMode(houseDetail.housePicture);
            //适应屏幕设置布局
            adjustLayoutParams();
            setPictureModule(housePictureEntity);

            // The media switch is hidden while the gallery's bottom view is visible and is shown
            // again whenever it is not.
            photoGallery.setBottomViewVisibleChangeListener(new JZVideoPlayerStandard.BottomViewVisibleChangeListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    if (visibility == View.VISIBLE) {
                        mediaLayout.setVisibility(GONE);
                    } else {
                        mediaLayout.setVisibility(VISIBLE);
                    }
                }
            });
        } else {
            return;
        }

    }

    /**
     * Builds the preview at half the usable screen width with a 4:3 height. The indicator flag set
     * in the chain is replaced on the next line, so it stays on only when unitInstanceCount is 1
     * or less.
     */
    private void showPictures(ArrayList<Picture> pictures) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, pictures});
            return;
        }
        photoPreview = new PhotoPreviewBuilder()
                .setPictures(pictures)
                .setWidth(getViewWidth())
                .setHeight(getViewWidth() * 3 / 4)

                .setShowIndicator(true);
        photoPreview.setShowIndicator(houseDetail.unitInstanceCount <= 1);
        photoPreview.show(context);
    }

    /**
     * Takes the screen width in pixels, subtracts 12dp and halves the result with integer
     * division. On a 1080-pixel screen at density 3, 12dp is 36 pixels, so (1080 - 36) / 2 = 522.
     * showPictures then sets the height to 522 * 3 / 4 = 391.
     */
    private int getViewWidth() {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return ((Number) localIncrementalChange._access$dispatch("getViewWidth.()I", new Object[]{this})).intValue();
        }
        int pictureViewWidth = context.getResources().getDisplayMetrics().widthPixels - DimensionUtils.dp2px(12);
        return pictureViewWidth / 2;
    }
    //============================================set 模式=============================================================================//

    private void setMediaMode(HouseDetailModel.HousePictureEntity housePictureEntity) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("setMediaMode.(Lcom/syvero/hotel/business/product/model/HouseDetailModel$HousePictureEntity;)V", new Object[]{this, housePictureEntity});
            return;
        }
        // A null entity hides the whole media switch. Otherwise the switch and the picture mode
        // entry are shown, and numberView is handed to photoGallery.
        if (housePictureEntity == null) {
            mediaLayout.setVisibility(GONE);
            return;
        }
        mediaLayout.setVisibility(VISIBLE);
        pictureModeLayout.setVisibility(VISIBLE);
        photoGallery.setNumberView(numberView, 4);
    }

    /*设置屏幕宽度并且根据屏幕设置适当布局*/
    private void adjustLayoutParams() {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("a.()V", new Object[]{this});
            return;
        }
        //一些边距宽度等属性
        int photoheight = context.getResources().getDimensionPixelSize(R.dimen.photo_view_height);
        int mediaMarginRight = context.getResources().getDimensionPixelSize(R.dimen.media_margin_right);
        int mediaMarginBottom = context.getResources().getDimensionPixelSize(R.dimen.media_margin_bottom);
        //根据布局使用的容器不同，使用相应的params
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The gallery and its top container both span the full screen width from screenHelper and
        // take photo_view_height as their height, so the gallery's size comes from dimension
        // resources, not from the pictures.
        frameLayoutParams.width = screenHelper.getScreenWidth();
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //最大变化的设置参数
        linearLayoutParams.width = screenHelper.getScreenWidth();
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The media switch is pinned to the bottom-right of its RelativeLayout parent, inset by
        // the media margin dimensions.
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayoutParams.rightMargin = mediaMarginRight;

        frameLayoutParams.height = photoheight;
        linearLayoutParams.height = photoheight;
        relativeLayoutParams.bottomMargin = mediaMarginBottom;

        //设置参数
        topContainer.setLayoutParams(linearLayoutParams);
        photoGallery.setLayoutParams(frameLayoutParams);
        mediaLayout.setLayoutParams(relativeLayoutParams);
        photoGallery.setVisibility(View.VISIBLE);
    }


    /**
     * Passes the video time span, VR URL and video URL to photoGallery before the pictures, then
     * installs the gallery callback.
     */
    private void setPictureModule(HouseDetailModel.HousePictureEntity housePictureEntity) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("setPictureModule.(Lcom/syvero/hotel/business/product/model/HouseDetailModel$HousePictureEntity;)V", new Object[]{this, housePictureEntity});
            return;
        }
        //设置视频
        photoGallery.setUnitVideoTimeSpan(housePictureEntity.houseVideoTimeSpan);
        //设置VR
        photoGallery.setUnitVRUrl(housePictureEntity.houseVRURL);
        //设置mp4
        photoGallery.setUnitVideoUrl(housePictureEntity.houseVideoURL);
        //设置图片
        setOrdinaryPictureModule(housePictureEntity.housePics);

        photoGallery.setCallBack(new HouseDetailDialogDomesticPhotoGallery.PhotoGalleryCallback() {

            @Override
            public void onPictureClicked() {
                // A tap on the gallery opens PhotoListActivity for this house. If pictureSelection
                // is still null, the tap is ignored. Page changes are not handled.
                if (pictureSelection != null)
                    PhotoListActivity.startMe(context, pictureSelection);
            }

            @Override
            public void onGalleryPageChanged() {
            }
        });
    }

    /**
     * Groups pictures by title, keeping the order in which each title first appears, and files
     * untitled pictures under "其他". For titles A, B, A and an empty one, the order becomes A, A,
     * B, then the untitled picture. The flattened list feeds both the preview and the gallery
     * URLs, so an index refers to the same picture in each.
     */
    private void setOrdinaryPictureModule(ArrayList<Picture> housePics) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("setOrdinaryPictureModule.(Ljava/util/ArrayList;)V", new Object[]{this, housePics});
            return;
        }
        // The gallery is made visible even when there are no pictures. With a null list no preview
        // is built.
        photoGallery.setVisibility(View.VISIBLE);
        if (housePics == null) {
            return;
        }
        ArrayList<String> urls = new ArrayList<String>();
        String keyOthers = "其他";
        LinkedHashMap<String, List<Picture>> map = new LinkedHashMap<>();
        for (int i = 0; i < housePics.size(); i++) {
            Picture picture = housePics.get(i);
            String key = picture.title;
            if (TextUtils.isEmpty(key)) {
                key = keyOthers;
            }
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<>());
            }
            List<Picture> list1 = map.get(key);
            list1.add(picture);
        }
        ArrayList<Picture> listPics = new ArrayList<>();
        // Groups are concatenated in first-seen order, and pictures inside a group keep their
        // original relative order.
        for (Map.Entry<String, List<Picture>> entries : map.entrySet()) {
            listPics.addAll(entries.getValue());
        }

        for (Picture pic : listPics) {
            urls.add(pic.url);
        }
        showPictures(listPics);
        photoGallery.setContent(urls, 1);
    }


    /**
     * Inflates photo_gallery_layout and attaches it to this view, so layout is this view itself.
     * It keeps references to the parts that the other methods use.
     */
    private void initViews() {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("b.()V", new Object[]{this});
            return;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.photo_gallery_layout, this, true);

        topContainer = layout.findViewById(R.id.top_media_layout);
        frameContainer = layout.findViewById(R.id.media_parent_container);
        photoGallery = layout.findViewById(R.id.photo_gallery);
        mediaLayout = layout.findViewById(R.id.switch_layout_container);
        sideLayout = layout.findViewById(R.id.media_card_side_layout);
        videoModeIcon = layout.findViewById(R.id.iv_video_mode);
        vrModeLayout = layout.findViewById(R.id.vr_view_mode_layout);
        vrModeIcon = layout.findViewById(R.id.iv_vr_mode);
        pictureModeLayout = layout.findViewById(R.id.picture_view_mode_layout);
        pictureModeIcon = layout.findViewById(R.id.iv_picture_mode);
        numberView = layout.findViewById(R.id.tv_picture_num);

    }

    /**
     * Creates the screen helper and gives photoGallery the icons for picture, video and VR mode.
     * It relies on initViews having already run.
     */
    private void setupPictureViews() {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("c.()V", new Object[]{this});
            return;
        }
        screenHelper = new DimensionUtils(context);
        photoGallery.setPictureView(pictureModeIcon, pictureModeLayout);
        photoGallery.setVideoModeView(videoModeIcon);
        photoGallery.setVRModeView(vrModeIcon);

    }

    /**
     * Writes the tapped index into pictureSelection, then opens the preview from the picture's
     * on-screen position and size. The stored context must be a BaseActivity at this point, or the
     * cast throws.
     */
    @Override
    public void onPictureSelected(int index, int[] location, int w, int h) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch("a.(I[III)V", new Object[]{this, new Integer(index), location, new Integer(w), new Integer(h)});
            return;
        }
        //点击事件不处理
        if (photoPreview == null)
            return;

        if (pictureSelection != null) {
            pictureSelection.position = index;
            photoPreview.showAt(location[0], location[1], w, h, pictureSelection, (BaseActivity) context);
        }
    }

    /**
     * Defers to LinearLayout unless $flashChange intercepts the call.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        FlashChange localIncrementalChange = $flashChange;
        if (localIncrementalChange != null) {
            return ((Boolean) localIncrementalChange._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }

        return super.onTouchEvent(event);
    }

    /**
     * Calls LinearLayout's onTouchEvent directly, without the $flashChange check in the override
     * above.
     */
    public boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
