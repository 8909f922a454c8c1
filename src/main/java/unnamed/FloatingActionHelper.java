/*
 * Builds a detail page's view tree in code: a FrameLayout whose children, drawn in order, are a
 * scroll view holding header, optional extra layouts and content, then a full-screen map
 * container, then the bottom bar frame, then the action bar on top. Layout ids and sizes come from
 * the chained setters; build checks the two required layouts, and createView must run before any
 * switch or tag method because those use the views it creates. The mode field is shared state: the
 * gesture and map tap change it, refreshActionBar reads it, and notifyMode reports every change.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvero.hotel.R;
import com.syvero.hotel.common.view.ObservableScrollView;

/**
 * Builds a house detail page from its layouts: a scrolling body (header picture, its tags and
 * addition, the content, the bottom part), an action bar over it whose background fades in as the
 * body scrolls, a bottom bar, a float tag over the gallery and a map container. The header can be
 * opened up to a full-screen gallery and the map to full screen; each switch tells the
 * {@link FabStateListener} the action bar mode (0 original, 1 gallery, 2 map).
 * Set it up with the builder-style methods, then {@link #build()} and {@link #createView(Activity)}.
 */
public class FloatingActionHelper {

    /**
     * Values of the mode field and of switchActionBar's argument; any mode other than original
     * makes the action bar background clear and turns off the pull gesture.
     */
    public static final int MODE_ORIGINAL = 0;
    public static final int MODE_GALLERY = 1;
    public static final int MODE_MAP = 2;
    /**
     * Used for both the header height animation and the map's move and scale animation.
     */
    private static final long ANIMATION_MS = 300;

    /** Told which action bar the page should show after a switch. */
    public interface FabStateListener {
        void switchActionBar(int mode);
    }

    /**
     * Not measured here, so they must be set before use: screen and status bar heights size the
     * open gallery and the pull threshold, and the width sets the map's horizontal pivot.
     */
    private int screenHeight;
    private int screenWidth;
    private int statusBarHeight;
    /**
     * Layout resource ids where 0 means unset; every one except the header and content layouts is
     * then skipped.
     */
    private int actionBarLayout;
    private int additionLayout;
    private int headerLayout;
    private int headerAdditionLayout;
    private int picTagLayout;
    private int contentLayout;
    private int titleContainerId;
    private int titleTopOffset;
    private int mapViewportLayoutId;
    private int bottomLayout;
    private int bottomBarLayout;
    private int floatTagLayout;
    private boolean fadingEnabled;
    private int contentBackgroundColor;
    private int galleryBackgroundColor;
    private MapAnimatorListener mapAnimatorListener;
    private FabStateListener fabStateListener;

    private Activity activity;
    private ObservableScrollView scrollView;
    private LinearLayout scrollContent;
    private FrameLayout headerContainer;
    private View contentView;
    private View actionBarView;
    private View picTagView;
    private View floatTagView;
    private FrameLayout bottomBarFrame;
    private FrameLayout mapContainer;
    /**
     * headerHeight and bottomBarVisibility are saved when the gallery opens and restored when it
     * closes; lastScrollY is saved when the gallery or the map opens.
     */
    private int headerHeight;
    private int bottomBarHeight;
    private int lastScrollY;
    /**
     * Starts at 0, the value of View.VISIBLE.
     */
    private int bottomBarVisibility;
    private int mode = MODE_ORIGINAL;

    public FloatingActionHelper screenHeight(int value) { screenHeight = value; return this; }

    public FloatingActionHelper screenWidth(int value) { screenWidth = value; return this; }

    public FloatingActionHelper statusBarHeight(int value) { statusBarHeight = value; return this; }

    public FloatingActionHelper actionBarLayout(int layout) { actionBarLayout = layout; return this; }

    public FloatingActionHelper additionLayout(int layout) { additionLayout = layout; return this; }

    public FloatingActionHelper headerLayout(int layout) { headerLayout = layout; return this; }

    public FloatingActionHelper headerAdditionLayout(int layout) { headerAdditionLayout = layout; return this; }

    public FloatingActionHelper picTagLayout(int layout) { picTagLayout = layout; return this; }

    public FloatingActionHelper contentLayout(int layout) { contentLayout = layout; return this; }

    /** The view in the content whose top ends the action bar's fading (less the offset). */
    public FloatingActionHelper titleContainerId(int id) { titleContainerId = id; return this; }

