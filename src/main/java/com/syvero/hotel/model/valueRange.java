package com.syvero.hotel.model;

import java.io.Serializable;

/** A range of values (price, number of guests). */
public class valueRange<T> implements Serializable {
    public T min;
    public T max;

    public T getMin() {
        return min;
    }

    public void setMin(T min) {
        this.min = min;
    }

    public T getMax() {
        return max;
    }

    public void setMax(T max) {
        this.max = max;
    }
}
