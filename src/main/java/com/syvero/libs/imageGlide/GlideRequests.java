/*
 * Narrows Glide's request manager so that every builder it makes is a GlideRequest and every as or
 * load call returns that type. as(Class) routes to asType, which builds the GlideRequest.
 * asBitmap, asGif, asDrawable and the load overloads reach that builder through the base
 * RequestManager and then cast the result. setRequestOptions wraps plain options in
 * ImageGlideOptions before storing them. As in GlideRequest, each method forwards to the static
 * $flashChange field's _access$dispatch when that field is set.
 */
package com.syvero.libs.imageGlide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.File;

/**
 * {@link RequestManager} subtype whose methods return {@link GlideRequest}, so calls can be chained.
 * Request options are always wrapped in {@link ImageGlideOptions}.
 */
public class GlideRequests extends RequestManager {
    /**
     * This is separate from GlideRequest's field of the same name, so setting this one redirects
     * only this class's methods.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2010443042913215823L;

    /**
     * All four arguments go unchanged to RequestManager; asType later reads the inherited fields glide
     * and context when building requests.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Overrides the base factory so every builder made by this manager is a GlideRequest, which
     * the narrowing casts in asBitmap(), asGif() and asDrawable() depend on.
     */
    @CheckResult
    @Override
    @NonNull
    public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RequestBuilder<ResourceType>) flashChange._access$dispatch("a.(Ljava/lang/Class;)Lcom/bumptech/glide/h;", this, resourceClass);
        }
        // Delegating to asType keeps builder construction in one place, so as(Class) callers and
        // direct asType callers get identical requests.
        return asType(resourceClass);
    }

    /**
     * Builds a GlideRequest bound to this manager, passing the inherited glide and context fields, so
     * requests follow this manager's lifecycle.
     */
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> asType(@NonNull Class<ResourceType> resourceClass) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<ResourceType>) flashChange._access$dispatch("c.(Ljava/lang/Class;)Lcom/syvero/libs/imageGlide/c;", this, resourceClass);
        }
        // Passing this as the manager means the request is tracked, paused and cleared along with
        // this manager's lifecycle.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequests) flashChange._access$dispatch("c.(Lcom/bumptech/glide/request/RequestOptions;)Lcom/syvero/libs/imageGlide/d;", this, options);
        }
        // The base method merges the options into the manager's current ones and returns this
        // manager, so the cast holds and calls can be chained.
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<Bitmap>) flashChange._access$dispatch("g.()Lcom/syvero/libs/imageGlide/c;", this);
        }
        // Glide's base asBitmap obtains its builder from as(Bitmap.class) and then applies bitmap
        // decoding options, so the result is a GlideRequest of Bitmap.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    /**
     * The cast is safe only because as(Class) above always creates GlideRequest instances.
     */
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<GifDrawable> asGif() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<GifDrawable>) flashChange._access$dispatch("h.()Lcom/syvero/libs/imageGlide/c;", this);
        }
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> asDrawable() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<Drawable>) flashChange._access$dispatch("i.()Lcom/syvero/libs/imageGlide/c;", this);
        }
        // Drawable is the default type, because the base load overloads below all start from
        // asDrawable().
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String s) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<Drawable>) flashChange._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/libs/imageGlide/c;", this, s);
        }
        // Equivalent to asDrawable().load(s); the cast relies on the base chain returning the
        // GlideRequest made by asType.
        return (GlideRequest<Drawable>) super.load(s);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<Drawable>) flashChange._access$dispatch("b.(Landroid/net/Uri;)Lcom/syvero/libs/imageGlide/c;", this, uri);
        }
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable File file) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<Drawable>) flashChange._access$dispatch("b.(Ljava/io/File;)Lcom/syvero/libs/imageGlide/c;", this, file);
        }
        // Takes the same path as the String overload, with the file as the model.
        return (GlideRequest<Drawable>) super.load(file);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Object o) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<Drawable>) flashChange._access$dispatch("b.(Ljava/lang/Object;)Lcom/syvero/libs/imageGlide/c;", this, o);
        }
        // Chosen only when the argument's static type is Object; otherwise one of the typed
        // overloads above runs.
        return (GlideRequest<Drawable>) super.load(o);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // When $flashChange is unset, the branches below always store an ImageGlideOptions: a
        // plain RequestOptions, such as one from RequestOptions.centerCropTransform(), is first
        // passed to withApply on a new ImageGlideOptions, and that result is stored instead.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/bumptech/glide/request/RequestOptions;)V", this, requestOptions);
        } else if (requestOptions instanceof ImageGlideOptions) {
            // Options that are already an ImageGlideOptions are stored as they are, so they are
            // not wrapped a second time.
            super.setRequestOptions(requestOptions);
        } else {
            // 其他选项先包装成 ImageGlideOptions
            super.setRequestOptions(new ImageGlideOptions().withApply(requestOptions));
        }
    }
}
