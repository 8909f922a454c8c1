/*
 * Drives the on-screen prompts of a liveness check. Each showStep call hides the current step
 * view, binds the other one with an animated image and instruction text for the given
 * MLKitDetectionType, and slides it in; the two views take turns. For every step except DONE, two
 * main-thread callbacks are posted. After the first delay the text changes to a longer hint, and
 * after the second a StepTextAnimator plays; each can report an exposure statistic. Call the
 * constructor, optionally preloadDrawables, setDelays and enableStatistics, then initViews, then
 * showStep repeatedly, and finally release.
 */
package com.lanvonix.mlkit;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.abauthenticationkit.R;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.HashMap;

import org.json.JSONObject;

public class LivenessStepController {
    /**
     * Static, so setDelays on any instance changes the delays for all instances. The values are
     * milliseconds for Handler.postDelayed and default to 4000 for the hint and 8000 for the
     * animation.
     */
    private static int firstStepDelay = 4000;
    private static int secondStepDelay = 8000;

    public View[] stepViews;

    private int maxSteps = 3;
    /**
     * -1 means no step has been shown yet; otherwise it is 0 or 1, the index of the visible view
     * in stepViews.
     */
    public int currentIndex = -1;
    private Context context;
    private View rootView;
    /**
     * Tied to the main looper so the delayed runnables update views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timeoutRunnable;
    private Runnable promptRunnable;
    private StepTextAnimator stepAnimator;
    private boolean statsEnabled = false;
    TextView stepNameView;
    String stepName;
    /**
     * Keyed by drawable resource id; it is filled by preloadDrawables or lazily by
     * getStepDrawable, and emptied by release.
     */
    private HashMap<Integer, Drawable> drawableCache;

    public  LivenessStepController(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        this.drawableCache = new HashMap<Integer, Drawable>();
    }

    public void preloadDrawables() {
        // The DONE drawable is not preloaded here; it is loaded on first use.
        int[] drawableIds = {R.drawable.liveness_head_pitch, R.drawable.liveness_head_yaw, R.drawable.liveness_mouth_open_closed, R.drawable.liveness_eye_open_closed};
        for (int id : drawableIds) {
            drawableCache.put(id, context.getResources().getDrawable(id));
        }
    }

    public void setDelays(int delay1, int delay2) {
        firstStepDelay = delay1;
        secondStepDelay = delay2;
    }

