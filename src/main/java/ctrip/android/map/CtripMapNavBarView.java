/*
 * Builds a map navigation bar from an inflated layout: a back button, a two-option radio group for
 * driving or walking routes, and an optional prompt line. When the radio group is hidden, a
 * replacement view is shown in its place. Callers set the route type and labels, then install
 * click handlers. Each handler first calls a listener passed by the caller and falls back to the
 * matching RN-style listener held in a public field, then logs a click metric tagged with
 * mBizType. When mFromCRN is set, every layout request also posts a forced re-measure at the
 * view's current size.
 */
package ctrip.android.map;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CtripMapNavBarView extends FrameLayout {

    private View mBackView;

    private RadioGroup mNavBarGroup;
    /**
     * Shown in place of the radio group while the choices are hidden.
     */
    private View navBarRadioReplacementView;

    private TextView mNavBarPrompt;
    private View mEmptyView;

    private RadioButton mLeftRadioBtn;
    private RadioButton mRightRadioBtn;

    /**
     * Turns on the extra posted measure and layout in requestLayout; it stays off unless
     * setFromCRN(true) is called.
     */
    private boolean mFromCRN = false;

    /**
     * Becomes true once setSelectRouterType runs with a non-null group, whatever type it was
     * given; initViews resets it to false.
     */
    private boolean mInitTypeDone;
    /**
     * Sent as the biztype value with every click metric; it may be null.
     */
    public String mBizType;

    public OnRNNavBarTypeSelectListener mRNNavBarSelectListener;
    public OnRNBackBtnClickListener mRNBackBtnClickListener;

    public interface OnNavBarTypeSelectListener {
        void navBarTypeSelect(CtripMapRouterModel.RouterType type);
    }

    public CtripMapNavBarView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CtripMapNavBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CtripMapNavBarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this, so the child views always come from the same layout and the
     * prompt and its spacer start hidden.
     */
    private void initViews(){
        inflate(getContext(), R.layout.cmap_navbar_view, this);
        mBackView = findViewById(R.id.navBarBack);
        mNavBarGroup = findViewById(R.id.navBarRadio);
        mNavBarPrompt = findViewById(R.id.navBarPrompt);
        mEmptyView = findViewById(R.id.marginEmptyView);

        mLeftRadioBtn = findViewById(R.id.navBarDrive);
        mRightRadioBtn = findViewById(R.id.navBarWalk);
        navBarRadioReplacementView = findViewById(R.id.navBarRadio_replacement_view);

        mNavBarPrompt.setVisibility(GONE);
        mEmptyView.setVisibility(GONE);

        mInitTypeDone = false;
    }

    public boolean isBackViewVisible() {
        return mBackView != null && mBackView.getVisibility() == View.VISIBLE;
    }

    public View getBackView() {
        return mBackView;
    }

    public boolean isNavBarVisible() {
        return mNavBarGroup != null && mNavBarGroup.getVisibility() == View.VISIBLE;
    }

    public View getNavBar() {
        return mNavBarGroup;
    }

    public void setFromCRN(boolean mFromCRN) {
        this.mFromCRN = mFromCRN;
    }

    public boolean isInitTypeDone() {
        return mInitTypeDone;
    }

    /**
     * Checking a different button fires the change listener installed by showNavBarChoices, if
     * any, so that listener also reports the selection and logs a metric. A type other than
     * driving or walking checks nothing but still marks initialization as done.
     */
    public void setSelectRouterType(CtripMapRouterModel.RouterType type) {
        if (mNavBarGroup != null) {
            mInitTypeDone = true;
            if (type == CtripMapRouterModel.RouterType.DRIVING) {
                mNavBarGroup.check(R.id.navBarDrive);
            } else if (type == CtripMapRouterModel.RouterType.WALKING) {
                mNavBarGroup.check(R.id.navBarWalk);
            }
        }
    }

    public CtripMapRouterModel.RouterType getCurrentNavrBarType(){
        if (mNavBarGroup != null) {
            // Any id other than the driving button counts as walking, including -1 when nothing is
            // checked, so an untouched group reports WALKING.
            return mNavBarGroup.getCheckedRadioButtonId() == R.id.navBarDrive ?
                    CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING;
        } else {
            return CtripMapRouterModel.RouterType.DRIVING;
        }
    }

    /**
     * The spacer view follows the prompt's visibility and is shown only while a non-empty message
     * is displayed; null and "" both hide the two views.
     */
    public void showNavBarMessage(String message){
        if (TextUtils.isEmpty(message)) {
            if (mNavBarPrompt != null) {
                mNavBarPrompt.setVisibility(GONE);
            }
            mEmptyView.setVisibility(GONE);
        } else {
            mNavBarPrompt.setVisibility(VISIBLE);
            mEmptyView.setVisibility(VISIBLE);
            mNavBarPrompt.setText(message);
        }
    }

    public void showNavBarChoices(OnNavBarTypeSelectListener listener) {
        if (mNavBarGroup != null) {
            mNavBarGroup.setVisibility(VISIBLE);
            navBarRadioReplacementView.setVisibility(GONE);
            // This replaces any earlier change listener, so only the listener from the latest call
            // is used.
            mNavBarGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // A non-null listener passed here takes precedence. The stored RN listener is
                    // used only when it is null, and it receives the type's mName string instead
                    // of the enum.
                    if (listener != null) {
                        listener.navBarTypeSelect(checkedId == R.id.navBarDrive ?
                                CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING);
                    } else if (mRNNavBarSelectListener != null){
                        mRNNavBarSelectListener.navBarTypeSelect(CtripMapNavBarView.this,
                                checkedId == R.id.navBarDrive ?
                                        CtripMapRouterModel.RouterType.DRIVING.mName : CtripMapRouterModel.RouterType.WALKING.mName);
                    }

                    // The metric is logged on every checked change, even when no listener handled
                    // it.
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("biztype", mBizType);
                    dataMap.put("type", "navi");
                    UBTLogUtil.logMetric("o_map_component_operation_click", 1, dataMap);
                }
            });
        }
    }

    public void setNavBarChoiceText(String left, String right) {
        // The default labels without subtext are restored only when both arguments are null; a
        // single null is treated as empty text below.
        if (left == null && right == null) {
            if (mLeftRadioBtn != null) {
                mLeftRadioBtn.setText("驾车");
            }
            if (mRightRadioBtn != null) {
                mRightRadioBtn.setText("步行");
            }
        } else {

            left = left != null ? left : "";
            right = right != null ? right : "";

            int lenLeft = left.length();
            int lenRight = right.length();
            int maxLen = Math.max(lenLeft, lenRight);

            // pad the shorter subtext with backspaces on both sides
            String backSpace = "";
            // Only the shorter side is padded, and equal lengths leave both unchanged. Example:
            // left "ab" and right "abcdef" give maxLen 6 and count (6-2)/2 = 2, so left becomes
            // five backspaces, "ab", then six backspaces, 13 chars in all. Odd differences round
            // down.
            if (lenLeft < maxLen) {
                int count = (maxLen - lenLeft) / 2;
                for (int i = 0; i < count; i++) {
                    backSpace += "\b\b";
                }
                left = left + backSpace + "\b\b";
                left = "\b" + backSpace + left;
            } else if (lenRight < maxLen) {
                int count = (maxLen - lenRight) / 2;
                for (int i = 0; i < count; i++) {
                    backSpace += "\b\b";
                }
                right = right + backSpace + "\b\b";
                right = "\b" + backSpace + right;
            }

            if (mLeftRadioBtn != null) {

                // The subtext goes on a second line under the fixed label. maxLen is zero only
                // when both strings are empty, and then no line break is added.
                String sText = "驾车" + (maxLen <= 0 ? "" : "\n") + left;
                SpannableString spannableString = new SpannableString(sText);
                AbsoluteSizeSpan subTextSpan = new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11));
                // The 11 dip size span covers only the subtext. For an empty subtext, indexOf
                // returns 0 and the span has zero length.
                int startIndex = sText.indexOf(left);
                int endIndex = startIndex + left.length();
                spannableString.setSpan(subTextSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mLeftRadioBtn.setText(spannableString);

            }

            if (mRightRadioBtn != null) {
                String sText = "步行" + (maxLen <= 0 ? "" : "\n") + right;
                SpannableString spannableString = new SpannableString(sText);
                AbsoluteSizeSpan subTextSpan = new AbsoluteSizeSpan(ResoucesUtils.getPixelFromDip(11));
                int startIndex = sText.indexOf(right);
                int endIndex = startIndex + right.length();
                spannableString.setSpan(subTextSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mRightRadioBtn.setText(spannableString);
            }
        }

    }

    /**
     * The replacement view takes the group's place, so after this or showNavBarChoices exactly one
     * of the two is visible.
     */
    public void hideNavBarChoice(){
        if (mNavBarGroup != null) {
            mNavBarGroup.setVisibility(GONE);
            navBarRadioReplacementView.setVisibility(VISIBLE);
        }
    }

    public void hideNarbarBack(){
        if (mBackView != null) {
            mBackView.setVisibility(GONE);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        if (mBackView != null) {
            // This follows the same precedence as the radio listener: an explicit listener wins,
            // otherwise the RN callback receives this view. A back metric is logged either way.
            mBackView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    } else if (mRNBackBtnClickListener != null) {
                        mRNBackBtnClickListener.onClick(CtripMapNavBarView.this);
                    }

                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("biztype", mBizType);
                    dataMap.put("type", "back");
                    UBTLogUtil.logMetric("o_map_component_operation_click", 1, dataMap);
                }
            });
        }
    }

    /**
     * The handlers installed by showNavBarChoices and setBackClickListener read this field at
     * click time, so setting it after those calls still takes effect.
     */
    public void setRNNavBarSelectListener(OnRNNavBarTypeSelectListener listener) {
        this.mRNNavBarSelectListener = listener;
    }

    public void setRNBackBtnClickListener(OnRNBackBtnClickListener listener) {
        this.mRNBackBtnClickListener = listener;
    }

    public interface OnRNNavBarTypeSelectListener {
        void navBarTypeSelect(CtripMapNavBarView view, String type);
    }

    public interface OnRNBackBtnClickListener {
        void onClick(CtripMapNavBarView view);
    }

    @Override
    public void requestLayout() {
        // With mFromCRN set, each request also posts measureAndLayout to the view's queue, so the
        // view runs its own measure and layout pass later, separate from any pass the parent
        // performs.
        super.requestLayout();
        if (mFromCRN) {
            post(measureAndLayout);
        }
    }

    // re-measure and lay out with the current bounds
    private final Runnable measureAndLayout = () -> {
        // EXACTLY specs at the current width and height keep the bounds fixed while the children
        // are measured again, and the layout call reuses the same position.
        measure(
                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());
    };
}
