/*
 * Backs a RecyclerView of house photos for upload. Slot 0 shows one photo large as the cover, the
 * middle slots show photos as half-width tiles, and the final slot shows the rules text with a
 * link to a tips dialog. The list passed in is shared, gets one empty model appended at
 * construction, and is read by adapter position in every bind. In edit mode, touching an image
 * asks the OnStartDragListener to start a drag; each drag step then calls onItemMove, which
 * reorders mDatas by adjacent swaps, notifies the move, re-marks index 0 as the cover and rebuilds
 * the layouts of the two holders involved. Taps and check toggles go to OnItemChangeListener. Most
 * methods first test the static $flashChange field and, when it is set, forward the call to it
 * instead of running their own body.
 */
package com.syvero.publishhouse.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import unnamed.LogUtil2;
import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.view.widget.ImageUploadProgressView;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.utils.PictureCategoryHelper;
import com.syvero.publishhouse.view.RecyclerViewItemTouchHelper.ItemTouchAdapter;
import com.syvero.publishhouse.view.RecyclerViewItemTouchHelper.ItemTouchViewHolder;
import com.syvero.publishhouse.view.RecyclerViewItemTouchHelper.OnStartDragListener;
import com.syvero.publishhouse.view.UploadTipsDialog;
import com.syvero.tools.Logger;

import java.util.Collections;
import java.util.List;

