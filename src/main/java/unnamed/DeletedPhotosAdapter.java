/*
 * Binds a list of house photo models to RecyclerView rows, one image per item. Each photo loads
 * from the remote small-picture path when it has one, else from its local file, and otherwise the
 * view is cleared. setImages swaps the whole list and redraws.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.project.config.HostConfig2;
import com.syvero.publishhouse.model.business.HouseImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The row of photos a delete is about to take away, shown for confirmation. */
public class DeletedPhotosAdapter extends RecyclerView.Adapter<DeletedPhotosAdapter.Holder> {
    private final Context context;
    /**
     * The given list is kept, not copied. It may be null, which getItemCount reads as empty.
     */
    private List<HouseImageModel> images;

    public DeletedPhotosAdapter(Context context, ArrayList<HouseImageModel> images) {
        this.context = context;
        this.images = images;
    }

    public void setImages(List<HouseImageModel> images) {
        this.images = images;
        // The whole list is redrawn because the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_deleted_house_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HouseImageModel image = images.get(position);
        // A remote path is used before a local one. smallPicURL is appended to the host configured
        // under PIC.
        if (!TextUtils.isEmpty(image.smallPicURL)) {
            ImageLoader.load(HostConfig2.getHost("PIC") + image.smallPicURL).into(holder.photo);
        } else if (!TextUtils.isEmpty(image.pictureLocalUrl)) {
            ImageLoader.load(new File(image.pictureLocalUrl)).into(holder.photo);
        } else {
            // Clearing the image keeps a recycled holder from showing the previous item's photo.
            holder.photo.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView photo;

        Holder(View view) {
            super(view);
            photo = (ImageView) view.findViewById(R.id.iv_deleted_photo);
        }
    }
}
