/*
 * Applies a named SenseTime style filter to a Bitmap on the CPU, either directly or on a
 * background thread. Each filtering call creates a native instance, turns the bitmap into a BGRA
 * byte array, sets the style and strength, runs the native process step and converts the output
 * back to a Bitmap. The instance is destroyed in a finally block, so no native state is carried
 * between calls. Any failure is logged as a dev trace and yields null rather than an exception.
 */
package ctrip.business.pic.edit.filter;

import android.graphics.Bitmap;

import com.sensetime.stmobile.STMobileFilterNative;

import ctrip.business.pic.edit.imagesedit.ICTMultipleImagesEdit;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class CTCpuFilter {
    /**
     * Format codes given to process for the input buffer (filled by getBGRAFromBitmap) and the
     * output buffer (read by getBitmapFromRGBA).
     */
    private static final int IN_FORMAT=4;
    private static final int OUT_FORMAT=6;

    private STMobileFilterNative stMobileFilterNative;
    private static final String TAG="ctcpufilter";
    /**
     * If the native object can't be built, the error is logged and the field stays null; filtering
     * calls then fail inside their try and return null.
     */
    public CTCpuFilter(){
        try{
            stMobileFilterNative=new STMobileFilterNative();
        }catch (Throwable t){
            Map<String,Object> map=new HashMap<>();
            map.put("new_stMobileFilterNative_error",t.toString());
            UBTLogUtil.logDevTrace("o_bbz_filter_error",map);
        }
    }


    /**
     * Returns null when the native step reports a non-zero code or anything throws, a null bitmap
     * included.
     */
    public Bitmap getFilterBitmap(Bitmap originalBitmap,String filterName,float strength){
        try {
            int ret=0;
            int width=0;
            int height=0;
            try {
                stMobileFilterNative.createInstance();
                // Negative strengths become 0; larger values pass through unchanged.
                if(strength<0){
                    strength=0;
                }
                width = originalBitmap.getWidth();
                height = originalBitmap.getHeight();
                byte[] inputImage=CTFilterUtil.getBGRAFromBitmap(originalBitmap);
                byte[] outputImage = new byte[inputImage.length * 4];
                stMobileFilterNative.setStyle(filterName);
                stMobileFilterNative.setParam(0, strength);
                ret = stMobileFilterNative.process(inputImage, IN_FORMAT, width, height, outputImage, OUT_FORMAT);
                // Zero is success; any other code is only logged, and the method falls through to
                // return null.
                if(ret==0){
                    return CTFilterUtil.getBitmapFromRGBA(outputImage,width,height);
                }else{
                    LogUtil.d("ret = "+ret);
                }
            }catch (Throwable e){
                e.printStackTrace();
                Map<String,Object> map=new HashMap<>();
                map.put("e_Message",width+":"+height+"，"+e.getMessage());
                map.put("e_Class",e.getClass());
                map.put("e_StackTrace",ThreadUtils.getStackTraceString(e.getStackTrace()));
                UBTLogUtil.logDevTrace("o_bbz_filter_error",map);
            }
        }finally {
            // Runs on every path, success included, so the instance created above is released on
            // each call.
            if (stMobileFilterNative!=null){
                stMobileFilterNative.destroyInstance();
            }
        }
        return null;
    }
    /**
     * 异步处理滤镜
     * 格式支持,String:filePath以及bitmap
     * @param original
     */
    public void asynProduceFilter(final ICTMultipleImagesEdit ictMultipleImagesEdit, final Object original, final String imagefilterStyle, final float strength, final FilterProduceCallback callback){
        // The callback runs on this background thread. An input that is neither a Bitmap nor a
        // String leaves bitmap null, so the callback receives null for both arguments.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap=null;
                if(original instanceof Bitmap){
                    bitmap=(Bitmap)original;
                }else if(original instanceof String){
                    bitmap=getBitmapByConfig(ictMultipleImagesEdit,(String) original);
                }
                Bitmap filterBitmap=getFilterBitmap(bitmap, imagefilterStyle,strength);
                if(callback!=null){
                    callback.callback(bitmap,filterBitmap);
                }
            }
        });
    }

    public Bitmap getBitmapByConfig(ICTMultipleImagesEdit ictMultipleImagesEdit, String path){
        CTMultipleImagesEditConfig config=ictMultipleImagesEdit.getImagesEditConfig();
        // With no edit config, both aspect-ratio bounds passed to the compressor are 0.
        return  MultipleImagesCompressUtil.getBitmap(path,config!=null?config.getMinAspectRatio():0,config!=null?config.getMaxAspectRatio():0);
    }
    /**
     * 同步处理滤镜
     * @param original
     */
    public Bitmap syncProduceFilter( Bitmap original, String imagefilterStyle,float strength){
        return getFilterBitmap(original, imagefilterStyle,strength);
    }
    /**
     * Releases the native instance and drops the reference; later filtering calls on this object
     * return null.
     */
    public void destroy(){
        if(stMobileFilterNative!=null){
            stMobileFilterNative.destroyInstance();
            stMobileFilterNative=null;
        }
    }

    /**
     * 所有回调时机为子线程
     */
    public interface FilterProduceCallback{
        void callback(Bitmap original, Bitmap filterBitmap);
    }
}
