/*
 * Base for holders that pair a host context of type TH with bound data of type TI and one content
 * view. Construction runs onInit and then onCreate, unless the context is a BaseFragment or
 * BaseActivity that reports itself destroyed. Each content-view setter stores the view and then
 * calls initViews, so subclasses look up their children there. setData and setDataAndExtra store
 * their values and then call bindData, again skipped for a destroyed context.
 */
package app.ui.header;

import android.view.View;
import android.view.ViewGroup;

import com.syvero.libs.view.base.BaseActivity;
import com.syvero.libs.view.base.BaseFragment;

import app.utils.AndroidUtils2;
import common.ViewInflater;

public abstract class BaseViewHolder2<TH,TI>{
	public static final long serialVersionUID = -7237831845732841461L;
	public TH context;
	public TI data;
	/**
	 * Set to -1 when data comes through setData.
	 */
	public int dataExtra;
	public View contentView;

	public BaseViewHolder2() {
		onInit();
		onCreate();
	}

	public BaseViewHolder2(TH context) {
		this.context = context;
		if (checkContextDestroyed()) {
			// Returning here skips onInit and onCreate, so contentView and any subclass fields
			// stay unset.
			return;
		}
		onInit();
		onCreate();
	}

	public abstract void onInit();

	public void onCreate() {
	}

	public abstract void bindData();

	public void initViews() {
	}

	/** Sets the views' listeners; nothing by default. */
	public void initListener() {
	}

	/**
	 * 与{@link #setContentView(View)}相同
	 *
	 * @param view 内容视图
	 */
	public void attachView(View view) {
		contentView = view;
		initViews();
	}

	public void setContentLayout(int resId) {
		contentView = inflateLayout(resId);
		initViews();
	}

	public void setData(TI data) {
		setDataAndExtra(data, -1);
	}

	public void setDataAndExtra(TI data, int extra) {
		this.data = data;
		dataExtra = extra;
		// Data and extra are stored even when bindData is skipped, so getData still reflects them.
		if (checkContextDestroyed()) {
			return;
		}
		bindData();
	}

	private boolean checkContextDestroyed() {
		if (context != null && context instanceof BaseFragment) {
			return ((BaseFragment) context).isContextDestroyed();
		}
		if (context != null && context instanceof BaseActivity) {
			return ((BaseActivity) context).isContextDestroyed();
		}
		return false;
	}

	public void setLayout(int resId) {
		contentView = inflateLayout(resId);
		initViews();
	}

	public void setContentView(View view) {
		contentView = view;
		initViews();
	}


	public View inflateLayout(int resId) {
		return inflateView(resId, null);
	}
	public View inflateView(int resId, ViewGroup root) {
		// The view is attached to root only when a root is given; without one it is inflated
		// detached.
		return inflateViewWithAttach(resId, root, root != null);
	}

	public View inflateViewWithAttach(int resId, ViewGroup root, boolean attach) {
		return ViewInflater.inflateView(context, resId, root, attach);
	}

	public void onResume() {
	}

	public void onRelease() {
	}

	/** Same as getContentView(). */
	public View getRootView() {
		return contentView;
	}

	public View getContentView() {
		return contentView;
	}

	public TI getData() {
		return data;
	}

	public int getColor2 (int colorId) {
		return AndroidUtils2.getResources2().getColor(colorId);
	}

	public String getString (int stringId) {
		return AndroidUtils2.getString4(stringId);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView (int viewId) {
		// Needs a content view set first; with contentView null this throws NullPointerException.
		return contentView.findViewById(viewId);
	}

}
