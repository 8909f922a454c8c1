package ctrip.android.map.adapter.overlay.markicon;

import ctrip.android.map.adapter.model.CMarkerOptions;
import ctrip.foundation.util.LogUtil;

/**
 * Stores the produced descriptor on the options object itself, which the batch check then reads.
 */
class MarkerDescriptorTaskGenerateTask implements Runnable {
    private final CMarkerOptions mOptions;

    private final CMarkerDescriptorProducer mProducer;

    private final OnGenerateCompleteListener mListener;

    MarkerDescriptorTaskGenerateTask(CMarkerOptions options, CMarkerDescriptorProducer producer, OnGenerateCompleteListener listener) {
        mOptions = options;
        mProducer = producer;
        mListener = listener;
    }

    @Override
    public void run() {
        long startTimestamp = System.currentTimeMillis();
        LogUtil.d("item_marker_descriptor_generated_start");
        // If doGenerate throws, the marker counts as done with no payload (dropped when the batch
        // is added), and the listener is still called, so the batch can complete.
        try {
            mOptions.setCMarkerDescriptor(mProducer.doGenerate(mOptions));
            LogUtil.d("item_marker_descriptor_generated_end:" + (System.currentTimeMillis() - startTimestamp));
        } catch (Throwable e) {
            LogUtil.d("item_marker_descriptor_generated_fail:" + e);
            mOptions.setCMarkerDescriptor(new CMarkerDescriptor<Object>(true, null));
        } finally {
            mListener.onGenerated();
        }
    }

    public interface OnGenerateCompleteListener {
        void onGenerated();
    }
}
