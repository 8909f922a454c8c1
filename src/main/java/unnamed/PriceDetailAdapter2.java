package unnamed;

import android.content.Context;

/**
 * The price breakdown of the older booking screen; rows as PriceDetailAdapter.
 */
public class PriceDetailAdapter2 extends PriceDetailAdapter {

    public PriceDetailAdapter2(Context context) {
        super(context);
    }
}
