package com.syvero.hotel.common.widget.cardView;

/** A list row view that shows one data item and knows its position in the list. */
public interface BindableCardView {
    void bind(Object data);

    void setIndex(int index);
}
