/*
 * Runs a three-level location filter screen plus a landmark keyword search, and reports the chosen
 * location to an OnFilterSelectedListener. initData hands in the city id, the full filter tree,
 * the current selection and the listener; onCreateView inflates the layout once and rebuilds the
 * lists only while isDataChanged is set. handleSearchCondition scans the tree for the item flagged
 * isSelected, and selectFirstListViewItem then calls setCheckedItem, which refills the second and
 * third lists and slides the third list in or out by animating layout weights through a Scroller
 * and a Handler. The three adapters read the fragment's firstList, secondList and thirdList
 * directly. Most methods first check a static $flashChange field and, when it is set, hand the
 * call to that object instead of running their own body.
 */
package com.syvero.hotel.business.product.filter;

import com.android.volley.VolleyError;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.FilterableItem;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import database.CityDatabaseService;
import unnamed.CollectionUtils2;
import unnamed.DensityUtils2;
import unnamed.UnitListActionStats;
import unnamed.KeyboardUtils;
import app.calendar.AppConfigManager;
import unnamed.TaskManager;
import unnamed.LandmarkSearchAdapter;
import unnamed.OnDataChangedListener;
import unnamed.OnFilterSelectedListener;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.ResponseListener;
import com.syvero.project.utils.TextUtil;
import unnamed.TjLog;

/**
 * Serves as the click listener for the header buttons, the clear button and the bottom reset
 * button. It is also an OnDataChangedListener, and that callback only marks the lists for
 * rebuilding.
 */
@NBSInstrumented
public class GeoFilterFragment extends BaseFragment implements View.OnClickListener, OnDataChangedListener
{

    /**
     * When non-null, methods of this class pass their arguments to this object's _access$dispatch
     * under a method descriptor string and skip their own body. Methods with a result return
     * whatever the dispatch returns. Each nested or anonymous class declares its own field of this
     * name, and its methods check that field rather than this one.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7784725630360242022L;
    public NBSTraceUnit _nbs_trace;

    /**
     * Inflated on the first onCreateView and kept for later ones, so every view lookup and
     * listener set in the init methods survives a view teardown.
     */
    public View rootView;
    public LinearLayout progressBarLy;

    /**
     * These three hold the row indexes of the entry flagged isSelected in the data, as found by
     * handleSearchCondition, and -1 when nothing is flagged. They differ from the adapters'
     * checkedPosition, which tracks the rows the user is browsing. The adapters compare the two to
     * decide where to draw the check mark.
     */
    private int firstCheckedItemPosition;
    private int secondCheckedItemPosition;
    private int thirdCheckedItemPosition;

    /**
     * Starts true so that the first onCreateView builds the lists. OnDataChanged sets it again,
     * and onCreateView clears it once it has rebuilt the lists.
     */
    private boolean isDataChanged = true;

    /**
     * The full filter tree. Its subGroups form the first list. Each first-level group has either
     * non-empty subGroups, which are second-level groups whose items form the third list, or only
     * items, which are second-level leaves.
     */
    private SearchUnitFilterGroup mAllGeoConditions;
    /**
     * The currently applied selection, or null when none is applied. It drives the read-only
     * field's hint, the search bar buttons, the bottom reset button's background and the text
     * prefilled in the search box.
     */
    private SearchUnitSelection mGeoSelection;
    private OnFilterSelectedListener onFilterSlectedInterface;
    private int cityId;
    /**
     * The three backing lists are read by the adapters through GeoFilterFragment.this and are
     * refilled in place. secondList is typed as FilterableItem because it holds either groups or
     * selections, depending on the first-level group.
     */
    private List<SearchUnitFilterGroup> firstList = new ArrayList<SearchUnitFilterGroup>();
    private List<FilterableItem> secondList = new ArrayList<FilterableItem>();
    private List<SearchUnitSelection> thirdList = new ArrayList<SearchUnitSelection>();

    private ListView firstListView;
    private ListView secondListView;
    private ListView thirdListView;
    private FirstListAdapter firstAdapter;
    private SecondListAdapter secondItemListAdapter;
    private ThirdListAdapter thirdAdapter;

