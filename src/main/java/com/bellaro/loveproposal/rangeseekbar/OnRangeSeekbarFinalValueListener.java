/*
 * Callback that receives a range seek bar's minimum and maximum values.
 */
package com.bellaro.loveproposal.rangeseekbar;

public interface OnRangeSeekbarFinalValueListener {

    void finalValue(Number minValue, Number maxValue);
}
