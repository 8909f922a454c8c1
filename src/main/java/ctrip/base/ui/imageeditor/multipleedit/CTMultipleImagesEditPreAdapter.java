/*
 * Binds the list of images to preview pages: each item shows either an editable image view or an
 * "add image" placeholder, depending on whether the model is blank. The adapter keeps the caller's
 * list by reference and reads it on every bind and count. Two optional listeners report clicks on
 * the add placeholder and the position of any page attached to the window, and an edit in an image
 * view marks that model as modified.
 */
package ctrip.base.ui.imageeditor.multipleedit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.multipleedit.editview.CTMulImageEditView;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.base.ui.imageeditor.multipleedit.utils.MultipleImagesEditUtil;

import java.util.ArrayList;

public class CTMultipleImagesEditPreAdapter extends RecyclerView.Adapter<CTMultipleImagesEditPreAdapter.CTImageEditViewHolder> {

    /**
     * The caller's list itself, not a copy; changes to it show here after a notify call.
     */
    private ArrayList<CTMultipleImagesEditImageModel> mImages;
    private ImagesEditPreAdapterListener mListener;
    private OnViewAttachedToWindowListener mOnViewAttachedToWindowListener;

    public CTMultipleImagesEditPreAdapter(ArrayList<CTMultipleImagesEditImageModel> images) {
        this.mImages = images;
    }

    @NonNull
    @Override
    public CTImageEditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_multiple_edit_images_pre_item, parent, false);
        return new CTImageEditViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CTImageEditViewHolder holder, int position) {
        // Captured by the edit listener below, so edits mark this exact model.
        CTMultipleImagesEditImageModel imageModel = mImages.get(position);
        // Stored so that onViewAttachedToWindow, which gets only the holder, can report which item
        // appeared.
        holder.position = position;

        // A blank model becomes the add-image placeholder instead of an editable image.
        if (imageModel.innerGetImageAttribute().isBlank()) {
            holder.mImageEditView.setVisibility(View.GONE);
            holder.mAddViewLayout.setVisibility(View.VISIBLE);

            holder.mAddViewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after binding still takes
                    // effect.
                    if (mListener != null) {
                        mListener.onClickAddItem();
                    }
                }
            });
        } else {
            holder.mImageEditView.setVisibility(View.VISIBLE);
            // Set on each bind that shows an image.
            holder.mImageEditView.setCancelClipRect(true);

            holder.mAddViewLayout.setVisibility(View.GONE);
            // Holders are recycled, so the click handler left from a placeholder bind must be
            // cleared here.
            holder.mAddViewBtn.setOnClickListener(null);

            holder.mImageEditView.setOnEditListener(new CTMulImageEditView.OnEditListener() {
                @Override
                public void onEdit() {
                    // Any edit in this view flags the model as modified; nothing here resets the
                    // flag.
                    imageModel.setModify(true);
                }
            });
        }

    }

    @Override
    public void onViewAttachedToWindow(@NonNull CTImageEditViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (mOnViewAttachedToWindowListener != null) {
            // Reports the position saved at bind time, which can be out of date if items moved
            // without a rebind.
            mOnViewAttachedToWindowListener.onAttachedToWindow(holder.position);
        }

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so it must not be null.
        return mImages.size();
    }

    public void setImagesEditPreAdapterListener(ImagesEditPreAdapterListener listener) {
        this.mListener = listener;
    }

    public void setOnViewAttachedToWindowListener(OnViewAttachedToWindowListener listener) {
        this.mOnViewAttachedToWindowListener = listener;
    }


    public interface ImagesEditPreAdapterListener {
        void onClickAddItem();
    }


    public interface OnViewAttachedToWindowListener {
        void onAttachedToWindow(int position);
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class CTImageEditViewHolder extends RecyclerView.ViewHolder {

        CTMulImageEditView mImageEditView;
        View mAddViewLayout;
        View mAddViewBtn;
        TextView mAddViewText;
        /**
         * Set on every bind; read when the view is attached.
         */
        int position;

        public CTImageEditViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageEditView = itemView.findViewById(R.id.edit_images_edit_view);
            mAddViewLayout = itemView.findViewById(R.id.edit_images_edit_add_layout);
            mAddViewBtn = itemView.findViewById(R.id.edit_images_edit_add_image_btn);
            mAddViewText = itemView.findViewById(R.id.edit_images_edit_add_image_text);

            // Styles the add-image label once per holder, since the holder is reused across binds.
            MultipleImagesEditUtil.setTextAppearance(mAddViewText,null);
        }

    }



}
