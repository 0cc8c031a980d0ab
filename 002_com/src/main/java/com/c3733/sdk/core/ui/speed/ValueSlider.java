/*
 * Each of BaseSpeedSliderView's five hooks is forwarded, one for one, to a value/index
 * counterpart. A subclass implements toValue, toIndex, saveValue, getTitle and getMaxIndex, plus
 * getIconName from the base.
 */
package com.c3733.sdk.core.ui.speed;

import android.content.Context;

/**
 * The speed slider card under the value/index names that the speed-down slider uses.
 */
public abstract class ValueSlider extends BaseSpeedSliderView {

    protected ValueSlider(Context context) {
        super(context);
    }

    /**
     * Maps a bar position, from 0 to getMaxIndex(), to the value that gets saved.
     */
    protected abstract float toValue(int index);

    protected abstract void saveValue(float value);

    /**
     * Maps a stored value back to a bar position. On refresh it receives -1 when the title text
     * does not parse as a number.
     */
    protected abstract int toIndex(float value);

    protected abstract String getTitle();

    protected abstract int getMaxIndex();

    @Override
    protected void saveMultiple(float multiple) {
        saveValue(multiple);
    }

    @Override
    protected int getMaxProgress() {
        return getMaxIndex();
    }

    @Override
    protected float progressToMultiple(int progress) {
        return toValue(progress);
    }

    @Override
    protected int multipleToProgress(float multiple) {
        return toIndex(multiple);
    }

    @Override
    protected String getCurrentMultiple() {
        return getTitle();
    }
}
