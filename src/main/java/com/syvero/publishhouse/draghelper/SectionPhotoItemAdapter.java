/*
 * Shows one cell's photos or video as a square-tile grid, with an optional upload tile and an
 * optional example tile after the data items. setList ties the adapter to a HouseCellModel, and
 * mList then becomes the cell's own imageVos list, so the add, move and remove methods change the
 * cell model directly. Each bind refreshes the tile's views and listeners, and the listeners
 * report taps, long presses, deletes and uploads to the DragActionListener. Toggling the
 * best-select label counts the selected images in mList, keeps that count within the configured
 * bounds, and can refresh the parent adapter to clear the cell's error state.
 */
package com.syvero.publishhouse.draghelper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils2;
import com.syvero.house.publish.post.m.en.EnumHouseBestImage;
import com.syvero.house.publish.post.m.en.EnumHouseProcessCode;
import com.syvero.house.publish.view.widget.ImageUploadProgressView;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.utils.TextUtil;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.widget.roundedImageView.RoundedImageView;
import unnamed.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 处理精选图、说明标签 & 视频、低质图、普通图四种图的显示，对应按钮
 * <p>
 * 编辑界面可操作精选图
 */


public class SectionPhotoItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Used by setLayout: tile side = (screen width − 60dp in px) / 3. At 1080px wide and density
     * 3, 60dp is 180px, so each tile is (1080 − 180) / 3 = 300px square.
     */
    private static final int COLUMNS_NUMBER = 3;
    private static final int HORIZONTAL_MARGIN = 60;

    /**
     * View types returned by getItemViewType. Data items use IMAGE_TYPE, and the trailing tiles
     * use the other two.
     */
    private static final int IMAGE_TYPE = 1;
    private static final int UPLOAD_TYPE = 2;
    private static final int EXAMPLE_PHOTO_TYPE = 3;
    /**
     * Compared against showType, not against view types, even though its value is the same as
     * IMAGE_TYPE.
     */
    private static final int COVER_ITEM_TYPE = 1;

    /**
     * Compared against dataType. The bind and click code compares dataType with the literal 1,
     * which is the same value.
     */
    private static final int VIDEO_ITEM_TYPE = 1;

    /**
     * After setList this is the same list object as cellModel.imageVos. The empty initial list
     * keeps getItemCount at zero until setList is called.
     */
    private List<HouseImageModel> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Prefixed by plain string concatenation to server-relative image paths during bind.
     */
    private String mStaticUrl;

    private DragActionListener mOnItemClickListener;
    /**
     * Set only in setList from size < maxCount. The add and remove methods leave it unchanged, so
     * the upload tile reflects the count at the last setList.
     */
    private boolean mShowUploadBtn;

    private String pictureCategoryName;

    /**
     * The cell's maxCount. The upload tile reports maxPhotoCount − mList.size() as the number of
     * items still allowed.
     */
    private int maxPhotoCount;

    /**
     * When true, an extra example tile is appended after the upload tile. setList resets it to
     * false.
     */
    private boolean mShowExamplePhoto; //范例图展示
    /**
     * A value of 1 switches binding, clicks, deletes and uploads to the video paths.
     */
    private int dataType;
    private int showType;
    /**
     * Passed to the delete callbacks so the listener knows which cell the item belongs to.
     */
    private int currentCell;
    private HouseCellModel cellModel;
    /**
     * Compared with EnumHouseProcessCode.edit; the best-select label is shown only for that flow.
     */
    private int processCode; //来源 新增 编辑
    private int enumPictureCategory;
    /**
     * The bounds enforced by the best-select click handler when it marks or unmarks an image.
     */
    private int maxBestImageCount;
    private int minBestImageCount;
    /**
     * Rebuilt wholesale when a best-select change clears the cell's showChoicestError flag.
     */
    private VerticalRecyclerAdapter parentAdapter;
    /**
     * When this equals EnumHouseBestImage.NO_BEST_IMAGE, the best-select label stays hidden.
     */
    private int bestSelectRecommend;//推荐精选图类型

    public int getMaxPhotoCount() {
        return maxPhotoCount;
    }

    public String getPictureCategoryName() {
        return pictureCategoryName;
    }

    public int getEnumPictureCategory() {
        return enumPictureCategory;
    }


    /**
     * Stores only fixed configuration. The grid has no items until setList supplies a cell.
     */
    public SectionPhotoItemAdapter(Context context, DragActionListener onItemClickListener,
                                   VerticalRecyclerAdapter parentAdapter, int processCode, int maxBestImageCount, int minBestImageCount,
                                   int bestSelectRecommend) {
        this.mContext = context;
        this.mOnItemClickListener = onItemClickListener;
        this.parentAdapter = parentAdapter;
        this.processCode = processCode;
        this.maxBestImageCount = maxBestImageCount;
        this.minBestImageCount = minBestImageCount;
        this.bestSelectRecommend = bestSelectRecommend;
    }

    /**
     * Copies the cell's settings and decides whether the upload tile is needed. With 5 images and
     * a maxCount of 9, the tile shows and getItemCount returns 6; with 9 of 9 it does not.
     * cellModel and its imageVos must be non-null. notifyDataSetChanged rebinds every tile.
     */
    public void setList(HouseCellModel cellModel, int currentCell) {
        this.mList = cellModel.imageVos;
        this.cellModel = cellModel;
        this.currentCell = currentCell;
        this.pictureCategoryName = cellModel.pictureCategoryName;
        this.dataType = cellModel.dataType;
        this.showType = cellModel.showType;
        this.maxPhotoCount = cellModel.maxCount;
        this.mShowUploadBtn = cellModel.imageVos.size() < cellModel.maxCount;
        this.enumPictureCategory = cellModel.enumPictureCategory;
        this.mShowExamplePhoto = false;
        notifyDataSetChanged();
    }

    /**
     * Does not trigger a rebind, so it must be set before binding for server images to get the
     * prefix.
     */
    public void setStaticUrl(String url) {
        this.mStaticUrl = url;
    }

    /**
     * Maps each view type to its layout and holder. getItemViewType returns only these three
     * values, so the default branch is not reached from this adapter.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case IMAGE_TYPE:
                View v2 = inflater.inflate(R.layout.publish_upload_photo_item_new, parent, false);
                return new ItemViewHolder(v2);
            case UPLOAD_TYPE:
                View v1 = inflater.inflate(R.layout.publish_upload_photo_default_item_new, parent, false);
                return new DefaultItemViewHolder(v1);
            case EXAMPLE_PHOTO_TYPE:
                View v3 = inflater.inflate(R.layout.publish_upload_photo_example_item, parent, false);
                return new ExampleItemViewHolder(v3);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Returns null for the trailing tile positions. Only ItemViewHolder uses the model.
        final HouseImageModel itemData = getItem(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).setView(itemData);
            // Image positions are always below mList.size(), so this is the same object as
            // itemData.
            holder.itemView.setTag(mList.get(position));
            // Stores the holder under a key so the long-click handler can hand the holder itself
            // to onItemLongClickDrag.
            holder.itemView.setTag(R.id.publish_house_photo_view_holder_tag_key, holder);
            holder.itemData = itemData;
        } else if (holder instanceof ExampleItemViewHolder) {
            ((ExampleItemViewHolder) holder).setExampleView();
        }
    }

    @Override
    public int getItemCount() {
        // The data items plus one for each trailing tile: 4 images with the upload tile and no
        // example tile give 5.
        int count = mList.size();
        if (mShowUploadBtn) {
            count = count + 1;
        }
        if (mShowExamplePhoto) {
            count = count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Order is data items, then the upload tile, then the example tile. With 4 images and both
        // flags on, the count is 6: position 5 is the example tile, 4 is the upload tile, and 0–3
        // are images.
        if (mShowExamplePhoto) {
            if (position == (getItemCount() - 1)) {
                return EXAMPLE_PHOTO_TYPE;
            } else if (mShowUploadBtn && position == getItemCount() - 2) {
                return UPLOAD_TYPE;
            }
            return IMAGE_TYPE;
        } else {
            if (mShowUploadBtn && position == getItemCount() - 1) {
                return UPLOAD_TYPE;
            }
            return IMAGE_TYPE;
        }
    }


    private void setLayout(View view) {
        // Replaces any inflated layout params with square ones of the computed width. Every holder
        // constructor calls this.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(0, 0);
        lp.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(HORIZONTAL_MARGIN)) / COLUMNS_NUMBER;
        lp.height = lp.width;
        view.setLayoutParams(lp);
    }


    // CRUD of data set
    public void addDataItem(int position, final HouseImageModel entity) {
        // Wraps the entity in a single-item list. The position must be in the range 0..size.
        addDataItems(position, Collections.singletonList(entity));
    }

    public void addDataItems(final List<HouseImageModel> entity) {
        // Appends after the last data item. That index is also where the upload tile sits, so the
        // new rows are inserted before the trailing tiles.
        addDataItems(mList.size(), entity);
    }

    public void addDataItems(final int position, final List<HouseImageModel> entities) {
        addItem(position, entities);

    }

    /**
     * Data indexes equal adapter positions because data items come first. This changes
     * cellModel.imageVos but does not recompute mShowUploadBtn.
     */
    public void addItem(final int position, final List<HouseImageModel> entities) {
        mList.addAll(position, entities);
        notifyItemRangeInserted(position, entities.size());
    }

    /**
     * Move a data item from fromPosition to toPosition.
     */
    public void moveDataItem(int fromPosition, int toPosition) {
        // Remove-then-insert means toPosition is read against the shortened list, which matches
        // notifyItemMoved. With A,B,C,D, calling move(0, 2) gives B,C,A,D.
        final HouseImageModel item = mList.remove(fromPosition);

        mList.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void removeDataItem(int position) {
        removeDataItem(position, 1);
    }

    /**
     * Removing the same index repeatedly shifts later items down, so this deletes the run from
     * position to position + count − 1. With A,B,C,D,E, position 2 and count 2 leave A,B,E.
     */
    public void removeDataItem(int position, int count) {
        for (int i = 0; i < count; i++) {
            mList.remove(position);
        }
        notifyItemRangeRemoved(position, count);
    }

    public List<HouseImageModel> getDataList() {
        // Returns the field itself, which after setList is the cell model's imageVos list.
        return mList;
    }

    public HouseImageModel getItem(int position) {
        // Positions at or past the data size belong to the trailing tiles and yield null.
        if (position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    public boolean isItemTypeCanDrag() {
        // Decided per cell, not per item: cells whose showType is 1 and video cells never start a
        // drag.
        if (showType == COVER_ITEM_TYPE || dataType == VIDEO_ITEM_TYPE) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Holds one data tile. Views are looked up once here, and setView redraws the tile and
     * replaces its listeners on every bind.
     */
    public class ItemViewHolder extends BaseViewHolder {
        public RoundedImageView ivImage;
        public ImageView ivVideoPlayIcon;
        public ImageView ivDelete;
        public TextView tvError;
        public ImageView tvCover;
        public TextView tvChoicest;
        public RelativeLayout rlPhotoDesc;
        public LinearLayout llAddDesc;
        public TextView tvImgDesc;
        public ImageUploadProgressView ivLoadingView;
        public RelativeLayout rootContainerLayout;
        public RelativeLayout rootLayout;
        public RelativeLayout rlOverlying;
        public LinearLayout llPhotoLowQuality;
        public TextView tvPhotoLowQuality;
        public View llChoicest;
        public View cameraCover;
        public TextView cameraText;

        public ItemViewHolder(View view) {
            super(view);

            ivImage = (RoundedImageView) view.findViewById(R.id.iv_image);
            ivVideoPlayIcon = (ImageView) view.findViewById(R.id.publish_upload_photo_item_new_iv_video_play_icon);
            ivDelete = (ImageView) view.findViewById(R.id.iv_image_delete);
            tvError = (TextView) view.findViewById(R.id.tv_error);
            tvCover = (ImageView) view.findViewById(R.id.tv_cover);
            tvChoicest = view.findViewById(R.id.tv_choicest);
            llChoicest = view.findViewById(R.id.image_choicest_ll);
            rlPhotoDesc = view.findViewById(R.id.rl_photo_desc);
            tvImgDesc = view.findViewById(R.id.tv_img_desc);
            llAddDesc = view.findViewById(R.id.ll_add_desc);
            ivLoadingView = view.findViewById(R.id.iv_loading_view);
            rootLayout = view.findViewById(R.id.rl_root_content);
            rootContainerLayout = (RelativeLayout) view.findViewById(R.id.rly_container);
            rlOverlying = view.findViewById(R.id.rl_overlying);
            setLayout(view);

            // Rounds the image's corners by 6dp.
            ivImage.setCornerRadius(ScreenUtils.dp2px(6));
            llPhotoLowQuality = view.findViewById(R.id.ll_photo_low_quality);
            tvPhotoLowQuality = view.findViewById(R.id.tv_photo_low_quality);

            cameraCover = view.findViewById(R.id.house_image_camera_cover);
            cameraText = view.findViewById(R.id.house_image_camera_text);
        }

        public void setView(final HouseImageModel model) {
            // Null comes only from tile positions, which never reach this holder through
            // onBindViewHolder.
            if (model == null) {
                return;
            }

            // An INVISIBLE model hides the content but keeps the slot, and draws a dotted-line
            // background in its place.
            rootContainerLayout.setVisibility(model.visibility);
            if (model.visibility == View.INVISIBLE) {
                rootLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.
                        icon_publish_house_bg_upload_photo_item_drag_dotted_line));
            } else {
                rootLayout.setBackground(null);
            }


            if (model.isUploading) {
                // A zero total is guarded to avoid dividing by zero. With 512 of 2048 sent, the
                // rate is 0.25.
                float progress = model.localTotal == 0 ? 0 : (float) model.localProgress / (float) model.localTotal;
                ivLoadingView.setVisibility(View.VISIBLE);
                ivLoadingView.setProgressRate(progress);
            } else {
                ivLoadingView.setVisibility(View.INVISIBLE);
            }

            // A mask flag shows a cover over the image with the mask's description text.
            if (model.picMaskVo != null && model.picMaskVo.mask) {
                cameraCover.setVisibility(View.VISIBLE);
                cameraText.setText(model.picMaskVo.maskDesc);
            } else {
                cameraCover.setVisibility(View.GONE);
            }

            // Video thumbnail order: the local thumbnail, then smallPicURL, then pictureURL, with
            // server paths given the static prefix. If all are empty, no load is started.
            if (dataType == 1) { //视频展示
                ivVideoPlayIcon.setVisibility(model.isUploading ? View.GONE : View.VISIBLE);
                //显示封面图；
                if (StringUtils2.isNotEmpty(model.localVideoThumb)) {
                    Glide.with(mContext)
                            .load(model.localVideoThumb)
                            .into(ivImage);
                } else {
                    //无本地缩略图时显示后台返回的图片
                    String url = model.smallPicURL;
                    if (TextUtil.isEmpty(url)) {
                        url = model.pictureURL;
                    }
                    if (StringUtils2.isNotEmpty(url)) {
                        ImageEngine.load(mStaticUrl + url)//
                                .centerCrop()
                                .placeholder(R.drawable.ic_house_list_item_default)
                                .error(R.drawable.ic_house_list_item_default)
                                .into(ivImage);
                    }
                }


                // Video tiles hide the description, cover, best-select and low-quality views.
                rlPhotoDesc.setVisibility(View.GONE);
                tvCover.setVisibility(View.GONE);
                llChoicest.setVisibility(View.GONE);
                llPhotoLowQuality.setVisibility(View.GONE);
            } else {
                ivVideoPlayIcon.setVisibility(View.GONE);
                //显示图片
                if (StringUtils2.isNotEmpty(model.pictureLocalUriStr)) { //本地新上传的图片
                    ImageEngine.load(Uri.parse(model.pictureLocalUriStr))//
                            .centerCrop()
                            .placeholder(R.drawable.ic_house_list_item_default)
                            .error(R.drawable.ic_house_list_item_default)
                            .into(ivImage);
                } else {//后台返回小图地址
                    ImageEngine.load(mStaticUrl + model.smallPicURL)//
                            .centerCrop()
                            .placeholder(R.drawable.ic_house_list_item_default)
                            .error(R.drawable.ic_house_list_item_default)
                            .into(ivImage);
                }
                // The cover badge follows model.cover. updateChoicestBg decides whether the
                // best-select label shows at all.
                tvCover.setVisibility(model.cover ? View.VISIBLE : View.GONE);
                updateChoicestBg(model.bestSelect, model.isUploading);
                //处理低质图
                if (model.lowQuality) { //低质图
                    // Low-quality images never show a description. The replacement panel appears
                    // only after the upload finishes, and tapping it reports the image's category
                    // name, pictureURL and category to the listener.
                    rlPhotoDesc.setVisibility(View.GONE);
                    //上传中 不展示低质图
                    if (model.isUploading) {
                        llPhotoLowQuality.setVisibility(View.GONE);
                    } else {
                        llPhotoLowQuality.setVisibility(View.VISIBLE);
                        llPhotoLowQuality.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onItemLowQualityReplacement(model.pictureCategoryName, model.pictureURL, model.enumPictureCategory);
                                }
                            }
                        });
                    }

                } else { //非低质图：1，展示照片说明/添加照片说明；
                    llPhotoLowQuality.setVisibility(View.GONE);
                    // While uploading, the whole description area is hidden, and its children keep
                    // their last state.
                    if (model.isUploading) {
                        rlPhotoDesc.setVisibility(View.GONE);
                    } else {
                        rlPhotoDesc.setVisibility(View.VISIBLE);
                    }

                    if (!model.isUploading) {
                        // Shows the existing explanation if there is one; otherwise shows the
                        // add-description prompt.
                        if (TextUtil.isNotEmpty(model.pictureExplain)) {
                            llAddDesc.setVisibility(View.GONE);
                            tvImgDesc.setText(model.pictureExplain);
                            tvImgDesc.setVisibility(View.VISIBLE);
                        } else {
                            llAddDesc.setVisibility(View.VISIBLE);
                            tvImgDesc.setVisibility(View.GONE);
                        }
                    }
                }
            }


            // A tile cannot be deleted while its upload is running.
            ivDelete.setVisibility(model.isUploading ? View.GONE : View.VISIBLE);

            rlOverlying.setVisibility(model.isDuplicate ? View.VISIBLE : View.GONE);
            // INVISIBLE keeps the error label's space in the layout. The text is the photo message
            // when localVideoUrl is empty and the video message otherwise.
            tvError.setVisibility(model.isError ? View.VISIBLE : View.INVISIBLE);
            tvError.setText(TextUtils.isEmpty(model.localVideoUrl) ? "照片上传失败" : "视频上传失败");

            // Listeners are set again on every bind. The model they capture comes from the latest
            // bind of this holder, and the click handlers read the current adapter position.
            rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Uploading items and non-draggable cells do nothing. Returning true
                        // consumes the long press even then, so no click follows it.
                        if (isItemTypeCanDrag() && !model.isUploading) {
                            mOnItemClickListener.onItemLongClickDrag((ItemViewHolder) itemView.getTag(R.id.publish_house_photo_view_holder_tag_key));
                        }
                    }
                    return true;
                }
            });
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        final int pos = getAdapterPosition();
                        // NO_POSITION means the holder has been removed or is waiting for layout,
                        // so a stale tap is ignored.
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        //显示视频dataType == VIDEO_ITEM_TYPE 直接播放当前视频
                        if (dataType == 1) {
                            // A video that is still uploading cannot be played.
                            if (model.isUploading) {
                                return;
                            }
                            mOnItemClickListener.onVideoItemClick(cellModel, pos);
                        } else {
                            // For photos, the position is passed as the index in
                            // cellModel.imageVos.
                            mOnItemClickListener.onItemEdit(cellModel, pos);
                        }
                    }
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        final int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Videos are deleted by videoUrl and photos by their model, each with the
                        // cell index.
                        if (dataType == 1) {
                            mOnItemClickListener.onDeleteVideo(currentCell, pos, model.videoUrl);
                        } else {
                            mOnItemClickListener.onItemDetele(currentCell, pos, model);

                        }
                    }
                }
            });

            llChoicest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //精选逻辑：非精选时，≥最大值则toast 提示不可标记；
                    //已精选时，处在最小值则不允许解除标记；
                    int bestImageCount = 0;
                    // Counts across the whole cell. With max 3 and min 1: an unselected tap when 3
                    // are already selected shows the toast and changes nothing; a tap at 2 selects
                    // the image. A selected tap when only 1 is selected is refused.
                    for (HouseImageModel selected : mList) {
                        if (selected.bestSelect) {
                            bestImageCount++;
                        }
                    }
                    if (!model.bestSelect) {
                        if (bestImageCount >= maxBestImageCount) {
                            ToastUtils.showToast(mContext, "每个房间最多可标记" + maxBestImageCount + "张精选图", Toast.LENGTH_LONG);
                            return;
                        } else {
                            model.bestSelect = true;
                            if (cellModel.showChoicestError) {
                                cellModel.showChoicestError = false;
                                if (parentAdapter != null) {
                                    parentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        //是否需要刷新adapter
                        if (bestImageCount == maxBestImageCount + 1) { //取消一个后不再超出最大值，取消报错的提示信息
                            cellModel.showChoicestError = false;
                            if (parentAdapter != null) {
                                parentAdapter.notifyDataSetChanged();
                            }
                        }
                        if (bestImageCount == minBestImageCount) {
                            ToastUtils.showToast(mContext, "每个房间至少标记" + minBestImageCount + "张精选图", Toast.LENGTH_LONG);
                            return;
                        } else {
                            model.bestSelect = false;
                        }
                    }

                    // Rebinds every tile so the labels match the new selection, then tells the
                    // listener.
                    notifyDataSetChanged();

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onBestSelect();
                    }
                }
            });
        }

        //仅编辑页展示；选中态背景；isUploading 是否正在上传
        private void updateChoicestBg(boolean isChoicest, boolean isUploading) {
            // The label appears only in the edit flow, only once the upload has finished, and only
            // when best images are recommended; otherwise it is hidden.
            if (!(processCode == EnumHouseProcessCode.edit.getType()) || isUploading || bestSelectRecommend == EnumHouseBestImage.NO_BEST_IMAGE.getType()) {
                llChoicest.setVisibility(View.GONE);
                return;
            }
            llChoicest.setVisibility(View.VISIBLE);
            // The highlighted background and checked text mark a selected image; the normal pair
            // marks an unselected one.
            llChoicest.setBackground(ContextCompat.getDrawable(mContext, isChoicest
                    ? R.drawable.bg_house_image_choicest_label_hl : R.drawable.bg_house_image_choicest_label_nor));
            tvChoicest.setText(isChoicest ? R.string.public_house_image_choicest_checked : R.string.public_house_image_choicest_unchecked);
        }
    }

    /**
     * 上传照片或视频的按钮
     */
    public class DefaultItemViewHolder extends BaseViewHolder {

        /**
         * The upload tile's views. Binding leaves them unchanged.
         */
        public RelativeLayout rootLayout;
        public ImageView imageView;

        public DefaultItemViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rly_container);
            imageView = view.findViewById(R.id.iv_image);
            setLayout(view);
            // Set once in the constructor. The handler reads the fields when tapped, so it
            // reflects the latest setList. The remaining count is maxPhotoCount − mList.size():
            // for example, 9 − 5 = 4.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        if (dataType == 1) {
                            mOnItemClickListener.onUploadVideo(pictureCategoryName, maxPhotoCount - mList.size(), cellModel);
                        } else {
                            mOnItemClickListener.onUploadPhoto(pictureCategoryName, maxPhotoCount - mList.size(), cellModel, false, true);
                        }
                    }
                }
            });
        }

    }

    public class ExampleItemViewHolder extends BaseViewHolder {

        /**
         * The example tile's views. The title and image are filled in by setExampleView.
         */
        public RelativeLayout rootLayout;
        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvSubTitle;

        public ExampleItemViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rly_container);
            imageView = view.findViewById(R.id.iv_image);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSubTitle = view.findViewById(R.id.tv_sub_title);
            setLayout(view);
        }

        /**
         * Does nothing before setList, when cellModel is still null. rightIcon is loaded as given,
         * without the static prefix.
         */
        public void setExampleView() {
            if (cellModel != null) {
                tvTitle.setText(cellModel.examplePhotoName);
                ImageEngine.load(cellModel.rightIcon)//
                        .into(imageView);
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onExampleClick(cellModel);
                        }
                    }
                });
            }

        }

    }


}