    /**
     * Subtracted from the fade's end, so a larger offset makes the action bar opaque after less
     * scrolling.
     */
    public FloatingActionHelper titleTopOffset(int offset) { titleTopOffset = offset; return this; }

    /** The view in the content where the small map sits; the full-screen map opens from it. */
    public FloatingActionHelper mapViewportLayoutId(int id) { mapViewportLayoutId = id; return this; }

    public FloatingActionHelper bottomLayout(int layout) { bottomLayout = layout; return this; }

    public FloatingActionHelper bottomBarLayout(int layout) { bottomBarLayout = layout; return this; }

    public FloatingActionHelper floatTagLayout(int layout) { floatTagLayout = layout; return this; }

    public FloatingActionHelper fadingEnabled(boolean enabled) { fadingEnabled = enabled; return this; }

    public FloatingActionHelper contentBackgroundColor(int color) { contentBackgroundColor = color; return this; }

    public FloatingActionHelper galleryBackgroundColor(int color) { galleryBackgroundColor = color; return this; }

    public FloatingActionHelper mapAnimatorListener(MapAnimatorListener listener) { mapAnimatorListener = listener; return this; }

    /**
     * createView inflates the header and content layouts without checking for 0, so only those two
     * are required; the same instance is returned.
     */
    public FloatingActionHelper build() {
        if (headerLayout == 0 || contentLayout == 0) {
            throw new IllegalStateException("header and content layouts are required");
        }
        return this;
    }

    public void setFabStateListener(FabStateListener listener) {
        fabStateListener = listener;
    }

