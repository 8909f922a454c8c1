/*
 * Shows an image with live, editable filters, and also filters bitmaps off-screen through static
 * helpers. requestInit creates the instance FilterPipe on a single-thread executor, and later pipe
 * work is submitted to that executor. changeFilter installs a filter in the model's slot from
 * filterIds, seeds a fresh SelesParameters with default args and stores a matching property
 * builder. Each later edit to those parameters reaches mSelesParametersListener, which updates the
 * builder, pushes the rebuilt property to the filter and re-renders. onDrawFrame runs
 * mCurrentImage through the pipe and posts the result to the display view on its UI thread. The
 * static filterImage reuses one shared pipe across calls, while cosmeticImage builds and destroys
 * its own pipe per call.
 */
package org.lasque.tusdkpulse.cx.api.impl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.EGLContext;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.lorvinia.pulse.Config;
import com.lorvinia.pulse.Engine;
import com.lorvinia.pulse.Property;
import com.lorvinia.pulse.filter.Filter;
import com.lorvinia.pulse.filter.FilterDisplayView;
import com.lorvinia.pulse.filter.FilterPipe;
import com.lorvinia.pulse.filter.Image;
import com.lorvinia.pulse.filter.filters.ColorAdjustFilter.PropertyBuilder;
import com.lorvinia.pulse.filter.filters.ColorAdjustFilter.PropertyItem;
import com.lorvinia.pulse.filter.filters.LorviniaFaceEditPlasticFilter;
import com.lorvinia.pulse.filter.filters.LorviniaImageFilter.AperturePropertyBuilder;
import com.lorvinia.pulse.filter.filters.LorviniaImageFilter.GaussianPropertyBuilder;
import com.lorvinia.pulse.filter.filters.LorviniaImageFilter.HDRPropertyBuilder;
import com.lorvinia.pulse.filter.filters.LorviniaImageFilter.HolyLightPropertyBuilder;
import com.lorvinia.pulse.filter.filters.LorviniaImageFilter.MapPropertyBuilder;
import com.lorvinia.pulse.filter.filters.LorviniaImageFilter.SharpenPropertyBuilder;
import com.lorvinia.pulse.filter.filters.LorviniaImageFilter.SkinHazyPropertyBuilder;
import com.lorvinia.pulse.filter.filters.LorviniaImageFilter.VignettePropertyBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.lasque.tusdkpulse.core.secret.SdkValid;
import org.lasque.tusdkpulse.core.secret.StatisticsManger;
import org.lasque.tusdkpulse.core.seles.SelesParameters;
import org.lasque.tusdkpulse.core.seles.SelesParameters.FilterArg;
import org.lasque.tusdkpulse.core.seles.SelesParameters.FilterModel;
import org.lasque.tusdkpulse.core.seles.SelesParameters.SelesParametersListener;
import org.lasque.tusdkpulse.core.seles.tusdk.FilterLocalPackage;
import org.lasque.tusdkpulse.core.seles.tusdk.FilterOption;
import org.lasque.tusdkpulse.core.struct.TuSdkSize;
import org.lasque.tusdkpulse.core.utils.TLog;
import org.lasque.tusdkpulse.core.utils.image.BitmapHelper;
import org.lasque.tusdkpulse.core.utils.image.ImageOrientation;
import org.lasque.tusdkpulse.cx.api.TuImageShower;
import org.lasque.tusdkpulse.modules.components.ComponentActType;

/**
 * 实时预览封装，支持实时滤镜
 */
public class TuImageShowerImpl implements TuImageShower {
    /** 私有的共享FilterPipe */
    private static FilterPipe sharedPipe;
    /** SDK授权开关 */
    private static final boolean sdkValid = SdkValid.isInit;
    
    /** 模型和Filter ID的映荐 */
    private static final HashMap<FilterModel, Integer> filterIds = new HashMap<FilterModel, Integer>();
    static {
        // Each model gets its own slot id in the pipe. Every addFilter, getFilter and deleteFilter
        // call in this class looks its slot up here, and the code deletes a model's slot before
        // adding a replacement. A model absent from this map, such as None, gets no slot.
        filterIds.put(FilterModel.Comic, 10);
        filterIds.put(FilterModel.Filter, 11);
        filterIds.put(FilterModel.MonsterFace, 12);
        filterIds.put(FilterModel.PlasticFace, 13);
        filterIds.put(FilterModel.Scene, 14);
        filterIds.put(FilterModel.SkinFace, 15);
        filterIds.put(FilterModel.Sticker, 16);
        filterIds.put(FilterModel.StickerFace, 17);
        filterIds.put(FilterModel.Text, 18);
        filterIds.put(FilterModel.ImageEdit, 19);
        filterIds.put(FilterModel.CosmeticFace, 20);
        filterIds.put(FilterModel.Adjust, 21);
    }
    /** 模型和Filter类型名的映射 */
    private static final HashMap<FilterModel, String> filterNames = new HashMap<FilterModel, String>();
    static {
        // Engine filter type names, read only by setFilterDisable when it rebuilds a filter that
        // was switched off. Several models share the same type and differ only by the Config name
        // they were given.
        filterNames.put(FilterModel.Comic, "LorviniaImage");
        filterNames.put(FilterModel.Filter, "LorviniaImage");
        filterNames.put(FilterModel.MonsterFace, "LorviniaFaceMonster");
        filterNames.put(FilterModel.PlasticFace, "LorviniaFaceEditPlastic");
        filterNames.put(FilterModel.SkinFace, "LorviniaImage");
        filterNames.put(FilterModel.Scene, "LorviniaScene");
        filterNames.put(FilterModel.ImageEdit, "LorviniaImage");
        filterNames.put(FilterModel.Adjust, "ColorAdjust");
    }
    
