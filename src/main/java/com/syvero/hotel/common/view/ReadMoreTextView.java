/*
 * Text view that shows either its full text or a trimmed copy ending in an ellipsis and a tappable
 * label, switching between them when the label is tapped. setText keeps the raw text and, in line
 * mode, registers a one-shot layout listener; once laid out, updateLineRange records the last kept
 * line and applyText rebuilds the shown text from the raw copy. Trimming is by character count or
 * by line count, chosen by trimMode.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.tutui.R;


/**
 * Summary:
 * Custom controls and expand and close the text
 */

public class ReadMoreTextView extends TextView {

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by position in the styleable; each has a fallback used when the
        // layout omits it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReadMoreTextView);
        trimLength = typedArray.getInt(4, DEFAULT_TRIM_LENGTH);

        int trimCollapsedTextId = typedArray.getResourceId(2, 2131691313);
        int trimExpandedTextId = typedArray.getResourceId(3, 2131690506);

        trimCollapsedText = getResources().getString(trimCollapsedTextId);
        trimExpandedText = getResources().getString(trimExpandedTextId);

        trimLines = typedArray.getInt(
                5,
                DEFAULT_TRIM_LINES);
        colorClickableText = typedArray.getColor(
                0,
                ContextCompat.getColor(context, R.color.transparent));
        showTrimExpandedText = typedArray.getBoolean(
                1, true);
        trimMode = typedArray.getInt(6,
                TRIM_MODE_LINES);
        typedArray.recycle();

        // One span instance is reused for every rebuilt string, and its clicks call toggle on this
        // view.
        clickableSpan = new ExpandToggleSpan();
        // Without a link movement method a tap never reaches the toggle span.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * Flips the shared flag and rebuilds from the stored raw text, so the listener hears of every
     * change.
     */
    public void toggle() {
        expanded = !expanded;
        applyText();
    }

    private void applyText() {
        // super.setText bypasses this class's override, so the stored raw text is left untouched
        // and no new layout listener is added.
        super.setText(getDisplayableText(), bufferType);

        if (expandListener != null) {
            expandListener.onExpandedChanged(expanded);
        }
    }

    private CharSequence getDisplayableText() {
        return buildDisplayText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Skips empty text when nothing is stored yet and text equal to the stored copy, so
        // neither registers another layout listener.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(this.text)) {
            return;
        }

        if (text != null && text.equals(this.text)) {
            return;
        }

        // In line mode the trimmed form replaces this once layout fires; in show-more mode the raw
        // text stays until toggle or setTrimLength rebuilds it.
        super.setText(text, type);
        this.text = text;
        bufferType = type;

