/*
 * A RelativeLayout that wraps an inner photo pager and keeps a page-number label and three
 * external mode icons (video, VR, picture) in step with the page the user is on. The constructors
 * inflate the layout and register a page-change listener. After that, host code attaches the label
 * with a display mode, attaches the icons and loads the picture list. On each page selection the
 * listener reads displayMode and contentList to choose icon images, label style and text, and then
 * notifies the callback. Icon clicks only act when preferredPro is set: video opens a fullscreen
 * player, VR opens its URL, and picture notifies the callback.
 */
package com.syvero.hotel.business.neworder.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.adapter.YPhotoGallery;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.jzvd.JZVideoPlayer;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.common.widget.GalleryPoint;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils2;
import unnamed.StringUtil;
import unnamed.UnitDetailTracker;
import com.syvero.project.router.UrlRouter;

/**
 * Every method, including the anonymous listeners, starts by checking the static $flashChange
 * hook. When the hook is set, the method forwards the call with its signature string and skips its
 * own body.
 */
public class HouseDetailDialogDomesticPhotoGallery extends RelativeLayout {
    /**
     * Static, so one non-null value redirects the calls of every instance at once.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * onGalleryPageChanged fires after each page selection, once the label and icons are updated.
     * onPictureClicked fires only from a click on the picture container while preferredPro is
     * true.
     */
    public interface PhotoGalleryCallback {
        void onGalleryPageChanged();

        void onPictureClicked();
    }