public class UploadPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
    /**
     * When this static field is non-null, each method that tests it hands its arguments to
     * _access$dispatch and returns that result in place of running its own body; while it stays
     * null the bodies below run as written.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5158970367836425186L;
    /**
     * View-type value that getItemViewType returns for the final slot, the one at position
     * mDatas.size().
     */
    public static final int LAST_TYPE = 1;// 底部发布布局

    /**
     * View-type value for every other slot; onCreateViewHolder ignores the type and inflates the
     * same layout for both.
     */
    public static final int LIST_TYPE = 2;// list上下移动布局

    /**
     * Inflater taken from the constructor's context and used for every item view.
     */
    private LayoutInflater mInfalter;

    private Context mContext;

    /**
     * Held by reference: the constructor appends to it, and add, remove, onItemMove and
     * onItemDismiss resize or reorder this same list, so the caller's list sees every change.
     */
    private List<HouseImageModel> mDatas;

    /**
     * When true, binds show check buttons instead of edit buttons and touching an image starts a
     * drag; it changes only through setEditMode, which rebinds all rows.
     */
    private boolean mEditMode = false;

    /**
     * Receives onStartDrag(holder) when an image is touched in edit mode; when null, touches never
     * start a drag.
     */
    private OnStartDragListener mOnStartDragListener;

    /**
     * Null until setOnItemChangeListener runs; each click and check handler tests for null before
     * calling it.
     */
    private OnItemChangeListener mOnItemChangeListener;

    /**
     * Filled by the base-data callback registered in the constructor; null until that callback has
     * run.
     */
    private List<FieldOption> mFieldOptions;// 图片类型枚举列表

    /**
     * Prefix joined to largePicURL for models without a local URI; read at each bind, so changing
     * it affects only rows bound afterwards.
     */
    private String mStaticUrl;

    /**
     * Rules text for the final slot; null until setInfoStr is called.
     */
    private String mInfoStr;

    /**
     * Needs a non-null, mutable list because it appends to it at once. The appended empty model
     * adds one entry after the photos: with two photos the list ends at size 3 and getItemCount
     * reports 4.
     */
    public UploadPhotoAdapter(Context context, List<HouseImageModel> datas, OnStartDragListener onStartDragListener) {
        this.mDatas = datas;
        this.mContext = context;
        this.mInfalter = LayoutInflater.from(mContext);
        this.mOnStartDragListener = onStartDragListener;
        this.mDatas.add(new HouseImageModel());// 添加一个item，发布按钮

        // 获取房源照片类型枚举
        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2989240310968761263L;

            // Looks up the picture-category options under the houseImages path and stores them in
            // mFieldOptions; whether this runs before or after the constructor returns is up to
            // BaseDataManager.
            @Override
            public void onBaseDataLoaded(BaseDataManager baseDataManager) {
                // Anonymous classes carry their own $flashChange field and test it the same way as
                // the adapter's methods.
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/publishhouse/basedata/a;)V", this, baseDataManager);
                    return;
                }

                // The lookup key comes from BaseDataManager.joinPath applied to the two path
                // parts.
                String key = BaseDataManager.joinPath("houseImages", "enumPictureCategory");
                mFieldOptions = baseDataManager.getEnumOptions(key);
            }
        });
    }

    /**
     * Swaps in a new backing list and rebinds every row. It does not append an extra model as the
     * constructor does, so the list is used exactly as given; an empty list makes getItemCount
     * return 0.
     */
    public void setDatas(List<HouseImageModel> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setDatas.(Ljava/util/List;)V", this, list);
            return;
        }

        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Removes the entry at a list index and notifies only that row's removal, so later slots shift
     * up by one; an index outside the list makes List.remove throw.
     */
    public void remove(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("remove.(I)V", this, new Integer(position));
            return;
        }

        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Appends to the end of mDatas and notifies an insert at the new model's index, mDatas.size()
     * - 1 taken after the add; with 4 entries before the call, the insert is reported at 4.
     */
    public void add(HouseImageModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("add.(Lcom/syvero/publishhouse/model/business/HouseImageModel;)V", this, model);
            return;
        }

        mDatas.add(model);
        notifyItemInserted(mDatas.size() - 1);
    }

    /**
     * Stored without notifying; rows already bound keep the pictures they loaded.
     */
    public void setStaticUrl(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStaticUrl.(Ljava/lang/String;)V", this, url);
            return;
        }

        mStaticUrl = url;
    }

    /**
     * Every view type gets the same layout, which holds the cover, tile and rules sections
     * together; binding later decides which one is visible. Sizes are fixed here once per holder:
     * the cover is the screen width minus dip2px(40) wide and dip2px(223) tall, a tile is half the
     * width left after dip2px(46) of spacing and dip2px(109) tall.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;",
                    this, parent, new Integer(viewType));
        }

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = mInfalter.inflate(R.layout.publish_upload_photo_item_max_layout, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);

        // 设置见是图控件大小
        int screenWidth = ScreenUtils.getScreenWidth();
        final int widthSpace = ScreenUtils.dip2px(46.0F);// 中间间距
        // Integer division drops any odd pixel: with a 1080 px screen and 138 px of spacing, (1080
        // - 138) / 2 gives 471 px per tile.
        int singleMinImageWidth = (screenWidth - widthSpace) / 2;
        // With the same 1080 px screen and dip2px(40) returning 120 px, the cover image is 960 px
        // wide.
        RelativeLayout.LayoutParams largerLayoutParams = new RelativeLayout.LayoutParams(screenWidth - ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(223.0F));
        holder.upload_photo_larger_image.setLayoutParams(largerLayoutParams);
        RelativeLayout.LayoutParams minLayoutParams = new RelativeLayout.LayoutParams(singleMinImageWidth, ScreenUtils.dip2px(109.0F));
        holder.upload_photo_min_image.setLayoutParams(minLayoutParams);

        // The rules section spans the row width and takes the height of its content.
        RelativeLayout.LayoutParams lastLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        holder.upload_last_root_layout.setLayoutParams(lastLayoutParams);
        return holder;
    }

    /**
     * Picks the section by position, not by view type: 0 is the cover, getItemCount() - 1 the
     * rules slot, everything between a tile. With three photos plus the constructor's extra entry,
     * mDatas has 4 entries and getItemCount is 5, so 0 is the cover, 4 the rules slot and 1 to 3
     * tiles. The casts hold because onCreateViewHolder only returns ItemViewHolder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, holder, new Integer(position));
            return;
        }

        if (position == 0) {// 第一个item处理
            bindHeaderItemViewHolder((ItemViewHolder) holder, position);
        } else if (position == getItemCount() - 1) {// 最后一个，为加号及发布规则
            bindLastItemViewHolder((ItemViewHolder) holder);
        } else {
            // 其他两个一排
            bindItemViewHolder((ItemViewHolder) holder, position);
        }
    }

    /**
     * Shows only the rules section and reads no model, since its position, getItemCount() - 1,
     * equals mDatas.size() and has no list entry. Each bind attaches a new click listener that
     * replaces the earlier one.
     */
    private void bindLastItemViewHolder(final ItemViewHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindLastItemViewHolder.(Lcom/syvero/publishhouse/adapter/UploadPhotoAdapter$ItemViewHolder;)V", this, holder);
            return;
        }

        holder.upload_photo_min_root_layout.setVisibility(View.GONE);
        holder.upload_photo_larger_root_layout.setVisibility(View.GONE);
        holder.upload_last_root_layout.setVisibility(View.VISIBLE);

        // The rules text is taken at bind time; setInfoStr does not notify, so a new text appears
        // only on the next bind of this slot.
        holder.upload_item_rule_content.setText(mInfoStr);
        holder.upload_item_explain_tv.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5758755032126253592L;

            // Opens the tips dialog on the adapter's context each time the explain text is tapped.
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // TASMDispatcher receives the listener, the clicked view and a method descriptor
                // string before the listener's own work; every click handler in this class starts
                // the same way.
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                new UploadTipsDialog(mContext).show();
            }
        });
    }

    /**
     * Binds slot 0 as the cover. Both image views and both progress views receive the same data
     * even though the tile section is hidden, so a later move that switches this holder to the
     * tile section without rebinding still shows current content.
     */
    private void bindHeaderItemViewHolder(final ItemViewHolder holder, final int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindHeaderItemViewHolder.(Lcom/syvero/publishhouse/adapter/UploadPhotoAdapter$ItemViewHolder;I)V", this, holder, new Integer(position));
            return;
        }

        final HouseImageModel model = mDatas.get(position);
        // Set on every bind of slot 0; bindItemViewHolder clears it for the other slots, and
        // onItemMove resets all flags after a drag.
        model.cover = true;
        // Puts the model on the item view so code holding only the view can reach it; no method in
        // this class reads the tag back.
        holder.itemView.setTag(model);

        holder.upload_photo_min_root_layout.setVisibility(View.GONE);
        holder.upload_photo_larger_root_layout.setVisibility(View.VISIBLE);
        holder.upload_last_root_layout.setVisibility(View.GONE);

        // A non-empty local URI is preferred; otherwise the picture comes from mStaticUrl followed
        // by largePicURL, both loading with default_unit_small as placeholder.
        if (StringUtils2.isNotEmpty(model.pictureLocalUriStr)) {
            ImageEngine.loadInto(Uri.parse(model.pictureLocalUriStr), holder.upload_photo_larger_image, R.drawable.default_unit_small);
            ImageEngine.loadInto(Uri.parse(model.pictureLocalUriStr), holder.upload_photo_min_image, R.drawable.default_unit_small);
        } else {
            ImageEngine.loadInto(mStaticUrl + model.largePicURL, holder.upload_photo_larger_image, R.drawable.default_unit_small);
            ImageEngine.loadInto(mStaticUrl + model.largePicURL, holder.upload_photo_min_image, R.drawable.default_unit_small);
        }

        // Progress is localProgress / localTotal in floats, e.g. 512 of 2048 gives 0.25. A zero
        // total keeps it at 0; float division by zero would give NaN or infinity rather than
        // throw.
        if (model.isUploading) {
            float progress = 0.0f;
            if (model.localTotal != 0) {
                progress = ((float) model.localProgress / (float) model.localTotal);
            }
            LogUtil2.debug("LogU", "adapter progress：" + progress);
            holder.upload_photo_larger_loading_view.setVisibility(View.VISIBLE);
            holder.upload_photo_larger_loading_view.setProgressRate(progress);
            holder.upload_photo_min_loading_view.setVisibility(View.VISIBLE);
            holder.upload_photo_min_loading_view.setProgressRate(progress);
        } else {
            holder.upload_photo_larger_loading_view.setVisibility(View.GONE);
            holder.upload_photo_min_loading_view.setVisibility(View.GONE);
        }

        // Edit mode shows the cover's check button and hides its edit button. Leaving edit mode
        // sets both check tags to FALSE and the cover's check image to unchecked, so a selection
        // shown earlier disappears.
        if (mEditMode) {
            holder.upload_photo_larger_check_btn.setVisibility(View.VISIBLE);
            holder.upload_photo_max_edit_btn.setVisibility(View.GONE);
        } else {
            holder.upload_photo_larger_check_btn.setTag(Boolean.FALSE);
            holder.upload_photo_min_check_btn.setTag(Boolean.FALSE);
            holder.upload_photo_larger_check_btn.setImageResource(R.drawable.publish_switch_no_check);
            holder.upload_photo_larger_check_btn.setVisibility(View.GONE);
            holder.upload_photo_max_edit_btn.setVisibility(View.VISIBLE);
        }

        // The error text is set in both sections so whichever one is visible shows it.
        if (model.isError) {
            holder.upload_photo_min_error_tv.setVisibility(View.VISIBLE);
            holder.upload_photo_larger_error_tv.setVisibility(View.VISIBLE);
        } else {
            holder.upload_photo_min_error_tv.setVisibility(View.GONE);
            holder.upload_photo_larger_error_tv.setVisibility(View.GONE);
        }

        // Category values of 0 or less hide the title; positive values show it.
        if (model.enumPictureCategory <= 0) {// 还没选择照片分类
            holder.upload_photo_min_title.setVisibility(View.GONE);
        } else {
            holder.upload_photo_min_title.setVisibility(View.VISIBLE);
        }

        if (ListUtils.isNotEmpty(mFieldOptions)) {

        }

        // The title text is set even while hidden, with the raw category value passed to
        // getCategoryName.
        holder.upload_photo_min_title.setText(PictureCategoryHelper.getCategoryName(model.enumPictureCategory));

        // Returns false so the touch is not consumed and the click listener below still fires; in
        // edit mode the same touch also asks mOnStartDragListener to start dragging this holder.
        holder.upload_photo_larger_image.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6544604761647840180L;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    return (Boolean) change1._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event);
                }
                // 点击可拖拽
                if (mEditMode && mOnStartDragListener != null) {
                    mOnStartDragListener.onStartDrag(holder);
                }
                return false;
            }
        });

        // Both check tags are reset to FALSE on every bind whatever the edit mode, so the first
        // tap after a bind always goes to checked. The handler unboxes the tag, so it has to hold
        // a Boolean before any tap.
        holder.upload_photo_larger_check_btn.setTag(Boolean.FALSE);
        holder.upload_photo_min_check_btn.setTag(Boolean.FALSE);

        // 删除逻辑
        holder.upload_photo_larger_check_btn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5538405690139474863L;

            // Flips the selection stored in the large button's tag and mirrors it on the small
            // button so both sections agree. From FALSE: checked is false, both tags become TRUE,
            // both buttons show the checked image and the listener gets onItemCheckChanged(true,
            // 0), 0 being the position this bind received.
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                boolean checked = ((Boolean) holder.upload_photo_larger_check_btn.getTag()).booleanValue();
                holder.upload_photo_larger_check_btn.setTag(!checked);
                holder.upload_photo_min_check_btn.setTag(!checked);
                if (checked) {// 未选中
                    holder.upload_photo_larger_check_btn.setImageResource(R.drawable.publish_switch_no_check);
                    holder.upload_photo_min_check_btn.setImageResource(R.drawable.publish_switch_no_check);
                } else {
                    holder.upload_photo_larger_check_btn.setImageResource(R.drawable.publish_switch_check);
                    holder.upload_photo_min_check_btn.setImageResource(R.drawable.publish_switch_check);
                }
                if (mOnItemChangeListener != null) {
                    mOnItemChangeListener.onItemCheckChanged(!checked, position);
                }
            }
        });

        // One listener shared by the two edit buttons and the cover image; it reports the position
        // this bind received, which for the cover is 0.
        View.OnClickListener editClickListener = new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7286976503907690092L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (mOnItemChangeListener != null) {
                    mOnItemChangeListener.onItemClick(position);
                }
            }
        };

        // 编辑逻辑
        holder.upload_photo_min_edit_btn.setOnClickListener(editClickListener);
        holder.upload_photo_max_edit_btn.setOnClickListener(editClickListener);
        holder.upload_photo_larger_image.setOnClickListener(editClickListener);
    }

    /**
     * Binds a middle slot as a tile: clears the model's cover flag, tags the item view and shows
     * only the tile section. The small image becomes the drag and click target, and both check
     * buttons get handlers that keep their tags and images in step.
     */
    private void bindItemViewHolder(final ItemViewHolder holder, final int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindItemViewHolder.(Lcom/syvero/publishhouse/adapter/UploadPhotoAdapter$ItemViewHolder;I)V", this, holder, new Integer(position));
            return;
        }

        final HouseImageModel model = mDatas.get(position);
        model.cover = false;
        holder.itemView.setTag(model);

        holder.upload_photo_min_root_layout.setVisibility(View.VISIBLE);
        holder.upload_photo_larger_root_layout.setVisibility(View.GONE);
        holder.upload_last_root_layout.setVisibility(View.GONE);

        // Same progress fraction as the cover; a localTotal of 0 shows 0.
        if (model.isUploading) {
            float progress = 0.0f;
            if (model.localTotal != 0) {
                progress = ((float) model.localProgress / (float) model.localTotal);
            }
            LogUtil2.debug("LogU", "adapter progress：" + progress);
            holder.upload_photo_larger_loading_view.setVisibility(View.VISIBLE);
            holder.upload_photo_larger_loading_view.setProgressRate(progress);
            holder.upload_photo_min_loading_view.setVisibility(View.VISIBLE);
            holder.upload_photo_min_loading_view.setProgressRate(progress);
        } else {
            holder.upload_photo_larger_loading_view.setVisibility(View.GONE);
            holder.upload_photo_min_loading_view.setVisibility(View.GONE);
        }

        if (model.enumPictureCategory <= 0) {// 还没选择照片分类
            holder.upload_photo_min_title.setVisibility(View.GONE);
        } else {
            holder.upload_photo_min_title.setVisibility(View.VISIBLE);
        }

        // 设置图片类型
        // 找出对应标题
        holder.upload_photo_min_title.setText(PictureCategoryHelper.getCategoryName(model.enumPictureCategory));

        // Local pictures load with resource id 0 as placeholder, remote ones with
        // default_unit_big.
        if (StringUtils2.isNotEmpty(model.pictureLocalUriStr)) {
            ImageEngine.loadInto(Uri.parse(model.pictureLocalUriStr), holder.upload_photo_larger_image, 0);
            ImageEngine.loadInto(Uri.parse(model.pictureLocalUriStr), holder.upload_photo_min_image, 0);
        } else {
            ImageEngine.loadInto(mStaticUrl + model.largePicURL, holder.upload_photo_larger_image, R.drawable.default_unit_big);
            ImageEngine.loadInto(mStaticUrl + model.largePicURL, holder.upload_photo_min_image, R.drawable.default_unit_big);
        }

        // Edit mode swaps the tile's edit button for its check button; leaving it resets both tags
        // and the tile's check image to unchecked.
        if (mEditMode) {
            holder.upload_photo_min_edit_btn.setVisibility(View.GONE);
            holder.upload_photo_min_check_btn.setVisibility(View.VISIBLE);
        } else {
            holder.upload_photo_min_check_btn.setTag(Boolean.FALSE);
            holder.upload_photo_larger_check_btn.setTag(Boolean.FALSE);
            holder.upload_photo_min_check_btn.setImageResource(R.drawable.publish_switch_no_check);
            holder.upload_photo_min_check_btn.setVisibility(View.GONE);
            holder.upload_photo_min_edit_btn.setVisibility(View.VISIBLE);
        }

        // Leaving the touch unconsumed keeps the tile's click listener working; in edit mode the
        // touch also starts a drag of this holder.
        holder.upload_photo_min_image.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8148146079343954457L;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    return (Boolean) change1._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event);
                }
                // 按下可拖拽
                if (mEditMode && mOnStartDragListener != null) {
                    mOnStartDragListener.onStartDrag(holder);
                }
                return false;
            }
        });

        // Error text is set in both sections, as in the cover bind.
        if (model.isError) {
            holder.upload_photo_min_error_tv.setVisibility(View.VISIBLE);
            holder.upload_photo_larger_error_tv.setVisibility(View.VISIBLE);
        } else {
            holder.upload_photo_min_error_tv.setVisibility(View.GONE);
            holder.upload_photo_larger_error_tv.setVisibility(View.GONE);
        }

        // Shared by both edit buttons and the tile image; reports the position this bind received.
        View.OnClickListener editClickListener = new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6695641289686487770L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (mOnItemChangeListener != null) {
                    mOnItemChangeListener.onItemClick(position);
                }
            }
        };

        // 编辑
        holder.upload_photo_min_edit_btn.setOnClickListener(editClickListener);
        holder.upload_photo_max_edit_btn.setOnClickListener(editClickListener);
        holder.upload_photo_min_image.setOnClickListener(editClickListener);

        // 删除逻辑
        holder.upload_photo_larger_check_btn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1036848651782230767L;

            // The large check button is hidden in a tile, but the refresh methods set no check
            // handlers, so without this one a holder turned into the cover by a move, which does
            // not rebind, would have a check button that does nothing.
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                boolean checked = ((Boolean) holder.upload_photo_larger_check_btn.getTag()).booleanValue();
                holder.upload_photo_larger_check_btn.setTag(!checked);
                holder.upload_photo_min_check_btn.setTag(!checked);
                if (checked) {// 未选中
                    holder.upload_photo_larger_check_btn.setImageResource(R.drawable.publish_switch_no_check);
                    holder.upload_photo_min_check_btn.setImageResource(R.drawable.publish_switch_no_check);
                } else {
                    holder.upload_photo_larger_check_btn.setImageResource(R.drawable.publish_switch_check);
                    holder.upload_photo_min_check_btn.setImageResource(R.drawable.publish_switch_check);
                }
                if (mOnItemChangeListener != null) {
                    mOnItemChangeListener.onItemCheckChanged(!checked, position);
                }
            }
        });

        // Reset after the handlers are attached; both buttons start unchecked on every bind.
        holder.upload_photo_larger_check_btn.setTag(Boolean.FALSE);
        holder.upload_photo_min_check_btn.setTag(Boolean.FALSE);
        // Mirror of the large button's handler reading the small button's tag; as both tags always
        // change together, either tag gives the same state.
        holder.upload_photo_min_check_btn.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2101812445713516079L;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                boolean checked = ((Boolean) holder.upload_photo_min_check_btn.getTag()).booleanValue();
                holder.upload_photo_min_check_btn.setTag(!checked);
                holder.upload_photo_larger_check_btn.setTag(!checked);
                if (checked) {// 未选中
                    holder.upload_photo_min_check_btn.setImageResource(R.drawable.publish_switch_no_check);
                    holder.upload_photo_larger_check_btn.setImageResource(R.drawable.publish_switch_no_check);
                } else {
                    holder.upload_photo_min_check_btn.setImageResource(R.drawable.publish_switch_check);
                    holder.upload_photo_larger_check_btn.setImageResource(R.drawable.publish_switch_check);
                }

                if (mOnItemChangeListener != null) {
                    mOnItemChangeListener.onItemCheckChanged(!checked, position);
                }
            }
        });
    }

    /**
     * The superclass version calls the two-argument onBindViewHolder, so payloads never lead to a
     * partial update and every notify rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;ILjava/util/List;)V", this, holder, new Integer(position), payloads);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Rebinds every row so each switches between edit and check buttons; because bind also resets
     * the check tags, entering or leaving edit mode starts with nothing shown as selected.
     */
    public void setEditMode(boolean editMode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEditMode.(Z)V", this, new Boolean(editMode));
            return;
        }

        mEditMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isEditMode.()Z", this);
        }
        return mEditMode;
    }

    /**
     * One slot more than mDatas holds, the extra slot being the rules row at index mDatas.size();
     * 4 entries give 5. When ListUtils.isNotEmpty reports false the count is 0 and not even the
     * rules row is shown.
     */
    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }
        return ListUtils.isNotEmpty(mDatas) ? mDatas.size() + 1 : 0;
    }

    /**
     * position == mDatas.size() is the same slot as getItemCount() - 1 whenever the list is
     * non-empty.
     */
    @Override
    public int getItemViewType(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
        }
        return position == mDatas.size() ? LAST_TYPE : LIST_TYPE;// 最后一个为加号按钮
    }

    /**
     * Stored without notifying; the rules row shows it on its next bind.
     */
    public void setInfoStr(String infoStr) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setInfoStr.(Ljava/lang/String;)V", this, infoStr);
            return;
        }
        mInfoStr = infoStr;
    }

    /**
     * Called by the item-touch code for each step of a drag. It reorders mDatas first, then
     * reports the move through onItemMove(int, int), then reassigns cover flags and rebuilds both
     * holders' sections, since a drag moves holders without rebinding them. It returns true in
     * every case, including when the guard skips the reorder.
     */
    @Override
    public boolean onItemMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch(
                    "onItemMove.(Landroidx/recyclerview/widget/RecyclerView;Landroidx/recyclerview/widget/RecyclerView$ViewHolder;Landroidx/recyclerview/widget/RecyclerView$ViewHolder;)Z",
                    this, recyclerView, srcViewHolder, targetViewHolder);
        }
        final int srcPos = srcViewHolder.getAdapterPosition();
        final int targetPos = targetViewHolder.getAdapterPosition();
        // Both positions must index existing entries; the rules row at index mDatas.size() fails
        // this test, so dragging onto or from it changes no data and notifies no move.
        if (srcPos < mDatas.size() && targetPos < mDatas.size()) {
            // Adjacent swaps move the dragged entry and shift those between by one. Moving 1 to 3
            // on [A, B, C, D]: swap(1,2) gives [A, C, B, D], swap(2,3) gives [A, C, D, B]. Moving
            // from 3 back to 1 runs the other loop and restores [A, B, C, D].
            if (srcPos < targetPos) {
                for (int i = srcPos; i < targetPos; i++) {
                    Collections.swap(mDatas, i, i + 1);
                }
            } else {
                for (int i = srcPos; i > targetPos; i--) {
                    Collections.swap(mDatas, i, i - 1);
                }
            }
            // The positions are read from the holders again and still give the slots from before
            // the move, because the swaps did not notify; notifyItemMoved inside then moves the
            // views to match the data.
            onItemMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        }

        // 重新设置第一个 cover
        for (int i = 0; i < mDatas.size(); i++) {
            // After every call, whether or not the guard let the swap run, only index 0 keeps
            // cover = true, so the flags match the slot that shows the large layout.
            HouseImageModel imageModel = mDatas.get(i);
            imageModel.cover = i == 0;
        }

        // The casts rely on onCreateViewHolder returning ItemViewHolder for every view type.
        ItemViewHolder srcItemViewHolder = (ItemViewHolder) srcViewHolder;
        refresdhSourceItemViewHolder(srcItemViewHolder);
        ItemViewHolder targetItemViewHolder = (ItemViewHolder) targetViewHolder;
        refresdhTargetItemViewHolder(targetItemViewHolder);
        // Sizes are applied last, after the refresh methods may have switched a holder between
        // sections.
        setWidthAndHeight(srcItemViewHolder, targetItemViewHolder);
        return true;
    }

    /**
     * Gives both holders the cover and tile sizes that onCreateViewHolder used, so a holder
     * switched between sections by a move measures the same as a freshly created one. The same
     * LayoutParams object of each size is set on both holders' views.
     */
    private void setWidthAndHeight(ItemViewHolder srcItemViewHolder, ItemViewHolder targetItemViewHolder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setWidthAndHeight.(Lcom/syvero/publishhouse/adapter/UploadPhotoAdapter$ItemViewHolder;Lcom/syvero/publishhouse/adapter/UploadPhotoAdapter$ItemViewHolder;)V",
                    this, srcItemViewHolder, targetItemViewHolder);
            return;
        }

        int screenWidth = ScreenUtils.getScreenWidth();
        final int widthSpace = ScreenUtils.dip2px(46.0F);// 中间间距
        int singleMinImageWidth = (screenWidth - widthSpace) / 2;

        // 设置见是图控件大小
        RelativeLayout.LayoutParams largerLayoutParams = new RelativeLayout.LayoutParams(screenWidth - ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(223.0F));
        srcItemViewHolder.upload_photo_larger_image.setLayoutParams(largerLayoutParams);
        RelativeLayout.LayoutParams minLayoutParams = new RelativeLayout.LayoutParams(singleMinImageWidth, ScreenUtils.dip2px(109.0F));
        srcItemViewHolder.upload_photo_min_image.setLayoutParams(minLayoutParams);

        targetItemViewHolder.upload_photo_larger_image.setLayoutParams(largerLayoutParams);
        targetItemViewHolder.upload_photo_min_image.setLayoutParams(minLayoutParams);
    }

    /**
     * Runs right after notifyItemMoved. The adapter position already points at the new slot, while
     * the layout position is still where the holder is drawn. Comparing the two tells the
     * direction of the move; the new slot decides whether the holder shows the cover or a tile
     * layout.
     */
    private void refresdhSourceItemViewHolder(final ItemViewHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refresdhSourceItemViewHolder.(Lcom/syvero/publishhouse/adapter/UploadPhotoAdapter$ItemViewHolder;)V", this, holder);
            return;
        }

        // Edit mode shows both check buttons and hides the tile's edit button; outside it both
        // check images go back to unchecked, the small tag is set to FALSE and the tile's edit
        // button is shown.
        if (mEditMode) {
            holder.upload_photo_min_edit_btn.setVisibility(View.GONE);
            holder.upload_photo_min_check_btn.setVisibility(View.VISIBLE);
            holder.upload_photo_larger_check_btn.setVisibility(View.VISIBLE);
        } else {
            holder.upload_photo_larger_check_btn.setImageResource(R.drawable.publish_switch_no_check);
            holder.upload_photo_larger_check_btn.setVisibility(View.GONE);
            holder.upload_photo_min_check_btn.setTag(Boolean.FALSE);
            holder.upload_photo_min_check_btn.setImageResource(R.drawable.publish_switch_no_check);
            holder.upload_photo_min_check_btn.setVisibility(View.GONE);
            holder.upload_photo_min_edit_btn.setVisibility(View.VISIBLE);
        }

        // For a drag from slot 1 to slot 2, the adapter position reads 2 and the layout position
        // 1, so this branch runs.
        if (holder.getAdapterPosition() > holder.getLayoutPosition()) {
            // 大图逻辑
            if (holder.getAdapterPosition() == 0) {
                // Turns the holder into the cover: shows the large section, sizes it and rewires
                // touch and click on the large image, because the holder still has the listeners
                // from its last bind.
                holder.upload_photo_min_root_layout.setVisibility(View.GONE);
                holder.upload_photo_larger_root_layout.setVisibility(View.VISIBLE);
                holder.upload_last_root_layout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lastLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holder.upload_last_root_layout.setLayoutParams(lastLayoutParams);

                // 设置见是图控件大小
                RelativeLayout.LayoutParams largerLayoutParams =
                        new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(223.0F));
                holder.upload_photo_larger_image.setLayoutParams(largerLayoutParams);

                final int widthSpace = ScreenUtils.dip2px(46.0F);// 中间间距
                int singleImageWidth = (ScreenUtils.getScreenWidth() - widthSpace) / 2;
                RelativeLayout.LayoutParams smallLayoutParams = new RelativeLayout.LayoutParams(singleImageWidth, ScreenUtils.dip2px(109.0F));
                holder.upload_photo_min_image.setLayoutParams(smallLayoutParams);
                holder.upload_photo_larger_image.setOnTouchListener(new View.OnTouchListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 8127599112875021283L;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            return (Boolean) change1._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event);
                        }
                        // 点击可拖拽
                        if (mEditMode && mOnStartDragListener != null) {
                            mOnStartDragListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
                // Reports slot 0 directly, since this listener is set only on a holder whose
                // adapter position is 0.
                holder.upload_photo_larger_image.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 1533122281970730627L;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (mOnItemChangeListener != null) {
                            mOnItemChangeListener.onItemClick(0);
                        }
                    }
                });
            } else if (holder.getAdapterPosition() > 0 && holder.getAdapterPosition() < getItemCount() - 1) {
                // 下面两个一排
                holder.upload_photo_min_root_layout.setVisibility(View.VISIBLE);
                // Tile case for any slot strictly between the cover and the rules row; with
                // getItemCount 5 that is 1 to 3. The holder keeps its click and check handlers
                // from its last bind; only the touch listener is replaced.
                holder.upload_photo_larger_root_layout.setVisibility(View.GONE);
                holder.upload_last_root_layout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lastLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holder.upload_last_root_layout.setLayoutParams(lastLayoutParams);
                final int widthSpace = ScreenUtils.dip2px(46.0F);// 中间间距
                int singleImageWidth = (ScreenUtils.getScreenWidth() - widthSpace) / 2;
                RelativeLayout.LayoutParams smallLayoutParams = new RelativeLayout.LayoutParams(singleImageWidth, ScreenUtils.dip2px(109.0F));
                holder.upload_photo_min_image.setLayoutParams(smallLayoutParams);
                holder.upload_photo_min_image.setOnTouchListener(new View.OnTouchListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7934289774726597790L;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            return (Boolean) change1._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event);
                        }
                        // 按下可拖拽
                        if (mEditMode && mOnStartDragListener != null) {
                            mOnStartDragListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
            }
        } else {
            // Here the holder moved toward a lower index or stayed put, and it becomes the cover
            // when its adapter position is 0.
            if (holder.getAdapterPosition() == 0) {// 大图逻辑
                holder.upload_photo_min_root_layout.setVisibility(View.GONE);
                holder.upload_photo_larger_root_layout.setVisibility(View.VISIBLE);
                holder.upload_last_root_layout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lastLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holder.upload_last_root_layout.setLayoutParams(lastLayoutParams);
                // 设置见是图控件大小
                RelativeLayout.LayoutParams largerLayoutParams =
                        new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(223.0F));
                holder.upload_photo_larger_image.setLayoutParams(largerLayoutParams);
                final int widthSpace = ScreenUtils.dip2px(46.0F);// 中间间距
                int singleImageWidth = (ScreenUtils.getScreenWidth() - widthSpace) / 2;
                RelativeLayout.LayoutParams smallLayoutParams = new RelativeLayout.LayoutParams(singleImageWidth, ScreenUtils.dip2px(109.0F));
                holder.upload_photo_min_image.setLayoutParams(smallLayoutParams);
                holder.upload_photo_larger_image.setOnTouchListener(new View.OnTouchListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7744614529814226766L;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            return (Boolean) change1._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event);
                        }
                        // 按下可拖拽
                        if (mEditMode && mOnStartDragListener != null) {
                            mOnStartDragListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
                holder.upload_photo_larger_image.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -2263851977474385965L;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (mOnItemChangeListener != null) {
                            mOnItemChangeListener.onItemClick(0);
                        }
                    }
                });

            } else if (holder.getAdapterPosition() > 0 && holder.getAdapterPosition() < getItemCount() - 2) {
                // 下面两个一排
                holder.upload_photo_min_root_layout.setVisibility(View.VISIBLE);
                // This tile case stops one slot earlier than the others, below getItemCount() - 2;
                // with getItemCount 5 it covers 1 and 2, so a holder landing at 3 keeps the
                // sections it already had.
                holder.upload_photo_larger_root_layout.setVisibility(View.GONE);
                holder.upload_last_root_layout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lastLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holder.upload_last_root_layout.setLayoutParams(lastLayoutParams);
                final int widthSpace = ScreenUtils.dip2px(46.0F);// 中间间距
                int smallSingleImageWidth = (ScreenUtils.getScreenWidth() - widthSpace) / 2;
                RelativeLayout.LayoutParams smallLayoutParams = new RelativeLayout.LayoutParams(smallSingleImageWidth, ScreenUtils.dip2px(109.0F));
                holder.upload_photo_min_image.setLayoutParams(smallLayoutParams);
                holder.upload_photo_min_image.setOnTouchListener(new View.OnTouchListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7639492244625921289L;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            return (Boolean) change1._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event);
                        }
                        // 按下可拖拽
                        if (mEditMode && mOnStartDragListener != null) {
                            mOnStartDragListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Returns the model at a list index, which matches the adapter position for the cover and tile
     * slots; for the rules row, index mDatas.size(), List.get throws IndexOutOfBoundsException.
     */
    public HouseImageModel getHouseImageModle(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseImageModel) change._access$dispatch("getHouseImageModle.(I)Lcom/syvero/publishhouse/model/business/HouseImageModel;", this, new Integer(position));
        }
        return mDatas.get(position);
    }

    /**
     * Counterpart of refresdhSourceItemViewHolder for the holder that was dragged over. It moves
     * opposite to the source, so the position test is reversed.
     */
    private void refresdhTargetItemViewHolder(final ItemViewHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refresdhTargetItemViewHolder.(Lcom/syvero/publishhouse/adapter/UploadPhotoAdapter$ItemViewHolder;)V", this, holder);
            return;
        }

        // Same button reset as for the source holder: check buttons in edit mode, edit button and
        // unchecked images otherwise.
        if (mEditMode) {
            holder.upload_photo_min_edit_btn.setVisibility(View.GONE);
            holder.upload_photo_min_check_btn.setVisibility(View.VISIBLE);
            holder.upload_photo_larger_check_btn.setVisibility(View.VISIBLE);
        } else {
            holder.upload_photo_larger_check_btn.setImageResource(R.drawable.publish_switch_no_check);
            holder.upload_photo_larger_check_btn.setVisibility(View.GONE);
            holder.upload_photo_min_check_btn.setTag(Boolean.FALSE);
            holder.upload_photo_min_check_btn.setImageResource(R.drawable.publish_switch_no_check);
            holder.upload_photo_min_check_btn.setVisibility(View.GONE);
            holder.upload_photo_min_edit_btn.setVisibility(View.VISIBLE);
        }

        // When the source moves down from 1 to 2, the target was drawn at 2 and now has adapter
        // position 1, so this branch runs.
        if (holder.getLayoutPosition() > holder.getAdapterPosition()) {
            // 大图逻辑
            if (holder.getAdapterPosition() == 0) {
                // Becoming the cover: the large section is shown and sized, and touch and click
                // are rewired on the large image. The small image is not resized here;
                // setWidthAndHeight does that right after.
                holder.upload_photo_min_root_layout.setVisibility(View.GONE);
                holder.upload_photo_larger_root_layout.setVisibility(View.VISIBLE);
                holder.upload_last_root_layout.setVisibility(View.GONE);
                // 设置见是图控件大小
                RelativeLayout.LayoutParams largerLayoutParams =
                        new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(223.0F));
                RelativeLayout.LayoutParams lastLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holder.upload_last_root_layout.setLayoutParams(lastLayoutParams);
                holder.upload_photo_larger_image.setLayoutParams(largerLayoutParams);
                holder.upload_photo_larger_image.setOnTouchListener(new View.OnTouchListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7687850357959697969L;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            return (Boolean) change1._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event);
                        }
                        // 按下可拖拽
                        if (mEditMode && mOnStartDragListener != null) {
                            mOnStartDragListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
                holder.upload_photo_larger_image.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7324227171008419327L;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (mOnItemChangeListener != null) {
                            mOnItemChangeListener.onItemClick(0);
                        }
                    }
                });
            } else if (holder.getAdapterPosition() > 0 && holder.getAdapterPosition() < getItemCount() - 1) {
                // 下面两个一排
                holder.upload_photo_min_root_layout.setVisibility(View.VISIBLE);
                // Tile case for slots 1 to getItemCount() - 2, the same bound as the source's
                // downward branch; only the touch listener on the small image is replaced.
                holder.upload_photo_larger_root_layout.setVisibility(View.GONE);
                holder.upload_last_root_layout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lastLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holder.upload_last_root_layout.setLayoutParams(lastLayoutParams);

                final int widthSpace = ScreenUtils.dip2px(46.0F);// 中间间距
                int smallSingleImageWidth = (ScreenUtils.getScreenWidth() - widthSpace) / 2;
                RelativeLayout.LayoutParams smallLayoutParams = new RelativeLayout.LayoutParams(smallSingleImageWidth, ScreenUtils.dip2px(109.0F));
                holder.upload_photo_min_image.setLayoutParams(smallLayoutParams);
                holder.upload_photo_min_image.setOnTouchListener(new View.OnTouchListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7834329033286500758L;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            return (Boolean) change1._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event);
                        }
                        // 按下可拖拽
                        if (mEditMode && mOnStartDragListener != null) {
                            mOnStartDragListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
            }
        } else {
            // Target moved toward a higher index or stayed; it becomes the cover on slot 0,
            // otherwise a tile when it lies between the cover and the rules row.
            if (holder.getAdapterPosition() == 0) {// 大图逻辑
                holder.upload_photo_min_root_layout.setVisibility(View.GONE);
                holder.upload_photo_larger_root_layout.setVisibility(View.VISIBLE);
                holder.upload_last_root_layout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lastLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holder.upload_last_root_layout.setLayoutParams(lastLayoutParams);

                // 设置见是图控件大小
                RelativeLayout.LayoutParams largerLayoutParams =
                        new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(223.0F));
                holder.upload_photo_larger_image.setLayoutParams(largerLayoutParams);
                holder.upload_photo_larger_image.setOnTouchListener(new View.OnTouchListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8067800184304653062L;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            return (Boolean) change1._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event);
                        }
                        // 按下可拖拽
                        if (mEditMode && mOnStartDragListener != null) {
                            mOnStartDragListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
                holder.upload_photo_larger_image.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -9087124802763184432L;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                            return;
                        }
                        TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (mOnItemChangeListener != null) {
                            mOnItemChangeListener.onItemClick(0);
                        }
                    }
                });
            } else if (holder.getAdapterPosition() > 0 && holder.getAdapterPosition() < getItemCount() - 1) {
                // 下面两个一排
                holder.upload_photo_min_root_layout.setVisibility(View.VISIBLE);
                holder.upload_photo_larger_root_layout.setVisibility(View.GONE);
                holder.upload_last_root_layout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lastLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holder.upload_last_root_layout.setLayoutParams(lastLayoutParams);

                final int widthSpace = ScreenUtils.dip2px(46.0F);// 中间间距
                int smallSingleImageWidth = (ScreenUtils.getScreenWidth() - widthSpace) / 2;
                RelativeLayout.LayoutParams smallLayoutParams = new RelativeLayout.LayoutParams(smallSingleImageWidth, ScreenUtils.dip2px(109.0F));
                holder.upload_photo_min_image.setLayoutParams(smallLayoutParams);
                holder.upload_photo_min_image.setOnTouchListener(new View.OnTouchListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 2557273029300490289L;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            return (Boolean) change1._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event);
                        }
                        // 按下可拖拽
                        if (mEditMode && mOnStartDragListener != null) {
                            mOnStartDragListener.onStartDrag(holder);
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Only notifies and never touches mDatas, so the list must already be reordered, as the
     * three-argument onItemMove does before calling it. The positions are logged at error level
     * and the result is always true.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onItemMove.(II)Z", this, new Integer(fromPosition), new Integer(toPosition));
        }
        Logger.error("UploadPhotoAdapter", "fromPosition : " + fromPosition + ", toPosition : " + toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Swipe removal from the item-touch code: drops the entry at that list index and notifies the
     * removal, the same steps as remove(int).
     */
    @Override
    public void onItemDismiss(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemDismiss.(I)V", this, new Integer(position));
            return;
        }
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Replaces any earlier listener; null stops click and check reports, since every handler tests
     * for null first.
     */
    public void setOnItemChangeListener(OnItemChangeListener xListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnItemChangeListener.(Lcom/syvero/publishhouse/adapter/UploadPhotoAdapter$a;)V", this, xListener);
            return;
        }
        mOnItemChangeListener = xListener;
    }

    /**
     * The id is the position itself, so an item's id changes whenever it moves or an earlier item
     * is removed.
     */
    @Override
    public long getItemId(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
        }
        return position;
    }

    /**
     * Public route to RecyclerView.Adapter's own three-argument onBindViewHolder, which the
     * override above replaces for normal callers.
     */
    public void super$onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Holds every view of the shared item layout, cover, tile and rules sections alike, so any
     * holder can switch sections just by changing visibility. Each field is looked up once by id
     * in the constructor.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5614116612334040379L;

        // 大图控件
        public ImageView upload_photo_larger_image;

        public ImageView upload_photo_larger_check_btn;

        public TextView upload_photo_larger_error_tv;

        public TextView upload_photo_larger_title;

        /**
         * Progress overlay on the cover image; binds set its rate from the model's localProgress
         * and localTotal.
         */
        public ImageUploadProgressView upload_photo_larger_loading_view;

        public ViewGroup upload_photo_larger_root_layout;

        // 小图控件
        public ImageView upload_photo_min_image;

        public TextView upload_photo_min_title;

        public ImageView upload_photo_min_check_btn;

        public ImageView upload_photo_min_edit_btn;

        public TextView upload_photo_min_error_tv;

        public ViewGroup upload_photo_min_root_layout;

        public ImageUploadProgressView upload_photo_min_loading_view;

        /**
         * Container of the rules section, shown only in the last slot.
         */
        public ViewGroup upload_last_root_layout;

        public TextView upload_item_explain_tv;

        public TextView upload_item_rule_title;

        public TextView upload_item_rule_content;

        public ImageView upload_photo_max_edit_btn;

        /**
         * findViewById returns null for an id the layout lacks and the cast passes null through,
         * so such a gap shows up only when a bind touches that field.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            upload_photo_min_image = (ImageView) itemView.findViewById(R.id.upload_photo_min_image);
            upload_photo_min_title = (TextView) itemView.findViewById(R.id.upload_photo_min_title);
            upload_photo_min_edit_btn = (ImageView) itemView.findViewById(R.id.upload_photo_min_edit_btn);
            upload_photo_max_edit_btn = (ImageView) itemView.findViewById(R.id.upload_photo_max_edit_btn);
            upload_photo_min_check_btn = (ImageView) itemView.findViewById(R.id.upload_photo_min_check_btn);
            upload_photo_min_root_layout = (ViewGroup) itemView.findViewById(R.id.upload_photo_min_root_layout);
            upload_photo_min_loading_view = (ImageUploadProgressView) itemView.findViewById(R.id.upload_photo_min_loading_view);
            upload_photo_min_error_tv = (TextView) itemView.findViewById(R.id.upload_photo_min_error_tv);

            upload_photo_larger_check_btn = (ImageView) itemView.findViewById(R.id.upload_photo_larger_check_btn);
            upload_photo_larger_image = (ImageView) itemView.findViewById(R.id.upload_photo_larger_image);
            upload_photo_larger_title = (TextView) itemView.findViewById(R.id.upload_photo_larger_title);
            upload_photo_larger_root_layout = (ViewGroup) itemView.findViewById(R.id.upload_photo_larger_root_layout);
            upload_photo_larger_loading_view = (ImageUploadProgressView) itemView.findViewById(R.id.upload_photo_larger_loading_view);
            upload_photo_larger_error_tv = (TextView) itemView.findViewById(R.id.upload_photo_larger_error_tv);

            upload_item_rule_title = (TextView) itemView.findViewById(R.id.upload_item_rule_title);
            upload_item_explain_tv = (TextView) itemView.findViewById(R.id.upload_item_explain_tv);
            upload_item_rule_content = (TextView) itemView.findViewById(R.id.upload_item_rule_content);
            upload_last_root_layout = (ViewGroup) itemView.findViewById(R.id.upload_last_root_layout);
        }

        /**
         * Does nothing beyond the $flashChange test when a drag picks up this holder.
         */
        @Override
        public void onItemSelected() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemSelected.()V", this);
                return;
            }
        }

        /**
         * Likewise empty when a drag ends; the section fix-up after a move happens in onItemMove.
         */
        @Override
        public void onItemClear() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onItemClear.()V", this);
                return;
            }
        }
    }

    /**
     * Receives taps from the rows. Positions come from the bind that attached the handler, or are
     * 0 for the cover image after a move rewires it.
     */
    public static abstract interface OnItemChangeListener {
        /**
         * 发生了条目点击事件
         */
        public abstract void onItemClick(int pos);

        /**
         * checked is the state after the tap: true when the button has just turned to checked.
         */
        public abstract void onItemCheckChanged(boolean checked, int pos);
    }

}
