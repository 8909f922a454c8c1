/*
 * Configures the hybrid web layer once at startup: callers fill a Builder, and build() passes it
 * to the HybridApp constructor, which hands each non-null handler to its process-wide registry or
 * manager. The constructor then stores the Context in HybridManager, turns on WebView debugging
 * when asked, attaches a WebViewVisibilityNotifier to the Application's activity lifecycle, and
 * registers the default plugin classes with PluginManager. Every method first reads the static
 * $flashChange hook; when it is set, the call goes to its _access$dispatch with a key string and
 * the arguments, and the method's own body does not run.
 */
package com.syvero.hy;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.PluginManager;
import com.syvero.hy.utils.CallbackHub;
import com.syvero.hy.webview.PageStatusListener;
import com.syvero.hy.webview.PageStatusRegistry;
import com.syvero.hy.webview.WebViewStateListener;
import com.syvero.hy.webview.WebViewStateRegistry;
import com.syvero.hy.webview.loading.KeywordSearchRequester;
import com.syvero.hy.webview.loading.LoadingFactory;

import app.network2.NetworkPlugin;
import hy.image.ImagePlugin;
import app.imageupload.ImageUploadPlugin;
import webview.intercept.InterceptorRegistry;
import webview.intercept.LoadListener;
import webview.intercept.LoadListenerRegistry;
import webview.intercept.UrlInterceptor;
import app.jsbridge.AlertPlugin;
import app.jsbridge.ClipboardPlugin;
import app.jsbridge.DatePickerPlugin;
import app.jsbridge.DeviceInfoPlugin;
import app.jsbridge.TextPickerPlugin;
import app.jsbridge.ToastPlugin;
import webview.lifecycle.WebViewVisibilityNotifier;
import scheme.SchemeManager;
import scheme.SchemeOpener2;
import scheme.SchemePlugin;
import share.PlatformManager;
import share.SharePlatform;
import share.SharePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Hybrid 的初始化入口，通过 Builder 配置；
 */
public class HybridApp  {
	/**
	 * Static hook checked at the start of each HybridApp method; null means each method runs its
	 * own body, and volatile makes a value set on one thread visible to the others.
	 */
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 4893618183059681972L;

	/**
	 * Collects settings through chained setters that each return this; nothing is registered until
	 * build(). Every field except context may stay null, and a null field means the matching
	 * registry is left as it is.
	 */
	public static class Builder {
        /**
         * Separate from HybridApp.$flashChange; Builder methods check only this one.
         */
        public static transient volatile FlashChange $flashChange;
		public static final long serialVersionUID = -4750357745430251149L;
		/**
		 * Required: the HybridApp constructor throws IllegalArgumentException when it is null, and
		 * registerLifecycleCallbacks needs it to be an Application or to return one from
		 * getApplicationContext.
		 */
		private Context context;

        //默认是true；
		private boolean autoLoad = true;
        //网页是否可调试；
		private boolean debuggable;
		/**
		 * Added to WebViewStateRegistry when non-null.
		 */
		private WebViewStateListener webConfig;
		/**
		 * Added to PageStatusRegistry when non-null.
		 */
		private PageStatusListener webViewConfig;
        //加载 loading 的页面；
		private LoadingFactory loadingView;
        //网页加载状态的监听；
		private LoadListener loadHandler;
		/**
		 * Passed to CallbackHub.setListener when non-null.
		 */
		private CallbackHub.Callback2 dialogProvider;
		/**
		 * Added to InterceptorRegistry when non-null.
		 */
		private UrlInterceptor callback;
		/**
		 * Passed to PlatformManager.setPlatform when non-null.
		 */
		private SharePlatform navigator;
		/**
		 * Passed to SchemeManager.setOpener when non-null.
		 */
		private SchemeOpener2 cookieStore;

