/*
 * Drives an address search screen: it shows an input box and a suggestion list, keeps the
 * HousePosition model's address in step with the typed text, and asks the fragment to search as
 * the text changes. initView inflates and binds the views, and initListeners, initData and
 * setSuggestions all use them, so it must run first. When a suggestion is tapped, its coordinates,
 * address and uid are written into the model before the fragment is told. The emptyAddress and
 * emptyViewSet flags hold back the list's empty view until there is an address to search, and then
 * attach it once.
 */
package com.syvero.house.publish.post.v.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.fragment.HouseAddressSearchFragment;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.MapSuggestion;

import java.util.List;

import unnamed.R;
import unnamed.KeyboardUtil;
import unnamed.MapSuggestionAdapter;
import unnamed.PostViewHolder;
import unnamed.PublishTracker;
import unnamed.SimpleTextWatcher;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.Trackable;

public class HouseAddressSearchViewHolder extends PostViewHolder<HouseAddressSearchFragment, HousePosition> {
  /**
   * When this static field is non-null, every method hands its call and arguments to it and
   * returns without running its own body; being static, it affects all instances at once.
   */
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 2053842511217776381L;

  /**
   * Created on the first setSuggestions call that has an activity, then reused; later lists only
   * replace its data.
   */
  private MapSuggestionAdapter adapter;

  /**
   * Built in initListeners and attached to etSearchInput, so every text change runs updateAddress.
   */
  private SimpleTextWatcher textWatcher;
  @BindView
  public ImageView backBtn;

  /**
   * Built lazily by showSelectSuggestionToast and reused for each later prompt.
   */
  private ToastMaker toast;
  // Set while the initial address is empty, so no empty view is shown yet
  private boolean emptyAddress;
  @BindView
  public EditText etSearchInput;
  /**
   * Guards setEmptyView so it is called at most once per holder.
   */
  private boolean emptyViewSet;
  @BindView
  public ImageView ivClearContent;
  @BindView
  public LinearLayout llClearContent;
  @BindView
  public LinearLayout llLocationCity;
  @BindView
  public ListView lvSearchContent;

  public HouseAddressSearchViewHolder(HouseAddressSearchFragment fragment) {
    super(fragment);
  }

