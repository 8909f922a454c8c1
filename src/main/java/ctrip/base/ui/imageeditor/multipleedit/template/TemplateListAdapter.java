/*
 * Binds template cards for the horizontal list and runs selection through a download step. A click
 * on an unselected card goes through the widget's onItemClick for confirmation, then records the
 * card as last clicked and makes sure every sticker resource of the template is downloaded. Only
 * when that finishes, and only if the card is still the last one clicked, is it marked selected
 * and reported through onItemSelected. Each card's look comes from mCurrentSelectedPosition,
 * mLastClickPosition, the model's downloading flag and the download manager's check, so every
 * change to these is followed by a full rebind.
 */
package ctrip.base.ui.imageeditor.multipleedit.template;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.android.ctimageeditor.R;
import ctrip.business.pic.edit.imagesedit.ICTMultipleImagesEdit;
import ctrip.base.ui.imageeditor.multipleedit.resources.ResourceModel;
import ctrip.base.ui.imageeditor.multipleedit.resources.download.ResourcesDownLoadManager;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.menu.StickerListAdapter;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerItemEditedModel;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditUtil;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.TemplateViewHolder> {
    private final List<CTTemplateWrapModel> mDataList = new ArrayList<>();
    private OnTemplateListEventListener mOnEventListener;
    private final DisplayImageOptions mDisplayImageOptions;
    /**
     * 当前最后一次点击的Position,用来判断当前哪个Item正在下载对应的资源
     */
    private int mLastClickPosition = -1;
    /**
     * 当前选中的模板位置,小于0表示未选中<br>
     * 默认不选中
     */
    private int mCurrentSelectedPosition = -1;

    /**
     * One solid-color drawable stands in while a cover is loading, on failure and for an empty
     * URL, and covers are decoded at 60 dp square.
     */
    public TemplateListAdapter(ICTMultipleImagesEdit editor) {
        ColorDrawable defaultDrawable = new ColorDrawable(Color.parseColor("#3C3C3C"));
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .setTapToRetryEnabled(false)
                .showImageOnFail(defaultDrawable)
                .showImageOnLoading(defaultDrawable)
                .showImageForEmptyUri(defaultDrawable)
                .setImageResizeOptions(new ImageResizeOptions(DeviceUtil.getPixelFromDip(60),
                        DeviceUtil.getPixelFromDip(60)))
                .build();
    }

    /**
     * A null list leaves both the data and the selection unchanged. Otherwise the entries are
     * copied into the adapter's own list, and the caller must notify afterwards.
     */
    public void setDataList(List<CTTemplateWrapModel> dataList, int lastSelectedModel) {
        if (dataList == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(dataList);
        mCurrentSelectedPosition = lastSelectedModel;
    }

    public void setOnTemplateListEventListener(OnTemplateListEventListener listener) {
        mOnEventListener = listener;
    }

    /**
     * Passing -1 clears the selection, and the full rebind redraws every mask.
     */
    public void refreshSelectedByPosition(int position) {
        mCurrentSelectedPosition = position;
        notifyDataSetChanged();
    }

    public boolean hasSelected() {
        return mCurrentSelectedPosition >= 0;
    }

    /**
     * Out-of-range positions, including -1 from an empty layout, give null instead of throwing.
     */
    public String getCategoryNameByPosition(int position) {
        try {
            return mDataList.get(position).getCategory();
        } catch (Exception e) {
            // do nothing
        }
        return null;
    }

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TemplateViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.common_multiple_edit_images_template_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        CTTemplateWrapModel ctTemplateWrapModel = mDataList.get(position);
        CtripImageLoader.getInstance().displayImage(ctTemplateWrapModel.getCtTemplateModel().getCoverImageUrl(), holder.imageView, mDisplayImageOptions);

        holder.nameTv.setText(ctTemplateWrapModel.getCtTemplateModel().getName());
        // Selection is matched by position, so a new data list must come with a matching selected
        // position.
        if (mCurrentSelectedPosition == position) {
            // 选中状态
            holder.mask.setVisibility(View.VISIBLE);
            holder.mask.setBackground(getMaskBgDrawable());
            holder.nameTv.setTextColor(getSelectedNameTvColor());
        } else {
            // 普通状态
            holder.mask.setVisibility(View.INVISIBLE);
            holder.nameTv.setTextColor(getUnselectedNameTvColor());
        }

        Integer firstInCategoryPosition = null;
        if (mOnEventListener != null) {
            firstInCategoryPosition = mOnEventListener.getPositionByCategory(ctTemplateWrapModel.getCategory());
        }
        // The spacer marks a category boundary: it shows on the first item of each category except
        // position 0. With categories starting at 0, 5 and 12, items 5 and 12 get the gap.
        if (position > 0 && firstInCategoryPosition != null && firstInCategoryPosition == position) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }

        // The spinner shows only on the last clicked card while its download runs. An older card
        // that is still downloading falls back to the download icon.
        if (mLastClickPosition == position && ctTemplateWrapModel.isDownLoading()) {
            holder.loading.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.loading.setVisibility(View.GONE);
            if (ResourcesDownLoadManager.checkIsAllDownLoad(
                    getResourceSet(ctTemplateWrapModel.getCtTemplateModel().getStickers()))) {
                holder.downloadIcon.setVisibility(View.GONE);
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }
        }

        // The position is captured at bind time, and clicking the card that is already selected
        // does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentSelectedPosition == position) {
                    return;
                }
                doItemSelectedAction(position, ctTemplateWrapModel, holder);
            }
        });

    }

    /**
     * The event listener must be set before any card is clicked, because it is called here without
     * a null check. Nothing changes until the widget calls onClickConfirm.
     */
    private void doItemSelectedAction(final int position, final CTTemplateWrapModel ctTemplateWrapModel, final TemplateViewHolder holder) {
        mOnEventListener.onItemClick(position, ctTemplateWrapModel, new OnItemClickConfirmListener() {
            @Override
            public void onClickConfirm() {
                // Recorded on confirm, before the download starts, so a later click overrides this
                // one even if this one's download finishes first.
                mLastClickPosition = position;
                doDownLoadResources(position, ctTemplateWrapModel, holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * No fill color is set, so only the rounded 2 dp white stroke shows over the selected cover.
     */
    protected GradientDrawable getMaskBgDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius(DeviceUtil.getPixelFromDip(7.3f));
        gradientDrawable.setStroke(DeviceUtil.getPixelFromDip(2), Color.WHITE);
        return gradientDrawable;
    }

    protected int getSelectedNameTvColor() {
        return Color.WHITE;
    }

    protected int getUnselectedNameTvColor() {
        return FoundationContextHolder.context.getColor(R.color.ct_imageeditor_color_white_a60);
    }

    /**
     * 当前下点击下载以及判断是否需要重新下载,<br>
     * 如果之前已下载,那么会直接返回{@link OnTemplateListEventListener#onItemSelected(int, CTTemplateWrapModel)}回调<br>
     * 否则下载<br>
     * 下载完成时,再判断是否是最后一个点击的Position,如果是,那么直接标识选中
     */
    private void doDownLoadResources(final int position, final CTTemplateWrapModel ctTemplateWrapModel, final TemplateViewHolder holder) {
        // If every resource is already present, the card is selected at once. Otherwise the model
        // is flagged as downloading, and both outcomes are posted to the UI thread, where the flag
        // is cleared and the list rebound before anything else. Example: the user clicks A, which
        // starts downloading, then clicks B, which is already present. B is selected at once, and
        // when A finishes mLastClickPosition holds B's position, so A is neither selected nor
        // reported as failed.
        final Set<ResourceModel> resourceSet =
                getResourceSet(ctTemplateWrapModel.getCtTemplateModel().getStickers());
        if (ResourcesDownLoadManager.checkIsAllDownLoad(resourceSet)) {
            holder.loading.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
            onAllFileDownLoadSuccess(position, ctTemplateWrapModel);
        } else {
            holder.loading.setVisibility(View.VISIBLE);
            holder.downloadIcon.setVisibility(View.GONE);
            ctTemplateWrapModel.setDownLoading(true);
            ResourcesDownLoadManager.downLoad(resourceSet,
                    new ResourcesDownLoadManager.OnResourcesDownLoadListener() {
                        @Override
                        public void onDownLoadSuccess(Map<String, String> downLoadFilePaths) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctTemplateWrapModel.setDownLoading(false);
                                    notifyDataSetChanged();
                                    onAllFileDownLoadSuccess(position, ctTemplateWrapModel);
                                }
                            });
                        }

                        @Override
                        public void onDownLoadFail() {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctTemplateWrapModel.setDownLoading(false);
                                    notifyDataSetChanged();
                                    // A failure is reported only for the card the user last
                                    // clicked, and the current selection is left as it was.
                                    if (mLastClickPosition == position) {
                                        ToastUtil.show("模板加载失败");
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 所有资源下载完成
     *
     * @param position     position
     * @param templateData templateData
     */
    private void onAllFileDownLoadSuccess(int position, CTTemplateWrapModel templateData) {
        // Results for a card the user has since moved away from are dropped.
        if (mLastClickPosition == position) {
            refreshSelectedByPosition(position);
            if (mOnEventListener != null) {
                mOnEventListener.onItemSelected(position, templateData);
            }
        }
    }

    /**
     * A null sticker list gives a null set, which is passed on to the download manager as it is.
     * Otherwise every sticker's resources go into one HashSet, so equal resources from several
     * stickers appear only once.
     */
    private static Set<ResourceModel> getResourceSet(List<StickerItemEditedModel> stickerList) {
        if (stickerList == null) {
            return null;
        }
        Set<ResourceModel> resourceSet = new HashSet<>();
        for (StickerItemEditedModel model : stickerList) {
            resourceSet.addAll(StickerListAdapter.getResourceSet(model));
        }
        return resourceSet;
    }

    /**
     * Implemented by CTTemplateWidget. onItemClick may delay or withhold the confirm, and
     * onItemSelected follows a finished download.
     */
    interface OnTemplateListEventListener {
        void onItemClick(int position, CTTemplateWrapModel templateModel,
                         OnItemClickConfirmListener onItemClickConfirmListener);

        void onItemSelected(int position, CTTemplateWrapModel templateModel);

        /**
         * 根据指定的分类名称,查找出所在的起始位置信息
         */
        Integer getPositionByCategory(String categoryName);
    }

    interface OnItemClickConfirmListener {
        void onClickConfirm();
    }

    /**
     * Holds the card's child views, looked up once per inflated card, and applies the editor's
     * text appearance to the name.
     */
    static class TemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameTv;
        View mask;
        View spaceView;
        View loading;
        View downloadIcon;

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.edit_images_template_item_iv);
            nameTv = itemView.findViewById(R.id.edit_images_template_item_name_tv);
            MultipleImagesEditUtil.setTextAppearance(nameTv, null);
            mask = itemView.findViewById(R.id.edit_images_template_item_iv_mask);
            spaceView = itemView.findViewById(R.id.edit_images_template_item_space_view);
            loading = itemView.findViewById(R.id.edit_images_template_item_loading);
            downloadIcon = itemView.findViewById(R.id.edit_images_template_item_download_icon);
        }
    }
}
