/*
 * Shortens the shown text so it fits the maximum line count, adding "..." either at the end or,
 * for a one-line view with break-in-middle on, between a kept head and tail. onTextChanged saves
 * the untruncated text in fullText and marks it stale, and setMaxLines also marks it stale. The
 * next onDraw then runs ellipsizeText, which measures trial strings with createLayout and trims
 * one character at a time until the text plus "..." fits. The result goes back through setText
 * while programmaticChange is set, so fullText keeps the original. Listeners hear only when the
 * ellipsized state flips. Each method first hands its call to a non-null static $flashChange and
 * returns.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本超出最大行数时在末尾或中间加省略号的 TextView
 */
public class HouseLocationEllipsizingTextView extends TextView {
    /**
     * When non-null, every method passes its arguments here and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2718298565323840139L;

    /**
     * Called in the order added, only when isEllipsized changes value.
     */
    private final List<EllipsizeListener> listeners = new ArrayList<>();
    private boolean isEllipsized;
    /**
     * Set by text or max-lines changes and cleared only inside ellipsizeText's max-lines branch,
     * so with no limit set it stays true and onDraw re-runs ellipsizeText each time.
     */
    private boolean isStale;
    /**
     * True only around the setText call in ellipsizeText, which keeps onTextChanged from replacing
     * fullText with the shortened string.
     */
    private boolean programmaticChange;

    // 原始文本内容
    private String fullText;

    // maxlines
    private int maxLines;
    // Left without initializers so the values set by setMaxLines during the super constructor stay.
    private boolean maxLinesSet;

    /**
     * Kept in step with setLineSpacing so createLayout measures trial text with the same spacing
     * the view draws with.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    public HouseLocationEllipsizingTextView(Context context) {
        super(context);
    }

    public HouseLocationEllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HouseLocationEllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addEllipsizeListener.(Lcom/syvero/house/publish/view/widget/HouseLocationEllipsizingTextView$a;)V",
                    this, listener);
            return;
        }

        // Rejecting null here keeps the notify loop in ellipsizeText from calling a null listener.
        if (listener == null) {
            throw new NullPointerException();
        }
        listeners.add(listener);
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("removeEllipsizeListener.(Lcom/syvero/house/publish/view/widget/HouseLocationEllipsizingTextView$a;)V",
                    this, listener);
            return;
        }

        listeners.remove(listener);
    }

    public boolean isEllipsized() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isEllipsized.()Z", this);
        }

        return isEllipsized;
    }

    @Override
    public void setMaxLines(int maxLines) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMaxLines.(I)V", this, new Integer(maxLines));
            return;
        }

        super.setMaxLines(maxLines);
        // Remembered locally because getMaxLines is overridden to report -1 until a limit has been
        // set through this method.
        this.maxLines = maxLines;
        maxLinesSet = true;
        // setBreakInMiddle does not set this flag, so a mode change only shows after the next text
        // or max-lines change.
        isStale = true;
    }

    @Override
    public int getMaxLines() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getMaxLines.()I", this)).intValue();
        }

        // -1 means no limit was set, and ellipsizeText then leaves the text alone.
        return maxLinesSet ? maxLines : -1;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setLineSpacing.(FF)V", this, new Float(add), new Float(mult));
            return;
        }

        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, text, new Integer(start),
                    new Integer(before), new Integer(after));
            return;
        }

        super.onTextChanged(text, start, before, after);
        // Only outside changes count as new source text; the view's own truncation must not
        // overwrite it.
        if (!programmaticChange) {
            fullText = text.toString();
            isStale = true;
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec),
                    new Integer(heightMeasureSpec));
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }

        if (isStale) {
            // 省略号由本类自行处理
            super.setEllipsize(null);
            // Runs before super.onDraw, so this draw already paints the shortened text.
            ellipsizeText();
        }

        super.onDraw(canvas);

    }

    private void ellipsizeText() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        int tmpMaxLines = getMaxLines();
        String finalText = fullText;
        // Only proceed if maxLines is set
        if (tmpMaxLines != -1) {
            // Measures the whole original text at the current content width, which is the view
            // width minus its left and right padding.
            Layout layout = createLayout(fullText);
            boolean
                    ellipsized =
                    false; /* A flag that indicates if the textView has been ellipsized or not */
            if (layout.getLineCount() > tmpMaxLines) {
                //通过测量
                if (breakInMiddle && maxLines == 1) {
                    // For "ABCDEFG" (length 7), halfLength is 3, giving s1 "ABC" and s2 "DEFG".
                    int halfLength = finalText.length() / 2;
                    String s1 = finalText.substring(0, halfLength);
                    String s2 = finalText.substring(halfLength, finalText.length());
                    while (createLayout(s1 + "..." + s2).getLineCount() > tmpMaxLines) {
                        // Trims whichever half is longer, s1 from its end on a tie. With "ABC" and
                        // "DEFG", s2 becomes "EFG", then s1 becomes "AB". The loop stops once
                        // neither half can lose a character, even if the text still overflows.
                        if (s1.length() > 1 && s1.length() >= s2.length()) {
                            s1 = s1.substring(0, s1.length() - 1);
                        } else if (s2.length() > 1 && s1.length() < s2.length()) {
                            s2 = s2.substring(1, s2.length());
                        } else {
                            break;
                        }
                    }
                    finalText = s1 + "..." + s2;
                } else {
                    // Starts from the text that fits up to the end of the last allowed line, with
                    // surrounding whitespace removed.
                    String lastFinalText = this.fullText.substring(0, layout.getLineEnd(tmpMaxLines - 1)).trim();
                    while (true) {
                        if (createLayout(lastFinalText + "...").getLineCount() <= tmpMaxLines) {
                            break;
                        }else{
                            // Drops the last character only while at least three remain, so a
                            // two-character head plus "..." is used even if it still overflows.
                            if (lastFinalText.length() - 1 > 1) {
                                lastFinalText = lastFinalText.substring(0, lastFinalText.length() - 1);
                            } else {
                                break;
                            }
                        }

                    }
                    finalText = lastFinalText + "...";
                }
                ellipsized = true;
            }
            // Skips setText when the current text already matches, so an unchanged result fires no
            // text change.
            if (!finalText.equals(getText())) {
                programmaticChange = true;
                // The finally block resets the flag even if setText throws, so later outside edits
                // are still recorded.
                try {
                    setText(finalText);
                } finally {
                    programmaticChange = false;
                }
            }