  /**
   * Takes the already-trimmed input text; clearing emptyAddress lets setEmptyViewIfNeeded attach
   * the empty view on the next suggestions update.
   */
  private void updateAddress(String address) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Ljava/lang/String;)V", this, address);
      return;
    }

    this.emptyAddress = false;
    // Only changed text is stored and searched, so a text change that trims to the stored address,
    // such as an extra trailing space, starts no new search; a null stored address never equals
    // the text, so the first text always searches.
    if (!address.equals(((HousePosition) model).getAddress())) {
      ((HousePosition) model).setAddress(address);
      ((HouseAddressSearchFragment) fragment).searchAddress(address);

    }

  }

  /**
   * Converts dp to pixels, rounding half up. With density 2.0, 20dp gives 40.5, cast to 40; with
   * density 1.5, 6dp gives 9.5, cast to 9.
   */
  private int dpToPx(Context context, float dp) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("a.(Landroid/content/Context;F)I", this, context, new Float(dp))).intValue();
    }

    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
  }

  private void setEmptyViewIfNeeded() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("h.()V", this);
      return;
    }

    // Both flags must allow it: no empty view while the initial address was empty and nothing has
    // been typed, and never a second setEmptyView call.
    if (!emptyAddress && !emptyViewSet) {
      lvSearchContent.setEmptyView(findView(R.id.include_empty_layout));
      emptyViewSet = true;
    }

  }

  private void showSelectSuggestionToast() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("g.()V", this);
      return;
    }

    // The toast and its custom TextView are built once, on first use, from the fragment's context.
    if (toast == null) {
      Context context = ((HouseAddressSearchFragment) fragment).getContext();
      toast = new ToastMaker(context);
      TextView tv = new TextView(context);
      tv.setBackgroundResource(R.drawable.bg_toast_corner_2dp);
      tv.setTextColor(Color.parseColor("#FFFFFF"));
      tv.setText("\u8bf7\u9009\u62e9\u5efa\u8bae\u5730\u5740");
      tv.setTextSize(1, 14.0f);
      // 20dp of horizontal and 6dp of vertical padding, converted for this screen's density.
      tv.setPadding(dpToPx(context, 20.0f), dpToPx(context, 6.0f), dpToPx(context, 20.0f), dpToPx(context, 6.0f));
      toast.setGravity(17, 0, 40);
      toast.setView(tv);
    }

    toast.show();
  }

  @Override
  public void initView() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.()V", this);
      return;
    }

    setLayout(R.layout.activity_house_address_search);
    ButterKnife.bind(this, rootView);

  }

  /**
   * Shows a new suggestion list, attaching the empty view first if allowed.
   */
  public void setSuggestions(List<MapSuggestion> suggestions) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(Ljava/util/List;)V", this, suggestions);
      return;
    }

    setEmptyViewIfNeeded();
    if (adapter == null) {
      // With no activity, the first call returns before creating the adapter or setting the click
      // listener.
      if (((HouseAddressSearchFragment) fragment).getActivity() == null) {
        return;
      }

      adapter = new MapSuggestionAdapter(((HouseAddressSearchFragment) fragment).getActivity(), suggestions);
      lvSearchContent.setAdapter(adapter);
    }

    else {
      adapter.setSuggestions(suggestions);
    }


    // A fresh listener replaces the old one on each call; it reads the adapter at click time, so
    // it always maps position to the current list.
    lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -4937520493811529187L;

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
          return;

        }

        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
            "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // The model is filled with latitude, longitude, address and uid before
        // onSuggestionSelected runs, so the fragment can read the updated model.
        TjLatLng latLng = adapter.getSuggestion(position).pt;
        String coor = adapter.getSuggestion(position).coordType;
        String address = adapter.getSuggestion(position).key;
        String uid = adapter.getSuggestion(position).uid;
        PublishTracker.trackSuggestionClick((Trackable) fragment, address, position);
        ((HousePosition) model).setLatitude(latLng.latitude);
        ((HousePosition) model).setLongitude(latLng.longitude);
        ((HousePosition) model).setAddress(address);
        ((HousePosition) model).setUid(uid);
        ((HouseAddressSearchFragment) fragment).onSuggestionSelected(latLng, address, uid);
        NBSActionInstrumentation.onItemClickExit();

      }
    });

  }

  /**
   * Wires text changes, the keyboard action and the three click targets; the views must already be
   * bound by initView.
   */
  @Override
  public void initListeners() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("b.()V", this);
      return;
    }

    textWatcher = new SimpleTextWatcher() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -3516646620046821884L;

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
          return;

        }

        // Trimming makes whitespace-only input count as empty, which hides the clear icon and
        // passes an empty string on.
        String search_content = s.toString().trim();
        if (search_content.length() == 0) {
          ivClearContent.setVisibility(View.GONE);
        }

        else {
          ivClearContent.setVisibility(View.VISIBLE);
        }


        // Runs on every edit, including programmatic setText calls such as the clear button's.
        updateAddress(search_content);
      }
    };

    etSearchInput.addTextChangedListener(textWatcher);
    etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 6138392675516505829L;

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
          return (Boolean) change._access$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", this, v, new Integer(actionId), event);

        }

        // Done hides the keyboard and prompts the user to pick a suggestion instead of accepting
        // the typed text; returning true consumes the action, while any other action returns false
        // for default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          KeyboardUtil.hideKeyboard(((HouseAddressSearchFragment) fragment).getActivity(), etSearchInput);
          showSelectSuggestionToast();
          return true;
        }

        return false;
      }
    });

    backBtn.setOnClickListener(new View.OnClickListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 7466558945273908074L;

      @Override
      public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
          return;

        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Codes 1 and 2 tell back clicks and clear clicks apart in tracking.
        PublishTracker.trackClick((Trackable) fragment, 1);
        ((HouseAddressSearchFragment) fragment).goBack();
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    ivClearContent.setOnClickListener(new View.OnClickListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = -7804131084291103594L;

      @Override
      public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
          return;

        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        PublishTracker.trackClick((Trackable) fragment, 2);
        // Setting empty text fires the text watcher, which hides the clear icon and, if the stored
        // address was not already empty, stores an empty address and searches for it.
        etSearchInput.setText("");
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    llLocationCity.setOnClickListener(new View.OnClickListener() {
      public static transient volatile FlashChange $flashChange;
      public static final long serialVersionUID = 5819886577970658700L;

      @Override
      public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
          change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
          return;

        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        ((HouseAddressSearchFragment) fragment).onLocationCityClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });

  }

  /**
   * Fills the input from the model's saved address and starts the first search.
   */
  @Override
  public void initData() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("c.()V", this);
      return;
    }

    // A null address is treated as empty, and surrounding spaces are trimmed before the check.
    String search_content = (((HousePosition) model).getAddress() == null) ? "" : ((HousePosition) model).getAddress().trim();

    // With no saved address, nothing is searched and the list keeps no empty view until the user
    // types.
    if (StringUtils.isEmpty(search_content)) {
      this.emptyAddress = true;
      return;
    }

    // The empty view is attached before the text is set and the search starts, so an empty result
    // shows it.
    setEmptyViewIfNeeded();
    etSearchInput.setText(search_content);
    ((HouseAddressSearchFragment) fragment).searchAddress(search_content);
  }
}
