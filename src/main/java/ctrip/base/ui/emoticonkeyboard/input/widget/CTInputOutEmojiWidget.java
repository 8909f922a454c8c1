/*
 * Shows a fixed eight-column grid of emoji and forwards a tapped Emoticon to a listener. init sets
 * the spacing and wires an EmojiAdapter. setData swaps the list shown, and
 * setOnEmoticonClickListener can be called before or after the data is set.
 */
package ctrip.base.ui.emoticonkeyboard.input.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.base.ui.emoticonkeyboard.EmoticonKeyboardUtils;
import ctrip.base.ui.emoticonkeyboard.emoticon.OnEmoticonClickListener;
import ctrip.base.ui.emoticonkeyboard.emoticon.bean.Emoticon;
import ctrip.base.ui.emoticonkeyboard.emoticon.emoji.ui.EmojiAdapter;

import java.util.List;

public class CTInputOutEmojiWidget extends RecyclerView {

    private EmojiAdapter mAdapter;
    private OnEmoticonClickListener mOnEmoticonClickListener;

    public CTInputOutEmojiWidget(@NonNull Context context) {
        this(context, null);
    }

    public CTInputOutEmojiWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTInputOutEmojiWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each item gets half the item interval on both sides, so the container padding is reduced
        // by that half to keep the outer edge at the full container padding. With 28 and 26
        // adapted units, each side gets 13 and the padding is 15, and 15 + 13 = 28.
        int containerPadding = EmoticonKeyboardUtils.getAdapterPx(28);
        int itemInterval = EmoticonKeyboardUtils.getAdapterPx(26);
        int itemLeftRightInterval = itemInterval / 2;
        int padding = containerPadding - itemLeftRightInterval;
        // The bottom padding is a plain 6dp, not an adapted value.
        setPadding(padding, 0, padding, EmoticonKeyboardUtils.dp2px(getContext(), 6));

        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = outRect.right = itemLeftRightInterval;
            }
        });
        // Eight columns per row; the number of rows grows with the list size.
        LayoutManager layoutManager = new GridLayoutManager(getContext(), 8);
        setLayoutManager(layoutManager);
        mAdapter = new EmojiAdapter(getContext());
        mAdapter.setOnItemClickListener(new EmojiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps made before a listener is set are dropped.
                if (mOnEmoticonClickListener == null) {
                    return;
                }
                // The position indexes the adapter's current list, so it follows whatever setData
                // last supplied.
                mOnEmoticonClickListener.onEmoticonClick(mAdapter.getData().get(position));
            }
        });
        setAdapter(mAdapter);
    }

    public void setData(List<Emoticon> list) {
        mAdapter.setData(list);
    }

    public void setOnEmoticonClickListener(OnEmoticonClickListener mOnEmoticonClickListener) {
        this.mOnEmoticonClickListener = mOnEmoticonClickListener;
    }
}
