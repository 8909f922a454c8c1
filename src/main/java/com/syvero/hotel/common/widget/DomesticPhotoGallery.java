/*
 * Shows a unit's media in a swipeable pager: an optional video page, an optional VR page, then one
 * zoomable photo per picture URL. The host configures it through setters (video and VR URLs, unit
 * status, id, title, the external mode icons, the counter text and the price layout) and then
 * calls setContent, which stores the picture list and refreshes the adapter. The adapter reads
 * those fields whenever it counts or builds pages, so the URLs have to be set before setContent
 * for the leading pages to be counted. Page selection runs through pageChangeListener, which
 * restyles the icons and counter and pauses or resumes the single cached video player, while
 * PlayerEventListener records each player event in videoStatus and hides or shows the price
 * layout. Most methods first check a static $flashChange field and, when it is set, hand their
 * call to it instead of running their own body.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.jzvd.JZVideoPlayer;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.common.widget.PhotoView.PhotoView;
import com.syvero.hotel.common.widget.PhotoView.TJViewPager;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.VideoUserAction;
import unnamed.ListUtils;
import unnamed.DensityUtils;
import unnamed.StringUtils2;
import uk.co.senab.photoview.PhotoViewAttacher;
import unnamed.HouseCancelNavigator;
import unnamed.WebRouter;
import unnamed.ImageLoader;

/**
 * Both constructors call initView last, so the pager, indicator and counter exist before any
 * setter can run.
 */
public class DomesticPhotoGallery extends RelativeLayout {
    /**
     * When non-null, each method that checks it passes its signature string and arguments to
     * _access$dispatch, returns that result and skips its own body. Every inner class declares its
     * own field of the same kind.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1109245174154170342L;
    private TJViewPager viewPager;
    private RelativeLayout container;
    private LayoutInflater inflater;
    public GalleryPoint pointIndicator;
    private TextView numberText;
    /**
     * With 0, the value an int field starts at, setContent moves the counter to the bottom center
     * with a 9dp bottom margin; any other value leaves the counter's layout params as they are.
     */
    private int numberAlignment;
    public Context context;
    private GalleryCallback callBack;
    /**
     * Null until setContent runs. Besides the photo pages, its first entry is the cover image for
     * the video and VR pages.
     */
    private ArrayList<String> pictures;
    /**
     * Taken from attribute index 0 of the PhotoGallery styleable, default true; in this class it
     * only decides whether each PhotoView can zoom.
     */
    private boolean autoPlay = true;
    /**
     * -1 until the first player event. After that it holds the last event code, or 10000 written
     * by hand when auto-play starts; isVideoPlayable reads it.
     */
    private int videoStatus = -1;
    /**
     * Set to true once the video page has been built, so later rebuilds of that page never
     * auto-start the video again.
     */
    private boolean playing;
    /**
     * Written only by setNumberView(TextView, int); onPageSelected picks its icon and counter
     * branch from it.
     */
    private int viewType;//0：图片，1：VR，2：视频，3：视频+VR，4：默认
    private String unitVideoUrl;
    private String unitVRUrl;
    /**
     * Split by 60 into a larger part and a remainder when videoTimeText is built.
     */
    private int unitVideoTimeSpan;
    private String videoTimeText;
    /**
     * The last container handed to the adapter's createItem; null until the pager builds its first
     * page.
     */
    private ViewGroup itemContainer;
    private String unitTitle;

    /**
     * Caches the video player by page position so that rebuilding the page reuses one player.
     * createVideoView is reached only for position 0, so key 0 is the only key it ever holds;
     * pause, resume and onPageSelected read that key.
     */
    private SparseArray<View> videoViews = new SparseArray<>();
    /**
     * The three mode icons come from the host. onPageSelected and setNumberView(TextView, int)
     * call setImageResource on them directly, so whichever icons a branch touches must already be
     * set.
     */
    private ImageView videoModeView;
    private ImageView vrModeView;
    private ImageView pictureView;
    private ViewGroup pictureClickArea;
    /**
     * Hidden while the video plays and shown otherwise; player events, page selection and
     * auto-play use it without a null check, so the host sets it before the video page exists.
     */
    private View priceLayout;
    /**
     * Created in initView and registered with JZVideoPlayer each time the video page is built.
     */
    private PlayerEventListener playerListener;
    /**
     * The value 3 switches several behaviors: the counter shows only the total, the video icon
     * opens full-screen playback, the VR icon opens a web page, and a click on the picture area
     * goes to the callback.
     */
    private int unitStatus;
    /**
     * Passed to HouseCancelNavigator when the video plays, auto-plays or the VR page is clicked.
     */
    private long unitId;

    /**
     * Used from code; autoPlay keeps its default of true.
     */
    public DomesticPhotoGallery(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DomesticPhotoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The attribute is read by index 0 and the TypedArray is recycled right away, since only
        // that one value is needed.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhotoGallery);
        autoPlay = typedArray.getBoolean(0, true);
        typedArray.recycle();
        initView();
    }


