package com.bellaro.loveproposal.rangeseekbar;

/**
 * Range Seek bar interface that will have a callback method range seek bar value changed
 */
public interface OnRangeSeekbarChangeListener {
    /**
     * Bounds arrive as Number, so receivers choose the primitive they need with intValue() or
     * similar.
     */
    void valueChanged(Number minValue, Number maxValue);
}
