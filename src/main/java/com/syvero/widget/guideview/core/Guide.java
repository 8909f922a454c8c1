package com.syvero.widget.guideview.core;

/** A guide overlay that a target view is attached to (GuideTargetCallback.attachGuide). */
public class Guide {
}