    /**
     * Must run before showStep, which indexes stepViews directly. Both layouts start invisible.
     */
    public void initViews() {
        stepViews = new View[2];
        stepViews[0] = rootView.findViewById(R.id.liveness_layout_first_layout);
        stepViews[1] = rootView.findViewById(R.id.liveness_layout_second_layout);
        for (View view : stepViews) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void enableStatistics() {
        statsEnabled = true;
    }

    public void showStep(MLKitDetectionType type, long showStart) {
        Animation inAnim = AnimationUtils.loadAnimation(context, R.anim.lanvonix_liveness_rightin);
        Animation outAnim = AnimationUtils.loadAnimation(context, R.anim.lanvonix_liveness_leftout);

        // On the first call nothing is shown yet, so view 0 is hidden and given the out animation
        // before it is reused as the incoming view.
        if (currentIndex != -1) {
            stepViews[currentIndex].setVisibility(View.INVISIBLE);
            stepViews[currentIndex].setAnimation(outAnim);
        } else {
            stepViews[0].setVisibility(View.INVISIBLE);
            stepViews[0].startAnimation(outAnim);
        }

        // Alternate between the two step views
        currentIndex = (currentIndex == -1 || currentIndex != 0) ? 0 : 1;
        // Tracing the index rule: -1 becomes 0, 0 becomes 1 and 1 becomes 0, so successive calls
        // show views 0, 1, 0, 1.
        bindStep(type, stepViews[currentIndex]);
        stepViews[currentIndex].setVisibility(View.VISIBLE);
        stepViews[currentIndex].startAnimation(inAnim);
        // Scheduled after binding so the callbacks use this step's name view and text.
        scheduleCallbacks(type);
    }

    private void bindStep(MLKitDetectionType type, View view) {
        ImageView img = (ImageView) view.findViewById(R.id.detection_step_image);
        // The next line casts the drawable to AnimationDrawable and starts it, so every step
        // drawable must be an animation drawable or a ClassCastException is thrown.
        img.setImageDrawable(getStepDrawable(type));
        ((AnimationDrawable) img.getDrawable()).start();
        stepNameView = (TextView) view.findViewById(R.id.detection_step_name);
        stepName = getStepText(type);
        stepNameView.setText(stepName);
        // One animator is created lazily and afterwards retargeted to whichever name view is
        // current.
        if (stepAnimator == null) {
            stepAnimator = new StepTextAnimator(stepNameView);
        } else {
            stepAnimator.setTarget(stepNameView);
        }
    }

    private Drawable getStepDrawable(MLKitDetectionType type) {
        int resId = -1;
        switch (type) {
            case POS_PITCH: resId = R.drawable.liveness_head_pitch; break;
            case POS_YAW: resId = R.drawable.liveness_head_yaw; break;
            case MOUTH: resId = R.drawable.liveness_mouth_open_closed; break;
            case BLINK: resId = R.drawable.liveness_eye_open_closed; break;
            case DONE: resId = R.drawable.liveness_head; break;
        }
        // On a cache miss the drawable is loaded from resources and stored, so later calls for the
        // same type reuse that instance.
        Drawable drawable = drawableCache.get(resId);
        if (drawable != null) return drawable;
        drawable = context.getResources().getDrawable(resId);
        drawableCache.put(resId, drawable);
        return drawable;
    }

    private String getStepText(MLKitDetectionType type) {
        String text = null;
        switch (type) {
            case POS_PITCH: text = context.getString(R.string.meglive_pitch); break;
            case POS_YAW: text = context.getString(R.string.meglive_yaw); break;
            case MOUTH: text = context.getString(R.string.meglive_mouth_open_closed); break;
            case BLINK: text = context.getString(R.string.meglive_eye_open_closed); break;
            // DONE uses a fixed literal instead of a string resource.
            case DONE: text = "正在验证中，请保持姿势不变"; break;
        }
        return text;
    }

    /**
     * Gives the longer hint text that the first delayed callback shows.
     */
    private String getStepAnimText(MLKitDetectionType type) {
        if (context == null) return "";
        String text = null;
        switch (type) {
            case POS_PITCH: text = context.getString(R.string.meglive_pitch_anim); break;
            case POS_YAW: text = context.getString(R.string.meglive_yaw_anim); break;
            case MOUTH: text = context.getString(R.string.meglive_mouth_open_anim_closed); break;
            case BLINK: text = context.getString(R.string.meglive_eye_open_anim_closed); break;
            case DONE: text = "正在验证中，请保持姿势不变"; break;
        }
        return text;
    }

    private void scheduleCallbacks(final MLKitDetectionType type) {
        // Clears the previous step's callbacks and animation first, so old prompts cannot fire
        // during the new step. DONE gets no callbacks.
        cancelCallbacks();
        if (type == MLKitDetectionType.DONE) return;
        try {
            handler.removeCallbacks(promptRunnable);
            handler.removeCallbacks(timeoutRunnable);
            promptRunnable = new Runnable() {
                @Override
                public void run() {
                    if (stepNameView != null) {
                        String textAnim = getStepAnimText(type);
                        stepNameView.setText(textAnim);
                        // Status "1" marks the hint exposure and "2" marks the animation exposure.
                        if (statsEnabled) reportExposure(stepNameView, getStepText(type), "1");
                    }
                }
            };
            handler.postDelayed(promptRunnable, firstStepDelay);

            timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    if (stepNameView != null) {
                        if (stepAnimator != null) stepAnimator.play();
                        if (statsEnabled) reportExposure(stepNameView, getStepText(type), "2");
                    }
                }
            };
            // Both delays count from the same moment. With the defaults, the hint appears 4000 ms
            // after showStep and the animation plays at 8000 ms.
            handler.postDelayed(timeoutRunnable, secondStepDelay);
        } catch (Exception ignored) {}
    }

    /**
     * Removes both pending runnables and stops the animator. It also puts the plain step name back
     * on the current name view, undoing any hint text the first callback set.
     */
    private void cancelCallbacks() {
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
        if (promptRunnable != null) {
            handler.removeCallbacks(promptRunnable);
            promptRunnable = null;
        }
        if (stepAnimator != null) stepAnimator.cancel();
        if (stepNameView != null && stepName != null) {
            stepNameView.setText(stepName);
        }
    }

    /**
     * Builds a JSON payload with fixed key and module fields plus the step text and status. Any
     * exception is swallowed so statistics never interrupt the step flow.
     */
    private void reportExposure(View view, String text, String status) {
        try {
            JSONObject value = new JSONObject();
            value.put("key", "o_bb_landlord_verify_app");
            value.put("module_name", "人脸识别");
            value.put("module_id", "Q1");
            value.put("action", text);
            value.put("action", text);
            value.put("action_status", status);
            TAVOpenApi.manualStatistics(view, "exposure", value);
        } catch (Exception ignored) {

        }
    }

    /**
     * Release removes pending callbacks; getStepAnimText returns "" once context is null.
     */
    public void release() {
        handler.removeCallbacks(promptRunnable);
        handler.removeCallbacks(timeoutRunnable);
        rootView = null;
        context = null;
        promptRunnable = null;
        timeoutRunnable = null;
        // With the animator dropped, a later bindStep would create a new one.
        stepAnimator = null;
        if (drawableCache != null) drawableCache.clear();
    }
}