            isStale = false;
            // Listeners fire only on a change, for example once when text first overflows and once
            // when it fits again.
            if (ellipsized != isEllipsized) {
                isEllipsized = ellipsized;
                for (EllipsizeListener listener : listeners) {
                    listener.onEllipsizeChanged(ellipsized);
                }
            }

        }
    }

    /**
     * Builds a new StaticLayout for each trial string, using the view's paint, content width,
     * normal alignment, stored line spacing and no font padding.
     */
    private Layout createLayout(String text) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Layout) change._access$dispatch("a.(Ljava/lang/String;)Landroid/text/Layout;", this, text);
        }

        Layout layout;
        layout =
                new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout
                        .Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                        lineSpacingExtra, false);

        return layout;
    }

    /**
     * Told true when the text became truncated and false when it fits again.
     */
    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    /**
     * 是否支持文本中间隐藏，默认不支持
     * 注意：仅支持maxlines为1
     */
    public void setBreakInMiddle(boolean on) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBreakInMiddle.(Z)V", this, new Boolean(on));
            return;
        }

        breakInMiddle = on;
    }

    private boolean breakInMiddle = false;

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Apart from the $flashChange path, any ellipsize mode set from outside is discarded.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEllipsize.(Landroid/text/TextUtils$TruncateAt;)V", this, where);
            return;
        }
        // 忽略外部设置的省略方式
    }

    /**
     * These super$ methods run the TextView implementations directly, skipping this class's
     * overrides.
     */
    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void super$onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
    }

    public void super$setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(where);
    }

    public void super$setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
    }

    public void super$setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
    }

}
