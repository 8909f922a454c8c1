/*
 * Lays out a four-column grid of article images being composed, with square cells sized from the
 * screen width, and treats an entry whose name equals ITEM_ADD as the add tile. The adapter builds
 * the same ImageViewHolder for every row. The holder binds each ArticleImage in three steps: it
 * sizes the wrapper, marks position 0 as the cover when more than one item exists, then shows the
 * add icon, an upload spinner, or the loaded picture. The delete button reports the row position
 * through ItemImageRemoveListener, and the drag index set by updateOnDragItem hides that button on
 * the dragged row at its next bind. When the static $flashChange field is set, each method hands
 * its call and arguments to it under a string key and skips its own body.
 */
package com.syvero.hotel.find.v.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.AppEnvUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.v.fragment.FindPublishImageFragment;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.view.recycler.DecorRecyclerAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;
import com.syvero.tav.R;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import app.utils.AndroidUtils2;
import app.ui.header.BaseViewHolder2;

import java.util.List;

public class FindPublishImageAdapter extends DecorRecyclerAdapter<FindPublishImageFragment, ArticleImage> {
    /**
     * Static, so one value covers every instance; when non-null, each method below forwards to it
     * instead of running its body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7604058934693682203L;
    public FindPublishImageAdapter.ItemImageRemoveListener mItemImageRemoveListener;
    /**
     * Cells per row; bindData divides the usable width by it, and the 3 * countSpace term there
     * assumes four cells with three gaps.
     */
    public int countSize = 4;
    public int countSpace = 0;  //图片间隔
    public int columnSpace = 0;
    public int leftSpace = 0;
    public int rightSpace = 0;
    /**
     * Set in onInit to mItems.size() - 1 while the list holds fewer than maxCount items, else -1;
     * with maxCount 10 and 5 items it becomes 4.
     */
    public int fixedPosition = -1;  // 未满时最后一个位置（添加按钮）固定
    /**
     * Compared with each row's dataExtra during binding; -1 matches no row, so every finished
     * image shows its delete button.
     */
    public int onDragPosition = -1;  // 表示当前拖动的位置

    public int maxCount = 10;
    /**
     * Name value marking the placeholder entry drawn as the add tile, with no delete button or
     * loading indicator.
     */
    public static final String ITEM_ADD = "local.item.add";

    /**
     * Converts the dp spacings to pixels once, using the host's context; bindData reuses them for
     * every cell.
     */
    public FindPublishImageAdapter(FindPublishImageFragment host, List<ArticleImage> data, int maxCount, ItemImageRemoveListener listener) {
        super(host, data);
        mItemImageRemoveListener = listener;
        this.maxCount = maxCount;
        countSpace = AppEnvUtils.dpToPx(host.getContext(), 10.0F);
        columnSpace = AppEnvUtils.dpToPx(host.getContext(), 14.0F);
        leftSpace = AppEnvUtils.dpToPx(host.getContext(), 20.0F);
        rightSpace = AppEnvUtils.dpToPx(host.getContext(), 15.0F);
    }

