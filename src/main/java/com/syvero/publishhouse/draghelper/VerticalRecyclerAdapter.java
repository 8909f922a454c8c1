/*
 * Binds the house photo upload form to a RecyclerView as one header row, one row per
 * HouseCellModel category and one bottom row. Adapter position 0 is the header, positions 1 to
 * size map to modelList index position minus 1, and position size + 1 is the bottom. A category is
 * drawn either as a three-column grid of photos served by a nested SectionPhotoItemAdapter or as a
 * single cover image, chosen by its showType. The setters hold the shared state the holders read
 * at bind time: static URL prefix, process code, best-image limits, header tips and bottom text.
 * checkForSave and checkCameraPicture validate the same list before saving; they toast a message
 * and ask the DragActionListener to scroll to the failing category.
 */
package com.syvero.publishhouse.draghelper;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.base.util.ScreenUtils;
import com.syvero.house.publish.post.m.en.EnumHouseBestImage;
import com.syvero.house.publish.post.m.en.EnumHouseProcessCode;
import com.syvero.house.publish.post.v.view.HouseImage2CStyleDialog;
import com.syvero.house.publish.post.v.view.HouseNoInfoDialog;
import com.syvero.house.publish.view.widget.ImageUploadProgressView;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.utils.ListUtils;
import unnamed.StringUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.model.business.HousePhotoTips;
import com.syvero.publishhouse.view.GridSpaceItemDecoration;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.roundedImageView.RoundedImageView;

