/*
 * Holds one filter's named float arguments in insertion order. Each FilterArg clamps its value to
 * its range and, on every set (including reset and percentage sets), calls the owner's listener
 * with the owner's model and code. FilterArg is an inner class, so it reads listener, model and
 * code when the set happens; a listener set later still hears changes to arguments appended
 * earlier.
 */
package org.lasque.tusdkpulse.core.seles;

import java.util.ArrayList;
import java.util.List;

/**
 * The adjustable arguments of one filter (by code and model): float arguments with a range, whose
 * changes are told to the listener.
 */
public class SelesParameters {
    public enum FilterModel {
        None, Comic, Filter, MonsterFace, PlasticFace, Scene, SkinFace, Sticker, StickerFace, Text, ImageEdit, CosmeticFace, Adjust
    }

    public interface SelesParametersListener {
        void onUpdateParameters(FilterModel model, String key, FilterArg arg);
    }

    /** One float argument within [minValue, maxValue]. */
    public class FilterArg {
        private final String key;
        private final float defaultValue;
        private final float minValue;
        private final float maxValue;
        private float value;

        FilterArg(String key, float value, float minValue, float maxValue) {
            this.key = key;
            this.defaultValue = value;
            this.value = value;
            // Bounds given high-then-low are swapped, so appendFloatArg(k, 0.5f, 1f, 0f) gets the
            // range 0..1. The initial value is stored as given; only setValue clamps.
            this.minValue = Math.min(minValue, maxValue);
            this.maxValue = Math.max(minValue, maxValue);
        }

        public String getKey() {
            return key;
        }

        public float getValue() {
            return value;
        }

        public float getDefaultValue() {
            return defaultValue;
        }

        /** The value as a share of its range, 0..1. */
        public float getPrecentValue() {
            // For a range of -1..1 and a value of 0 this gives 0.5; an empty range gives 0 rather
            // than dividing by zero.
            return maxValue == minValue ? 0f : (value - minValue) / (maxValue - minValue);
        }

        public void setValue(float v) {
            // Clamps before notifying, so the listener sees the stored in-range value; with a
            // range of 0..1, v = 1.4 stores 1.
            value = Math.max(minValue, Math.min(maxValue, v));
            if (listener != null) {
                listener.onUpdateParameters(model, code, this);
            }
        }

        public void setPrecentValue(float p) {
            // The inverse of getPrecentValue; a p outside 0..1 is clamped by setValue, so p = 2 on
            // a range of 0..10 gives 10.
            setValue(minValue + (maxValue - minValue) * p);
        }

        public void reset() {
            setValue(defaultValue);
        }
    }

    private final String code;
    private final FilterModel model;
    private final List<FilterArg> args = new ArrayList<>();
    private SelesParametersListener listener;

    public SelesParameters() {
        this(null, null);
    }

    public SelesParameters(String code, FilterModel model) {
        this.code = code;
        this.model = model;
    }

    public String getCode() {
        return code;
    }

    public FilterModel getModel() {
        return model;
    }

    public void setListener(SelesParametersListener listener) {
        this.listener = listener;
    }

    public List<FilterArg> getArgs() {
        return args;
    }

    /** Adds key with value in [0, 1]. */
    public FilterArg appendFloatArg(String key, float value) {
        return appendFloatArg(key, value, 0f, 1f);
    }

    /** Adds key with value within the range of the two bounds (in either order); a known key is replaced. */
    public FilterArg appendFloatArg(String key, float value, float bound1, float bound2) {
        FilterArg old = getFilterArg(key);
        if (old != null) {
            // The replacement is appended, so a replaced key moves to the end of the list, and the
            // old FilterArg is no longer in it.
            args.remove(old);
        }
        FilterArg arg = new FilterArg(key, value, bound1, bound2);
        args.add(arg);
        return arg;
    }

    public FilterArg getFilterArg(String key) {
        // A linear search that returns the first argument with an equal key, or null when there is
        // none.
        for (FilterArg a : args) {
            if (a.getKey().equals(key)) {
                return a;
            }
        }
        return null;
    }
}
