/*
 * Backs a RecyclerView that lists goods rows, with an optional "no mention goods" header at
 * position 0 and one trailing footer row. getItemViewType splits adapter positions into header,
 * goods and footer ranges using headerCount and footerCount. onCreateViewHolder inflates a layout
 * for each type and onBindViewHolder fills it. Goods rows bind the picture and texts at once, then
 * post Runnables that measure tags and price parts against the row's laid-out width and hide
 * whatever does not fit. appendDataList and setFooterText change the shared list or footer state
 * and notify the RecyclerView, so positions must keep the header-offset layout.
 */
package ctrip.base.ui.videogoods.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videogoods.bean.VideoGoodsData;
import ctrip.base.ui.videogoods.bean.VideoGoodsTagData;
import ctrip.base.ui.videogoods.bean.VideoGoodsTagType;
import ctrip.base.ui.videogoods.bean.VideoGoodsViewOperationType;
import ctrip.base.ui.videogoods.util.VideoGoodsCommonUtil;
import ctrip.base.ui.videogoods.util.VideoGoodsImageLoaderUtils;
import ctrip.base.ui.videogoods.widget.CTVideoGoodsWidget;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.foundation.util.DeviceUtil;

import java.util.List;

public class VideoGoodsAllGoodsListAdapter extends RecyclerView.Adapter {
    
    // last position footer count
    private int footerCount = 1;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder to choose the
     * layout and holder class.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 1;
    private static final int ITEM_VIEW_TYPE_HEADER = 2;
    private static final int ITEM_VIEW_TYPE_FOOTER = 3;
    
    // present data info
    private List<VideoGoodsData> videoGoodsDataList;
    
    // view position descriptive information
    private String footerText;
    /**
     * Header texts; each is applied only when non-empty, otherwise the header layout keeps its own
     * default text.
     */
    private String noMentionGoodsLayoutDescription;
    private String noMentionGoodsLayoutSubTitle;
    
    // view operation button click listener
    private View.OnClickListener footerLayoutClickListener;
    /**
     * Receives goods row clicks together with that row's VideoGoodsData; it may be null, in which
     * case row clicks do nothing.
     */
    private CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener;

    /**
     * The list is stored by reference, not copied, so appendDataList later grows the same list the
     * caller passed in.
     */
    public VideoGoodsAllGoodsListAdapter(List<VideoGoodsData> videoGoodsDataList, boolean hasHeader, String noMentionGoodsLayoutDescription, String noMentionGoodsLayoutSubTitle, CTVideoGoodsWidget.IVideoGoodsWidgetOperationButtonClickListener videoGoodsWidgetOperationButtonClickListener) {
        this.videoGoodsDataList = videoGoodsDataList;
        if (hasHeader) {
            // headerCount is declared below with initializer 0, but field initializers run before
            // the constructor body, so this assignment of 1 is kept.
            headerCount = 1;
        }
        this.noMentionGoodsLayoutDescription = noMentionGoodsLayoutDescription;
        this.noMentionGoodsLayoutSubTitle = noMentionGoodsLayoutSubTitle;
        this.videoGoodsWidgetOperationButtonClickListener = videoGoodsWidgetOperationButtonClickListener;
    }
    // header view count
    private int headerCount = 0;