    /**
     * A single listener is shared by the three list views, and it branches on the parent list's
     * id. Before acting, it logs the tapped label with a code built from 1-based positions. For
     * example, tapping the third row of the second list while the first list has row 0 checked
     * logs "5-1-3".
     */
    private AdapterView.OnItemClickListener onThreeListItemClickListener = new AdapterView.OnItemClickListener()
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7702874794673723271L;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                localFlashChange._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view,
                        new Integer(position), new Long(id));
            }
            else
            {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id,
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                switch (parent.getId())
                {
                    case R.id.geoFirstListView: //一级目录
                        // The label is looked up in mAllGeoConditions.subGroups, which holds the
                        // same groups that handleSearchCondition copied into firstList.
                        logItemClick(getFirstListItemLable(position), String.format("5-%d", position + 1));
                        selectFirstListViewItem(position);
                        break;
                    case R.id.geoSecondListView: //二级目录
                        if (firstAdapter != null)
                        {
                            // The code is taken before selectSecondListViewItem runs, so the
                            // first-level part reflects the group that is currently open.
                            logItemClick(getSencondListItemLable(position), String.format("5-%d-%d", firstAdapter.getCheckedPosition()+1, position+1));
                        }
                        selectSecondListViewItem(position);
                        break;
                    case R.id.geoThirdListView: //三级目录
                        if (firstAdapter != null && secondItemListAdapter != null)
                        {
                            // The first two parts come from the rows currently checked in the
                            // first and second adapters, which form the path that filled the third
                            // list.
                            logItemClick(getThirdListItemLable(position), String.format("5-%d-%d-%d", firstAdapter.getCheckedPosition()+1, secondItemListAdapter.getCheckedPosition()+1, position+1));
                        }
                        selectThirdListViewItem(position);
                        break;
                    default:
                        break;
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        }
    };

    /**
     * The Handler is created while the fragment is constructed, so it is bound to that thread's
     * Looper. It adds no message handling; it exists to repost slidAnim.
     */
    private Handler handler = new Handler()
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6625080067660189545L;

        @Override
        public void handleMessage(Message msg)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                localFlashChange._access$dispatch("handleMessage.(Landroid/os/Message;)V", this, msg);
            }
            else
            {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Used only as a timed progress source, not to scroll a view: its x value runs between 0 and
     * MAX_PROGRESS over ANIM_TIME and is turned into layout weights.
     */
    private Scroller scroller;

    //总的时间，在这个时间内，scroller类会自动处理滚动的事件。
    private static final int ANIM_TIME = 300;
    //动画的最大值
    private static final int MAX_PROGRESS = 100;

    /**
     * Each run advances the scroller, turns currX into a weight between 0 and 1, and reposts
     * itself 16 ms later until the scroller reports that it has finished. For example, at currX 50
     * the third list gets weight 0.5 and the second panel gets 1.5.
     */
    private Runnable slidAnim = new Runnable()
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1469470098360225207L;

        @Override
        public void run()
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                localFlashChange._access$dispatch("run.()V", this);
            }
            else
            {
                // computeScrollOffset must come first, because it updates the value that getCurrX
                // returns for the current time.
                scroller.computeScrollOffset();
                updateThirdListLayoutWeight(scroller.getCurrX() * 1.0f / MAX_PROGRESS);
                if (!scroller.isFinished())
                {
                    handler.postDelayed(this, 16);
                    TjLog.debug(TAG, "动画继续");
                }
                else
                {
                    TjLog.debug(TAG, "动画结束");
                }
            }
        }
    };

    /**
     * The container of the second list. Its weight is kept at 2 minus the third list's weight by
     * updateThirdListLayoutWeight.
     */
    private View secondListPanel;

    /**
     * The same list object is given to the LandmarkSearchAdapter, so it is cleared and refilled in
     * place and then followed by notifyDataSetChanged, never replaced.
     */
    private List<FilterAreaModel> results = new ArrayList<FilterAreaModel>();
    /**
     * Sent with every keyword request, and passed to NetRequestCanceller.cancelAll so that pending
     * searches can be dropped when the keyword changes or is cleared.
     */
    private String SEARCH_TASK_TAG = "SEARCH_TASK_TAG";
    private LandmarkSearchAdapter adapter;
    public RelativeLayout canInputEditLayout;//可输入编辑title的Layout
    public RelativeLayout canNotInputEditLayout;//不可输入编辑title的Layout
    public TextView canNotInputEditext;//不可输入编辑的文本输入框
    public RelativeLayout normalListPanel;//一、二、三级目录的Layout
    public FrameLayout searchResultPanel;//搜索结果列表
    public RelativeLayout searchBarBtnLayout;
    public TextView btnCancel, btnReseeting;
    /**
     * When true, the next non-empty text change skips the network search once and resets the flag.
     * Every assignment in this class sets it to false.
     */
    private boolean ignoreFirstSearch = false;

    /**
     * The last keyword that was searched or typed. Text that trims to the same value does not
     * search again. It is emptied when the input is cleared, and by clearSearchResult unless it
     * matches the selection label.
     */
    private String oldLastKeyWordTxt = "";
    public Context myContext;
    /**
     * Decremented before each new search and whenever the input becomes empty, and passed to
     * fetchKeywordSearchResult.
     */
    private int searchTaskId;
    private EditText searchInput;
    private View clearBtn;
    private ListView resultList;
    private View loadingBar;
    private View noResult;

    /**
     * Built in initSearchInput from getCityList(false), with getCityList(true) appended when that
     * result is non-null, and handed to the search adapter.
     */
    private List<CityModel> cityList;
    public Button bottomResetBtn;

    /**
     * Only afterTextChanged does anything of its own. The other two callbacks only forward to
     * $flashChange when it is set.
     */
    private TextWatcher searchInputTextWatch = new TextWatcher()
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2339516948969498415L;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                localFlashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(
                        count), new Integer(after));
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                localFlashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(
                        before), new Integer(count));
            }

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                localFlashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
            }
            else
            {
                // While the search box is disabled, text changes neither search nor touch the
                // result views.
                if (!searchInput.isEnabled())
                {
                    return;
                }
                // Trimming means that input made only of spaces takes the empty path below.
                String keyWord = s.toString().trim();
                // Empty input clears results and hides the indicators. The counter is moved on and
                // requests tagged SEARCH_TASK_TAG are cancelled, so a late reply for the old
                // keyword is not shown. oldLastKeyWordTxt is reset so the same keyword searches again.
                if (keyWord.length() == 0)
                {
                    loadingBar.setVisibility(View.GONE);
                    clearBtn.setVisibility(View.GONE);
                    results.clear();
                    noResult.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    searchTaskId--;
                    NetRequestCanceller.cancelAll(SEARCH_TASK_TAG);
                    oldLastKeyWordTxt = "";
                    return;
                }
                else
                {
                    // Any non-empty keyword shows the clear button and the result list, even when
                    // the search itself is skipped below.
                    clearBtn.setVisibility(View.VISIBLE);
                    resultList.setVisibility(View.VISIBLE);
                }
                if (ignoreFirstSearch)
                {
                    ignoreFirstSearch = false;
                    return;
                }
                // A network search runs only when the trimmed keyword changes. For example, going
                // from "ab" to "abc" searches, but changing "abc" to "abc " does not, because it
                // trims to "abc".
                if (!keyWord.equals(oldLastKeyWordTxt))
                {
                    // Pending searches are cancelled before the new one starts, so that a reply
                    // for the old keyword does not overwrite the results for the new one.
                    searchTaskId--;
                    NetRequestCanceller.cancelAll(SEARCH_TASK_TAG);
                    fetchKeywordSearchResult(keyWord, cityId, searchTaskId);
                    loadingBar.setVisibility(View.VISIBLE);
                }
                // Recorded even when the search was skipped, so repeated identical input does not
                // start a search.
                oldLastKeyWordTxt = keyWord;
            }

        }
    };

    /**
     * Maps a tap in the keyword result list to onSearchResultItemClick, which reads the same
     * position from results.
     */
    private AdapterView.OnItemClickListener onSearchResultItemClickListener = new AdapterView.OnItemClickListener()
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -330385287191653179L;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                localFlashChange._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view,
                        new Integer(position), new Long(id));
            }
            else
            {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id,
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                onSearchResultItemClick(position);
                NBSActionInstrumentation.onItemClickExit();
            }
        }
    };
    private UnitListActionStats unitListActionStats;

    /**
     * Optional. While it is null, logItemClick records nothing.
     */
    public void setUnitListActionStats(UnitListActionStats stats)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("setUnitListActionStats.(Lcgq;)V", this, stats);
        }
        else
        {
            this.unitListActionStats = stats;
        }

    }

    /**
     * Keeps the activity as myContext. onCreateView relies on this for adapters, keyboard calls,
     * strings and the city database, so attach has to happen before the view is created.
     */
    @Override
    public void onAttach(Activity activity)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
        }
        else
        {
            super.onAttach(activity);
            myContext = activity;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        }
        else
        {
            // Tracing starts before super.onCreate and its end is marked after it, so the measured
            // span covers the base class's work.
            String name = getClass().getName();
            NBSTraceEngine.startTracingInFragment(name);
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(name);
        }

    }

    /**
     * On the first call it inflates and wires up every view. On each call it refreshes the lists
     * or re-applies the selection, switches to the three-list panel, detaches the kept root from
     * any old parent, and makes the root consume touches.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            return (View)localFlashChange
                    ._access$dispatch(
                            "onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this,
                            layoutInflater, viewGroup, savedInstanceState);
        }
        String name = getClass().getName();
        NBSFragmentSession.fragmentOnCreateViewBegin(name, "com.syvero.hotel.business.product.filter.GeoFilterFragment", viewGroup);
        // The init methods run only once per fragment instance. Later calls reuse the same views,
        // adapters and listeners.
        if (rootView == null)
        {
            rootView = layoutInflater.inflate(2131493437, viewGroup, false);
            initNormal();
            initThreeListPanel();
            initSearchInput();
        }
        // When the data changed, the lists are rebuilt from mAllGeoConditions. Otherwise the
        // previous first-level choice is re-applied in a posted runnable, so it runs after the
        // list view is attached again; -1 falls back to row 0.
        if (isDataChanged)
        {
            isDataChanged = false;
            initThreeListData();
        }
        else
        {
            firstListView.post(new Runnable()
            {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -2614539645352919434L;

                @Override
                public void run()
                {
                    if ($flashChange != null)
                    {
                        FlashChange localFlashChange = $flashChange;
                        localFlashChange._access$dispatch("run.()V", this);
                    }
                    else
                    {
                        selectFirstListViewItem(firstCheckedItemPosition >= 0 ? firstCheckedItemPosition : 0);
                    }
                }
            });
        }
        // The fragment always comes back in three-list mode, even if it last showed the search
        // panel.
        showThreeListPanel();
        // The root view is reused, so it may still belong to the previous container. Android
        // throws IllegalStateException when a view that already has a parent is added to another
        // one.
        if (rootView.getParent() != null)
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        // Installed on every call; clearDispatchTouchToParentView replaces the root's touch
        // listener each time.
        clearDispatchTouchToParentView(rootView);
        View rootView = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(name, "com.syvero.hotel.business.product.filter.GeoFilterFragment");
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("onDestroyView.()V", this);
        }
        else
        {
            super.onDestroyView();
            // Hides the soft keyboard that showSearchInputPanel may have opened for the search
            // box.
            KeyboardUtils.hideSoftInput(myContext, searchInput);
        }

    }

    @Override
    public void onDestroy()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("onDestroy.()V", this);
        }
        else
        {
            super.onDestroy();
        }

    }

    @Override
    public void onDetach()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("onDetach.()V", this);
        }
        else
        {
            super.onDetach();
        }

    }

    /**
     * Handles the clear button, the read-only search field, the two search bar buttons and the
     * bottom reset button, all registered in initNormal or initSearchInput.
     */
    @Override
    public void onClick(View v)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
        }
        else
        {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            switch (v.getId())
            {
                case R.id.imageViewClear:
                    // Forgets the last keyword. setText(null) then fires the watcher with empty
                    // text, which clears the results and cancels pending searches.
                    oldLastKeyWordTxt = "";
                    searchInput.setText(null);
                    break;
                // Tapping either the read-only bar or its text field opens the editable search
                // panel.
                case R.id.canNotInputEditLayout:
                case R.id.canNotInputEditTxt:
                    showSearchInputPanel();
                    break;
                case R.id.btnCancel:
                    showThreeListPanel();
                    break;
                // This button is shown in three-list mode only while a selection exists. It
                // reports (true, null) to the listener without changing mGeoSelection here.
                case R.id.btnReseeting:
                    if (onFilterSlectedInterface != null)
                    {
                        onFilterSlectedInterface.onAreaSelectResultBack(true, null);
                    }
                    break;
                // Acts only when a selection exists: it forgets the selection locally and reports
                // (false, null) through selectItemDone. With no selection the tap does nothing.
                case R.id.btnReset:
                    if (mGeoSelection != null)
                    {
                        mGeoSelection = null;
                        selectItemDone(null);
                    }
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }

    }

    /**
     * Installs an OnTouchListener that returns true, so the root view consumes touches that its
     * children do not handle and they do not reach views behind the fragment. Children that handle
     * a touch still get it first.
     */
    private void clearDispatchTouchToParentView(View rootView)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("clearDispatchTouchToParentView.(Landroid/view/View;)V", this, rootView);
        }
        else
        {
            rootView.setOnTouchListener(new View.OnTouchListener()
            {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5469537671779776901L;

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if ($flashChange != null)
                    {
                        FlashChange localFlashChange = $flashChange;
                        return (Boolean)localFlashChange._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v,
                                event);
                    }
                    else
                    {
                        return true;
                    }
                }
            });
        }

    }

    /**
     * Binds the header, the two panels and the bottom reset button. refreshBottomResetBtn runs
     * here as well because initData may have run before the button existed, when its null check
     * made it do nothing.
     */
    private void initNormal()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("initNormal.()V", this);
        }
        else
        {
            searchBarBtnLayout = (RelativeLayout)rootView.findViewById(R.id.searchBarBtnLayout);
            btnCancel = (TextView)rootView.findViewById(R.id.btnCancel);
            btnReseeting = (TextView)rootView.findViewById(R.id.btnReseeting);
            btnCancel.setOnClickListener(this);
            btnReseeting.setOnClickListener(this);
            canInputEditLayout = (RelativeLayout)rootView.findViewById(R.id.canInputEditLayout);
            canNotInputEditLayout = (RelativeLayout)rootView.findViewById(R.id.canNotInputEditLayout);
            canNotInputEditext = (TextView)rootView.findViewById(R.id.canNotInputEditTxt);
            canNotInputEditLayout.setOnClickListener(this);
            canNotInputEditext.setOnClickListener(this);
            normalListPanel = (RelativeLayout)rootView.findViewById(R.id.page_fragment);
            searchResultPanel = (FrameLayout)rootView.findViewById(R.id.searchResultPanel);
            bottomResetBtn = (Button)rootView.findViewById(R.id.btnReset);
            bottomResetBtn.setOnClickListener(this);
            refreshBottomResetBtn();
        }

    }

    /**
     * Switches to the lists and the read-only field. With a selection, the hint shows its label
     * and the bar offers btnReseeting. Without one, the hint uses a string resource and the bar is
     * hidden. The keyboard is hidden in both cases.
     */
    private void showThreeListPanel()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("showThreeListPanel.()V", this);
        }
        else
        {
            canInputEditLayout.setVisibility(View.GONE);
            canNotInputEditLayout.setVisibility(View.VISIBLE);
            normalListPanel.setVisibility(View.VISIBLE);
            searchResultPanel.setVisibility(View.GONE);
            if (mGeoSelection != null)
            {
                canNotInputEditext.setHint(mGeoSelection.label);
                searchBarBtnLayout.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                btnReseeting.setVisibility(View.VISIBLE);
            }
            else
            {
                canNotInputEditext.setHint(myContext.getString(2131691461));
                searchBarBtnLayout.setVisibility(View.GONE);
            }
            KeyboardUtils.hideSoftInput(myContext, searchInput);
        }

    }

    /**
     * Switches to the editable search panel. clearSearchResult runs before setText because setText
     * fires the watcher. For example, with selection label "X" and a previous search for "X", the
     * old keyword and results are kept, setText("X") finds the keyword unchanged, and the old
     * results stay without a new request.
     */
    private void showSearchInputPanel()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("showSearchInputPanel.()V", this);
        }
        else
        {
            canInputEditLayout.setVisibility(View.VISIBLE);
            canNotInputEditLayout.setVisibility(View.GONE);
            normalListPanel.setVisibility(View.GONE);
            searchResultPanel.setVisibility(View.VISIBLE);
            clearSearchResult();
            if (mGeoSelection != null)
            {
                ignoreFirstSearch = false;
                searchInput.setText(mGeoSelection.label);
            }
            else
            {
                ignoreFirstSearch = false;
                searchInput.setText("");
            }
            // In search mode the bar shows btnCancel instead of btnReseeting. btnCancel returns to
            // the lists through showThreeListPanel.
            searchBarBtnLayout.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnReseeting.setVisibility(View.GONE);
            searchInput.requestFocus();
            KeyboardUtils.showSoftInput(myContext, searchInput);
        }

    }

    /**
     * Only stores the inputs and refreshes the reset button's background. The lists are rebuilt
     * from filterGroup only on an onCreateView that sees isDataChanged set, which is true at first
     * and again after OnDataChanged.
     */
    public void initData(int cityId, SearchUnitFilterGroup filterGroup, SearchUnitSelection geoSelection,
            OnFilterSelectedListener onFilterSlectedInterface)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange
                    ._access$dispatch(
                            "initData.(ILcom/syvero/hotel/business/product/search/model/SearchUnitFilterGroup;Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;Lbkr;)V",
                            this, new Integer(cityId), filterGroup, geoSelection, onFilterSlectedInterface);
        }
        else
        {
            this.cityId = cityId;
            this.mAllGeoConditions = filterGroup;
            this.mGeoSelection = geoSelection;
            this.onFilterSlectedInterface = onFilterSlectedInterface;
            refreshBottomResetBtn();
        }

    }

    public void refreshGeoSelection(SearchUnitSelection geoSelection)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch(
                    "refreshGeoSelection.(Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;)V", this, geoSelection);
        }
        else
        {
            // A null selection is ignored, so this method can only replace a selection, never
            // clear one.
            if (geoSelection == null)
            {
                return;
            }
            this.mGeoSelection = geoSelection;
            // The hint is updated only while the read-only field is on screen. showThreeListPanel
            // sets it from mGeoSelection when that panel next appears.
            if (canNotInputEditext.getVisibility() == View.VISIBLE)
            {
                canNotInputEditext.setHint(mGeoSelection.label);
            }
        }

    }

    private void refreshBottomResetBtn()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("refreshBottomResetBtn.()V", this);
        }
        else
        {
            // The button is null until initNormal has run, because initData can be called before
            // the view exists.
            if (bottomResetBtn != null)
            {
                // No selection gives the grey background; any selection gives the other drawable.
                if (mGeoSelection == null)
                {
                    bottomResetBtn.setBackgroundResource(R.drawable.bg_grey_btn);
                }
                else
                {
                    bottomResetBtn.setBackgroundResource(2131232772);
                }
            }
        }

    }

    /**
     * 平滑改变thirdListView宽度的方法
     * @param weight thirdList的weight从1 变成 0 或者从0变成1
     */
    private void updateThirdListLayoutWeight(float weight)
    {
        // The two weights always sum to 2. A weight of 0 gives the second panel 2 and the third
        // list 0, hiding the third list; 1 gives a 1:1 split; 0.25 gives 1.75 and 0.25. Both views
        // get their LayoutParams set again so the layout takes the new weights.
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("updateThirdListLayoutWeight.(F)V", this, new Float(weight));
        }
        else
        {
            float i = 2.0f - weight;
            LinearLayout.LayoutParams secondListParams = (LinearLayout.LayoutParams)secondListPanel.getLayoutParams();
            secondListParams.weight = i;
            secondListPanel.setLayoutParams(secondListParams);
            LinearLayout.LayoutParams thirdListParams = (LinearLayout.LayoutParams)thirdListView.getLayoutParams();
            thirdListParams.weight = weight;
            thirdListView.setLayoutParams(thirdListParams);
            TjLog.debug(TAG, "weight:" + i + ", " + weight);
        }

    }

    /**
     * Detaches all three adapters so stale rows vanish before a rebuild. The second and third
     * lists get new adapters in setCheckedItem, and the first list gets one in
     * handleSearchCondition. If the tree turns out empty, they stay blank.
     */
    private void clearListViewData()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("clearListViewData.()V", this);
        }
        else
        {
            if (firstListView != null)
                firstListView.setAdapter(null);
            if (secondListView != null)
                secondListView.setAdapter(null);
            if (thirdListView != null)
                thirdListView.setAdapter(null);
        }

    }

    /**
     * Finds the three list views and shares one click listener among them. The second and third
     * lists get initial adapters here, but the first list's adapter is created only in
     * handleSearchCondition.
     */
    private void initThreeListPanel()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("initThreeListPanel.()V", this);
        }
        else
        {
            progressBarLy = (LinearLayout)rootView.findViewById(R.id.progressBar);
            progressBarLy.setVisibility(View.GONE);

            // 一级目录
            firstListView = (ListView)rootView.findViewById(R.id.geoFirstListView);
            // Fading edges are turned off on each of the three lists.
            firstListView.setVerticalFadingEdgeEnabled(false);

            firstListView.setOnItemClickListener(onThreeListItemClickListener);

            // 二级目录
            secondListView = (ListView)rootView.findViewById(R.id.geoSecondListView);
            secondListView.setVerticalFadingEdgeEnabled(false);
            secondListView.setOnItemClickListener(onThreeListItemClickListener);
            secondItemListAdapter = new SecondListAdapter(myContext);
            secondListView.setAdapter(secondItemListAdapter);

            // The container whose weight is animated against the third list's.
            secondListPanel = rootView.findViewById(R.id.secondGeoListPanel);

            // 三级目录
            thirdListView = (ListView)rootView.findViewById(R.id.geoThirdListView);
            thirdListView.setVerticalFadingEdgeEnabled(false);
            thirdListView.setOnItemClickListener(onThreeListItemClickListener);
            thirdAdapter = new ThirdListAdapter(myContext);
            thirdListView.setAdapter(thirdAdapter);

            // The accelerate-decelerate interpolator makes the third list's slide start and end
            // slowly.
            scroller = new Scroller(myContext, new AccelerateDecelerateInterpolator());
        }

    }

    /**
     * Logs through unitListActionStats, together with the keyword from AppConfigManager, and does
     * nothing while no stats object is set.
     */
    private void logItemClick(String label, String clickCode)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("logItemClick.(Ljava/lang/String;Ljava/lang/String;)V", this, label, clickCode);
        }
        else
        {
            if (unitListActionStats != null)
            {
                unitListActionStats.logClick(label, clickCode, AppConfigManager.getInstance().getKeyword());
            }
        }

    }

    /**
     * Reads from mAllGeoConditions rather than firstList, and returns null when there is no tree
     * or it has no groups. The position must be in range for the group list.
     */
    private String getFirstListItemLable(int position)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            return (String)localFlashChange._access$dispatch("getFirstListItemLable.(I)Ljava/lang/String;", this, new Integer(position));
        }
        else
        {
            if (mAllGeoConditions != null && CollectionUtils2.isNotEmpty(mAllGeoConditions.subGroups))
            {
                return mAllGeoConditions.subGroups.get(position).label;
            }
            return null;
        }

    }

    /**
     * Picks the same level that setCheckedItem showed: the open group's subGroups when non-empty,
     * otherwise its items. It uses firstAdapter's checked row as the open group and returns null
     * when neither list has entries.
     */
    private String getSencondListItemLable(int position)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            return (String)localFlashChange._access$dispatch("getSencondListItemLable.(I)Ljava/lang/String;", this, new Integer(position));
        }
        else
        {
            if (mAllGeoConditions != null && CollectionUtils2.isNotEmpty(mAllGeoConditions.subGroups) && firstAdapter != null)
            {
                int firstIndex = firstAdapter.getCheckedPosition();
                List<SearchUnitSelection> secondGroupItems = mAllGeoConditions.subGroups.get(firstIndex).items;
                List<SearchUnitFilterGroup> threeItems = mAllGeoConditions.subGroups.get(firstIndex).subGroups;
                if (CollectionUtils2.isNotEmpty(threeItems))
                {
                    return threeItems.get(position).label;
                }
                else if (CollectionUtils2.isNotEmpty(secondGroupItems))
                {
                    return secondGroupItems.get(position).label;
                }
            }
            return null;
        }

    }

    /**
     * Follows the browsed path, the first adapter's checked group and then the second adapter's
     * checked subgroup, to the subgroup's items. It returns null when the open group has no
     * subgroups or the subgroup has no items.
     */
    private String getThirdListItemLable(int position)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            return (String)localFlashChange._access$dispatch("getThirdListItemLable.(I)Ljava/lang/String;", this, new Integer(position));
        }
        else
        {
            if (mAllGeoConditions != null && CollectionUtils2.isNotEmpty(mAllGeoConditions.subGroups) && firstAdapter != null && secondItemListAdapter != null)
            {
                int firstIndex = firstAdapter.getCheckedPosition();
                List<SearchUnitFilterGroup> threeList = mAllGeoConditions.subGroups.get(firstIndex).subGroups;
                if (CollectionUtils2.isNotEmpty(threeList))
                {
                    List<SearchUnitSelection> threeItems = threeList.get(secondItemListAdapter.getCheckedPosition()).items;
                    if (CollectionUtils2.isNotEmpty(threeItems))
                    {
                        return threeItems.get(position).label;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Clears the lists and, when the tree has groups, rebuilds them and stops any running slide
     * animation. The default selection itself is applied later by the runnable that
     * handleSearchCondition posts.
     */
    private void initThreeListData()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("initThreeListData.()V", this);
        }
        else
        {
            clearListViewData();
            if (mAllGeoConditions != null && CollectionUtils2.isNotEmpty(mAllGeoConditions.subGroups))
            {
                handleSearchCondition(mAllGeoConditions);
                if (!scroller.isFinished())
                {
                    scroller.abortAnimation();
                }
            }
        }

    }

    /**
     * 处理筛选条件，计算默认选中位置
     */

    private void handleSearchCondition(SearchUnitFilterGroup conditions)
    {
        // Copies the first level into firstList, resets the three selected positions to -1, and
        // scans the whole tree for entries flagged isSelected. Then it attaches a new first
        // adapter and posts the selection of the found group.
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch(
                    "handleSearchCondition.(Lcom/syvero/hotel/business/product/search/model/SearchUnitFilterGroup;)V", this, conditions);
        }
        else
        {
            if (conditions == null)
            {
                return;
            }
            firstList.clear();
            // 一级
            firstList.addAll(conditions.subGroups);
            // -1 stands for "nothing selected". It is checked for first-level positions, and
            // setCheckedItem clamps negative arguments to 0.
            firstCheckedItemPosition = -1;
            secondCheckedItemPosition = -1;
            thirdCheckedItemPosition = -1;

            // 遍历全量数据，获取设置默认值位置
            for (int i = 0; i < conditions.subGroups.size(); i++)
            {
                // 二级列表
                List<? extends FilterableItem> secondList;
                // As in setCheckedItem, a non-empty subGroups list takes priority over items when
                // building the second level.
                if (CollectionUtils2.isNotEmpty(conditions.subGroups.get(i).subGroups))
                {
                    secondList = conditions.subGroups.get(i).subGroups;
                }
                else
                {
                    secondList = conditions.subGroups.get(i).items;
                }
                // Later matches overwrite earlier ones, so when several entries are flagged, the
                // last one in scan order wins. For example, a flagged third item at group 1,
                // subgroup 2, item 0 yields positions (1, 2, 0).
                for (int j = 0; j < secondList.size(); j++)
                {
                    FilterableItem secondGroupItem = secondList.get(j);
                    // Any second-level entry that is not a SearchUnitSelection is cast to
                    // SearchUnitFilterGroup, so the second level must hold only these two types.
                    if (!(secondGroupItem instanceof SearchUnitSelection))
                    {
                        for (int k = 0; k < ((SearchUnitFilterGroup)secondGroupItem).items.size(); k++)
                        {
                            if (((SearchUnitFilterGroup)secondGroupItem).items.get(k).isSelected)
                            {
                                firstCheckedItemPosition = i;
                                secondCheckedItemPosition = j;
                                thirdCheckedItemPosition = k;
                            }
                        }
                    }
                    else
                    {
                        // A leaf match sets only the first two positions. The third keeps whatever
                        // an earlier match gave it, or -1 if there was none.
                        if (((SearchUnitSelection)secondGroupItem).isSelected)
                        {
                            firstCheckedItemPosition = i;
                            secondCheckedItemPosition = j;
                        }
                    }
                }
            }

            // A new adapter starts with checkedPosition 0. The posted runnable below then moves it
            // to the found group.
            firstAdapter = new FirstListAdapter(myContext);
            firstListView.setAdapter(firstAdapter);

            // Posted so that the selection runs after the new adapter is attached, on a later pass
            // of the main thread's message loop.
            firstListView.post(new Runnable()
            {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7216016837989089266L;

                @Override
                public void run()
                {
                    if ($flashChange != null)
                    {
                        FlashChange localFlashChange = $flashChange;
                        localFlashChange._access$dispatch("run.()V", this);
                    }
                    else
                    {
                        selectFirstListViewItem(firstCheckedItemPosition >= 0 ? firstCheckedItemPosition : 0);
                    }
                }
            });
        }

    }

    /**
     * 选择第一级列表条目时，动态加载二级列表
     * 选择到默认值，二三级均为默认值
     * @param firstListViewPosition
     * @return void
     */
    private void selectFirstListViewItem(int firstListViewPosition)
    {
        // Opening the group that holds the applied selection restores its second and third
        // positions. Any other group opens at (0, 0). For example, with a selection at (2, 1, 3),
        // tapping row 2 calls setCheckedItem(2, 1, 3), while tapping row 0 calls setCheckedItem(0,
        // 0, 0).
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("selectFirstListViewItem.(I)V", this, new Integer(firstListViewPosition));
        }
        else
        {
            // Nothing to select before handleSearchCondition has filled firstList.
            if (CollectionUtils2.isEmpty(firstList))
            {
                return;
            }

            if (firstCheckedItemPosition == firstListViewPosition)
            {
                setCheckedItem(firstListViewPosition, secondCheckedItemPosition, thirdCheckedItemPosition);
                // setSelection scrolls the rebuilt lists so the restored rows are in view.
                secondListView.setSelection(secondCheckedItemPosition);
                thirdListView.setSelection(thirdCheckedItemPosition);
            }
            else
            {
                setCheckedItem(firstListViewPosition, 0, 0);
                secondListView.setSelection(0);
                thirdListView.setSelection(0);
            }
        }
    }

    /**
     * 选择第二级列表条目时
     * 记录二级条目选择数据
     * 二级节点处理三级列表的显示
     * @param secondListViewPosition
     * @return void
     */
    private void selectSecondListViewItem(int secondListViewPosition)
    {
        // Keeps the remembered third position only when the user re-taps the second-level row that
        // holds the selection. Afterwards, a leaf entry is reported at once as the final choice,
        // while a group entry only opens its third level.
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("selectSecondListViewItem.(I)V", this, new Integer(secondListViewPosition));
        }
        else
        {
            // The open group comes from the first adapter, not from firstCheckedItemPosition,
            // because the user may be browsing a group other than the one holding the selection.
            int firstPosition = firstAdapter.getCheckedPosition();
            if (secondListViewPosition == secondCheckedItemPosition)
            {
                setCheckedItem(firstPosition, secondListViewPosition, thirdCheckedItemPosition);
                thirdListView.setSelection(thirdCheckedItemPosition);
            }
            else
            {
                setCheckedItem(firstPosition, secondListViewPosition, 0);
                thirdListView.setSelection(0);
            }
            // Reads secondList after setCheckedItem has refilled it for the same group, so the
            // position still addresses the tapped entry.
            FilterableItem item = secondList.get(secondListViewPosition);
            if (item instanceof SearchUnitSelection)
            {
                selectItemDone((SearchUnitSelection)item);
            }
        }

    }

    /**
     * 选择第三级列表条目时
     * 记录三级条目选择数据
     * 三级节点处理回调
     * @param thirdListviewPosition
     * @return void
     */
    private void selectThirdListViewItem(int thirdListviewPosition)
    {
        // Marks the tapped row on the current browsing path and reports it as the final choice.
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("selectThirdListViewItem.(I)V", this, new Integer(thirdListviewPosition));
        }
        else
        {
            setCheckedItem(firstAdapter.getCheckedPosition(), secondItemListAdapter.getCheckedPosition(), thirdListviewPosition);

            // The report is built from the result of copyUnitSelection. When its label equals
            // either of two string resources and the checked second-level entry is a group, the
            // label is replaced with that group's label before the result is reported.
            SearchUnitSelection item = SearchUnitSelection.copyUnitSelection(thirdList.get(thirdListviewPosition));
            // 三级筛选项为通用选项时，使用二级列表选中的展示名称
            if ((getString(2131689679).equals(item.label) || getString(2131689681).equals(item.label))
                    && secondItemListAdapter.getItemAt(secondItemListAdapter.getCheckedPosition()) instanceof SearchUnitFilterGroup)
            {
                item.label = ((SearchUnitFilterGroup)secondItemListAdapter.getItemAt(secondItemListAdapter.getCheckedPosition())).label;
            }
            selectItemDone(item);
        }

    }

    /**
     * 一级 二级显示状态根据数据结构统一变换
     * 三级滑入滑出动画 剩余填充列表效果
     * item CheckBox状态变化
     * @param firstListViewPosition
     * @param secondListViewPosition
     * @param thirdListviewPosition
     * @return void
     */
    private void setCheckedItem(int firstListViewPosition, int secondListViewPosition, int thirdListviewPosition)
    {
        // Central list update. It clamps negative positions to 0, marks the first row, refills
        // secondList from the chosen group and gives it a new adapter. It then decides how the
        // third list appears and refills thirdList. The chosen group must hold at least one entry,
        // because the clamped second position is read from secondList.
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("setCheckedItem.(III)V", this, new Integer(firstListViewPosition), new Integer(
                    secondListViewPosition), new Integer(thirdListviewPosition));
        }
        else
        {
            firstAdapter.getCheckedPosition();
            firstAdapter.setCheckedPosition(firstListViewPosition < 0 ? 0 : firstListViewPosition);
            firstAdapter.notifyDataSetChanged();

            secondList.clear();
            int curFirstCheckedPosition = firstListViewPosition < 0 ? 0 : firstListViewPosition;
            SearchUnitFilterGroup group = firstList.get(curFirstCheckedPosition);
            // A group with no subgroups shows its items as second-level leaves.
            secondList.addAll(CollectionUtils2.isEmpty(group.subGroups) ? group.items : group.subGroups);
            // A new adapter also resets the second list's leaf mode to false until setLeafMode
            // below runs.
            secondItemListAdapter = new SecondListAdapter(myContext);
            secondListView.setAdapter(secondItemListAdapter);
            secondItemListAdapter.setCheckedPosition(secondListViewPosition < 0 ? 0 : secondListViewPosition);
            secondItemListAdapter.notifyDataSetChanged();

            FilterableItem item = secondList.get(secondListViewPosition < 0 ? 0 : secondListViewPosition);
            // A group entry means there is a third level to show; a selection entry is a leaf.
            boolean hasThirdList = item instanceof SearchUnitFilterGroup;
            if (hasThirdList)
            {
                // thirdList still holds the previous third level here, because it is refilled only
                // after this block. Its emptiness therefore tells whether the third list was
                // showing. Going from hidden to shown starts a slide-in where currX runs 0 to 100
                // over 300 ms; going from shown to shown just sets the weight to 1.
                if (thirdList.isEmpty())
                {
                    // 设置动画需要初始化的属性状态
                    if (!scroller.isFinished())
                    {
                        scroller.abortAnimation();
                    }
                    // 显示三级列表
                    scroller.startScroll(0, 0, MAX_PROGRESS, 0, ANIM_TIME);
                    handler.post(slidAnim);
                }
                else
                {
                    updateThirdListLayoutWeight(1.0F);
                }
                secondItemListAdapter.setLeafMode(false);
            }
            else
            {
                // Going from hidden to still hidden keeps the weight at 0.
                if (thirdList.isEmpty())
                {
                    updateThirdListLayoutWeight(0.0F);
                }
                else
                {
                    if (!scroller.isFinished())
                    {
                        scroller.abortAnimation();
                    }
                    // Going from shown to hidden slides out, with currX running from 100 down to
                    // 0.
                    scroller.startScroll(MAX_PROGRESS, 0, -MAX_PROGRESS, 0, ANIM_TIME);
                    // 回调渲染动画
                    handler.post(slidAnim);
                }
                // Leaf mode makes the second list draw the check mark on the applied selection
                // instead of highlighting the browsed row.
                secondItemListAdapter.setLeafMode(true);
            }

            // Refilled only after the emptiness checks above, which depend on the old contents.
            thirdList.clear();
            if (hasThirdList)
            {
                thirdList.addAll(((SearchUnitFilterGroup)item).items);
            }

            // A new adapter is attached so the third list reads the refilled thirdList from the
            // top.
            thirdAdapter = new ThirdListAdapter(myContext);
            thirdListView.setAdapter(thirdAdapter);
            thirdListView.postInvalidate();
        }

    }

    private void selectItemDone(SearchUnitSelection item)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("selectItemDone.(Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;)V", this, item);
        }
        else
        {
            // Reports a normal selection with the first argument false. A null item means the
            // selection was cleared by the bottom reset button.
            if (onFilterSlectedInterface != null)
                onFilterSlectedInterface.onAreaSelectResultBack(false, item);
        }

    }

    @Override
    public void OnDataChanged()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("OnDataChanged.()V", this);
        }
        else
        {
            // Only marks the data as changed. The lists are rebuilt from mAllGeoConditions on the
            // next onCreateView.
            isDataChanged = true;
        }
    }

    // 一级列表适配器
    public class FirstListAdapter extends BaseAdapter
    {
        /**
         * First-level adapter over firstList. The browsed row, checkedPosition, gets a white
         * background and the other rows a drawable. The check box is always hidden at this level.
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3345557383280897091L;

        private LayoutInflater inflater;
        private Resources resources;
        private int checkedPosition;

        @Override
        public Object getItem(int position)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return localFlashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            else
            {
                return this.getItemAt(position);
            }

        }

        public FirstListAdapter(Context context)
        {
            super();
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        @Override
        public int getCount()
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return ((Number)localFlashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            else
            {
                // The null check only guards the list reference; an empty list gives zero rows.
                return GeoFilterFragment.this.firstList != null ? GeoFilterFragment.this.firstList.size() : 0;
            }

        }

        public SearchUnitFilterGroup getItemAt(int postition)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return (SearchUnitFilterGroup)localFlashChange._access$dispatch(
                        "a.(I)Lcom/syvero/hotel/business/product/search/model/SearchUnitFilterGroup;", this, new Integer(postition));
            }
            else
            {
                // Returns null only if firstList itself is null. Otherwise the position must be in
                // range.
                return GeoFilterFragment.this.firstList == null ? null : GeoFilterFragment.this.firstList.get(postition);
            }

        }

        @Override
        public long getItemId(int position)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return ((Number)localFlashChange._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            else
            {
                return position;
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return (View)localFlashChange._access$dispatch(
                        "getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView,
                        parent);
            }
            else
            {
                FirstViewHolder holder;
                if (convertView == null)
                {
                    convertView = inflater.inflate(2131493082, parent, false);

                    holder = new FirstViewHolder();
                    holder.label = (TextView)convertView.findViewById(R.id.listItemTextview);
                    holder.checkBox = (CheckBox)convertView.findViewById(R.id.selectImg);
                    convertView.setTag(holder);
                }
                else
                {
                    holder = (FirstViewHolder)convertView.getTag();
                }

                // Rows are recycled, so the check box is reset on every bind before the background
                // is chosen.
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
                if (position == checkedPosition)
                {
                    convertView.setBackgroundColor(resources.getColor(R.color.white));
                }
                else
                {
                    convertView.setBackgroundResource(2131233621);
                }

                holder.label.setText(this.getItemAt(position).label);
                return convertView;
            }

        }

        /**
         * Notifies the list at once, so the highlight moves as soon as the position is set.
         */
        public void setCheckedPosition(int checkedPosition)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                localFlashChange._access$dispatch("b.(I)V", this, new Integer(checkedPosition));
            }
            else
            {
                this.checkedPosition = checkedPosition;
                this.notifyDataSetChanged();
            }

        }

        public int getCheckedPosition()
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return ((Number)localFlashChange._access$dispatch("a.()I", this)).intValue();
            }
            else
            {
                return checkedPosition;
            }

        }

        public class FirstViewHolder
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6094745515265662446L;

            public TextView label;
            public CheckBox checkBox;
        }

    }

    // 二级列表适配器
    public class SecondListAdapter extends BaseAdapter
    {
        /**
         * Second-level adapter over secondList. In leaf mode the check mark and one text
         * appearance mark the applied selection, but only while the first list is browsing the
         * group that holds it. In group mode the browsed row gets that text appearance and no row
         * is checked.
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3949210885806599580L;

        private LayoutInflater inflater;
        private Resources resources;
        private boolean leafMode;
        private int checkedPosition;
        private Context context;

        @Override
        public Object getItem(int position)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return localFlashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            else
            {
                return this.getItemAt(position);
            }

        }

        public SecondListAdapter(Context context)
        {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        @Override
        public int getCount()
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return ((Number)localFlashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            else
            {
                // Counts the fragment's current secondList, which setCheckedItem refills before
                // creating each new adapter.
                return GeoFilterFragment.this.secondList != null ? GeoFilterFragment.this.secondList.size() : 0;
            }

        }

        public FilterableItem getItemAt(int postition)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return (FilterableItem)localFlashChange._access$dispatch(
                        "a.(I)Lcom/syvero/hotel/business/product/search/model/FilterableItem;", this, new Integer(postition));
            }
            else
            {
                return GeoFilterFragment.this.secondList == null ? null : GeoFilterFragment.this.secondList.get(postition);
            }

        }

        @Override
        public long getItemId(int position)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return ((Number)localFlashChange._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            else
            {
                return position;
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return (View)localFlashChange._access$dispatch(
                        "getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView,
                        parent);
            }
            else
            {
                SecondViewHolder holder;
                if (convertView == null)
                {
                    convertView = inflater.inflate(2131493082, parent, false);

                    holder = new SecondViewHolder();
                    holder.label = (TextView)convertView.findViewById(R.id.listItemTextview);
                    holder.label.setGravity(Gravity.CENTER);
                    holder.divider = convertView.findViewById(R.id.itemDivider);
                    holder.checkBox = (CheckBox)convertView.findViewById(R.id.selectImg);
                    convertView.setTag(holder);
                }
                else
                {
                    holder = (SecondViewHolder)convertView.getTag();
                }

                TjLog.debug(GeoFilterFragment.this.TAG, "firstCheckedItemPosition=" + firstCheckedItemPosition);
                TjLog.debug(GeoFilterFragment.this.TAG, "firstAdapter.getCheckItem()=" + firstAdapter.getCheckedPosition());
                // A white background marks the browsed row in both modes; other rows are
                // transparent.
                if (checkedPosition == position)
                    convertView.setBackgroundColor(resources.getColor(R.color.white));
                else
                    convertView.setBackgroundColor(resources.getColor(R.color.transparent));
                if (leafMode)
                {
                    // Matching both the first and the second level stops a leaf at the same row
                    // index in another group from showing as selected.
                    if ((firstCheckedItemPosition == firstAdapter.getCheckedPosition()) && (secondCheckedItemPosition == position))
                    {
                        holder.label.setTextAppearance(context, 2131756087);
                        holder.checkBox.setChecked(true);
                    }
                    else
                    {
                        holder.label.setTextAppearance(context, 2131755882);
                        holder.checkBox.setChecked(false);
                    }
                }
                else
                {
                    if (checkedPosition == position)
                    {
                        holder.label.setTextAppearance(context, 2131756087);
                        holder.checkBox.setChecked(false);
                    }
                    else
                    {
                        holder.label.setTextAppearance(context, 2131755882);
                        holder.checkBox.setChecked(false);
                    }
                }

                // Entries are drawn as groups or as selections, and anything that is not a group
                // is cast to SearchUnitSelection.
                if (getItemAt(position) instanceof SearchUnitFilterGroup)
                {
                    holder.label.setText(((SearchUnitFilterGroup)getItemAt(position)).label);
                }
                else
                {
                    holder.label.setText(((SearchUnitSelection)getItemAt(position)).label);
                }

                // Sets the divider's left margin to 15 dp, converted to pixels, on every bind.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.divider.getLayoutParams();
                params.leftMargin = DensityUtils2.dpToPx(context, 15.0F);
                holder.divider.setLayoutParams(params);
                return convertView;
            }

        }

        public void setCheckedPosition(int checkedPosition)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                localFlashChange._access$dispatch("b.(I)V", this, new Integer(checkedPosition));
            }
            else
            {
                this.checkedPosition = checkedPosition;
                this.notifyDataSetChanged();
            }

        }

        public int getCheckedPosition()
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return ((Number)localFlashChange._access$dispatch("a.()I", this)).intValue();
            }
            else
            {
                return checkedPosition;
            }

        }

        /**
         * Notifies the list so rows are redrawn in the new mode.
         */
        public void setLeafMode(boolean leafMode)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                localFlashChange._access$dispatch("a.(Z)V", this, new Boolean(leafMode));
            }
            else
            {
                this.leafMode = leafMode;
                this.notifyDataSetChanged();
            }

        }

        public class SecondViewHolder
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7939079926503113053L;

            public TextView label;
            public View divider;
            public CheckBox checkBox;
        }

    }

    // 三级列表的适配器
    public class ThirdListAdapter extends BaseAdapter
    {
        /**
         * Third-level adapter over thirdList. Rows have a white background. The orange text and
         * check mark appear only when all three browsed levels match the stored selected
         * positions.
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4549457021298906345L;

        private LayoutInflater inflater;
        private Resources resources;
        private Context context;

        @Override
        public Object getItem(int position)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return localFlashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            else
            {
                return this.getItemAt(position);
            }

        }

        public ThirdListAdapter(Context context)
        {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
            resources = context.getResources();
        }

        @Override
        public int getCount()
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return ((Number)localFlashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            else
            {
                // Empty until setCheckedItem fills thirdList for a second-level group.
                return GeoFilterFragment.this.thirdList != null ? GeoFilterFragment.this.thirdList.size() : 0;
            }

        }

        public SearchUnitSelection getItemAt(int postition)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return (SearchUnitSelection)localFlashChange._access$dispatch(
                        "a.(I)Lcom/syvero/hotel/business/product/search/model/SearchUnitSelection;", this, new Integer(postition));
            }
            else
            {
                return GeoFilterFragment.this.thirdList == null ? null : GeoFilterFragment.this.thirdList.get(postition);
            }

        }

        @Override
        public long getItemId(int position)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return ((Number)localFlashChange._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            else
            {
                return position;
            }

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if ($flashChange != null)
            {
                FlashChange localFlashChange = $flashChange;
                return (View)localFlashChange._access$dispatch(
                        "getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView,
                        parent);
            }
            else
            {
                ThirdViewHolder holder;
                if (convertView == null)
                {
                    convertView = inflater.inflate(2131493082, parent, false);

                    holder = new ThirdViewHolder();
                    holder.label = (TextView)convertView.findViewById(R.id.listItemTextview);
                    holder.label.setGravity(Gravity.CENTER);
                    holder.checkBox = (CheckBox)convertView.findViewById(R.id.selectImg);
                    holder.divider = convertView.findViewById(R.id.itemDivider);

                    // The 15 dp divider margin is set once, when the row view is created, because
                    // recycled rows keep it.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.divider.getLayoutParams();
                    params.leftMargin = DensityUtils2.dpToPx(context, 15.0F);
                    holder.divider.setLayoutParams(params);

                    convertView.setTag(holder);
                }
                else
                {
                    holder = (ThirdViewHolder)convertView.getTag();
                }
                convertView.setBackgroundColor(resources.getColor(R.color.white));
                // For example, with the selection at (2, 1, 3), row 3 is checked only while the
                // first adapter has row 2 checked and the second has row 1 checked.
                if ((firstCheckedItemPosition == firstAdapter.getCheckedPosition()) && (secondCheckedItemPosition == secondItemListAdapter.getCheckedPosition())
                        && (position == thirdCheckedItemPosition))
                {
                    holder.label.setTextColor(resources.getColor(R.color.orange));
                    holder.checkBox.setChecked(true);
                }
                else
                {
                    holder.label.setTextColor(resources.getColor(2131099916));
                    holder.checkBox.setChecked(false);
                }
                holder.label.setText(this.getItemAt(position).label);
                return convertView;
            }

        }

        public class ThirdViewHolder
        {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3353917696268788428L;

            public TextView label;
            public CheckBox checkBox;
            public View divider;
        }

    }

    private void initSearchInput()
    {
        // Wires up the search panel: the clear button, the text watcher, the result list with its
        // adapter over results, and the merged city list. Both the result list and the no-result
        // view start hidden.
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("initSearchInput.()V", this);
        }
        else
        {
            loadingBar = rootView.findViewById(R.id.loadingBar);
            clearBtn = rootView.findViewById(R.id.imageViewClear);
            clearBtn.setOnClickListener(this);
            searchInput = (EditText)rootView.findViewById(R.id.edtSearch);
            searchInput.addTextChangedListener(searchInputTextWatch);
            resultList = (ListView)rootView.findViewById(R.id.searchResult);
            resultList.setVisibility(View.GONE);
            noResult = rootView.findViewById(R.id.textViewNoResult);
            noResult.setVisibility(View.GONE);
            cityList = CityDatabaseService.getInstance(myContext).getCityList(false);
            // Appends the second city list only when getCityList(true) returned something, so the
            // search adapter sees both sets of cities in one list.
            if (CityDatabaseService.getInstance(myContext).getCityList(true) != null)
            {
                cityList.addAll(CityDatabaseService.getInstance(myContext).getCityList(true));
            }
            adapter = new LandmarkSearchAdapter(myContext, results, null, cityList, true, false);
            resultList.setAdapter(adapter);
            resultList.setOnItemClickListener(onSearchResultItemClickListener);
        }

    }

    private void fetchKeywordSearchResult(final String keyword, int cityId, int searchTaskId)
    {
        // Sends the keyword request for the given city, tagged with SEARCH_TASK_TAG so the text
        // watcher can cancel it. On success the results are shown and the loading bar is hidden.
        // On error only the loading bar is hidden, and the results already shown stay.
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("fetchKeywordSearchResult.(Ljava/lang/String;II)V", this, keyword, new Integer(cityId),
                    new Integer(searchTaskId));
        }
        else
        {

            TaskManager.getInstance().fetchKeywordSearch(keyword, 1, null, "", cityId, 0, true, true, new ResponseListener<ItemListContent<FilterAreaModel>>(
                    false)
            {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3596615652150010861L;

                @Override
                public void onSuccessResponse(Object response)
                {
                    if ($flashChange != null)
                    {
                        FlashChange localFlashChange = $flashChange;
                        localFlashChange._access$dispatch("onSuccessResponse.(Ljava/lang/Object;)V", this, response);
                    }
                    else
                    {
                        // The untyped response is cast to ItemListContent before its itemList is
                        // read.
                        onLandmarksLoaded((ItemListContent)response);
                    }

                }

                public void onLandmarksLoaded(ItemListContent<FilterAreaModel> paramItemListContent)
                {
                    if ($flashChange != null)
                    {
                        FlashChange localFlashChange = $flashChange;
                        localFlashChange._access$dispatch("a.(Lcom/syvero/hotel/dal/ItemListContent;)V", this, paramItemListContent);
                    }
                    else
                    {
                        // The results are shown before the loading bar is hidden.
                        showLandmarkSuggestion(paramItemListContent.itemList);
                        loadingBar.setVisibility(View.GONE);
                    }

                }
            }, new ResponseListener.ErrorListener()
            {

                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6548688412123752505L;

                @Override
                public void onErrorResponse(VolleyError paramRequestError)
                {
                    if ($flashChange != null)
                    {
                        FlashChange localFlashChange = $flashChange;
                        localFlashChange._access$dispatch("onErrorResponse.(Laax;)V", this, paramRequestError);
                    }
                    else
                    {
                        loadingBar.setVisibility(View.GONE);
                    }

                }
            }, SEARCH_TASK_TAG, new UserActionModel.UserActionBuilder().buildRefInfoWithBaseFragment(this).build().toHttpHeaderStatesString());
        }

    }

    /**
     * Replaces the results with the reply and toggles the no-result view; an empty or null list
     * shows it. The highlight keyword is read from the search box at the moment the reply arrives,
     * not from the keyword that was requested.
     */
    private void showLandmarkSuggestion(List<FilterAreaModel> landmarks)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("showLandmarkSuggestion.(Ljava/util/List;)V", this, landmarks);
        }
        else
        {
            adapter.setKeyword(searchInput.getText().toString());
            results.clear();
            if (CollectionUtils2.isEmpty(landmarks))
            {
                noResult.setVisibility(View.VISIBLE);
            }
            else
            {
                noResult.setVisibility(View.GONE);
                results.addAll(landmarks);
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 清空搜索结果
     */
    private void clearSearchResult()
    {
        // Keeps the current results and last keyword when that keyword equals the applied
        // selection's label. This lets the search panel reopen prefilled with the label without
        // searching again. Otherwise it forgets the keyword and empties the results.
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("clearSearchResult.()V", this);
        }
        else
        {
            if (TextUtil.isNotEmpty((CharSequence)oldLastKeyWordTxt) && mGeoSelection != null && TextUtil.isNotEmpty((CharSequence)mGeoSelection.label) && oldLastKeyWordTxt.equals(mGeoSelection.label))
            {
                return;
            }

            // The adapter exists only after initSearchInput, so calls before then return here.
            if (adapter == null || results == null)
            {
                return;
            }
            oldLastKeyWordTxt = "";
            results.clear();
            adapter.notifyDataSetChanged();
            noResult.setVisibility(View.GONE);
        }

    }

    private void onSearchResultItemClick(int position)
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("onSearchResultItemClick.(I)V", this, new Integer(position));
        }
        else
        {
            // The position indexes results, the same list the search adapter shows. The
            // one-argument onAreaSelectResultBack reports the tapped landmark.
            FilterAreaModel model = results.get(position);
            if (onFilterSlectedInterface != null)
            {
                onFilterSlectedInterface.onAreaSelectResultBack(model);
            }
        }

    }

    @Override
    public void onPause()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("onPause.()V", this);
        }
        else
        {
            // Marks the fragment session as paused with its current visibility before
            // super.onPause runs.
            NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
            super.onPause();
        }

    }

    @Override
    public void onResume()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("onResume.()V", this);
        }
        else
        {
            // Brackets super.onResume with begin and end markers for the fragment session.
            NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.product.filter.GeoFilterFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.product.filter.GeoFilterFragment");
        }

    }

    @Override
    public void onStart()
    {
        if ($flashChange != null)
        {
            FlashChange localFlashChange = $flashChange;
            localFlashChange._access$dispatch("onStart.()V", this);
        }
        else
        {
            // Brackets super.onStart with start and end markers for the fragment session.
            NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                    "com.syvero.hotel.business.product.filter.GeoFilterFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.product.filter.GeoFilterFragment");
        }

    }

}
