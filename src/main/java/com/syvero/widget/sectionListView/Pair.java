package com.syvero.widget.sectionListView;

/** A section of a sectioned list: its title and its items. */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
