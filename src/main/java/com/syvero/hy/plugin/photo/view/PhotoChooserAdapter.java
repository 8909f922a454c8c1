/*
 * Fills a photo grid with square thumbnails and a checkbox per image, and keeps a selection list
 * capped at a maximum count. createView builds each cell and wires the cell and its checkbox to
 * click handlers. bindView marks the checkbox from the selection and tags it with the image path,
 * and onClick toggles membership and reports the new size through CountChangeListener. The
 * selection list is the one passed in and is changed in place, and getSelectedList hands back the
 * current list.
 */
package com.syvero.hy.plugin.photo.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.R;
import com.syvero.hy.utils.BaseViewAdapter;
import com.syvero.hy.utils.ImageLoader;

import java.util.ArrayList;

public class PhotoChooserAdapter extends BaseViewAdapter<String> implements View.OnClickListener {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -8097967366499785041L;

	private int maxCount = 9;

	public ArrayList<String> imageUrls;

	/**
	 * May be null until the first selection, when onClick creates it.
	 */
	private ArrayList<String> selectedList;

	/**
	 * Side length in pixels used both for each cell's photo view and for the decoded thumbnail.
	 */
	private final int imageSize;

	private final CountChangeListener countListener;

	public PhotoChooserAdapter(Context context, ArrayList<String> imageUrls, int imageSize, ArrayList<String> selectedList,

	int maxCount, CountChangeListener countListener) {
		super(context, imageUrls);
		this.imageUrls = imageUrls;
		this.imageSize = imageSize;
		this.selectedList = selectedList;
		this.countListener = countListener;
		this.maxCount = maxCount;
	}

	public interface CountChangeListener {

		public void onCountChange(int count);
	}

	/**
	 * A CheckBox flips its own state before its click listener runs, so this flips it back and
	 * passes the click to the parent cell; onClick then sees the state from before the tap and
	 * applies the toggle and the limit in one place.
	 */
	public View.OnClickListener checkBoxListener = new View.OnClickListener() {
		public static transient volatile FlashChange $flashChange;
		public static final long serialVersionUID = 5700126713657680447L;

		@Override
		public void onClick(View v) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            } else {
                CheckBox checkBox = (CheckBox)v;
                checkBox.setChecked(!checkBox.isChecked());
                ((View)v.getParent()).performClick();
            }
		}
	};

	@Override

	public View createView(Context context, ViewGroup parent) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (View)change._access$dispatch("a.(Landroid/content/Context;Landroid/view/ViewGroup;)Landroid/view/View;", this, context, parent);
        } else {
            View view = inflateView(R.Layout.hy_item_multi_photo, parent);
            View checkBox = findAndCacheView(view, R.Id.atom_browser_checkBox1);
            View photo = findAndCacheView(view, R.Id.atom_browser_imageView);
            // Fixing the photo view at imageSize square keeps every cell the size of one grid
            // column.
            photo.setLayoutParams(new FrameLayout.LayoutParams(this.imageSize, this.imageSize));
            view.setOnClickListener(this);
            checkBox.setOnClickListener(this.checkBoxListener);
            return view;
        }
	}

	@Override

	public void bindView(View view, Context context, String path, int position) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Landroid/content/Context;Ljava/lang/String;I)V", this, view, context, path, position);
        } else {
            ImageView photo = (ImageView)this.getCachedView(view, R.Id.atom_browser_imageView);
            CheckBox checkBox = (CheckBox)this.getCachedView(view, R.Id.atom_browser_checkBox1);
            // The checkbox is set from membership in the selection on every bind, so a cell bound
            // to another path shows that path's state rather than a leftover one.
            boolean checked = this.selectedList != null && this.selectedList.contains(path);
            checkBox.setChecked(checked);
            ImageLoader.loadResizedImage(context, path, this.imageSize, this.imageSize, photo, R.Drawable.hy_placeholder);
            // The tag is how onClick learns which image a tapped cell shows.
            checkBox.setTag(path);
        }
	}

	@Override
	public void onClick(View v) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
        } else {
            CheckBox checkBox = (CheckBox)getCachedView(v, R.Id.atom_browser_checkBox1);
            String imageUrl = (String)checkBox.getTag();
            // The size before the change decides whether the limit is reached and whether the
            // listener needs telling.
            int oldSize = this.selectedList == null ? 0 : this.selectedList.size();
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                if (this.selectedList != null) {
                    this.selectedList.remove(imageUrl);
                }
            } else {
                // A new pick at the limit is refused with a toast; for example with maxCount 9 and
                // 9 chosen, nothing changes and no count is reported.
                if (oldSize >= this.maxCount) {
                    Toast.makeText(this.context, "最多只能选择" + this.maxCount + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                checkBox.setChecked(true);
                if (this.selectedList == null) {
                    this.selectedList = new ArrayList();
                }

                this.selectedList.add(imageUrl);
            }

            int newSize = this.selectedList == null ? 0 : this.selectedList.size();
            // The listener hears only real size changes, so unchecking a path that is absent from
            // the list sends nothing.
            if (this.countListener != null && oldSize != newSize) {
                this.countListener.onCountChange(newSize);
            }

        }
	}

	public ArrayList<String> getSelectedList() {

        FlashChange change = $flashChange;
        // Returns the live list rather than a copy, and null when none was given and nothing has
        // been chosen.
        return change != null ? (ArrayList)change._access$dispatch("a.()Ljava/util/ArrayList;", this) : this.selectedList;
	}
}