import app.statistics.PhotoStatsTracker;
import unnamed.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VerticalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder inflates a different layout
     * and holder class for each.
     */
    private static final int NORMAL_TYPE = 0;
    private static final int NORMAL_COVER_TYPE = 1;
    private static final int HEADER_TYPE = 2;
    private static final int BOTTOM_TYPE = 3;

    /**
     * Analytics values passed in setTraceData and sent as strings by traceClick.
     */
    private int mIsActive;
    private int mFirstHouse;

    /**
     * One entry per photo category; a null entry is skipped by the validators and bound as nothing
     * by setView.
     */
    private List<HouseCellModel> modelList = new ArrayList<>();
    private final FragmentActivity mContext;
    private final DragActionListener mOnItemClickListener;
    private String mStaticUrl;
    private String mHouseGuid;
    /**
     * Compared with the edit process type in checkForSave, with 3 in traceClick and with 1 in the
     * cover hint colour; setProcessCode and setTraceData both overwrite it.
     */
    private int processCode;
    /**
     * When true, empty required categories draw their prompt in red; setColor turns it on and
     * setModelList turns it off again.
     */
    private boolean isLightTypeDescText = false;
    private boolean isShowSaveVerifyToast = true;
    private HouseImageContent.BottomModel mBottomModel;
    private HousePhotoTips mHousePhotoTips;
    private HouseImageContent.TopModule mTopModule;
    private String rejectReason;
    private int mUploadMin;
    private int maxBestImageCount;
    private int minBestImageCount;
    private int bestSelectRecommend;

    /**
     * processCode given here is also handed to every ItemViewHolder's nested adapter when that
     * holder is built.
     */
    public VerticalRecyclerAdapter(FragmentActivity context, DragActionListener listener, int processCode) {
        mContext = context;
        mOnItemClickListener = listener;
        this.processCode = processCode;
    }

    public void setProcessCode(int processCode) {
        this.processCode = processCode;
    }

    public void setModelList(List<HouseCellModel> modelList) {
        // The list is kept by reference, not copied, so later changes to it by the caller show up
        // on the next bind. Resetting the red prompt flag means new data starts with neutral
        // colours until setColor(true) is called.
        this.modelList = modelList;
        isLightTypeDescText = false;
        notifyDataSetChanged();
    }

    //精选图最大、最小数量及推荐类型
    public void setBestImageCount(int maxImgCount, int minImgCount, int pickImgCount) {
        // These values are passed to each SectionPhotoItemAdapter as ItemViewHolder builds it, so
        // holders already created keep the values they got; checkForSave reads the fields directly
        // on each call.
        maxBestImageCount = maxImgCount;
        minBestImageCount = minImgCount;
        bestSelectRecommend = pickImgCount;
    }

    public void setCommonInfo(String staticUrl, String houseGuid) {
        mStaticUrl = staticUrl;
        this.mHouseGuid = houseGuid;
    }

    /**
     * The header holder builds its tip text once and caches it, so content set here after the
     * first header bind only takes effect for a newly created header holder.
     */
    public void setHeaderInfo(HousePhotoTips housePhotoTips, int uploadMin, HouseImageContent.TopModule topModule, String rejectReason) {
        this.mHousePhotoTips = housePhotoTips;
        this.mUploadMin = uploadMin;
        this.mTopModule = topModule;
        this.rejectReason = rejectReason;
    }

    public void setBottomInfo(HouseImageContent.BottomModel bottomModel) {
        mBottomModel = bottomModel;
    }

    public void setColor(boolean isLightTypeDescText) {
        // A full rebind is needed because both the section prompts and the cover hint pick their
        // colour from this flag during binding.
        this.isLightTypeDescText = isLightTypeDescText;
        notifyDataSetChanged();
    }

    public void setShowSaveVerifyToast(boolean isShowSaveVerifyToast) {
        this.isShowSaveVerifyToast = isShowSaveVerifyToast;
    }

    public HouseCellModel getCellByCategoryType(int pictureCategory, int dataType, int showtype) {
        // Linear scan that returns the first cell matching all three keys, writing its modelList
        // index into cell.position as a side effect; null when nothing matches or the list is
        // empty.
        for (int i = 0; i < modelList.size(); i++) {
            HouseCellModel cell = modelList.get(i);
            if (cell != null) {
                if (cell.enumPictureCategory == pictureCategory
                        && cell.dataType == dataType
                        && cell.showType == showtype) {
                    cell.position = i;
                    return cell;
                }
            }
        }
        return null;
    }

    //检查是否存在被驳回（遮罩）的图片
    public boolean checkCameraPicture() {
        // Finds the first image whose picMaskVo has mask set. The inner break stops at that image,
        // and the hasCameraPic guard keeps later cells from overwriting the recorded indexes, so
        // scanning continues but only the first hit counts. gPosition + 1 turns the model index
        // into the adapter position by skipping the header row. Returns true only when no masked
        // image exists.
        int gPosition = -1;
        int siPosition = -1;
        boolean hasCameraPic = false;
        for (int poi = 0; poi < modelList.size(); poi++) {
            HouseCellModel cell = modelList.get(poi);

            // Null cells and cells without an image list are skipped, as in checkForSave.
            if (cell == null || cell.imageVos == null) {
                continue;
            }
            for (int spi = 0; spi < cell.imageVos.size(); spi++) {
                final HouseImageModel iv = cell.imageVos.get(spi);
                if (iv.picMaskVo != null && iv.picMaskVo.mask) {
                    if (!hasCameraPic) {
                        gPosition = poi;
                        hasCameraPic = true;
                        siPosition = spi;
                        break;
                    }
                }
            }
        }
        if (hasCameraPic) {
            ToastUtils.show(mContext, "\u8bf7\u6839\u636e\u9a73\u56de\u539f\u56e0\u4fee\u6539\u540e\u4fdd\u5b58", Toast.LENGTH_LONG);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.go2Positon(gPosition + 1, siPosition);
            }
            return false;
        }
        return true;
    }

    public boolean checkForSave() {
        // canSave starts true and any rule that fails sets it false; the messages are gathered
        // first and merged into one toast after the loop.
        boolean canSave = true;
        String tipMessage = "";
        String message1 = "";
        String message2 = "";
        List<String> type1 = new ArrayList<>();
        List<String> type2 = new ArrayList<>();

        // Index in modelList of the last cell that broke a best-image rule, or -1 if none did;
        // only then is the listener asked to scroll.
        int lastPosition = -1;
        for (int i = 0; i < modelList.size(); i++) {
            HouseCellModel cell = modelList.get(i);
            if (cell == null) {
                continue;
            }
            //防止空指针异常
            if (ListUtils.isEmpty(cell.imageVos)) {
                // Replacing a null or empty list lets the size comparisons below run on every
                // cell, and the empty list stays on the model.
                cell.imageVos = new ArrayList<>();
            }
            // Count rules: for example minCount 2, maxCount 9 with 1 image adds the category name
            // to type1, with 10 images to type2.
            if (cell.imageVos.size() < cell.minCount) {
                type1.add(cell.pictureCategoryName);
                canSave = false;
            }
            if (cell.imageVos.size() > cell.maxCount) {
                type2.add(cell.pictureCategoryName);
                canSave = false;
            }
            // The best-image check runs only in the edit process and only while every cell so far
            // has passed, so once any cell fails, later cells skip it.
            if ((processCode == EnumHouseProcessCode.edit.getType()) && canSave) {
                //精选图标记检测
                if (bestSelectRecommend != EnumHouseBestImage.NO_BEST_IMAGE.getType()) {
                    // Cells with dataType 1 or showType 1, such as cover cells, are exempt from
                    // best-image counting.
                    if (cell.dataType != 1
                            && cell.showType != 1) {
                        if (ListUtils.isNotEmpty(cell.imageVos)) {
                            int num = 0;
                            for (HouseImageModel imageVo : cell.imageVos) {
                                if (imageVo.bestSelect) {
                                    num += 1;
                                }
                            }
                            // Too many marked images sets the cell's error flag and text and
                            // breaks out of the whole loop, so cells after this one are not
                            // checked for counts at all.
                            if (num > maxBestImageCount) {
                                tipMessage = "\u3010" + cell.pictureCategoryName + "\u3011\u6700\u591a\u53ef\u6807\u8bb0" + maxBestImageCount + "\u5f20\u7cbe\u9009\u56fe";
                                cell.showChoicestError = true;
                                cell.choicestErrorMsg = "\u6700\u591a\u6807\u8bb0" + maxBestImageCount + "\u5f20\u7cbe\u9009\u56fe\u7247";
                                lastPosition = i;
                                canSave = false;
                                break;
                            }
                            // Too few marked images records the error but does not break, so later
                            // cells are still checked for counts; lastPosition ends on the last
                            // such cell.
                            if (num < minBestImageCount) {
                                tipMessage = "\u3010" + cell.pictureCategoryName + "\u3011\u6700\u5c11\u8981\u6807\u8bb0" + minBestImageCount + "\u5f20\u7cbe\u9009\u56fe";
                                //先清空
                                cell.choicestErrorMsg = "";
                                cell.showChoicestError = true;
                                cell.choicestErrorMsg = "\u6700\u5c11\u8981\u6807\u8bb0" + minBestImageCount + "\u5f20\u7cbe\u9009\u56fe\u7247";
                                lastPosition = i;
                                canSave = false;
                            }
                        }
                    }
                }
            }
        }
        // With one failing category its name goes into the single-category template; with more,
        // only the first name is used in the plural template.
        if (type1.size() == 1) {
            message1 = type1.get(0) + "\u56fe\u7247\u5c1a\u672a\u8fbe\u6807\uff0c\u8bf7\u8865\u8db3";
        } else if (type1.size() > 1) {
            message1 = type1.get(0) + "\u7b49\u56fe\u7247\u5c1a\u672a\u8fbe\u6807\uff0c\u8bf7\u8865\u8db3";
        }
        if (type2.size() == 1) {
            message2 = type2.get(0) + "\u56fe\u7247\u8d85\u51fa\u4e0a\u9650";
        } else if (type2.size() > 1) {
            message2 = type2.get(0) + "\u7b49\u56fe\u7247\u8d85\u51fa\u4e0a\u9650";
        }
        // Priority: both count problems give a general message, then the under-minimum message,
        // then the over-maximum one, and the best-image tipMessage only when no count rule failed.
        String message = tipMessage;
        if (!TextUtils.isEmpty(message1) && !TextUtils.isEmpty(message2)) {
            message = "\u8bf7\u6309\u7167\u89c4\u5219\u4e0a\u4f20\u56fe\u7247";
        } else if (!TextUtils.isEmpty(message1)) {
            message = message1;
        } else if (!TextUtils.isEmpty(message2)) {
            message = message2;
        }
        if (!canSave) {
            // The toast can be silenced by setShowSaveVerifyToast(false) while the result and the
            // scroll still apply.
            if (isShowSaveVerifyToast) {
                ToastUtils.show(mContext, message, Toast.LENGTH_LONG);
            }
            // The value passed is the cell's index in modelList, not shifted by the header row.
            if (lastPosition >= 0 && mOnItemClickListener != null) {
                mOnItemClickListener.go2Positon(lastPosition);
            }
        }
        return canSave;
    }

    /**
     * Each view type gets its own layout and holder; the holder type is what onBindViewHolder uses
     * to decide how to bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case NORMAL_TYPE:
                itemView = mInflater.inflate(R.layout.publish_upload_photo_section, parent, false);
                return new ItemViewHolder(itemView);
            case NORMAL_COVER_TYPE:
                itemView = mInflater.inflate(R.layout.publish_upload_photo_cover, parent, false);
                return new ItemCoverViewHolder(itemView);
            case HEADER_TYPE:
                itemView = mInflater.inflate(R.layout.publish_upload_photo_new_header, parent, false);
                return new HeaderItemViewHolder(itemView);
            case BOTTOM_TYPE:
                itemView = mInflater.inflate(R.layout.publish_upload_photo_bottom, parent, false);
                return new BottomItemViewHolder(itemView);
            default:
                break;
        }
        return null;
    }

    /**
     * Dispatch by holder class; section and cover holders read modelList at position - 1 because
     * the header takes position 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderItemViewHolder) {
            HeaderItemViewHolder itemHolder = (HeaderItemViewHolder) holder;
            itemHolder.setHeaderView();
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.position = position - 1;
            // The static URL is pushed on every bind because setCommonInfo may run after the
            // holder and its nested adapter were created.
            itemHolder.adapter.setStaticUrl(mStaticUrl);
            itemHolder.setView(modelList.get(position - 1), position - 1);
        } else if (holder instanceof ItemCoverViewHolder) {
            ItemCoverViewHolder itemHolder = (ItemCoverViewHolder) holder;
            itemHolder.setCoverView(modelList.get(position - 1), position - 1);
        } else if (holder instanceof BottomItemViewHolder) {
            BottomItemViewHolder bottomViewHolder = (BottomItemViewHolder) holder;
            bottomViewHolder.setBottomView();
        }
    }

    @Override
    public int getItemCount() {
        // Adds the header and bottom rows; with three cells the count is 5: header 0, cells 1 to
        // 3, bottom 4. A null list gives 0, so not even header or bottom is shown.
        return modelList != null ? modelList.size() + 1 + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first, then the bottom check, so an empty list still yields
        // position 0 as header and position 1 as bottom.
        if (position == 0) {
            return HEADER_TYPE;
        }
        if (modelList != null && position == modelList.size() + 1) {
            return BOTTOM_TYPE;
        }
        if (modelList != null && modelList.size() > 0) {
            HouseCellModel cell = modelList.get(position - 1);
            if (cell != null) {
                // showType 0 means a photo grid section; any other value gives the single cover
                // layout.
                return cell.showType == 0 ? NORMAL_TYPE : NORMAL_COVER_TYPE;
            }
        }
        return -1;
    }

    /**
     * Holder for a grid category: binds the title, prompt, counter, error texts and sample link,
     * and passes the cell to its own nested grid adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView desc;
        public TextView tvShowSample;
        public TextView choicestError;
        public TextView noRequired;
        public TextView required;
        public TextView count;
        public ImageView newLabel;
        public LinearLayout sectionRootLayout;
        public RelativeLayout rlLowQualityTips;
        public TextView tvLowQuality;
        public RecyclerView photosRc;

        public SectionPhotoItemAdapter adapter;
        /**
         * Model index of the bound cell, i.e. adapter position minus 1.
         */
        public int position;

        public RecyclerView getRecyclerView(){
            return photosRc;
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.section_title);
            desc = itemView.findViewById(R.id.section_desc);
            tvShowSample = itemView.findViewById(R.id.tv_show_sample);
            choicestError = itemView.findViewById(R.id.choicest_error_msg);
            noRequired = itemView.findViewById(R.id.tv_no_required);
            required = itemView.findViewById(R.id.tv_required);
            count = itemView.findViewById(R.id.section_count);
            newLabel = itemView.findViewById(R.id.section_new_label);
            sectionRootLayout = itemView.findViewById(R.id.section_root_layout);
            rlLowQualityTips = itemView.findViewById(R.id.rl_low_quality_tips);
            tvLowQuality = itemView.findViewById(R.id.tv_low_quality);
            photosRc = itemView.findViewById(R.id.section_recyclerView);
            // Each holder owns a separate nested adapter, given processCode and the best-image
            // limits as they stand when the holder is created.
            adapter = new SectionPhotoItemAdapter(mContext, mOnItemClickListener, VerticalRecyclerAdapter.this, processCode, maxBestImageCount, minBestImageCount, bestSelectRecommend );
            GridLayoutManager girdMgr = new GridLayoutManager(mContext, 3);
            photosRc.setLayoutManager(girdMgr);
            GridSpaceItemDecoration spaceItemDecoration = new GridSpaceItemDecoration(3, ScreenUtils.dp2px(10), ScreenUtils.dp2px(10));
            photosRc.addItemDecoration(spaceItemDecoration);
            photosRc.setAdapter(adapter);
            photosRc.setHasFixedSize(false);
        }

        /*
         * 高亮显示text里的某个关键字
         * @param originalText 要显示的文本
         * @param keyword 高亮显示的关键词
         */
        public void setBoldRedHighLightText(TextView textView, String originalText, String keyword, HouseCellModel cell) {
            // Without a usable view, text and keyword the plain text is shown, or nothing when the
            // view is null. Only the first occurrence is styled: for original "Upload 3 photos"
            // and keyword "3 photos", startIndex is 7 and endIndex 15, so those eight characters
            // turn bold and red or grey.
            if ((textView == null) || null == originalText || null == keyword || originalText.isEmpty() || keyword.isEmpty()) {
                if (textView != null) {
                    textView.setText(originalText);
                }
                return;
            }
            int startIndex = originalText.indexOf(keyword);
            // 关键字在原始文字里
            if (startIndex != -1) {
                SpannableString spnTxt = new SpannableString(originalText);
                int endIndex = startIndex + keyword.length();
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);//加粗
                // 当前关键字的起始位置到起始位置+长度，设置样式
                spnTxt.setSpan(styleSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //加粗
                spnTxt.setSpan(new ForegroundColorSpan(isUseRedColor(cell) ? Color.parseColor("#FF6666") : Color.parseColor("#666666")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spnTxt);
            } else {
                textView.setText(originalText);
            }
        }

        private boolean isUseRedColor(HouseCellModel cell) {
            // Red only in highlight mode for a required category with no photos; cell.imageVos
            // must be non-null, which setView ensures before calling this.
            return isLightTypeDescText && cell.imageVos.isEmpty() && cell.minCount > 0;
        }

        public void setView(HouseCellModel cell, int position) {
            if (cell == null) {
                return;
            }
            title.setText(cell.pictureCategoryName);
            // This must come before the prompt colouring and the counter, both of which read
            // imageVos.size().
            if (ListUtils.isEmpty(cell.imageVos)) {
                cell.imageVos = new ArrayList<>();
            }
            if (TextUtils.isEmpty(cell.defaultPrompt) && TextUtils.isEmpty(cell.errorPrompt)) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                // defaultPrompt wins over errorPrompt when both are set; errorPrompt is shown
                // without keyword styling.
                if (!TextUtils.isEmpty(cell.defaultPrompt)) {
                    setBoldRedHighLightText(desc, cell.defaultPrompt, cell.boldDefaultPrompt, cell);
                } else if (!TextUtils.isEmpty(cell.errorPrompt)) {
                    desc.setText(cell.errorPrompt);
                }
                desc.setTextColor(isUseRedColor(cell) ? Color.parseColor("#FF6666") : Color.parseColor("#999999"));
            }

            choicestError.setVisibility(cell.showChoicestError ? View.VISIBLE : View.GONE);
            choicestError.setText(cell.choicestErrorMsg);

            // Shows the current count against the maximum, e.g. "(2/9)".
            count.setText("(" + cell.imageVos.size() + "/" + cell.maxCount + ")");
            //是否必填：minCount 为 0 时非必填
            if (cell.minCount == 0) {
                noRequired.setVisibility(View.VISIBLE);
                required.setVisibility(View.GONE);
            } else {
                noRequired.setVisibility(View.GONE);
                required.setVisibility(View.GONE);
            }
            newLabel.setVisibility(cell.newIcon ? View.VISIBLE : View.GONE);
            // The nested adapter gets the cell and its model index so the photo grid reflects this
            // category.
            adapter.setList(cell, position);
            // The last category gets smaller bottom padding only when a bottom text row follows
            // it.
            setLastItemParams(sectionRootLayout, position == modelList.size() - 1);
            //低质量图片
            if (StringUtils.isNotEmpty(isShowLowQualityTips(cell))) {
                rlLowQualityTips.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(cell.lowQualityTips)) {
                    cell.lowQualityTips = "\u6b64\u5206\u7c7b\u5b58\u5728\u4f4e\u8d28\u91cf\u56fe\u7247(\u56fe\u7247\u5c3a\u5bf8\u5c0f\uff0c\u5bfc\u81f4\u56fe\u7247\u6a21\u7cca)\uff0c\u8bf7\u5c3d\u5feb\u4fee\u6539\u3002\u56fe\u7247\u5c3a\u5bf8\u9700\u5927\u4e8e1440*1080";
                }
                // The &#12288; entity prepends a full-width space, which leaves room ahead of the
                // tip text.
                tvLowQuality.setText(android.text.Html.fromHtml("<font>&#12288;" + cell.lowQualityTips + "</font>"));
            } else {
                rlLowQualityTips.setVisibility(View.GONE);
            }
            // Clearing the listener as well as hiding the view keeps a recycled holder from
            // opening the sample of the cell it showed before.
            if (TextUtils.isEmpty(cell.appSamplePictureUrl)) {
                tvShowSample.setVisibility(View.GONE);
                tvShowSample.setOnClickListener(null);
            } else {
                tvShowSample.setVisibility(View.VISIBLE);
                tvShowSample.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onExampleClick(cell);
                        }
                    }
                });
            }
        }
    }

    private void setHeaderOrBottomVisible(boolean isVisible, View rootLayout) {
        // Fresh params replace whatever the view had; hiding sets zero width and height as well as
        // GONE so the collapsed view takes no space.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (isVisible) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            params.height = 0;
            params.width = 0;
            rootLayout.setVisibility(View.GONE);
        }
        rootLayout.setLayoutParams(params);
    }

    private void setLastItemParams(View layout, boolean isLast) {
        // 13dp above a visible bottom text row, 20dp everywhere else.
        int padding = ScreenUtils.dp2px(20);
        if (mBottomModel != null && StringUtils.isNotEmpty(mBottomModel.bottomText) && isLast) {
            layout.setPadding(0,0,0,ScreenUtils.dp2px(13));
        } else {
            layout.setPadding(0,0,0,padding);
        }
    }

    public String isLowQualityPicture(){
        // Returns the tip of the first cell, in list order, that has a low-quality image, or ""
        // when there is none or the list is empty.
        if (ListUtils.isNotEmpty(modelList)) {
            for (HouseCellModel data : modelList) {
                if (StringUtils.isNotEmpty(isShowLowQualityTips(data))) {
                    return isShowLowQualityTips(data);
                }
            }
        }
       return "";
    }
    private String isShowLowQualityTips(HouseCellModel data) {
        // Non-empty only if at least one image in the cell has lowQuality set; the loop stops at
        // the first one found.
        String tip = "";
        if (data != null && ListUtils.isNotEmpty(data.imageVos)) {
            for (HouseImageModel imageVo : data.imageVos) {
                if (imageVo.lowQuality) {
                    tip = "\u6b64\u623f\u5c4b" + data.pictureCategoryName + "\u5b58\u5728\u4f4e\u8d28\u91cf\u56fe\u7247\uff0c\u8bf7\u5220\u9664\u6216\u66ff\u6362\u3002";
                    break;
                }
            }
        }
        return tip;
    }

    // 第一个普通图片分类中是否已有图片
    private boolean isUploadedImage() {
        // Cells with a null or empty imageVos fail the condition and are passed over, so this
        // returns true as soon as any cell with showType 0 and dataType 0 has at least one image.
        int size = 0;
        if (ListUtils.isNotEmpty(modelList)) {
            for (HouseCellModel cell : modelList) {
                if (cell != null && ListUtils.isNotEmpty(cell.imageVos) && cell.showType == 0 && cell.dataType == 0) {
                    size = cell.imageVos.size();
                    break;
                }
            }
        }
        return size > 0;
    }



    /**
     * Holder for a single-image cover category; the first image in imageVos is the cover and both
     * click targets start an upload for this cell.
     */
    public class ItemCoverViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView tvCoverMark;
        public RoundedImageView ivCoverImage;
        public TextView ivCoverEdit;
        public LinearLayout llContainer;
        public LinearLayout llCoverNoPhoto;
        public RelativeLayout rootLayout;
        public LinearLayout llCoverHintContainer;
        public TextView tvCoverHint;

        public ImageView newLabel;
        public TextView tvCoverError;
        public ImageUploadProgressView ivCoverLoadingView;

        public ItemCoverViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.section_title);
            tvCoverMark = itemView.findViewById(R.id.tv_cover_mark);
            ivCoverImage = itemView.findViewById(R.id.iv_cover_image);
            llContainer = itemView.findViewById(R.id.lly_container_cover);
            llCoverNoPhoto = itemView.findViewById(R.id.ll_cover_no_photo);
            llCoverHintContainer = itemView.findViewById(R.id.ll_cover_hint_container);
            tvCoverHint = itemView.findViewById(R.id.tv_cover_hint);
            newLabel = itemView.findViewById(R.id.section_new_label);
            ivCoverEdit = itemView.findViewById(R.id.iv_cover_edit);
            tvCoverError = itemView.findViewById(R.id.tv_cover_error);
            ivCoverLoadingView = itemView.findViewById(R.id.iv_cover_loading_view);
            rootLayout = itemView.findViewById(R.id.rly_cover_container);
            ivCoverImage.setCornerRadius(ScreenUtils.dp2px(6));
        }

        public void setCoverView(HouseCellModel cell, int position) {
            // A null first element is treated like an empty list and shows the no-photo
            // placeholder.
            if (ListUtils.isNotEmpty(cell.imageVos)) {
                final HouseImageModel coverImage = cell.imageVos.get(0);
                if (coverImage != null) {
                    String url = coverImage.largePicURL;
                    // The large picture URL is preferred and the small one is the fallback; either
                    // is appended to mStaticUrl before loading.
                    if (StringUtils.isEmpty(url)) {
                        url = coverImage.smallPicURL;
                    }
                    ImageEngine.load(mStaticUrl + url).centerCrop().placeholder(R.drawable.default_unit_big).error(R.drawable.default_unit_big).into(ivCoverImage);
                    tvCoverMark.setVisibility(View.VISIBLE);
                    ivCoverImage.setVisibility(View.VISIBLE);
                    ivCoverEdit.setVisibility(View.VISIBLE);
                    llCoverNoPhoto.setVisibility(View.GONE);
                } else {
                    ivCoverImage.setVisibility(View.GONE);
                    tvCoverMark.setVisibility(View.GONE);
                    llCoverNoPhoto.setVisibility(View.VISIBLE);
                    ivCoverEdit.setVisibility(View.GONE);
                }
            } else {
                ivCoverImage.setVisibility(View.GONE);
                tvCoverMark.setVisibility(View.GONE);
                ivCoverEdit.setVisibility(View.GONE);
                llCoverNoPhoto.setVisibility(View.VISIBLE);
            }
            if (ListUtils.isEmpty(cell.imageVos)) {
                cell.imageVos = new ArrayList<>();
            }
            title.setText(cell.pictureCategoryName);
            newLabel.setVisibility(cell.newIcon ? View.VISIBLE : View.GONE);
            // The hint is only set when defaultPrompt has text, and it is parsed as HTML so markup
            // in the prompt is rendered.
            if (!TextUtils.isEmpty(cell.defaultPrompt)) {
                tvCoverHint.setText(android.text.Html.fromHtml(cell.defaultPrompt));
            }
            setLastItemParams(llContainer, position == modelList.size() - 1);
            // In highlight mode the hint turns red unless a first image with a non-empty
            // smallPicURL exists; without highlight mode it is always grey.
            if (isLightTypeDescText) {
                if (ListUtils.isNotEmpty(cell.imageVos)) {
                    HouseImageModel itemImageModel = cell.imageVos.get(0);
                    if (itemImageModel != null && !TextUtils.isEmpty(itemImageModel.smallPicURL)) {
                        if (processCode == 1) {
                            tvCoverHint.setTextColor(Color.parseColor("#999999"));
                        } else {
                            tvCoverHint.setTextColor(Color.parseColor("#999999"));
                        }
                    } else {
                        tvCoverHint.setTextColor(Color.parseColor("#FF6666"));
                    }
                } else {
                    tvCoverHint.setTextColor(Color.parseColor("#FF6666"));
                }

            } else {
                if (processCode == 1) {
                    tvCoverHint.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvCoverHint.setTextColor(Color.parseColor("#999999"));
                }
            }
            // Both listeners capture this bind's cell and report it with the same arguments, so
            // tapping the card or the edit control behaves the same.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onUploadPhoto(cell.pictureCategoryName, 1, cell, true, true);
                    }
                }
            });
            ivCoverEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onUploadPhoto(cell.pictureCategoryName, 1, cell, true, true);
                    }
                }
            });
        }
    }

    /**
     * Holder for the header row: a tip line with an inline icon and optional link, a two-column
     * grid of image suggestions and an error area.
     */
    public class HeaderItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTips;
        public LinearLayout llTips;

        public RecyclerView rlvExplain;
        public LinearLayout llHeaderErrorView;
        public TextView tvHeaderErrorInfo;
        public HeaderPhotoItemExplainAdapter explainAdapter;

        /**
         * Built on the first bind and reused afterwards, so the tip string is formatted only once
         * per holder.
         */
        public SpannableString spannableTips;//带图标的提示文案

        public HeaderItemViewHolder(View itemView) {
            super(itemView);
            tvTips = itemView.findViewById(R.id.tv_tip);
            llTips = itemView.findViewById(R.id.ll_tips);
            rlvExplain = itemView.findViewById(R.id.rlv_explain);
            explainAdapter = new HeaderPhotoItemExplainAdapter(mContext);
            rlvExplain.setLayoutManager(new GridLayoutManager(mContext, 2));
            rlvExplain.setAdapter(explainAdapter);
            rlvExplain.setHasFixedSize(false);
            GridSpaceItemDecoration spaceItemDecoration = new GridSpaceItemDecoration(2,ScreenUtils.dp2px(10),ScreenUtils.dp2px(10));
            rlvExplain.addItemDecoration(spaceItemDecoration);


            llHeaderErrorView = itemView.findViewById(R.id.linear_layout_header_error_view);
            tvHeaderErrorInfo = itemView.findViewById(R.id.text_header_error_info);
        }

        public void setHeaderView() {
            if (mHousePhotoTips != null && !StringUtils.isEmpty(mHousePhotoTips.content)) {
                setHeaderOrBottomVisible(true, llTips);
                if (spannableTips == null) {
                    //替换{0}为最少上传数量
                    if (mHousePhotoTips.content.contains("{0}")) {
                        // The replacement is written back into mHousePhotoTips, so the "{0}"
                        // placeholder is gone for any later build too.
                        mHousePhotoTips.content = mHousePhotoTips.content.replace("{0}", String.valueOf(mUploadMin));
                    }
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.house_image_tips_icon);
                    drawable.setBounds(0, 0, ScreenUtils.dp2px(13), ScreenUtils.dp2px(13));
                    ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
                    String temp = mHousePhotoTips.content;
                    // A "[img]" marker is placed right after the highlighted phrase so the icon
                    // can sit behind it. For "Shoot living room first" with highlight "living
                    // room", temp becomes "Shoot living room[img] first" and the icon covers
                    // indexes 17 to 22.
                    if (StringUtils.isNotEmpty(mHousePhotoTips.highlight) && mHousePhotoTips.content.contains(mHousePhotoTips.highlight)) {
                        temp = mHousePhotoTips.content.replace(mHousePhotoTips.highlight, mHousePhotoTips.highlight + "[img]");
                    }
                    spannableTips = new SpannableString(temp);
                    // replace() adds the marker after every occurrence of the highlight, but only
                    // the first marker gets the ImageSpan; 5 is the marker length.
                    int iconIndex = temp.indexOf("[img]");
                    if (iconIndex >= 0) {
                        spannableTips.setSpan(imgSpan, iconIndex, iconIndex + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    //高亮文字设置颜色
                    if (StringUtils.isNotEmpty(mHousePhotoTips.highlight) && temp.contains(mHousePhotoTips.highlight)) {
                        // Only the first occurrence of the highlight gets the colour and the link
                        // span.
                        int highlightIndex = temp.indexOf(mHousePhotoTips.highlight);
                        int end = highlightIndex + mHousePhotoTips.highlight.length();
                        try {
                            // If highlightColor cannot be parsed, the exception skips both the
                            // colour and the link span, while the icon span set above stays.
                            spannableTips.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(mHousePhotoTips.highlightColor)), highlightIndex, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            if (StringUtils.isNotEmpty(mHousePhotoTips.jumpUrl)) {
                                spannableTips.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        PhotoStatsTracker.logPhotoEvent(tvTips, false, "", "\u7528\u6237\u7aef\u5c55\u793a\u6837\u5f0f", "123", "");
                                        //弹出展示样式弹窗
                                        new HouseImage2CStyleDialog(mHousePhotoTips.jumpUrl).show(mContext.getSupportFragmentManager());
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setUnderlineText(false);
                                    }
                                }, highlightIndex, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                tvTips.setText(spannableTips);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpan.
                tvTips.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                setHeaderOrBottomVisible(false, llTips);
            }

            // The suggestion grid is left unchanged when mTopModule is null.
            if (mTopModule != null) {
                //图片建议
                if (ListUtils.isNotEmpty(mTopModule.imageSuggests)) {
                    rlvExplain.setVisibility(View.VISIBLE);
                    explainAdapter.setDataList(mTopModule.imageSuggests);
                } else {
                    rlvExplain.setVisibility(View.GONE);
                }
            }
            refreshTopErrorView(rejectReason);
        }

        private void refreshTopErrorView(String rejectReason) {
            // The error area is always hidden; the passed reason is not read.
            llHeaderErrorView.setVisibility(View.GONE);
        }
        //审核失败原因超过指定行数时截断，并显示查看全部
        private void getLastIndexForLimit(TextView tv, int lineCount, String contentStr){
            // Measures with the screen width minus 56dp as an estimate of the TextView width,
            // using the view's own paint so line breaks match.
            TextPaint paint = tv.getPaint();
            int viewWidth = mContext.getResources().getDisplayMetrics().widthPixels - ScreenUtils.dp2px(56);
            StaticLayout layout = new StaticLayout(contentStr, paint , viewWidth , Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            //内容超过指定行数才处理
            if(layout.getLineCount() > lineCount) {
                // index is the last character of the allowed lines. For lineCount 2 with the third
                // line starting at 40, index is 39 and the first try keeps characters 0 to 37 plus
                // the suffix.
                int index =	layout.getLineStart(lineCount) - 1;
                String shownText = contentStr.substring(0, index - 1) + "...\u67e5\u770b\u5168\u90e8";

                //拼接出来的文案替换原text的内容
                //一直截取，直到确保在指定行数以内
                boolean isRun = true;
                int trimCount = 1;

                // Each pass remeasures and, if still too long, cuts one more character from the
                // original text; it ends only when the text fits in lineCount lines, so index -
                // trimCount must stay non-negative.
                while (isRun) {
                    //循环计数
                    trimCount++;
                    StaticLayout templayout = new StaticLayout(shownText, paint , viewWidth , Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                    if (templayout.getLineCount() > lineCount) {
                        shownText = contentStr.substring(0, index - trimCount) + "...\u67e5\u770b\u5168\u90e8";
                    } else {
                        isRun = false;
                    }
                }
                SpannableString spannableString = new SpannableString(shownText);
                // Colours the last four characters, which fall inside the appended suffix, in
                // orange.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE7632")), shownText.length() - 4, shownText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spannableString);
                // The click opens a dialog with the full, untrimmed text; the short branch removes
                // the listener so a reused view does not keep it.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //弹出弹框
                        HouseNoInfoDialog dialog = new HouseNoInfoDialog();
                        dialog.setContent("\u5ba1\u6838\u5931\u8d25", contentStr);
                        dialog.show(mContext.getSupportFragmentManager());
                    }
                });
                tv.setSelected(true);
            } else {
                tv.setText(contentStr);
                tv.setOnClickListener(null);
            }

        }
    }

    /**
     * Holder for the bottom row, shown only when the bottom model has text.
     */
    public class BottomItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llBottom;
        public TextView tvContent;

        public BottomItemViewHolder(View itemView) {
            super(itemView);
            llBottom = itemView.findViewById(R.id.ll_bottom);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        public void setBottomView() {
            if (mBottomModel != null && !StringUtils.isEmpty(mBottomModel.bottomText)) {
                setHeaderOrBottomVisible(true, llBottom);
                tvContent.setText(mBottomModel.bottomText);
                // fontColor must be a color string that parseColor accepts. An invalid one is
                // caught and the default text color is kept.
                try {
                    // fontColor must be a color string that parseColor accepts; an invalid or
                    // missing one is caught and the default colour stays.
                    tvContent.setTextColor(Color.parseColor(mBottomModel.fontColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setHeaderOrBottomVisible(false, llBottom);
            }
        }
    }

    /**
     * Also overwrites processCode, which checkForSave and newly created section holders use as
     * well.
     */
    public void setTraceData(String houseGuid, int processCode, int isActive, int firstHouse) {
        this.mHouseGuid = houseGuid;
        this.processCode = processCode;
        this.mIsActive = isActive;
        this.mFirstHouse = firstHouse;
    }

    private void traceClick(View view, String value) {
        // Builds a fixed set of JSON fields for a click event; page_status is "1" only for
        // processCode 3, and the int fields are sent as strings. Any exception from building or
        // sending is caught and printed.
        try {
            JSONObject object = new JSONObject();

            object.put("key", "c_bb_house_photo_app");
            object.put("module_id", "P0");
            object.put("module_name", "\u9875\u9762\u57fa\u7840\u64cd\u4f5c");
            object.put("house_guid", mHouseGuid);
            object.put("page_status", processCode == 3 ? "1" : "0");
            object.put("source", "108");
            object.put("value", value);
            object.put("isActive", mIsActive + "");
            object.put("firstHouse", mFirstHouse + "");
            TAVOpenApi.manualStatistics(view, "click", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
