// Stand-in for the JiaoZi video player library (fm.jiecao.jcvideoplayer_lib, served by no registry here):
// its standard player view, under the short member names the app's subclass calls. It keeps the player's
// states only; no media is decoded.
package fm.jiecao.jcvideoplayer_lib;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A player view that inflates getLayoutId() and handles taps on its "thumb" and "surface_container"
 * views in onClick. States (o): 0 normal, 1 preparing, 2 playing, 6 played to the end.
 */
public class JCVideoPlayerStandard extends FrameLayout implements View.OnClickListener {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_AUTO_COMPLETE = 6;
    /** How long the controls stay shown after a tap, in ms. */
    private static final long CONTROLS_SHOWN_MS = 2500;

    /** Whether the user agreed to play off Wi-Fi (answered by the prompt of t()). */
    public static boolean l;
    /** The player that plays now, if any. */
    private static JCVideoPlayerStandard current;

    /** The video's url. */
    public String s = "";
    /** The player's state. */
    public int o = STATE_NORMAL;
    /** The last user action reported with a(int). */
    public int lastEvent = -1;
    /** Whether the controls are shown. */
    public boolean controlsShown;
    private final Runnable hideControls = () -> controlsShown = false;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        a(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        a(context);
    }

    /** Sets the player up: inflates its layout and takes the taps on the cover and the surface. */
    public void a(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        for (String name : new String[]{"thumb", "surface_container"}) {
            View view = findViewById(getResources().getIdentifier(name, "id", context.getPackageName()));
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /** The layout of the player's views; none here. */
    public int getLayoutId() {
        return 0;
    }

    /** Plays url; it starts on a tap on the cover. */
    public void setUp(String url) {
        s = url == null ? "" : url;
        o = STATE_NORMAL;
    }

    @Override
    public void onClick(View v) {
    }

    /** Asks whether to play off Wi-Fi; yes plays the video. */
    public void t() {
        new AlertDialog.Builder(getContext())
                .setMessage("Not on Wi-Fi: play the video anyway?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    l = true;
                    b();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Records a user action (101: a tap on the cover started the video). */
    public void a(int event) {
        lastEvent = event;
    }

    /** Starts the video: the player that played before goes back to normal. */
    public void b() {
        if (current != null && current != this) {
            current.o = STATE_NORMAL;
        }
        current = this;
        o = STATE_PLAYING;
    }

    /** Shows the controls, and hides them a while later. */
    public void N() {
        controlsShown = true;
        removeCallbacks(hideControls);
        postDelayed(hideControls, CONTROLS_SHOWN_MS);
    }

    /** Shows or hides the controls. */
    public void y() {
        controlsShown = !controlsShown;
    }

    /** Whether this player is the one that plays now. */
    public boolean r() {
        return current == this;
    }

    /** The back key: stops the video that plays; true when there was one. */
    public static boolean o() {
        if (current == null) {
            return false;
        }
        current.o = STATE_NORMAL;
        current = null;
        return true;
    }

    /** The video played to its end. */
    public void a() {
        o = STATE_AUTO_COMPLETE;
        if (current == this) {
            current = null;
        }
    }
}
