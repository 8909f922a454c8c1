/*
 * Backs a swipeable list of products in which each row shows a product name and a per-product
 * discount, editable only in edit mode, with an optional trailing add row. getCount recreates one
 * DiscountTextWatcher per product, and createProductView binds the watcher at the row's position
 * to that row's edit field. Typed values then flow through afterTextChanged into the
 * ProductListModel at the position stored in the field's tag. Leaving a field runs isValidDiscount
 * against the other products' stay lengths and resets an out-of-order value to 0. setEditMode
 * switches the delete buttons, editing, swiping and the keyboard together, and each setter
 * refreshes the list.
 */
package com.syvero.publishhouse.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.base.util.ScreenUtils;
import unnamed.ToastUtils;
import com.syvero.project.utils.ListUtils;
import com.syvero.publishhouse.R;
import com.syvero.publishhouse.model.business.ProductListModel;
import com.syvero.publishhouse.view.swipemenulistview.SwipeListBaseAdapter;
import com.syvero.tools.Logger;

import java.util.ArrayList;
import java.util.List;

public class SpecialProductAdapter extends SwipeListBaseAdapter {

    /**
     * Last edit field whose text changed; assigned at the end of afterTextChanged.
     */
    private EditText focusedEditText;
    /**
     * One watcher per product, indexed by position; rebuilt on every getCount call.
     */
    private List<DiscountTextWatcher> watchers = new ArrayList<>();
    /**
     * May be null; getCount then reports only the add row, if it is shown.
     */
    private List<ProductListModel> products;
    private Context context;
    private boolean editMode;
    private LayoutInflater inflater;
    private ItemActionListener listener;
    /**
     * When set, createProductView writes a parsed field value that differs from the stored
     * discount back into the product; setEditMode keeps it equal to editMode.
     */
    private boolean modifyEnabled;
    /**
     * Together with editMode, decides whether one extra add row follows the products.
     */
    private boolean showAddItem;

