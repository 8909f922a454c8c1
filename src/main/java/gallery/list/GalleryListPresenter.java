/*
 * Drives a gallery picker screen for a GalleryListFragment. onInit inflates the layout and finds
 * every view, onCreate attaches the click listeners, and bindData loads the content's galleries
 * into a vertical list and opens the first one in a four-column image grid. Checking the title
 * check box shows the gallery list wrapper and unchecking hides it, while picking a row rebuilds
 * the grid. updateSelectionCount refreshes the next button and the rows, and a separate permission
 * panel is shown or hidden with its own message. Most methods first test the static $flashChange
 * and, when it is set, pass the call to its _access$dispatch instead of running their own body.
 */
package gallery.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.view.R;
import com.syvero.libs.view.component.gallery.m.content.GalleryContent;
import com.syvero.libs.view.component.gallery.m.model.Gallery;
import com.syvero.libs.view.component.gallery.v.adapter.GalleryAdapter;
import com.syvero.libs.view.component.gallery.v.adapter.GalleryImageAdapter;
import com.syvero.libs.view.component.gallery.v.fragment.GalleryListFragment;
import com.syvero.libs.view.recycler.BaseRecyclerAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;

import app.ui.header.BaseViewHolder2;
import unnamed.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GalleryListPresenter extends BaseViewHolder2<GalleryListFragment, GalleryContent> {

    /**
     * When non-null, each method that tests it routes its call through _access$dispatch with a
     * signature string and its arguments instead of running the local body; the anonymous
     * listeners below keep their own field of the same name.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3807782037331685914L;
    private View wrapperView;
    private TextView nextButton;
    private RecyclerView galleryRecycler;
    private RecyclerView imageRecycler;
    private CheckBox selectAllBox;
    private GalleryAdapter galleryAdapter;
    private GalleryImageAdapter imageAdapter;

    /**
     * Taken from the content in bindData and shared with galleryAdapter; selectGalleryIndex reads
     * rows from it by position.
     */
    private List<Gallery> galleries;
    /**
     * Gallery whose images fill the grid; written only by selectGallery and read by refreshGallery
     * and getCurrentGallery.
     */
    private Gallery currentGallery;
    /**
     * Created and handed to GalleryImageAdapter in bindData; selectGallery rewrites it in place
     * and then notifies the adapter, so it is null until bindData runs.
     */
    private List<ImageAdapter> imageItems;
    /**
     * One shared item placed at index 0 of imageItems ahead of the gallery's images each time a
     * gallery is selected.
     */
    private ImageAdapter placeholderImage;
    /**
     * Upper bound for the gallery list height, set in onInit before bindData may lower the actual
     * height.
     */
    private int maxWrapperHeight;


    private LinearLayout permissionWindow;
    private TextView permissionContent;

    /**
     * These static accessors let the anonymous listeners reach the enclosing presenter's private
     * state through a path that $flashChange can also redirect.
     */
    public static View getWrapperView(GalleryListPresenter presenter) {
        return ($flashChange == null) ? presenter.wrapperView : (View) $flashChange._access$dispatch("a.(Lfe/a;)Landroid/view/View;", presenter);
    }


    public static void onGalleryItemClick(GalleryListPresenter presenter, int position) {
        if ($flashChange == null) {
            presenter.selectGalleryIndex(position);
        } else {
            $flashChange._access$dispatch("a.(Lfe/a;I)V", presenter, new Integer(position));
        }


    }

    /**
     * Both fragment getters return the same context object; the listeners cast it to
     * GalleryListFragment to call its close or next handler.
     */
    public static Object getFragmentForClose(GalleryListPresenter presenter) {
        return $flashChange == null ? presenter.context : $flashChange._access$dispatch("b.(Lfe/a;)Ljava/lang/Object;", presenter);
    }

    public static Object getFragmentForNext(GalleryListPresenter presenter) {

        return $flashChange == null ? presenter.context : $flashChange._access$dispatch("c.(Lfe/a;)Ljava/lang/Object;", presenter);
    }


    public GalleryListPresenter(GalleryListFragment context) {
        super(context);
    }

    @Override
    public void onInit() {
        if (this.$flashChange != null)
            this.$flashChange._access$dispatch("a.()V", this);
        else {
            // Every view field is looked up in this method, so onCreate and bindData depend on
            // onInit having run first.
            setLayout(R.layout.base_view_activity_gallery);

            // The title check box is held as selectAllBox; its checked state drives the wrapper's
            // visibility and its text shows the current gallery name.
            selectAllBox = (CheckBox) findView(R.id.text_title);
            nextButton = (TextView) findView(R.id.text_next);
            wrapperView = findView(R.id.recycler_gallery_wrapper);
            galleryRecycler = (RecyclerView) findView(R.id.recycler_gallery);
            imageRecycler = (RecyclerView) findView(R.id.recycler_images);


            permissionWindow = (LinearLayout) findView(R.id.permission_window);
            permissionContent = (TextView) findView(R.id.permission_content);
            // Default text, replaced whenever showPermissionMessage is called.
            permissionContent.setText("申请相机权限为了帮助您实现拍照、摄像、扫码、扫描证件功能。");

            galleryRecycler.setLayoutManager(new LinearLayoutManager(context.getContext()));

            // Four columns, matching the divisor used by computeViewCacheSize.
            imageRecycler.setLayoutManager(new GridLayoutManager(context.getContext(), 4));

            imageRecycler.setItemViewCacheSize(computeViewCacheSize());

            // Example: a 1920 px tall screen gives 960 px, applied now and lowered in bindData if
            // the rows need less.
            maxWrapperHeight = ScreenUtils.getScreenHeight() / 2;
            setWrapperHeight(maxWrapperHeight);

            placeholderImage = new ImageAdapter();
        }
    }

    // Number of grid cells that fit on one screen below the 44dp title bar
    private int computeViewCacheSize() {
        if (this.$flashChange != null) {
            return ((Number) this.$flashChange._access$dispatch("h.()I", this)).intValue();
        } else {
            // Example: a 1920 px screen where 44dp is 132 px leaves 1788 px; a 1080 px width gives
            // 1080/4-3 = 267 px cells, so integer division yields 6 rows and 6*4 = 24 cached
            // views.
            int availableHeight = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(44.0F);
            int itemWidth = ScreenUtils.getScreenWidth() / 4 - 3;
            return availableHeight / itemWidth * 4;
        }

    }

    private void setWrapperHeight(int height) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("b.(I)V", this, new Integer(height));
        } else {
            // Edits the recycler's existing layout params and reapplies them, so only its height
            // changes and other layout values are kept.
            ViewGroup.LayoutParams layoutParams = galleryRecycler.getLayoutParams();
            layoutParams.height = height;
            galleryRecycler.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onCreate() {
        if (this.$flashChange != null)
            this.$flashChange._access$dispatch("b.()V", this);
        else {
            // Runs the base onCreate before any listener is attached; the views used here were
            // found in onInit.
            super.onCreate();

            // Tapping the wrapper closes the list through checkContextDestroyed, which also
            // unchecks the title box.
            wrapperView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7623947447110255308L;

                @Override
                public void onClick(View v) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);

                    } else {
                        // Each listener in this class calls TASMDispatcher.dispatchVirtualMethod
                        // with itself, its arguments and an interface method descriptor before
                        // doing its own work.
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        checkContextDestroyed();
                    }


                }
            });

            selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4539249734851732441L;

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this,
                                buttonView, new Boolean(isChecked));

                    } else {
                        TASMDispatcher.dispatchVirtualMethod(this, buttonView, isChecked, "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");

                        // selectGallery and checkContextDestroyed uncheck the box in code, and
                        // those changes also pass through this branch and hide the wrapper.
                        if (isChecked) {
                            getWrapperView(GalleryListPresenter.this).setVisibility(View.VISIBLE);
                        } else {
                            getWrapperView(GalleryListPresenter.this).setVisibility(View.GONE);
                        }


                    }

                }
            });

            findView(R.id.image_close).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2974609995684238152L;

                @Override
                public void onClick(View v) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    } else {
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                        ((GalleryListFragment) getFragmentForClose(GalleryListPresenter.this)).onImageBackClick();
                    }


                }
            });


            findView(R.id.text_next).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3609716129582212329L;

                @Override
                public void onClick(View v) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    } else {
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                        ((GalleryListFragment) getFragmentForNext(GalleryListPresenter.this)).onNextClick();


                    }

                }
            });

            galleryRecycler.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5671330301669300645L;

                @Override
                public void onClick(View v) {
                    if ($flashChange != null) {
                        $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    } else {
                        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                        getWrapperView(GalleryListPresenter.this).setVisibility(View.GONE);
                    }


                }
            });
        }


    }

    @Override
    public void bindData() {
        {
            if (this.$flashChange != null) {
                this.$flashChange._access$dispatch("c.()V", this);
            } else {
                // The content's list is used as given; if it is empty the adapter shows no rows
                // and the later selectGalleryIndex(0) does nothing.
                galleries = data.getGalleries();
                galleryAdapter = new GalleryAdapter(context, galleries);
                galleryRecycler.setAdapter(galleryAdapter);
                // Row taps go through the static onGalleryItemClick so the tapped index reaches
                // selectGalleryIndex.
                galleryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8163541262189833927L;

                    @Override
                    public void onItemClick(HolderRecycler holder, int position) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onItemClick.(Lcom/syvero/libs/view/recycler/holder/HolderRecycler;I)V",
                                    this, holder, new Integer(position));
                        } else {
                            onGalleryItemClick(GalleryListPresenter.this, position);
                        }

                    }
                });
                // The assignment inside the call creates imageItems here, so selectGallery can
                // only run after this line.
                imageAdapter = new GalleryImageAdapter(context, imageItems = new ArrayList<>());
                imageRecycler.setAdapter(imageAdapter);

                // Opens the first gallery by default; with no galleries the grid stays empty
                // because selectGallery is skipped.
                selectGalleryIndex(0);
                // Shrink the gallery list when all rows fit below the maximum height
                int wrapperHeight = galleries.size() * DensityUtils.dpToPx(80.0F);
                // Example: at 80dp = 240 px per row, 3 galleries give 720 px, under a 960 px
                // limit, so the list shrinks to 720 px; 5 give 1200 px and it stays at 960 px;
                // none gives 0 px.
                if (wrapperHeight < maxWrapperHeight) {
                    setWrapperHeight(wrapperHeight);
                }
            }

        }
    }

    private void showPermissionWindow() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("i.()V", this);
        } else {
            permissionWindow.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Replaces the text first, then makes the panel visible; calling it while the panel is already
     * shown just swaps the message.
     */
    public void showPermissionMessage(String message) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, message);
        } else {
            permissionContent.setText(message);

            showPermissionWindow();
        }

    }

    public void hidePermissionWindow() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("d.()V", this);
        } else {
            permissionWindow.setVisibility(View.GONE);
        }

    }


    private void selectGalleryIndex(int position) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("i.(I)V", this, new Integer(position));
        } else {
            // Nothing runs for an empty gallery list; otherwise position must already be within
            // the list's bounds.
            if (CollectionUtils.isNotEmpty(galleries))
                selectGallery(galleries.get(position));
        }

    }

    private void selectGallery(Gallery gallery) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("a.(Lcom/syvero/libs/view/component/gallery/m/model/Gallery;)V", this, gallery);
        } else {
            currentGallery = gallery;
            // Unchecking the title box fires its listener and hides the list, so choosing a row
            // also closes the gallery list.
            selectAllBox.setChecked(false);
            imageItems.clear();
            // Example: a gallery with 7 images leaves 8 items, the placeholder at 0 then the 7
            // images; a null gallery leaves only the placeholder and keeps the old title text.
            imageItems.add(placeholderImage);
            if (currentGallery != null) {
                selectAllBox.setText(currentGallery.getName());
                imageItems.addAll(currentGallery.getImages());
            }
            imageAdapter.notifyMyDataSetChanged();
        }

    }

    // Hides the gallery list if it is shown; returns true when it was already hidden
    public boolean checkContextDestroyed() {
        if (this.$flashChange != null) {
            return (boolean) this.$flashChange._access$dispatch("e.()Z", this);
        } else {
            // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
            boolean isHidden = wrapperView.getVisibility() == View.VISIBLE ? false : true;
            if (!isHidden) {
                // Unchecking also hides the wrapper through the box listener; the explicit GONE
                // covers a box that was already unchecked.
                selectAllBox.setChecked(false);
                wrapperView.setVisibility(View.GONE);
            }
            return isHidden;
        }

    }

    /**
     * Returns its argument unchanged after updating the next button and redrawing the gallery
     * rows.
     */
    public int updateSelectionCount(int count) {
        if (this.$flashChange != null) {
            return ((Number) this.$flashChange._access$dispatch("a.(I)I", this, new Integer(count))).intValue();
        } else {
            updateNextButton(count);
            galleryAdapter.notifyMyDataSetChanged();
            return count;
        }

    }

    private void updateNextButton(int selectCount) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("j.(I)V", this, new Integer(selectCount));
        } else {
            // Example: 3 enables the button and appends (3) to its label; 0 or any negative count
            // disables it and drops the count.
            if (selectCount > 0) {
                nextButton.setEnabled(true);
                nextButton.setText(String.format(Locale.getDefault(), "继续(%d)", selectCount));
            } else {
                nextButton.setEnabled(false);
                nextButton.setText("继续");
            }
        }

    }

    public void refreshGallery() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("f.()V", this);
        } else {
            galleryAdapter.notifyMyDataSetChanged();
            // Only a current gallery whose name equals this fixed string has its grid rebuilt,
            // which also unchecks the title box; others just get their rows redrawn.
            // currentGallery must be set, which bindData does when galleries is not empty.
            if ("syvero".equals(currentGallery.getName()))
                selectGallery(currentGallery);
        }

    }

    public Gallery getCurrentGallery() {
        return this.$flashChange == null ? currentGallery : (Gallery) this.$flashChange._access$dispatch("g.()Lcom/syvero/libs/view/component/gallery/m/model/Gallery;", this);
    }

    // Gives patched code access to the base implementation
    public void super$onCreate() {
        super.onCreate();
    }


}