    /**
     * Any viewType other than header or footer, including ITEM_VIEW_TYPE_NORMAL, gets a goods row
     * holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //当viewType为标题时加载headView
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new NoMentionGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_video_goods_no_mention_goods_layout, parent, false));
        } else if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            // 当viewType为列表尾时加载footView
            return new NoMoreDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_video_goods_common_item_no_more, parent, false));
        } else {
            //加载Item布局
            return new GoodsListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_video_goods_goods_list_item_layout, parent, false));
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type, so each branch only touches
     * views that exist in that holder's layout.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsListViewHolder) {
            // Converts the adapter position to a list index by removing the header slot; with a
            // header present, position 1 maps to index 0.
            VideoGoodsData videoGoodsData = videoGoodsDataList.get(position - headerCount);
            // A null list entry returns before any view in the holder is set.
            if (videoGoodsData == null) {
                return;
            }
            GoodsListViewHolder goodsListViewHolder = (GoodsListViewHolder) holder;
            Context context = goodsListViewHolder.tv_video_goods_goods_list_item_title.getContext();
            // 创建图片展示的options
            DisplayImageOptions options = VideoGoodsImageLoaderUtils.buildGoodsPicDisplayOptions(new RoundParams(DeviceUtil.getPixelFromDip(4), 0, 0));
            // The scale type is set before the load starts, so the loaded image fills the view
            // cropped rather than letterboxed.
            goodsListViewHolder.im_video_goods_goods_list_item_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            CtripImageLoader.getInstance().displayImage(videoGoodsData.getGoodsPictureUrl(), goodsListViewHolder.im_video_goods_goods_list_item_pic, options);
            goodsListViewHolder.tv_video_goods_goods_list_item_title.setText(videoGoodsData.getGoodsTitle());
            updateTextViewTextIfHasValue(goodsListViewHolder.tv_video_goods_goods_list_item_label, videoGoodsData.getGoodsLabel());
            updateTextViewTextIfHasValue(goodsListViewHolder.tv_video_goods_goods_list_item_sub_title, videoGoodsData.getGoodsSubTitle());
            // 组合商品信息标签内容
            combineGoodsTagView(context, goodsListViewHolder, videoGoodsData.getVideoGoodsTagDataList());
            // 组合商品信息中的价格控件的文字内容
            combineGoodsPriceLayout(context, goodsListViewHolder, videoGoodsData);
            // A new listener is attached on each bind and captures this row's data, so a recycled
            // holder always reports the item it currently shows; the view argument sent to the
            // callback is null.
            goodsListViewHolder.rl_goods_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoGoodsWidgetOperationButtonClickListener != null) {
                        videoGoodsWidgetOperationButtonClickListener.onClick(null, VideoGoodsViewOperationType.VIDEO_GOODS_WIDGET_OPERATION_TYPE_GOODS_ITEM, videoGoodsData);
                    }
                }
            });
        } else if (holder instanceof NoMoreDataViewHolder) {
            // Footer text is replaced only when setFooterText stored a non-empty value; otherwise
            // the layout's own text is shown.
            if (!TextUtils.isEmpty(footerText)) {
                ((NoMoreDataViewHolder)holder).tv_footer.setText(footerText);
            }
            ((NoMoreDataViewHolder)holder).rl_footer_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerLayoutClickListener != null) {
                        // 触发尾部视图的点击事件回调
                        footerLayoutClickListener.onClick(((NoMoreDataViewHolder) holder).rl_footer_layout);
                    }
                }
            });
        } else if (holder instanceof NoMentionGoodsViewHolder){
            // 设置无提及商品视图的描述文字内容
            if (!TextUtils.isEmpty(noMentionGoodsLayoutDescription)) {
                ((NoMentionGoodsViewHolder)holder).tv_video_goods_no_mention_goods_layout_description.setText(noMentionGoodsLayoutDescription);
            }
            // 设置无提及商品视图补充描述文字内容
            if (!TextUtils.isEmpty(noMentionGoodsLayoutSubTitle)) {
                ((NoMentionGoodsViewHolder)holder).tv_video_goods_no_mention_goods_layout_subtitle.setText(noMentionGoodsLayoutSubTitle);
            }
        }
    }

    /**
     * Empty text makes the whole call a no-op, so the click listener is not stored either. The
     * refreshed position size - 1 + headerCount + footerCount is the footer slot: 5 items with a
     * header give 5 - 1 + 1 + 1 = 6, the last position.
     */
    public void setFooterText(String footerText, View.OnClickListener footerLayoutClickListener) {
        if (!TextUtils.isEmpty(footerText)) {
            this.footerText = footerText;
            this.footerLayoutClickListener = footerLayoutClickListener;
            notifyItemChanged(videoGoodsDataList.size() - 1 + headerCount + footerCount);
        }
    }

    /**
     * Returns the new list size. An empty list before the append triggers a full refresh;
     * otherwise only the range starting at the old size and spanning the added count is notified,
     * e.g. 3 items plus 2 gives notifyItemRangeChanged(3, 2).
     */
    public int appendDataList(List<VideoGoodsData> list) {
        int count = videoGoodsDataList.size();
        videoGoodsDataList.addAll(list);
        int updateCount = videoGoodsDataList.size() - count;
        if (count == 0) {
            // 触发数据变化
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(count, updateCount);
        }
        return videoGoodsDataList.size();
    }

    /**
     * Looks up every child view once at creation so rebinding a recycled row does no further
     * findViewById calls.
     */
    static class GoodsListViewHolder extends RecyclerView.ViewHolder {
        
