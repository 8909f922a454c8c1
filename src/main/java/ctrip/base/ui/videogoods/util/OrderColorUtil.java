/*
 * Hands out comment user-name color resources in a fixed rotation of four, using one static index
 * shared by all callers, so successive calls return colors 0, 1, 2, 3, then 0 again.
 */
package ctrip.base.ui.videogoods.util;

import ctrip.android.commoncomponent.R;

/**
 * @description 获取发言用户名称颜色
 */
public class OrderColorUtil {
    /**
     * 当前颜色序号，依次循环取 0~3 对应的发言用户名称颜色
     */
    private static volatile int colorIndex;

    public static int getCommentUserNameOrderColor() {
        // The reset runs before the read, so after the fourth call leaves the index at 4, the
        // fifth call starts over at color 0.
        if (colorIndex > 3) {
            colorIndex = 0;
        }
        int commentUserName = R.color.comment_user_name_color_0;
        switch (colorIndex) {
            case 0:
                commentUserName = R.color.comment_user_name_color_0;
                break;
            case 1:
                commentUserName = R.color.comment_user_name_color_1;
                break;
            case 2:
                commentUserName = R.color.comment_user_name_color_2;
                break;
            case 3:
                commentUserName = R.color.comment_user_name_color_3;
                break;
        }
        colorIndex++;
        return commentUserName;
    }
}
