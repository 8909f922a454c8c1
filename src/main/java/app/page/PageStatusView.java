/*
 * Shows one view per page load status inside a single FrameLayout, creating each status view on
 * first need and caching it in its own field so later switches reuse it. bindData reads the
 * current status from data: success uses the subclass's createContentView, and every other status
 * tries an optional StatusViewProvider first, then falls back to a built-in layout. Clicks on
 * error and empty views go to the StatusErrorListener, together with the status the view was built
 * for. The container comes from onInit, which the base constructor runs, so it exists before any
 * bindData call.
 */
package app.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.base.core.BaseApplication;
import unnamed.StringUtils2;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.view.R;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import app.presenter.PageContract;
import app.ui.header.BaseViewHolder2;

/**
 * 页面状态视图
 *
 */
public abstract class PageStatusView extends BaseViewHolder2<PageContract.PageView, NetEnumPageStatus> {
	public static final long serialVersionUID = -3877120731950235232L;
	/**
	 * Cached status views, each null until its status is first bound and then reused for every
	 * later bind of that status.
	 */
	private View emptyView, errorView, errorNetView, errorTimeView, errorServerView, loadingView, successView;
	private FrameLayout container;
	/**
	 * The view now inside the container, compared by identity so the container is rebuilt only
	 * when the status maps to a different view.
	 */
	private View currentView;
	/**
	 * Optional providers; a null provider, or one returning a null view, selects the built-in
	 * layout for that status.
	 */
	private StatusViewProvider emptyFactory, errorFactory, loadingFactory, errorNetFactory, errorTimeFactory, errorServerFactory;
	private StatusViewProvider engineErrorFactory;
	private View errorEngineView;
	/**
	 * Message set before the engine-error view exists, applied when that view is created.
	 */
	private String pendingMessage;
	private StatusErrorListener statusListener;

	/**
	 * Receives clicks on error and empty actions, with the status whose view was clicked.
	 */
	public interface StatusErrorListener {
		void onStatusErrorClick(NetEnumPageStatus data);
	}

	public PageStatusView(PageContract.PageView host) {
		super(host);
	}

	/**
	 * 加载默认布局
	 */
	@Override
	public void onInit() {
		// Every status view is swapped in and out of this one container, which becomes the
		// holder's content view.
		container = new FrameLayout(BaseApplication.getContext());
		setContentView(container);
	}

