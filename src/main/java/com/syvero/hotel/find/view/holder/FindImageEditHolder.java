/*
 * Drives the image or video editing screen for publishing an article: it wires views from one
 * layout, fills a pager with the article's images (or a single video thumbnail), resizes the pager
 * to each image's width/height ratio, and shows the chosen tags, location and houses. The owning
 * fragment (`context`) is called for every user action such as back, next, tag, location and image
 * clicks, and it pushes results back through showTags, showHouseOrder, showLocation and
 * showSecondaryLocation. House picking goes through a HouseListSelectDialog that calls back into
 * updateSelectedHouses, which then forwards the selected items to the HouseSelectListener given at
 * construction. The `images` list is shared between the holder and the pager adapter, so page
 * callbacks index the same data the pager displays.
 */
package com.syvero.hotel.find.view.holder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.header.BaseViewHolder2;
import app.utils.AndroidUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.FindPublishSourceEnum;
import com.syvero.hotel.find.m.content.FindImageEditContent;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.ArticleTag;
import com.syvero.hotel.find.m.model.HouseListModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.m.model.HouseOrderModel;
import com.syvero.hotel.find.v.adapter.FindImageEditPagerAdapter;
import com.syvero.hotel.find.v.dialog.HouseListSelectDialog;
import com.syvero.hotel.find.v.fragment.FindImageEditFragment;
import com.syvero.hotel.find.v.view.ArticleStatistics;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.view.recycler.BasePagerAdapter;
import com.syvero.libs.view.view.PagerIndicatorView;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.project.upload.VideoThumbnails;
import com.syvero.project.utils.UriFileUtil;
import com.syvero.tav.R;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * View holder for the edit screen; it also acts as the confirm listener of the house list dialog
 * it opens.
 */
public class FindImageEditHolder extends BaseViewHolder2<FindImageEditFragment, FindImageEditContent> implements HouseListSelectDialog.HouseConfirmListener {

    /**
     * When this is non-null, each method that checks it forwards the call through _access$dispatch
     * and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2298254894777164313L;
    private TextView indicatorText;
    private ViewPager viewPager;
    /**
     * Built over the same `images` list instance, so adding to that list and notifying this
     * adapter is how pages appear.
     */
    private FindImageEditPagerAdapter<ImageAdapter> pagerAdapter;
    /**
     * Shared with pagerAdapter; onPageSelected reads it by page position, so it must hold one
     * entry per pager page.
     */
    private List<ImageAdapter> images;
    private TextView locationText;
    private PagerIndicatorView pagerIndicator;
    private View houseInfoContainer;
    private ImageView coverImage;
    private TextView houseNameText;
    private TextView cityNameText;
    private TextView tagsEmptyHint;
    private LinearLayout tagContainer;
    private ImageView leftButton;
    private TextView nextButton;
    private RelativeLayout locationLayout;
    private TextView secondaryLocationText;
    private RelativeLayout houseLayout;
    private LinearLayout selectedHouseContainer;
    private TextView changeHouseText;
    /**
     * Vertical gap in pixels between rows of selected houses, fixed at 7dp in the constructor.
     */
    private int itemSpacing;
    /**
     * Created anew on each tap of the house row; updateSelectedHouses reads its list, so it stays
     * null until the user opens the dialog once.
     */
    private HouseListSelectDialog houseListDialog;
    private HouseSelectListener selectListener;
    /**
     * Chooses between the single video layout and the image pager layout, both in the constructor
     * and in bindData.
     */
    private boolean videoMode;
    private ImageView videoThumb;
    private ImageView videoPlayButton;
    /**
     * Video currently bound; the play button does nothing while it is null.
     */
    private LocalVideoModel videoData;
    /**
     * Kept so a running height animation can be cancelled before a new one starts on a fast page
     * switch.
     */
    private ValueAnimator heightAnimator;
    /**
     * Compared with the merchant manager from-type to decide which rows show, and passed with each
     * tracking call and to the house dialog.
     */
    private int sourceType;
    private String pageName;

