/*
 * The value passed to OnValueChangedListener, with a display string and the step direction.
 */
package com.c3733.sdk.core.widget;

public final class ScrollValue
{

    // 值类型
    private boolean isInteger;

    public float value;

    // 状态信息
    private int direction;

    public String text;

    public ScrollValue(float value, int direction)
    {
        this.value = value;
        this.direction = direction;
        // 根据浮点数生成合适的字符串表示
        isInteger = Math.abs(value - Math.round(value)) < 0.01F;
        if (isInteger)
            text = String.valueOf(Math.round(value));
        else
            text = String.format("%.1f", new Object[] {value});
    }
}