    /**
     * Returns the container last passed to createItem, so it stays null until the pager has
     * instantiated a page.
     */
    public ViewGroup getViewGroup() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ViewGroup) change._access$dispatch("getViewGroup.()Landroid/view/ViewGroup;", this);
        }

        return itemContainer;
    }

    public TJViewPager getViewPager() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJViewPager) change._access$dispatch("getViewPager.()Lcom/syvero/hotel/common/widget/PhotoView/TJViewPager;", this);
        }

        return viewPager;
    }

    /**
     * Returns the last stored player event code, -1 before any event and 10000 right after
     * auto-play starts.
     */
    public int getCurrentVideoStatus() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCurrentVideoStatus.()I", this)).intValue();
        }

        return videoStatus;
    }

    /**
     * The private constructor means only this class creates it; initView makes the single
     * instance.
     */
    public class PlayerEventListener implements VideoUserAction {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 707224052971375359L;

        private PlayerEventListener() {

        }

        /**
         * The code is stored first so that isVideoPlayable sees the newest value. Codes 0, 101, 4
         * and 1008 set JZVideoPlayer.playerAttached. Only 0 and 101 also report a play, flagged
         * true when unitStatus is 3. Codes 0, 101, 2 and 4 hide the price layout, 6 and 3 show it,
         * and any other code leaves it unchanged. For example, code 4 marks the player attached,
         * sends no report and hides the price layout.
         */
        @Override
        public void onPlayerEvent(int what, Object data, int arg3, Object... args) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(ILjava/lang/Object;I[Ljava/lang/Object;)V", this, new Integer(what), data, new Integer(arg3), args);
                return;
            }

            setVideoStatus(DomesticPhotoGallery.this, what);
            if (what == 0 || 101 == what || what == 4 || what == 1008) {
                JZVideoPlayer.playerAttached = true;
                // A play is reported only for these two codes, not for 4 or 1008, even though all
                // four mark the player attached.
                if (what == 0 || 101 == what) {
                    HouseCancelNavigator.onVideoPlay((BaseActivity) context, getUnitId(DomesticPhotoGallery.this), getUnitStatus(DomesticPhotoGallery.this) == 3);
                }
            }
            // Visibility is checked separately from the attach step, so code 2 hides the price
            // layout without touching playerAttached.
            if (what == 0 || 101 == what || what == 2 || what == 4) {
                getPriceLayout(DomesticPhotoGallery.this).setVisibility(View.GONE);
            } else if (what == 6 || what == 3) {
                getPriceLayout(DomesticPhotoGallery.this).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run before any setter, because setContent and the counter setters use the views found
     * here.
     */
    public void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root it was given, which is this gallery, so
        // container is this view and findViewById searches the inflated children.
        container = (RelativeLayout) inflater.inflate(2131493304, this, true);
        pointIndicator = (GalleryPoint) container.findViewById(R.id.gallery_point);
        numberText = (TextView) container.findViewById(R.id.numberText);
        viewPager = (TJViewPager) container.findViewById(R.id.domestic_photo_gallery_viewpage);
        // pagerAdapter and pageChangeListener are field initializers, which run before the
        // constructor body, so both exist when initView is called from a constructor.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Nothing in this class makes the indicator visible again. The counter becomes visible
        // once setContent or setNumberView(int) runs.
        pointIndicator.setVisibility(View.GONE);
        numberText.setVisibility(View.GONE);

        // The listener is kept in a field, so every rebuild of the video page registers this same
        // instance.
        playerListener = new PlayerEventListener();
    }

    /**
     * Stored for reporting only; read when a click or player event fires, so setting it after
     * setContent still takes effect.
     */
    public void setUnitId(long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitId.(J)V", this, new Long(id));
            return;
        }

        unitId = id;
    }

    public void setContent(List<String> picturesList) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setContent.(Ljava/util/List;)V", this, picturesList);
            return;
        }

        // An ArrayList is stored by reference; any other list is copied into one. A null list
        // fails at pictures.size() below.
        pictures = (picturesList == null || picturesList instanceof ArrayList)
                ? (ArrayList<String>) picturesList : new ArrayList<>(picturesList);
        // Makes the pager ask getCount again, which adds the video and VR pages for any URLs set
        // before this call.
        pagerAdapter.notifyDataSetChanged();
        //视频要全部预加载
        if (StringUtils2.isNotEmpty((CharSequence) unitVideoUrl)) {
            // Keeps that many pages alive on each side of the current one, so the video page is
            // not destroyed while the user swipes through photos. With no pictures the value is 0,
            // which ViewPager raises to its default of 1.
            viewPager.setOffscreenPageLimit(pictures.size());
        }
        pointIndicator.setPointCount(pictures.size());
        // With 5 pictures, viewType 4 and a unitStatus other than 3, the counter reads "1/5"; in
        // every other case it reads "5".
        if (viewType == 4) {
            if (unitStatus == 3) {
                numberText.setText(String.valueOf(pictures.size()));
            } else {
                numberText.setText("1" + "/" + pictures.size());
            }
        } else {
            numberText.setText(String.valueOf(pictures.size()));
        }
        numberText.setVisibility(View.VISIBLE);
        // The rules are added to the counter's existing layout params, and the 9dp margin is
        // converted to pixels for this context.
        if (numberAlignment == 0) {//default
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) numberText.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dip2px(context, 9.0F);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            numberText.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置数量，只传数字
     *
     * @param num
     */
    public void setNumberView(int num) {
        // In every branch the counter shows num as a plain number and becomes visible; viewType
        // and unitStatus do not change the result.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNumberView.(I)V", this, new Integer(num));
            return;
        }

        if (viewType == 4) {
            if (unitStatus == 3) {
                numberText.setText(String.valueOf(num));
            } else {
                numberText.setText(String.valueOf(num));
            }
        } else {
            numberText.setText(String.valueOf(num));
        }
        numberText.setVisibility(View.VISIBLE);
    }

    /**
     * The alignment is stored before delegating, so the layout step in setContent(List) already
     * sees it.
     */
    public void setContent(List<String> picturesList, int numberAlignment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setContent.(Ljava/util/List;I)V", this, picturesList, new Integer(numberAlignment));
            return;
        }

        this.numberAlignment = numberAlignment;
        setContent(picturesList);
    }

    /**
     * The callback receives photo taps, page changes and zoom-matrix changes. Every call site
     * checks for null, so without a callback these events are dropped.
     */
    public void setCallBack(GalleryCallback callBack2) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCallBack.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery$a;)V", this, callBack2);
            return;
        }

        this.callBack = callBack2;
    }

    public GalleryCallback getCallBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GalleryCallback) change._access$dispatch("getCallBack.()Lcom/syvero/hotel/common/widget/DomesticPhotoGallery$a;", this);
        }

        return callBack;
    }

    /**
     * Uses the pager's current item as an index into pictures and returns the last path segment;
     * for ".../img/a.jpg" it returns "a.jpg".
     */
    private String getCurrentPicName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCurrentPicName.()Ljava/lang/String;", this);
        }

        Uri uri = Uri.parse(pictures.get(viewPager.getCurrentItem()));
        return uri.getLastPathSegment();
    }

    /**
     * Implemented by the host; only the listeners inside this class call it.
     */
    public interface GalleryCallback {
        /**
         * Called from photo and view taps on any photo page, and from a picture-area click when
         * unitStatus is 3.
         */
        void onTap();

        /**
         * Called at the end of onPageSelected, after the icons, counter and video state have been
         * updated.
         */
        void onPageChanged();

        /**
         * Called whenever a photo's display matrix changes, for example while it is zoomed or
         * panned.
         */
        void onMatrixChanged();
    }

    public int getCurrentPosition() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCurrentPosition.()I", this)).intValue();
        }

        return this.viewPager.getCurrentItem();
    }

    /**
     * The position is a pager position, so with a video URL set the first photo is position 1; the
     * pager scrolls there smoothly.
     */
    public void setCurrentPosition(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCurrentPosition.(I)V", this, new Integer(position));
            return;
        }

        viewPager.setCurrentItem(position, true);
    }

    /**
     * Acts only on the player cached under key 0, and only when its state is 1003; with any other
     * state, or no player, nothing happens.
     */
    public void setVideoPause() {//暂停视频
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVideoPause.()V", this);
            return;
        }

        View videoView = videoViews.get(0);
        if (videoView instanceof JZVideoPlayerStandard) {
            JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) videoView;
            if (videoPlayer.getCurrentState() == 1003) {
                videoPlayer.pauseVideo();
            }
        }
    }

    /**
     * Mirrors setVideoPause: it resumes only when the cached player's state is 1005.
     */
    public void setVideoResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVideoResume.()V", this);
            return;
        }

        View videoView = videoViews.get(0);
        if (videoView instanceof JZVideoPlayerStandard) {
            JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) videoView;
            if (videoPlayer.getCurrentState() == 1005) {
                videoPlayer.resumeVideo();
            }
        }
    }

    /**
     * False for -1 (no event yet) and for codes 3, 6 and 1007. Every other code counts as
     * playable, including 10000, which createVideoView sets when auto-play starts.
     */
    public boolean isVideoPlayable() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.()Z", this);
        }

        return !(videoStatus == -1 || videoStatus == 3 || videoStatus == 6 || videoStatus == 1007);
    }

    /**
     * Set before setContent; a URL that StringUtils2.isNotEmpty rejects adds no VR page.
     */
    public void setUnitVRUrl(String Url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitVRUrl.(Ljava/lang/String;)V", this, Url);
            return;
        }

        unitVRUrl = Url;
    }

    /**
     * Set before setContent; besides adding the video page, a non-empty URL makes setContent raise
     * the pager's offscreen limit.
     */
    public void setUnitVideoUrl(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitVideoUrl.(Ljava/lang/String;)V", this, url);
            return;
        }

        unitVideoUrl = url;
    }

    /**
     * For 125 the text is "2'5\"", for 120 it is "2'" and for 45 it is "45\"". A value of zero or
     * less leaves videoTimeText as it was, which is null if it was never set.
     */
    public void setUnitVideoTimeSpan(int num) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitVideoTimeSpan.(I)V", this, new Integer(num));
            return;
        }

        // The text is passed to the player in createVideoView, so this has to run before the video
        // page is built for the time to appear.
        unitVideoTimeSpan = num;
        if (unitVideoTimeSpan > 0) {
            int min = unitVideoTimeSpan / 60;
            int second = unitVideoTimeSpan % 60;
            StringBuilder builder = new StringBuilder();
            if (min > 0) {
                builder.append(min).append("'");
            }
            if (second > 0) {
                builder.append(second).append("\"");
            }
            videoTimeText = builder.toString();
        }
    }

    /**
     * Always writes "1/" plus num and leaves the counter's visibility unchanged.
     */
    public void setNumber(int num) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNumber.(I)V", this, new Integer(num));
            return;
        }

        numberText.setText("1/" + num);
    }

    /**
     * Returns the stored list itself; when setContent was given an ArrayList, this is the caller's
     * own list.
     */
    public List<String> getPictureUrls() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getPictureUrls.()Ljava/util/List;", this);
        }

        return pictures;
    }

    /**
     * After this call, counter updates go to the host's TextView instead of the inflated one. Call
     * it after setUnitStatus and the icon setters: unitStatus 3 and viewType 3 touch all three
     * icons, 2 touches the video and picture icons, 1 touches the VR and picture icons, and any
     * other value touches only the picture icon.
     */
    public void setNumberView(TextView view, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNumberView.(Landroid/widget/TextView;I)V", this, view, new Integer(viewType));
            return;
        }

        numberText = view;
        this.viewType = viewType;
        // unitStatus 3 is checked before viewType, so it overrides every viewType.
        if (unitStatus == 3) {
            videoModeView.setImageResource(2131233436);
            vrModeView.setImageResource(2131233440);
            pictureView.setImageResource(2131233429);
            numberText.setTextAppearance(context, R.style.txt_white_12);
        } else if (viewType == 3) {
            videoModeView.setImageResource(2131233436);
            vrModeView.setImageResource(2131233439);
            pictureView.setImageResource(2131233428);
            numberText.setTextAppearance(context, R.style.txt_dark_grey_9_12);
        } else if (viewType == 2) {
            videoModeView.setImageResource(2131233436);
            pictureView.setImageResource(2131233428);
            numberText.setTextAppearance(context, R.style.txt_dark_grey_9_12);
        } else if (viewType == 1) {
            vrModeView.setImageResource(2131233440);
            pictureView.setImageResource(2131233428);
            numberText.setTextAppearance(context, R.style.txt_dark_grey_9_12);
        } else {
            pictureView.setImageResource(2131233429);
            numberText.setTextAppearance(context, R.style.txt_white_12);
        }
    }

    /**
     * Read when setNumberView(TextView, int) runs and on every click, page selection and player
     * event.
     */
    public void setUnitStatus(int status) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitStatus.(I)V", this, new Integer(status));
            return;
        }

        unitStatus = status;
    }

    /**
     * A null view is stored without a listener. On click, unitStatus 3 opens full-screen playback
     * of the proxied video URL; otherwise the pager jumps to page 0, where the video page sits
     * whenever a video URL is set.
     */
    public void setVideoModeView(ImageView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVideoModeView.(Landroid/widget/ImageView;)V", this, view);
            return;
        }

        videoModeView = view;
        if (videoModeView != null) {
            videoModeView.setOnClickListener(new OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6064507700578606549L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }

                    // The enter and exit calls bracket the handler body. The exit call runs only
                    // if the body returns normally.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (getUnitStatus(DomesticPhotoGallery.this) == 3) {
                        String videoPlayUrl = SyveRoApplication.getProxy(context).getProxyUrl(getUnitVideoUrl(DomesticPhotoGallery.this));
                        // An empty proxy URL is replaced by "", so the player always receives a
                        // non-null string.
                        JZVideoPlayerStandard.startFullscreen(context, JZVideoPlayerStandard.class, !StringUtils2.isNotEmpty((CharSequence) videoPlayUrl) ? "" : videoPlayUrl, "");
                    } else {
                        getViewPager2(DomesticPhotoGallery.this).setCurrentItem(0);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * On click, unitStatus 3 reports the click and opens the VR URL in a type-2 web page titled
     * with the unit title. Otherwise the pager jumps to where the VR page sits: page 1 for
     * viewType 3, since the video comes first, and page 0 in any other case.
     */
    public void setVRModeView(ImageView view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVRModeView.(Landroid/widget/ImageView;)V", this, view);
            return;
        }

        vrModeView = view;
        if (vrModeView != null) {
            vrModeView.setOnClickListener(new OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7607458421504463866L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }

                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (getUnitStatus(DomesticPhotoGallery.this) == 3) {
                        HouseCancelNavigator.onVrClick((BaseActivity) context, getUnitId(DomesticPhotoGallery.this));
                        WebRouter.with(context).setType(2).setTitle(getUnitTitle(DomesticPhotoGallery.this)).open(getUnitVRUrl(DomesticPhotoGallery.this));
                    } else if (getViewType(DomesticPhotoGallery.this) == 3) {
                        getViewPager2(DomesticPhotoGallery.this).setCurrentItem(1);
                    } else {
                        getViewPager2(DomesticPhotoGallery.this).setCurrentItem(0);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * groupLayout gets its listener without a null check, so it must not be null. On click,
     * unitStatus 3 goes to the callback; otherwise the pager jumps to the first photo, which is
     * page 2 for viewType 3 (after video and VR) and page 1 in any other case.
     */
    public void setPictureView(ImageView view, ViewGroup groupLayout) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPictureView.(Landroid/widget/ImageView;Landroid/view/ViewGroup;)V", this, view, groupLayout);
            return;
        }

        pictureView = view;
        pictureClickArea = groupLayout;
        pictureClickArea.setOnClickListener(new OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8001344266051597535L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }

                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (getUnitStatus(DomesticPhotoGallery.this) == 3) {
                    if (getCallBack(DomesticPhotoGallery.this) != null) {
                        getCallBack(DomesticPhotoGallery.this).onTap();
                    }
                } else if (getViewType(DomesticPhotoGallery.this) == 3) {
                    getViewPager2(DomesticPhotoGallery.this).setCurrentItem(2);
                } else {
                    getViewPager2(DomesticPhotoGallery.this).setCurrentItem(1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Used as the title of the web page opened for the VR URL.
     */
    public void setUnitTitle(String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitTitle.(Ljava/lang/String;)V", this, title);
            return;
        }

        unitTitle = title;
    }

    /**
     * Required before the video page exists and before page selection in viewType 2, 3 or the
     * fallback branch, since those use it directly.
     */
    public void setPriceLayout(View layout) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPriceLayout.(Landroid/view/View;)V", this, layout);
            return;
        }

        priceLayout = layout;
    }

    /**
     * Only onPageSelected does any work; both scroll callbacks are empty.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 470634820953968101L;

        @Override
        public void onPageScrollStateChanged(int arg0) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(arg0));
                return;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(arg0), new Float(arg1), new Integer(arg2));
                return;
            }

        }

        // Updates the indicator, then takes one branch by viewType to set the icons, the counter
        // text and style, the price layout and the video player, and finally notifies the
        // callback.
        @Override
        public void onPageSelected(int position2) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPageSelected.(I)V", this, new Integer(position2));
                return;
            }

            NBSActionInstrumentation.onPageSelectedEnter(position2, this);
            // Updated even though the indicator stays hidden, so showing it later would display
            // the right point.
            pointIndicator.setPoint(position2);
            // For 5 pictures at position 2 the counter reads "3/5", or "5" when unitStatus is 3.
            if (getViewType(DomesticPhotoGallery.this) == 4) {
                if (getUnitStatus(DomesticPhotoGallery.this) == 3) {
                    getNumberText(DomesticPhotoGallery.this).setText(String.valueOf(getPictures(DomesticPhotoGallery.this).size()));
                } else {
                    getNumberText(DomesticPhotoGallery.this).setText((position2 + 1) + "/" + getPictures(DomesticPhotoGallery.this).size());
                }
            } else if (getViewType(DomesticPhotoGallery.this) == 2) {
                // Video and photos: the video page is position 0 and photos start at 1, so
                // position 2 shows "2/5" for 5 pictures.
                View videoView = (View) getVideoViews(DomesticPhotoGallery.this).get(0);
                if (position2 == 0) {
                    getVideoModeView(DomesticPhotoGallery.this).setImageResource(2131233436);
                    getPictureView(DomesticPhotoGallery.this).setImageResource(2131233428);
                    getNumberText(DomesticPhotoGallery.this).setTextAppearance(context, R.style.txt_dark_grey_9_12);
                    //默认显示图片的个数
                    getNumberText(DomesticPhotoGallery.this).setText(String.valueOf(getPictures(DomesticPhotoGallery.this).size()));
                    // The player resumes only if the last event code counts as playable. Otherwise
                    // the price layout is shown and the player is left as it is.
                    if (isVideoPlayable() && videoView instanceof JZVideoPlayerStandard) {
                        JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) videoView;
                        videoPlayer.resumeVideo();
                        getPriceLayout(DomesticPhotoGallery.this).setVisibility(View.GONE);
                    } else {
                        getPriceLayout(DomesticPhotoGallery.this).setVisibility(View.VISIBLE);
                    }
                } else {
                    getVideoModeView(DomesticPhotoGallery.this).setImageResource(2131233433);
                    getPictureView(DomesticPhotoGallery.this).setImageResource(2131233429);
                    getNumberText(DomesticPhotoGallery.this).setTextAppearance(context, R.style.txt_white_12);
                    getNumberText(DomesticPhotoGallery.this).setText(position2 + "/" + getPictures(DomesticPhotoGallery.this).size());
                    getPriceLayout(DomesticPhotoGallery.this).setVisibility(View.VISIBLE);
                    // Leaving the video page pauses the player only when its state is 1003.
                    if (videoView instanceof JZVideoPlayerStandard) {
                        JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) videoView;
                        if (videoPlayer.getCurrentState() == 1003) {
                            videoPlayer.pauseVideo();
                        }

                    }
                }
            } else if (getViewType(DomesticPhotoGallery.this) == 3) {
                // Video, VR and photos: 0 is the video, 1 is the VR page and photos start at 2.
                View videoView = (View) getVideoViews(DomesticPhotoGallery.this).get(0);
                if (position2 == 0) {
                    getVideoModeView(DomesticPhotoGallery.this).setImageResource(2131233436);
                    getVRModeView(DomesticPhotoGallery.this).setImageResource(2131233439);
                    getPictureView(DomesticPhotoGallery.this).setImageResource(2131233428);
                    getNumberText(DomesticPhotoGallery.this).setTextAppearance(context, R.style.txt_dark_grey_9_12);
                    //默认显示图片的个数
                    getNumberText(DomesticPhotoGallery.this).setText(String.valueOf(getPictures(DomesticPhotoGallery.this).size()));
                    if (isVideoPlayable() && videoView instanceof JZVideoPlayerStandard) {
                        JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) videoView;
                        videoPlayer.resumeVideo();
                        getPriceLayout(DomesticPhotoGallery.this).setVisibility(View.GONE);
                    } else {
                        getPriceLayout(DomesticPhotoGallery.this).setVisibility(View.VISIBLE);
                    }
                } else if (position2 == 1) {
                    // On the VR page the counter shows the total and the video pauses if its state
                    // is 1003.
                    getVideoModeView(DomesticPhotoGallery.this).setImageResource(2131233433);
                    getVRModeView(DomesticPhotoGallery.this).setImageResource(2131233440);
                    getPictureView(DomesticPhotoGallery.this).setImageResource(2131233428);
                    getNumberText(DomesticPhotoGallery.this).setTextAppearance(context, R.style.txt_dark_grey_9_12);
                    getNumberText(DomesticPhotoGallery.this).setText(String.valueOf(getPictures(DomesticPhotoGallery.this).size()));
                    getPriceLayout(DomesticPhotoGallery.this).setVisibility(View.VISIBLE);
                    if (videoView instanceof JZVideoPlayerStandard) {
                        JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) videoView;
                        if (videoPlayer.getCurrentState() == 1003) {
                            videoPlayer.pauseVideo();
                        }

                    }
                } else {
                    // Two leading pages come before the photos, so position 2 shows "1/5" for 5
                    // pictures.
                    getPriceLayout(DomesticPhotoGallery.this).setVisibility(View.VISIBLE);
                    getVideoModeView(DomesticPhotoGallery.this).setImageResource(2131233433);
                    getVRModeView(DomesticPhotoGallery.this).setImageResource(2131233439);
                    getPictureView(DomesticPhotoGallery.this).setImageResource(2131233429);
                    getNumberText(DomesticPhotoGallery.this).setTextAppearance(context, R.style.txt_white_12);
                    getNumberText(DomesticPhotoGallery.this).setText((position2 - 1) + "/" + getPictures(DomesticPhotoGallery.this).size());
                }
            } else {
                // The fallback for viewType values other than 2, 3 and 4 touches all three icons.
                // With a VR page at 0 and 5 pictures, position 1 shows "1/5".
                if (position2 == 0) {
                    getVideoModeView(DomesticPhotoGallery.this).setImageResource(2131233433);
                    getVRModeView(DomesticPhotoGallery.this).setImageResource(2131233440);
                    getPictureView(DomesticPhotoGallery.this).setImageResource(2131233428);
                    getNumberText(DomesticPhotoGallery.this).setTextAppearance(context, R.style.txt_dark_grey_9_12);
                    getNumberText(DomesticPhotoGallery.this).setText(String.valueOf(getPictures(DomesticPhotoGallery.this).size()));
                } else {
                    getVideoModeView(DomesticPhotoGallery.this).setImageResource(2131233433);
                    getVRModeView(DomesticPhotoGallery.this).setImageResource(2131233439);
                    getPictureView(DomesticPhotoGallery.this).setImageResource(2131233429);
                    getNumberText(DomesticPhotoGallery.this).setTextAppearance(context, R.style.txt_white_12);
                    getNumberText(DomesticPhotoGallery.this).setText(position2 + "/" + getPictures(DomesticPhotoGallery.this).size());
                    getPriceLayout(DomesticPhotoGallery.this).setVisibility(View.VISIBLE);
                }
            }

            // Called after the views are updated, so the callback sees the new state.
            if (getCallBack(DomesticPhotoGallery.this) != null) {
                getCallBack(DomesticPhotoGallery.this).onPageChanged();
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }
    };


    /**
     * Pages are the views themselves: instantiateItem returns the view it added and destroyItem
     * removes that view.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2327490271685450811L;

        // Each page's key object is its own view, so an identity check matches them.
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", this, arg0, arg1);
            }

            return arg0 == (arg1);
        }

        // Reads the fields on every call, so changing the URLs or the list without calling
        // notifyDataSetChanged leaves the pager out of step.
        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }

            // The page count is the picture count plus one page for a video URL and one page for
            // a VR URL. With 5 pictures and a video, the count is 6.
            int pictureNum = 0;
            if (getPictures(DomesticPhotoGallery.this) != null) {
                pictureNum += getPictures(DomesticPhotoGallery.this).size();
            }
            //有视频或VR，多加一个。
            pictureNum += leadingPageCount();
            return pictureNum;
        }

        // The video page and the VR page, each present when its URL is set, come before the
        // photos.
        private int leadingPageCount() {
            // Counts 0, 1 or 2. getItemType and createPhotoView rely on the same order: video
            // first, then VR.
            int count = 0;
            if (StringUtils2.isNotEmpty((CharSequence) getUnitVideoUrl(DomesticPhotoGallery.this))) {
                count += 1;
            }
            if (StringUtils2.isNotEmpty((CharSequence) getUnitVRUrl(DomesticPhotoGallery.this))) {
                count += 1;
            }
            return count;
        }

        // Delegates to createItem, which both builds the page and adds it to the container.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", this, container, new Integer(position));
            }

            return createItem(container, position);
        }

        // Returns 1 for video, 2 for VR and 3 for a photo.
        private int getItemType(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.(I)I", this, new Integer(position))).intValue();
            }

            // A video URL always takes position 0.
            if (position == 0 && StringUtils2.isNotEmpty((CharSequence) getUnitVideoUrl(DomesticPhotoGallery.this))) {
                return 1;
            }
            // With both URLs, the VR page follows the video at position 1.
            if (position == 1 && StringUtils2.isNotEmpty((CharSequence) getUnitVideoUrl(DomesticPhotoGallery.this))
                    && StringUtils2.isNotEmpty((CharSequence) getUnitVRUrl(DomesticPhotoGallery.this))) {
                return 2;
            }
            // With only a VR URL, the VR page takes position 0.
            if (position == 0 && StringUtils2.isNotEmpty((CharSequence) getUnitVRUrl(DomesticPhotoGallery.this))) {
                return 2;
            }
            // Everything else is a photo; with both URLs this covers positions 2 and up.
            return 3;
        }

        // Stores the container on every call, so getViewGroup returns the last container used.
        public View createItem(ViewGroup container, int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("a.(Landroid/view/ViewGroup;I)Landroid/view/View;", this, container, new Integer(position));
            }

            setItemContainer(DomesticPhotoGallery.this, container);
            View child;
            switch (getItemType(position)) {
                case 1:
                    child = createVideoView(container, position);
                    break;
                case 2:
                    child = createVrView(container);
                    break;
                default:
                    child = createPhotoView(container, position);
                    break;
            }
            // Pages are added at full size because the VR layout is inflated without a parent and
            // the other pages are created in code.
            getItemContainer(DomesticPhotoGallery.this).addView(child, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return child;
        }

        // Reuses the cached player when there is one, so the video survives its page being
        // destroyed and rebuilt. Each call sets up the player again with the proxied URL and the
        // time text.
        private View createVideoView(ViewGroup container, int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("b.(Landroid/view/ViewGroup;I)Landroid/view/View;", this, container, new Integer(position));
            }

            JZVideoPlayerStandard videoPlayer;

            View videoView = (View) getVideoViews(DomesticPhotoGallery.this).get(position);
            if (videoView == null) {
                videoPlayer = new JZVideoPlayerStandard(container.getContext());
                videoView = videoPlayer;
                getVideoViews(DomesticPhotoGallery.this).put(position, videoView);
            } else {
                videoPlayer = (JZVideoPlayerStandard) videoView;
            }
            // A single static registration; the gallery's one listener receives events from the
            // player.
            JZVideoPlayer.setJzUserAction(getPlayerListener(DomesticPhotoGallery.this));

            String videoPlayUrl = SyveRoApplication.getProxy(context).getProxyUrl(getUnitVideoUrl(DomesticPhotoGallery.this));
            // videoTimeText is null here unless setUnitVideoTimeSpan got a positive value before
            // this page was built.
            videoPlayer.setUp(videoPlayUrl, 1, getVideoTimeText(DomesticPhotoGallery.this), "");
            videoPlayer.prepareView();
            videoPlayer.setCurrentMode(1001);
            //封面显示图片第一张
            if (ListUtils.isNotEmpty(getPictures(DomesticPhotoGallery.this))) {
                // The first picture becomes the player's thumbnail; with no pictures the thumbnail
                // is left as it is.
                ImageLoader.displayImage((String) getPictures(DomesticPhotoGallery.this).get(0), videoPlayer.thumbImageView, R.drawable.default_unit_big);

            }
            // Auto-play needs both playing to be false and NetworkUtils.getNetworkType to return
            // 1. It starts the player, reports it, records 10000 as the status until a real event
            // arrives and hides the price layout.
            if (!isPlaying(DomesticPhotoGallery.this) && NetworkUtils.getNetworkType(context) == 1) {
                videoPlayer.startVideo();//自动播放
                HouseCancelNavigator.onVideoAutoPlay((BaseActivity) context, getUnitId(DomesticPhotoGallery.this), getUnitStatus(DomesticPhotoGallery.this) == 3);
                //自动播放时先手动记录状态，之后由播放器回调更新
                setVideoStatus(DomesticPhotoGallery.this, 10000);
                getPriceLayout(DomesticPhotoGallery.this).setVisibility(View.GONE);
            }
            // Set even when auto-play did not start, so a later rebuild of this page never
            // auto-starts, even if the network type has since become 1.
            setPlaying(DomesticPhotoGallery.this, true);
            return videoView;
        }

        // Clicking anywhere on the VR page reports the click and opens the VR URL in a type-2 web
        // page titled with the unit title.
        private View createVrView(ViewGroup container) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("a.(Landroid/view/ViewGroup;)Landroid/view/View;", this, container);
            }

            // Inflated with a null parent, so the root's XML layout params are not applied;
            // createItem adds it at full size.
            View vrLayout = LayoutInflater.from(container.getContext()).inflate(2131494140, null);
            vrLayout.setOnClickListener(new OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5988564655766644219L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }

                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseCancelNavigator.onVrClick((BaseActivity) context, getUnitId(DomesticPhotoGallery.this));
                    WebRouter.with(context).setType(2).setTitle(getUnitTitle(DomesticPhotoGallery.this)).open(getUnitVRUrl(DomesticPhotoGallery.this));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The VR page's cover uses the first picture, the same image as the video thumbnail.
            ImageView videoCoverView = (ImageView) vrLayout.findViewById(R.id.iv_video_cover);
            if (ListUtils.isNotEmpty(getPictures(DomesticPhotoGallery.this))) {
                ImageLoader.displayImage((String) getPictures(DomesticPhotoGallery.this).get(0), videoCoverView, R.drawable.default_unit_big);

            }
            return vrLayout;
        }

        // The pictures list must be non-null here; this method indexes into it without checking.
        private View createPhotoView(ViewGroup container, int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("c.(Landroid/view/ViewGroup;I)Landroid/view/View;", this, container, new Integer(position));
            }

            // Photos are shifted by one for each URL that is set, because the video and VR pages
            // come first. With a video and position 3, this loads pictures.get(2). Without
            // either URL, position equals the picture index.
            int pictureIndex = position - leadingPageCount();

            // CENTER_CROP fills the page, and the transparent background lets the pager show
            // through while the image loads.
            final PhotoView image = new PhotoView(context);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundResource(android.R.color.transparent);
            // Zooming is turned on or off by autoPlay, which the layout attribute sets.
            image.setCanZoomable(isAutoPlay(DomesticPhotoGallery.this));

            // The placeholder is shown until the image at the shifted index has loaded.
            ImageLoader.load((String) getPictures(DomesticPhotoGallery.this).get(pictureIndex)).placeholder(R.drawable.default_unit_big).into(image);

            // Taps on the photo itself and taps on the view around it both reach onTap, so the
            // host sees one tap event either way.
            image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8256481946377081743L;

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Landroid/view/View;FF)V", this, view, new Float(x), new Float(y));
                        return;
                    }

                    if (getCallBack(DomesticPhotoGallery.this) != null) {
                        getCallBack(DomesticPhotoGallery.this).onTap();
                    }

                }
            });
            image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4566454036773282868L;

                @Override
                public void onViewTap(View view, float x, float y) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Landroid/view/View;FF)V", this, view, new Float(x), new Float(y));
                        return;
                    }

                    if (getCallBack(DomesticPhotoGallery.this) != null) {
                        getCallBack(DomesticPhotoGallery.this).onTap();
                    }
                }
            });
            // Forwards every matrix change, which can happen many times during a single pinch or
            // pan.
            image.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 456996226583107159L;

                @Override
                public void onMatrixChanged(RectF arg0) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Landroid/graphics/RectF;)V", this, arg0);
                        return;
                    }

                    if (getCallBack(DomesticPhotoGallery.this) != null) {
                        getCallBack(DomesticPhotoGallery.this).onMatrixChanged();
                    }
                }
            });

            return image;
        }

        // Removes only the view; the video player stays in videoViews, so coming back to page 0
        // reuses it.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, container, new Integer(position), object);
                return;
            }

            container.removeView((View) object);
        }
    };

    /**
     * After the parent detach, the shared playerAttached flag is reset and the player cache
     * cleared, so the next video page creates a new player.
     */
    @Override
    public void onDetachedFromWindow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromWindow.()V", this);
            return;
        }

        super.onDetachedFromWindow();
        JZVideoPlayer.playerAttached = false;
        if (videoViews != null) {
            videoViews.clear();
        }
    }

    /**
     * These static accessors take the gallery as a parameter and read or write one field; the
     * inner listeners and the adapter go through them.
     */
    public static int getViewType(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)I", domesticPhotoGallery)).intValue();
        }

        return domesticPhotoGallery.viewType;
    }

    public static int getUnitStatus(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)I", domesticPhotoGallery)).intValue();
        }

        return domesticPhotoGallery.unitStatus;
    }

    public static TextView getNumberText(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("d.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Landroid/widget/TextView;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.numberText;
    }

    public static ImageView getVideoModeView(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageView) change._access$dispatch("f.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Landroid/widget/ImageView;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.videoModeView;
    }

    public static ImageView getPictureView(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageView) change._access$dispatch("g.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Landroid/widget/ImageView;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.pictureView;
    }

    public static View getPriceLayout(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("h.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Landroid/view/View;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.priceLayout;
    }

    public static boolean isPlaying(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("p.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Z", domesticPhotoGallery);
        }

        return domesticPhotoGallery.playing;
    }

    public static String getVideoTimeText(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("o.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Ljava/lang/String;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.videoTimeText;
    }

    /**
     * Writes the flag and returns the value written.
     */
    public static boolean setPlaying(DomesticPhotoGallery domesticPhotoGallery, boolean playing) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;Z)Z", domesticPhotoGallery, new Boolean(playing));
        }

        domesticPhotoGallery.playing = playing;
        return playing;
    }

    /**
     * Writes the status and returns the value written; both PlayerEventListener and auto-play go
     * through here.
     */
    public static int setVideoStatus(DomesticPhotoGallery domesticPhotoGallery, int videoStatus) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;I)I", domesticPhotoGallery, new Integer(videoStatus))).intValue();
        }

        domesticPhotoGallery.videoStatus = videoStatus;
        return videoStatus;
    }

    /**
     * Returns the raw SparseArray, so callers cast what they get to View.
     */
    public static SparseArray getVideoViews(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SparseArray) change._access$dispatch("e.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Landroid/util/SparseArray;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.videoViews;
    }

    public static ImageView getVRModeView(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageView) change._access$dispatch("i.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Landroid/widget/ImageView;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.vrModeView;
    }

    public static GalleryCallback getCallBack(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GalleryCallback) change._access$dispatch("j.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Lcom/syvero/hotel/common/widget/DomesticPhotoGallery$a;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.callBack;
    }

    public static long getUnitId(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("q.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)J", domesticPhotoGallery)).longValue();
        }

        return domesticPhotoGallery.unitId;
    }

    public static String getUnitTitle(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("r.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Ljava/lang/String;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.unitTitle;
    }


    /**
     * Returns the live list or null; callers in the adapter check for null or emptiness where they
     * need to.
     */
    public static ArrayList getPictures(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList) change._access$dispatch("c.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Ljava/util/ArrayList;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.pictures;
    }

    public static String getUnitVRUrl(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("l.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Ljava/lang/String;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.unitVRUrl;
    }

    public static String getUnitVideoUrl(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("k.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Ljava/lang/String;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.unitVideoUrl;
    }

    public static boolean isAutoPlay(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("s.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Z", domesticPhotoGallery);
        }

        return domesticPhotoGallery.autoPlay;
    }

    /**
     * Returns the same pager as getViewPager; the click listeners use this static form.
     */
    public static TJViewPager getViewPager2(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJViewPager) change._access$dispatch("t.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Lcom/syvero/hotel/common/widget/PhotoView/TJViewPager;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.viewPager;
    }

    public static ViewGroup getItemContainer(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ViewGroup) change._access$dispatch("m.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Landroid/view/ViewGroup;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.itemContainer;
    }

    /**
     * Returns the container it stores, so createItem can set and use it in one place.
     */
    public static ViewGroup setItemContainer(DomesticPhotoGallery domesticPhotoGallery, ViewGroup viewGroup) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ViewGroup) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;Landroid/view/ViewGroup;)Landroid/view/ViewGroup;", domesticPhotoGallery, viewGroup);
        }

        domesticPhotoGallery.itemContainer = viewGroup;
        return viewGroup;
    }

    /**
     * Returns the single listener that initView created.
     */
    public static PlayerEventListener getPlayerListener(DomesticPhotoGallery domesticPhotoGallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PlayerEventListener) change._access$dispatch("n.(Lcom/syvero/hotel/common/widget/DomesticPhotoGallery;)Lcom/syvero/hotel/common/widget/DomesticPhotoGallery$b;", domesticPhotoGallery);
        }

        return domesticPhotoGallery.playerListener;
    }

    /**
     * Calls RelativeLayout's onDetachedFromWindow directly and skips this class's override, so
     * playerAttached is not reset and the player cache is not cleared.
     */
    public void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
