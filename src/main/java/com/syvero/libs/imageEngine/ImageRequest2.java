/*
 * Gathers the source and the display options for a single image load, then hands itself to a
 * BaseImageLoader, which reads the settings back through the getters. Setters and their alias
 * methods change a field and return this, so calls can be chained. into, download and
 * loadFromCache each check their input, stamp startTime and pass the request to the engine's load,
 * loadWithListener or loadWithProgress; when the check fails, the engine is not called. The field
 * placeholderRes is written by setPlaceholderRes, roundCorner and disablePlaceholder, so whichever
 * runs last decides its value. Methods that check the static $flashChange forward the call to its
 * _access$dispatch and return that result instead when it is set.
 */
package com.syvero.libs.imageEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import app.imageload.BaseImageLoader;
import app.imageload.DownloadListener2;
import app.imageload.ProgressListener;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.File;

/**
 * 图片请求类
 */
public final class ImageRequest2 {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 9143924440351818952L;
  //数据来源
  private Object source;
  //木有占位图
  private boolean noPlaceholder;
  //淡入淡出
  private boolean fade;
  //加载失败显示
  private int errorRes = -1;
  /**
   * Stays -1 until setFallbackRes or one of the methods that forward to it (placeholder,
   * defaultImage, withPlaceholder) sets it.
   */
  private int fallbackRes = -1;
  //加载图片
  private int placeholderRes;
  private int transitionRes = -1;
  //缓存大小
  private int cacheSize = 128;
  //加载指定尺寸图
  private int[] size;
  //图片加载的质量
  private int quality;

  private int priority;
  //图片加载监听
  private ImageEngine.LoadCallback listener;
  private int retries;
  /**
   * setContext stores this, but into overwrites it with the ImageView's context; download and
   * loadFromCache leave it as it is, which may be null.
   */
  private Context context;
  /**
   * Every load call goes to this engine; the constructor does not check it, so a null engine fails
   * only when a load starts.
   */
  private final BaseImageLoader engine;
  /**
   * Stays 0 until into, download or loadFromCache passes its check, then holds the wall-clock
   * milliseconds at the moment of hand-off.
   */
  private long startTime;
  private boolean circleCrop;
  /**
   * centerCrop and fitCenter take effect only in into, by setting the ImageView's scale type; once
   * set, neither can be turned off again on this request.
   */
  private boolean centerCrop;
  private boolean fitCenter;

  public ImageRequest2(BaseImageLoader engine) {
    this.engine = engine;
  }

