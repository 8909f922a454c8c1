package unnamed;

import com.syvero.hotel.business.receipt.model.InvoiceTitleSearchResult;

/** Told which suggested company the user picked. */
public interface InvoiceSuggestItemListener {

    void onSuggestItemClick(InvoiceTitleSearchResult result);
}
