/*
 * Builds a horizontal row with a title and a scrolling list of quick-reply phrases from a layout
 * inflated into this LinearLayout. setQuickReplyConfig fills the title and the list adapter, and
 * setOnItemClickListener passes taps through to the adapter. setTraceManager shares one trace
 * manager with the adapter, so drags, item shows and item clicks all report to it. The Kotlin null
 * checks throw at once when a required argument or view is missing.
 */
package ctrip.base.ui.emoticonkeyboard.input.widget.quickreply;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardTraceManager;
import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardUtils;
import ctrip.base.ui.emoticonkeyboard.input.config.QuickReplyConfig;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CTInputQuickReplyWidget extends LinearLayout {

    private final TextView tvName;

    private final RecyclerView rvQuickReply;

    /**
     * Created once with the widget, so the listener and trace manager set on it survive repeated
     * setQuickReplyConfig calls.
     */
    private final QuickReplyAdapter adapter = new QuickReplyAdapter();

    private EmoticonKeyboardTraceManager traceManager;

    public CTInputQuickReplyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Intrinsics.checkParameterIsNotNull(context, "context");

        setGravity(Gravity.CENTER_VERTICAL);
        // Left 12dp, top 4dp, right 0, bottom 8dp.
        setPadding(
                EmoticonKeyboardUtils.dp2px(context, 12), EmoticonKeyboardUtils.dp2px(context, 4),
                0, EmoticonKeyboardUtils.dp2px(context, 8)
        );
        // Inflating with this as the root attaches the layout's children to the widget, so the two
        // views below are found inside it; a layout missing either id makes the checks throw.
        inflate(context, R.layout.emoticon_keyboard_quick_reply_widget, this);

        View findViewById = findViewById(R.id.tv_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.tv_name)");
        tvName = (TextView) findViewById;

        View findViewById2 = findViewById(R.id.rv_quick_reply);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.rv_quick_reply)");
        rvQuickReply = (RecyclerView) findViewById2;

        rvQuickReply.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvQuickReply.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Every item, the last one included, gets 8dp on its right.
            private final int rightSpacing = EmoticonKeyboardUtils.dp2px(context, 8);

            public final int getRightSpacing() {
                return rightSpacing;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                Intrinsics.checkParameterIsNotNull(outRect, "outRect");
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                Intrinsics.checkParameterIsNotNull(state, "state");
                outRect.right = rightSpacing;
            }
        });
        rvQuickReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);
                // Traced once each time the list enters the dragging state, not on every scroll
                // callback.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EmoticonKeyboardTraceManager traceManager = getTraceManager();
                    if (traceManager != null) {
                        traceManager.traceInputPannelQuickReplySlide();
                    }
                }
            }
        });
        rvQuickReply.setAdapter(adapter);
    }

    // Bits set in defaultsMask replace the matching argument with its default value
    public CTInputQuickReplyWidget(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 6 sets bits 2 and 4, so the one-argument constructor gets null attrs and
        // style 0; mask 4 keeps attrs and only sets the style to 0.
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CTInputQuickReplyWidget(Context context) {
        this(context, null, 0, 6, null);
    }

    public CTInputQuickReplyWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public final EmoticonKeyboardTraceManager getTraceManager() {
        return traceManager;
    }

    public final void setTraceManager(EmoticonKeyboardTraceManager traceManager) {
        this.traceManager = traceManager;
        // Also forwarded to the adapter, so item traces stop when this is set to null.
        adapter.setMTraceManager(traceManager);
    }

    public final void setQuickReplyConfig(QuickReplyConfig config) {
        Intrinsics.checkParameterIsNotNull(config, "config");
        tvName.setText(config.name);
        QuickReplyAdapter quickReplyAdapter = this.adapter;
        List<String> quickReplyList = config.quickReplyList;
        // quickReplyList must be non-null or this throws. The adapter copies its contents, so
        // later edits to the config list are not shown until this is called again.
        Intrinsics.checkExpressionValueIsNotNull(quickReplyList, "config.quickReplyList");
        quickReplyAdapter.setData(quickReplyList);
    }

    public final void setOnItemClickListener(QuickReplyAdapter.OnItemClickListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        adapter.setOnItemClickListener(listener);
    }

}
