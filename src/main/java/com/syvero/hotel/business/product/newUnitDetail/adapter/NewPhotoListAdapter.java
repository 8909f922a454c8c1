/*
 * Feeds a RecyclerView photo list with three row kinds. A PhotoItemBean without a picture is shown
 * as a title row, one with a picture as a photo cell, and one spacer row follows the last item.
 * Title and photo holders post runnables that write their measured heights, and the RecyclerView
 * height, into shared public fields after layout. The spacer's height is computed from those
 * fields when the spacer is created, so it depends on title and photo holders having been measured
 * first. Binding a photo loads the image, shows video or VR badges, tags the view for TAVOpenApi
 * and routes clicks to an optional ItemClickListener.
 */
package com.syvero.hotel.business.product.newUnitDetail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import java.util.List;

import unnamed.PhotoItemBean;
import unnamed.GsonProvider;
import unnamed.DensityUtils;
import unnamed.ImageLoader;

public class NewPhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -7647336286548518351L;
    /**
     * Items in list order; this list also decides each view type, and position photos.size() is
     * the spacer.
     */
    private List<PhotoItemBean> photos;
    /**
     * Only the last element is read, for its start index in computeSpacerHeight, so the list must
     * be non-empty once a spacer is created.
     */
    private List<PhotoItemBean> sections;
    private BaseActivity activity;
    private ItemClickListener itemClickListener;
    private RecyclerView recyclerView;
    private LayoutReadyListener layoutReadyListener;
    /**
     * Pixel heights written by posted runnables after layout; they stay 0 until then and are read
     * by computeSpacerHeight.
     */
    public int firstItemHeight;
    public int secondItemHeight;
    public int recyclerHeight;

    /**
     * Static readers of private fields, used by the anonymous runnables, the click listener and
     * PhotoViewHolder; each just returns the field.
     */
    public static RecyclerView getRecyclerView(NewPhotoListAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/adapter/NewPhotoListAdapter;)Landroidx/recyclerview/widget/RecyclerView;", adapter);
        }
        return adapter.recyclerView;
    }

    public static LayoutReadyListener getLayoutReadyListener(NewPhotoListAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LayoutReadyListener) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/newUnitDetail/adapter/NewPhotoListAdapter;)Lcom/syvero/hotel/business/product/newUnitDetail/adapter/NewPhotoListAdapter$c;", adapter);
        }
        return adapter.layoutReadyListener;
    }

    public static List getPhotos(NewPhotoListAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("c.(Lcom/syvero/hotel/business/product/newUnitDetail/adapter/NewPhotoListAdapter;)Ljava/util/List;", adapter);
        }
        return adapter.photos;
    }

    public static ItemClickListener getItemClickListener(NewPhotoListAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ItemClickListener) change._access$dispatch("d.(Lcom/syvero/hotel/business/product/newUnitDetail/adapter/NewPhotoListAdapter;)Lcom/syvero/hotel/business/product/newUnitDetail/adapter/NewPhotoListAdapter$b;", adapter);
        }
        return adapter.itemClickListener;
    }

    /**
     * Lists are kept by reference, so changes the caller makes to them show up on the next count
     * or bind.
     */
    public NewPhotoListAdapter(BaseActivity activity, List<PhotoItemBean> photos, List<PhotoItemBean> sections, RecyclerView recyclerView) {
        this.activity = activity;
        this.photos = photos;
        this.sections = sections;
        this.recyclerView = recyclerView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/adapter/NewPhotoListAdapter$b;)V", this, itemClickListener);
            return;
        }
        this.itemClickListener = itemClickListener;
    }

    public void setLayoutReadyListener(LayoutReadyListener layoutReadyListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/adapter/NewPhotoListAdapter$c;)V", this, layoutReadyListener);
            return;
        }
        this.layoutReadyListener = layoutReadyListener;
    }

    /**
     * Receives the clicked photo view and the adapter position captured when that cell was bound.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Called from each photo holder's posted runnable, so it may fire once per photo holder
     * created, not once overall.
     */
    public interface LayoutReadyListener {
        void onLayoutReady();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (RecyclerView.ViewHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, parent, new Integer(viewType));
        }
        if (viewType == 0) {
            final View view = LayoutInflater.from(activity).inflate(2131493596,
                    parent, false);
            // A view's height is 0 before layout, so it is read in a posted runnable. Every title
            // holder created reruns this and overwrites firstItemHeight and recyclerHeight with
            // the latest values.
            view.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;

                /**
                 * serialVersionUID
                 */
                public static final long serialVersionUID = -6931132355478827395L;

                @Override
                public void run() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("run.()V", this);
                        return;
                    }
                    firstItemHeight = view.getHeight();
                    recyclerHeight = NewPhotoListAdapter.getRecyclerView(NewPhotoListAdapter.this).getHeight();
                }
            });
            return new TitleViewHolder(view);
        } else if (viewType == 1) {
            final View view = LayoutInflater.from(activity).inflate(2131493595,
                    parent, false);
            // Records the photo cell height after layout, then notifies the layout listener if one
            // is set. A listener set later misses runs that have already happened.
            view.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;

                /**
                 * serialVersionUID
                 */
                public static final long serialVersionUID = 1372888857745256454L;

                @Override
                public void run() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("run.()V", this);
                        return;
                    }
                    secondItemHeight = view.getHeight();
                    if (NewPhotoListAdapter.getLayoutReadyListener(NewPhotoListAdapter.this) != null) {
                        NewPhotoListAdapter.getLayoutReadyListener(NewPhotoListAdapter.this).onLayoutReady();
                    }
                }
            });
            return new PhotoViewHolder(view);
        } else {
            // Any other type is the spacer, a bare full-width View. Its height is fixed here at
            // creation and never recomputed, since onBindViewHolder binds nothing to it.
            View view = new View(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computeSpacerHeight()));
            return new SpacerViewHolder(view);
        }
    }

    /**
     * Returns the extra height needed so that the items from the last section's start to the end,
     * plus the spacer, fill at least the RecyclerView's height. The item count is halved, rounding
     * down, to get the number of rows. Example: with 12 photos and a last section starting at 7,
     * there are 5 items and 2 rows. With secondItemHeight 300, firstItemHeight 100 and dpToPx(10)
     * returning 30, the content is 2*300 + 100 + 2*30 = 760, so an 1800 px RecyclerView gets a
     * 1040 px spacer.
     */
    public int computeSpacerHeight() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.()I", this)).intValue();
        }
        // Throws IndexOutOfBoundsException when sections is empty.
        int sectionCount = sections.get(sections.size() - 1).getStartIndex();
        int generalCount = photos.size() - sectionCount;
        int secondItemCount = (generalCount) / 2;
        int allSecondItemHeight = secondItemCount * secondItemHeight + firstItemHeight + DensityUtils.dpToPx(10.0F) * secondItemCount;
        // Content already at least as tall as the view gets no padding, so the result is 0 rather
        // than a negative height.
        if (allSecondItemHeight >= recyclerHeight) {
            return 0;
        } else {
            return recyclerHeight - allSecondItemHeight;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, holder, new Integer(position));
            return;
        }
        // Spacer holders match neither branch and get nothing bound.
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            photoViewHolder.bind(photos.get(position), position);
        } else if (holder instanceof TitleViewHolder) {
            String title = photos.get(position).getTitle();
            ((TitleViewHolder) holder).titleText.setText(title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
        }
        // A null picture marks a title row; any position past the list, which is the one extra row
        // from getItemCount, is the spacer.
        if (position < photos.size()) {
            if (photos.get(position).getPicture() == null) {
                return 0;
            }
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemCount.()I", this)).intValue();
        }
        // Null or empty data yields no rows at all, so a lone spacer is never shown and
        // computeSpacerHeight is not reached.
        if (photos == null || photos.size() == 0) {
            return 0;
        }
        // The extra row is the trailing spacer.
        return photos.size() + 1;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;

        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = -8961316052431244997L;
        public TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated title layout must be a TextView, or this cast throws
            // ClassCastException.
            titleText = (TextView) itemView;
        }
    }

    public class SpacerViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;

        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = 1588947215749792559L;
        public View view;

        public SpacerViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    @NBSInstrumented
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile FlashChange $flashChange;

        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = 3477662392320895187L;
        public RatioImageView photoImage;
        public RatioImageView tagImage;
        public LinearLayout durationLayout;
        public TextView durationText;
        public ImageView vrIcon;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in the photo layout; a missing one leaves its field null, and
            // bind would then throw on it.
            photoImage = itemView.findViewById(R.id.photoImage);
            tagImage = itemView.findViewById(R.id.tagImage);
            durationLayout = itemView.findViewById(R.id.durationLayout);
            durationText = itemView.findViewById(R.id.durationtext);
            vrIcon = itemView.findViewById(R.id.vrIcon);
        }

        public void bind(PhotoItemBean photoItem, final int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lauq;I)V", this, photoItem, new Integer(position));
                return;
            }
            // Always true when called from onBindViewHolder, since the photo type is only chosen
            // below photos.size().
            if (NewPhotoListAdapter.getPhotos(NewPhotoListAdapter.this).size() > position) {
                // getPicture() is non-null here because view type 1 is chosen only when it is;
                // R.drawable.default_unit_big is passed as the placeholder.
                ImageLoader.load(photoItem.getPicture().url)
                        .placeholder(R.drawable.default_unit_big)
                        .build()
                        .into(this.photoImage);
                // Holders are recycled, so every badge is hidden first. Without this, a cell
                // reused from a video or VR item would keep that item's badges.
                tagImage.setVisibility(View.GONE);
                durationLayout.setVisibility(View.GONE);
                vrIcon.setVisibility(View.GONE);

                // Video wins over VR: an item with both URLs shows only the video badge and its
                // duration.
                if (!TextUtils.isEmpty(photoItem.getVideoUrl())) {
                    tagImage.setVisibility(View.VISIBLE);
                    durationLayout.setVisibility(View.VISIBLE);

                    // The duration is split into minutes and seconds without zero padding, so 125
                    // becomes 2'5".
                    int duration = photoItem.getVideoDuration();
                    int minute = duration / 60;
                    int second = duration % 60;
                    durationText.setText(minute + "'" + second + "\"");
                    // The tag object is serialized to JSON and attached to the image view through
                    // TAVOpenApi.setCustomKey. When the provider returns a Gson, serialization
                    // goes through NBSGsonInstrumentation.
                    Gson gson = GsonProvider.getGson();
                    PhotoTag photoTag = new PhotoTag("视频");
                    TAVOpenApi.setCustomKey(photoImage,
                            !(gson instanceof Gson) ? gson.toJson(photoTag) : NBSGsonInstrumentation.toJson(gson, photoTag));
                } else {
                    if (!TextUtils.isEmpty(photoItem.getVrUrl())) {
                        tagImage.setVisibility(View.VISIBLE);
                        vrIcon.setVisibility(View.VISIBLE);
                        Gson gson = GsonProvider.getGson();
                        PhotoTag photoTag = new PhotoTag("VR");
                        TAVOpenApi.setCustomKey(photoImage,
                                !(gson instanceof Gson) ? gson.toJson(photoTag) : NBSGsonInstrumentation.toJson(gson, photoTag));

                    } else {
                        // Plain photos, with neither video nor VR, are tagged with their own
                        // title.
                        Gson gson = GsonProvider.getGson();
                        PhotoTag photoTag = new PhotoTag(photoItem.getTitle());
                        TAVOpenApi.setCustomKey(photoImage,
                                !(gson instanceof Gson) ? gson.toJson(photoTag) : NBSGsonInstrumentation.toJson(gson, photoTag));

                    }
                }

                // A new listener is attached on every bind and captures that bind's position, so a
                // click reports the position as of the last bind.
                photoImage.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;

                    /**
                     * serialVersionUID
                     */
                    public static final long serialVersionUID = -5535505160268959265L;

                    @Override
                    public void onClick(View v) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        // Instrumentation calls bracket the callback; with no ItemClickListener
                        // set, a click does nothing else.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (NewPhotoListAdapter.getItemClickListener(NewPhotoListAdapter.this) != null) {
                            NewPhotoListAdapter.getItemClickListener(NewPhotoListAdapter.this).onItemClick(v, position);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * Gson skips static fields by default, so the JSON made from this object carries only tag.
     */
    public class PhotoTag {
        public static transient volatile FlashChange $flashChange;

        /**
         * serialVersionUID
         */
        public static final long serialVersionUID = 8543693107650739163L;
        public String tag;

        public PhotoTag(String string) {
            this.tag = string;
        }
    }


}
