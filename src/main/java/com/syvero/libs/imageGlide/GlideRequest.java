/*
 * Narrows Glide's request builder so that options, transitions, listeners, models and clones each
 * come back typed as GlideRequest, which lets chained calls keep this type. Each override first
 * checks the static $flashChange field and, when it is set, returns whatever _access$dispatch
 * gives for a signature string and the arguments. Otherwise it calls the same method on
 * RequestBuilder and casts the result. GlideRequests.asType creates instances, passing that
 * manager's glide and context.
 */
package com.syvero.libs.imageGlide;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.File;

/**
 * {@link RequestBuilder} subtype whose methods return {@link GlideRequest}, so calls can be chained.
 *
 * @param <TranscodeType> 要请求要解码的资源的类型。
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1788493576146045293L;

    /**
     * Adds no state of its own; all four arguments go to RequestBuilder, which ties the request to
     * requestManager's lifecycle and uses transcodeClass as its result type.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<TranscodeType>) flashChange._access$dispatch("b.(Lcom/bumptech/glide/request/RequestOptions;)Lcom/syvero/libs/imageGlide/c;", this, requestOptions);
        }
        // The cast relies on the base builder handing back either this object or a clone of it,
        // and both keep the GlideRequest runtime type.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<TranscodeType>) flashChange._access$dispatch("b.(Lcom/bumptech/glide/j;)Lcom/syvero/libs/imageGlide/c;", this, transitionOptions);
        }
        // Same narrowing as apply; the transition options decide how the loaded resource is shown
        // on its target.
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<TranscodeType>) flashChange._access$dispatch("c.(Lcom/bumptech/glide/request/RequestListener;)Lcom/syvero/libs/imageGlide/c;", this, requestListener);
        }
        // In Glide, listener replaces any listeners already set, and passing null clears them, so
        // use addListener to keep earlier ones.
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Same contract as listener(RequestListener): nullable listener, result narrowed to GlideRequest.
     */
    @CheckResult
    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<TranscodeType>) flashChange._access$dispatch("d.(Lcom/bumptech/glide/request/RequestListener;)Lcom/syvero/libs/imageGlide/c;", this, requestListener);
        }
        // Appends to the existing listeners instead of replacing them, so two calls register both
        // listeners.
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Object o) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<TranscodeType>) flashChange._access$dispatch("b.(Ljava/lang/Object;)Lcom/syvero/libs/imageGlide/c;", this, o);
        }
        // The compiler picks this overload only when the argument's static type is Object; a
        // String, Uri or File typed as such goes to its own overload below.
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable String s) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<TranscodeType>) flashChange._access$dispatch("b.(Ljava/lang/String;)Lcom/syvero/libs/imageGlide/c;", this, s);
        }
        return (GlideRequest<TranscodeType>) super.load(s);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<TranscodeType>) flashChange._access$dispatch("b.(Landroid/net/Uri;)Lcom/syvero/libs/imageGlide/c;", this, uri);
        }
        // Same narrowing as the other overloads, with the Uri used as the request's model as
        // given.
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<TranscodeType>) flashChange._access$dispatch("b.(Ljava/io/File;)Lcom/syvero/libs/imageGlide/c;", this, file);
        }
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (GlideRequest<TranscodeType>) flashChange._access$dispatch("c.()Lcom/syvero/libs/imageGlide/c;", this);
        }
        // Returns a separate copy, so one configured request can be branched into several without
        // the branches changing each other; the dispatch path returns through the same cast.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
