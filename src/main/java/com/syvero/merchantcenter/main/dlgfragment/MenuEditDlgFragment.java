/*
 * Shows a dialog where the store's custom menu modules are rearranged on a paged 3 by 3 grid and
 * saved to the server. setHomeInfo stores the data and rebuilds the grid right away if the
 * fragment is already added, and onCreateView rebuilds it too. The save button reads the current
 * order back from ScrollLayout into homeInfo, and saveModules posts it. A successful response
 * notifies OnModulesSavedListener, dismisses the dialog and shows a toast. A failure only shows a
 * toast.
 */
package com.syvero.merchantcenter.main.dlgfragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.merchantcenter.main.menuhelper.ScrollLayout;
import com.syvero.merchantcenter.store.model.EnumStoreRequestType;
import com.syvero.merchantcenter.store.model.SaveHomeModulesParam;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtil;
import unnamed.MenuEditAdapter;
import unnamed.R;
import unnamed.ScreenUtil;
import unnamed.ApiUrlBuilder;

/**
 * Description: 编辑常用菜单
 */
public class MenuEditDlgFragment extends DialogFragment implements View.OnClickListener, NetCallback,
		ScrollLayout.OnAddPage, ScrollLayout.OnEditModeListener, ScrollLayout.OnPageChangedListener {
	private TextView      saveButton;
	private StoreHomeInfo homeInfo;
	/**
	 * Captured in onAttach and used for the adapter, the indicator views, the toasts and the
	 * network request.
	 */
	private Context       context;

	private ScrollLayout   scrollLayout;
	private LinearLayout   indicatorContainer;

	private OnModulesSavedListener modulesSavedListener;

	public interface OnModulesSavedListener {
		void onModulesSaved(List<StoreHomeInfo.StoreHomeItem> data);

	}

	public void setOnModulesSavedListener(OnModulesSavedListener listener) {
		modulesSavedListener = listener;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back presses and outside touches don't close the dialog; in this class only a successful
		// save dismisses it.
		this.setCancelable(false);

	}

	public void setHomeInfo(StoreHomeInfo homeInfo) {
		this.homeInfo = homeInfo;
		if (isAdded()) {
			refreshModules();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		// requestFeature only works before the dialog's content is installed, so it runs ahead of
		// the superclass step.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		super.onActivityCreated(savedInstanceState);
		// A transparent window, so only the layout's own background shows.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.pms_center_menu_edit_dlg_fragment, container, false);

		FrameLayout rly_containter = (FrameLayout) mView.findViewById(R.id.fly_container);

		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) rly_containter.getLayoutParams();
		// Stretches the container to the full screen width instead of the dialog's default width.
		params.width = ScreenUtil.getScreenWidth();
		rly_containter.setLayoutParams(params);

		scrollLayout = (ScrollLayout) mView.findViewById(R.id.vp_view);

		indicatorContainer = (LinearLayout) mView.findViewById(R.id.lly_pager_indicator);

		saveButton = (TextView) mView.findViewById(R.id.pms_center_edit_finish);
		saveButton.setOnClickListener(this);
		refreshModules();
		return mView;
	}

	@Override
	public void onClick(View view) {
		if (view == saveButton) {
			// Takes the order as the user rearranged it before the request is built.
			homeInfo.customModules = scrollLayout.getAllMoveItems();
			// The listener is called once the request succeeds, without a null check, so it must
			// be set before saving.
			saveModules();
		}
	}

	private void refreshModules() {
		// Nothing is rebuilt when the list is null or empty, so the grid and indicators keep their
		// previous state.
		if (homeInfo != null && CollectionUtil.isNotEmpty(homeInfo.customModules)) {
			MenuEditAdapter adapter = new MenuEditAdapter(context, homeInfo.customModules);
			scrollLayout.setOnAddPage(this);
			scrollLayout.setOnPageChangedListener(this);
			scrollLayout.setOnEditModeListener(this);
			scrollLayout.setSaAdapter(adapter);
			scrollLayout.setColCount(3);
			scrollLayout.setRowCount(3);
			scrollLayout.refreshView();
			indicatorContainer.removeAllViews();
			// 每页最多 3 x 3 个菜单
			int pageCount = homeInfo.customModules.size()>9?2:1;
			if (pageCount > 1) {
				for (int j = 0; j < pageCount; j++) {
					View indicator = new View(context);
					LinearLayout.LayoutParams inLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(8.0F), ScreenUtil.dp2px(2.0F));
					inLayoutParams.setMargins(0, 0, ScreenUtil.dp2px(3.5f), 0);
					// The first indicator starts selected to match the first page.
					indicator.setBackgroundResource(j == 0 ? R.drawable.pms_center_profile_menu_indicator_selected : R.drawable.pms_center_profile_menu_indicator_unselected);
					indicatorContainer.addView(indicator, inLayoutParams);
				}
			}
		}
	}

	/**
	 * Highlights the child at index and clears the rest; an index outside the range leaves all of
	 * them unselected.
	 */
	private void updateIndicator(int index) {
		for (int i=0;i<indicatorContainer.getChildCount();i++) {
			if (i == index) {
				indicatorContainer.getChildAt(i).setBackgroundResource(R.drawable.pms_center_profile_menu_indicator_selected);
			} else {
				indicatorContainer.getChildAt(i).setBackgroundResource(R.drawable.pms_center_profile_menu_indicator_unselected);
			}
		}
	}

	@Override
	public void onAddOrDeletePage(int x, boolean frayVisible) {

	}

	@Override
	public void onEdit() {

	}

	@Override
	public void onPageChange(int page, int pageMax) {
		updateIndicator(pageMax);
	}

	private void saveModules() {
		Type responseType = new TypeToken<SimpleResponse<String>>() {
		}.getType();
		SaveHomeModulesParam param = new SaveHomeModulesParam();
		param.modules = new ArrayList<>();
		int itemCount = homeInfo.customModules.size();
		for (int i = 0; i < itemCount; i++) {
			SaveHomeModulesParam.ModuleItem moduleItem = new SaveHomeModulesParam.ModuleItem();
			// Order is 1-based and follows list position: the third item is sent with order 3 and
			// its type as the value.
			moduleItem.order = i + 1;
			moduleItem.value = homeInfo.customModules.get(i).type;
			param.modules.add(moduleItem);
		}
		ParamRequest request = RequestParams.getRequestParams(param);
		// The tag lets onNetSuccess and onNetError recognise this request's callbacks.
		new RequestConfig.Builder<>().setParams(request).setResponseType(responseType).setTag(EnumStoreRequestType.savemodules)
				.setUrl(ApiUrlBuilder.getBaseUrl("PMS") + "/v1/savemodules").create(context, this);
	}

	@Override
	public void onNetSuccess(Object data, Object tag) {
		if (tag.equals(EnumStoreRequestType.savemodules)) {
			modulesSavedListener.onModulesSaved(homeInfo.customModules);
			// Dismissal that tolerates state loss, since the response can arrive after the host
			// has saved its state.
			dismissAllowingStateLoss();
			Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onNetError(TJError error, Object tag) {
		if (EnumStoreRequestType.savemodules.equals(tag)) {
			Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show();
		}
	}
}
