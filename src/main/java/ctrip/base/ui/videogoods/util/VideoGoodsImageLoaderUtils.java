/*
 * Builds display options for the image loader. Each factory method uses one placeholder drawable
 * for the loading, failure and empty-URI states, enables memory and disk caching and turns
 * tap-to-retry off. The methods differ only in that placeholder and, for goods pictures, in the
 * round parameters passed in. Each call builds and returns a new options object.
 */
package ctrip.base.ui.videogoods.util;

import ctrip.android.commoncomponent.R;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;

public class VideoGoodsImageLoaderUtils {

    /**
     * Avatar images fall back to the default avatar drawable in every state.
     */
    public static DisplayImageOptions buildAvatarDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_video_goods_default_avatar_1)
                .showImageOnFail(R.drawable.common_video_goods_default_avatar_1)
                .showImageForEmptyUri(R.drawable.common_video_goods_default_avatar_1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false).build();
    }

    /**
     * The caller's RoundParams goes to the builder as given, and the sale loading drawable is the
     * placeholder.
     */
    public static DisplayImageOptions buildGoodsPicDisplayOptions(RoundParams params) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_home_sale_default_loading)
                .showImageOnFail(R.drawable.common_home_sale_default_loading)
                .showImageForEmptyUri(R.drawable.common_home_sale_default_loading)
                .setRoundParams(params)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false).build();
    }

    /**
     * User tag icons fall back to the VIP icon drawable.
     */
    public static DisplayImageOptions buildUserTagIconDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_video_goods_icon_vip)
                .showImageOnFail(R.drawable.common_video_goods_icon_vip)
                .showImageForEmptyUri(R.drawable.common_video_goods_icon_vip)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false).build();
    }

    /**
     * Position icons fall back to the position icon drawable.
     */
    public static DisplayImageOptions buildPositionIconDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_video_goods_icon_position)
                .showImageOnFail(R.drawable.common_video_goods_icon_position)
                .showImageForEmptyUri(R.drawable.common_video_goods_icon_position)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setTapToRetryEnabled(false).build();
    }
}
