package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.neworder.NewCreateOrderActivity;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.model.ProductModel;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import callback.ActivityCallbacks;

/**
 * The rows of a house's products for the chosen stay, laid into the page's content view: name,
 * price and a book button. Booking asks a guest who is not logged in to log in first; a logged-in
 * guest goes on to the order screen.
 */
public class UnitProductListAdapter {

    /** Back from the order screen with a booking: the list is done. */
    public static final int REQUEST_LOGIN_CODE = 1001;
    /** Back from a login: the products are loaded again for the guest. */
    public static final int REQUEST_LOGIN_CODE_REFRESH = 1002;

    /** Told while the rows are being laid out. */
    public interface OnLoadListener {
        void onUILoadStart();

        void onUILoadComplete();
    }

    private final Activity activity;
    private final ViewGroup contentView;
    private final ScrollView scrollView;
    private UnitDetailModel unitDetail;
    private String from;
    private Date checkInDate;
    private Date checkOutDate;
    private OnLoadListener listener;
    private List<ProductModel> products = new ArrayList<>();

    public UnitProductListAdapter(Activity activity, ViewGroup contentView, ScrollView scrollView) {
        this.activity = activity;
        this.contentView = contentView;
        this.scrollView = scrollView;
    }

    public void setUnitDetail(UnitDetailModel unitDetail) {
        this.unitDetail = unitDetail;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setCheckDates(Date checkInDate, Date checkOutDate) {
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
    }

    public void setListener(OnLoadListener listener) {
        this.listener = listener;
    }

    public void setProducts(List<ProductModel> products) {
        this.products = products != null ? products : new ArrayList<ProductModel>();
        layoutRows();
    }

    /** The book buttons read the login state, so the rows are laid out again. */
    public void notifyLoginChanged() {
        layoutRows();
    }

    private void layoutRows() {
        if (listener != null) {
            listener.onUILoadStart();
        }
        contentView.removeAllViews();
        for (final ProductModel product : products) {
            contentView.addView(createRow(product));
        }
        scrollView.scrollTo(0, 0);
        if (listener != null) {
            listener.onUILoadComplete();
        }
    }

    private View createRow(final ProductModel product) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView name = new TextView(activity);
        name.setText(product.getName() != null ? product.getName() : product.productName);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView price = new TextView(activity);
        price.setText("¥" + (int) product.getFinalPrice());
        row.addView(price);
        TextView book = new TextView(activity);
        book.setText(product.allowBooking ? "预订" : product.getDisallowBookingReason());
        book.setEnabled(product.allowBooking);
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book(product);
            }
        });
        row.addView(book);
        return row;
    }

    private void book(ProductModel product) {
        if (!SyveRoApplication.getInstance().isLoggedIn()) {
            if (activity instanceof FragmentActivity && activity instanceof ActivityCallbacks) {
                QuickLoginRegDialog dialog = new QuickLoginRegDialog();
                dialog.setIQuickLoginSuccessInterface((ActivityCallbacks) activity, REQUEST_LOGIN_CODE_REFRESH);
                dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), dialog.getClass().getName());
            }
            return;
        }
        NewCreateOrderActivity.startMeForResult(activity, unitDetail, product, format(checkInDate), format(checkOutDate), from,
                false, product.getActivityInfo(), REQUEST_LOGIN_CODE);
    }

    private static String format(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