    /** The page's root view; the caller sets it as the content view. */
    public View createView(Activity activity) {
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout root = new FrameLayout(activity);

        scrollView = new ObservableScrollView(activity);
        scrollView.setId(R.id.fab__scroll_view);
        scrollContent = new LinearLayout(activity);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(activity);
        // The picture is added first, so the picture tag and float tag added after it are drawn
        // above it.
        headerContainer.addView(inflater.inflate(headerLayout, headerContainer, false));
        if (picTagLayout != 0) {
            picTagView = inflater.inflate(picTagLayout, headerContainer, false);
            headerContainer.addView(picTagView);
        }
        if (floatTagLayout != 0) {
            floatTagView = inflater.inflate(floatTagLayout, headerContainer, false);
            floatTagView.setVisibility(View.GONE);
            // Pinned to the header's bottom-start corner and hidden until showFloatTag.
            headerContainer.addView(floatTagView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }
        // Scroll body order: header, header addition, content, addition, bottom layout.
        scrollContent.addView(headerContainer);
        addLayout(inflater, headerAdditionLayout);
        contentView = inflater.inflate(contentLayout, scrollContent, false);
        // The content keeps its own background while switchGallery swaps the scroll content's
        // background behind it.
        contentView.setBackgroundColor(contentBackgroundColor);
        scrollContent.addView(contentView);
        addLayout(inflater, additionLayout);
        addLayout(inflater, bottomLayout);
        scrollView.addView(scrollContent);
        root.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mapContainer = new FrameLayout(activity);
        mapContainer.setId(R.id.fab__map_container);
        // INVISIBLE rather than GONE keeps the container laid out with a real height, which
        // switchMap needs to compute its starting scale; at height 0 it skips the scaling.
        mapContainer.setVisibility(View.INVISIBLE);
        root.addView(mapContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        bottomBarFrame = new FrameLayout(activity);
        bottomBarFrame.setId(R.id.fab__bottom_bar);
        if (bottomBarLayout != 0) {
            bottomBarFrame.addView(inflater.inflate(bottomBarLayout, bottomBarFrame, false));
        }
        root.addView(bottomBarFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        if (actionBarLayout != 0) {
            actionBarView = inflater.inflate(actionBarLayout, root, false);
            root.addView(actionBarView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        // Every scroll of the body recomputes the action bar's alpha.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new android.view.ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                refreshActionBar();
            }
        });
        // Pulling the body down at its top opens the gallery; a tap on the small map opens the map.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // -1 means no pull is being tracked.
            private float downY = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mode != MODE_ORIGINAL) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Opens the gallery only with the body at its top and the finger moved
                        // down more than a sixth of the screen height since the press: with
                        // screenHeight 1920 that is over 320 px. Resetting downY opens it once per
                        // pull, and returning true consumes this move.
                        if (downY >= 0 && scrollView.getScrollY() == 0 && event.getRawY() - downY > screenHeight / 6f) {
                            downY = -1;
                            switchGallery(true, true);
                            return true;
                        }
                        break;
                    // Up, cancel and any other action end the pull.
                    default:
                        downY = -1;
                        break;
                }
                // Returning false leaves normal scrolling to the scroll view.
                return false;
            }
        });
        View viewport = mapViewportLayoutId != 0 ? contentView.findViewById(mapViewportLayoutId) : null;
        if (viewport != null) {
            viewport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMap(true);
                }
            });
        }
        // Runs before layout, when all heights are 0, so with fading on and a non-negative offset
        // the end is at most 0 and the bar starts opaque until the first scroll.
        refreshActionBar();
        return root;
    }

    private void addLayout(LayoutInflater inflater, int layout) {
        if (layout != 0) {
            scrollContent.addView(inflater.inflate(layout, scrollContent, false));
        }
    }

    /**
     * Sets the action bar's background alpha: clear over an opened gallery or map; with fading on,
     * rising with the scroll until the title container reaches the action bar, otherwise opaque.
     */
    public void refreshActionBar() {
        if (actionBarView == null || actionBarView.getBackground() == null) {
            return;
        }
        int alpha = 255;
        if (mode != MODE_ORIGINAL) {
            alpha = 0;
        } else if (fadingEnabled) {
            View title = titleContainerId != 0 ? contentView.findViewById(titleContainerId) : null;
            // Scroll distance over which the bar fades in. Example: header 600, title top 200,
            // offset 50, bar 150 gives end 600; scrolling 300 gives alpha 300*255/600 = 127, and
            // 600 or more gives 255.
            int end = (title != null ? headerContainer.getHeight() + title.getTop() : headerContainer.getHeight())
                    - titleTopOffset - actionBarView.getHeight();
            alpha = end <= 0 ? 255 : Math.min(255, Math.max(0, scrollView.getScrollY() * 255 / end));
        }
        // mutate keeps the alpha change from reaching other views that share this drawable's
        // state.
        Drawable background = actionBarView.getBackground().mutate();
        background.setAlpha(alpha);
    }

    /** Opens the header picture to a full-screen gallery, or brings it back to its height. */
    public void switchGallery(final boolean expand, boolean animate) {
        // Returns when already in the requested state; closing while the map is open returns here
        // as well, since the mode is then not gallery.
        if (expand == (mode == MODE_GALLERY) || headerContainer == null) {
            return;
        }
        if (expand) {
            headerHeight = headerContainer.getHeight();
            // Saved before scrolling to the top so that closing can bring the body back to where
            // it was.
            lastScrollY = scrollView.getScrollY();
            bottomBarVisibility = bottomBarFrame.getVisibility();
            scrollView.scrollTo(0, 0);
        }
        int from = headerContainer.getHeight();
        // Example: screenHeight 1920 and status bar 60 open the header to 1860.
        int to = expand ? screenHeight - statusBarHeight : headerHeight;
        // Set before notifyMode so refreshActionBar sees the new mode and clears the bar.
        mode = expand ? MODE_GALLERY : MODE_ORIGINAL;
        scrollContent.setBackgroundColor(expand ? galleryBackgroundColor : contentBackgroundColor);
        contentView.setVisibility(expand ? View.INVISIBLE : View.VISIBLE);
        if (picTagView != null) {
            picTagView.setVisibility(expand ? View.GONE : View.VISIBLE);
        }
        // Closing restores the saved visibility, so a bar that was hidden stays hidden.
        bottomBarFrame.setVisibility(expand ? View.GONE : bottomBarVisibility);
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(ANIMATION_MS);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    setHeaderHeight((Integer) a.getAnimatedValue());
                }
            });
            animator.start();
        } else {
            setHeaderHeight(to);
        }
        if (!expand) {
            // Restored at once, while the header may still be animating back to its height.
            scrollView.scrollTo(0, lastScrollY);
        }
        notifyMode();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    /**
     * Opens the map container to full screen from the small map's place, or shrinks it back there,
     * telling the {@link MapAnimatorListener} at the start and the end.
     */
    public void switchMap(final boolean expand) {
        if (expand == (mode == MODE_MAP) || mapContainer == null) {
            return;
        }
        if (expand) {
            lastScrollY = scrollView.getScrollY();
        }
        // Looked up in the whole scroll view here, in the content view in createView.
        View viewport = mapViewportLayoutId != 0 ? scrollView.findViewById(mapViewportLayoutId) : null;
        float viewportY = 0;
        float viewportScale = 1f;
        // Scale and shift that place the full-screen container over the small map. Example:
        // container 1920 high, viewport 400 high at window y 1000 give scale 400/1920 ≈ 0.21 and y
        // 1000 + 200 - 960 = 240.
        if (viewport != null && mapContainer.getHeight() > 0) {
            int[] location = new int[2];
            viewport.getLocationInWindow(location);
            viewportScale = (float) viewport.getHeight() / mapContainer.getHeight();
            viewportY = location[1] + viewport.getHeight() / 2f - mapContainer.getHeight() / 2f;
        }
        // Mode changes before the listener's start call and the animation, so both see the new
        // state.
        mode = expand ? MODE_MAP : MODE_ORIGINAL;
        if (mapAnimatorListener != null) {
            mapAnimatorListener.onMapAnimatorStart(expand);
        }
        mapContainer.setVisibility(View.VISIBLE);
        // Pivot at the centre; only Y is scaled, so the width stays full.
        mapContainer.setPivotX(screenWidth / 2f);
        mapContainer.setPivotY(mapContainer.getHeight() / 2f);
        float fromY = expand ? viewportY : 0;
        float toY = expand ? 0 : viewportY;
        float fromScale = expand ? viewportScale : 1f;
        float toScale = expand ? 1f : viewportScale;
        // Start values are set explicitly so each run begins from the computed place, not from
        // where a previous run stopped.
        mapContainer.setTranslationY(fromY);
        mapContainer.setScaleY(fromScale);
        mapContainer.animate().translationY(toY).scaleY(toScale).setDuration(ANIMATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After shrinking, the container is hidden and reset to full size so the
                        // next opening starts from a known state.
                        if (!expand) {
                            mapContainer.setVisibility(View.INVISIBLE);
                            mapContainer.setTranslationY(0);
                            mapContainer.setScaleY(1f);
                        }
                        if (mapAnimatorListener != null) {
                            mapAnimatorListener.onMapAnimatorEnd(expand);
                        }
                    }
                }).start();
        // Reported when the animation starts, not when it ends.
        notifyMode();
    }

    private void notifyMode() {
        refreshActionBar();
        if (fabStateListener != null) {
            fabStateListener.switchActionBar(mode);
        }
    }

    /** The body's scroll position when the gallery or the map was last opened. */
    public int getLastScrollY() {
        return lastScrollY;
    }

    /** The on-screen y of the full-screen map's centre. */
    public int getMapCenterBaseY() {
        // Example: screen 1920 and status bar 60 give 60 + 930 = 990.
        return statusBarHeight + (screenHeight - statusBarHeight) / 2;
    }

    public void showFloatTag() {
        if (floatTagView != null) {
            floatTagView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatTag() {
        if (floatTagView != null) {
            floatTagView.setVisibility(View.GONE);
        }
    }

    /** The "preferred house" tag on the picture; a tap on it goes to the listener. */
    public void setPreferredTagVisible(boolean visible, View.OnClickListener listener) {
        // Does nothing without a picture tag layout or without that id in it; hiding the tag also
        // drops its click listener.
        View tag = picTagView != null ? picTagView.findViewById(R.id.pic_tag_preferred) : null;
        if (tag != null) {
            tag.setVisibility(visible ? View.VISIBLE : View.GONE);
            tag.setOnClickListener(visible ? listener : null);
        }
    }

    /** The tag on the picture telling that the house has several instances. */
    public void setInstanceTagVisible(boolean visible) {
        View tag = picTagView != null ? picTagView.findViewById(R.id.pic_tag_instance) : null;
        if (tag != null) {
            tag.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The bottom bar's height, kept free below the body once the bar is shown. */
    public void setBottomBarHeight(int height) {
        // Only stored; it takes effect on the next showBottomBar.
        bottomBarHeight = height;
    }

    public void showBottomBar() {
        // Recording VISIBLE lets a later gallery close restore the bar; the bottom padding keeps
        // the body's end scrollable above the bar.
        bottomBarVisibility = View.VISIBLE;
        bottomBarFrame.setVisibility(View.VISIBLE);
        scrollContent.setPadding(scrollContent.getPaddingLeft(), scrollContent.getPaddingTop(),
                scrollContent.getPaddingRight(), bottomBarHeight);
    }
}
