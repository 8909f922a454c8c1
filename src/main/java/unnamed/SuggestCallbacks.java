package unnamed;

import com.syvero.hotel.business.product.model.KeywordSearchSuggest;

/** Callbacks of the keyword suggestion lists. */
public final class SuggestCallbacks {

    private SuggestCallbacks() {
    }

    /** A suggestion row tapped: its position in the list and the suggestion. */
    public interface OnSuggestClickListener {
        void onSuggestClick(int pos, KeywordSearchSuggest suggest);
    }
}
