/*
 * An input filter that caps a text field at a fixed length, cutting inserted text down to the room
 * left and showing a toast whenever an insertion is cut short.
 */
package ctrip.base.ui.videogoods.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videogoods.util.ToastUtil;

public class MaxTextLengthFilter implements InputFilter {

    private int mMaxLength;
    private Context context;

    /**
     * 构造函数
     *
     * @param maxLength 最大长度
     */
    public MaxTextLengthFilter(int maxLength, Context context) {
        mMaxLength = maxLength;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        //剩余可输入的长度 = 最大长度 - (原内容长度 - 将要被替换的长度)
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        // Example: with max 10, a text of 8 with nothing selected and 5 characters pasted gives
        // keep 2 and inputLength 5, so the toast shows and only the first 2 characters are kept.
        int inputLength = end - start;

        //超过最大长度时提示
        if (keep < inputLength) {
            ToastUtil.showToast(context, context.getString(R.string.video_goods_beyond_max_comment_length));
        }
        // With no room left, the whole insertion is rejected. Returning null on the next branch
        // keeps the source unchanged.
        if (keep <= 0) {
            return "";
        }
        if (keep >= inputLength) {
            return null;
        }
        //只保留能放下的部分
        return source.subSequence(start, keep + start);
    }
}
