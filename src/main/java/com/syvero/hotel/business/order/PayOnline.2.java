package com.syvero.hotel.business.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.CheckGiftcardContent;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.PrepayCardForPay;
import com.syvero.tutui.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import unnamed.PageLifecycleTracker;
import unnamed.PayCore;

@NBSInstrumented
public class PayOnline extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ArrayList<Integer> payMethodTypes;
    private Context mContext;
    private int globalSeconds = 60;
    private int mValidateGiftCardTaskId;
    private EditText prepayCardNo;
    private EditText prepayCardPwd;
    private PayCore payCore;
    private GiftCardListFragment giftCardListFragment;
    private PrepayCardListFragment prepayCardListFragment;
    private AvailableGiftCardFragment availableGiftCardListFragment;
    private UnavailableGiftCardListFragment unavailableGiftCardListFragment;
    private AlertDialog dlg;
    private String[] pagerTitles;
    private boolean stop = true;
    /**
     * These lists are wrapped as synchronized because they may be touched off the main thread;
     * iterating one still needs a lock on the list itself.
     */
    private List<GiftCard> unavailableGiftCardList = Collections.synchronizedList(new ArrayList());
    private List<GiftCard> checkedGiftCardList = Collections.synchronizedList(new ArrayList());
    private CheckGiftcardContent mCardContent;
    private List<GiftCardPayItem> mTemporaryGiftCardPayItemList = new ArrayList();
    private List<PrepayCardForPay> prepayCardList = Collections.synchronizedList(new ArrayList());
    private Dialog prepayCardDialog1;
    private Dialog prepayCardDialog2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation, layout inflation included,
        // falls inside the traced span; activityCreateEndIns closes it as the last step.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(2131494246);

        mContext = this;
        getIntentData();
        init();
        // Created after init(), so nothing reached from init() may use payCore while it is still
        // null.
        payCore = new PayCore(this, payCallback);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.bg_activity));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        // The resume span opens before super.onResume and closes only after the page tracker is
        // notified, so that notification is counted in it.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        PageLifecycleTracker.getInstance().onPageResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with onPageResume in onResume; every resume must be matched by this pause call for
        // the tracker's state to stay balanced.
        PageLifecycleTracker.getInstance().onPagePause();
    }

    /**
     * A gift card entry in the current payment.
     */
    public class GiftCardPayItem {
        public static final long serialVersionUID = 9158636237258527096L;
        public String cardNumber;
        public String cardPassword;
        public float payAmount;
        public float cardBalance;
        public int cardIndex;
        public int cardCount;
        public int giftType;
        public boolean selected;
        public boolean enabled;

        /**
         * Private constructor: only PayOnline can create entries, and as an inner class each entry
         * holds a reference to its activity.
         */
        private GiftCardPayItem() {
        }
    }
}
