/*
 * Shows a grid of qualification photos plus, while there are fewer than 10, a trailing tile for
 * adding one. getItemCount and getItemViewType derive the rows from the qualificationPictures
 * list: type 2 rows are photos bound by bindPhotoItem, and the single type 1 row is the add tile
 * bound by bindAddPhotoItem. Taps are passed to a QualificationPhotoClickListener, and a new list
 * arrives through setQualificationPictures. houseCredentialCanEdit, fixed at construction, decides
 * whether the add tile and the delete icons appear. Both holder types size their tile to a square
 * of the precomputed photoWidth. A non-null static $flashChange takes over every method through
 * _access$dispatch.
 */
package com.syvero.house.publish.post.v.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.view.widget.RoundRelativeLayout;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.config.HostConfig2;
import com.syvero.publishhouse.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import java.io.File;
import java.util.List;

public class HouseQualificationPhotoAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type 1 is the add tile and type 2 is a photo tile.
     */
    private static final int ADD_PHOTO_ITEM_TYPE = 1;
    private static final int PHOTO_ITEM_TYPE = 2;
    public static final long serialVersionUID = -6314203779737207871L;
    public static transient volatile FlashChange $flashChange;

    private QualificationPhotoClickListener qualificationPhotoClickListener;

    private List<HouseQImage> qualificationPictures;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Only ever compared against 1, 2 and 4: those three values hide the add tile and the delete
     * icons, and any other value shows them.
     */
    private int houseCredentialCanEdit;
    private int photoWidth;


    public HouseQualificationPhotoAdapter(Context context, int houseCredentialCanEdit, List<HouseQImage> qualificationPictures) {
        this.context = context;
        this.houseCredentialCanEdit = houseCredentialCanEdit;
        this.qualificationPictures = qualificationPictures;
        this.inflater = LayoutInflater.from(context);
        // Four tiles share the screen width after subtracting two 10dp, two 12dp and ten 3dp
        // dimensions plus 40 raw pixels. For example, on a 1080px screen where those dimensions
        // are 30, 36 and 9px, (1080 - 60 - 40 - 72 - 90) / 4 = 818 / 4 = 204px, with integer
        // division dropping the remainder.
        this.photoWidth = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(com.syvero.publishhouse.R.dimen.publish_house_view_size_10dp) * 2 - 4 * 10 - context.getResources().getDimensionPixelSize(com.syvero.publishhouse.R.dimen.publish_house_view_size_12dp) * 2 - context.getResources().getDimensionPixelSize(com.syvero.publishhouse.R.dimen.publish_house_view_size_3dp) * 10) / 4;
    }

    /**
     * Only the reference is swapped; nothing here notifies RecyclerView, so the caller must call a
     * notify method for the grid to change. After that, item counts and click positions follow the
     * new list.
     */
    public void setQualificationPictures(List<HouseQImage> qualificationPictures) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setQualificationPictures.(Ljava/util/List;)V", new Object[]{this, qualificationPictures});
            return;
        }
        this.qualificationPictures = qualificationPictures;
    }

    public void setQualificationPhotoClickListener(QualificationPhotoClickListener qualificationPhotoClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setQualificationPhotoClickListener.(Lcom/syvero/house/publish/post/v/adapter/HouseQualificationPhotoAdapter$a;)V", new Object[]{this, qualificationPhotoClickListener});
            return;
        }
        this.qualificationPhotoClickListener = qualificationPhotoClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)}));
        }
        View view;
        // Both view types inflate the same layout; only the holder class differs, and
        // onBindViewHolder uses that class to choose the binder. Types other than 1 and 2 get
        // null.
        if (viewType == 1) {
            view = this.inflater.inflate(com.syvero.publishhouse.R.layout.house_publish_item_house_new_qualification_photo, parent, false);
            return new HouseQualificationPhotoAdapter.AddPhotoItemViewHolder(view);
        } else {
            if (viewType == 2) {
                view = this.inflater.inflate(com.syvero.publishhouse.R.layout.house_publish_item_house_new_qualification_photo, parent, false);
                return new HouseQualificationPhotoAdapter.PhotoItemViewHolder(view);
            }
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // Binding is chosen by holder class rather than by position, so each holder is bound by
        // the method that matches the type it was created for.
        if (holder instanceof HouseQualificationPhotoAdapter.PhotoItemViewHolder) {
            this.bindPhotoItem((HouseQualificationPhotoAdapter.PhotoItemViewHolder) holder, position);
        } else if (holder instanceof HouseQualificationPhotoAdapter.AddPhotoItemViewHolder) {
            this.bindAddPhotoItem((HouseQualificationPhotoAdapter.AddPhotoItemViewHolder) holder, position);
        }

    }

    private void bindAddPhotoItem(HouseQualificationPhotoAdapter.AddPhotoItemViewHolder holder, final int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindAddPhotoItem.(Lcom/syvero/house/publish/post/v/adapter/HouseQualificationPhotoAdapter$AddPhotoItemViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // 0 is View.VISIBLE and 8 is View.GONE. The add tile hides the delete icon, spinner and
        // error text that the shared layout also holds, and it shows the add icon.
        holder.ivDeleteIcon.setVisibility(8);
        holder.cvLoading.setVisibility(8);
        holder.tvErrorMessage.setVisibility(8);
        holder.ivPhoto.setImageResource(com.syvero.publishhouse.R.drawable.house_publish_icon_add);
        // With houseCredentialCanEdit 1, 2 or 4 the whole tile container is GONE, so the add slot
        // counted by getItemCount still exists but takes no space.
        if (this.houseCredentialCanEdit != 1 && this.houseCredentialCanEdit != 2 && this.houseCredentialCanEdit != 4) {
            holder.rlPhotoRootContainer.setVisibility(0);
        } else {
            holder.rlPhotoRootContainer.setVisibility(8);
        }

        // position is fixed at bind time, so the callback reports the index the add tile had when
        // it was last bound.
        holder.rlPhotoRootContainer.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1045712221504800616L;

            @Override
            public void onClick(View view) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (qualificationPhotoClickListener != null) {
                    // count is the number of photos at click time, or 0 for a null or empty list.
                    // The add tile has no image of its own, so it passes null.
                    int count = 0;
                    if (qualificationPictures != null && qualificationPictures.size() > 0) {
                        count = qualificationPictures.size();
                    }

                    qualificationPhotoClickListener.onAddPhotoClick(position, count, null);
                }
            }
        });
    }

    private void bindPhotoItem(HouseQualificationPhotoAdapter.PhotoItemViewHolder holder, final int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindPhotoItem.(Lcom/syvero/house/publish/post/v/adapter/HouseQualificationPhotoAdapter$PhotoItemViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // The same edit rule applies as for the add tile: 1, 2 or 4 hide the delete icon and other
        // values show it. Upload status 1 below hides the icon again.
        if (this.houseCredentialCanEdit != 1 && this.houseCredentialCanEdit != 2 && this.houseCredentialCanEdit != 4) {
            holder.ivDeleteIcon.setVisibility(0);
        } else {
            holder.ivDeleteIcon.setVisibility(8);
        }

        // A local file path takes priority over the server copy. Otherwise the URL is the host
        // configured for PIC followed by the picture's crop path. default_unit_small is the
        // placeholder in both cases.
        if ((this.qualificationPictures.get(position)).getLocalFilePath() != null) {
            ImageEngine.loadInto(new File((this.qualificationPictures.get(position)).getLocalFilePath()), holder.ivPhoto, com.syvero.publishhouse.R.drawable.default_unit_small);
        } else {
            ImageEngine.loadInto(HostConfig2.getHost("PIC") + (this.qualificationPictures.get(position)).getPictureCrop(), holder.ivPhoto, com.syvero.publishhouse.R.drawable.default_unit_small);
        }
        // Upload status sets the overlay. -1 shows the error text and hides the spinner, 0 hides
        // both, 1 hides the delete icon and error and shows a running spinner, and 2 shows the
        // spinner stopped. Any other value leaves these views as the previous bind left them.
        switch ((this.qualificationPictures.get(position)).getLocalFileUploadStatus()) {
            case -1:
                holder.tvErrorMessage.setVisibility(0);
                holder.cvLoading.setVisibility(8);
                break;
            case 0:
                holder.tvErrorMessage.setVisibility(8);
                holder.cvLoading.setVisibility(8);
                break;
            case 1:
                holder.ivDeleteIcon.setVisibility(8);
                holder.tvErrorMessage.setVisibility(8);
                holder.cvLoading.setVisibility(0);
                holder.cvLoading.start();
                break;
            case 2:
                holder.tvErrorMessage.setVisibility(8);
                holder.cvLoading.setVisibility(0);
                holder.cvLoading.stop();
        }

        // The delete callback reports the position captured at bind time. If the list changes,
        // rows must be rebound before their delete taps report current indices.
        holder.ivDeleteIcon.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8310829494860718824L;

            @Override
            public void onClick(View view) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (qualificationPhotoClickListener != null) {
                    qualificationPhotoClickListener.onPhotoDelete(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        // A null list counts as zero photos. Worked cases: null or empty gives 1 row, 3 photos
        // give 4 rows, 9 give 10, and 12 give 12.
        int count = 0;
        if (this.qualificationPictures != null) {
            count = this.qualificationPictures.size();
        }

        // one extra slot for the "add photo" item while fewer than 10 photos exist
        return count < 10 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
        } else if (this.qualificationPictures != null && this.qualificationPictures.size() != 0) {
            return this.qualificationPictures.size() < 10 ? (position == this.qualificationPictures.size() ? 1 : 2) : 2;
        } else {
            return 1;
        }
    }

    /**
     * Callbacks fired from the tiles: onAddPhotoClick receives the add tile's position, the
     * current photo count and a null image, and onPhotoDelete receives the tapped photo's
     * position.
     */
    public interface QualificationPhotoClickListener {
        void onAddPhotoClick(int position, int count, HouseQImage image);

        void onPhotoDelete(int position);
    }

    /**
     * Declared as an inner class so it can read the adapter's context and photoWidth. The add and
     * photo holders find the same views and size the tile container the same way.
     */
    public class AddPhotoItemViewHolder
            extends RecyclerView.ViewHolder {
        public static final long serialVersionUID = 4918730787697187576L;
        public static transient volatile FlashChange $flashChange;
        public TextView tvErrorMessage;
        public ImageView ivDeleteIcon;
        public RoundRelativeLayout rlPhotoRootContainer;
        public CircleLoadingView cvLoading;
        public ImageView ivPhoto;

        public AddPhotoItemViewHolder(View view) {
            super(view);
            this.rlPhotoRootContainer = ((RoundRelativeLayout) view.findViewById(com.syvero.publishhouse.R.id.group_container));
            this.ivPhoto = ((ImageView) view.findViewById(com.syvero.publishhouse.R.id.image_view));
            this.ivDeleteIcon = ((ImageView) view.findViewById(com.syvero.publishhouse.R.id.image_del));
            this.cvLoading = ((CircleLoadingView) view.findViewById(com.syvero.publishhouse.R.id.loading_view));
            this.tvErrorMessage = ((TextView) view.findViewById(com.syvero.publishhouse.R.id.upload_photo_min_error_tv));
            this.cvLoading.setParams(context, 6, 2, 5);
            // The cast assumes the container has margin-style layout params. Width and height both
            // become photoWidth, which makes each tile square.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.rlPhotoRootContainer.getLayoutParams();
            layoutParams.width = photoWidth;
            layoutParams.height = photoWidth;
            this.rlPhotoRootContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same setup as AddPhotoItemViewHolder; only the class differs, and it decides whether
     * bindPhotoItem or bindAddPhotoItem runs.
     */
    public class PhotoItemViewHolder
            extends RecyclerView.ViewHolder {
        public static final long serialVersionUID = 3765598379363862397L;
        public static transient volatile FlashChange $flashChange;
        public TextView tvErrorMessage;
        public ImageView ivDeleteIcon;
        public RoundRelativeLayout rlPhotoRootContainer;
        public CircleLoadingView cvLoading;
        public ImageView ivPhoto;

        public PhotoItemViewHolder(View view) {
            super(view);
            this.rlPhotoRootContainer = ((RoundRelativeLayout) view.findViewById(com.syvero.publishhouse.R.id.group_container));
            this.ivPhoto = ((ImageView) view.findViewById(com.syvero.publishhouse.R.id.image_view));
            this.ivDeleteIcon = ((ImageView) view.findViewById(com.syvero.publishhouse.R.id.image_del));
            this.cvLoading = ((CircleLoadingView) view.findViewById(com.syvero.publishhouse.R.id.loading_view));
            this.tvErrorMessage = ((TextView) view.findViewById(com.syvero.publishhouse.R.id.upload_photo_min_error_tv));
            this.cvLoading.setParams(context, 6, 2, 5);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.rlPhotoRootContainer.getLayoutParams();
            layoutParams.width = photoWidth;
            layoutParams.height = photoWidth;
            this.rlPhotoRootContainer.setLayoutParams(layoutParams);
        }
    }
}