	/**
	 * 根据页面状态创建对应的页面内容
	 */
	@Override
	public void bindData() {
		View nextView = null;
		if (data == NetEnumPageStatus.loading) {
			if (loadingView == null) {
				// createLoadingView assigns loadingView itself and returns nothing.
				createLoadingView(data);
			}
			nextView = loadingView;
		} else if (data == NetEnumPageStatus.success) {
			if (successView == null) {
				// The subclass content view is created once and shown again on every later
				// success.
				successView = createContentView();
			}
			nextView = successView;
		} else if (data == NetEnumPageStatus.success_empty) {
			if (emptyView == null) {
				createEmptyView(data);
			}
			nextView = emptyView;
		} else if (data == NetEnumPageStatus.error) {
			if (errorView == null) {
				errorView = createStatusView(errorFactory, data);
			}
			nextView = errorView;
		} else if (data == NetEnumPageStatus.error_engine) {
			if (errorEngineView == null) {
				errorEngineView = createEngineErrorView(data);
			}
			nextView = errorEngineView;
			// 如果引擎错误界面没有创建成功，则直接降级为普通错误界面（error状态）
			if (nextView == null) {
				// Rewriting data before recursing makes the second call take the plain error
				// branch, which does not recurse, so this goes only one level deep.
				data = NetEnumPageStatus.error;
				bindData();
				return;
			}
		} else if (data == NetEnumPageStatus.error_net) {
			if (errorNetView == null) {
				errorNetView = createStatusView(errorNetFactory, data);
			}
			nextView = errorNetView;
		} else if (data == NetEnumPageStatus.error_time) {
			if (errorTimeView == null) {
				errorTimeView = createStatusView(errorTimeFactory, data);
			}
			nextView = errorTimeView;
		} else if (data == NetEnumPageStatus.error_server) {
			if (errorServerView == null) {
				errorServerView = createStatusView(errorServerFactory, data);
			}
			nextView = errorServerView;
		} else {
			// data is rewritten, so getData then reports error, and the cached errorView is shared
			// with the error status.
			data = NetEnumPageStatus.error;
			// 其他异常状态统一视为错误页面处理
			if (errorView == null) {
				errorView = createStatusView(errorFactory, data);
			}
			nextView = errorView;
		}
		// Binding loading twice in a row leaves the container untouched, because the same cached
		// view is chosen both times.
		if (currentView != nextView) {
			currentView = nextView;
			container.removeAllViews();
			// A null view, for example from createContentView, leaves the container empty.
			if (currentView != null) {
				container.addView(currentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
	}

	/**
	 * 获取内容页视图
	 */
	public abstract View createContentView();

	/**
	 * 绑定异常状态的点击事件，根据状态不同，点击事件会不同
	 */
	private void bindErrorClick(View view, final NetEnumPageStatus status) {
		// The listener is looked up at click time, so one set after the view was built still gets
		// clicks; with no listener the click does nothing.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getStatusListener(PageStatusView.this) != null) {
					getStatusListener(PageStatusView.this).onStatusErrorClick(status);
				}
			}
		});
	}

	/**
	 * 创建状态视图，为错误/网络异常/服务器异常/时间异常 创建对应的视图
	 *
	 * @param factory 创建视图
	 * @param status  状态
	 * @return 页面状态视图
	 */
	private View createStatusView(StatusViewProvider factory, NetEnumPageStatus status) {
		// Builds one error-like view, preferring the provider's view over the default layout.
		View view = null;
		boolean handled = false;
		if (factory != null) {
			view = factory.createStatusView(status);
			// The provider reports whether it wired the view itself; if not, the whole view gets
			// the status click.
			handled = factory.handleStatus(view, status);
		}
		if (view == null) {
			// With no provider view, the default layout is filled through the overridable hooks
			// for icon, message and button text.
			view = new BaseStatusView() {}.createStatusView(status);
			bindErrorIcon(((ImageView) view.findViewById(R.id.image_error_icon)), status);
			TextView tvMessage = (TextView) view.findViewById(R.id.textViewMessage);
			tvMessage.setText(getStatusDesc(tvMessage, status));
			TextView button = (TextView) view.findViewById(R.id.buttonError);
			String text = getErrorButtonText(button, status);
			// A null text keeps whatever label the layout already has.
			if (text != null) {
				button.setText(text);
			}
			// In the default layout only the button is clickable, not the whole view.
			bindErrorClick(button, status);
		} else if (!handled) {
			bindErrorClick(view, status);
		}
		return view;
	}

	/**
	 * 获取状态的描述文本
	 *
	 * @param tvMessage 消息文本控件
	 * @param status    状态
	 * @return 错误文案
	 */
	public String getStatusDesc(TextView tvMessage, NetEnumPageStatus status) {
		// The TextView is not used here; overrides receive it along with the status.
		return getString(status.descRes);
	}

	/**
	 * 创建引擎错误的状态页面
	 *
	 * @param status 状态
	 * @return 页面视图
	 */
	private View createEngineErrorView(NetEnumPageStatus status) {
		// Writes errorEngineView directly and also returns it; bindData assigns the same value
		// again.
		if (engineErrorFactory != null) {
			errorEngineView = engineErrorFactory.createStatusView(status);
			// The provider's return value is ignored here, so a provider view gets no click wiring
			// from this class.
			engineErrorFactory.handleStatus(errorEngineView, status);
		}
		if (errorEngineView == null) {
			errorEngineView = inflateLayout(R.layout.base_lib_layout_status_error);
			View button = errorEngineView.findViewById(R.id.buttonError);
			bindErrorClick(button, status);
		}
		// Applies a message that setMessage stored before the view existed.
		if (StringUtils2.isNotEmpty(pendingMessage)) {
			setMessage(pendingMessage);
		}
		return errorEngineView;
	}

	/**
	 * Sets the engine-error message text; e.g. setMessage("x") before the first error_engine bind
	 * stores "x", and that first bind then shows it.
	 */
	public void setMessage(String message) {
		if (errorEngineView != null) {
			TextView tvMessage = (TextView) errorEngineView.findViewById(R.id.textViewMessage);
			// A provider view without this id simply keeps its own text.
			if (tvMessage != null) {
				tvMessage.setText(message);
			}
		} else {
			pendingMessage = message;
		}
	}

	/**
	 * 创建空状态视图
	 *
	 * @param status 状态
	 */
	private void createEmptyView(NetEnumPageStatus status) {
		// Builds the empty view with the same provider-then-default pattern as the error views.
		boolean handle = false;
		if (emptyFactory != null) {
			emptyView = emptyFactory.createStatusView(status);
			handle = emptyFactory.handleStatus(emptyView, status);
		}
		if (emptyView == null) {
			emptyView = inflateLayout(R.layout.base_lib_layout_status_empty);
			TextView tvMessage = (TextView) emptyView.findViewById(R.id.textViewMessage);
			String emptyMessage = getEmptyMessage(tvMessage);
			// A null message keeps the layout's own text.
			if (emptyMessage != null) {
				tvMessage.setText(emptyMessage);
			}
			TextView button = (TextView) emptyView.findViewById(R.id.buttonEmpty);
			String btnText = getEmptyButtonText(button);
			// With the default getEmptyButtonText returning null, the default empty page hides its
			// button and offers no click action.
			if (btnText == null) {
				button.setVisibility(View.GONE);
			} else {
				button.setText(btnText);
				bindErrorClick(button, status);
			}
		} else if (!handle) {
			bindErrorClick(emptyView, status);
		}
	}

	/**
	 * 获取空页面文案
	 *
	 * @param tvMessage 消息文本控件
	 * @return 空文案
	 */
	public String getEmptyMessage(TextView tvMessage) {
		// Default null keeps the layout's empty text.
		return null;
	}

	/**
	 * 获取按钮文案
	 *
	 * @param button 按钮
	 * @return 文案
	 */
	public String getEmptyButtonText(TextView button) {
		// Default null hides the empty-page button.
		return null;
	}

	/**
	 * 获取错误按钮文案
	 *
	 * @param button 按钮
	 * @param status 状态
	 * @return 文案
	 */
	public String getErrorButtonText(TextView button, NetEnumPageStatus status) {
		// Default null keeps the layout's error button label.
		return null;
	}

	/**
	 * 创建加载提示视图
	 *
	 * @param status 状态
	 */
	private void createLoadingView(NetEnumPageStatus status) {
		if (loadingFactory != null) {
			loadingView = loadingFactory.createStatusView(status);
			loadingFactory.handleStatus(loadingView, status);
		}
		if (loadingView == null) {
			loadingView = inflateLayout(R.layout.base_lib_layout_status_loading);
			LoadingView imgView = (LoadingView) loadingView.findViewById(R.id.img_loading);
			// start() is called only here, when the default loading view is first inflated.
			imgView.start();
		}
	}

	/**
	 * 设置异常点击监听
	 *
	 * @param listener 异常点击监听对象
	 * @return 视图，用以链式调用
	 */
	public PageStatusView setStatusListener(StatusErrorListener listener) {
		// Can be set at any time, because clicks look the listener up when they happen.
		this.statusListener = listener;
		return this;
	}

	/**
	 * 获取视图的{@link StatusErrorListener}对象
	 */
	public static StatusErrorListener getStatusListener(PageStatusView pageStatusView) {
		// Static accessor used by the click listeners built in bindErrorClick.
		return pageStatusView.statusListener;
	}

	/**
	 * 设置空状态工厂，创建空状态视图的工厂
	 *
	 * @param emptyFactory 状态工厂
	 * @return 视图，用以链式调用
	 */
	public PageStatusView setEmptyFactory(StatusViewProvider emptyFactory) {
		// Takes effect only if the empty view has not been built yet; a cached view is not
		// rebuilt.
		this.emptyFactory = emptyFactory;
		return this;
	}

	/**
	 * 设置错误状态工厂
	 *
	 * @param errorFactory 状态工厂
	 * @return 视图，以链式调用
	 */
	public PageStatusView setErrorFactory(StatusViewProvider errorFactory) {
		// Like setEmptyFactory, this affects only error and unknown-status views not yet cached.
		this.errorFactory = errorFactory;
		return this;
	}

	@Override
	public void onRelease() {
		// Only the provider references listed here are dropped; cached views and the listener stay
		// in their fields.
		super.onRelease();
		emptyFactory = null;
		errorFactory = null;
		loadingFactory = null;
		errorNetFactory = null;
		errorTimeFactory = null;
		errorServerFactory = null;
	}

	/**
	 * Empty hook; the default layout keeps its own icon.
	 */
	public void bindErrorIcon(ImageView imgView, NetEnumPageStatus status) {
	}

}
