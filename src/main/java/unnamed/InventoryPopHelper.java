/*
 * Builds a full-screen popup whose calendar is hidden behind a progress bar while the sale
 * product's inventory loads through GlobalSaleLoader. On success the reply's begin date is parsed
 * and its count days become two parallel lists, vacancies and price labels. These go to the
 * DayPickerView with this helper as its controller, and then the bar is swapped for the calendar.
 * A date that fails to parse takes the same error path as a failed load: a toast, then the popup
 * is dismissed. The selection callbacks do nothing, and getMaxYear reports the year after the
 * current one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.business.sale.model.SalesProduct;
import com.syvero.hotel.common.net.request.GetSaleProductInventoryParams;
import com.syvero.hotel.common.net.response.GetSaleProductInventoryResponse;
import com.syvero.hotel.common.view.DayPickerView;
import com.syvero.hotel.common.view.adapter.SimpleMonthAdapter;
import com.syvero.hotel.model.inventoryResponse;
import com.syvero.tutui.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * The room-state calendar of a sale product: a popup that shows a loading bar, asks for the product's inventory
 * and fills the calendar with each day's vacancy and price ("无房" for a day without a price). The calendar only
 * shows; a tapped day selects nothing.
 */
public class InventoryPopHelper implements DayPickerController {
    private final Context context;

    public InventoryPopHelper(Context context) {
        this.context = context;
    }

    /** The popup for the product, its inventory loading; fromAbroad shows the days in the destination's time zone. */
    public PopupWindow createPopup(SalesProduct product, final boolean fromAbroad) {
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_activity, null);
        final DayPickerView pickerView = (DayPickerView) view.findViewById(R.id.pickerView);
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.calendar_process);
        ((TextView) view.findViewById(R.id.calendar_title_text)).setText("房态日历");
        // Full screen, and focusable through the last argument, so it takes input focus while
        // shown.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.calendar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // The calendar stays hidden until the inventory has arrived and been filled in.
        pickerView.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);

        GetSaleProductInventoryParams params = new GetSaleProductInventoryParams(product.unitId, product.productId,
                product.productPackageId, null, null);
        GlobalSaleLoader.load(params, new TypeToken<GetSaleProductInventoryResponse>() {
        }.getType(), context, new GlobalSaleLoader.Callback<inventoryResponse>() {
            @Override
            public void onLoaded(inventoryResponse content) {
                Date beginDate;
                try {
                    // Any failure here, checked or runtime, is handled as NO_DATA, which shows the
                    // error toast and closes the popup.
                    beginDate = DateFormatter.parse(content.beginDate);
                } catch (ParseException | RuntimeException e) {
                    onError(GlobalSaleLoader.LoadErrorType.NO_DATA);
                    return;
                }
                List<Integer> vacancies = new LinkedList<>();
                List<String> prices = new ArrayList<>();
                // Builds exactly count entries whatever the list lengths: a day past the end of a
                // list, or any day when a list is null, gets price 0 and vacancy 0. E.g. count 3
                // with prices [200, 0] gives "¥200", "无房", "无房".
                for (int i = 0; i < content.count; i++) {
                    int price = content.priceList != null && i < content.priceList.size() ? content.priceList.get(i) : 0;
                    prices.add(price <= 0 ? "无房" : "¥" + price);
                    vacancies.add(content.vacantList != null && i < content.vacantList.size() ? content.vacantList.get(i) : 0);
                }
                // Abroad products use the longer overload with DateFormatter's time zone and a
                // trailing true; both forms pass null for the two arguments after the prices.
                if (fromAbroad) {
                    pickerView.setController(InventoryPopHelper.this, beginDate, DateFormatter.timeZone, vacancies, prices, null, null, true);
                } else {
                    pickerView.setController(InventoryPopHelper.this, beginDate, vacancies, prices, null, null);
                }
                // Swapped only once the calendar has its data.
                progress.setVisibility(View.GONE);
                pickerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(GlobalSaleLoader.LoadErrorType type) {
                MessageToast.makeText(context, "房屋日期获取失败，请重试", android.widget.Toast.LENGTH_SHORT).show();
                popup.dismiss();
            }
        });
        return popup;
    }

    @Override
    public int getMaxYear() {
        // The current year plus one.
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }

    /**
     * Left empty: the calendar only shows, and a tap selects nothing.
     */
    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.Range<SimpleMonthAdapter.Day> selectedDays) {
    }
}
