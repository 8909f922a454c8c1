/*
 * Binds one row in a list of input suggestions: a TextView showing the suggestion's content with
 * matched keywords coloured orange, and a row click that reports the bound suggestion and a fixed
 * id to a listener. The constructor wires the click once, and update must run on every bind
 * because the click reads mData when it happens. A second helper waits until the view is laid out,
 * measures the text against its width and, when it overflows one line, shortens it around the
 * first keyword before highlighting; it writes the result into tvSuggestion.
 */
package com.syvero.messagemodule.im.ui.vh;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.CustomerInputSuggestion;
import com.syvero.messagemodule.im.ui.adapter.CustommerInputSuggestionAdapter;
import unnamed.StringUtils2;
import com.syvero.project.utils.ListUtils;

import java.util.List;

public class CustomerInputSuggestionVH extends RecyclerView.ViewHolder {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5095773483596591809L;

    /**
     * May be null; row clicks then do nothing.
     */
    private CustommerInputSuggestionAdapter.OnSuggestionClickListener mListener;

    private TextView tvSuggestion;

    /**
     * Set by update; a click before any update reports null.
     */
    private CustomerInputSuggestion mData;


    /**
     * The id is fixed for the life of this holder and sent with every click.
     */
    public CustomerInputSuggestionVH(View itemView, final CustommerInputSuggestionAdapter.OnSuggestionClickListener mListener, final long id) {
        super(itemView);
        tvSuggestion = itemView.findViewById(R.id.tvSuggestion);

        this.mListener = mListener;
        itemView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3157740035969261757L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (null != mListener) {
                    // mData is read at click time, so the most recently bound suggestion is
                    // reported even though the listener was set in the constructor.
                    mListener.onSuggestionClick(mData, id);
                }
            }
        });

    }

    public void update(CustomerInputSuggestion mData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("update.(Lcom/syvero/messagemodule/im/model/CustomerInputSuggestion;)V", this, mData);
            return;
        }
        this.mData = mData;

        // A questionId of -1111 gets grey text (#969696) and any other value darker text
        // (#333333); the colour is set on every bind so recycled rows never keep an old one.
        if (mData.questionId == -1111) {
            tvSuggestion.setTextColor(Color.parseColor("#969696"));
        } else {
            tvSuggestion.setTextColor(Color.parseColor("#333333"));
        }

        // A null or empty keyword list shows the plain content with no spans.
        if (null == mData.hitKeywords || mData.hitKeywords.isEmpty()) {
            tvSuggestion.setText(mData.content);
            return;
        }
        //高亮处理
        String content = mData.content;
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // Each keyword colours only its first occurrence; for content "reset password" and keyword
        // "pass", indexOf gives 6 and the span covers 6 to 10. Empty keywords and keywords not
        // found are skipped.
        for (int i = 0; i < mData.hitKeywords.size(); i++) {
            String keyword = mData.hitKeywords.get(i);
            if (!TextUtils.isEmpty(keyword) && content.contains(keyword)) {
                int hl = content.indexOf(keyword);
                int hr = hl + keyword.length();
                // EXCLUSIVE_INCLUSIVE means text later inserted at the span's end would take the
                // colour, but text inserted at its start would not.
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#fda16a")), hl, hr, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        tvSuggestion.setText(style);
    }

    /**
     * 处理关键词高亮
     */
    private void handlerHighlightTextPosition(final TextView textView, final String text, final List<String> highlightTexts) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handlerHighlightTextPosition.(Landroid/widget/TextView;Ljava/lang/String;Ljava/util/List;)V",
                    this, textView, text, highlightTexts);
            return;
        }
        // A one-element array lets the anonymous listener replace the displayed string while the
        // local reference stays final.
        final String[] voicetexts = {text};

        // Runs only when the first keyword is non-empty and found in the text; otherwise the
        // TextView is left as it was.
        if (textView != null && text != null && ListUtils.isNotEmpty(highlightTexts) && StringUtils2.isNotEmpty(highlightTexts.get(0)) && text.contains(highlightTexts.get(0))) {
            // The full text is set first and the work waits for pre-draw, when the view's width is
            // known.
            textView.setText(text);
            ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5913988453479400739L;

                @Override
                public boolean onPreDraw() {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        return (Boolean) change1._access$dispatch("onPreDraw.()Z", this);
                    }
                    // The listener removes itself first so it runs once per call instead of before
                    // every frame.
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    Paint paint = textView.getPaint();
                    final float textWidth = paint.measureText(text);
                    // Available width excludes horizontal padding; a 300 px view with 16 px
                    // padding on each side leaves 268 px.
                    final float textViewWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    if (textWidth > textViewWidth) {//当文本长度超过一行
                        int hl = text.indexOf(highlightTexts.get(0));
                        String topString = text.substring(0, 2);
                        String bottomString = text.substring(hl);
                        voicetexts[0] = topString + "···" + bottomString;
                    }

                    //高亮处理
                    SpannableStringBuilder style = new SpannableStringBuilder(voicetexts[0]);
                    for (int i = 0; i < highlightTexts.size(); i++) {
                        String keyword = highlightTexts.get(i);
                        if (!TextUtils.isEmpty(keyword) && voicetexts[0].contains(keyword)) {
                            int hl = voicetexts[0].indexOf(keyword);
                            int hr = hl + keyword.length();
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#fda16a")), hl, hr, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    // Returning true lets the current drawing pass go ahead.
                    tvSuggestion.setText(style);
                    return true;
                }
            });
        }
    }

}
