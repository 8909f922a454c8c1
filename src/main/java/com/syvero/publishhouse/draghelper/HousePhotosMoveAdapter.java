/*
 * Lists photo categories as rows so the user can choose a category to move a photo into. setList
 * filters the input to cells with showType 0, stores that filtered list and its size in num, and
 * refreshes. Each bound row shows the category name, an "(n/max)" count, and a thumbnail of its
 * first image, taken from a local URI or from staticUrl plus the image's small picture path. A
 * full-category hint appears when the count equals maxCount, and the last row hides its divider.
 * Tapping a row that is not full calls PhotoMoveListener.OnItemMove with the category name. Every
 * method except the constructors first defers to the static $flashChange when it is set.
 */
package com.syvero.publishhouse.draghelper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import unnamed.StringUtils2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.HouseCellModel;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class HousePhotosMoveAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2660358834769546547L;
    /**
     * Filtered copy built by setList; null until setList runs, in which case getItemCount reports
     * 0.
     */
    private List<HouseCellModel> cellModels;
    private Context mContext;
    private PhotoMoveListener moveClickListener;
    /**
     * Size of cellModels at the last setList, used by the holder to recognise the last row.
     */
    private int num;
    /**
     * Prefix joined to each image's smallPicURL at bind time, so it needs to be set before rows
     * with remote images are bound.
     */
    private String staticUrl;

    /**
     * Non-static inner class so its binding and clicks can read the adapter's staticUrl, num and
     * listener.
     */
    public class ItemViewHolder extends BaseViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4157937184429504712L;
        public LinearLayout llContainer;
        public LinearLayout llFullHint;
        public RoundedImageView ivImage;
        public TextView tvCategoryName;
        public TextView tvCategoryNameNumber;
        public View viewDivider;

        public ItemViewHolder(View view) {
            super(view);
            this.ivImage = (RoundedImageView) view.findViewById(R.id.iv_image);
            this.tvCategoryName = (TextView) view.findViewById(R.id.tv_category_name);
            this.tvCategoryNameNumber = (TextView) view.findViewById(R.id.tv_category_name_number);
            this.llFullHint = (LinearLayout) view.findViewById(R.id.ll_full_hint);
            this.llContainer = (LinearLayout) view.findViewById(R.id.ll_container);
            this.viewDivider = view.findViewById(R.id.view_divider);
            this.ivImage.setCornerRadius(6.24f);
        }

        /**
         * Fills one row from a cell. Views left untouched on some paths, such as the name when
         * pictureCategoryName is empty, keep the text from the holder's previous binding.
         */
        public void setView(final HouseCellModel houseCellModel, int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setView.(Lcom/syvero/publishhouse/model/business/HouseCellModel;I)V", this, houseCellModel, new Integer(position));
                return;
            }
            if (!TextUtils.isEmpty(houseCellModel.pictureCategoryName)) {
                this.tvCategoryName.setText(houseCellModel.pictureCategoryName);
            }
            if (ListUtils.isNotEmpty(houseCellModel.imageVos)) {
                // 0 and 8 are View.VISIBLE and View.GONE. The hint shows only when the count
                // equals maxCount exactly; a count above maxCount hides it.
                if (houseCellModel.imageVos.size() == houseCellModel.maxCount) {
                    this.llFullHint.setVisibility(0);
                } else {
                    this.llFullHint.setVisibility(8);
                }
                // For 3 images and a maxCount of 10 this shows "(3/10)".
                this.tvCategoryNameNumber.setText("(" + houseCellModel.imageVos.size() + "/" + houseCellModel.maxCount + ")");
                // Only the first image is used as the row's thumbnail; if it is null, the image
                // view keeps its previous picture.
                HouseImageModel houseImageModel = houseCellModel.imageVos.get(0);
                if (houseImageModel != null) {
                    // A local URI takes precedence over the remote URL, so a picture not yet
                    // uploaded still shows.
                    if (StringUtils2.isNotEmpty(houseImageModel.pictureLocalUriStr)) {
                        ImageEngine.load(Uri.parse(houseImageModel.pictureLocalUriStr)).centerCrop().into(this.ivImage);
                    } else {
                        // The remote address is the plain concatenation of staticUrl and
                        // smallPicURL, with the default drawable used both while loading and on
                        // error.
                        ImageEngine.load(HousePhotosMoveAdapter.this.staticUrl + houseImageModel.smallPicURL).centerCrop().placeholder(R.drawable.default_unit_big).error(R.drawable.default_unit_big).into(this.ivImage);
                    }
                }
            } else {
                // An empty or null image list gives a hidden hint, "(0/max)" and the default
                // drawable.
                this.llFullHint.setVisibility(8);
                this.tvCategoryNameNumber.setText("(0/" + houseCellModel.maxCount + ")");
                this.ivImage.setImageResource(R.drawable.default_unit_big);
            }
            // With 4 rows, num is 4, so only position 3 hides its divider.
            if (position == HousePhotosMoveAdapter.this.num - 1) {
                this.viewDivider.setVisibility(8);
            } else {
                this.viewDivider.setVisibility(0);
            }
            // The click listener is rebuilt on every bind so it captures the cell currently shown.
            this.llContainer.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2589480278925238029L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (ListUtils.isNotEmpty(houseCellModel.imageVos)) {
                        // A full category does not notify: with a maxCount of 10, 9 images trigger
                        // OnItemMove and 10 do not.
                        if (houseCellModel.imageVos.size() < houseCellModel.maxCount && HousePhotosMoveAdapter.this.moveClickListener != null) {
                            HousePhotosMoveAdapter.this.moveClickListener.OnItemMove(houseCellModel.pictureCategoryName);
                        }
                    } else if (HousePhotosMoveAdapter.this.moveClickListener != null) {
                        HousePhotosMoveAdapter.this.moveClickListener.OnItemMove(houseCellModel.pictureCategoryName);
                    }
                }
            });
        }
    }

    /**
     * The listener may be null; each click checks it before calling it.
     */
    public HousePhotosMoveAdapter(Context context, PhotoMoveListener photoMoveListener) {
        this.moveClickListener = photoMoveListener;
        this.mContext = context;
    }

    /**
     * The list must be non-null because the filter calls size on it. The input list is not
     * changed; a new filtered list replaces the old one, and then num is taken from it.
     */
    public void setList(List<HouseCellModel> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setList.(Ljava/util/List;)V", this, list);
            return;
        }
        this.cellModels = getHouseCellModeList(list);
        this.num = getNum();
        notifyDataSetChanged();
    }

    public void setStaticUrl(String staticUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setStaticUrl.(Ljava/lang/String;)V", this, staticUrl);
        } else {
            this.staticUrl = staticUrl;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BaseViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/syvero/publishhouse/draghelper/BaseViewHolder;", this, viewGroup, new Integer(i));
        }
        // Inflating with a null root means the item layout's own root width and height attributes
        // are not applied, and RecyclerView gives the view default layout params.
        return new ItemViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.move_photo_item_new, (ViewGroup) null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Lcom/syvero/publishhouse/draghelper/BaseViewHolder;I)V", this, baseViewHolder, new Integer(position));
        } else {
            ((ItemViewHolder) baseViewHolder).setView(getItem(position), position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }
        if (ListUtils.isNotEmpty(this.cellModels)) {
            return this.cellModels.size();
        }
        return 0;
    }

    /**
     * Positions at or past the end of the list return null instead of throwing.
     */
    public HouseCellModel getItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseCellModel) change._access$dispatch("getItem.(I)Lcom/syvero/publishhouse/model/business/HouseCellModel;", this, new Integer(position));
        }
        if (position < this.cellModels.size()) {
            return this.cellModels.get(position);
        }
        return null;
    }

    /**
     * Same value as getItemCount; it is cached in num so the holder can compare positions to it.
     */
    private int getNum() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getNum.()I", this)).intValue();
        }
        if (ListUtils.isNotEmpty(this.cellModels)) {
            return this.cellModels.size();
        }
        return 0;
    }

    /**
     * Keeps only non-null cells with showType 0, preserving their order; showTypes [0, 1, 0] give
     * a two-element list.
     */
    private List<HouseCellModel> getHouseCellModeList(List<HouseCellModel> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getHouseCellModeList.(Ljava/util/List;)Ljava/util/List;", this, list);
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            HouseCellModel houseCellModel = list.get(i);
            if (houseCellModel != null && houseCellModel.showType == 0) {
                arrayList.add(houseCellModel);
            }
        }
        return arrayList;
    }
}