        RelativeLayout rl_goods_item;
        LinearLayout ll_video_goods_goods_list_item_price_layout;
        LinearLayout ll_video_goods_goods_list_item_current_price;
        LinearLayout ll_video_goods_goods_list_item_original_price;
        ImageView im_video_goods_goods_list_item_pic;
        TextView tv_video_goods_goods_list_item_label;
        ImageView im_video_goods_goods_list_item_pause_icon;
        TextView tv_video_goods_goods_list_item_title;
        TextView tv_video_goods_goods_list_item_sub_title;
        TextView tv_video_goods_goods_list_item_price_unit;
        TextView tv_video_goods_goods_list_item_current_price;
        TextView tv_video_goods_goods_list_item_price_start;
        TextView tv_video_goods_goods_list_item_sales_text;
        TextView tv_video_goods_goods_list_item_original_price;
        TextView tv_video_goods_goods_list_item_notice;
        LinearLayout tv_video_goods_goods_list_item_tag_layout;

        public GoodsListViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_goods_item = itemView.findViewById(R.id.rl_goods_item);
            ll_video_goods_goods_list_item_price_layout = itemView.findViewById(R.id.ll_video_goods_goods_list_item_price_layout);
            ll_video_goods_goods_list_item_current_price = itemView.findViewById(R.id.ll_video_goods_goods_list_item_current_price);
            ll_video_goods_goods_list_item_original_price = itemView.findViewById(R.id.ll_video_goods_goods_list_item_original_price);
            im_video_goods_goods_list_item_pic = itemView.findViewById(R.id.im_video_goods_goods_list_item_pic);
            tv_video_goods_goods_list_item_label = itemView.findViewById(R.id.tv_video_goods_goods_list_item_label);
            im_video_goods_goods_list_item_pause_icon = itemView.findViewById(R.id.im_video_goods_goods_list_item_pause_icon);
            tv_video_goods_goods_list_item_title = itemView.findViewById(R.id.tv_video_goods_goods_list_item_title);
            tv_video_goods_goods_list_item_sub_title = itemView.findViewById(R.id.tv_video_goods_goods_list_item_sub_title);
            tv_video_goods_goods_list_item_price_unit = itemView.findViewById(R.id.tv_video_goods_goods_list_item_price_unit);
            tv_video_goods_goods_list_item_current_price = itemView.findViewById(R.id.tv_video_goods_goods_list_item_current_price);
            tv_video_goods_goods_list_item_price_start = itemView.findViewById(R.id.tv_video_goods_goods_list_item_price_start);
            tv_video_goods_goods_list_item_sales_text = itemView.findViewById(R.id.tv_video_goods_goods_list_item_sales_text);
            tv_video_goods_goods_list_item_original_price = itemView.findViewById(R.id.tv_video_goods_goods_list_item_original_price);
            tv_video_goods_goods_list_item_notice = itemView.findViewById(R.id.tv_video_goods_goods_list_item_notice);
            tv_video_goods_goods_list_item_tag_layout = itemView.findViewById(R.id.tv_video_goods_goods_list_item_tag_layout);
        }
    }

    /**
     * Fills the tag strip left to right with as many tags as fit in one line. A null or empty list
     * hides the strip; otherwise old tags from a recycled row are removed first, and the rest is
     * posted so getWidth returns the laid-out width instead of 0.
     */
    private void combineGoodsTagView(Context context, GoodsListViewHolder goodsListViewHolder, List<VideoGoodsTagData> videoGoodsTagDataList) {
        if (goodsListViewHolder == null) {
            return;
        }
        if (videoGoodsTagDataList == null || videoGoodsTagDataList.isEmpty()) {
            goodsListViewHolder.tv_video_goods_goods_list_item_tag_layout.setVisibility(View.GONE);
        } else {
            goodsListViewHolder.tv_video_goods_goods_list_item_tag_layout.removeAllViews();
            goodsListViewHolder.tv_video_goods_goods_list_item_tag_layout.setVisibility(View.VISIBLE);
            goodsListViewHolder.tv_video_goods_goods_list_item_tag_layout.post(new Runnable() {
                @Override
                public void run() {
                    // 获取标签展示区域的宽度
                    int layoutWidth = goodsListViewHolder.tv_video_goods_goods_list_item_tag_layout.getWidth();
                    // Running total of measured tag widths, compared against the strip width after
                    // each tag is added to it.
                    int tagWidth = 0;
                    LinearLayout.LayoutParams layoutParams;
                    // 遍历内容逐个添加标签
                    for (VideoGoodsTagData videoGoodsTagData : videoGoodsTagDataList) {
                        String tagContent = videoGoodsTagData.getTagContent() ;
                        VideoGoodsTagType videoGoodsTagType = videoGoodsTagData.getVideoGoodsTagType();
                        // Tags without text or type are skipped and take no width.
                        if (TextUtils.isEmpty(tagContent) || videoGoodsTagType == null) {
                            continue;
                        }
                        // 创建用于展示标签信息的TextView
                        TextView textView = new TextView(context);
                        textView.setText(tagContent);
                        textView.setTextSize(10);
                        textView.setPadding(DeviceUtil.getPixelFromDip(2), 0, DeviceUtil.getPixelFromDip(2), 0);
                        // Each of the three known tag types gets its own text color and
                        // background; any other type is skipped like an empty tag.
                        if (videoGoodsTagType == VideoGoodsTagType.VIDEO_GOODS_TAG_TYPE_STRENGTHENED) {
                            textView.setTextColor(context.getResources().getColor(R.color.text_color_video_goods_goods_item_strengthened_tag));
                            textView.setBackground(context.getResources().getDrawable(R.drawable.common_video_goods_strengthen_tag_background));
                        } else if (videoGoodsTagType == VideoGoodsTagType.VIDEO_GOODS_TAG_TYPE_DISCOUNT) {
                            textView.setTextColor(context.getResources().getColor(R.color.text_color_video_goods_goods_item_discount_tag));
                            textView.setBackground(context.getResources().getDrawable(R.drawable.common_video_goods_discount_tag_background));
                        } else if (videoGoodsTagType == VideoGoodsTagType.VIDEO_GOODS_TAG_TYPE_NORMAL) {
                            textView.setTextColor(context.getResources().getColor(R.color.text_color_video_goods_goods_item_normal_tag));
                            textView.setBackground(context.getResources().getDrawable(R.drawable.common_video_goods_normal_tag_background));
                        } else {
                            continue;
                        }
                        // 获取TextView的宽度
                        int spec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                        // Measuring with UNSPECIFIED specs yields the tag's natural width before
                        // it is attached to any parent.
                        textView.measure(spec, spec);
                        tagWidth += textView.getMeasuredWidth();
                        // Only measured widths are summed, not the 4dp right margins. With a 300px
                        // strip and tags 120, 100 and 90px, totals are 120, 220 and 310, so the
                        // third tag fails the check.
                        if (tagWidth <= layoutWidth) {
                            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            // 设置标签右侧间距
                            layoutParams.rightMargin = DeviceUtil.getPixelFromDip(4);
                            goodsListViewHolder.tv_video_goods_goods_list_item_tag_layout.addView(textView, layoutParams);
                        } else {
                            // Stopping at the first tag that overflows means later tags are
                            // dropped even if a smaller one would still fit.
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Lays out the price row in priority order: current price always, then original price, then
     * score/sales text, each shown only if the running measured width still fits. The work is
     * posted so the price layout's width is known when it runs.
     */
    private void combineGoodsPriceLayout(Context context, GoodsListViewHolder goodsListViewHolder, VideoGoodsData videoGoodsData) {
        if (goodsListViewHolder == null || videoGoodsData == null) {
            return;
        }
        goodsListViewHolder.ll_video_goods_goods_list_item_price_layout.post(new Runnable() {
            @Override
            public void run() {
               // 获取价格展示区的宽度
               int layoutWidth = goodsListViewHolder.ll_video_goods_goods_list_item_price_layout.getWidth();
               int spec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
               // Zero or negative prices show the "free" string and hide both the unit and the
               // start-from text.
               if (videoGoodsData.getGoodsCurrentPrice() <= 0) {
                   goodsListViewHolder.tv_video_goods_goods_list_item_current_price.setText(context.getText(R.string.video_goods_free));
                   goodsListViewHolder.tv_video_goods_goods_list_item_price_unit.setVisibility(View.GONE);
                   goodsListViewHolder.tv_video_goods_goods_list_item_price_start.setVisibility(View.GONE);
               } else {
                   goodsListViewHolder.tv_video_goods_goods_list_item_current_price.setText(VideoGoodsCommonUtil.formatPrice(videoGoodsData.getGoodsCurrentPrice()));
                   goodsListViewHolder.tv_video_goods_goods_list_item_price_unit.setVisibility(View.VISIBLE);
                   updateTextViewTextIfHasValue(goodsListViewHolder.tv_video_goods_goods_list_item_price_start, videoGoodsData.getStartFromText());
               }
               // The current-price group is measured after its texts and visibilities are set, so
               // its width counts only the parts actually shown.
               goodsListViewHolder.ll_video_goods_goods_list_item_current_price.measure(spec, spec);
               int usedLayoutWidth = goodsListViewHolder.ll_video_goods_goods_list_item_current_price.getMeasuredWidth();
               // Original price is considered only when positive. It stays INVISIBLE while being
               // measured and becomes VISIBLE only if the running width still fits the layout.
               if (videoGoodsData.getGoodsOriginalPrice() > 0) {
                   goodsListViewHolder.ll_video_goods_goods_list_item_original_price.setVisibility(View.INVISIBLE);
                   // Strike-through marks the original price as the crossed-out older value.
                   goodsListViewHolder.tv_video_goods_goods_list_item_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                   goodsListViewHolder.tv_video_goods_goods_list_item_original_price.setText(VideoGoodsCommonUtil.formatPrice(videoGoodsData.getGoodsOriginalPrice()));
                   goodsListViewHolder.ll_video_goods_goods_list_item_original_price.measure(spec, spec);
                   usedLayoutWidth += goodsListViewHolder.ll_video_goods_goods_list_item_original_price.getMeasuredWidth();
                   if (usedLayoutWidth <= layoutWidth) {
                       goodsListViewHolder.ll_video_goods_goods_list_item_original_price.setVisibility(View.VISIBLE);
                   } else {
                       // When the original price does not fit, the method returns here and the
                       // score/sales view is left exactly as it was.
                       goodsListViewHolder.ll_video_goods_goods_list_item_original_price.setVisibility(View.GONE);
                       // 不进行评分或已抢信息判定
                       return;
                   }
               }
               // With neither score nor sales text present, the method returns and the sales view
               // is not changed.
               if (TextUtils.isEmpty(videoGoodsData.getScoreText()) && TextUtils.isEmpty(videoGoodsData.getSalesText())) {
                   // 不进行评分或已抢信息展示
                   return;
               }
               // 评分或已抢信息，放不下时不展示
               goodsListViewHolder.tv_video_goods_goods_list_item_sales_text.setVisibility(View.INVISIBLE);
               // Both present are joined as "score/sales" and only the score part gets the score
               // color; "4.8/1000" colors characters 0 to 3, that is "4.8".
               if (!TextUtils.isEmpty(videoGoodsData.getScoreText()) && !TextUtils.isEmpty(videoGoodsData.getSalesText())) {//有评分和抢数据，以"/"拼接展示
                   StringBuilder sb = new StringBuilder().append(videoGoodsData.getScoreText()).append("/").append(videoGoodsData.getSalesText());
                   SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sb);
                   ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_video_goods_goods_item_score));
                   spannableStringBuilder.setSpan(colorSpan, 0, videoGoodsData.getScoreText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                   goodsListViewHolder.tv_video_goods_goods_list_item_sales_text.setText(spannableStringBuilder);
               } else {//有一个不为空
                   // A score on its own is colored entirely with the score color.
                   if (!TextUtils.isEmpty(videoGoodsData.getScoreText())) {
                       goodsListViewHolder.tv_video_goods_goods_list_item_sales_text.setText(videoGoodsData.getScoreText());
                       goodsListViewHolder.tv_video_goods_goods_list_item_sales_text.setTextColor(context.getResources().getColor(R.color.text_color_video_goods_goods_item_score));
                   } else {
                       // Sales text on its own keeps whatever text color the view already has.
                       goodsListViewHolder.tv_video_goods_goods_list_item_sales_text.setText(videoGoodsData.getSalesText());
                   }
               }
               goodsListViewHolder.tv_video_goods_goods_list_item_sales_text.measure(spec, spec);
               usedLayoutWidth += goodsListViewHolder.tv_video_goods_goods_list_item_sales_text.getMeasuredWidth();
               // Same cumulative fit rule as above: with a 300px width, current 120 and original
               // 80 give 200, so a 90px sales text (290) is shown and a 110px one (310) is hidden.
               if (usedLayoutWidth <= layoutWidth) {
                   goodsListViewHolder.tv_video_goods_goods_list_item_sales_text.setVisibility(View.VISIBLE);
               } else {
                   goodsListViewHolder.tv_video_goods_goods_list_item_sales_text.setVisibility(View.GONE);
               }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // With a header and 3 items, position 0 is the header, 1 to 3 are goods and 4 is the
        // footer; every position past the data range counts as footer.
        if (headerCount != 0 && position < headerCount) {
            return ITEM_VIEW_TYPE_HEADER;
        } else if (footerCount != 0 && position >= videoGoodsDataList.size() + headerCount) {
            return ITEM_VIEW_TYPE_FOOTER;
        } else {
            return ITEM_VIEW_TYPE_NORMAL;
        }
    }

    /**
     * A null or empty value hides the view entirely instead of leaving stale or blank text in a
     * recycled row.
     */
    private void updateTextViewTextIfHasValue(TextView textView, String value) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    @Override
    public int getItemCount() {
        // 返回的数量是数据数量+头foot个数
        return (videoGoodsDataList == null ? headerCount : videoGoodsDataList.size() + headerCount) + footerCount;
    }
}
