package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.project.config.HostConfig2;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The house photo grid. A tap opens the photo; in edit mode a long press drags it to another place
 * (not while uploads run), and while photos are selectable a tap checks or unchecks one for
 * deletion. Deleting can be prepared (the checks are remembered), cancelled (the remembered checks
 * come back) or done (the checked photos leave the grid).
 */
public class HousePhotoAdapter extends RecyclerView.Adapter<HousePhotoAdapter.Holder> {

    /** Told of what the grid changes. */
    public interface PhotoAdapterListener {
        void onCheckedCountChanged();

        void onPhotoClick(int position);

        void onFirstPhotoChanged();

        void checkPhotoLimit();
    }

    /** Told when a photo is picked up to be dragged. */
    public interface DragStartListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /** Set while photos are being uploaded: nothing may be dragged then. */
    public boolean uploading;

    private final Context context;
    private final PhotoAdapterListener listener;
    private final DragStartListener dragListener;
    private List<HouseImageModel> images;
    private boolean editMode;
    private boolean selectable;
    private List<HouseImageModel> checkedBeforeDelete = new ArrayList<HouseImageModel>();

    public HousePhotoAdapter(Context context, HouseImageContent content, PhotoAdapterListener listener,
                             DragStartListener dragListener) {
        this.context = context;
        this.listener = listener;
        this.dragListener = dragListener;
        this.images = content.houseImages != null ? new ArrayList<HouseImageModel>(content.houseImages)
                : new ArrayList<HouseImageModel>();
    }

    public void setImages(List<HouseImageModel> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public List<HouseImageModel> getImages() {
        return images;
    }

    /** The photos in the order shown. */
    public List<HouseImageModel> getImagesForSave() {
        return new ArrayList<HouseImageModel>(images);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectable = false;
        }
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        setEditMode(false);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getCheckedCount() {
        int count = 0;
        for (HouseImageModel image : images) {
            if (image.isChecked) {
                count++;
            }
        }
        return count;
    }

    /** The number of photos a delete would take away: the checked ones. */
    public int getDeleteCount() {
        return getCheckedCount();
    }

    public void prepareDelete() {
        checkedBeforeDelete = new ArrayList<HouseImageModel>();
        for (HouseImageModel image : images) {
            if (image.isChecked) {
                checkedBeforeDelete.add(image);
            }
        }
    }

    public void cancelDelete() {
        for (HouseImageModel image : images) {
            image.isChecked = checkedBeforeDelete.contains(image);
        }
    }

    public void removeCheckedImages() {
        List<HouseImageModel> kept = new ArrayList<HouseImageModel>();
        for (HouseImageModel image : images) {
            if (!image.isChecked) {
                kept.add(image);
            }
        }
        images = kept;
        checkedBeforeDelete.clear();
        notifyDataSetChanged();
        listener.onFirstPhotoChanged();
        listener.checkPhotoLimit();
    }

    /** Moves a dragged photo one place on; the first photo is the cover. */
    public void moveImage(int from, int to) {
        if (from < 0 || to < 0 || from >= images.size() || to >= images.size()) {
            return;
        }
        Collections.swap(images, from, to);
        notifyItemMoved(from, to);
        if (from == 0 || to == 0) {
            listener.onFirstPhotoChanged();
        }
    }

    public boolean canDrag() {
        return editMode && !uploading;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_house_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        HouseImageModel image = images.get(position);
        if (!TextUtils.isEmpty(image.smallPicURL)) {
            ImageLoader.load(HostConfig2.getHost("PIC") + image.smallPicURL).into(holder.photo);
        } else if (!TextUtils.isEmpty(image.pictureLocalUrl)) {
            ImageLoader.load(new File(image.pictureLocalUrl)).into(holder.photo);
        } else {
            holder.photo.setImageDrawable(null);
        }
        holder.check.setVisibility(selectable ? View.VISIBLE : View.GONE);
        holder.check.setSelected(image.isChecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (at < 0) {
                    return;
                }
                if (selectable) {
                    HouseImageModel clicked = images.get(at);
                    clicked.isChecked = !clicked.isChecked;
                    notifyItemChanged(at);
                    listener.onCheckedCountChanged();
                } else {
                    listener.onPhotoClick(at);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (canDrag()) {
                    dragListener.onStartDrag(holder);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView check;

        Holder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.iv_house_photo);
            check = (ImageView) view.findViewById(R.id.iv_house_photo_check);
        }
    }
}