  /**
   * 设置图片的来源
   */
  @CheckResult
  @NonNull
  public ImageRequest2 setSource(@Nullable Bitmap source) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("a.(Landroid/graphics/Bitmap;)Lcom/syvero/libs/imageEngine/b;", this, source);
    }
    this.source = source;
    return this;
  }

  /**
   * Each setSource overload writes the same Object field, so only the last call counts. Its
   * runtime type then decides which load method goes ahead: download needs a String, loadFromCache
   * takes any non-null value, and into does not check the source.
   */
  @CheckResult
  @NonNull
  public ImageRequest2 setSource(@Nullable String source) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("a.(Ljava/lang/String;)Lcom/syvero/libs/imageEngine/b;", this, source);
    }
    this.source = source;
    return this;
  }

  @CheckResult
  @NonNull
  public ImageRequest2 setSource(@Nullable Uri source) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("a.(Landroid/net/Uri;)Lcom/syvero/libs/imageEngine/b;", this, source);
    }
    this.source = source;
    return this;
  }

  @CheckResult
  @NonNull
  public ImageRequest2 setSource(@Nullable File source) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("a.(Ljava/io/File;)Lcom/syvero/libs/imageEngine/b;", this, source);
    }
    this.source = source;
    return this;
  }

  /**
   * 设置上下文
   */
  @CheckResult
  @NonNull
  public ImageRequest2 setContext(Context context) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("a.(Landroid/content/Context;)Lcom/syvero/libs/imageEngine/b;", this, context);
    }
    this.context = context;
    return this;
  }

  /**
   * 图片淡入淡出效果
   */
  @CheckResult
  @NonNull
  public ImageRequest2 setFade(boolean flag) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("a.(Z)Lcom/syvero/libs/imageEngine/b;", this, new Boolean(flag));
    }
    this.fade = flag;
    return this;
  }

  /**
   * 设置占位图
   */
  @CheckResult
  @NonNull
  public ImageRequest2 setPlaceholderRes(int res) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("a.(I)Lcom/syvero/libs/imageEngine/b;", this, new Integer(res));
    }
    // Also clears noPlaceholder, undoing an earlier disablePlaceholder; a later roundCorner
    // overwrites this same field.
    this.placeholderRes = res;
    this.noPlaceholder = false;
    return this;
  }

  /** Shown while loading: the Glide strategy reads the fallback field as the placeholder, placeholderRes as the corner radius. */
  public ImageRequest2 placeholder(int res) {
    return setFallbackRes(res);
  }

  /** Same as placeholder. */
  public ImageRequest2 defaultImage(int res) {
    return setFallbackRes(res);
  }

  /** Same as dontAnimate. */
  public ImageRequest2 disableAnimation() {
    return dontAnimate();
  }

  /** The image fills the view, cropped at its centre. */
  public ImageRequest2 centerCrop() {
    this.centerCrop = true;
    return this;
  }

  /** The whole image is shown in the view, scaled to fit and centred. */
  public ImageRequest2 fitCenter() {
    this.fitCenter = true;
    return this;
  }

  /** Rounds the corners by radius pixels: the Glide strategy reads this field as the corner radius. */
  public ImageRequest2 roundCorner(int radius) {
    // Shares this field with setPlaceholderRes: setPlaceholderRes(r) followed by roundCorner(8)
    // leaves 8, and the reverse order leaves r.
    this.placeholderRes = radius;
    return this;
  }

  /** Same as roundCorner. */
  public ImageRequest2 radius(int radius) {
    return roundCorner(radius);
  }

  /** Shows the image at once, without fading in. */
  public ImageRequest2 dontAnimate() {
    return setFade(false);
  }

  /** A new request already carries the engine's default options; this keeps them. */
  public ImageRequest2 withDefaults() {
    return this;
  }

  /** Same as withDefaults. */
  public ImageRequest2 applyDefaultOptions() {
    return withDefaults();
  }

  /** Same as withDefaults. */
  public ImageRequest2 defaultOptions() {
    return withDefaults();
  }

  /**
   * Same as placeholder: writes fallbackRes, not placeholderRes.
   */
  public ImageRequest2 withPlaceholder(int res) {
    return setFallbackRes(res);
  }

  /** Same as setFade: the image fades in when true. */
  public ImageRequest2 setAnimated(boolean flag) {
    return setFade(flag);
  }

  /** Ends a chain of settings; the request itself is what into/download load. */
  public ImageRequest2 build() {
    return this;
  }

  /** A grid thumbnail: same as setLowQuality. */
  public ImageRequest2 thumbnail() {
    return setLowQuality();
  }

  /** Same as setErrorRes. */
  public ImageRequest2 error(@DrawableRes @RawRes int res) {
    return setErrorRes(res);
  }

  @CheckResult
  @NonNull
  public ImageRequest2 useSmallCache() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("a.()Lcom/syvero/libs/imageEngine/b;", this);
    }
    // Halves the default of 128 to 64; nothing here sets it back, so the choice holds for the rest
    // of the request.
    this.cacheSize = 64;
    return this;
  }

  /**
   * 设置加载失败图
   */
  @CheckResult
  @NonNull
  public ImageRequest2 setErrorRes(@DrawableRes @RawRes int res) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("b.(I)Lcom/syvero/libs/imageEngine/b;", this, new Integer(res));
    }
    this.errorRes = res;
    return this;
  }

  @CheckResult
  @NonNull
  public ImageRequest2 setFallbackRes(@DrawableRes @RawRes int res) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("c.(I)Lcom/syvero/libs/imageEngine/b;", this, new Integer(res));
    }
    this.fallbackRes = res;
    return this;
  }

  /**
   * 设置加载监听
   */
  @CheckResult
  @NonNull
  public ImageRequest2 setListener(ImageEngine.LoadCallback listener) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("a.(Lcom/syvero/libs/imageEngine/c$a;)Lcom/syvero/libs/imageEngine/b;", this, listener);
    }
    this.listener = listener;
    return this;
  }

  @CheckResult
  @NonNull
  public ImageRequest2 setHighQuality() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("b.()Lcom/syvero/libs/imageEngine/b;", this);
    }
    // High, medium and low quality are stored as 32, 16 and 8, and the last of the three calls
    // wins; the default of 0 matches none of them.
    this.quality = 32;
    return this;
  }

  @CheckResult
  @NonNull
  public ImageRequest2 setMediumQuality() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("c.()Lcom/syvero/libs/imageEngine/b;", this);
    }
    this.quality = 16;
    return this;
  }

  @CheckResult
  @NonNull
  public ImageRequest2 setSize(@IntRange int width, @IntRange int height) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("a.(II)Lcom/syvero/libs/imageEngine/b;", this, new Integer(width), new Integer(height));
    }
    // Each call makes a new two-element array; for example, setSize(300, 200) gives {300, 200},
    // with width first. The values are not range-checked.
    this.size = new int[]{width, height};
    return this;
  }

  @CheckResult
  @NonNull
  public ImageRequest2 setLowQuality() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("d.()Lcom/syvero/libs/imageEngine/b;", this);
    }
    this.quality = 8;
    return this;
  }

  @CheckResult
  @NonNull
  public ImageRequest2 disablePlaceholder() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageRequest2) flashChange._access$dispatch("e.()Lcom/syvero/libs/imageEngine/b;", this);
    }
    // Zeroing the field also removes any corner radius set by roundCorner, since the two share it.
    this.noPlaceholder = true;
    this.placeholderRes = 0;
    return this;
  }

  /**
   * 加载图片到ImageView
   */
  public void into(ImageView image) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("a.(Landroid/widget/ImageView;)V", this, image);
      return;
    }
    // A null ImageView never reaches the engine; only the two-string call in the else branch runs,
    // and startTime is left unchanged.
    if (image != null) {
      // centerCrop is checked first, so it wins when fitCenter is also set; with neither set, the
      // view keeps its current scale type.
      if (centerCrop) {
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      } else if (fitCenter) {
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
      }
      this.startTime = System.currentTimeMillis();
      // The view's own context replaces any context given to setContext before the engine reads
      // it.
      this.context = image.getContext();
      this.engine.load(image, this);
    } else {
      org.acra.a_2.b().b("Glide ImageView null : ", "image is null");
    }
  }

  /**
   * 图片下载
   */
  public void download(DownloadListener2 listener) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("a.(Les/c;)V", this, listener);
      return;
    }
    // Only a String source is passed on; a Bitmap, Uri, File or null source skips the engine and
    // leaves startTime unchanged.
    if (this.source instanceof String) {
      this.startTime = System.currentTimeMillis();
      this.engine.loadWithListener(this, listener);
    } else {
      org.acra.a_2.b().b("Glide download url is null : ", "The url is empty Or not a String");
    }
  }

  public void loadFromCache(ProgressListener listener) {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      flashChange._access$dispatch("a.(Les/d;)V", this, listener);
      return;
    }
    // Unlike download, this accepts any non-null source, whatever its type.
    if (this.source != null) {
      this.startTime = System.currentTimeMillis();
      this.engine.loadWithProgress(this, listener);
    } else {
      org.acra.a_2.b().b("Glide loadFromCache url is null : ", "url null");
    }
  }

  public ImageEngine.LoadCallback getListener() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (ImageEngine.LoadCallback) flashChange._access$dispatch("f.()Lcom/syvero/libs/imageEngine/c$a;", this);
    }
    return listener;
  }

  public Object getSource() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return flashChange._access$dispatch("g.()Ljava/lang/Object;", this);
    }
    return source;
  }

  public boolean isFade() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Boolean) flashChange._access$dispatch("h.()Z", this)).booleanValue();
    }
    return fade;
  }

  public long getStartTime() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Number) flashChange._access$dispatch("i.()J", this)).longValue();
    }
    return startTime;
  }

  public int getRetries() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Number) flashChange._access$dispatch("j.()I", this)).intValue();
    }
    return retries;
  }

  public boolean isCircleCrop() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Boolean) flashChange._access$dispatch("k.()Z", this)).booleanValue();
    }
    return circleCrop;
  }

  public int getQuality() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Number) flashChange._access$dispatch("l.()I", this)).intValue();
    }
    return quality;
  }

  /**
   * Returns -1 unless setErrorRes or error has set it.
   */
  public int getErrorRes() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Number) flashChange._access$dispatch("m.()I", this)).intValue();
    }
    return errorRes;
  }

  public int getFallbackRes() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Number) flashChange._access$dispatch("n.()I", this)).intValue();
    }
    return fallbackRes;
  }

  public Context getContext() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (Context) flashChange._access$dispatch("o.()Landroid/content/Context;", this);
    }
    return context;
  }

  /**
   * Holds either a placeholder id or a corner radius, whichever of setPlaceholderRes and
   * roundCorner ran last; it is 0 after disablePlaceholder.
   */
  public int getPlaceholderRes() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Number) flashChange._access$dispatch("p.()I", this)).intValue();
    }
    return placeholderRes;
  }

  public int getTransitionRes() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Number) flashChange._access$dispatch("q.()I", this)).intValue();
    }
    return transitionRes;
  }

  public int getCacheSize() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Number) flashChange._access$dispatch("r.()I", this)).intValue();
    }
    return cacheSize;
  }

  /**
   * Returns the stored array itself, so changing its elements changes this request; it is null
   * until setSize is called.
   */
  public int[] getSize() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return (int[]) flashChange._access$dispatch("s.()[I", this);
    }
    return size;
  }

  /**
   * True only after disablePlaceholder, and false again after any later setPlaceholderRes.
   */
  public boolean isNoPlaceholder() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Boolean) flashChange._access$dispatch("t.()Z", this)).booleanValue();
    }
    return noPlaceholder;
  }

  public int getPriority() {
    FlashChange flashChange = $flashChange;
    if (flashChange != null) {
      return ((Number) flashChange._access$dispatch("u.()I", this)).intValue();
    }
    return priority;
  }
}
