/*
 * Plays an animated GIF from a Movie, scaled to the full measured width with its aspect ratio
 * kept, looping it on a redraw cycle. A movie comes from a raw resource (the styled attribute or
 * setMovieResource) or from setMovie; onMeasure derives the scale and size, onLayout the centring
 * offsets, and onDraw uses both. While running, each onDraw works out the loop position from
 * uptime, draws that frame and schedules the next draw, but only while the visible flag is set;
 * the visibility callbacks update that flag and restart the cycle. Whenever the static
 * $flashChange is non-null, each method passes its call to it and skips its own body.
 */
package com.syvero.hotel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tutui.R;


public class GifView extends View {

    /**
     * Shared by all instances; when it is set, every method below forwards its signature string
     * and arguments to it and returns at once, returning its result where the method has one.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6755565972633192295L;


    private Movie movie;


    private int movieResId;


    /**
     * Uptime in ms that maps to loop position 0; the value 0 means not started yet, and the first
     * running onDraw sets it.
     */
    private long movieStartTime;


    /**
     * Position within the loop in ms; while running it is rewritten on every frame, and
     * setPaused(false) uses it as the offset to resume from.
     */
    private int movieTime;


    private int movieHeight;


    private int movieWidth;


    private float movieLeft;


    private float movieTop;


    /**
     * Width scale from onMeasure; 0 until measurement runs, and shared by both draw methods.
     */
    private float movieScale;


    private volatile boolean paused;


    /**
     * Gates the redraw cycle in invalidateIfVisible; the layout and visibility callbacks overwrite
     * it, so the latest event wins.
     */
    private boolean visible;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        // Passes 1 as the default style attribute.
        this(context, attrs, 1);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        movieTime = 0;
        visible = true;
        paused = false;

        $init(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    private void $init(Context context, AttributeSet attrs, int defStyle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;I)V", this, context, attrs, new Integer(defStyle));


            return;
        }

        // Layer types exist from API 11, so older devices skip this call and this view is drawn in
        // software only from API 11 on.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, R.style.Widget_GifView);


        // Index 0 is the movie resource; the default -1 means none, and then no movie is decoded.
        movieResId = a.getResourceId(0, -1);

        // Index 1 lets the layout start the view paused, in which case only the first frame is
        // drawn.
        paused = a.getBoolean(1, false);

