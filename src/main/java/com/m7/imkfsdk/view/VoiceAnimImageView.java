/*
 * Draws the voice-message playback indicator for a chat bubble, as a TextView whose look depends
 * on the message direction set by setVoiceFrom and the style set by setVoiceType. The constructors
 * build every animation up front through initAnimations, so the play and stop methods only attach,
 * start or detach prepared objects. Callers set direction and type before playVoiceAnimation, and
 * stopVoiceAnimation undoes what type 1 playback added. refreshBackground can then restore the
 * bubble background for the current direction.
 */
package com.m7.imkfsdk.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import unnamed.R;

public class VoiceAnimImageView extends TextView {
    private Context context;

    /**
     * Milliseconds each frame stays visible; with three frames per cycle, one full loop takes 900
     * ms.
     */
    private int frameDuration = 300;
    private AlphaAnimation alphaAnimation;
    private AnimationDrawable fromPlayingAnimation;
    private AnimationDrawable toPlayingAnimation;
    /**
     * Selects the playback style: 0 uses the fixed-alpha animation over the bubble background, 1
     * uses the frame animations, and any other value makes playVoiceAnimation do nothing.
     */
    private int voiceType = 1;
    /**
     * True for an incoming message, which uses the chatfrom drawables and puts the frame animation
     * on the left; false uses the chatto drawables on the right.
     */
    private boolean voiceFrom = false;
    //创建判断，是否已在动画进行中，防止多次调用start()出问题
    private boolean started = false;

    public VoiceAnimImageView(Context context) {
        super(context);
        this.context = context;
        initAnimations();
    }

    public VoiceAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimations();
    }

    public VoiceAnimImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAnimations();
    }

    public void initAnimations() {
        // Both alpha ends are 0.1, so the view holds that opacity for 1000 ms per pass; a repeat
        // count of -1 repeats it without end, reversing each time.
        alphaAnimation = new AlphaAnimation(0.1f, 0.1f);
        alphaAnimation.setDuration(1000L);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);

        //初始化
        fromPlayingAnimation = new AnimationDrawable();
        Drawable d = getResources().getDrawable(R.drawable.kf_chatfrom_voice_playing_f1);
        // Each frame gets bounds of its own intrinsic size; the same three-step pattern repeats
        // for all six frames.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        fromPlayingAnimation.addFrame(d, frameDuration);
        d = getResources().getDrawable(R.drawable.kf_chatfrom_voice_playing_f2);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        fromPlayingAnimation.addFrame(d, frameDuration);
        d = getResources().getDrawable(R.drawable.kf_chatfrom_voice_playing_f3);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        fromPlayingAnimation.addFrame(d, frameDuration);
        fromPlayingAnimation.setOneShot(false);
        // Passing restart as true resets the drawable to its first frame.
        fromPlayingAnimation.setVisible(true, true);

        //初始化
        toPlayingAnimation = new AnimationDrawable();
        d = getResources().getDrawable(R.drawable.kf_chatto_voice_playing_f1);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        toPlayingAnimation.addFrame(d, frameDuration);
        d = getResources().getDrawable(R.drawable.kf_chatto_voice_playing_f2);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        toPlayingAnimation.addFrame(d, frameDuration);
        d = getResources().getDrawable(R.drawable.kf_chatto_voice_playing_f3);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        toPlayingAnimation.addFrame(d, frameDuration);
        toPlayingAnimation.setOneShot(false);
        toPlayingAnimation.setVisible(true, true);

    }

    public final void setVoiceFrom(boolean from) {
        this.voiceFrom = from;
    }

    public final void setVoiceType(int type) {
        this.voiceType = type;
    }

    /**
     * 播放录音动画
     */
    public final void playVoiceAnimation() {
        switch (voiceType) {
            case 0:
                if (voiceFrom) {
                    setBackgroundDrawable(context.getResources().getDrawable(R.drawable.kf_chatfrom_bg_normal));
                } else {
                    setBackgroundDrawable(context.getResources().getDrawable(R.drawable.kf_chatto_bg_normal));
                }
                setAnimation(alphaAnimation);
                alphaAnimation.startNow();
                break;
            case 1:
                // The started flag makes repeated calls during playback do nothing, so a second
                // call doesn't restart the cycle midway; only stopVoiceAnimation with voiceType 1
                // clears it.
                if (!started) {
                    started = true;
                    if (voiceFrom) {
                        setCompoundDrawablesWithIntrinsicBounds(fromPlayingAnimation, null, null, null);
                        // AnimationDrawable.start skips its reset when already running, so stop
                        // comes first to make the loop begin from frame one.
                        fromPlayingAnimation.stop();
                        fromPlayingAnimation.start();
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, toPlayingAnimation, null);
                        toPlayingAnimation.stop();
                        toPlayingAnimation.start();
                    }

                }
                break;
        }
    }

    /**
     * 刷新背景
     */
    public final void refreshBackground() {
        if (voiceFrom) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.kf_chatfrom_bg_normal));
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.kf_chatto_bg_normal));
        }
    }

    /**
     * 停止动画
     */
    public final void stopVoiceAnimation() {
        // An animation counts as initialized once the view has drawn with it, so this check
        // detaches the alpha animation only after it has actually run.
        if (alphaAnimation != null && alphaAnimation.isInitialized()) {
            setAnimation(null);
        }

        // Only type 1 clears the drawables and background and resets started; type 0 keeps the
        // bubble background it set during playback.
        if (voiceType == 1) {
            started = false;
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            setBackgroundDrawable(null);
            fromPlayingAnimation.stop();
            toPlayingAnimation.stop();
        }

    }

}