		/**
		 * Any Context works here: the constructor stores it as given in HybridManager and resolves
		 * the Application from it for lifecycle callbacks.
		 */
		public Builder setContext(Context context) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Builder) change._access$dispatch("a.(Landroid/content/Context;)Lcom/syvero/hy/a$a;", this, context);
			}
			this.context = context;
			return this;
		}

		public Builder setDialogProvider(CallbackHub.Callback2 dialogProvider) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Builder) change._access$dispatch("a.(Lcom/syvero/hy/utils/g$a;)Lcom/syvero/hy/a$a;", this, dialogProvider);
			}
			this.dialogProvider = dialogProvider;
			return this;
		}

		public Builder setCookieStore(SchemeOpener2 cookieStore) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Builder) change._access$dispatch("a.(Ldx/b;)Lcom/syvero/hy/a$a;", this, cookieStore);
			}
			this.cookieStore = cookieStore;
			return this;
		}

		/**
		 * Takes effect only on API 19 and above, where the constructor calls
		 * WebView.setWebContentsDebuggingEnabled(true); false makes no call, so debugging enabled
		 * elsewhere stays on.
		 */
		public Builder setDebuggable(boolean debuggable) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Builder) change._access$dispatch("a.(Z)Lcom/syvero/hy/a$a;", this, new Boolean(debuggable));
			}
			this.debuggable = debuggable;
			return this;
		}

		public Builder setWebConfig(WebViewStateListener webConfig) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Builder) change._access$dispatch("a.(Lcom/syvero/hy/webview/j;)Lcom/syvero/hy/a$a;", this, webConfig);
			}
			this.webConfig = webConfig;
			return this;
		}

		public Builder setWebViewConfig(PageStatusListener webViewConfig) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Builder) change._access$dispatch("a.(Lcom/syvero/hy/webview/g;)Lcom/syvero/hy/a$a;", this, webViewConfig);
			}
			this.webViewConfig = webViewConfig;
			return this;
		}

		public Builder setLoadingView(LoadingFactory loadingView) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Builder) change._access$dispatch("a.(Lcom/syvero/hy/webview/loading/a;)Lcom/syvero/hy/a$a;", this, loadingView);
			}
			this.loadingView = loadingView;
			return this;
		}

		/**
		 * Stores into autoLoad, which starts as true when this setter is never called.
		 */
		public Builder setAutoLoad(boolean autoRefresh) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Builder) change._access$dispatch("b.(Z)Lcom/syvero/hy/a$a;", this, new Boolean(autoRefresh));
			}
			this.autoLoad = autoRefresh;
			return this;
		}

		public Builder setLoadHandler(LoadListener loadHandler) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Builder) change._access$dispatch("a.(Ldr/c;)Lcom/syvero/hy/a$a;", this, loadHandler);
			}
			this.loadHandler = loadHandler;
			return this;
		}

		public Builder setCallback(UrlInterceptor callback) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Builder) change._access$dispatch("a.(Ldr/b;)Lcom/syvero/hy/a$a;", this, callback);
			}
			this.callback = callback;
			return this;
		}

		public Builder setNavigator(SharePlatform navigator) {
			FlashChange change = $flashChange;
			if (change != null) {
				return (Builder) change._access$dispatch("a.(Ldy/a;)Lcom/syvero/hy/a$a;", this, navigator);
			}
			this.navigator = navigator;
			return this;
		}

		/**
		 * All registration happens inside the HybridApp constructor, so each build() call runs the
		 * registry add and set calls again with the current handlers.
		 */
		public HybridApp build() {
			FlashChange change = $flashChange;
			if (change != null) {
				return (HybridApp) change._access$dispatch("a.()Lcom/syvero/hy/a;", this);
			}
			return new HybridApp(this);
		}

        /**
         * The static accessors give the HybridApp constructor the stored values; each returns null
         * for a setter that was never called, and the constructor treats that null as skip.
         */
        public static UrlInterceptor getCallback(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (UrlInterceptor) change._access$dispatch("a.(Lcom/syvero/hy/a$a;)Ldr/b;", builder);
            }

            return builder.callback;
        }

        public static LoadingFactory getLoadingView(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (LoadingFactory) change._access$dispatch("b.(Lcom/syvero/hy/a$a;)Lcom/syvero/hy/webview/loading/a;", builder);
            }

            return builder.loadingView;
        }

        public static LoadListener getLoadHandler(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (LoadListener) change._access$dispatch("c.(Lcom/syvero/hy/a$a;)Ldr/c;", builder);
            }

            return builder.loadHandler;
        }

        public static Context getContext(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Context) change._access$dispatch("d.(Lcom/syvero/hy/a$a;)Landroid/content/Context;", builder);
            }

            return builder.context;
        }

        public static WebViewStateListener getWebConfig(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (WebViewStateListener) change._access$dispatch("e.(Lcom/syvero/hy/a$a;)Lcom/syvero/hy/webview/j;", builder);
            }

            return builder.webConfig;
        }

        public static PageStatusListener getWebViewConfig(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (PageStatusListener) change._access$dispatch("f.(Lcom/syvero/hy/a$a;)Lcom/syvero/hy/webview/g;", builder);
            }

            return builder.webViewConfig;
        }

        public static CallbackHub.Callback2 getDialogProvider(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (CallbackHub.Callback2) change._access$dispatch("g.(Lcom/syvero/hy/a$a;)Lcom/syvero/hy/utils/g$a;", builder);
            }

            return builder.dialogProvider;
        }

        public static SharePlatform getNavigator(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (SharePlatform) change._access$dispatch("h.(Lcom/syvero/hy/a$a;)Ldy/a;", builder);
            }

            return builder.navigator;
        }

        public static SchemeOpener2 getCookieStore(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (SchemeOpener2) change._access$dispatch("i.(Lcom/syvero/hy/a$a;)Ldx/b;", builder);
            }

            return builder.cookieStore;
        }

        /**
         * The forwarded result is unboxed, so the hook must return a non-null Boolean here.
         */
        public static boolean isDebuggable(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("j.(Lcom/syvero/hy/a$a;)Z", builder);
            }

            return builder.debuggable;
        }
    }

	/**
	 * Each optional handler is registered only when non-null. The context check must stay ahead of
	 * HybridManager.setContext and registerLifecycleCallbacks, which both use the context.
	 */
	public HybridApp(Builder builder) {
		if (Builder.getCallback(builder) != null) {
			InterceptorRegistry.getInstance().addInterceptor(Builder.getCallback(builder));
		}

		if (Builder.getLoadingView(builder) != null) {
			KeywordSearchRequester.getInstance().setLoadingView(Builder.getLoadingView(builder));
		}

		if (Builder.getLoadHandler(builder) != null) {
			LoadListenerRegistry.getInstance().addListener(Builder.getLoadHandler(builder));
		}

		// The interceptor, loading view and load listener above are already registered when this
		// throws.
		if (Builder.getContext(builder) == null) {
			throw new IllegalArgumentException("app context cannot be null");
		}

		if (Builder.getWebConfig(builder) != null) {
			WebViewStateRegistry.getInstance().addListener(Builder.getWebConfig(builder));
		}

		if (Builder.getWebViewConfig(builder) != null) {
			PageStatusRegistry.getInstance().addListener(Builder.getWebViewConfig(builder));
		}

		if (Builder.getDialogProvider(builder) != null) {
			CallbackHub.setListener(Builder.getDialogProvider(builder));
		}

		if (Builder.getNavigator(builder) != null) {
			PlatformManager.getInstance().setPlatform(Builder.getNavigator(builder));
		}

		if (Builder.getCookieStore(builder) != null) {
			SchemeManager.getInstance().setOpener(Builder.getCookieStore(builder));
		}

		// Shared app-wide Context, later read through HybridManager.getContext.
		HybridManager.getInstance().setContext(Builder.getContext(builder));

		// setWebContentsDebuggingEnabled exists only from API 19, so on older devices the
		// debuggable flag is ignored.
		if ((Build.VERSION.SDK_INT >= 19) && Builder.isDebuggable(builder)) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		registerLifecycleCallbacks(Builder.getContext(builder));

		registerPlugins();
	}

	/**
	 * Finds an Application to receive activity lifecycle events. An Application context is used
	 * directly; any other Context, such as an Activity, is replaced by its application context,
	 * which is then cast to Application. A null at either step throws NullPointerException.
	 */
	private void registerLifecycleCallbacks(Context context) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
			return;
		}
		if (context == null) {
			throw new NullPointerException("Context is null");
		} else {
			if (context instanceof Application) {
				((Application) context).registerActivityLifecycleCallbacks(new WebViewVisibilityNotifier());
			} else {
				context = context.getApplicationContext();
				if (context == null) {
					throw new NullPointerException("Context is null");
				}
				((Application) context).registerActivityLifecycleCallbacks(new WebViewVisibilityNotifier());
			}
		}
	}

	/**
	 * Builds the default plugin class list in this order and registers it in one call as global
	 * classes; HybridManager.addPlugins uses the same PluginManager entry point for classes
	 * supplied by the app.
	 */
	private void registerPlugins() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.()V", this);
			return;
		}
		List<Class> plugins = new ArrayList<Class>();

		plugins.add(ClipboardPlugin.class);
		plugins.add(ImagePlugin.class);
		plugins.add(NetworkPlugin.class);
		plugins.add(DeviceInfoPlugin.class);
		plugins.add(ImageUploadPlugin.class);
		plugins.add(SharePlugin.class);
		plugins.add(SchemePlugin.class);
		plugins.add(AlertPlugin.class);
		plugins.add(ToastPlugin.class);
		plugins.add(TextPickerPlugin.class);
		plugins.add(DatePickerPlugin.class);
		plugins.add(SharePlugin.class);

		PluginManager.registerGlobalClasses(plugins);
	}
}
