/*
 * Binds a list of PopDialogDataModel rows to a RecyclerView. onCreateViewHolder inflates
 * pms_center_pop_dialog_item into a PaymentDialogHolder, and the holder's setView writes the row
 * text and attaches a click listener for that position. Clicks reach the ItemClickListener given
 * to the constructor, but only for rows whose model reports isEnable(). Most methods first read
 * their class's static $flashChange. When it is set, they pass a signature string and their
 * arguments to its _access$dispatch and skip the body below.
 */
package com.syvero.merchantcenter.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.widget.ItemClickListener;
import com.syvero.merchantcenter.widget.model.PopDialogDataModel;
import com.syvero.project.BaseRecyclerAdapter;

import java.util.List;

/**
 * $flashChange is static and volatile, so one assignment redirects the checked methods of every
 * instance at once, and all threads see the change without locking.
 */
public class PopDialogAdapter extends BaseRecyclerAdapter<PopDialogDataModel> {public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3209901735011527808L;
    /**
     * May be null, in which case row clicks do nothing.
     */
    private ItemClickListener mIItemClick;
    private Context mContext;

    public PopDialogAdapter(Context context, List<PopDialogDataModel> orderList, ItemClickListener itemClickListener) {
        super(context, orderList);
        // The click handler indexes mDataList by adapter position, so this list has to match the
        // rows being shown.
        mDataList = orderList;
        mContext = context;
        mIItemClick = itemClickListener;
    }

    @Override
    public PaymentDialogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlashChange change = $flashChange;
        if (change != null) {
            // viewType is boxed because _access$dispatch takes objects, and the returned object is
            // cast back to the holder type.
            return (PaymentDialogHolder) change._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Lcom/syvero/merchantcenter/widget/adapter/PopDialogAdapter$PaymentDialogHolder;", this, parent, new Integer(viewType));
        }

        // The base result is discarded; the call runs only for whatever the base method does
        // itself.
        super.onCreateViewHolder(parent, viewType);
        // attachToRoot is false because the RecyclerView adds the row itself, while passing parent
        // still gives the row the parent's layout params.
        View convertView = mInflater.inflate(R.layout.pms_center_pop_dialog_item, parent, false);
        return new PaymentDialogHolder(convertView);
    }

    /**
     * Lets outside code run the base implementation directly, which a normal call would route
     * through the override above.
     */
    public BaseRecyclerViewHolder super$onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }


    /**
     * An inner (non-static) class, so its click handler can read the adapter's mDataList and
     * mIItemClick.
     */
    public class PaymentDialogHolder extends BaseRecyclerViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4987288923174356373L;
        private View mConvertView;
        private TextView mTvContent;

        public PaymentDialogHolder(View convertView) {
            super(convertView);
            mConvertView = convertView;
            // Runs after mConvertView is assigned; mTvContent stays null until init has run.
            init(convertView);
        }

        public void init(View convertView) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("init.(Landroid/view/View;)V", this, convertView);
                return;
            }
            mTvContent = (TextView) convertView.findViewById(R.id.tv_content);

        }

        @Override
        public void setView(Object object, Integer pos) {
            // The object must be a String, otherwise the cast throws ClassCastException.
            setView((String) object, pos);
        }

        public void setView(String name, Integer pos) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setView.(Ljava/lang/String;Ljava/lang/Integer;)V", this, name, pos);
                return;
            }
            super.setView(name, pos);
            mTvContent.setText(name);
            // Rebinding a recycled holder replaces the previous listener with one for the new
            // position. pos is unboxed here, so a null pos throws NullPointerException.
            initAction(pos);
        }

        public void initAction(final int pos) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("initAction.(I)V", this, new Integer(pos));
                return;
            }
            mConvertView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 4524302147056927584L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                    // pos is the position captured at bind time. For example, if row 2's model is
                    // disabled, a tap on row 2 reaches no one.
                    if (mIItemClick != null && mDataList.get(pos).isEnable()) {
                        mIItemClick.onItemClick(v, pos);
                    }
                }
            });
        }

        /**
         * Exposes the base setView(Object, Integer), bypassing the String-casting override above.
         */
        public void super$setView(Object object, Integer pos) {
            super.setView(object, pos);
        }
    }
}