    /** 是否已销毁 */
    protected boolean mReleased = false;
    /** FilterPipe */
    private FilterPipe pipep;
    /** 线程池 */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /** 是否初始化成功 */
    private boolean isInitSuccess = false;
    /** 内部使用的显示View */
    private FilterDisplayView displayView;
    /** 原始图片输入尺寸 */
    protected TuSdkSize mInputSize;
    /**
     * The bitmap last passed to setImage, held by reference. It stays null until then, and the
     * render paths return early while it is null.
     */
    private Bitmap mCurrentImage;
    /**
     * Assigned only by the draw listener, so it works as a one-shot flag: once the first draw
     * after setImage has queued a render, later draws queue nothing.
     */
    private Image mLastImage;
    /**
     * Configs of filters removed by setFilterDisable, keyed by model. An entry is what allows
     * re-enabling, and it is dropped once the filter is rebuilt.
     */
    private HashMap<FilterModel, Config> mDisabledConfigs = new HashMap<>();
    /**
     * One builder per model, whose concrete type depends on the effect chosen in changeFilter. The
     * listener casts it to the type that matches the incoming key, so the builder stored at setup
     * must match the effect that later receives edits.
     */
    private HashMap<FilterModel, Object> mPropertyBuilders = new HashMap<FilterModel, Object>();
    /**
     * The last property pushed to each model's filter. setFilterDisable uses it to restore
     * parameters when it recreates a filter.
     */
    private HashMap<FilterModel, Property> mProperties = new HashMap<FilterModel, Property>();
    /**
     * ColorAdjust items keyed by item name. Each item is appended to the builder's list once, the
     * first time its key changes, and is mutated in place afterwards.
     */
    private HashMap<String, PropertyItem> mColorItems = new HashMap<String, PropertyItem>();