    /**
     * The layout fields are used right after super(context), so they must already be assigned by
     * the time super returns.
     */
    public FindImageEditHolder(FindImageEditFragment context, int sourceType, boolean videoMode, String pageName, HouseSelectListener selectListener) {
        super(context);
        this.sourceType = sourceType;
        this.pageName = pageName;
        this.videoMode = videoMode;
        this.selectListener = selectListener;
        itemSpacing = ScreenUtils.dip2px(7.0F);
        // Merchant-manager source shows the location and house rows and hides the find_v entry;
        // every other source does the reverse, so exactly one of the two location entries is
        // visible.
        if (sourceType == FindPublishSourceEnum.merchantManager.getFromType()) {
            locationLayout.setVisibility(View.VISIBLE);
            houseLayout.setVisibility(View.VISIBLE);
            findView(R.id.find_v).setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.GONE);
            houseLayout.setVisibility(View.GONE);
            findView(R.id.find_v).setVisibility(View.VISIBLE);
        }
        // In video mode video_layout is hidden and video_layout_1 shown; otherwise the reverse.
        if (videoMode) {
            findView(R.id.video_layout).setVisibility(View.GONE);
            findView(R.id.video_layout_1).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.video_layout).setVisibility(View.VISIBLE);
            findView(R.id.video_layout_1).setVisibility(View.GONE);
        }
    }

    @Override
    public void onInit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        setLayout(R.layout.layout_view_find_image_edit);
        indicatorText = (TextView) findView(R.id.text_indicator);
        viewPager = (ViewPager) findView(R.id.viewPager);
        locationText = (TextView) findView(R.id.text_location);
        pagerIndicator = (PagerIndicatorView) findView(R.id.pagerIndicator);
        // The indicator view writes its page text into indicatorText, so the text view is linked
        // here rather than updated by this holder.
        pagerIndicator.setTextViewIndicator(indicatorText);
        houseInfoContainer = findView(R.id.container_house_info);
        coverImage = (ImageView) findView(R.id.image_house_cover);
        houseNameText = (TextView) findView(R.id.text_house_name);
        cityNameText = (TextView) findView(R.id.text_house_location);
        tagsEmptyHint = (TextView) findView(R.id.text_tags_empty_hint);
        tagContainer = (LinearLayout) findView(R.id.container_tags);
        // The list is created empty and handed to the adapter; bindData later fills this same
        // instance.
        images = new ArrayList<>();
        pagerAdapter = new FindImageEditPagerAdapter<>(context, images);
        viewPager.setAdapter(pagerAdapter);
        // The indicator listens to the adapter so its page count follows adapter data changes.
        pagerAdapter.setPagerAdapterListener(pagerIndicator);
        leftButton = (ImageView) findView(R.id.header_btn_left);
        nextButton = (TextView) findView(R.id.text_next);
        locationLayout = (RelativeLayout) findView(R.id.relative_location);
        secondaryLocationText = (TextView) findView(R.id.scenic_spot);
        houseLayout = (RelativeLayout) findView(R.id.relative_house);
        selectedHouseContainer = (LinearLayout) findView(R.id.btn_afc_mine);
        changeHouseText = (TextView) findView(R.id.change_house_list);
        videoThumb = (ImageView) findView(R.id.img_video_bg);
        videoPlayButton = (ImageView) findView(R.id.video_play);
    }

    @Override
    public void onCreate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        super.onCreate();
        leftButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5296395225130858626L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The tap is tracked with code F0 before the fragment finishes, so the event is
                // recorded even though the screen closes.
                ArticleStatistics.trackArticleClick(leftButton, sourceType, "F0", "页面基础操作", "返回");
                context.finish();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4166495660396340111L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ArticleStatistics.trackArticleClick(nextButton, sourceType, "F0", "页面基础操作", "下一步");
                context.toNextStep();
            }
        });
        // This entry is only visible outside merchant-manager mode and sends the user to the
        // fragment's location picker.
        findView(R.id.find_v).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3657210785105841119L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                context.onLocationSelectClick();
            }
        });
        // One listener is shared by the tags hint and the tag container, so tapping either the
        // empty hint or existing tags opens the same tag picker with tracking code F1.
        View.OnClickListener tagClickListener = new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7756713637191806840L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ArticleStatistics.trackArticleClick(tagContainer, sourceType, "F1", "标签", "入口");
                context.onTagSelectClick();
            }
        };
        findView(R.id.text_tags_hint).setOnClickListener(tagClickListener);
        tagContainer.setOnClickListener(tagClickListener);
        // On each page change the indicator is moved and the pager height is animated to the new
        // image's ratio.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8757658491924470224L;

            @Override
            public void onPageSelected(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageSelected.(I)V", this, position);
                    return;
                }
                super.onPageSelected(position);
                pagerIndicator.onItemSelected(position);
                // Indexes the shared list directly, relying on it having as many entries as the
                // pager has pages.
                animateHeightRatio(images.get(position).getLocalWHRate(), true);
            }
        });
        // Image taps hand only the position to the fragment; the ImageAdapter argument is not
        // used.
        pagerAdapter.setOnItemClickListener(new BasePagerAdapter.OnItemClickListener<ImageAdapter>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7126410557562302601L;

            @Override
            public void onItemClick(int position, ImageAdapter holder) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(ILcom/syvero/libs/base/m/model/impl/ImageAdapter;)V", this, position, holder);
                    return;
                }
                context.onImageItemClick(position);
            }
        });
        // The merchant location row opens the location list first and then tracks code F3.
        locationLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7135397145106648310L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                context.jumpToSelectLocationList();
                ArticleStatistics.trackArticleClick(locationLayout, sourceType, "F3", "位置", "入口");
            }
        });
        // Each tap builds a fresh dialog, registers this holder as its confirm listener and
        // records the source type, so a later confirm lands in updateSelectedHouses.
        houseLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4153290794392482319L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                houseListDialog = new HouseListSelectDialog();
                houseListDialog.setHouseConfirmClickListener(FindImageEditHolder.this);
                houseListDialog.setFromPublish(false);
                houseListDialog.setFromType(sourceType);
                houseListDialog.show(context.getActivity().getSupportFragmentManager());
                ArticleStatistics.trackArticleClick(houseLayout, sourceType, "F2", "房源", "入口");
            }
        });
        videoPlayButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6321686825482165889L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Guards against a tap before bindData has loaded a video.
                if (videoData == null) {
                    return;
                }
                // The stored uri string is parsed, turned into a file path and passed as the "url"
                // parameter of the startHouseVideo route.
                String videoPath = UriFileUtil.getFilePathFromUri(context.getContext(), Uri.parse(videoData.getUri()));
                RouterModel routerModel = new RouterModel.RouterModelBuilder().path("startHouseVideo").param("url", videoPath).build();
                UrlRouter.openModel(context.getContext(), routerModel);
            }
        });
    }

    @Override
    public void bindData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // The page indicator text is hidden for video, since there is a single item and no pager
        // paging.
        if (videoMode) {
            indicatorText.setVisibility(View.GONE);
            videoData = data.getVideoData();
            if (videoData == null) {
                return;
            }
            try {
                // From API 30 (R) the thumbnail is decoded by VideoThumbnails at the screen size;
                // older versions let Glide pull a frame from the uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Thumbnail sized to the screen, decoded from the video uri
                    Bitmap bitmap = null;
                    if (videoData.getUri() != null) {
                        WindowManager wm = (WindowManager) context.getContext()
                                .getSystemService(Context.WINDOW_SERVICE);
                        Display display = wm.getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        // Screen width and height from the default display are used as the
                        // thumbnail's requested size, e.g. a 1080x2340 screen asks for a 1080x2340
                        // bitmap.
                        bitmap = VideoThumbnails.loadVideoThumbnail(
                                context.getContext(),
                                Uri.parse(videoData.getUri()),
                                size.x, size.y);
                    }
                    ImageEngine
                            .load(bitmap)
                            .placeholder(R.drawable.default_unit_big)
                            .error(R.drawable.default_unit_big)
                            .into(videoThumb);
                } else {
                    // Glide's frame option takes microseconds, so 1000000 selects the frame at one
                    // second, center-cropped into videoThumb.
                    Glide.with(context.getContext())
                            .applyDefaultRequestOptions(new RequestOptions().frame(1000000L).centerCrop())
                            .load(videoData.getUri())
                            .into(videoThumb);
                }
            } catch (Exception e) {

            }
        } else {
            indicatorText.setVisibility(View.VISIBLE);
            // This local list shadows the field; the field is reached through this.images.
            List<ArticleImage> images = data.getImages();
            if (CollectionUtils.isNotEmpty(images)) {
                this.images.addAll(images);
                pagerAdapter.notifyDataSetChanged();
                // The first image sizes the pager without animation so the screen opens at its
                // final height.
                animateHeightRatio(this.images.get(0).getLocalWHRate(), false);
            }
        }
    }

    // Resizes the pager so its height follows the image's width/height ratio
    private void animateHeightRatio(float whRatio, boolean animate) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(FZ)V", this, whRatio, animate);
            return;
        }
        // Only positive ratios are used, which keeps the division below from dividing by zero or
        // yielding a negative height.
        if (whRatio > 0) {
            // Cancelling first stops an older animation from writing heights after the new one
            // starts.
            if (heightAnimator != null && heightAnimator.isRunning()) {
                heightAnimator.cancel();
            }
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            int curHeight = params.height;
            // Target height is screen width divided by the width/height ratio, e.g. width 1080 and
            // ratio 1.5 give 720; with a current height of 1080 the change is -360.
            int targetHeight = (int) (ScreenUtils.getScreenWidth() / whRatio);
            int hChange = targetHeight - curHeight;
            if (hChange != 0) {
                if (animate) {
                    // Animates a fraction from 0 to 1 over 200 ms; the listener maps it onto the
                    // captured start height and change.
                    heightAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
                    heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 3526632844878440263L;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", this, animation);
                                return;
                            }
                            float value = (float) animation.getAnimatedValue();
                            // Height is start plus change times fraction, e.g. 1080 + (-360 × 0.5)
                            // = 900 at the midpoint, reaching 720 at the end.
                            setHeightPx((int) (curHeight + hChange * value));
                        }
                    });
                    heightAnimator.start();
                } else {
                    // Without animation the target height is applied in one step.
                    setHeightPx(targetHeight);
                }
            }
        }
    }

    /**
     * Writes the height into the pager's own layout params and sets them back, which makes the
     * view lay out again at the new height.
     */
    private void setHeightPx(int height) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, height);
            return;
        }
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }

    /**
     * Rebuilds the tag row from scratch each call, so repeated calls never stack old tags.
     */
    public void showTags(List<ArticleTag> tags) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, tags);
            return;
        }
        tagContainer.removeAllViews();
        // With tags, the empty hint is hidden and each tag becomes a centered 14sp orange text
        // view with 15dp side padding on the tag background; otherwise the hint is shown and the
        // row stays empty.
        if (CollectionUtils.isNotEmpty(tags)) {
            int paddingH = AndroidUtils2.dpToPx(15.0F);
            tagsEmptyHint.setVisibility(View.GONE);
            for (ArticleTag tag : tags) {
                TextView textView = new TextView(context.getActivity());
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(paddingH, 0, paddingH, 0);
                textView.setBackgroundResource(R.drawable.background_find_publish_tag);
                textView.setTextColor(context.getResources().getColorStateList(R.color.orange));
                textView.setText(tag.getTagName());
                tagContainer.addView(textView);
            }
        } else {
            tagsEmptyHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-null house order replaces the plain location text with the house info block (city,
     * house name, cover); null leaves the view unchanged.
     */
    public void showHouseOrder(HouseOrderModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/find/m/model/HouseOrderModel;)V", this, model);
            return;
        }
        if (model != null) {
            locationText.setVisibility(View.GONE);
            houseInfoContainer.setVisibility(View.VISIBLE);
            cityNameText.setText(model.getCityName());
            houseNameText.setText(model.getHouseName());
            String image = model.getPicture();
            try {
                // Cover load failures are printed and otherwise ignored, so the name and city
                // still show.
                ImageEngine.load(image).placeholder(R.drawable.base_view_pic_default_140px).centerCrop().into(coverImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The opposite of showHouseOrder: a non-null location hides the house info block and shows its
     * label in grey; null changes nothing.
     */
    public void showLocation(HouseLocationModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/find/m/model/HouseLocationModel;)V", this, model);
            return;
        }
        if (model != null) {
            locationText.setVisibility(View.VISIBLE);
            houseInfoContainer.setVisibility(View.GONE);
            locationText.setText(model.getLabel());
            locationText.setTextColor(getColor2(R.color.grey_3));
        }
    }

    /**
     * Sets the merchant-mode secondary location label in grey; null is ignored.
     */
    public void showSecondaryLocation(HouseLocationModel secondaryLocation) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/hotel/find/m/model/HouseLocationModel;)V", this, secondaryLocation);
            return;
        }
        if (secondaryLocation == null) {
            return;
        }
        secondaryLocationText.setText(secondaryLocation.getLabel());
        secondaryLocationText.setTextColor(getColor2(R.color.grey_3));
    }

    @Override
    public void updateSelectedHouses() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // Does nothing until the dialog has been opened and has a list, since houseListDialog is
        // only created by the house row tap.
        if (houseListDialog != null && houseListDialog.getHouseInfoVoLists() != null) {
            ArrayList<HouseListModel.HouseItemModel> houseItemModels = new ArrayList<>();
            LayoutInflater inflater = LayoutInflater.from(context.getContext());
            ArrayList<HouseListModel.HouseItemModel> list = houseListDialog.getHouseInfoVoLists();
            // The change label and the container's visibility follow the size of the whole list,
            // not just the selected count.
            changeHouseText.setText(list.size() > 0 ? "更换" : "");
            selectedHouseContainer.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            selectedHouseContainer.removeAllViews();
            // Only items flagged isSelected are collected and drawn, in list order.
            for (int i = 0, j = list.size(); i < j; i++) {
                if (list.get(i).isSelected) {
                    houseItemModels.add(list.get(i));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    View layout = inflater.inflate(R.layout.layout_house_list_cell, null);
                    RoundedImageView houseImg = (RoundedImageView) layout.findViewById(R.id.house_list_img);
                    LinearLayout descriptLayout = (LinearLayout) layout.findViewById(R.id.house_list_descript_layout);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) houseImg.getLayoutParams();
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) descriptLayout.getLayoutParams();
                    // The first drawn row gets no top margin and a bottom gap on the image; each
                    // later row gets the gap above and below the image and above the description.
                    // With itemSpacing 7dp, rows after the first sit 7dp further down.
                    if (selectedHouseContainer.getChildCount() == 0) {
                        layoutParams.topMargin = 0;
                        layoutParams.bottomMargin = itemSpacing;
                    } else {
                        layoutParams.topMargin = itemSpacing;
                        layoutParams.bottomMargin = itemSpacing;
                        layoutParams1.topMargin = itemSpacing;
                    }
                    houseImg.setLayoutParams(layoutParams);
                    descriptLayout.setLayoutParams(layoutParams1);
                    TextView houseTitle = (TextView) layout.findViewById(R.id.house_list_title);
                    TextView houseLabels = (TextView) layout.findViewById(R.id.house_list_labels);
                    ImageEngine.load(list.get(i).smallPictureUrl).placeholder(R.drawable.base_view_pic_default_140px).centerCrop().into(houseImg);
                    houseTitle.setText(list.get(i).unitName);
                    // Summaries are joined with "·" between them and none at the end, e.g. three
                    // texts A, B, C give "A·B·C"; with none, the labels view keeps its layout
                    // text.
                    if (list.get(i).unitSummeries != null && list.get(i).unitSummeries.size() > 0) {
                        StringBuilder summaryTxts = new StringBuilder();
                        int n = list.get(i).unitSummeries.size();
                        for (int m = 0; m < n; m++) {
                            summaryTxts.append(list.get(i).unitSummeries.get(m).text);
                            if (n - 1 > m) {
                                summaryTxts.append("·");
                            }
                        }
                        houseLabels.setText(summaryTxts.toString());
                    }
                    selectedHouseContainer.addView(layout, params);
                }
            }
            // Without a listener the rows are still drawn, but the selection is not reported.
            if (selectListener == null) {
                return;
            }
            selectListener.onHouseSelected(houseItemModels);
        }
    }

    /**
     * Receives the houses marked selected in the dialog, which may be an empty list when none are
     * selected.
     */
    public interface HouseSelectListener{
        void onHouseSelected(ArrayList<HouseListModel.HouseItemModel> models);
    }
}