    public SpecialProductAdapter(Context context, List<ProductListModel> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(this.context);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is kept as is, so discount edits land in the caller's own models.
     */
    public void setProducts(List<ProductListModel> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public void setShowAddItem(boolean showAddItem) {
        this.showAddItem = showAddItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rebuilding here keeps watchers the same size as products whenever the list asks for its
        // count, so watchers.get(position) in createProductView finds an entry for every product
        // row.
        watchers.clear();
        if (ListUtils.isNotEmpty(products)) {
            for (int i = 0; i < products.size(); i++) {
                watchers.add(new DiscountTextWatcher());
            }
        }
        // Example: 4 products in edit mode with showAddItem gives 5 rows; outside edit mode it
        // gives 4, and a null list gives 1 or 0.
        if (products == null) {
            return editMode && showAddItem ? 1 : 0;
        } else {
            return editMode && showAddItem ? products.size() + 1 : products.size();
        }
    }

    @Override
    public Object getItem(int index) {
        // Valid only for product positions; the add row at index products.size() has no model.
        return products.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType only returns 1 or 2, both below this count.
        return 3;
    }

    public void setEditMode(boolean editMode) {
        // Copying field values into products follows edit mode, so leaving edit mode stops rows
        // from writing values back.
        this.editMode = editMode;
        setModifyEnabled(editMode);
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public View getView(final int position, View convertConvert, ViewGroup parent) {
        // Type 2 is the trailing add row; every other position is a product.
        return getItemViewType(position) == 2
                ? createAddItemView(position, convertConvert, parent)
                : createProductView(position, convertConvert, parent);
    }

    private View createAddItemView(final int position, View convertConvert, ViewGroup parent) {
        AddItemViewHolder holder;
        // A recycled view is reused only when its tag is an AddItemViewHolder; otherwise a new
        // add row is inflated.
        if (convertConvert != null && convertConvert.getTag() instanceof AddItemViewHolder) {
            holder = (AddItemViewHolder) convertConvert.getTag();
        } else {
            holder = new AddItemViewHolder();
            convertConvert = inflater.inflate(R.layout.publish_product_item_add_layout, null);
            holder.icon = (ImageView) convertConvert.findViewById(R.id.publish_inventory_add_image);
            holder.title = (TextView) convertConvert.findViewById(R.id.publish_inventory_add_title);
            convertConvert.setTag(holder);
        }
        return convertConvert;
    }

    /**
     * Always inflates a fresh row and holder; convertConvert is not reused for product rows.
     */
    private View createProductView(final int position, View convertConvert, ViewGroup parent) {
        ProductViewHolder holder = null;
        View convertView = null;
        holder = new ProductViewHolder();
        convertView = inflater.inflate(R.layout.publish_product_layout, null);
        holder.deleteButton = (ImageView) convertView.findViewById(R.id.publish_product_item_delete_image);
        holder.titleView = (TextView) convertView.findViewById(R.id.publish_product_item_title);
        holder.discountSymbol = (TextView) convertView.findViewById(R.id.publish_product_item_discount_symbol);
        holder.discountText = (TextView) convertView.findViewById(R.id.publish_product_item_discount_tv);
        holder.discountEdit = (EditText) convertView.findViewById(R.id.publish_product_item_discount_edit);
        holder.divider = convertView.findViewById(R.id.publish_product_item_discount_view_line);
        convertView.setTag(holder);
        // Removes each watcher in the list from the field before this row's own watcher is added
        // further down.
        for (int i = 0; i < watchers.size(); i++) {
            DiscountTextWatcher watcher = watchers.get(i);
            holder.discountEdit.removeTextChangedListener(watcher);
        }
        // The divider is 1 pixel tall; only the last product row's divider is inset by 15 dp on
        // the left.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        if (position == products.size() - 1) {
            params.leftMargin = ScreenUtils.dpToPx(15.0F);
        }
        holder.divider.setLayoutParams(params);
        ProductListModel product = this.products.get(position);
        holder.titleView.setText(product.getProductName());
        // Stay lengths of 5, 3 and 2 days get a suggested discount as the field hint; other
        // lengths leave the hint unset.
        switch (product.getLongStayDays()) {
            case 5:
                holder.discountEdit.setHint("推荐设置8.5");
                break;
            case 3:
                holder.discountEdit.setHint("推荐设置8.8");
                break;
            case 2:
                holder.discountEdit.setHint("推荐设置9.2");
                break;
            default:
                break;
        }
        // A positive discount fills both the read-only text and the edit field; otherwise both are
        // empty and the symbol shows only in edit mode.
        if (product.getDiscount() > 0) {
            String discount = String.valueOf(product.getDiscount());
            holder.discountText.setText(discount);
            holder.discountEdit.setText(discount);
            holder.discountSymbol.setVisibility(View.VISIBLE);
        } else {
            holder.discountText.setText("");
            if (editMode) {
                holder.discountSymbol.setVisibility(View.VISIBLE);
            } else {
                holder.discountSymbol.setVisibility(View.GONE);
            }
            holder.discountEdit.setText("");
        }
        ProductListModel productClone = product.clone();
        try {
            // An empty or non-numeric field makes Float.valueOf throw, and the exception is
            // ignored, leaving the clone's discount as copied.
            productClone.setDiscount(Float.valueOf(holder.discountEdit.getText().toString().trim()));
        } catch (Exception e) {
        }
        // Marks the product modified only when the field parses and differs from the stored
        // discount; an empty field throws and changes nothing.
        if (modifyEnabled) {
            String discount = holder.discountEdit.getText().toString().trim();
            try {
                float newDiscount = Float.valueOf(discount);
                if (newDiscount != product.getDiscount()) {
                    product.setModify(true);
                    product.setDiscount(newDiscount);
                }
            } catch (Exception e) {
            }
        }
        // Edit mode shows the delete button and the edit field, focuses the field and asks for the
        // soft keyboard; otherwise the plain text is shown and the keyboard is hidden.
        if (editMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.discountText.setVisibility(View.GONE);
            holder.discountEdit.setVisibility(View.VISIBLE);
            holder.discountEdit.requestFocus();
            holder.discountEdit.setFocusable(true);
            showKeyboard(context, holder.discountEdit);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.discountText.setVisibility(View.VISIBLE);
            holder.discountEdit.setVisibility(View.GONE);
            holder.discountEdit.clearFocus();
            hideKeyboard(context, holder.discountEdit);
        }
        final ProductViewHolder viewHolder = holder;
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check keeps a click from calling delete with a position that has no
                // product in the current list.
                if (listener != null && ListUtils.isNotEmpty(products) && position < products.size()) {
                    listener.delete(position);
                }
            }
        });
        // afterTextChanged reads this tag, not the watcher's own position, to find the product to
        // update.
        viewHolder.discountEdit.setTag(position);
        // Relies on getCount having filled watchers with at least position + 1 entries.
        DiscountTextWatcher watcher = watchers.get(position);
        watcher.bind(viewHolder.discountEdit, position);
        viewHolder.discountEdit.addTextChangedListener(watcher);
        convertView.setOnClickListener(null);
        viewHolder.discountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean isFocused) {
                // On losing focus, an invalid value is replaced by "0"; that text change runs the
                // watcher, which clears the field and stores a discount of 0 before the toast is
                // shown.
                if (isFocused == false) {
                    if (!isValidDiscount(position, viewHolder.discountEdit.getText().toString().trim())) {
                        viewHolder.discountEdit.setText("" + 0);
                        viewHolder.discountEdit.setFocusable(true);
                        ToastUtils.show(context, "连住天数越大，折扣力度也需要越大");
                    }
                }
            }
        });
        return convertView;
    }

    public void setModifyEnabled(boolean isEnabled) {
        // Also set by setEditMode to the same value as editMode.
        this.modifyEnabled = isEnabled;
    }

    // A longer stay must not get a smaller discount than a shorter one
    private boolean isValidDiscount(int position, String discountStr) {
        ProductListModel product;
        // Returns true for a position outside the list, an unparsable string or a value of 0, so
        // none of those triggers the reset.
        try {
            product = products.get(position);
        } catch (Exception e) {
            return true;
        }
        float discount = 0;
        try {
            discount = Float.parseFloat(discountStr);
        } catch (Exception e) {
            return true;
        }
        if (discount == 0) {// 输入空的折扣，直接返回
            return true;
        }

        try {
            // Skips this product and products whose discount is 0; equal stay lengths are not
            // compared. Example: a 3-day product entered as 8.0 is invalid if a 5-day product
            // holds 8.5, since 8.5 > 8.0, while 9.0 with a 2-day product at 9.2 is valid because
            // 9.2 is not below 9.0.
            for (int i = 0; i < products.size(); i++) {
                ProductListModel tmpProduct = products.get(i);
                if (position == i)
                    continue;
                if (tmpProduct.getDiscount() == 0)
                    continue;
                if (tmpProduct.getLongStayDays() > product.getLongStayDays()) {
                    if (tmpProduct.getDiscount() > discount) {
                        return false;
                    }
                } else if (tmpProduct.getLongStayDays() < product.getLongStayDays()) {
                    if (tmpProduct.getDiscount() < discount) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // getCount includes the add row here, so with 4 products and both flags set, position 4 is
        // type 2.
        if (editMode && showAddItem && position == getCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public boolean isSwipeEnabled(int position) {
        // Rows can be swiped only in edit mode.
        return editMode;
    }

    public static void showKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    /**
     * Hides the soft keyboard through the window token of the given view.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public class ProductViewHolder {
        public TextView titleView;
        public TextView discountText;
        public EditText discountEdit;
        public ImageView deleteButton;
        public TextView discountSymbol;
        public View divider;

        private ProductViewHolder() {
        }
    }

    public class AddItemViewHolder {
        public ImageView icon;
        public TextView title;

        private AddItemViewHolder() {
        }
    }

    /**
     * delete receives a product position from a row's delete button; isModify is called after
     * every discount text change.
     */
    public interface ItemActionListener {
        public void delete(int position);

        public void isModify();
    }

    public List<ProductListModel> getProducts() {
        return products;
    }

    /**
     * One instance per product position; bind is called again each time that position's row is
     * built.
     */
    public class DiscountTextWatcher implements TextWatcher {

        private EditText editText;
        private int position;

        public void bind(EditText editText, int position) {
            this.editText = editText;
            this.position = position;
            Logger.error("SpecialAdapter", "!!!!!! , position : " + position + ", s1 : " + editText.getText().toString().trim());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Logger.error("SpecialAdapter", start + "---" + before + "-----" + count + "----" + s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only values strictly between 0 and 10 are kept: "8.8" stays and becomes the
            // product's discount, while "12", "0" or non-numeric text clears the field.
            String s1 = editText.getText().toString().trim();
            try {
                float value = Float.valueOf(s1);
                if (!(value > 0 && value < 10)) {
                    s.clear();
                    s1 = "0";
                }
            } catch (Exception e) {
                s.clear();
                s1 = "0";
            }
            // The listener is told of a change even when the text was just cleared.
            if (listener != null) {
                listener.isModify();
            }
            try {
                Logger.error("SpecialAdapter11", "position : " + position + ", s1 : " + s1);
                // A missing tag or a position past the list throws here and is only printed,
                // leaving products unchanged.
                int pos = (Integer) editText.getTag();
                ProductListModel product = products.get(pos);
                product.setModify(true);
                // s1 is "0" after a range reset or a parse failure, so the product's discount is
                // reset to 0.
                product.setDiscount(Float.valueOf(String.valueOf(s1)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            focusedEditText = editText;
        }
    }

}
