package unnamed;

import android.view.View;

import com.syvero.hotel.business.pay.UPayBankListActivity;

/** The header back button of the bank list: closes it. */
public class BankListBackListener implements View.OnClickListener {

    private final UPayBankListActivity activity;

    public BankListBackListener(UPayBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