        a.recycle();
        if (movieResId != -1) {
            // decodeStream returns null if decoding fails, and onDraw then draws nothing.
            movie = Movie.decodeStream(getResources().openRawResource(movieResId));
        }
    }


    public void setMovieResource(int movieResId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMovieResource.(I)V", this, new Integer(movieResId));


            return;
        }

        this.movieResId = movieResId;
        movie = Movie.decodeStream(getResources().openRawResource(this.movieResId));
        // The measured size depends on the movie's dimensions, so a new layout pass is requested,
        // not only a redraw.
        requestLayout();
    }


    public void setMovie(Movie movie) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMovie.(Landroid/graphics/Movie;)V", this, movie);


            return;
        }

        this.movie = movie;
        requestLayout();
    }


    public Movie getMovie() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Movie) change._access$dispatch("getMovie.()Landroid/graphics/Movie;", this);


        }

        return movie;
    }


    public void setMovieTime(int time) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMovieTime.(I)V", this, new Integer(time));


            return;
        }

        // While running, the next updateMovieTime replaces this value; it matters as the position
        // that setPaused(false) resumes from.
        movieTime = time;
        invalidate();
    }


    public void setPaused(boolean paused) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPaused.(Z)V", this, new Boolean(paused));


            return;
        }

        this.paused = paused;

        if (!paused) {
            // Moves the start back by the stored position so playback continues from it: paused at
            // 300 and resumed at uptime 10000 gives a start of 9700, so a frame 16 ms later is at
            // 316.
            movieStartTime = android.os.SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));


            return;
        }

        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
            // scale the movie to fill the available width, keeping its aspect ratio
            movieScale = (1.0f / ((float) movieWidth / (float) maximumWidth));
            // Only the width size is used; the height spec and both modes are ignored.
            this.movieWidth = maximumWidth;
            // For example, a 200x100 movie in a width of 600 gives scale 3 and a height of 300.
            this.movieHeight = (int) (movieHeight * movieScale);
            setMeasuredDimension(this.movieWidth, this.movieHeight);
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(l), new Integer(t),
                    new Integer(r), new Integer(b));


            return;
        }
        super.onLayout(changed, l, t, r, b);
        // Centring offsets in view pixels; when the view gets its measured width this is 0
        // horizontally.
        movieLeft = (getWidth() - movieWidth) / 2.0f;
        movieTop = (getHeight() - movieHeight) / 2.0f;
        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);


            return;
        }

        if (movie != null) {
            // Drawing a frame and then scheduling the next invalidate forms the animation loop;
            // when paused, nothing is scheduled and the loop stops.
            if (!paused) {
                updateMovieTime();
                drawMovieFrame(canvas);
                invalidateIfVisible();
            } else {
                drawFirstFrame(canvas);
            }
        }
    }

    @SuppressLint("NewApi")
    private void invalidateIfVisible() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);


            return;
        }

        // When not visible no redraw is posted, which ends the cycle until a visibility callback
        // sets the flag and calls this again.
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // From API 16 the redraw is tied to the next animation frame; older versions
                // invalidate directly.
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }


    private void updateMovieTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);


            return;
        }

        long now = android.os.SystemClock.uptimeMillis();
        // The first running draw takes its start time from now, so playback begins at position 0.
        if (movieStartTime == 0) {
            movieStartTime = now;
        }

        int dur = movie.duration();
        if (dur == 0) {
            // A duration of 0 would make the modulo below divide by zero, so such movies loop over
            // 1000 ms.
            dur = 1000;
        }
        // For example, a start of 5000, now 7300 and a duration of 1000 give position 300.
        movieTime = (int) ((now - movieStartTime) % dur);
    }


    private void drawMovieFrame(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/graphics/Canvas;)V", this, canvas);


            return;
        }

        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(movieScale, movieScale);
        // The canvas is scaled, so the offsets are divided by the scale to land on the same screen
        // spot: an offset of 30 at scale 3 becomes 10 in movie units, drawn at 30.
        movie.draw(canvas, movieLeft / movieScale, movieTop / movieScale);
        // Restoring removes the scale, so it does not affect any later drawing on this canvas.
        canvas.restore();
    }


    private void drawFirstFrame(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Landroid/graphics/Canvas;)V", this, canvas);


            return;
        }

        // Fixing the time at 0 makes the paused view show the first frame, whatever position was
        // stored.
        movie.setTime(0);
        canvas.save();
        canvas.scale(movieScale, movieScale);
        movie.draw(canvas, movieLeft / movieScale, movieTop / movieScale);
        canvas.restore();
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onScreenStateChanged.(I)V", this, new Integer(screenState));


            return;
        }

        super.onScreenStateChanged(screenState);
        // Only a screen that is on counts as visible; turning it back on restarts the redraw
        // cycle.
        visible = screenState == SCREEN_STATE_ON;
        invalidateIfVisible();
    }

    @Override
    @SuppressLint("NewApi")
    public void onVisibilityChanged(View changedView, int visibility) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onVisibilityChanged.(Landroid/view/View;I)V", this, changedView, new Integer(visibility));


            return;
        }

        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onWindowVisibilityChanged.(I)V", this, new Integer(visibility));


            return;
        }

        super.onWindowVisibilityChanged(visibility);
        visible = visibility == VISIBLE;
        invalidateIfVisible();
    }

    /**
     * Public entry points to the superclass implementations, which code outside this class cannot
     * call through super.
     */
    public void super$onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void super$onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
    }

    public void super$onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public void super$onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
