/*
 * Feeds a RecyclerView with video goods cards drawn in one of two layouts, focus or normal, chosen
 * for each item by its item type. getItemViewType reads the type from each VideoGoodsData,
 * onCreateViewHolder inflates the matching layout into a holder that caches its child views, and
 * onBindViewHolder picks the bind method by the holder's class. Both bind methods fill the title,
 * price, label and a rounded picture loaded through the shared image loader; the focus card also
 * shows a notice text and a struck-through original price. The list passed to the constructor is
 * kept by reference and read on every call.
 */
package ctrip.base.ui.videogoods.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videogoods.bean.VideoGoodsData;
import ctrip.base.ui.videogoods.bean.VideoGoodsItemType;
import ctrip.base.ui.videogoods.util.VideoGoodsCommonUtil;
import ctrip.base.ui.videogoods.util.VideoGoodsImageLoaderUtils;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.util.DeviceUtil;

import java.util.List;

/**
 * Extends the raw adapter type, so holders arrive as RecyclerView.ViewHolder and are cast after
 * instanceof checks in onBindViewHolder.
 */
public class VideoGoodsGoodsListAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount then reports zero, so no position is ever read from it.
     */
    private List<VideoGoodsData> videoGoodsList;

    public VideoGoodsGoodsListAdapter(List<VideoGoodsData> videoGoodsList) {
        this.videoGoodsList = videoGoodsList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // viewType is the int returned by getItemViewType, compared against getType() of the two
        // known item types; any other item type throws here instead of producing a holder.
        if (viewType == VideoGoodsItemType.VIDEO_GOODS_TYPE_FOCUS.getType()) {
            View view = inflateView(viewGroup, R.layout.common_video_goods_list_item_focus);
            return new FocusGoodsViewHolder(view);

        } else if (viewType == VideoGoodsItemType.VIDEO_GOODS_TYPE_NORMAL.getType()) {
            View view = inflateView(viewGroup, R.layout.common_video_goods_list_item_normal);
            return new NormalGoodsViewHolder(view);

        } else {
            throw new IllegalArgumentException("viewType should only be VIDEO_GOODS_TYPE_FOCUS " +
                    "& VIDEO_GOODS_TYPE_NORMAL");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // RecyclerView only binds positions below getItemCount(), so the list is non-null and the
        // index is in range here.
        VideoGoodsData videoGoodsData = videoGoodsList.get(position);

        if (viewHolder instanceof FocusGoodsViewHolder) {
            bindFocusGoodsInfo((FocusGoodsViewHolder) viewHolder, videoGoodsData);

        } else if (viewHolder instanceof NormalGoodsViewHolder) {
            bindNormalGoodsInfo((NormalGoodsViewHolder) viewHolder, videoGoodsData);
        }

    }

    @Override
    public int getItemViewType(int position) {
        VideoGoodsData videoGoodsData = videoGoodsList.get(position);

        // Throws rather than falling back to a default layout, so a null entry or an entry without
        // a type fails as soon as the RecyclerView lays that position out.
        if (videoGoodsData == null || videoGoodsData.getVideoGoodsItemType() == null) {
            throw new IllegalArgumentException("videoGoodsData & videoGoodsData.getVideoGoodsItemType() cant be Empty");
        }

        return videoGoodsData.getVideoGoodsItemType().getType();
    }

    @Override
    public int getItemCount() {
        return videoGoodsList == null ? 0 : videoGoodsList.size();
    }
    
    /**
     * Fills a focus card. The notice text is written only when it is non-empty, while the label
     * and original price views are explicitly shown or hidden on every bind because holders are
     * reused for other items.
     */
    private void bindFocusGoodsInfo(@NonNull final FocusGoodsViewHolder goodsViewHolder, @NonNull final VideoGoodsData data) {
        if (!TextUtils.isEmpty(data.getGoodsCardNoticeText())) {
            goodsViewHolder.tv_focus_goods_card_notice.setText(data.getGoodsCardNoticeText());
        }
        goodsViewHolder.rl_focus_goods_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        goodsViewHolder.tv_focus_goods_title.setText(data.getGoodsTitle());
        goodsViewHolder.tv_focus_goods_price.setText(VideoGoodsCommonUtil.formatPrice(data.getGoodsCurrentPrice()));

        // The focus picture gets one RoundParams built from 8 dp converted to pixels for the
        // device density, with the other two arguments zero.
        RoundParams roundParams = new RoundParams(DeviceUtil.getPixelFromDip(8), 0, 0);
        downloadImageFromUrl(data.getGoodsPictureUrl(), goodsViewHolder.im_focus_goods_pic, roundParams);

        // 视频商品标签，为空不显示
        if (!TextUtils.isEmpty(data.getGoodsLabel())) {
            goodsViewHolder.tv_focus_goods_label.setVisibility(View.VISIBLE);
            goodsViewHolder.tv_focus_goods_label.setText(data.getGoodsLabel());
        } else {
            goodsViewHolder.tv_focus_goods_label.setVisibility(View.GONE);
        }

        // 商品原价，若为0不显示
        if (data.getGoodsOriginalPrice() > 0) {
            goodsViewHolder.tv_focus_goods_original_price.setVisibility(View.VISIBLE);
            goodsViewHolder.tv_focus_goods_original_price.setText(VideoGoodsCommonUtil.formatPrice(data.getGoodsOriginalPrice()));
            // 添加删除线
            goodsViewHolder.tv_focus_goods_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            goodsViewHolder.tv_focus_goods_original_price.setVisibility(View.GONE);
        }

    }

    /**
     * Fills a normal card, which has no notice text or original price; the holder's label view is
     * the one found under tv_normal_goods_label.
     */
    private void bindNormalGoodsInfo(@NonNull final NormalGoodsViewHolder goodsViewHolder, @NonNull final VideoGoodsData data) {
        goodsViewHolder.tv_normal_goods_description.setText(data.getGoodsTitle());
        goodsViewHolder.tv_normal_goods_price.setText(VideoGoodsCommonUtil.formatPrice(data.getGoodsCurrentPrice()));

        RoundParams roundParams = new RoundParams(DeviceUtil.getPixelFromDip(2), 0, 0);
        // Overrides the corner radii on the same RoundParams before it is turned into display
        // options: the first two radii are 12 dp in pixels and the last two are 0.
        roundParams.setCornersRadii(DeviceUtil.getPixelFromDip(12), DeviceUtil.getPixelFromDip(12), 0, 0);
        downloadImageFromUrl(data.getGoodsPictureUrl(), goodsViewHolder.im_normal_goods_pic, roundParams);

        goodsViewHolder.rl_normal_goods_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 视频商品标签，为空不显示
        if (!TextUtils.isEmpty(data.getGoodsLabel())) {
            goodsViewHolder.tv_focus_goods_label.setVisibility(View.VISIBLE);
            goodsViewHolder.tv_focus_goods_label.setText(data.getGoodsLabel());
        } else {
            goodsViewHolder.tv_focus_goods_label.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without touching the view when the URL is empty or the view is null, so the view
     * keeps whatever drawable it already holds. Otherwise it builds display options from the given
     * RoundParams, forces CENTER_CROP scaling and hands the URL, view and options to the
     * CtripImageLoader singleton.
     */
    private void downloadImageFromUrl(String imageUrl, ImageView view, RoundParams roundParams) {
        if (TextUtils.isEmpty(imageUrl) || view == null) {
            return;
        }

        DisplayImageOptions options = VideoGoodsImageLoaderUtils.buildGoodsPicDisplayOptions(roundParams);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        CtripImageLoader.getInstance().displayImage(imageUrl, view, options);
    }

    private View inflateView(ViewGroup viewGroup, int layoutRes) {
        // Passing the parent with attachToRoot false resolves the layout's params against the
        // parent but leaves attaching the view to the RecyclerView, which requires that.
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
    }

    /**
     * Holds the focus layout's child views, looked up once when the holder is created so that each
     * bind does not search the view tree again.
     */
    static class FocusGoodsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_focus_goods_item;
        TextView tv_focus_goods_card_notice;
        ImageView im_focus_goods_pic;
        TextView tv_focus_goods_label;
        TextView tv_focus_goods_title;
        TextView tv_focus_goods_original_price;
        TextView tv_focus_goods_price;

        public FocusGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_focus_goods_item = itemView.findViewById(R.id.rl_focus_goods_item);
            tv_focus_goods_card_notice = itemView.findViewById(R.id.tv_focus_goods_card_notice);
            im_focus_goods_pic = itemView.findViewById(R.id.im_focus_goods_pic);
            tv_focus_goods_label = itemView.findViewById(R.id.tv_focus_goods_label);
            tv_focus_goods_title = itemView.findViewById(R.id.tv_focus_goods_title);
            tv_focus_goods_original_price = itemView.findViewById(R.id.tv_focus_goods_original_price);
            tv_focus_goods_price = itemView.findViewById(R.id.tv_focus_goods_price);
        }
    }

    /**
     * Normal-layout counterpart of the focus holder; its label field keeps a focus-style name but
     * is looked up by the normal layout's label id.
     */
    static class NormalGoodsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_normal_goods_item;
        ImageView im_normal_goods_pic;
        TextView tv_focus_goods_label;
        TextView tv_normal_goods_description;
        TextView tv_normal_goods_price;

        public NormalGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_normal_goods_item = itemView.findViewById(R.id.rl_normal_goods_item);
            im_normal_goods_pic = itemView.findViewById(R.id.im_normal_goods_pic);
            tv_focus_goods_label = itemView.findViewById(R.id.tv_normal_goods_label);
            tv_normal_goods_description = itemView.findViewById(R.id.tv_normal_goods_description);
            tv_normal_goods_price = itemView.findViewById(R.id.tv_normal_goods_price);
        }
    }
}
