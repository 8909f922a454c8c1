/*
 * Shows a vertical photo list with a count label below it, and opens the photo list screen when
 * the label is tapped. The constructor inflates the layout and then wires the label's click
 * listener. bindPictures either hides the label when there are no preferred pictures, or fills it
 * and installs a new adapter. setPhotoBookingBean keeps the bean for the click handler and
 * forwards it to the adapter current at that moment. Each method first defers to the static
 * $flashChange hook when it is set.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.newUnitDetail.PhotoListActivity;
import com.syvero.hotel.common.widget.ListViewES;

import unnamed.PhotoBookingBean;
import unnamed.ProGalleryAdapter;

public class HouseDetailProGalleryView extends LinearLayout {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 667507152130839700L;
    private ListViewES photoList;
    private ProGalleryAdapter adapter;
    private TextView countText;
    /**
     * This is the constructor's context, used for inflating, building adapters and starting the
     * photo list.
     */
    private Context context;
    /**
     * This stays null until setPhotoBookingBean is called; a click before then passes null to
     * PhotoListActivity.startMe.
     */
    private PhotoBookingBean photoBookingBean;

    /**
     * These static accessors let the anonymous click listener read the private fields.
     */
    public static Context getStoredContext(HouseDetailProGalleryView houseDetailProGalleryView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailProGalleryView;)Landroid/content/Context;", houseDetailProGalleryView);
        }
        return houseDetailProGalleryView.context;
    }

    public static PhotoBookingBean getPhotoBookingBean(HouseDetailProGalleryView houseDetailProGalleryView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PhotoBookingBean) change._access$dispatch("b.(Lcom/syvero/hotel/business/product/newUnitDetail/view/HouseDetailProGalleryView;)Lbnh;", houseDetailProGalleryView);
        }
        return houseDetailProGalleryView.photoBookingBean;
    }

    public HouseDetailProGalleryView(Context context) {
        this(context, null);
    }

    public HouseDetailProGalleryView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HouseDetailProGalleryView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        this.context = context;
        // Inflation must come before setCountTextClickListener(), which sets a listener on
        // countText and needs that view to exist.
        inflateViews();
        setCountTextClickListener();
    }

    /**
     * id and i are passed to the adapter unchanged.
     */
    public void bindPictures(long id, int i, HouseDetailModel.HousePictureEntity housePictureEntity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(JILcom/syvero/hotel/business/product/model/HouseDetailModel$HousePictureEntity;)V", this, new Long(id), new Integer(i), housePictureEntity);
        } else if (housePictureEntity == null || housePictureEntity.preferredProPics == null || housePictureEntity.preferredProPics.size() == 0) {
            this.countText.setVisibility(8);
        } else {
            this.countText.setVisibility(0);
            // The label reads "view this room's N pictures", with N taken from picCount rather
            // than the list size. For example, picCount 12 shows 12.
            this.countText.setText("查看此房的" + housePictureEntity.picCount + "张图片");
            // A new adapter is built on every call without photoBookingBean. The bean reaches an
            // adapter only if setPhotoBookingBean is called after this.
            this.adapter = new ProGalleryAdapter(this.context, id, i, housePictureEntity);
            this.photoList.setAdapter(this.adapter);
        }
    }

    public void setPhotoBookingBean(PhotoBookingBean photoBookingBean) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setPhotoBookingBean.(Lbnh;)V", this, photoBookingBean);
            return;
        }
        this.photoBookingBean = photoBookingBean;
        if (this.adapter != null) {
            this.adapter.setPhotoBookingBean(photoBookingBean);
        }
    }

    private void inflateViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Passing attachToRoot true adds the inflated views to this layout and returns this view,
        // so the lookups search its new children.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.view_pro_gallery, this, true);
        this.photoList = (ListViewES) inflate.findViewById(R.id.view_pro_gallery_list);
        this.countText = (TextView) inflate.findViewById(R.id.view_pro_gallery_bottom_text);
    }

    private void setCountTextClickListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        this.countText.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1497874195720013142L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // Instrumentation enter and exit calls bracket the click. The context and bean are
                // read at click time, so a bean set after construction is the one used.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                PhotoListActivity.startMe(HouseDetailProGalleryView.getStoredContext(HouseDetailProGalleryView.this), HouseDetailProGalleryView.getPhotoBookingBean(HouseDetailProGalleryView.this));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