        addLayoutListener();
    }

    private CharSequence buildDisplayText(CharSequence text) {
        // Character mode trims only text longer than trimLength; while expanded is true the
        // trimmed form is chosen.
        if ((trimMode == TRIM_MODE_SHOW_MORE) && (text != null) && (text.length() > trimLength)) {
            return expanded ? buildCollapsedText() : buildExpandedText();
        }
        // Line mode needs a layout and a positive lineEnd; with expanded false it shows the full
        // text plus label, with expanded true it trims only when there are more lines than
        // trimLines.
        if (trimMode == TRIM_MODE_LINES && (text != null) && (lineEnd > 0) && (getLayout() != null)) {
            if (!expanded) {
                return buildExpandedText();
            }
            if (getLayout().getLineCount() > trimLines) {
                return buildCollapsedText();
            }
        }
        return text;
    }

    private CharSequence buildCollapsedText() {
        int trimEndIndex = text.length();
        switch (trimMode) {
            case TRIM_MODE_LINES:
                // Cut that leaves room for the ellipsis, the collapsed label and one more
                // character: lineEnd 80 with a 9-character label gives 80 - (2 + 9 + 1) = 68.
                int endIndex = lineEnd - (ELLIPSIZE.length() + trimCollapsedText.length() + 1);
                // width left over after the last visible line
                int width = getLayout().getWidth() - (int) getPaint().measureText(text.subSequence(lineStart, lineEnd).toString().trim());

                // width of the ellipsis plus the expanded-state label
                float ellipseWidth = getPaint().measureText(ELLIPSIZE + trimExpandedText);

                // If the free width cannot hold the ellipsis and label, cut back to endIndex;
                // otherwise drop only the last character of the line.
                if (width < ellipseWidth) {
                    trimEndIndex = endIndex;
                } else {
                    trimEndIndex = lineEnd - 1;
                }
                // A negative cut, possible when the line is shorter than the suffix, falls back to
                // trimLength + 1.
                if (trimEndIndex < 0) trimEndIndex = trimLength + 1;
                break;
            case TRIM_MODE_SHOW_MORE:
                // Reached only when the text is longer than trimLength, so trimLength + 1
                // characters always exist.
                trimEndIndex = trimLength + 1;
                break;
        }
        // The span covers just the appended label, so only the label responds to taps.
        SpannableStringBuilder s = new SpannableStringBuilder(text, 0, trimEndIndex)
                .append(ELLIPSIZE)
                .append(trimCollapsedText);
        return appendClickableSpan(s, trimCollapsedText);
    }

    private CharSequence buildExpandedText() {
        if (showTrimExpandedText) {
            // When showTrimExpandedText is false the raw text is returned and no tap target
            // remains.
            SpannableStringBuilder ssb = new SpannableStringBuilder(text, 0, text.length()).append(trimExpandedText);
            return appendClickableSpan(ssb, trimExpandedText);
        } else {
            return text;
        }
    }

    private CharSequence appendClickableSpan(SpannableStringBuilder s, CharSequence clickableText) {
        // The span starts clickableText.length() characters before the end, so the label must be
        // the last thing appended.
        s.setSpan(clickableSpan, s.length() - clickableText.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Only this setter rebuilds at once; the others take effect on the next rebuild.
     */
    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        applyText();
    }

    public void setColorClickableText(int colorClickableText) {
        this.colorClickableText = colorClickableText;
    }

    public void setTrimCollapsedText(CharSequence trimCollapsedText) {
        this.trimCollapsedText = trimCollapsedText;
    }

    public void setTrimExpandedText(CharSequence trimExpandedText) {
        this.trimExpandedText = trimExpandedText;
    }

    public void setTrimMode(int trimMode) {
        this.trimMode = trimMode;
    }

    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
    }

    private static final String ELLIPSIZE = "\u2026 ";
    private static final int TRIM_MODE_LINES = 0;
    private static final int TRIM_MODE_SHOW_MORE = 1;
    private static final int DEFAULT_TRIM_LINES = 2;
    private static final int DEFAULT_TRIM_LENGTH = 240;

    /**
     * Starts true, so the first rebuild shows the trimmed form.
     */
    private boolean expanded = true;

    private int trimLines;
    private int trimLength;
    private int trimMode;

    private CharSequence text;
    private BufferType bufferType;

    private CharSequence trimCollapsedText;
    private CharSequence trimExpandedText;
    private int colorClickableText;
    /**
     * Offsets of the last kept line; -1 when no trim is needed, which makes buildDisplayText
     * return the raw text.
     */
    private int lineEnd;
    private int lineStart;

    private boolean showTrimExpandedText;

    private ExpandToggleSpan clickableSpan;
    private ExpandListener expandListener;

    public static final long serialVersionUID = -5617908798908450821L;

    public interface ExpandListener {

        void onExpandedChanged(boolean isExpanded);

        void onTrimStateChanged(boolean isTrim);
    }

    @NBSInstrumented
    public class ExpandToggleSpan extends ClickableSpan {

        private ExpandToggleSpan() {
        }

        @Override
        public void onClick(View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget,ExpandToggleSpan.this);
            TASMDispatcher.dispatchVirtualMethod(this, widget,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            toggle();
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the colour and skips the base behaviour, so the label gets no underline.
            ds.setColor(colorClickableText);
        }

        public static final long serialVersionUID = -9121487985306808174L;

    }

    private void addLayoutListener() {
        if (trimMode == TRIM_MODE_LINES) {
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            ViewTreeObserver obs = getViewTreeObserver();
                            if (Build.VERSION.SDK_INT >= 16) {
                                // Removing itself makes the listener fire once per setText; the
                                // other branch covers API levels below 16.
                                obs.removeOnGlobalLayoutListener(this);
                            } else {
                                obs.removeGlobalOnLayoutListener(this);
                            }

                            // The range must be updated first, since the builders read lineStart
                            // and lineEnd.
                            updateLineRange();
                            applyText();
                        }

                        public static final long serialVersionUID = 8605521522581913290L;

                    });
        }
    }

    private void updateLineRange() {
        try {

            // With more lines than trimLines the range of line index trimLines - 1 is used;
            // trimLines 2 selects line index 1.
            if (trimLines == 0) {
                lineStart = getLayout().getLineStart(0);
                lineEnd = getLayout().getLineEnd(0);
            } else if (trimLines > 0 && getLineCount() > trimLines) {
                lineStart = getLayout().getLineStart(trimLines - 1);
                lineEnd = getLayout().getLineEnd(trimLines - 1);
            } else {
                lineStart = -1;
                lineEnd = -1;
            }
            if (expandListener != null) {
                boolean isTrim = trimLines > 0 && getLineCount() > trimLines;

                expandListener.onTrimStateChanged(isTrim);
            }
        } catch (Exception e) {
            // Exceptions such as a null layout are only printed; applyText still runs afterwards.
            e.printStackTrace();
        }
    }

}