    /**
     * Receives every change made to a SelesParameters returned by changeFilter. After release or
     * on a null arg it returns at once; otherwise the work is queued on the executor, so builder
     * and pipe state are changed on the same thread as changeFilter and rendering.
     */
    private final SelesParametersListener mSelesParametersListener = new SelesParametersListener() {
        @Override
        public void onUpdateParameters(final FilterModel model, final String key, final FilterArg arg) {
            if (mReleased) {
                return;
            }
            if (arg == null) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
            // Drops the edit when the model's slot is empty, for example after setFilterDisable
            // removed it or after the "Normal" filter was chosen. _IESSkinEdit is exempt because
            // its filters sit in the SkinFace and PlasticFace slots, leaving the ImageEdit slot
            // empty.
            if (!"_IESSkinEdit".equals(key) && pipep.getFilter(filterIds.get(model)) == null) {
                return;
            }

            final Object builder = mPropertyBuilders.get(model);
            switch (model) {
                // For ImageEdit the key is matched against the same effect names changeFilter
                // accepts, and each branch casts the builder to the type changeFilter stored for
                // that effect.
                case ImageEdit:
                    switch (key) {
                        case "_IECHoly":
                            applyHolyLight(model, arg, (HolyLightPropertyBuilder)builder);
                            break;
                        case "_IECHdr":
                            applyHdr(model, arg, (HDRPropertyBuilder)builder);
                            break;
                        case "_IELVignette":
                            applyVignette(model, arg, (VignettePropertyBuilder)builder);
                            break;
                        case "_IEBSharpen":
                            applySharpen(model, arg, (SharpenPropertyBuilder)builder);
                            break;
                        case "_IEBAperture":
                            applyAperture(model, arg, (AperturePropertyBuilder)builder);
                            break;
                        case "_IESSkinEdit":
                            updateSkinArg(arg);
                            break;
                    }
                    break;
                case Filter:
                    /**
                     * 滤镜，将变更后的参数合并十Property，更新整体Property
                     */
                    {
                        MapPropertyBuilder builder1 = (MapPropertyBuilder)builder;
                        // The changed value is written into the builder's map under the arg's key,
                        // and the whole map is then rebuilt into one property. For example, if the
                        // map holds {a:0.2} and arg b changes to 0.7, the filter receives {a:0.2,
                        // b:0.7}.
                        builder1.pars.put(arg.getKey(), (double)arg.getValue());
                        pipep.getFilter(filterIds.get(model)).setProperty("parameters", builder1.makeProperty());
                        mProperties.put(model, builder1.makeProperty());
                    }
                    break;
                case Adjust:
                    applyColorAdjust(model, arg, (PropertyBuilder)builder);
                    break;
            }
            // Without an image there is nothing to draw, but the builders and mProperties already
            // hold the new values, so the next render uses them.
            if (mCurrentImage == null) {
                return;
            }

            // Rendering runs here, on the executor thread that owns the pipe.
            requestRender();
                }
            });
        }
    };
    
    /**
     * 构造
     *
     * @param inputView 预览显示区域
     */
    public TuImageShowerImpl(FilterDisplayView inputView) {
        // Keeps the view, registers this component with the statistics manager, and hooks the
        // view's draw pass to start the first render.
        displayView = inputView;
        StatisticsManger.appendComponent(ComponentActType.editFilterFragment);
        // On each draw, if an image has been set but the first render has not yet been triggered,
        // records it in mLastImage and queues a render on the executor. Because mLastImage is
        // assigned only here, this fires at most once per instance.
        displayView.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                TLog.e("[MX6 Test] mLastImage : %s mCurrentImage : %s", mLastImage, mCurrentImage);
                if (mLastImage == null && mCurrentImage != null) {
                    mLastImage = new Image(mCurrentImage, 0);
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            requestRender();
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 初始化Skin和Plastic的Filter
     *
     * @param skinFilter
     * @param parameters
     * @param currentParameters
     * @param skinNane
     */
    private void addSkinAndPlasticFilters(Filter skinFilter,Filter eyeAndChinFilter, SelesParameters parameters, SelesParameters currentParameters,
            String skinNane) {
        // Sets up the combined skin and face edit. Five args start at 0, and builders are stored
        // under the SkinFace and PlasticFace models rather than under ImageEdit, which is where
        // updateSkinArg reads them. Both filters are then added to those two slots.
        SkinHazyPropertyBuilder builder = new SkinHazyPropertyBuilder();
        LorviniaFaceEditPlasticFilter.PropertyBuilder builder2 = new LorviniaFaceEditPlasticFilter.PropertyBuilder();
        // Each key seeded here has a matching case in updateSkinArg. A key without a case still
        // triggers a push of both properties, but no field changes.
        parameters.appendFloatArg("smoothing", 0f);
        parameters.appendFloatArg("whitening", 0f);
        parameters.appendFloatArg("ruddy", 0f);
        parameters.appendFloatArg("eyeSize", 0f);
        parameters.appendFloatArg("chinSize", 0f);
        mPropertyBuilders.put(FilterModel.SkinFace, builder);
        mProperties.put(FilterModel.SkinFace, builder.makeProperty());
        mPropertyBuilders.put(FilterModel.PlasticFace, builder2);
        mProperties.put(FilterModel.PlasticFace, builder2.makeProperty());
        Config config1 = new Config();
        // The skin filter is configured by the fixed name _ICSSkinSleek, the same name the static
        // filterImage uses for _IESSkinEdit. The face edit filter is given no Config.
        config1.setString("name", "_ICSSkinSleek");

        skinFilter.setConfig(config1);
        pipep.addFilter(filterIds.get(FilterModel.SkinFace), skinFilter);
        pipep.addFilter(filterIds.get(FilterModel.PlasticFace), eyeAndChinFilter);
    }
    
    /**
     * 增加锐化滤镜
     */
    private void addSharpenFilter(Filter filter, SelesParameters parameters, SelesParameters currentParameters,
            String name) {
        // Seeds one "sharpness" arg at 0 and stores the builder under the caller's model
        // (ImageEdit), which is where the listener finds it for applySharpen.
        SharpenPropertyBuilder builder = new SharpenPropertyBuilder();
        parameters.appendFloatArg("sharpness", 0f);
        mPropertyBuilders.put(currentParameters.getModel(), builder);
        mProperties.put(currentParameters.getModel(), builder.makeProperty());
        Config config1 = new Config();
        config1.setString("name", name);

        filter.setConfig(config1);
        
        // changeFilter has already emptied the ImageEdit slot before calling here, so the new
        // filter takes that slot.
        pipep.addFilter(filterIds.get(currentParameters.getModel()), filter);
    }
    
    /**
     * 更新Skin参数
     */
    private void updateSkinArg(FilterArg arg) {
        // Both builders must already have been stored by addSkinAndPlasticFilters; the listener
        // skips its slot check for this key and relies on that. Each key changes one field through
        // its percent value, and then both filters get fresh properties. For example, "smoothing"
        // updates only pars1.smoothing, yet the face edit filter is pushed again unchanged.
        SkinHazyPropertyBuilder pars1 = (SkinHazyPropertyBuilder)mPropertyBuilders.get(FilterModel.SkinFace);
        LorviniaFaceEditPlasticFilter.PropertyBuilder pars2 = (LorviniaFaceEditPlasticFilter.PropertyBuilder)mPropertyBuilders.get(FilterModel.PlasticFace);
        switch (arg.getKey()) {
            case "smoothing":
                pars1.smoothing = arg.getPrecentValue();
                break;
            case "whitening":
                pars1.fair = arg.getPrecentValue();
                break;
            case "eyeSize":
                pars2.eyeEnlarge = arg.getPrecentValue();
                break;
            case "chinSize":
                pars2.cheekThin = arg.getPrecentValue();
                break;
            case "ruddy":
                pars1.ruddy = arg.getPrecentValue();
                break;
        }
        pipep.getFilter(filterIds.get(FilterModel.SkinFace)).setProperty("parameters", pars1.makeProperty());
        pipep.getFilter(filterIds.get(FilterModel.PlasticFace)).setProperty("parameters", pars2.makeProperty());
        
        mProperties.put(FilterModel.SkinFace, pars1.makeProperty());
        mProperties.put(FilterModel.PlasticFace, pars2.makeProperty());
    }

    /**
     * Uses raw values, not percent values. Each single-value key owns an item of the same name.
     * "highlights" and "shadows" share one "highlight-shadow" item at indexes 0 and 1, and
     * "temperature" writes its value into both slots of "white-balance". Items appear only after
     * their first change, in the order they were first changed. For example, contrast 0.3 followed
     * by highlights 0.2 gives [contrast(0.3), highlight-shadow(0.2, 0)].
     */
    private void applyColorAdjust(FilterModel model, FilterArg arg, PropertyBuilder builder) {
        String matchKey = arg.getKey();
        switch (matchKey) {
            case "brightness":
            case "contrast":
            case "saturation":
            case "exposure":
            case "sharpness":
            {
                PropertyItem item = mColorItems.get(matchKey);
                if (item == null) {
                    item = new PropertyItem(arg.getKey(), .0);
                    mColorItems.put(arg.getKey(), item);
                    builder.items.add(item);
                }
                // The item is shared with builder.items, so changing its value here changes what
                // makeProperty emits below.
                item.values[0] = arg.getValue();
                break;
            }
            case "shadows":
            case "highlights":
            {
                PropertyItem item = mColorItems.get("highlight-shadow");
                if (item == null) {
                    item = new PropertyItem("highlight-shadow", .0, .0);
                    mColorItems.put("highlight-shadow", item);
                    builder.items.add(item);
                }
                if(arg.getKey().equals("highlights")){
                    item.values[0] = arg.getValue();
                }else{
                    item.values[1] = arg.getValue();
                }
                break;
            }
            case "temperature":
            {
                PropertyItem item = mColorItems.get("white-balance");
                if (item == null) {
                    item = new PropertyItem("white-balance", .0, .0);
                    mColorItems.put("white-balance", item);
                    builder.items.add(item);
                }
                item.values[0] = arg.getValue();
                item.values[1] = arg.getValue();
                break;
            }
        }
        // The property is rebuilt from every item added so far, so earlier edits carry through
        // each later push.
        pipep.getFilter(filterIds.get(model)).setProperty("parameters", builder.makeProperty());
        mProperties.put(model, builder.makeProperty());
    }

    /**
     * Copies each raw value into the matching builder field; the "aperture" key feeds blurSize.
     * "maskAlpha" becomes a white color whose alpha is the value scaled to 0..255, so 0.5 gives
     * (int)127.5 = 127. Any unknown key leaves the builder unchanged, but the property is pushed
     * again anyway.
     */
    private void applyAperture(FilterModel model, FilterArg arg, AperturePropertyBuilder builder) {
        String matchKey = arg.getKey();
        switch (matchKey) {
            case "degree":
                builder.degree = arg.getValue();
                break;
            case "centerX":
                builder.centerX = arg.getValue();
                break;
            case "centerY":
                builder.centerY = arg.getValue();
                break;
            case "radius":
                builder.radius = arg.getValue();
                break;
            case "aperture":
                builder.blurSize = arg.getValue();
                break;
            case "excessive":
                builder.excessive = arg.getValue();
                break;
            case "selective":
                builder.selective = arg.getValue();
                break;
            case "maskAlpha":
                builder.color = Color.argb((int)(arg.getValue() * 255), 255, 255, 255);
                break;
        }
        pipep.getFilter(filterIds.get(model)).setProperty("parameters", builder.makeProperty());
        mProperties.put(model, builder.makeProperty());
    }

    /**
     * Every key on this effect sets strength from its percent value. Only "mixied" is seeded for
     * it, by addHdrFilter.
     */
    private void applyHdr(FilterModel model, FilterArg arg, HDRPropertyBuilder builder) {
        builder.strength = arg.getPrecentValue();
        pipep.getFilter(filterIds.get(model)).setProperty("parameters", builder.makeProperty());
        mProperties.put(model, builder.makeProperty());
    }

    /**
     * "mixied" drives strength and "brightness" drives brightness, both as percent values. Other
     * keys only push the current property again.
     */
    private void applyHolyLight(FilterModel model, FilterArg arg, HolyLightPropertyBuilder builder) {
        String matchKey = arg.getKey();
        switch (matchKey) {
            case "mixied":
                builder.strength = arg.getPrecentValue();
                break;
            case "brightness":
                builder.brightness = arg.getPrecentValue();
                break;
        }
        pipep.getFilter(filterIds.get(model)).setProperty("parameters", builder.makeProperty());
        mProperties.put(model, builder.makeProperty());
    }

    /**
     * Any key sets sharpness from the percent value; "sharpness" is the only key addSharpenFilter
     * seeds.
     */
    private void applySharpen(FilterModel model, FilterArg arg, SharpenPropertyBuilder builder1) {
        builder1.sharpness = arg.getPrecentValue();
        pipep.getFilter(filterIds.get(model)).setProperty("parameters", builder1.makeProperty());
        mProperties.put(model, builder1.makeProperty());
    }

    /**
     * Takes the raw value, not the percent value, as the vignette start; the static filterImage
     * reads this arg as a percent value.
     */
    private void applyVignette(FilterModel model, FilterArg arg, VignettePropertyBuilder builder) {
        builder.start = arg.getValue();
        pipep.getFilter(filterIds.get(model)).setProperty("parameters", builder.makeProperty());
        mProperties.put(model, builder.makeProperty());
    }

    /**
     * "Normal" only empties the slot, so the returned parameters have no args. For any other name,
     * the default args come from the local filter package. If the package has no entry, the method
     * returns with the previous filter left in place. Otherwise the old filter is replaced by a
     * LorviniaImage filter configured with that name.
     */
    private void applyFilterStyle(SelesParameters parameters, String filterName, SelesParameters currentParameters) {
        if (filterName.equals("Normal")) {
            pipep.deleteFilter(filterIds.get(currentParameters.getModel()));
            return;
        }
        /**
         * 增加滤镜初始化默认参数，从SDK中读取对应滤镜的参数和值，用于初始化SelesParameters
         */
        List<FilterOption> options = FilterLocalPackage.shared().getFilters(Arrays.asList(new String[] {filterName}));
        // An unknown name returns before anything is deleted, so the slot keeps the filter it
        // already had.
        if (options.isEmpty()) {
            return;
        }
        FilterOption filterOption = options.get(0);
        if (filterOption.args != null && filterOption.args.size() > 0) {
            for (String key : filterOption.args.keySet()) {
                // Option values are strings and are parsed as floats. A non-numeric value throws
                // inside the executor task, which changeFilter reports as a null result.
                parameters.appendFloatArg(key,Float.parseFloat(filterOption.args.get(key)));
            }
        }
        if (pipep.getFilter(filterIds.get(currentParameters.getModel())) != null) {
            pipep.deleteFilter(filterIds.get(currentParameters.getModel()));
        }

        Filter filter2 = new Filter(pipep.getContext(), "LorviniaImage");
        Config config1 = new Config();
        config1.setString("name", filterName);
        filter2.setConfig(config1);
        // If the pipe refuses the filter, no builder is stored and the seeded args have nothing to
        // drive.
        if (!pipep.addFilter(filterIds.get(currentParameters.getModel()), filter2)) {
            return;
        }
        // 通过filter的Property写参数值
        if (filterOption.args != null && filterOption.args.size() > 0) {
            MapPropertyBuilder propertyBuilder = null;
            // The builder starts from the filter's own "parameters" property, so later edits merge
            // into the engine's defaults instead of replacing them. It falls back to an empty map
            // when the property is missing or fails to parse as JSON.
            Property property = filter2.getProperty("parameters");
            if (property != null) {
                try {
                    propertyBuilder = new MapPropertyBuilder(property);
                } catch (JSONException e) {
                    e.printStackTrace();
                    propertyBuilder = new MapPropertyBuilder();
                }
            } else {
                propertyBuilder = new MapPropertyBuilder();
            }

            // The listener's Filter branch reads this builder back by model and casts it to
            // MapPropertyBuilder.
            mPropertyBuilders.put(parameters.getModel(), propertyBuilder);
            mProperties.put(parameters.getModel(), propertyBuilder.makeProperty());
            if (!filterOption.args.isEmpty()) {
                filter2.setProperty("parameters", propertyBuilder.makeProperty());
            }
        }
    }
    
    /**
     * Delegates to the four-argument version with a null strength array.
     */
    public static Bitmap filterImage(String name, Bitmap bitmap, SelesParameters parameters) {
        TLog.e("filterImage %s",name);
        return filterImage(name, bitmap, parameters, null);
    }

    /**
     * 增加暗角滤镜
     *
     * @param filter
     * @param parameters
     * @param currentParameters
     * @param name
     */
    private void addVignetteFilter(Filter filter, SelesParameters parameters, SelesParameters currentParameters,
            String name) {
        // Seeds "vignette" at 0.5, with the two extra range arguments passed to appendFloatArg.
        // The builder is stored under the caller's model, and later edits reach applyVignette.
        VignettePropertyBuilder builder = new VignettePropertyBuilder();
        parameters.appendFloatArg("vignette", 0.5f,1,0);
        mPropertyBuilders.put(currentParameters.getModel(), builder);
        mProperties.put(currentParameters.getModel(), builder.makeProperty());
        Config config1 = new Config();
        config1.setString("name", name);
        filter.setConfig(config1);
       pipep.addFilter(filterIds.get(currentParameters.getModel()), filter);
    }
    
    /**
     * 增加神光滤镜
     */
    private void addHolyLightFilter(Filter filter, SelesParameters parameters, SelesParameters currentParameters,
            String name) {
        // Seeds "mixied" at 0.5 and "brightness" at 0, the two keys applyHolyLight handles.
        HolyLightPropertyBuilder builder = new HolyLightPropertyBuilder();
        parameters.appendFloatArg("mixied", 0.5f);
        parameters.appendFloatArg("brightness", 0f);
        mPropertyBuilders.put(currentParameters.getModel(), builder);
        mProperties.put(currentParameters.getModel(), builder.makeProperty());
        Config config1 = new Config();
        config1.setString("name", name);

        filter.setConfig(config1);
        
        pipep.addFilter(filterIds.get(currentParameters.getModel()), filter);
    }
    
    /**
     * Each call runs on a new single-thread executor with a fresh pipe that is created and
     * destroyed inside the task. The image passes through one LorviniaImage filter in slot 10,
     * configured by cosmeticName. The caller blocks until the result is ready and receives null if
     * the task fails or the wait is interrupted.
     */
    public static Bitmap cosmeticImage(final String cosmeticName, Bitmap bitmap, SelesParameters parameters,
            long[] stickerIds, int sourceW, int sourceH) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // 校验bitmap格式
        final Bitmap checked = BitmapHelper.checkImageConfig(bitmap);
        Future<Bitmap> result = executor.submit(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                FilterPipe pipe = new FilterPipe();
                pipe.create();
                Filter lorviniaImageFilter = new Filter(pipe.getContext(), "LorviniaImage");
                Config config1 = new Config();
                config1.setString("name", cosmeticName);
                lorviniaImageFilter.setConfig(config1);
                pipe.addFilter(10, lorviniaImageFilter);
                // The output is converted to a Bitmap before destroy, so the result is read while
                // the pipe still exists.
                Bitmap result = pipe.process(new Image(checked, 0)).toBitmap();
                pipe.destroy();
                return result;
            }
        });
        try {
            return result.get();
    
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 增加调色滤镜
     *
     * @param filter
     * @param parameters
     * @param currentParameters
     * @param name
     */
    private void addColorAdjustFilter(Filter filter, SelesParameters parameters, SelesParameters currentParameters,
            String name) {
        // Seeds seven args, all at 0, and starts an empty builder. Items join the builder only
        // when applyColorAdjust first sees each key. The ColorAdjust filter is added without a
        // Config.
        PropertyBuilder builder = new PropertyBuilder();
        parameters.appendFloatArg("brightness", 0.0f,-1,1);
        parameters.appendFloatArg("contrast", 0f);
        parameters.appendFloatArg("saturation", 0f,-1,1);
        parameters.appendFloatArg("exposure", 0f,-1,1);
        parameters.appendFloatArg("shadows", 0f);
        parameters.appendFloatArg("highlights", 0f);
        parameters.appendFloatArg("temperature", 0f);
        mPropertyBuilders.put(currentParameters.getModel(), builder);
        mProperties.put(currentParameters.getModel(), builder.makeProperty());
        pipep.addFilter(filterIds.get(currentParameters.getModel()), filter);
    }
    
    /**
     * 增加HDR滤镜
     *
     * @param filter
     * @param parameters
     * @param currentParameters
     * @param name
     */
    private void addHdrFilter(Filter filter, SelesParameters parameters, SelesParameters currentParameters,
            String name) {
        // The seeded "mixied" default is taken from the builder's own initial strength, so the
        // args and the filter start out in agreement.
        HDRPropertyBuilder builder = new HDRPropertyBuilder();
        parameters.appendFloatArg("mixied", (float)builder.strength);
        mPropertyBuilders.put(currentParameters.getModel(), builder);
        mProperties.put(currentParameters.getModel(), builder.makeProperty());
        Config config1 = new Config();
        config1.setString("name", name);

        filter.setConfig(config1);
       pipep.addFilter(filterIds.get(currentParameters.getModel()), filter);
    }
    
    /**
     * 增加光圈滤镜
     *
     * @param filter
     * @param parameters
     * @param currentParameters
     * @param name
     */
    private void addApertureFilter(Filter filter, SelesParameters parameters, SelesParameters currentParameters,
            String name) {
        // Every default is read from the fresh builder's fields, so the UI args match what the
        // filter starts with. The exception is maskAlpha, which starts at 0 with its own range
        // arguments.
        AperturePropertyBuilder builder = new AperturePropertyBuilder();
        parameters.appendFloatArg("aperture", (float)builder.blurSize);
        parameters.appendFloatArg("centerX", (float)builder.centerX);
        parameters.appendFloatArg("centerY", (float)builder.centerY, 1, 0f);
        parameters.appendFloatArg("radius", (float)builder.radius);
        parameters.appendFloatArg("excessive", (float)builder.excessive);
        parameters.appendFloatArg("degree",  (float)builder.degree);
        parameters.appendFloatArg("selective",  (float)builder.selective);
        parameters.appendFloatArg("maskAlpha", 0f, 0, 1);
        mPropertyBuilders.put(currentParameters.getModel(), builder);
        mProperties.put(currentParameters.getModel(), builder.makeProperty());
        Config config1 = new Config();
        config1.setString("name", name);

        filter.setConfig(config1);

       pipep.addFilter(filterIds.get(currentParameters.getModel()), filter);
    }

    /**
     * "Normal" returns the same bitmap object untouched. Otherwise the static shared pipe is
     * created on first use and reused until releaseFilterPipe, and it is emptied at the start of
     * each call. Model and name pick one effect, whose property is built from args in parameters,
     * so those args must exist as the matching add* method seeds them. An unmatched name or model
     * adds no filter, and the image passes through the empty pipe.
     */
    public static Bitmap filterImage(String name, Bitmap bitmap, SelesParameters parameters, float[] strength) {
        if ("Normal".equals(name)) {
            return bitmap;
        }
        Bitmap image = BitmapHelper.checkImageConfig(bitmap);

        if (sharedPipe == null)
        {
            FilterPipe pipe = new FilterPipe();
            pipe.create();
            sharedPipe = pipe;
        }
        sharedPipe.clearFilters();
        Property property = null;
        Filter stylefilter = null;
        switch (parameters.getModel()) {
            case ImageEdit:
                switch (name) {
                    /** 边缘光 */
                    case "_IECHoly":{
                        stylefilter = new Filter(sharedPipe.getContext(), "LorviniaImage");
                        Config config1 = new Config();
                        config1.setString("name", name);
                        stylefilter.setConfig(config1);
                        // Filters are added to the shared pipe under the model id. The pipe is
                        // emptied at the start of each call, so earlier filters do not remain.
                        sharedPipe.addFilter(filterIds.get(parameters.getModel()), stylefilter);
                        HolyLightPropertyBuilder builder = new HolyLightPropertyBuilder();
                        // Args are read as percent values here, matching applyHolyLight.
                        builder.strength = parameters.getFilterArg("mixied").getPrecentValue();
                        builder.brightness = parameters.getFilterArg("brightness").getPrecentValue();
                        property = builder.makeProperty();
                    }
                        break;
                    /** HDR */
                    case "_IECHdr":{
                        stylefilter = new Filter(sharedPipe.getContext(), "LorviniaImage");
                        Config config1 = new Config();
                        config1.setString("name", name);
                        stylefilter.setConfig(config1);
                        sharedPipe.addFilter(filterIds.get(parameters.getModel()), stylefilter);
                        HDRPropertyBuilder builder = new HDRPropertyBuilder();
                        builder.strength = parameters.getFilterArg("mixied").getPrecentValue();
                        property = builder.makeProperty();
                    }
                        break;
                    /** 虚拟内容 Aperture */
                    case "_IEBAperture":{
                        stylefilter = new Filter(sharedPipe.getContext(), "LorviniaImage");
                        Config config1 = new Config();
                        config1.setString("name", name);
                        stylefilter.setConfig(config1);
                        sharedPipe.addFilter(filterIds.get(parameters.getModel()), stylefilter);
                        AperturePropertyBuilder builder = new AperturePropertyBuilder();
                        builder.blurSize = parameters.getFilterArg("aperture").getValue();
                        builder.centerX = parameters.getFilterArg("centerX").getValue();
                        builder.centerY = parameters.getFilterArg("centerY").getValue();
                        builder.radius = parameters.getFilterArg("radius").getValue();
                        builder.excessive = parameters.getFilterArg("excessive").getValue();
                        // From API 26, Color.argb also accepts float components in 0..1, and the
                        // float maskAlpha selects that overload, so 1,1,1 means white. Earlier
                        // versions scale alpha to 0..255 with white set to 255. Both branches give
                        // white with an alpha that follows maskAlpha; 0.5 comes out near half
                        // opacity either way.
                        if(Build.VERSION.SDK_INT>=26) {
                            builder.color = Color.argb(parameters.getFilterArg("maskAlpha").getValue(), 1, 1, 1);
                        }else{
                            builder.color = Color.argb((int)(parameters.getFilterArg("maskAlpha").getValue()*255), 255, 255, 255);
                        }
                        builder.degree = parameters.getFilterArg("degree").getValue();
                        builder.selective = parameters.getFilterArg("selective").getValue();
                        property = builder.makeProperty();
                    }
                    break;
                    /** 虚拟内容 Sharpen */
                    case "_IEBSharpen":{
                        stylefilter = new Filter(sharedPipe.getContext(), "LorviniaImage");
                        Config config1 = new Config();
                        config1.setString("name", name);
                        stylefilter.setConfig(config1);
                        sharedPipe.addFilter(filterIds.get(parameters.getModel()), stylefilter);
                        SharpenPropertyBuilder builder = new SharpenPropertyBuilder();
                        builder.sharpness = parameters.getFilterArg("sharpness").getPrecentValue();
                        property = builder.makeProperty();
                    }
                    break;
                    /** 虚拟内容 Gaussian */
                    case "_IEBGaussian":{
                        stylefilter = new Filter(sharedPipe.getContext(), "LorviniaImage");
                        Config config1 = new Config();
                        config1.setString("name", name);
                        stylefilter.setConfig(config1);
                        sharedPipe.addFilter(filterIds.get(parameters.getModel()), stylefilter);
                        GaussianPropertyBuilder builder = new GaussianPropertyBuilder();
                        // The Gaussian effect always uses a fixed strength of 1.0 and reads no
                        // args.
                        builder.strength = 1.0;
                        property = builder.makeProperty();
                    }
                        break;
                    /** 暗角 */
                    case "_IELVignette":{
                        stylefilter = new Filter(sharedPipe.getContext(), "LorviniaImage");
                        Config config1 = new Config();
                        config1.setString("name", name);
                        stylefilter.setConfig(config1);
                        sharedPipe.addFilter(filterIds.get(parameters.getModel()), stylefilter);
                        VignettePropertyBuilder builder = new VignettePropertyBuilder();
                        builder.start = parameters.getFilterArg("vignette").getPrecentValue();
                        property = builder.makeProperty();
                    }
                        break;
                    /** 瘦脸+美肤 */
                    case "_IESSkinEdit":{
                        // Uses two filters: the skin filter gets its property directly here, and
                        // the face edit filter is left as stylefilter, so it receives the chin and
                        // eye property in the common step after the switch.
                        Filter skinfilter = new Filter(sharedPipe.getContext(), "LorviniaImage");
                        Config config1 = new Config();
                        config1.setString("name", "_ICSSkinSleek");
                        skinfilter.setConfig(config1);
                        /** 瘦脸 */
                        stylefilter = new Filter(sharedPipe.getContext(), "LorviniaFaceEditPlastic");
                        sharedPipe.addFilter(filterIds.get(FilterModel.SkinFace), skinfilter);
                        sharedPipe.addFilter(filterIds.get(FilterModel.PlasticFace), stylefilter);
                        /** 美肤 */
                        SkinHazyPropertyBuilder builder1 = new SkinHazyPropertyBuilder();
                        builder1.smoothing = parameters.getFilterArg("smoothing").getPrecentValue();
                        builder1.fair = parameters.getFilterArg("whitening").getPrecentValue();
                        builder1.ruddy = parameters.getFilterArg("ruddy").getPrecentValue();
                        skinfilter.setProperty("parameters", builder1.makeProperty());
                        LorviniaFaceEditPlasticFilter.PropertyBuilder builder2 = new LorviniaFaceEditPlasticFilter.PropertyBuilder();
                        builder2.cheekThin = parameters.getFilterArg("chinSize").getPrecentValue();
                        builder2.eyeEnlarge = parameters.getFilterArg("eyeSize").getPrecentValue();
                        property = builder2.makeProperty();
                    }
                        break;
                    default:
                        break;
                }
                break;
            // Builds all six items at once in a fixed order, with the same layout as
            // applyColorAdjust. white-balance repeats the temperature value, and highlight-shadow
            // holds highlights then shadows. All seven args seeded by addColorAdjustFilter must be
            // present.
            case Adjust: {
                stylefilter = new Filter(sharedPipe.getContext(), "ColorAdjust");
                sharedPipe.addFilter(filterIds.get(parameters.getModel()), stylefilter);

                PropertyItem tbitem = new PropertyItem("white-balance",
                        parameters.getFilterArg("temperature").getValue(),
                        parameters.getFilterArg("temperature").getValue());

                PropertyItem hsitem = new PropertyItem("highlight-shadow",
                        parameters.getFilterArg("highlights").getValue(),
                        parameters.getFilterArg("shadows").getValue());

                PropertyItem brightnessitem = new PropertyItem("brightness",
                        parameters.getFilterArg("brightness").getValue());

                PropertyItem contrastitem = new PropertyItem("contrast", parameters.getFilterArg("contrast").getValue());

                PropertyItem saturationitem = new PropertyItem("saturation",
                        parameters.getFilterArg("saturation").getValue());

                PropertyItem exposureitem = new PropertyItem("exposure", parameters.getFilterArg("exposure").getValue());

                PropertyBuilder builder = new PropertyBuilder();
                builder.items.add(tbitem);
                builder.items.add(hsitem);
                builder.items.add(brightnessitem);
                builder.items.add(contrastitem);
                builder.items.add(saturationitem);
                builder.items.add(exposureitem);
                property = builder.makeProperty();
            }break;
            case Filter:
                /**单独的filter滤镜，直接写Property。*/
                sharedPipe.deleteFilter(filterIds.get(parameters.getModel()));
                stylefilter = new Filter(sharedPipe.getContext(), "LorviniaImage");
                Config config1 = new Config();
                config1.setString("name", name);
                stylefilter.setConfig(config1);
                sharedPipe.addFilter(filterIds.get(parameters.getModel()), stylefilter);
                /**设置滤镜参数*/
                if (parameters.getArgs().size() > 0)
                {
                    // Each arg becomes a map entry under its own key, for example {k: 0.4}. With
                    // no args, property stays null and the filter keeps its engine defaults.
                    MapPropertyBuilder propertyBuilder = new MapPropertyBuilder();
                    for (FilterArg arg : parameters.getArgs())
                    {
                        propertyBuilder.pars.put(arg.getKey(), (double)arg.getValue());
                    }
                    property = propertyBuilder.makeProperty();
                }
                break;
        }
        // 没有参数时不写Property
        if (stylefilter != null && property != null) {
            stylefilter.setProperty("parameters", property);
        }
        Image img = new Image(image, 0);
        Image out = sharedPipe.process(img);
        return out.toBitmap();
    }

    /**
     * Destroys the shared pipe and clears the reference, so the next static filterImage call
     * creates a new one. A repeat call does nothing.
     */
    public static void  releaseFilterPipe(){
        if (sharedPipe != null)
        {
            sharedPipe.destroy();
            sharedPipe = null;
        }
    }


    /**
     * 修改滤镜
     *
     * @param filterName 滤镜名称
     * @param parameters 当前的SelesParameters
     * @return SelesParameters 新的SelesParameters
     */
    @Override
    public SelesParameters changeFilter(final String filterName, final SelesParameters parameters) {
        // Runs on the executor while the caller waits. The new SelesParameters keeps the caller's
        // model but uses filterName, and it is wired to the listener so later edits flow back into
        // the pipe. The chosen branch seeds its args and installs the filter, then a render
        // follows if an image is set. None returns null. For other models, pipep must exist from
        // requestInit, otherwise the task fails and null is returned.
        Future<SelesParameters> future = this.executor.submit(new Callable<SelesParameters>() {
            @Override
            public SelesParameters call() {
                // md receives the seeded args and is what the caller gets back. The caller's
                // parameters are passed on as currentParameters only to supply the model whose
                // slot and builder entry are used.
                SelesParameters md = new SelesParameters(filterName, parameters.getModel());
                md.setListener(mSelesParametersListener);

                switch (parameters.getModel()) {
                    case None:
                        return null;

                    case Adjust: {
                        Filter colorFilter = new Filter(pipep.getContext(), "ColorAdjust");
                        addColorAdjustFilter(colorFilter, md, parameters, filterName);
                    }

                        break;
                    case Filter:
                        applyFilterStyle(md, filterName, parameters);
                        break;

                    case ImageEdit: {
                        // The ImageEdit slot is cleared before any effect is added. _IESSkinEdit
                        // fills the SkinFace and PlasticFace slots and leaves this one empty, and
                        // an unknown name leaves it empty with no args seeded.
                        if (pipep.getFilter(filterIds.get(parameters.getModel())) != null) {
                            pipep.deleteFilter(filterIds.get(parameters.getModel()));
                        }
                        Filter imageEditFilter = new Filter(pipep.getContext(), "LorviniaImage");
                        switch (filterName) {
                            case "_IECHoly":
                                addHolyLightFilter(imageEditFilter, md, parameters, filterName);
                                break;
                            case "_IECHdr":
                                addHdrFilter(imageEditFilter, md, parameters, filterName);
                                break;
                            case "_IELVignette":
                                addVignetteFilter(imageEditFilter, md, parameters, filterName);
                                break;
                            case "_IEBSharpen":
                                addSharpenFilter(imageEditFilter, md, parameters, filterName);
                                break;
                                /** 增加瘦脸美肤参数的初始化*/
                            case "_IESSkinEdit":
                                Filter eyeAndChinEdit = new Filter(pipep.getContext(), "LorviniaFaceEditPlastic");
                                addSkinAndPlasticFilters(imageEditFilter,eyeAndChinEdit, md,parameters,filterName);
                                break;
                            case "_IEBAperture":
                                addApertureFilter(imageEditFilter, md, parameters, filterName);
                                break;
                        }
                        break;
                    }
                }
                // This render runs on the executor thread, after the new filter is in place.
                if (mCurrentImage != null) {
                    requestRender();
                }
                return md;
            }
        });
        try {
            // Blocks until the task finishes. A call made from a task already running on this
            // single-thread executor would wait forever, because the task it waits for could never
            // start.
            return future.get();
    
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public void destroy() {
        // A repeat call returns at once. mReleased is set before shutdown, so the listener and the
        // guarded entry points stop queuing work. The pipe teardown is queued behind any pending
        // tasks, and shutdown still lets those queued tasks run.
        if (mReleased) return;
        mReleased = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (pipep == null) return;
                pipep.clearFilters();
                pipep.destroy();
            }
        });
        executor.shutdown();
    }
    
    @Override
    public Bitmap filterImage(final Bitmap input) {
        // Returns the input bitmap itself when released or not initialised. The non-short-circuit
        // | evaluates both flags but yields the same result as ||.
        if (mReleased | !isInitSuccess) return input;
        Future<Bitmap> future = executor.submit(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                // The image is processed through every filter currently in the pipe. Both engine
                // images are released once the output has been copied into a new Bitmap.
                Image image = new Image(input, 0);
                Image out = pipep.process(image);
                image.release();
                Bitmap result = out.toBitmap();
                out.release();
                return result;
            }
        });
        try {
            return future.get();
    
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 销毁
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Calls destroy from finalization; if destroy already ran, the mReleased check makes this
        // a no-op.
        destroy();
    }
    
    @Override
    public EGLContext getSharedEGLContext() {
        // The context comes from the engine singleton, not from this instance's pipe.
        return Engine.getInstance().getMainGLContext().getEGLContext();
    }
    
    /**
     * 在GThread线程中使用
     */
    @Override
    public void onDrawFrame() {
        // Processes on the calling thread, which for internal callers is the executor, and
        // releases the input right away. The output is handed to the view on its UI thread and
        // released after updateImage returns, so the view must have taken what it needs by then.
        if (mReleased || mCurrentImage == null) return;
        Image inputImage = new Image(mCurrentImage,0);
        final Image outputImage = pipep.process(inputImage);
        inputImage.release();
        displayView.post(new Runnable() {
            @Override
            public void run() {
                displayView.updateImage(outputImage);
                outputImage.release();
            }
        });
    }
    
    @Override
    public boolean requestInit() {
        if (mReleased) return false;
        // The pipe is created inside an executor task, so it is built on the same thread that
        // later runs filters and renders. The method waits for the task and returns create's
        // result, or false after release, on task failure or when the wait is interrupted.
        Future future= executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pipep = new FilterPipe();
                isInitSuccess = pipep.create();
                return isInitSuccess;
            }
        });
        try {
            return (boolean)future.get();

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
       return false;
    }
    
    @Override
    public void requestRender() {
        // Calls onDrawFrame directly on the caller's thread. Internal callers invoke it from
        // executor tasks, so the pipe is used on the thread where it was created.
        if (mReleased || (!isInitSuccess)) return;
        onDrawFrame();
    }
    
    @Override
    public boolean requestRenderSync() {
        // Runs onDrawFrame on the executor and waits for it. It returns true once the task has
        // run, even if onDrawFrame had nothing to draw, and false only when the task fails or the
        // wait is interrupted.
        Future future = executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                onDrawFrame();
                return true;
            }
        });
        try {
            return (boolean)future.get();

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    @Override
    public void setBackgroundColor(int color) {
        // Applied directly to the view on the caller's thread; the call is ignored before init or
        // after release.
        if (mReleased || (!isInitSuccess)) return;
        displayView.setBackgroundColor(color);
    }
    
    @Override
    public void setDisplayRect(RectF rectF) {
        if (mReleased || rectF == null || rectF.isEmpty() || (!isInitSuccess)) return;
    }
    
    @Override
    public void setFilterDisable(final FilterModel model, final boolean disable) {
        if (mReleased || !isInitSuccess) return;
        // Disabling saves the filter's Config and deletes its slot. Enabling rebuilds the filter
        // from its type in filterNames, the saved Config and the last property in mProperties,
        // then forgets the saved Config. Disabling an empty slot, or enabling with nothing saved,
        // returns false without rendering, so a second disable keeps the first saved Config. The
        // skin edit filters sit under SkinFace and PlasticFace, not ImageEdit.
        Future future= executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (disable) {
                    Filter filter = pipep.getFilter(filterIds.get(model));
                    if (filter == null) return false;
                    Config config = filter.getConfig();
                    mDisabledConfigs.put(model, config);
                    pipep.deleteFilter(filterIds.get(model));
                }
                else {
                    if (mDisabledConfigs.get(model) == null) {
                        return false;
                    }
                    // Re-enabling needs a type name from filterNames. Models without an entry,
                    // such as Sticker, get a null type.
                    Filter filter = new Filter(pipep.getContext(), filterNames.get(model));
                    filter.setConfig(mDisabledConfigs.get(model));
                    pipep.addFilter(filterIds.get(model), filter);
                    // The parameters are restored after the filter has been added, using the
                    // values the last edit pushed before it was disabled.
                    filter.setProperty("parameters", mProperties.get(model));
                    mDisabledConfigs.remove(model);
                }
                // Renders on the executor thread so the change shows at once; the caller waits for
                // this, although the task's boolean result is discarded.
                requestRender();
                return true;
            }
        });
        try {
            future.get();

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ;
    }
    
    @Override
    public void setImage(final Bitmap image, ImageOrientation orientation) {
        TLog.e("[MX6 Test] mReleased : %s image : %s isInitSuccess : %s", mReleased, image ,isInitSuccess);
        // Ignored for a null image, before init or after release. The bitmap is kept by reference.
        // The render first passes through the view's message queue and then the executor, so it
        // runs after UI work that was already queued and after earlier pipe tasks.
        if (mReleased || (image == null) || (!isInitSuccess)) return;
        mCurrentImage = image;
        displayView.post(new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        requestRender();
                    }
                });
            }
        });
    }
}
