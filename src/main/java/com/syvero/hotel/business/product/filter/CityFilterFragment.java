/*
 * Shows a pinyin-sorted list of cities with an alphabet side bar for picking a city filter, or a
 * no-result layout when there are no cities. The caller passes the list, the selected city id and
 * a listener through initData before the view is built. onCreateView then drops a leading entry
 * whose id is zero or less, sorts the rest and derives the side-bar letters from the sorted
 * pinyin. It then puts an "all cities" entry with id 0 back at the head and binds the adapter. The
 * root view is kept and reused when the view is rebuilt.
 */
package com.syvero.hotel.business.product.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.common.view.SideBar;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CityFilterAdapter;
import unnamed.CollectionUtils2;
import unnamed.OnDataChangedListener;
import unnamed.OnFilterSelectedListener;

@NBSInstrumented
public class CityFilterFragment extends BaseFragment implements OnDataChangedListener{
	
	
	public static final long serialVersionUID = -6717971084381670296L;
	public NBSTraceUnit _nbs_trace;
	/**
	 * Entry that stands for every city, rebuilt on each onCreateView; its id of 0 is what
	 * processCityList and initListViewByData test for.
	 */
	public CityViewModel allcity;
	private SideBar sideBar;
	private TextView centerText;
    /**
     * Side-bar letters and their display labels, kept as parallel lists: entry i of one belongs
     * with entry i of the other.
     */
    private ArrayList<String> charIndexArrayList = new ArrayList<String>();
    private ArrayList<String> charTittleArrayList = new ArrayList<String>();
    public CityFilterAdapter cityFilterAdapter;
	private List<CityViewModel> cities;
	private int currentCityId;
    private OnFilterSelectedListener onFilterSlectedInterface;
    public Context myContext;
    public View rootView;
    private View contentLayout;
	private View noresultLayout;
	private ListView cityLV;
	/**
	 * Must run before onCreateView, which reads all three values. The list is kept by reference,
	 * so the removal, sorting and insertion done below change the caller's own list.
	 */
	public void initData(List<CityViewModel> datas,int currentCityId,OnFilterSelectedListener delegate){
		this.cities=datas;
		this.currentCityId=currentCityId;
		this.onFilterSlectedInterface=delegate;
	}
	 @Override 
	public void onAttach(Activity activity) { 
	    super.onAttach(activity);
	    this.myContext=activity;
	} 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
	}
	
	
	/**
	 * @describtion:新建的时候默认执行
	 * @param bundle Bundle
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.syvero.hotel.business.product.filter.CityFilterFragment",container);
		// The first build inflates and wires the views; later builds reuse the same tree, which
		// must first leave its old parent because a view can be attached to only one parent at a
		// time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.citylayout, container, false);
			initViews();
			
		} else {
			if (rootView.getParent() != null) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				parent.removeView(rootView);
			}
		}
		// Rebuilt before the list is processed, so the entry that initListViewByData inserts
		// always carries these values.
		initAllciTy();
		if(CollectionUtils2.isNotEmpty(cities)){
			showContent();
			processCityList();
			initCharIndex();
			sideBar.setIndexes(initCharryIndex(),initCharryTitle());
			initListViewByData();
		}else{
			showNoResult();
		}
		clearDispatchTouchToParentView(rootView);
		NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.syvero.hotel.business.product.filter.CityFilterFragment");
        return rootView;
	}
	private void initAllciTy() {
		allcity =new CityViewModel();
		allcity.cityId=0;
		allcity.cityPinYin="!allcity";
		allcity.cityName="全部城市";
	}
	/**
	 * Returning true consumes every touch that reaches the root, so events no child handles do not
	 * pass through to views beneath the fragment.
	 */
	private void clearDispatchTouchToParentView(View view){
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	
	private void initListViewByData() {
		// Adds the all-cities entry only when the head is a real city, so a list that already
		// starts with an id of zero or less does not get a second one.
		if(cities.get(0).cityId>0){
			cities.add(0, allcity);
		}
		cityFilterAdapter = new CityFilterAdapter(myContext, cities, currentCityId, onFilterSlectedInterface);
		cityLV.setAdapter(cityFilterAdapter);
	}
	private void processCityList() {
    	// Removes the entry left at the head by an earlier build, or one the caller supplied, so
    	// it is not sorted among the real cities; only position 0 is checked.
    	if(cities.get(0).cityId<=0){
    		cities.remove(0);
    	}
    	// Orders by String.compareTo on cityPinYin, which compares character codes and is
    	// case-sensitive.
    	Collections.sort(cities, new PinYinComparator());
    }
	
	
    private void initViews() {
		cityLV=(ListView) rootView.findViewById(R.id.city_lv);
		sideBar=(SideBar) rootView.findViewById(R.id.sideBar);
	    centerText=(TextView) rootView.findViewById(R.id.centerText);
	    contentLayout=rootView.findViewById(R.id.content);
		noresultLayout=rootView.findViewById(R.id.fragment_no_result);
		sideBar.setListView(cityLV);
		sideBar.setTextView(centerText);
	}
    
	private void showNoResult() {
    	noresultLayout.setVisibility(View.VISIBLE);
    	contentLayout.setVisibility(View.GONE);
    }
	private void showContent() {
		noresultLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Walks the sorted list and records a letter each time the upper-cased first pinyin character
	 * changes, after a leading '!' entry for the all-cities row. Example: pinyin "beijing",
	 * "baoding", "chengdu" gives indexes !, B, C and titles 全部, B, C.
	 */
	private void initCharIndex(){
		charIndexArrayList.clear();
		charTittleArrayList.clear();
		if(CollectionUtils2.isNotEmpty(cities)){
			int size = cities.size();
			// This starting value serves both as the first index entry and as the previous
			// character for the first comparison.
			char initial_Big='!';
			charIndexArrayList.add(initial_Big+"");
			charTittleArrayList.add("全部");
			for(int i=0;i<size;i++){
				char currentCharacter = cities.get(i).cityPinYin.toUpperCase().charAt(0);
				if(currentCharacter!=initial_Big){
					initial_Big=currentCharacter;
					charIndexArrayList.add(""+initial_Big);
					charTittleArrayList.add(""+initial_Big);
				}
			}
		}
	}
	/**
	 * Turns each one-character index string into a char for the side bar, keeping the order of the
	 * titles; returns null when the list is empty.
	 */
	private char[] initCharryIndex(){
		char[] charry=null;
		if(CollectionUtils2.isNotEmpty(charIndexArrayList)){
			charry=new char[charIndexArrayList.size()];
			for (int i = 0, size = charry.length ; i < size; i++) 
		        charry[i] = charIndexArrayList.get(i).charAt(0);
		}
		return charry;
	}
	/**
	 * Copies the labels into an array in the same order as the index characters; returns null when
	 * the list is empty.
	 */
	private String[] initCharryTitle(){
		String[] charry=null;
		if(CollectionUtils2.isNotEmpty(charTittleArrayList)){
			charry=new String[charTittleArrayList.size()];
			for (int i = 0, size = charry.length ; i < size; i++) 
		        charry[i] = charTittleArrayList.get(i);
		}
		return charry;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
	/**
	 * Comparator used by processCityList; each compared city needs a non-null cityPinYin.
	 */
	public class PinYinComparator implements Comparator<CityViewModel> {
		public static final long serialVersionUID = -3952187677067542088L;

		public int compare(CityViewModel o1, CityViewModel o2) {
			return o1.cityPinYin.compareTo(o2.cityPinYin);
			
		}

	}
	@Override
	public void OnDataChanged() {
	}
	@Override
	public void onPause() {
		// Each lifecycle hook reports to the tracing session; onResume and onStart put begin and
		// end markers on either side of the super call.
		NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
		super.onPause();
		
	}
	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.syvero.hotel.business.product.filter.CityFilterFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.syvero.hotel.business.product.filter.CityFilterFragment");
	}
	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.syvero.hotel.business.product.filter.CityFilterFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.syvero.hotel.business.product.filter.CityFilterFragment");
	}
	
}
