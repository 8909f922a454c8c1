/*
 * Narrows Glide's RequestOptions so that chained option calls return ImageGlideOptions, and lets a
 * patch object held in the static $flashChange field take over any call at run time. Each public
 * override of a RequestOptions method reads that field once. If a patch is set, the override hands
 * it the call with a method key and an argument array; if not, it forwards to a final typed
 * counterpart. That counterpart repeats the check under its own key, then calls the RequestOptions
 * implementation through super and casts the result to this class. With no patch, centerCrop()
 * therefore runs centerCrop, then withCenterCrop, then super.centerCrop exactly once.
 */
package com.syvero.libs.imageGlide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syvero.flash.core.runtime.FlashChange;

/**
 * RequestOptions whose chained calls return this type. Every method first hands the call
 * to an installed hot-fix patch, if there is one.
 */
public final class ImageGlideOptions extends RequestOptions implements Cloneable {
    /**
     * Null means no patch is installed, and every method runs its own body. Because the field is
     * static, one patch serves all instances. Because it is volatile, a patch set on one thread is
     * seen by calls on other threads without extra locking.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6689747122314306372L;

    /**
     * This method has the same signature as RequestOptions.apply, so callers that hold a plain
     * RequestOptions reference still land here. The key names both the method and its parameter
     * types, which keeps it distinct from the key that withApply uses for the same operation.
     */
    @CheckResult
    @NonNull
    public RequestOptions apply(@NonNull RequestOptions options) {
        // The volatile field is read once into a local, so the null test and the dispatch use the
        // same patch even if another thread clears or replaces the field in between. Reading the
        // field twice could pass the test and then dispatch on null.
        FlashChange change = $flashChange;
        // The patch receives this as the first array element, followed by the arguments in
        // declared order. Whatever it returns is cast, so a result that is not a RequestOptions
        // throws ClassCastException here rather than later in the chain.
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("apply.(Lcom/bumptech/glide/request/RequestOptions;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, options});
        // The call goes to withApply rather than straight to super.apply, so a patch that targets
        // only the typed layer still takes effect when callers use the inherited name.
        return withApply(options);
    }

    /**
     * Turns on auto-cloning through withAutoClone. The typed result is narrowed back to
     * RequestOptions only by the declared return type; the object itself is unchanged.
     */
    @NonNull
    @Override
    public RequestOptions autoClone() {
        FlashChange change = $flashChange;
        // Same single-read-then-dispatch pattern as apply. The argument array holds only this,
        // because the method takes no parameters.
        if (change != null) return (RequestOptions) change
            ._access$dispatch("autoClone.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return withAutoClone();
    }

    /**
     * Center-crop entry point for callers that see only RequestOptions. It takes no arguments, so
     * a patch gets nothing but the receiver.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerCrop() {
        FlashChange change = $flashChange;
        if (change != null) return (RequestOptions) change
            ._access$dispatch("centerCrop.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        // Going through withCenterCrop gives a second interception point. When no patch is set,
        // both null checks fail and super.centerCrop runs once.
        return withCenterCrop();
    }

    /**
     * Center-inside entry point. It mirrors centerCrop: one check here, one in withCenterInside,
     * then the superclass body.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerInside() {
        FlashChange change = $flashChange;
        if (change != null) return (RequestOptions) change
            ._access$dispatch("centerInside.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return withCenterInside();
    }

    /**
     * Circle-crop entry point, routed to withCircleCrop under its own key.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions circleCrop() {
        FlashChange change = $flashChange;
        if (change != null) return (RequestOptions) change
            ._access$dispatch("circleCrop.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return withCircleCrop();
    }

    /**
     * Overrides clone but routes to copy, and copy calls super.clone directly. If copy called
     * this.clone instead, it would come back here and recurse without end.
     */
    @Override
    @CheckResult
    public RequestOptions clone() {
        FlashChange change = $flashChange;
        if (change != null) return (RequestOptions) change
            ._access$dispatch("clone.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        // The result is typed RequestOptions here, but copy has already cast it to
        // ImageGlideOptions. A superclass clone of a different runtime class would fail inside
        // copy, not at this line.
        return copy();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions decode(@NonNull Class<?> resourceClass) {
        FlashChange change = $flashChange;
        if (change != null) return (RequestOptions) change
            ._access$dispatch("decode.(Ljava/lang/Class;)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, resourceClass});
        return withDecode(resourceClass);
    }

    /**
     * Forwards to withDisallowHardwareConfig. The argument array holds only the receiver.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions disallowHardwareConfig() {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("disallowHardwareConfig.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return withDisallowHardwareConfig();
    }

    /**
     * The strategy reference goes into the array unchanged, so the patch sees the same object the
     * caller passed, not a copy.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("diskCacheStrategy.(Lcom/bumptech/glide/load/engine/h;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, strategy});
        return withDiskCacheStrategy(strategy);
    }

    /**
     * The inherited name dontAnimate maps to the typed method withoutAnimation. Keep both names in
     * step when renaming, because callers use the first and patches may target either.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions dontAnimate() {
        FlashChange change = $flashChange;
        if (change != null) return (RequestOptions) change
            ._access$dispatch("dontAnimate.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return withoutAnimation();
    }

    /**
     * The inherited name dontTransform maps to withoutTransform, following the same two-layer
     * routing as dontAnimate.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions dontTransform() {
        FlashChange change = $flashChange;
        if (change != null) return (RequestOptions) change
            ._access$dispatch("dontTransform.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return withoutTransform();
    }

    /**
     * The downsample strategy is forwarded by reference to withDownsample, or it becomes the
     * second array element for a patch.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("downsample.(Lcom/bumptech/glide/load/resource/bitmap/DownsampleStrategy;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, strategy});
        return withDownsample(strategy);
    }

    /**
     * The compress format enum constant is passed unchanged to withEncodeFormat or to the patch.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("encodeFormat.(Landroid/graphics/Bitmap$CompressFormat;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, format});
        return withEncodeFormat(format);
    }

    /**
     * The 0 to 100 range is an annotation checked by lint only. This method passes the value on
     * without clamping, so encodeQuality(85) sends an Integer 85 to a patch, or reaches
     * super.encodeQuality(85) through withEncodeQuality.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions encodeQuality(@IntRange(from = 0L, to = 100L) int value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("encodeQuality.(I)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, value});
        return withEncodeQuality(value);
    }

    /**
     * The resource-id overload of error. Its key differs from the Drawable overload's key in the
     * parameter part, which lets one patch handle the two overloads separately.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions error(@DrawableRes int resourceId) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("error.(I)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, resourceId});
        return withErrorId(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions error(@Nullable Drawable drawable) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("error.(Landroid/graphics/drawable/Drawable;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, drawable});
        return withError(drawable);
    }

    /**
     * The resource-id overload of fallback. It is routed to withFallbackId, which calls the int
     * overload of super.fallback.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions fallback(@DrawableRes int resourceId) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("fallback.(I)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, resourceId});
        return withFallbackId(resourceId);
    }

    /**
     * The Drawable overload of fallback. A null argument is allowed and is passed through to
     * withFallback.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions fallback(@Nullable Drawable drawable) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("fallback.(Landroid/graphics/drawable/Drawable;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, drawable});
        return withFallback(drawable);
    }

    /**
     * Fit-center entry point, delegating to withFitCenter.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions fitCenter() {
        FlashChange change = $flashChange;
        if (change != null) return (RequestOptions) change
            ._access$dispatch("fitCenter.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return withFitCenter();
    }

    /**
     * The decode format is forwarded to withFormat. Java resolves this overload by the
     * DecodeFormat parameter type, so it cannot be confused with encodeFormat.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions format(@NonNull DecodeFormat format) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("format.(Lcom/bumptech/glide/load/DecodeFormat;)Lcom/bumptech/glide/request/RequestOptions;",
                new Object[] {this, format});
        return withFormat(format);
    }

    /**
     * The long argument is boxed to Long in the array, so frame(1000000) reaches a patch as Long
     * 1000000, not as an Integer. Without a patch, it goes to withFrame as a primitive.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions frame(@IntRange(from = 0L) long value) {
        FlashChange change = $flashChange;
        if (change != null) return (RequestOptions) change
            ._access$dispatch("frame.(J)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, value});
        return withFrame(value);
    }

    /**
     * Locking routes through lockOptions to super.lock. With no patch, the receiver is handed to
     * the superclass lock exactly once.
     */
    @Override
    @NonNull
    public RequestOptions lock() {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("lock.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return lockOptions();
    }

    /**
     * The boolean is boxed to Boolean in the patch array. Both true and false follow the same path
     * to withOnlyRetrieveFromCache.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("onlyRetrieveFromCache.(Z)Lcom/bumptech/glide/request/RequestOptions;",
                new Object[] {this, flag});
        return withOnlyRetrieveFromCache(flag);
    }

    /**
     * Optional variant of center crop, delegating to withOptionalCenterCrop under its own key.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalCenterCrop() {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("optionalCenterCrop.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return withOptionalCenterCrop();
    }

    /**
     * Optional variant of center inside, delegating to withOptionalCenterInside.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalCenterInside() {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("optionalCenterInside.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return withOptionalCenterInside();
    }

    /**
     * Optional variant of circle crop, delegating to withOptionalCircleCrop.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalCircleCrop() {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("optionalCircleCrop.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return withOptionalCircleCrop();
    }

    /**
     * Optional variant of fit center, delegating to withOptionalFitCenter.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalFitCenter() {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("optionalFitCenter.()Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this});
        return withOptionalFitCenter();
    }

    /**
     * The single-transformation overload of optionalTransform. It takes the raw Transformation
     * type and passes it straight to withOptionalTransform.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions optionalTransform(@NonNull Transformation transformation) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("optionalTransform.(Lcom/bumptech/glide/load/i;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, transformation});
        return withOptionalTransform(transformation);
    }

    /**
     * The class-scoped overload. The class and the transformation arrive in that order in the
     * array, and generic types are erased at run time, so a patch sees only a Class and a
     * Transformation.
     */
    @Override
    @CheckResult
    @NonNull
    public <T> RequestOptions optionalTransform(@NonNull Class<T> cls, @NonNull Transformation<T> transformation) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("optionalTransform.(Ljava/lang/Class;Lcom/bumptech/glide/load/i;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, cls, transformation});
        return withOptionalTransformOf(cls, transformation);
    }

    /**
     * The one-argument overload. It goes to withOverrideSize, which calls the one-argument
     * super.override, so the two overloads never share a code path in this class.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("override.(I)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, width});
        return withOverrideSize(width);
    }

    /**
     * Width comes before height, both in the call and in the array: override(300, 200) gives a
     * patch {this, 300, 200} as two boxed Integers in that order.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width, int height) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("override.(II)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, width, height});
        return withOverride(width, height);
    }

    /**
     * The resource-id overload of placeholder, routed to withPlaceholderId.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@DrawableRes int resourceId) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("placeholder.(I)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, resourceId});
        return withPlaceholderId(resourceId);
    }

    /**
     * The Drawable overload of placeholder. A null drawable is forwarded unchanged to the patch or
     * to withPlaceholder.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@Nullable Drawable drawable) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("placeholder.(Landroid/graphics/drawable/Drawable;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, drawable});
        return withPlaceholder(drawable);
    }

    /**
     * The priority enum constant is passed unchanged to withPriority or to the patch.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("priority.(Lcom/bumptech/glide/Priority;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, priority});
        return withPriority(priority);
    }

    /**
     * Option and value are placed in the array in that order. Because of erasure, the patch
     * receives an Option and a plain Object and cannot see T.
     */
    @Override
    @CheckResult
    @NonNull
    public <T> RequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        FlashChange change = $flashChange;
        if (change != null) return (RequestOptions) change
            ._access$dispatch("set.(Lcom/bumptech/glide/load/e;Ljava/lang/Object;)Lcom/bumptech/glide/request/RequestOptions;",
                new Object[] {this, option, value});
        return withSet(option, value);
    }

    /**
     * The signature key object is forwarded by reference to withSignature.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions signature(@NonNull Key signature) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("signature.(Lcom/bumptech/glide/load/c;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, signature});
        return withSignature(signature);
    }

    /**
     * The 0.0 to 1.0 range is enforced only by lint, not by this code. sizeMultiplier(0.5f)
     * reaches a patch as Float 0.5, or reaches super.sizeMultiplier through withSizeMultiplier.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float sizeMultiplier) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("sizeMultiplier.(F)Lcom/bumptech/glide/request/RequestOptions;",
                new Object[] {this, sizeMultiplier});
        return withSizeMultiplier(sizeMultiplier);
    }

    /**
     * The skip flag is boxed for the patch; otherwise it goes to withSkipMemoryCache as a
     * primitive.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions skipMemoryCache(boolean skip) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("skipMemoryCache.(Z)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, skip});
        return withSkipMemoryCache(skip);
    }

    /**
     * The theme may be null according to its annotation, and it is passed through unchanged to
     * withTheme.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions theme(@Nullable Resources.Theme theme) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("theme.(Landroid/content/res/Resources$Theme;)Lcom/bumptech/glide/request/RequestOptions;",
                new Object[] {this, theme});
        return withTheme(theme);
    }

    /**
     * The timeout must be non-negative by annotation only. This method forwards any int, negative
     * values included, to withTimeout or to the patch.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions timeout(@IntRange(from = 0L) int value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("timeout.(I)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, value});
        return withTimeout(value);
    }

    /**
     * The raw single-transformation overload, routed to withTransform.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions transform(@NonNull Transformation transformation) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("transform.(Lcom/bumptech/glide/load/i;)Lcom/bumptech/glide/request/RequestOptions;",
                new Object[] {this, transformation});
        return withTransform(transformation);
    }

    /**
     * The class-scoped transform overload. Both arguments are forwarded in order to
     * withTransformOf.
     */
    @Override
    @CheckResult
    @NonNull
    public <T> RequestOptions transform(@NonNull Class<T> cls, @NonNull Transformation<T> transformation) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("transform.(Ljava/lang/Class;Lcom/bumptech/glide/load/i;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, cls, transformation});
        return withTransformOf(cls, transformation);
    }

    @SafeVarargs
    @Override
    @CheckResult
    @NonNull
    public final RequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("transforms.([Lcom/bumptech/glide/load/i;)Lcom/bumptech/glide/request/RequestOptions;",
                    new Object[] {this, transformations});
        return withTransforms(transformations);
    }

    /**
     * The animation-pool flag, forwarded to withAnimationPool.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions useAnimationPool(boolean flag) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change._access$dispatch("useAnimationPool.(Z)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, flag});
        return withAnimationPool(flag);
    }

    /**
     * The unlimited-source-generators flag, forwarded to withUnlimitedSourceGeneratorsPool.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        FlashChange change = $flashChange;
        if (change != null)
            return (RequestOptions) change
                ._access$dispatch("useUnlimitedSourceGeneratorsPool.(Z)Lcom/bumptech/glide/request/RequestOptions;", new Object[] {this, flag});
        return withUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * The typed layer for sizeMultiplier. super.sizeMultiplier runs the RequestOptions body, not
     * the override above, so control never loops back into sizeMultiplier and then into this
     * method again.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withSizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("a.(F)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        // The cast holds only if the superclass returns an object whose runtime class is
        // ImageGlideOptions. Anything else throws ClassCastException here.
        return (ImageGlideOptions) super.sizeMultiplier(value);
    }

    /**
     * Its patch key is separate from useUnlimitedSourceGeneratorsPool's key, so a patch can
     * replace either layer alone.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withUnlimitedSourceGeneratorsPool(boolean flag) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("a.(Z)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, flag});
        return (ImageGlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * The typed animation-pool setter. The flag reaches super.useAnimationPool unchanged.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withAnimationPool(boolean flag) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("b.(Z)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, flag});
        return (ImageGlideOptions) super.useAnimationPool(flag);
    }

    /**
     * The typed cache-only setter, ending in super.onlyRetrieveFromCache.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withOnlyRetrieveFromCache(boolean flag) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("c.(Z)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, flag});
        return (ImageGlideOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * The typed disk-cache setter. The strategy reaches super.diskCacheStrategy by reference.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("a.(Lcom/bumptech/glide/load/engine/h;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.diskCacheStrategy(value);
    }

    /**
     * The typed priority setter, ending in super.priority.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withPriority(@NonNull com.bumptech.glide.Priority value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("a.(Lcom/bumptech/glide/Priority;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.priority(value);
    }

    /**
     * The typed Drawable placeholder setter. Java picks super.placeholder(Drawable) from the
     * parameter type, so a null still selects the Drawable overload.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withPlaceholder(@Nullable Drawable value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("a.(Landroid/graphics/drawable/Drawable;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.placeholder(value);
    }

    /**
     * The typed resource-id placeholder setter. The int parameter makes super.placeholder resolve
     * to the id overload.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withPlaceholderId(@DrawableRes int resourceId) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("a.(I)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, resourceId});
        return (ImageGlideOptions) super.placeholder(resourceId);
    }

    /**
     * The typed Drawable fallback setter, calling the Drawable overload of super.fallback.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withFallback(@Nullable Drawable value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("b.(Landroid/graphics/drawable/Drawable;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.fallback(value);
    }

    /**
     * The typed id fallback setter, calling the int overload of super.fallback.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withFallbackId(@DrawableRes int resourceId) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("b.(I)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, resourceId});
        return (ImageGlideOptions) super.fallback(resourceId);
    }

    /**
     * The typed Drawable error setter. A null argument still resolves to super.error(Drawable),
     * because the parameter's static type decides the overload.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withError(@Nullable Drawable value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("c.(Landroid/graphics/drawable/Drawable;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.error(value);
    }

    /**
     * The typed id error setter, calling super.error(int).
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withErrorId(@DrawableRes int resourceId) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("c.(I)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, resourceId});
        return (ImageGlideOptions) super.error(resourceId);
    }

    /**
     * The typed theme setter. A null theme reaches super.theme unchanged.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withTheme(@Nullable Resources.Theme value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("a.(Landroid/content/res/Resources$Theme;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.theme(value);
    }

    /**
     * The typed memory-cache setter, ending in super.skipMemoryCache.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withSkipMemoryCache(boolean flag) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("d.(Z)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, flag});
        return (ImageGlideOptions) super.skipMemoryCache(flag);
    }

    /**
     * The typed two-dimension override. Width and height keep their order all the way to
     * super.override(width, height).
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withOverride(int width, int height) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("a.(II)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, width, height});
        return (ImageGlideOptions) super.override(width, height);
    }

    /**
     * The typed single-size override. Its one int goes to super.override(size), not to the
     * two-argument overload.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withOverrideSize(int size) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("d.(I)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, size});
        return (ImageGlideOptions) super.override(size);
    }

    /**
     * The typed signature setter, ending in super.signature.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withSignature(@NonNull Key key) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("a.(Lcom/bumptech/glide/load/c;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, key});
        return (ImageGlideOptions) super.signature(key);
    }

    /**
     * Called by clone. It uses super.clone so that it reaches the RequestOptions copy and never
     * re-enters the clone override above.
     */
    @CheckResult
    public final ImageGlideOptions copy() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("a.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.clone();
    }

    /**
     * The typed generic setter. Its type parameter lets the compiler match value to option at call
     * sites, even though both are erased in the patch array.
     */
    @CheckResult
    @NonNull
    public final <T> ImageGlideOptions withSet(@NonNull Option<T> option, @NonNull T value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("a.(Lcom/bumptech/glide/load/e;Ljava/lang/Object;)Lcom/syvero/libs/imageGlide/b;",
                    new Object[] {this, option, value});
        return (ImageGlideOptions) super.set(option, value);
    }

    /**
     * The typed decode setter, ending in super.decode.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withDecode(@NonNull Class<?> value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("a.(Ljava/lang/Class;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.decode(value);
    }

    /**
     * The typed encode-format setter, ending in super.encodeFormat.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withEncodeFormat(@NonNull Bitmap.CompressFormat value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("a.(Landroid/graphics/Bitmap$CompressFormat;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.encodeFormat(value);
    }

    /**
     * The typed quality setter. As in encodeQuality, the 0 to 100 range is not checked here.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withEncodeQuality(@IntRange(from = 0L, to = 100L) int value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("e.(I)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.encodeQuality(value);
    }

    /**
     * The typed frame setter. Its long argument stays a primitive on the no-patch path to
     * super.frame.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withFrame(@IntRange(from = 0L) long value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("a.(J)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.frame(value);
    }

    /**
     * The typed decode-format setter, ending in super.format.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withFormat(@NonNull DecodeFormat value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("a.(Lcom/bumptech/glide/load/DecodeFormat;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.format(value);
    }

    /**
     * The typed hardware-config setter. It has no arguments and ends in
     * super.disallowHardwareConfig.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withDisallowHardwareConfig() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("b.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.disallowHardwareConfig();
    }

    /**
     * The typed downsample setter, ending in super.downsample.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withDownsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("a.(Lcom/bumptech/glide/load/resource/bitmap/DownsampleStrategy;)Lcom/syvero/libs/imageGlide/b;",
                    new Object[] {this, value});
        return (ImageGlideOptions) super.downsample(value);
    }

    /**
     * The typed timeout setter. Any int, negative values included, is passed on to super.timeout.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withTimeout(@IntRange(from = 0L) int value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("f.(I)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.timeout(value);
    }

    /**
     * The typed optional center crop, ending in super.optionalCenterCrop.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withOptionalCenterCrop() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("c.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.optionalCenterCrop();
    }

    /**
     * The typed center crop. This is the second of the two checks that centerCrop passes through
     * before reaching the superclass.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withCenterCrop() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("d.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.centerCrop();
    }

    /**
     * The typed optional fit center, ending in super.optionalFitCenter.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withOptionalFitCenter() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("e.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.optionalFitCenter();
    }

    /**
     * The typed fit center, ending in super.fitCenter.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withFitCenter() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("f.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.fitCenter();
    }

    /**
     * The typed optional center inside, ending in super.optionalCenterInside.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withOptionalCenterInside() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("g.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.optionalCenterInside();
    }

    /**
     * The typed center inside, ending in super.centerInside.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withCenterInside() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("h.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.centerInside();
    }

    /**
     * The typed optional circle crop, ending in super.optionalCircleCrop.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withOptionalCircleCrop() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("i.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.optionalCircleCrop();
    }

    /**
     * The typed circle crop, ending in super.circleCrop.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withCircleCrop() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("j.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.circleCrop();
    }

    /**
     * Unlike the public transform override, this method takes Transformation<Bitmap>, so direct
     * callers get compile-time checking of the transformation's resource type.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withTransform(@NonNull Transformation<Bitmap> value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("a.(Lcom/bumptech/glide/load/i;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.transform(value);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    public final ImageGlideOptions withTransforms(@NonNull Transformation<Bitmap>... transformations) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("a.([Lcom/bumptech/glide/load/i;)Lcom/syvero/libs/imageGlide/b;",
                    new Object[] {this, transformations});
        return (ImageGlideOptions) super.transforms(transformations);
    }

    /**
     * The typed optional single transformation. It uses the Bitmap-typed parameter and ends in
     * super.optionalTransform.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withOptionalTransform(@NonNull Transformation<Bitmap> value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("b.(Lcom/bumptech/glide/load/i;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, value});
        return (ImageGlideOptions) super.optionalTransform(value);
    }

    /**
     * The typed class-scoped optional transform. It keeps the link between cls and the
     * transformation's type parameter T for direct callers.
     */
    @CheckResult
    @NonNull
    public final <T> ImageGlideOptions withOptionalTransformOf(@NonNull Class<T> cls,
        @NonNull Transformation<T> value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("a.(Ljava/lang/Class;Lcom/bumptech/glide/load/i;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, cls, value});
        return (ImageGlideOptions) super.optionalTransform(cls, value);
    }

    /**
     * The typed class-scoped transform, ending in super.transform(cls, value).
     */
    @CheckResult
    @NonNull
    public final <T> ImageGlideOptions withTransformOf(@NonNull Class<T> cls,
        @NonNull Transformation<T> value) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("b.(Ljava/lang/Class;Lcom/bumptech/glide/load/i;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, cls, value});
        return (ImageGlideOptions) super.transform(cls, value);
    }

    /**
     * The typed counterpart of dontTransform, ending in super.dontTransform.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withoutTransform() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("k.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.dontTransform();
    }

    /**
     * The typed counterpart of dontAnimate, ending in super.dontAnimate.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withoutAnimation() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("l.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.dontAnimate();
    }

    /**
     * The typed merge. The given options are combined through super.apply, and the result is cast
     * back to this class.
     */
    @CheckResult
    @NonNull
    public final ImageGlideOptions withApply(@NonNull RequestOptions options) {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change
                ._access$dispatch("a.(Lcom/bumptech/glide/request/RequestOptions;)Lcom/syvero/libs/imageGlide/b;", new Object[] {this, options});
        return (ImageGlideOptions) super.apply(options);
    }

    @NonNull
    public final ImageGlideOptions lockOptions() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("m.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.lock();
    }

    /**
     * The typed auto-clone, ending in super.autoClone.
     */
    @NonNull
    public final ImageGlideOptions withAutoClone() {
        FlashChange change = $flashChange;
        if (change != null)
            return (ImageGlideOptions) change._access$dispatch("n.()Lcom/syvero/libs/imageGlide/b;", new Object[] {this});
        return (ImageGlideOptions) super.autoClone();
    }

    // Entry points through which a hot-fix patch reaches the superclass implementations.

    public RequestOptions super$apply(RequestOptions options) {
        // None of the super$ methods reads $flashChange. A patch that handles apply can call this
        // for the stock behaviour without re-entering its own handler.
        return super.apply(options);
    }

    public RequestOptions super$autoClone() {
        // Returns the superclass result uncast. Unlike withAutoClone, the caller gets only a
        // RequestOptions.
        return super.autoClone();
    }

    public RequestOptions super$centerCrop() {
        // Reaches RequestOptions.centerCrop directly, skipping both the override and
        // withCenterCrop.
        return super.centerCrop();
    }

    public RequestOptions super$centerInside() {
        // Reaches RequestOptions.centerInside, skipping both interception layers.
        return super.centerInside();
    }

    public RequestOptions super$circleCrop() {
        // Reaches RequestOptions.circleCrop directly.
        return super.circleCrop();
    }

    public RequestOptions super$clone() {
        // Calls RequestOptions.clone directly. It does not route through copy, so no cast to this
        // class happens here.
        return super.clone();
    }

    public RequestOptions super$decode(Class resourceClass) {
        // Takes a raw Class, matching what the patch array carries after erasure.
        return super.decode(resourceClass);
    }

    public RequestOptions super$disallowHardwareConfig() {
        // Reaches RequestOptions.disallowHardwareConfig directly.
        return super.disallowHardwareConfig();
    }

    public RequestOptions super$diskCacheStrategy(DiskCacheStrategy strategy) {
        // Reaches RequestOptions.diskCacheStrategy with the given strategy.
        return super.diskCacheStrategy(strategy);
    }

    public RequestOptions super$dontAnimate() {
        // Reaches RequestOptions.dontAnimate without passing through withoutAnimation.
        return super.dontAnimate();
    }

    public RequestOptions super$dontTransform() {
        // Reaches RequestOptions.dontTransform without passing through withoutTransform.
        return super.dontTransform();
    }

    public RequestOptions super$downsample(DownsampleStrategy strategy) {
        // Reaches RequestOptions.downsample directly.
        return super.downsample(strategy);
    }

    public RequestOptions super$encodeFormat(Bitmap.CompressFormat format) {
        // Reaches RequestOptions.encodeFormat directly.
        return super.encodeFormat(format);
    }

    public RequestOptions super$encodeQuality(int value) {
        // Takes an unboxed int. A patch holding the boxed Integer from the array must unbox it
        // before calling, and Java does this automatically when the value is passed.
        return super.encodeQuality(value);
    }

    public RequestOptions super$error(int resourceId) {
        // The int parameter selects the resource-id overload of super.error.
        return super.error(resourceId);
    }

    public RequestOptions super$error(Drawable drawable) {
        // The Drawable parameter selects the Drawable overload of super.error, even for null.
        return super.error(drawable);
    }

    public RequestOptions super$fallback(int resourceId) {
        // The int parameter selects the resource-id overload of super.fallback.
        return super.fallback(resourceId);
    }

    public RequestOptions super$fallback(Drawable drawable) {
        // The Drawable parameter selects the Drawable overload of super.fallback.
        return super.fallback(drawable);
    }

    public RequestOptions super$fitCenter() {
        // Reaches RequestOptions.fitCenter directly.
        return super.fitCenter();
    }

    public RequestOptions super$format(DecodeFormat format) {
        // Reaches RequestOptions.format directly.
        return super.format(format);
    }

    public RequestOptions super$frame(long value) {
        // Takes a long, matching the Long that frame places in the patch array.
        return super.frame(value);
    }

    public RequestOptions super$lock() {
        // Reaches RequestOptions.lock without passing through lockOptions.
        return super.lock();
    }

    public RequestOptions super$onlyRetrieveFromCache(boolean flag) {
        // Reaches RequestOptions.onlyRetrieveFromCache directly.
        return super.onlyRetrieveFromCache(flag);
    }

    public RequestOptions super$optionalCenterCrop() {
        // Reaches RequestOptions.optionalCenterCrop directly.
        return super.optionalCenterCrop();
    }

    public RequestOptions super$optionalCenterInside() {
        // Reaches RequestOptions.optionalCenterInside directly.
        return super.optionalCenterInside();
    }

    public RequestOptions super$optionalCircleCrop() {
        // Reaches RequestOptions.optionalCircleCrop directly.
        return super.optionalCircleCrop();
    }

    public RequestOptions super$optionalFitCenter() {
        // Reaches RequestOptions.optionalFitCenter directly.
        return super.optionalFitCenter();
    }

    public RequestOptions super$optionalTransform(Transformation transformation) {
        // The single-transformation overload. It is distinguished from the next method by its
        // parameter count.
        return super.optionalTransform(transformation);
    }

    public RequestOptions super$optionalTransform(Class cls, Transformation transformation) {
        // The class-scoped overload, with raw types matching the erased arguments a patch
        // receives.
        return super.optionalTransform(cls, transformation);
    }

    public RequestOptions super$override(int width) {
        // The one-int overload of super.override.
        return super.override(width);
    }

    public RequestOptions super$override(int width, int height) {
        // The two-int overload, with width then height, as in the array that override(int, int)
        // builds.
        return super.override(width, height);
    }

    public RequestOptions super$placeholder(int resourceId) {
        // The int parameter selects the resource-id overload of super.placeholder.
        return super.placeholder(resourceId);
    }

    public RequestOptions super$placeholder(Drawable drawable) {
        // The Drawable parameter selects the Drawable overload of super.placeholder.
        return super.placeholder(drawable);
    }

    public RequestOptions super$priority(Priority priority) {
        // Reaches RequestOptions.priority directly.
        return super.priority(priority);
    }

    public RequestOptions super$set(Option option, Object value) {
        // Takes a raw Option and an Object, exactly the erased pair that set puts in the patch
        // array.
        return super.set(option, value);
    }

    public RequestOptions super$signature(Key signature) {
        // Reaches RequestOptions.signature directly.
        return super.signature(signature);
    }

    public RequestOptions super$sizeMultiplier(float sizeMultiplier) {
        // Takes a primitive float. The Float from the patch array unboxes into it.
        return super.sizeMultiplier(sizeMultiplier);
    }

    public RequestOptions super$skipMemoryCache(boolean skip) {
        // Reaches RequestOptions.skipMemoryCache directly.
        return super.skipMemoryCache(skip);
    }

    public RequestOptions super$theme(Resources.Theme theme) {
        // Reaches RequestOptions.theme directly. A null theme passes through.
        return super.theme(theme);
    }

    public RequestOptions super$timeout(int value) {
        // Reaches RequestOptions.timeout directly.
        return super.timeout(value);
    }

    public RequestOptions super$transform(Transformation transformation) {
        // The single-transformation overload of super.transform.
        return super.transform(transformation);
    }

    public RequestOptions super$transform(Class cls, Transformation transformation) {
        // The class-scoped overload of super.transform.
        return super.transform(cls, transformation);
    }

    public RequestOptions super$transforms(Transformation... transformations) {
        // Takes the array that transforms stored as a single array element, and passes it on to
        // super.transforms as that same array.
        return super.transforms(transformations);
    }

    public RequestOptions super$useAnimationPool(boolean flag) {
        // Reaches RequestOptions.useAnimationPool directly.
        return super.useAnimationPool(flag);
    }

    public RequestOptions super$useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Reaches RequestOptions.useUnlimitedSourceGeneratorsPool directly.
        return super.useUnlimitedSourceGeneratorsPool(flag);
    }
}
