/*
 * Builds a swipeable media gallery for a unit's detail view from one ViewPager whose pages are an
 * optional video player at index 0, an optional VR cover after it, and then one zoomable photo per
 * URL. Callers set the video URL, VR URL, time span, title and unit id, then call setContent,
 * which notifies the adapter; the adapter computes its page count and page types from these fields
 * each time it is asked. On every page selection the listener restyles the host's mode icons and
 * counter text according to displayMode and preferredPro, runs a pause check on the cached player
 * when leaving it, and notifies the GalleryCallBack. Most methods first read a static $flashChange
 * field and, when it is set, pass the call with a signature string to its _access$dispatch and
 * skip their own body; the static accessors let the anonymous adapter and listeners reach private
 * fields through the same check.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.net.Uri;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.jzvd.JZVideoPlayer;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.common.widget.GalleryPoint;
import com.syvero.hotel.common.widget.PhotoView.PhotoView;
import com.syvero.hotel.common.widget.PhotoView.TJViewPager;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionHelper;
import unnamed.DimensionUtils;
import unnamed.ImageLoadHelper;
import unnamed.NetworkUtils;
import unnamed.PagerAdapter;
import unnamed.PhotoViewListeners;
import unnamed.StringHelper;
import unnamed.StyleableResources;
import unnamed.UnitDetailTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.VideoUserActionListener;

public class NewDomesticPhotoGallery extends RelativeLayout {
    /**
     * When non-null, nearly every method of this class hands its call to this object instead of
     * running its own body; each anonymous and inner class declares its own field of the same name
     * and checks it separately.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1705725821235555367L;
    private LayoutInflater inflater;
    /**
     * Holds the result of inflate with attachToRoot true, which LayoutInflater returns as the root
     * passed in, so this refers to the gallery itself.
     */
    private RelativeLayout rootView;
    /**
     * Public; initView sets it to GONE, and setContent and onPageSelected update its point count
     * and selected point without changing that visibility.
     */
    public GalleryPoint pointIndicator;
    /**
     * Counter label; it starts as the view from the inflated layout, but setNumberView(TextView,
     * int) replaces it with the caller's TextView, and all later counter updates go to that one.
     */
    private TextView numberText;
    private TJViewPager viewPager;
    /**
     * Photo URLs as given to setContent, kept by reference; null until then, which getCount treats
     * as zero photos and onPageSelected replaces with an empty list.
     */
    private ArrayList<String> pictureUrls;
    /**
     * The three mode icons are supplied by the host through setVideoModeView, setVRModeView and
     * setPictureView; onPageSelected and setNumberView swap their image resources according to the
     * page and mode.
     */
    private ImageView videoModeView;
    private ImageView pictureModeView;
    private ImageView vrModeView;
    /**
     * Click target for the picture mode, registered in setPictureView; its handler jumps to the
     * first photo page or calls onPictureClick.
     */
    private ViewGroup pictureContainer;
    private GalleryCallBack callBack;
    /**
     * Stays -1 until the player reports a user action or autoplay starts; afterwards it holds the
     * last code passed to onUserAction, or 10000 right after an autoplay.
     */
    private int currentVideoStatus = -1;
    public Context context;
    /**
     * Written only by setNumberView(TextView, int); onPageSelected treats 4, 2 and 3 as separate
     * layouts and any other value as a fourth, while setContent distinguishes only 4 from the
     * rest.
     */
    private int displayMode;
    /**
     * Switches the mode icons to jump or open actions instead of paging, and changes the counter
     * text; set through setPreferredPro and read by click handlers, setNumberView and the tracking
     * calls.
     */
    private boolean preferredPro;
    private String unitTitle;
    private long unitId;
    /**
     * Read by createPhotoView for each new PhotoView; the two attribute-taking constructors
     * overwrite the default true with styleable attribute index 0.
     */
    private boolean zoomable = true;
    /**
     * Set by setContent(List, int); with 0, which is also the default when the one-argument
     * setContent is used, setContent pins the counter to the bottom center.
     */
    private int layoutMode;
    private String videoUrl;
    private String vrUrl;
    private PlayerEventListener playerListener;
    private int videoTimeSpan;
    /**
     * Built by setUnitVideoTimeSpan and passed to the player's setUp in createVideoView; it stays
     * null while the span given is zero or negative.
     */
    private String videoTimeText;
    /**
     * Player cache keyed by page index; getItemType reports a video only for page 0, so key 0 is
     * the only one ever filled, which is why setVideoPause, setVideoResume and onPageSelected all
     * read key 0.
     */
    private SparseArray<View> videoViews = new SparseArray<>();
    /**
     * Becomes true the first time the video page is built, whether or not autoplay ran, and is not
     * reset by any code here.
     */
    private boolean autoPlayed;
    /**
     * Last container the pager passed to instantiateItem, exposed through getViewGroup.
     */
    private ViewGroup itemContainer;
    /**
     * Public, and read at the moment the player reports a change, so a listener set after the
     * video page was built still receives the calls.
     */
    public JZVideoPlayerStandard.a bottomVisibleListener;

    /**
     * Static setter used by the player listener and autoplay path; it writes the field and returns
     * the same value, and when $flashChange is set the dispatcher's result is returned and the
     * field is not written here.
     */
    public static int storeVideoStatus(NewDomesticPhotoGallery gallery, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;I)I",
                    gallery, new Integer(i))).intValue();
        }
        gallery.currentVideoStatus = i;
        return i;
    }

    /**
     * Called from createItemView on each page instantiation, so the stored container is always the
     * latest one the pager supplied.
     */
    public static ViewGroup storeItemContainer(NewDomesticPhotoGallery gallery, ViewGroup container) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ViewGroup) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;Landroid/view/ViewGroup;)Landroid/view/ViewGroup;",
                    gallery, container);
        }
        gallery.itemContainer = container;
        return container;
    }

    /**
     * Returns the live list, not a copy, and returns null before setContent; onPageSelected checks
     * for that null before reading size.
     */
    public static ArrayList pictureUrlsOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Ljava/util/ArrayList;",
                    gallery);
        }
        return gallery.pictureUrls;
    }

    /**
     * Used by onPageSelected to replace a null list with an empty one so the size calls that
     * follow read 0.
     */
    public static ArrayList storePictureUrls(NewDomesticPhotoGallery gallery, ArrayList urls) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;Ljava/util/ArrayList;)Ljava/util/ArrayList;",
                    gallery, urls);
        }
        gallery.pictureUrls = urls;
        return urls;
    }

    /**
     * Written after every build of the video page, which is what limits the autoplay attempt to
     * the first build.
     */
    public static boolean storeAutoPlayed(NewDomesticPhotoGallery gallery, boolean played) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;Z)Z",
                    gallery, new Boolean(played));
        }
        gallery.autoPlayed = played;
        return played;
    }

    /**
     * Each getter in this run returns one private field for the anonymous classes above, unless
     * $flashChange is set, in which case the dispatcher's result is cast and returned instead.
     */
    public static int displayModeOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)I",
                    gallery)).intValue();
        }
        return gallery.displayMode;
    }

    public static boolean preferredProOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("c.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Z",
                    gallery);
        }
        return gallery.preferredPro;
    }

    public static TextView numberTextOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TextView) change._access$dispatch("d.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Landroid/widget/TextView;",
                    gallery);
        }
        return gallery.numberText;
    }

    /**
     * Returns the live cache, so the adapter's put in createVideoView and the reads in
     * onPageSelected act on the same SparseArray.
     */
    public static SparseArray videoViewsOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (SparseArray) change._access$dispatch("e.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Landroid/util/SparseArray;",
                    gallery);
        }
        return gallery.videoViews;
    }

    public static ImageView videoModeViewOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageView) change._access$dispatch("f.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Landroid/widget/ImageView;",
                    gallery);
        }
        return gallery.videoModeView;
    }

    public static ImageView pictureModeViewOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageView) change._access$dispatch("g.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Landroid/widget/ImageView;",
                    gallery);
        }
        return gallery.pictureModeView;
    }

    public static ImageView vrModeViewOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ImageView) change._access$dispatch("h.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Landroid/widget/ImageView;",
                    gallery);
        }
        return gallery.vrModeView;
    }

    /**
     * May return null when no callback was set; every caller here checks for null before calling
     * through it.
     */
    public static GalleryCallBack callBackOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GalleryCallBack) change._access$dispatch("i.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery$a;",
                    gallery);
        }
        return gallery.callBack;
    }

    public static String videoUrlOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("j.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Ljava/lang/String;",
                    gallery);
        }
        return gallery.videoUrl;
    }

    public static String vrUrlOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("k.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Ljava/lang/String;",
                    gallery);
        }
        return gallery.vrUrl;
    }

    public static ViewGroup itemContainerOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ViewGroup) change._access$dispatch("l.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Landroid/view/ViewGroup;",
                    gallery);
        }
        return gallery.itemContainer;
    }

    /**
     * Returns null after onDetachedFromWindow has cleared the listener.
     */
    public static PlayerEventListener playerListenerOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PlayerEventListener) change._access$dispatch("m.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery$b;",
                    gallery);
        }
        return gallery.playerListener;
    }

    public static String videoTimeTextOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("n.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Ljava/lang/String;",
                    gallery);
        }
        return gallery.videoTimeText;
    }

    public static boolean autoPlayedOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("o.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Z",
                    gallery);
        }
        return gallery.autoPlayed;
    }

    public static long unitIdOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("p.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)J",
                    gallery)).longValue();
        }
        return gallery.unitId;
    }

    public static String unitTitleOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("q.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Ljava/lang/String;",
                    gallery);
        }
        return gallery.unitTitle;
    }

    public static boolean zoomableOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("r.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Z",
                    gallery);
        }
        return gallery.zoomable;
    }

    /**
     * Used by the mode icon click handlers to jump to a page by index.
     */
    public static TJViewPager viewPagerOf(NewDomesticPhotoGallery gallery) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJViewPager) change._access$dispatch("s.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery;)Lcom/syvero/hotel/common/widget/PhotoView/TJViewPager;",
                    gallery);
        }
        return gallery.viewPager;
    }

    /**
     * Registered in initView; the scroll callbacks only honour the dispatch hook, and all the work
     * happens in onPageSelected.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4651793759283147449L;

        @Override
        public void onPageScrollStateChanged(int i) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(i));
                return;
            }
        }

        @Override
        public void onPageScrolled(int i, float f, int i2) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(i), new Float(f), new Integer(i2));
                return;
            }
        }

        @Override
        public void onPageSelected(int i) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPageSelected.(I)V", this, new Integer(i));
                return;
            }
            // Paired with the exit call at the end of the method; no return sits between them once
            // the dispatch check has passed.
            NBSActionInstrumentation.onPageSelectedEnter(i, this);
            if (NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this) == null) {
                NewDomesticPhotoGallery.storePictureUrls(NewDomesticPhotoGallery.this, new ArrayList());
            }
            // The indicator receives the raw page index, which counts any leading video and VR
            // pages.
            NewDomesticPhotoGallery.this.pointIndicator.setPoint(i);
            View view;
            JZVideoPlayerStandard jZVideoPlayerStandard;
            // In mode 4 the counter is the bare photo count under preferredPro and otherwise a
            // one-based counter from the raw page index, e.g. page 2 with 5 photos reads 3/5.
            if (NewDomesticPhotoGallery.displayModeOf(NewDomesticPhotoGallery.this) == 4) {
                if (NewDomesticPhotoGallery.preferredProOf(NewDomesticPhotoGallery.this)) {
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setText(String.valueOf(NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).size()));
                } else {
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setText((i + 1) + "/" + NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).size());
                }
            } else if (NewDomesticPhotoGallery.displayModeOf(NewDomesticPhotoGallery.this) == 2) {
                // The cached player, or null when no video page has been built; the instanceof
                // checks below then fail and the pause step is skipped.
                view = (View) NewDomesticPhotoGallery.videoViewsOf(NewDomesticPhotoGallery.this).get(0);
                // Mode 2 has one leading video page: page 0 shows the total photo count in the
                // dark style, and other pages switch the icons and use the white style.
                if (i == 0) {
                    NewDomesticPhotoGallery.videoModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233841);
                    NewDomesticPhotoGallery.pictureModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233833);
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setTextAppearance(NewDomesticPhotoGallery.this.context, R.style.txt_dark_grey_9_10);
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setText(String.valueOf(NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).size()));
                } else {
                    NewDomesticPhotoGallery.videoModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233838);
                    NewDomesticPhotoGallery.pictureModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233834);
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setTextAppearance(NewDomesticPhotoGallery.this.context, R.style.txt_white_10);
                    // With one leading page, page i is photo i counted from one, so page 3 with 5
                    // photos reads 3/5.
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setText(i + "/" + NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).size());
                    // Leaving the video page runs the same state check and e() call as
                    // setVideoPause, only when the player's state is 1003.
                    if (view instanceof JZVideoPlayerStandard) {
                        jZVideoPlayerStandard = (JZVideoPlayerStandard) view;
                        if (jZVideoPlayerStandard.getCurrentState() == 1003) {
                            jZVideoPlayerStandard.e();
                        }
                    }
                }
            } else if (NewDomesticPhotoGallery.displayModeOf(NewDomesticPhotoGallery.this) == 3) {
                // Mode 3 has a video page and then a VR page before the photos, so it splits pages
                // into 0, 1 and the rest.
                view = (View) NewDomesticPhotoGallery.videoViewsOf(NewDomesticPhotoGallery.this).get(0);
                if (i == 0) {
                    NewDomesticPhotoGallery.videoModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233841);
                    NewDomesticPhotoGallery.vrModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233844);
                    NewDomesticPhotoGallery.pictureModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233833);
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setTextAppearance(NewDomesticPhotoGallery.this.context, R.style.txt_dark_grey_9_10);
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setText(String.valueOf(NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).size()));
                } else if (i == 1) {
                    NewDomesticPhotoGallery.videoModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233838);
                    NewDomesticPhotoGallery.vrModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233845);
                    NewDomesticPhotoGallery.pictureModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233833);
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setTextAppearance(NewDomesticPhotoGallery.this.context, R.style.txt_dark_grey_9_10);
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setText(String.valueOf(NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).size()));
                    if (view instanceof JZVideoPlayerStandard) {
                        jZVideoPlayerStandard = (JZVideoPlayerStandard) view;
                        if (jZVideoPlayerStandard.getCurrentState() == 1003) {
                            jZVideoPlayerStandard.e();
                        }
                    }
                } else {
                    NewDomesticPhotoGallery.videoModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233838);
                    NewDomesticPhotoGallery.vrModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233844);
                    NewDomesticPhotoGallery.pictureModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233834);
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setTextAppearance(NewDomesticPhotoGallery.this.context, R.style.txt_white_10);
                    // Two leading pages come before the photos, so page i shows i - 1: page 2 with
                    // 5 photos reads 1/5.
                    NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setText((i - 1) + "/" + NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).size());
                }
            } else if (i == 0) {
                NewDomesticPhotoGallery.videoModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233838);
                NewDomesticPhotoGallery.vrModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233845);
                NewDomesticPhotoGallery.pictureModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233833);
                NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setTextAppearance(NewDomesticPhotoGallery.this.context, R.style.txt_dark_grey_9_10);
                NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setText(String.valueOf(NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).size()));
            } else {
                NewDomesticPhotoGallery.videoModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233838);
                NewDomesticPhotoGallery.vrModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233844);
                NewDomesticPhotoGallery.pictureModeViewOf(NewDomesticPhotoGallery.this).setImageResource(2131233834);
                NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setTextAppearance(NewDomesticPhotoGallery.this.context, R.style.txt_white_10);
                NewDomesticPhotoGallery.numberTextOf(NewDomesticPhotoGallery.this).setText(i + "/" + NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).size());
            }
            // The callback runs after the indicator and counter have been updated for the new
            // page.
            if (NewDomesticPhotoGallery.callBackOf(NewDomesticPhotoGallery.this) != null) {
                NewDomesticPhotoGallery.callBackOf(NewDomesticPhotoGallery.this).onPageChanged();
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }
    };
    /**
     * Derives the page set on demand from videoUrl, vrUrl and pictureUrls; because these are read
     * on each call, changed URLs reach the pager only after notifyDataSetChanged, which setContent
     * calls.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -175362242078118799L;

        // Builds a fresh PhotoView each time it is called; nothing caches it, so a page destroyed
        // by the pager is rebuilt and its image loaded again when it returns.
        private View createPhotoView(ViewGroup viewGroup, int i) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("c.(Landroid/view/ViewGroup;I)Landroid/view/View;", this, viewGroup,
                        new Integer(i));
            }
            // the photo index skips the leading video and VR pages
            if (StringHelper.isNotEmpty((CharSequence) NewDomesticPhotoGallery.videoUrlOf(NewDomesticPhotoGallery.this))) {
                // With both URLs set, page 2 becomes photo index 0 after the two decrements; with
                // only a video, page 1 becomes photo 0.
                i--;
            }
            if (StringHelper.isNotEmpty((CharSequence) NewDomesticPhotoGallery.vrUrlOf(NewDomesticPhotoGallery.this))) {
                i--;
            }
            PhotoView photoView = new PhotoView(NewDomesticPhotoGallery.this.context);
            photoView.setAdjustViewBounds(true);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photoView.setBackgroundResource(android.R.color.transparent);
            // The zoom flag is read once here, so changing zoomable later affects only photo pages
            // built afterwards.
            photoView.setCanZoomable(NewDomesticPhotoGallery.zoomableOf(NewDomesticPhotoGallery.this));
            // An index outside 0 to size - 1 loads the empty string, with default_unit_big
            // requested as the placeholder.
            ImageLoadHelper.load(i < NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).size() && i >= 0 ? (String) NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).get(i) : "").placeholder(R.drawable.default_unit_big).into(photoView);
            // Captures the photo index after the offset, so the tap callbacks report 0 for the
            // first photo even when video and VR pages come first.
            int position = i;
            photoView.setOnPhotoTapListener(new PhotoViewListeners.OnPhotoTapListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5796517533310697540L;

                @Override
                public void onPhotoTap(View view, float f, float f2) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("a.(Landroid/view/View;FF)V", this, view, new Float(f), new Float(f2));
                        return;
                    }
                    if (NewDomesticPhotoGallery.callBackOf(NewDomesticPhotoGallery.this) != null) {
                        NewDomesticPhotoGallery.callBackOf(NewDomesticPhotoGallery.this).onPhotoTap(view, position);
                    }
                }
            });
            // View taps are reported through the same onPhotoTap callback with the same index as
            // photo taps, so the callback receives no way to tell the two apart.
            photoView.setOnViewTapListener(new PhotoViewListeners.OnViewTapListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6833631665305859732L;

                @Override
                public void onViewTap(View view, float f, float f2) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("a.(Landroid/view/View;FF)V", this, view, new Float(f), new Float(f2));
                        return;
                    }
                    if (NewDomesticPhotoGallery.callBackOf(NewDomesticPhotoGallery.this) != null) {
                        NewDomesticPhotoGallery.callBackOf(NewDomesticPhotoGallery.this).onPhotoTap(view, position);
                    }
                }
            });
            // Forwards only the fact that the matrix changed; the RectF is not passed on to the
            // callback.
            photoView.setOnMatrixChangeListener(new PhotoViewListeners.OnMatrixChangeListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4789650900623700308L;

                @Override
                public void onMatrixChanged(RectF rectF) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("a.(Landroid/graphics/RectF;)V", this, rectF);
                        return;
                    }
                    if (NewDomesticPhotoGallery.callBackOf(NewDomesticPhotoGallery.this) != null) {
                        NewDomesticPhotoGallery.callBackOf(NewDomesticPhotoGallery.this).onMatrixChanged();
                    }
                }
            });
            return photoView;
        }

        // Reuses the cached player for this page when one exists; otherwise creates it, wires the
        // bottom-view listener and caches it, and in both cases runs setUp and the following calls
        // again.
        private View createVideoView(ViewGroup viewGroup, int i) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("b.(Landroid/view/ViewGroup;I)Landroid/view/View;", this, viewGroup,
                        new Integer(i));
            }
            View view = (View) NewDomesticPhotoGallery.videoViewsOf(NewDomesticPhotoGallery.this).get(i);
            JZVideoPlayerStandard jZVideoPlayerStandard;
            if (view == null) {
                jZVideoPlayerStandard = new JZVideoPlayerStandard(viewGroup.getContext());
                view = jZVideoPlayerStandard;
                // Applied only on creation; a reused player keeps the margin it was given then.
                jZVideoPlayerStandard.setBottomMargin(60.0f);
                jZVideoPlayerStandard.setBottomViewVisibleChangeListener(new JZVideoPlayerStandard.a() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -2475326847572750659L;

                    @Override
                    public void a(int i2) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("a.(I)V", this, new Integer(i2));
                            return;
                        }
                        if (NewDomesticPhotoGallery.this.bottomVisibleListener != null) {
                            NewDomesticPhotoGallery.this.bottomVisibleListener.a(i2);
                        }
                    }
                });
                // Caching by page index means the same player survives destroyItem and is re-added
                // on the next instantiation of page 0.
                NewDomesticPhotoGallery.videoViewsOf(NewDomesticPhotoGallery.this).put(i, view);
            } else {
                jZVideoPlayerStandard = (JZVideoPlayerStandard) view;
            }
            // Installed through a static call on every build, using whatever playerListener holds
            // at that moment.
            JZVideoPlayer.setJzUserAction(NewDomesticPhotoGallery.playerListenerOf(NewDomesticPhotoGallery.this));
            // The video URL is passed through the application's getProxy(context).a before setUp,
            // together with the time text and a one-element array holding the empty string.
            jZVideoPlayerStandard.setUp(SyveRoApplication.getProxy(NewDomesticPhotoGallery.this.context).a(NewDomesticPhotoGallery.videoUrlOf(NewDomesticPhotoGallery.this)), 1, NewDomesticPhotoGallery.videoTimeTextOf(NewDomesticPhotoGallery.this), new Object[]{""});
            // K() and setCurrentMode(1001) also run on a reused player, each time the page is
            // built.
            jZVideoPlayerStandard.K();
            jZVideoPlayerStandard.setCurrentMode(1001);
            // Uses the first photo as the cover image on the player's ad view; with no photos the
            // cover is left as it was.
            if (CollectionHelper.isNotEmpty(NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this))) {
                ImageLoadHelper.display((String) NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).get(0), jZVideoPlayerStandard.ad, R.drawable.default_unit_big);
            }
            // autoplay once, only when the network type is 1
            if (!NewDomesticPhotoGallery.autoPlayedOf(NewDomesticPhotoGallery.this) && NetworkUtils.getNetworkType(NewDomesticPhotoGallery.this.context) == 1) {
                // Autoplay also records a tracking event and stores 10000 as the current video
                // status.
                jZVideoPlayerStandard.f();
                UnitDetailTracker.trackVideoAutoPlay((BaseActivity) NewDomesticPhotoGallery.this.context, NewDomesticPhotoGallery.unitIdOf(NewDomesticPhotoGallery.this), NewDomesticPhotoGallery.preferredProOf(NewDomesticPhotoGallery.this));
                NewDomesticPhotoGallery.storeVideoStatus(NewDomesticPhotoGallery.this, 10000);
            }
            // Set even when the network check fails, so a later rebuild never autoplays, even if
            // the network type has changed by then.
            NewDomesticPhotoGallery.storeAutoPlayed(NewDomesticPhotoGallery.this, true);
            return view;
        }

        // Inflates a new VR cover each time; it is not cached, so the click listener and cover
        // image are set up again on every instantiation.
        private View createVrView(ViewGroup viewGroup) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("a.(Landroid/view/ViewGroup;)Landroid/view/View;", this, viewGroup);
            }
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131494506, null);
            inflate.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3797817266025005072L;

                @Override
                public void onClick(View view) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    // The enter and exit hooks wrap the dispatchVirtualMethod call, the tracking
                    // call and the routing call.
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    UnitDetailTracker.trackVrClick((BaseActivity) NewDomesticPhotoGallery.this.context, NewDomesticPhotoGallery.unitIdOf(NewDomesticPhotoGallery.this));
                    // Opens vrUrl through UrlRouter with type 2 and the unit title, after
                    // recording the VR click for the unit id.
                    UrlRouter.with(NewDomesticPhotoGallery.this.context).setType(2).setTitle(NewDomesticPhotoGallery.unitTitleOf(NewDomesticPhotoGallery.this)).open(NewDomesticPhotoGallery.vrUrlOf(NewDomesticPhotoGallery.this));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            ImageView imageView = (ImageView) inflate.findViewById(R.id.vr_online_image_img);
            if (CollectionHelper.isNotEmpty(NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this))) {
                // Like the video cover, the VR cover uses the first photo and is left unset when
                // the list is empty or null.
                ImageLoadHelper.display((String) NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).get(0), imageView, R.drawable.default_unit_big);
            }
            return inflate;
        }

        // 1: video page, 2: VR page, 3: photo page
        private int getItemType(int i) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.(I)I", this, new Integer(i))).intValue();
            }
            // Trace with both URLs: page 0 gives 1, page 1 gives 2, page 2 gives 3; with only VR,
            // page 0 skips the first test and gives 2 and page 1 gives 3; with neither, every page
            // gives 3.
            if (i == 0 && StringHelper.isNotEmpty((CharSequence) NewDomesticPhotoGallery.videoUrlOf(NewDomesticPhotoGallery.this))) {
                return 1;
            }
            if (i == 1 && StringHelper.isNotEmpty((CharSequence) NewDomesticPhotoGallery.videoUrlOf(NewDomesticPhotoGallery.this))
                    && StringHelper.isNotEmpty((CharSequence) NewDomesticPhotoGallery.vrUrlOf(NewDomesticPhotoGallery.this))) {
                return 2;
            }
            if (i == 0 && StringHelper.isNotEmpty((CharSequence) NewDomesticPhotoGallery.vrUrlOf(NewDomesticPhotoGallery.this))) {
                return 2;
            }
            return 3;
        }

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            int i = 0;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            // Example: 5 photos with video and VR give 7 pages; a null list with only a video
            // gives 1; a null list with no URLs gives 0.
            if (NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this) != null) {
                i = 0 + NewDomesticPhotoGallery.pictureUrlsOf(NewDomesticPhotoGallery.this).size();
            }
            if (StringHelper.isNotEmpty((CharSequence) NewDomesticPhotoGallery.videoUrlOf(NewDomesticPhotoGallery.this))) {
                i++;
            }
            return StringHelper.isNotEmpty((CharSequence) NewDomesticPhotoGallery.vrUrlOf(NewDomesticPhotoGallery.this)) ? i + 1 : i;
        }

        // Records the container, builds the page by type, and adds it with -1 and -1, which are
        // MATCH_PARENT for width and height; the returned view is also the key isViewFromObject
        // compares against.
        public View createItemView(ViewGroup viewGroup, int i) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (View) change._access$dispatch("a.(Landroid/view/ViewGroup;I)Landroid/view/View;", this, viewGroup,
                        new Integer(i));
            }
            NewDomesticPhotoGallery.storeItemContainer(NewDomesticPhotoGallery.this, viewGroup);
            View view;
            switch (getItemType(i)) {
                case 1:
                    view = createVideoView(viewGroup, i);
                    break;
                case 2:
                    view = createVrView(viewGroup);
                    break;
                default:
                    view = createPhotoView(viewGroup, i);
                    break;
            }
            NewDomesticPhotoGallery.itemContainerOf(NewDomesticPhotoGallery.this).addView(view, -1, -1);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z",
                        this, view, obj);
            }
            // Identity comparison works because instantiateItem returns the page view itself.
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            FlashChange change = $flashChange;
            if (change != null) {
                return change._access$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", this,
                        viewGroup, new Integer(i));
            }
            return createItemView(viewGroup, i);
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", this, viewGroup,
                        new Integer(i), obj);
                return;
            }
            // Removes only the view; a cached player stays in videoViews and is re-added by
            // createVideoView when page 0 is built again.
            viewGroup.removeView((View) obj);
        }
    };

    /**
     * Receives player user-action codes; the private constructor means initView is the only place
     * that creates one here.
     */
    public class PlayerEventListener implements VideoUserActionListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6571053120336699822L;

        private PlayerEventListener() {
        }

        @Override
        public void onUserAction(int i, Object obj, int i2, Object... objArr) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(ILjava/lang/Object;I[Ljava/lang/Object;)V", this, new Integer(i), obj,
                        new Integer(i2), objArr);
                return;
            }
            // Every code is stored first, so getCurrentVideoStatus reports the last action
            // whatever it was.
            NewDomesticPhotoGallery.storeVideoStatus(NewDomesticPhotoGallery.this, i);
            // Codes 0, 101, 4 and 1008 set the static JZVideoPlayer.e to true, which
            // onDetachedFromWindow sets back to false; only 0 and 101 also record a play event for
            // the unit.
            if (i == 0 || 101 == i || i == 4 || i == 1008) {
                JZVideoPlayer.e = true;
                if (i == 0 || 101 == i) {
                    UnitDetailTracker.trackVideoPlay((BaseActivity) NewDomesticPhotoGallery.this.context, NewDomesticPhotoGallery.unitIdOf(NewDomesticPhotoGallery.this), NewDomesticPhotoGallery.preferredProOf(NewDomesticPhotoGallery.this));
                }
            }
        }
    }

    /**
     * Code-only constructor: no attributes are read, so zoomable keeps its default of true.
     */
    public NewDomesticPhotoGallery(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * The layoutParams argument is not used; zoomable comes from styleable attribute index 0 with
     * default true, and the TypedArray is recycled before initView.
     */
    public NewDomesticPhotoGallery(Context context, AttributeSet attributeSet, RelativeLayout.LayoutParams layoutParams) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableResources.Styleable.PhotoGallery);
        this.zoomable = obtainStyledAttributes.getBoolean(0, true);
        obtainStyledAttributes.recycle();
        this.context = context;
        initView();
    }

    /**
     * context must be assigned before initView, which inflates the layout with it; the attribute
     * handling matches the three-argument constructor.
     */
    public NewDomesticPhotoGallery(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableResources.Styleable.PhotoGallery);
        this.zoomable = obtainStyledAttributes.getBoolean(0, true);
        obtainStyledAttributes.recycle();
        initView();
    }

    /**
     * Null until the pager has instantiated at least one page.
     */
    public ViewGroup getViewGroup() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ViewGroup) change._access$dispatch("getViewGroup.()Landroid/view/ViewGroup;", this);
        }
        return this.itemContainer;
    }

    public TJViewPager getViewPager() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (TJViewPager) change._access$dispatch("getViewPager.()Lcom/syvero/hotel/common/widget/PhotoView/TJViewPager;",
                    this);
        }
        return this.viewPager;
    }

    /**
     * -1 until a player action or autoplay has occurred; see PlayerEventListener for how it is
     * written.
     */
    public int getCurrentVideoStatus() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCurrentVideoStatus.()I", this)).intValue();
        }
        return this.currentVideoStatus;
    }

    /**
     * Stores the listener that the player's bottom-view callback forwards to; it can be set before
     * or after the video page is built.
     */
    public void setBottomViewVisibleChangeListener(JZVideoPlayerStandard.a listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBottomViewVisibleChangeListener.(Lcom/syvero/hotel/common/jzvd/JZVideoPlayerStandard$a;)V",
                    this, listener);
            return;
        }
        this.bottomVisibleListener = listener;
    }

    /**
     * Does nothing when no player is cached, for example with no video URL, before page 0 was
     * built, or after detaching cleared the cache; otherwise it calls e() only when the state is
     * 1003.
     */
    public void setVideoPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVideoPause.()V", this);
            return;
        }
        View view = this.videoViews.get(0);
        if (view instanceof JZVideoPlayerStandard) {
            JZVideoPlayerStandard jZVideoPlayerStandard = (JZVideoPlayerStandard) view;
            if (jZVideoPlayerStandard.getCurrentState() == 1003) {
                jZVideoPlayerStandard.e();
            }
        }
    }

    /**
     * Counterpart of setVideoPause: with a cached player in state 1005 it calls d(), otherwise it
     * does nothing.
     */
    public void setVideoResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVideoResume.()V", this);
            return;
        }
        View view = this.videoViews.get(0);
        if (view instanceof JZVideoPlayerStandard) {
            JZVideoPlayerStandard jZVideoPlayerStandard = (JZVideoPlayerStandard) view;
            if (jZVideoPlayerStandard.getCurrentState() == 1005) {
                jZVideoPlayerStandard.d();
            }
        }
    }

    /**
     * Called by each constructor; pagerAdapter and pageChangeListener are field initializers, so
     * they already exist when they are attached here.
     */
    public void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        this.inflater = LayoutInflater.from(this.context);
        // With attachToRoot true the returned view is this gallery, so the findViewById calls
        // below search its own children.
        this.rootView = (RelativeLayout) this.inflater.inflate(2131493365, this, true);
        this.pointIndicator = (GalleryPoint) this.rootView.findViewById(R.id.views_gallery_photo_point);
        this.numberText = (TextView) this.rootView.findViewById(R.id.views_gallery_photo_number);
        this.viewPager = (TJViewPager) this.rootView.findViewById(R.id.views_gallery_photo_viewpager);
        // The adapter is attached before any content is set, so the pager first sees getCount with
        // null photos and no URLs, which is 0 pages.
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
        // 8 is GONE; the counter becomes visible through setContent or one of the number setters.
        this.pointIndicator.setVisibility(8);
        this.numberText.setVisibility(8);
        this.playerListener = new PlayerEventListener();
    }

    public void setUnitId(long j) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitId.(J)V", this, new Long(j));
            return;
        }
        this.unitId = j;
    }

    /**
     * Call after setUnitVideoUrl and setUnitVRUrl, since the adapter reads them when notified here
     * and the offscreen limit below depends on videoUrl at this moment. The list is cast to
     * ArrayList and kept by reference.
     */
    public void setContent(List<String> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setContent.(Ljava/util/List;)V", this, list);
            return;
        }
        this.pictureUrls = (ArrayList) list;
        this.pagerAdapter.notifyDataSetChanged();
        if (StringHelper.isNotEmpty((CharSequence) this.videoUrl)) {
            // With a video, the pager keeps up to that many pages alive on either side of the
            // current one; 5 photos give a limit of 5, which keeps the cached player page attached
            // while the user stays within 5 pages of it.
            this.viewPager.setOffscreenPageLimit(this.pictureUrls.size());
        }
        // The point count is the photo count only, while onPageSelected passes raw page indexes
        // that include any leading pages.
        this.pointIndicator.setPointCount(this.pictureUrls.size());
        // Initial counter: mode 4 without preferredPro starts at 1/size, and mode 4 with
        // preferredPro, like every other mode, shows just the count.
        if (this.displayMode == 4) {
            if (this.preferredPro) {
                this.numberText.setText(String.valueOf(this.pictureUrls.size()));
            } else {
                TextView textView = this.numberText;
                textView.setText("1/" + this.pictureUrls.size());
            }
        } else {
            this.numberText.setText(String.valueOf(this.pictureUrls.size()));
        }
        this.numberText.setVisibility(0);
        // For layout mode 0 the counter gets a 9 dp bottom margin and rules 14 and 12,
        // CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM, placing it at the bottom center.
        if (this.layoutMode == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.numberText.getLayoutParams();
            layoutParams.bottomMargin = DimensionUtils.dp2px(this.context, 9.0f);
            layoutParams.addRule(14);
            layoutParams.addRule(12);
            this.numberText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Writes i as plain text in every mode and preferredPro state, then shows the counter.
     */
    public void setNumberView(int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNumberView.(I)V", this, new Integer(i));
            return;
        }
        if (this.displayMode == 4) {
            if (this.preferredPro) {
                this.numberText.setText(String.valueOf(i));
            } else {
                this.numberText.setText(String.valueOf(i));
            }
        } else {
            this.numberText.setText(String.valueOf(i));
        }
        this.numberText.setVisibility(0);
    }

    /**
     * Stores the layout mode first so the one-argument setContent sees it when positioning the
     * counter.
     */
    public void setContent(List<String> list, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setContent.(Ljava/util/List;I)V", this, list, new Integer(i));
            return;
        }
        this.layoutMode = i;
        setContent(list);
    }

    /**
     * Replaces any earlier callback; null is allowed, and each caller checks for it before calling
     * through.
     */
    public void setCallBack(GalleryCallBack galleryCallBack) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCallBack.(Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery$a;)V",
                    this, galleryCallBack);
            return;
        }
        this.callBack = galleryCallBack;
    }

    public GalleryCallBack getCallBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GalleryCallBack) change._access$dispatch("getCallBack.()Lcom/syvero/hotel/business/product/newUnitDetail/view/NewDomesticPhotoGallery$a;",
                    this);
        }
        return this.callBack;
    }

    /**
     * Parses the URL at the pager's current page index and returns its last path segment.
     */
    private String getCurrentPicName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCurrentPicName.()Ljava/lang/String;", this);
        }
        return Uri.parse(this.pictureUrls.get(this.viewPager.getCurrentItem())).getLastPathSegment();
    }

    /**
     * Scrolls smoothly to a raw page index, which counts the leading video and VR pages.
     */
    public void setCurrentPosition(int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setCurrentPosition.(I)V", this, new Integer(i));
            return;
        }
        this.viewPager.setCurrentItem(i, true);
    }

    /**
     * Read by getCount, getItemType and createPhotoView, so the change reaches the pager only
     * after the next setContent.
     */
    public void setUnitVRUrl(String str) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitVRUrl.(Ljava/lang/String;)V", this, str);
            return;
        }
        this.vrUrl = str;
    }

    /**
     * Read by the adapter and by setContent's offscreen limit; set it before setContent for both
     * to see it.
     */
    public void setUnitVideoUrl(String str) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitVideoUrl.(Ljava/lang/String;)V", this, str);
            return;
        }
        this.videoUrl = str;
    }

    /**
     * Must run before the video page is built, because createVideoView passes videoTimeText to
     * setUp.
     */
    public void setUnitVideoTimeSpan(int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitVideoTimeSpan.(I)V", this, new Integer(i));
            return;
        }
        this.videoTimeSpan = i;
        // The text is the quotient by 60 with an apostrophe followed by the remainder with a
        // double quote, and a zero part is dropped: 125 gives 2'5", 120 gives 2', 45 gives 45".
        if (this.videoTimeSpan > 0) {
            int i2 = this.videoTimeSpan / 60;
            int i3 = this.videoTimeSpan % 60;
            StringBuilder sb = new StringBuilder();
            if (i2 > 0) {
                sb.append(i2);
                sb.append("'");
            }
            if (i3 > 0) {
                sb.append(i3);
                sb.append("\"");
            }
            this.videoTimeText = sb.toString();
        }
    }

    /**
     * Always writes a counter starting at 1, e.g. 1/8 for 8; it does not change visibility.
     */
    public void setNumber(int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNumber.(I)V", this, new Integer(i));
            return;
        }
        this.numberText.setText("1/" + i);
    }

    /**
     * Returns the live list set by setContent, or null before it.
     */
    public List<String> getPictureUrls() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getPictureUrls.()Ljava/util/List;", this);
        }
        return this.pictureUrls;
    }

    /**
     * Replaces the counter view and sets displayMode; the icon views used by the branch taken must
     * already be set through their setters, and preferredPro must be set first, since it decides
     * the branch.
     */
    public void setNumberView(TextView textView, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setNumberView.(Landroid/widget/TextView;I)V", this, textView, new Integer(i));
            return;
        }
        this.numberText = textView;
        this.displayMode = i;
        // With preferredPro, all three icons get fixed images and the counter gets the white style
        // regardless of mode.
        if (this.preferredPro) {
            this.videoModeView.setImageResource(2131233841);
            this.vrModeView.setImageResource(2131233845);
            this.pictureModeView.setImageResource(2131233834);
            textView.setTextAppearance(this.context, R.style.txt_white_10);
            return;
        }
        // Mode 3 styles all three icons, mode 2 skips the VR icon, mode 1 skips the video icon,
        // and any other mode touches only the picture icon.
        if (i == 3) {
            this.videoModeView.setImageResource(2131233841);
            this.vrModeView.setImageResource(2131233844);
            this.pictureModeView.setImageResource(2131233833);
            textView.setTextAppearance(this.context, R.style.txt_dark_grey_9_10);
        } else if (i == 2) {
            this.videoModeView.setImageResource(2131233841);
            this.pictureModeView.setImageResource(2131233833);
            textView.setTextAppearance(this.context, R.style.txt_dark_grey_9_10);
        } else if (i == 1) {
            this.vrModeView.setImageResource(2131233845);
            this.pictureModeView.setImageResource(2131233833);
            textView.setTextAppearance(this.context, R.style.txt_dark_grey_9_10);
        } else {
            this.pictureModeView.setImageResource(2131233834);
            textView.setTextAppearance(this.context, R.style.txt_white_10);
        }
    }

    /**
     * A null view is stored without a listener; otherwise a click either plays the video or pages
     * to it.
     */
    public void setVideoModeView(ImageView imageView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVideoModeView.(Landroid/widget/ImageView;)V", this, imageView);
            return;
        }
        this.videoModeView = imageView;
        if (this.videoModeView != null) {
            this.videoModeView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3771948311067263137L;

                @Override
                public void onClick(View view) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (NewDomesticPhotoGallery.preferredProOf(NewDomesticPhotoGallery.this)) {
                        // Under preferredPro the proxied video URL, or the empty string when it is
                        // empty, is handed to JZVideoPlayerStandard.a with the context.
                        String proxyUrl = SyveRoApplication.getProxy(NewDomesticPhotoGallery.this.context).a(NewDomesticPhotoGallery.videoUrlOf(NewDomesticPhotoGallery.this));
                        JZVideoPlayerStandard.a(NewDomesticPhotoGallery.this.context, JZVideoPlayerStandard.class, StringHelper.isNotEmpty((CharSequence) proxyUrl) ? proxyUrl : "", "");
                    } else {
                        // Otherwise the pager jumps without animation to page 0, where getItemType
                        // places the video.
                        NewDomesticPhotoGallery.viewPagerOf(NewDomesticPhotoGallery.this).setCurrentItem(0);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * A null view is stored without a listener, as in setVideoModeView.
     */
    public void setVRModeView(ImageView imageView) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setVRModeView.(Landroid/widget/ImageView;)V", this, imageView);
            return;
        }
        this.vrModeView = imageView;
        if (this.vrModeView != null) {
            this.vrModeView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2176463704295582343L;

                @Override
                public void onClick(View view) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (NewDomesticPhotoGallery.preferredProOf(NewDomesticPhotoGallery.this)) {
                        // Under preferredPro a click records the VR click and opens the VR URL the
                        // same way the VR page's own click does.
                        UnitDetailTracker.trackVrClick((BaseActivity) NewDomesticPhotoGallery.this.context, NewDomesticPhotoGallery.unitIdOf(NewDomesticPhotoGallery.this));
                        UrlRouter.with(NewDomesticPhotoGallery.this.context).setType(2).setTitle(NewDomesticPhotoGallery.unitTitleOf(NewDomesticPhotoGallery.this)).open(NewDomesticPhotoGallery.vrUrlOf(NewDomesticPhotoGallery.this));
                    } else if (NewDomesticPhotoGallery.displayModeOf(NewDomesticPhotoGallery.this) == 3) {
                        // In mode 3 the VR page follows the video page, so it is page 1; in other
                        // modes it is taken to be page 0.
                        NewDomesticPhotoGallery.viewPagerOf(NewDomesticPhotoGallery.this).setCurrentItem(1);
                    } else {
                        NewDomesticPhotoGallery.viewPagerOf(NewDomesticPhotoGallery.this).setCurrentItem(0);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * The ViewGroup is dereferenced to attach the listener, so it must be non-null; the ImageView
     * is only stored for later restyling.
     */
    public void setPictureView(ImageView imageView, ViewGroup viewGroup) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPictureView.(Landroid/widget/ImageView;Landroid/view/ViewGroup;)V", this, imageView, viewGroup);
            return;
        }
        this.pictureModeView = imageView;
        this.pictureContainer = viewGroup;
        this.pictureContainer.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6142861794113934529L;

            @Override
            public void onClick(View view) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (NewDomesticPhotoGallery.preferredProOf(NewDomesticPhotoGallery.this)) {
                    if (NewDomesticPhotoGallery.callBackOf(NewDomesticPhotoGallery.this) != null) {
                        // Under preferredPro the click is handed to the callback, if one is set,
                        // instead of paging.
                        NewDomesticPhotoGallery.callBackOf(NewDomesticPhotoGallery.this).onPictureClick();
                    }
                } else if (NewDomesticPhotoGallery.displayModeOf(NewDomesticPhotoGallery.this) == 3) {
                    // In mode 3 the first photo follows the video and VR pages, so it is page 2;
                    // otherwise page 1, after one leading page.
                    NewDomesticPhotoGallery.viewPagerOf(NewDomesticPhotoGallery.this).setCurrentItem(2);
                } else {
                    NewDomesticPhotoGallery.viewPagerOf(NewDomesticPhotoGallery.this).setCurrentItem(1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Used as the title when the VR URL is opened.
     */
    public void setUnitTitle(String str) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitTitle.(Ljava/lang/String;)V", this, str);
            return;
        }
        this.unitTitle = str;
    }

    /**
     * Set this before setNumberView(TextView, int), which branches on it immediately, and before
     * the video page is built, since the autoplay tracking reads it.
     */
    public void setPreferredPro(boolean z) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPreferredPro.(Z)V", this, new Boolean(z));
            return;
        }
        this.preferredPro = z;
    }

    @Override
    public void onDetachedFromWindow() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDetachedFromWindow.()V", this);
            return;
        }
        // After detaching, the static JZVideoPlayer.e flag is reset, the player cache emptied, so
        // setVideoPause and setVideoResume become no-ops, and the listener cleared.
        super.onDetachedFromWindow();
        JZVideoPlayer.e = false;
        if (this.videoViews != null) {
            this.videoViews.clear();
        }
        this.playerListener = null;
    }

    /**
     * Raw page index, including any leading video and VR pages.
     */
    public int getCurrentPosition() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCurrentPosition.()I", this)).intValue();
        }
        return this.viewPager.getCurrentItem();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * This and the next method call RelativeLayout's own implementation directly, with no
     * $flashChange check.
     */
    public void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean super$onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Host callbacks: onPageChanged after each page selection, onPhotoTap for photo and view taps
     * with the photo index, onPictureClick from the picture container under preferredPro, and
     * onMatrixChanged when a PhotoView's matrix changes.
     */
    public interface GalleryCallBack {
        void onPageChanged();

        void onPhotoTap(View view, int i);

        void onPictureClick();

        void onMatrixChanged();
    }
}
