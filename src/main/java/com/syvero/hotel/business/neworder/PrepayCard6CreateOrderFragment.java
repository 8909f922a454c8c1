/*
 * Shows the sub-cards of one prepay card as a selectable list and hands that card back to the
 * hosting activity. newInstance copies the starting intent's extras into the arguments. onAttach
 * reads them, copies the card's sub-items into cardItems and tags each one; onCreateView then
 * builds the list and adapter over that same list, so onAttach must run first. Tapping a row flips
 * that item's select flag, and the confirm button returns the parent card as the activity result.
 * Every method first checks the static $flashChange; when it is set, the method passes its call
 * there and skips its own body.
 */
package com.syvero.hotel.business.neworder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.neworder.model.OrderVirtualPayResponseNew;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.uelog.TavFragmentListener;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import unnamed.CollectionUtils2;
import unnamed.FavorableOrderAdapter;

@NBSInstrumented
public class PrepayCard6CreateOrderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
  /**
   * When non-null, each method of this class forwards its name, signature and arguments to this
   * object, returning its result instead of running its own code.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = -3692694634271193818L;

  /**
   * Read from the arguments in onAttach, which keeps the current value (0 on first attach) when a
   * key is absent.
   */
  private float needPayAmount;
  private float onlineDeposit;
  private View confirmButton;
  private Context context;

  /**
   * Holds the same element objects as prepayCard.subItems, because addAll copies references, so a
   * select flag flipped here is also seen on prepayCard when it is returned. It must stay an
   * ArrayList because onCreateView casts it to one for the adapter.
   */
  private List<OrderVirtualPayResponseNew> cardItems = new ArrayList<>();
  private ListView listView;

  private FavorableOrderAdapter adapter;

  /**
   * A null intent gives a fragment with no arguments; onAttach then leaves every field at its
   * default and the list stays empty.
   */
  public static PrepayCard6CreateOrderFragment newInstance(Intent intent) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (PrepayCard6CreateOrderFragment) change._access$dispatch(
        "a.(Landroid/content/Intent;)Lcom/syvero/hotel/business/neworder/PrepayCard6CreateOrderFragment;",
        intent);
    } else {
      PrepayCard6CreateOrderFragment prepayCard6CreateOrderFragment = new PrepayCard6CreateOrderFragment();
      if (intent != null) {
        prepayCard6CreateOrderFragment.setArguments(intent.getExtras());
      }
      return prepayCard6CreateOrderFragment;
    }
  }

  /**
   * Runs before onCreateView, which is why the adapter and the footer decision there already see a
   * filled cardItems.
   */
  @Override
  public void onAttach(Context context) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onAttach.(Landroid/content/Context;)V",
        this, context);
      return;
    }
    super.onAttach(context);
    this.context = context;

    Bundle args = getArguments();
    if (args != null) {
      needPayAmount = args.getFloat("needPayAmount", needPayAmount);
      onlineDeposit = args.getFloat("onlineDeposit", onlineDeposit);
      // The key "prepayCardList" holds a single card, not a list; its sub-items become the rows,
      // and returnResult uses the same key for the result.
      prepayCard = (OrderVirtualPayResponseNew) args.getSerializable("prepayCardList");

      if (CollectionUtils2.isNotEmpty(prepayCard.subItems)) {
        cardItems.addAll(prepayCard.subItems);
        // Each row takes the parent card's subType and gets itemType 1, overwriting whatever the
        // sub-item carried.
        for (int i = 0; i < cardItems.size(); i++) {
          cardItems.get(i).subType = prepayCard.subType;
          cardItems.get(i).itemType = 1;
        }
      }
    }
  }

  /**
   * The card received in the arguments; returnResult sends this same object back, carrying the
   * select flags set on its sub-items.
   */
  private OrderVirtualPayResponseNew prepayCard;

  /**
   * Builds the header, the list with its header row and adapter, the footer and the confirm
   * button, wiring row taps and the button to this fragment.
   */
  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (View) change._access$dispatch(
        "onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
        this, inflater, container, savedInstanceState);
    } else {
      NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.neworder.PrepayCard6CreateOrderFragment", container);
      View view = inflater.inflate(R.layout.activity_prepaycardbooking, container, false);
      TJCommonHeader titleContent = (TJCommonHeader) view.findViewById(R.id.header_layout);
      // The back button finishes the activity without calling setResult, so only the confirm
      // button delivers RESULT_OK.
      titleContent.setButtons(R.drawable.base_info_titlebar_icon_back, new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 117857369911544192L;

        @Override
        public void onClick(View v) {
          FlashChange change = $flashChange;
          if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V",
              this, v);
          } else {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            getActivity().finish(); // 返回
            NBSActionInstrumentation.onClickEventExit();
          }
        }
      }, 0, null, getString(com.syvero.hotel.R.string.prepaycard_selectcardactiontitle));

      listView = (ListView) view.findViewById(R.id.pay_list);
      // The header row is added before setAdapter and shifts every list position by one, which
      // onItemClick undoes.
      View headView = inflater.inflate(R.layout.item_prepaycard_itemhead, null);
      listView.addHeaderView(headView);
      // The adapter wraps cardItems itself, so notifyDataSetChanged after a flag change redraws
      // from that list.
      adapter = new FavorableOrderAdapter(context, (ArrayList<OrderVirtualPayResponseNew>) cardItems);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
      View footerView = view.findViewById(R.id.list_motify);
      // The footer is shown only when there is at least one sub-item; with an empty card it is
      // hidden.
      if (cardItems.size() > 0) {
        footerView.setVisibility(View.VISIBLE);
      } else {
        footerView.setVisibility(View.GONE);
      }


      confirmButton = view.findViewById(R.id.change_card);
      confirmButton.setOnClickListener(this);
      NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.neworder.PrepayCard6CreateOrderFragment");
      return view;
    }
  }

  @Override
  public void onClick(View v) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onClick.(Landroid/view/View;)V", this,
        v);
      return;
    }
    NBSActionInstrumentation.onClickEventEnter(v, this);
    TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

    // Only the change_card id is handled; clicks from any other view do nothing beyond the enter
    // and exit reports.
    switch (v.getId()) {
      case R.id.change_card:
        returnResult();
        break;
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  /**
   * Puts prepayCard under "prepayCardList", sets RESULT_OK and finishes the host activity. The
   * selection travels only as the select flags on the card's sub-items.
   */
  private void returnResult() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.()V", this);
      return;
    }
    Activity activity = getActivity();
    Intent intent = new Intent();
    intent.putExtra("prepayCardList", prepayCard);
    activity.setResult(Activity.RESULT_OK, intent);
    activity.finish();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch(
        "onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view,
        new Integer(position), new Long(id));
      return;
    }
    NBSActionInstrumentation.onItemClickEnter(view, position, this);
    TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id, "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");

    // position 0 is the list header
    if (position == 0) {
      NBSActionInstrumentation.onItemClickExit();
      return;
    }
    // List position p maps to cardItems index p - 1 because of the header row. For example,
    // tapping position 3 toggles cardItems.get(2), and tapping it again clears it. Several items
    // can be selected at once, since nothing clears the others.
    cardItems.get(position - 1).select = !cardItems.get(position - 1).select;
    adapter.notifyDataSetChanged();
    NBSActionInstrumentation.onItemClickExit();
  }

  /**
   * Only starts tracing around the superclass call; arguments are read later, in onAttach.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this,
        savedInstanceState);
      return;
    }
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onHiddenChanged.(Z)V", this,
        new Boolean(hidden));
      return;
    }
    super.onHiddenChanged(hidden);
    TavFragmentListener.onFragmentHiddenChanged(this, hidden);
  }

  /**
   * Like the other lifecycle overrides here, this reports the event to NBSFragmentSession before
   * the superclass call and to TavFragmentListener after it.
   */
  @Override
  public void onPause() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onPause.()V", this);
      return;
    }
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
    TavFragmentListener.onFragmentPause(this);
  }

  @Override
  public void onResume() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onResume.()V", this);
      return;
    }
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.neworder.PrepayCard6CreateOrderFragment");
    super.onResume();
    TavFragmentListener.onFragmentResume(this);
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.neworder.PrepayCard6CreateOrderFragment");
  }

  @Override
  public void onStart() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onStart.()V", this);
      return;
    }
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.neworder.PrepayCard6CreateOrderFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.neworder.PrepayCard6CreateOrderFragment");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setUserVisibleHint.(Z)V", this,
        new Boolean(isVisibleToUser));
      return;
    }
    super.setUserVisibleHint(isVisibleToUser);
    TavFragmentListener.tryFragmentUserVisibleHint(this, isVisibleToUser);
  }

  /**
   * These super$ methods call the Fragment versions directly, skipping this class's overrides and
   * their $flashChange check.
   */
  public void super$onAttach(Context context) {
    super.onAttach(context);
  }

  public void super$onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  public void super$onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
  }

  public void super$onPause() {
    super.onPause();
  }

  public void super$onResume() {
    super.onResume();
  }

  public void super$onStart() {
    super.onStart();
  }

  public void super$setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }
}
