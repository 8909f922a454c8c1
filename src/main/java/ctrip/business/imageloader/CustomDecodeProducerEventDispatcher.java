/*
 * Sends Fresco decode errors, together with the cache key and image URI, to
 * ImageLoaderLogUtil.logImageDecodeError by overriding the dispatcher's logging hook.
 */
package ctrip.business.imageloader;

import com.facebook.imagepipeline.producers.DecodeProducerEventDispatcher;

import ctrip.business.imageloader.util.ImageLoaderLogUtil;

class CustomDecodeProducerEventDispatcher extends DecodeProducerEventDispatcher {
    @Override
    public void logDecodeErrorImp(Throwable throwable, String cacheKey, String imageUri) {
        ImageLoaderLogUtil.logImageDecodeError(throwable, cacheKey, imageUri);
    }
}