    @Override
    public BaseViewHolder2<FindPublishImageFragment, ArticleImage> createHolderView(ViewGroup viewGroup, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (BaseViewHolder2) change._access$dispatch("createHolderView.(Landroid/view/ViewGroup;I)Lfi/b;", this, viewGroup, new Integer(viewType));
        }
        return new ImageViewHolder(mContainer);
    }

    @Override
    public void bindViewInner(DecorRecyclerAdapter.SimpleHolder<FindPublishImageFragment, ArticleImage> holder, int i) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindViewInner.(Lcom/syvero/libs/view/recycler/DecorRecyclerAdapter$SimpleHolder;I)V", this, holder, new Integer(i));
        } else {
            super.bindViewInner(holder, i);
        }
    }

    /**
     * Only stores the index; rows read it when they are bound again, so the caller rebinds the
     * affected rows to hide the delete button.
     */
    public void updateOnDragItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("updateOnDragItem.(I)V", this, new Integer(position));
            return;
        }
        onDragPosition = position;
    }

    /**
     * Restores -1 so no row matches; as with updateOnDragItem, visible rows change only after
     * rebinding.
     */
    public void resetDragItem() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("resetDragItem.()V", this);
            return;
        }
        onDragPosition = -1;
    }

    /**
     * Lets outside code run the superclass bindViewInner directly, bypassing the override above.
     */
    public void super$bindViewInner(HolderRecycler recycler, int i) {
        super.bindViewInner(recycler, i);
    }


    /**
     * position is the holder's dataExtra at click time; the adapter never removes the item itself.
     */
    public interface ItemImageRemoveListener {
        void onImageRemove(int position);
    }

    /**
     * Inner class so it can read the adapter's mItems, maxCount, spacing fields and onDragPosition
     * directly.
     */
    public class ImageViewHolder extends BaseViewHolder2<FindPublishImageFragment, ArticleImage> {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8349153872753836777L;
        private View layoutWrapper;
        private ImageView imageView;
        private ImageView deleteButton;
        private TextView firstTag;
        private CircleLoadingView loadingView;

        public ImageViewHolder(FindPublishImageFragment context) {
            super(context);
        }

        @Override
        public void onInit() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }
            setLayout(R.layout.item_publish_grid);
            layoutWrapper = findView(R.id.layout_wrapper);
            imageView = (ImageView) findView(R.id.image_view);
            deleteButton = (ImageView) findView(R.id.delete_button);
            firstTag = (TextView) findView(R.id.tv_first_tag);
            loadingView = (CircleLoadingView) findView(R.id.loading_view);
            // Recomputed each time a holder is created, from the list size at that moment.
            fixedPosition = mItems.size() < maxCount ? mItems.size() - 1 : -1;
            loadingView.setParams(context.getActivity(), 6, 2, 5);
            // Runs after the lookups because it attaches a listener to the deleteButton found
            // above.
            initListener();
        }

        @Override
        public void initListener() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.()V", this);
                return;
            }
            // Superclass listeners are set up first, then the delete click is added.
            super.initListener();
            deleteButton.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8402545570581543946L;

                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    // The click is first passed to TASMDispatcher with the listener, the view and
                    // a method signature string, then handled here.
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (mItemImageRemoveListener != null) {
                        mItemImageRemoveListener.onImageRemove(ImageViewHolder.getPosition(ImageViewHolder.this));
                    }
                }
            });
        }

        @Override
        public void bindData() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("c.()V", this);
                return;
            }

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutWrapper.getLayoutParams();
            // Width left after the 20dp left padding, 15dp right padding and three 10dp gaps,
            // split across countSize cells with integer division: on a 1080px screen where those
            // convert to 60, 45 and 30px, (1080 - 60 - 45 - 90) / 4 = 221px.
            int itemWidth = (AppEnvUtils.getScreenWidth(imageView.getContext()) - leftSpace - rightSpace - 3 * countSpace) / countSize;
            lp.height = lp.width = itemWidth;
            // Only a 14dp top margin is set; the left and right margins are zeroed.
            lp.setMargins(0, AndroidUtils2.dpToPx(14.0F), 0, 0);
            layoutWrapper.setLayoutParams(lp);
            // The flag is written onto the model itself. With a single item, such as only the add
            // tile, position 0 gets no cover tag; with two or more, only position 0 does.
            if (dataExtra == 0 && mItems.size() > 1) {
                //第一张为封面
                data.setFirstPicture(true);
            } else {
                data.setFirstPicture(false);
            }
            if (data.isFirstPicture()) {
                firstTag.setVisibility(View.VISIBLE);
            } else {
                firstTag.setVisibility(View.GONE);

            }
            // Runs last and chooses the image, spinner and delete button for the data just
            // flagged.
            checkContextDestroyed();
        }

        /**
         * Picks one of three states: the add tile, an uploading image, or a finished image; for
         * both image states it also loads the picture.
         */
        private void checkContextDestroyed() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("e.()V", this);
                return;
            }
            // The add tile is tested first, so it never shows a spinner or delete button, whatever
            // its upload flag.
            if (ITEM_ADD.equals(data.getName())) {
                imageView.setImageResource(R.drawable.new_travelnote_btn_add);
                loadingView.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            } else {
                if (data.isLocalUploading()) {

                    // The spinner runs while isLocalUploading is true; the picture below is still
                    // loaded either way.
                    loadingView.start();
                    loadingView.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                } else {

                    loadingView.stop();
                    loadingView.setVisibility(View.GONE);
                    // Only finished uploads reach this check; uploading rows hide the button
                    // whether dragged or not.
                    if (dataExtra != onDragPosition) {
                        deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        // item 正在拖动先隐藏
                        deleteButton.setVisibility(View.GONE);
                    }
                }

                // A non-null file means a local pick: the picture comes from getUri, and when that
                // string is empty nothing is loaded and the ImageView is left as it was.
                if (data.getFile() != null) {
                    try {
                        if (!TextUtils.isEmpty(data.getUri())) {
                            ImageEngine.load(Uri.parse(data.getUri())).placeholder(R.drawable.base_view_pic_default_140px).build().into(imageView);
                        }
                    } catch (Exception e) {
                        // Load errors are printed and not rethrown, so binding does not fail.
                        e.printStackTrace();
                    }

                } else {

                    // Without a local file the picture comes from the full URL instead.
                    String thumbUrl = data.getFullUrl();
                    try {
                        ImageEngine.load(thumbUrl).placeholder(R.drawable.base_view_pic_default_140px).build().into(imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }

        /**
         * Returns dataExtra, the index this holder was last bound at, which the delete click
         * reports.
         */
        public static int getPosition(FindPublishImageAdapter.ImageViewHolder holder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/find/v/adapter/FindPublishImageAdapter$a;)I", holder)).intValue();
            }
            return holder.dataExtra;
        }

        /**
         * Exposes the superclass initListener so it can be reached without this class's override.
         */
        public void super$b() {
            super.initListener();
        }
    }
}