    public static final long serialVersionUID = 3798348883514004540L;
    /**
     * Hidden in initView and never shown again by this class, but its count is still set in
     * setContent and its position is moved on every page selection.
     */
    public GalleryPoint pointIndicator;
    /**
     * Starts as the label inflated from the layout. setNumberView can swap in an external
     * TextView, and all later text and style updates go to that one instead.
     */
    private TextView numberView;
    private RelativeLayout rootView;
    private LayoutInflater inflater;
    private YPhotoGallery photoGallery;
    private boolean enableGallery = true;
    /**
     * Whole seconds; setUnitVideoTimeSpan turns it into videoTimeText.
     */
    private int unitVideoTimeSpan;
    private String unitVideoUrl;
    private String unitVRUrl;
    private String unitTitle;
    private String videoTimeText;
    /**
     * onPageSelected checks key 0 for a video player to pause. The whole cache is emptied when the
     * view is detached.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Chooses how onPageSelected maps pager positions to labels: 4 is a plain wrapping counter, 3
     * puts video and VR slots before the pictures, 2 puts a video slot first, and any other value
     * puts one leading slot first.
     */
    private int displayMode;
    /**
     * Zero, the default unless the two-argument setContent sets it, makes setContent pin the label
     * to the bottom centre.
     */
    private int layoutMode;
    /**
     * The same list object is handed to the inner gallery, so both read the same entries.
     */
    private ArrayList<String> contentList;
    private ImageView videoModeView;
    private ImageView pictureView;
    private ImageView vrModeView;
    private ViewGroup pictureContainer;
    private HouseDetailDialogDomesticPhotoGallery.PhotoGalleryCallback callBack;
    private long unitId;
    /**
     * Gates all three icon click actions, and makes setNumberView apply its own fixed icon set
     * whatever the display mode.
     */
    private boolean preferredPro = false;
    private ViewGroup viewGroup;
    public Context context;
    /**
     * Added to the inner ViewPager in initView; only onPageSelected does any work when no hook is
     * set.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (null != $flashChange) {
                $flashChange._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(arg0), new Float(arg1), new Integer(arg2));
                return;
            }
        }
        @Override
        public void onPageSelected(int position) {
            if (null != $flashChange) {
                $flashChange._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
                return;
            }
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // Replaces a null list with an empty one, so the size reads below give 0 when a page
            // is selected before setContent.
            if (null == contentList) {
                contentList = new ArrayList<>();
            }
            int i = position;

            // The indicator gets the raw pager position, without the slot offsets applied to the
            // label below.
            pointIndicator.setPoint(i);
            // Position modulo size, plus one. With 5 pictures, position 7 gives 7 % 5 = 2 and
            // shows "3/5". An empty list skips the modulo and shows "1/0".
            if (displayMode == 4) {
                int Number = 0;
                if (contentList.size() > 0) {
                    Number = i % contentList.size();
                }

                numberView.setText(((Number + 1) + "/" + contentList.size()));
            } else if (displayMode == 2) {
                View currentView = viewCache.get(0);
                if (position == 0) {
                    videoModeView.setImageResource(2131233801);
                    pictureView.setImageResource(2131233793);
                    numberView.setTextAppearance(context, R.style.txt_dark_grey_9_10);
                    numberView.setText(String.valueOf(contentList.size()));
                } else {
                    videoModeView.setImageResource(2131233798);
                    pictureView.setImageResource(2131233794);
                    numberView.setTextAppearance(context, R.style.txt_white_10);
                    numberView.setText((position) + "/" + contentList.size());
                    // Leaving the video page pauses the player cached under key 0 when
                    // getCurrentState returns 1003.
                    if (currentView instanceof JZVideoPlayerStandard) {
                        JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard)currentView;
                        if (videoPlayer.getCurrentState() == 1003) {
                            videoPlayer.pauseVideo();
                        }
                    }
                }
            } else if (displayMode == 3) {
                View currentView = viewCache.get(0);
                if (position == 0) {
                    videoModeView.setImageResource(2131233801);
                    vrModeView.setImageResource(2131233804);
                    pictureView.setImageResource(2131233793);
                    numberView.setTextAppearance(context, R.style.txt_dark_grey_9_10);
                    numberView.setText(String.valueOf(contentList.size()));
                } else if (position == 1) {
                    videoModeView.setImageResource(2131233798);
                    vrModeView.setImageResource(2131233805);
                    pictureView.setImageResource(2131233793);
                    numberView.setTextAppearance(context, R.style.txt_dark_grey_9_10);
                    numberView.setText(String.valueOf(contentList.size()));
                    // Moving from the video slot to the VR slot pauses the cached player under the
                    // same state check as mode 2.
                    if (currentView instanceof JZVideoPlayerStandard) {
                        JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard)currentView;
                        if (videoPlayer.getCurrentState() == 1003) {
                            videoPlayer.pauseVideo();
                        }
                    }
                } else {
                    videoModeView.setImageResource(2131233798);
                    vrModeView.setImageResource(2131233804);
                    pictureView.setImageResource(2131233794);
                    numberView.setTextAppearance(context, R.style.txt_white_10);
                    numberView.setText((position - 1) + "/" + contentList.size());
                }
            } else {
                if (position == 0) {
                    videoModeView.setImageResource(2131233798);
                    vrModeView.setImageResource(2131233805);
                    pictureView.setImageResource(2131233793);
                    numberView.setTextAppearance(context, R.style.txt_dark_grey_9_10);
                    numberView.setText(String.valueOf(contentList.size()));
                } else {
                    videoModeView.setImageResource(2131233798);
                    vrModeView.setImageResource(2131233804);
                    pictureView.setImageResource(2131233794);
                    numberView.setTextAppearance(context, R.style.txt_white_10);
                    numberView.setText(position + "/" + contentList.size());
                }
            }

            // Fired only after the label and icons are updated, so the callback sees the new
            // state.
            if (callBack != null) {
                callBack.onGalleryPageChanged();
            }
            // Closes the instrumentation bracket opened at the top of this method; the early hook
            // return skips both ends.
            NBSActionInstrumentation.onPageSelectedExit();
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {
            if (null != $flashChange) {
                $flashChange._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(arg0));
                return;
            }
        }
    };
    public JZVideoPlayerStandard.BottomViewVisibleChangeListener bottomViewListener;

    public ViewGroup getViewGroup() {
        if (null != $flashChange) {
            return (ViewGroup)$flashChange._access$dispatch("getViewGroup.()Landroid/view/ViewGroup;", this);
        } else {
            return viewGroup;
        }
    }


    public void setBottomViewVisibleChangeListener(JZVideoPlayerStandard.BottomViewVisibleChangeListener listener) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setBottomViewVisibleChangeListener.(Lcom/syvero/hotel/common/jzvd/JZVideoPlayerStandard$a;)V", this, listener);
        } else {
            this.bottomViewListener = listener;
        }
    }

    /**
     * Reads the first PhotoGallery styleable attribute, default true, before initView runs.
     */
    public HouseDetailDialogDomesticPhotoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhotoGallery);
        this.enableGallery = a.getBoolean(0, true);
        // The TypedArray must be recycled once read; the value is already copied into the field.
        a.recycle();
        initView();
    }

    /**
     * When built from code no attributes are read, so enableGallery keeps its field default of
     * true.
     */
    public HouseDetailDialogDomesticPhotoGallery(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public void initView() {

        if (null != $flashChange) {
            $flashChange._access$dispatch("a.()V", this);
        } else {
            inflater = LayoutInflater.from(context);
            // Inflating with attachToRoot true returns the parent passed in, so rootView is this
            // view, and the cast holds because this class is a RelativeLayout.
            this.rootView = (RelativeLayout)inflater.inflate(2131493829, this, true);
            pointIndicator = (GalleryPoint)this.rootView.findViewById(R.id.gallery_point);
            numberView = (TextView)this.rootView.findViewById(R.id.number_view);
            photoGallery = (YPhotoGallery)rootView.findViewById(R.id.gallery_content);
            // Registered once here, so every page change, user or programmatic, runs the label
            // update.
            photoGallery.viewPager.addOnPageChangeListener(pageChangeListener);
            // Both start hidden. setContent later shows the number label only.
            pointIndicator.setVisibility(View.GONE);
            numberView.setVisibility(View.GONE);
        }
    }

    public void setUnitId(long unitId) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("setUnitId.(J)V", this, new Long(unitId));
        } else {
            this.unitId = unitId;
        }

    }

    /**
     * Hands the list to the inner gallery, sizes the indicator and resets the label to "1/n",
     * where n is the list size, before making it visible. The list must be an ArrayList because of
     * the cast.
     */
    public void setContent(List<String> picList) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("setContent.(Ljava/util/List;)V", this, picList);
        } else {
            contentList = (ArrayList)picList;
            photoGallery.setContent(contentList);
            pointIndicator.setPointCount(contentList.size());
            numberView.setText("1/" + contentList.size());
            numberView.setVisibility(View.VISIBLE);
            // A 9dp bottom margin is converted to pixels for the current density, and the rules
            // centre the label horizontally at the parent's bottom.
            if (layoutMode == 0) {
                RelativeLayout.LayoutParams vparam = (RelativeLayout.LayoutParams)numberView.getLayoutParams();
                vparam.bottomMargin = DensityUtils2.dip2px(context, 9.0F);
                vparam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                vparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                numberView.setLayoutParams(vparam);
            }
        }
    }

    /**
     * layoutMode must be stored before the delegate call, because setContent reads it to decide on
     * the bottom placement.
     */
    public void setContent(List<String> picList, int layoutMode) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("setContent.(Ljava/util/List;I)V", this, picList, new Integer(layoutMode));
        } else {
            this.layoutMode = layoutMode;
            setContent(picList);
        }
    }

    public void setCallBack(HouseDetailDialogDomesticPhotoGallery.PhotoGalleryCallback callBack) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("setCallBack.(Lcom/syvero/hotel/business/neworder/view/HouseDetailDialogDomesticPhotoGallery$a;)V", this, callBack);
        } else {
            this.callBack = callBack;
        }
    }

    public void setUnitVRUrl(String unitVRUrl) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("setUnitVRUrl.(Ljava/lang/String;)V", this, unitVRUrl);
        } else {
            this.unitVRUrl = unitVRUrl;
        }

    }

    public void setUnitVideoUrl(String unitVideoUrl) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("setUnitVideoUrl.(Ljava/lang/String;)V", this, unitVideoUrl);
        } else {
            this.unitVideoUrl = unitVideoUrl;
        }

    }

    public void setUnitVideoTimeSpan(int unitVideoTimeSpan) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("setUnitVideoTimeSpan.(I)V", this, new Integer(unitVideoTimeSpan));
        } else {
            // Minutes get an apostrophe and seconds a double quote, and zero parts are left out:
            // 125 gives "2'5\"", 120 gives "2'", 45 gives "45\"". A value of zero or less leaves
            // the previous videoTimeText unchanged.
            this.unitVideoTimeSpan = unitVideoTimeSpan;
            if (this.unitVideoTimeSpan > 0) {
                int min = this.unitVideoTimeSpan / 60;
                int sec = this.unitVideoTimeSpan % 60;
                StringBuilder builder = new StringBuilder();
                if (min > 0) {
                    builder.append(min);
                    builder.append('\'');
                }
                if (sec > 0) {
                    builder.append(sec);
                    builder.append('"');
                }
                videoTimeText = builder.toString();
            }
        }
    }

    public void setNumber(int number) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("setNumber.(I)V", this, new Integer(number));
        } else {
            // Rewrites only the label text; contentList, the indicator and the display mode stay
            // as they were.
            numberView.setText("1/" + number);
        }
    }

    /**
     * Stores the label and mode, then sets the icons and style for the first page. The icon
     * setters must run first, because this dereferences whichever icons the chosen branch uses.
     * Mode 1 touches only the VR and picture icons, and mode 2 only video and picture.
     */
    public void setNumberView(TextView numberView, int displayMode) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setNumberView.(Landroid/widget/TextView;I)V", this, numberView, new Integer(displayMode));
        } else {
            this.numberView = numberView;
            this.displayMode = displayMode;
            // preferredPro is checked first and overrides every display mode.
            if (preferredPro) {
                videoModeView.setImageResource(2131233801);
                vrModeView.setImageResource(2131233805);
                pictureView.setImageResource(2131233794);
                this.numberView.setTextAppearance(context, R.style.txt_white_10);
            } else if (displayMode == 3) {
                videoModeView.setImageResource(2131233801);
                vrModeView.setImageResource(2131233804);
                pictureView.setImageResource(2131233793);
                this.numberView.setTextAppearance(context, R.style.txt_dark_grey_9_10);
            } else if (displayMode == 2) {
                videoModeView.setImageResource(2131233801);
                pictureView.setImageResource(2131233793);
                this.numberView.setTextAppearance(context, R.style.txt_dark_grey_9_10);
            } else if (displayMode == 1) {
                vrModeView.setImageResource(2131233805);
                pictureView.setImageResource(2131233793);
                this.numberView.setTextAppearance(context, R.style.txt_dark_grey_9_10);
            } else {
                pictureView.setImageResource(2131233794);
                this.numberView.setTextAppearance(context, R.style.txt_white_10);
            }
        }
    }

    public void setVideoModeView(ImageView videoModeView) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setVideoModeView.(Landroid/widget/ImageView;)V", this, videoModeView);
        } else {
            this.videoModeView = videoModeView;
            // A null icon is stored but gets no listener, so its mode is display-only.
            if (this.videoModeView != null) {
                this.videoModeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != $flashChange) {
                            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // Acts only when preferredPro is true. The video URL is passed through the
                        // application's proxy, and an empty result starts the fullscreen player
                        // with an empty URL.
                        if (preferredPro) {
                            String videoUrl = SyveRoApplication.getProxy(context).getProxyUrl(unitVideoUrl);
                            JZVideoPlayerStandard.startFullscreen(context, JZVideoPlayerStandard.class, StringUtil.isNotEmpty((CharSequence)videoUrl) ? videoUrl : "", "");
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    public void setVRModeView(ImageView vrModeView) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setVRModeView.(Landroid/widget/ImageView;)V", this, vrModeView);
        } else {
            this.vrModeView = vrModeView;
            if (this.vrModeView != null) {
                this.vrModeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != $flashChange) {
                            $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // Acts only when preferredPro is true. It records the click for unitId,
                        // which requires context to be a BaseActivity for the cast, then opens
                        // unitVRUrl through the router with type 2 and unitTitle as the title.
                        if (preferredPro) {
                            UnitDetailTracker.trackVrClick((BaseActivity)context, unitId);
                            UrlRouter.with(context).setType(2).setTitle(unitTitle).open(unitVRUrl);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    public void setPictureView(ImageView pictureView, ViewGroup pictureContainer) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setPictureView.(Landroid/widget/ImageView;Landroid/view/ViewGroup;)V", this, pictureView, pictureContainer);
        } else {
            this.pictureView = pictureView;
            this.pictureContainer = pictureContainer;
            // The listener goes on the container rather than the icon, so a tap anywhere in the
            // container counts. pictureContainer must not be null.
            this.pictureContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != $flashChange) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (preferredPro) {
                        if (callBack != null) {
                            callBack.onPictureClicked();
                        }
                    }

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    public void setUnitTitle(String unitTitle) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setUnitTitle.(Ljava/lang/String;)V", this, unitTitle);
        } else {
            this.unitTitle = unitTitle;
        }
    }

    public void setPreferredPro(boolean preferredPro) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setPreferredPro.(Z)V", this, new Boolean(preferredPro));
        } else {
            this.preferredPro = preferredPro;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onDetachedFromWindow.()V", this);
        } else {
            super.onDetachedFromWindow();
            // Clears the static playerAttached flag shared with JZVideoPlayer and drops the cached
            // page views when this gallery leaves the window.
            JZVideoPlayer.playerAttached = false;
            if (viewCache != null) {
                viewCache.clear();
            }
        }
    }

    /**
     * Calls RelativeLayout's onDetachedFromWindow directly and skips the override above, so the
     * player flag and cache stay untouched.
     */
    public void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


}
