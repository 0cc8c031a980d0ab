/*
 * A press-and-hold stepper image for a number it never stores. It reads the current value from a
 * ValueProvider and offers each new value to an OnValueChangedListener, so the caller must update
 * what the provider returns for stepping to move on. ScrollTouchListener starts and ends a press,
 * and StartHoldRunnable and RepeatScrollRunnable take repeated steps on a main-looper Handler. All
 * of them share the package-private state fields here. Each step stays between minValue and
 * maxValue, is rounded to one decimal or a whole number, and grows with each repeat up to maxStep.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public final class ScrollImageView extends ImageView
{
    // 配置参数
    float maxValue = 20F;
    
    float minValue = 0.1F;
    
    float stepSize = 0.1F;
    
    private float multiplier = 10F;
    
    /**
     * stepSize × multiplier, 0.1 × 10 = 1.0 by default. setDecimalStep, resetStep and
     * useSmallMultiplier each recompute it.
     */
    private float maxStep;
    
    /**
     * Each step multiplies currentStep by this factor, 0.1, 0.105, 0.110 and so on, so a long hold
     * speeds up until the maxStep cap.
     */
    private float accelerateFactor = 1.05F;
    
    /**
     * Time a press must stay down before repeating starts; shorter presses count as one tap step.
     */
    long startDelay = 500L;
    
    long minRepeatDelay = 30L;
    
    /**
     * Each repeat multiplies the delay by this factor, and minRepeatDelay stops the shrinking.
     */
    float decayFactor = 0.7F;

    // 状态变量
    float currentStep;
    
    /**
     * Bound to the main looper, so all step runnables run on the UI thread whatever thread built
     * the view.
     */
    final Handler handler;
    
    /**
     * Reset to startDelay by every press, then shortened by RepeatScrollRunnable.
     */
    long repeatDelay;

    // 运行状态
    boolean isScrolling;
    
    /**
     * Set true once StartHoldRunnable has run; the release code reads it to skip the extra tap
     * step.
     */
    boolean isHolding;

    // 方向设置
    int direction;

    // 回调函数
    private OnValueChangedListener valueListener;
    
    OnValueSettledListener settledListener;
    
    private ValueProvider valueProvider;

    // 小数步进相关
    private boolean decimalStep;

    // Runnable引用
    Runnable startRunnable;
    
    Runnable repeatRunnable;

    public ScrollImageView(Context context)
    {
        super(context);
        direction = ScrollDirection.FORWARD;
        maxStep = stepSize * multiplier;
        handler = new Handler(Looper.getMainLooper());
        isScrolling = false;
        isHolding = false;
        decimalStep = true;
        setClickable(true);
        // Stepping depends on this listener; calling setOnTouchListener again replaces it.
        setOnTouchListener(new ScrollTouchListener(this));
    }

    // 发送值变化通知
    final void notifyValue(float value, int isIncrement)
    {
        if (valueListener != null)
        {
            ScrollValue scrollValue = new ScrollValue(value, isIncrement);
            valueListener.onValueChanged(scrollValue);
        }
    }

    // 辅助方法：处理小数精度
    final float roundValue(float value)
    {
        // Decimal steps keep one decimal: 0.25 → round(2.5) = 3 → 0.3. Otherwise values are whole
        // numbers.
        if (decimalStep)
        {
            // 保留一位小数
            return Math.round(value * 10.0F) / 10.0F;
        }
        else
        {
            // 保留整数
            return Math.round(value);
        }
    }

    final float clampStep(float step)
    {
        // Sets a floor of one unit after rounding, so a step trimmed by limitStep near a bound
        // comes back up. For example, 0.04 becomes 0.1, and in integer mode 0.4 becomes 1.
        if (decimalStep)
        {
            float rounded = Math.round(step * 10.0F) / 10.0F;
            return Math.max(rounded, 0.1F);
        }
        else
        {
            return Math.max(Math.round(step), 1);
        }
    }

    // 单步调整
    final void stepTowardTarget()
    {
        // Also stops a runnable already dequeued after release, since release clears isScrolling
        // first.
        if (!isScrolling || isAtLimit())
            return;

        // The step is limited to the room left, then clamped. Clamping can push it past the bound
        // again, which the bound check below catches.
        float allowedStep = limitStep(currentStep);
        allowedStep = clampStep(allowedStep);
        
        if (allowedStep <= 0.0F)
            return;

        float currentValue = getValue();
        
        float newValue;
        if (direction == ScrollDirection.FORWARD)
        {
            newValue = currentValue + allowedStep;
        }
        else
        {
            newValue = currentValue - allowedStep;
        }
        
        // 根据模式处理数值精度
        newValue = roundValue(newValue);

        // 限制边界
        if (direction == ScrollDirection.FORWARD)
        {
            // Example: max 20, value 19.95. The step is limited to 0.05 then raised to 0.1, and
            // the 20.05 result is rounded and, if above 20, capped at 20.
            if (newValue > maxValue)
            {
                newValue = maxValue;
            }
        }
        else if (direction == ScrollDirection.BACKWARD)
        {
            if (newValue < minValue)
            {
                newValue = minValue;
            }
        }

        // 检查变化并通知
        if (Math.abs(newValue - currentValue) > 0.001F)
        {
            notifyValue(newValue, direction);
        }

        // 更新下次步进步长
        currentStep = Math.min(currentStep * accelerateFactor, maxStep);
    }

    // 辅助方法：获取当前值
    final float getValue()
    {
        // With no provider the value reads 0. With the default minValue of 0.1, a BACKWARD press
        // then starts already at its limit.
        if (valueProvider != null)
        {
            return valueProvider.getValue();
        }
        return 0F;
    }

    // 辅助方法：限制步进大小
    final float limitStep(float requestedStep)
    {
        float currentValue = getValue();
        float availableSpace;
        if (direction == ScrollDirection.FORWARD)
        {
            availableSpace = maxValue - currentValue;
        }
        else
        {
            availableSpace = currentValue - minValue;
        }
        // Returns 0 when within 0.001 of the bound. Callers test isAtLimit first, which uses the
        // same tolerance.
        if (availableSpace <= 0.001F)
        {
            return 0.0F;
        }
        return Math.min(requestedStep, availableSpace);
    }

    // 辅助方法：检查是否达到边界
    final boolean isAtLimit()
    {
        float currentValue = getValue();
        if (direction == ScrollDirection.FORWARD)
        {
            // The 0.001 tolerance absorbs float error, so 19.9995 counts as having reached 20.
            return currentValue >= maxValue - 0.001F;
        }
        else
        {
            return currentValue <= minValue + 0.001F;
        }
    }

    // ================== 链式调用方法 ==================
    
    // 设置小数步进模式
    public ScrollImageView setDecimalStep(boolean decimalStep)
    {
        this.decimalStep = decimalStep;
        
        // 立即应用到当前设置
        if (decimalStep)
        {
            // 小数步进模式初始化
            if (minValue < 0.1F)
            {
                minValue = 0.1F;
            }
            // Bounds are rounded to one decimal. If max is not above min, max becomes min + 10:
            // min 5 and max 3 give max 15.
            minValue = Math.round(minValue * 10.0F) / 10.0F;
            maxValue = Math.round(maxValue * 10.0F) / 10.0F;
            if (maxValue <= minValue)
            {
                maxValue = minValue + 10.0F;
            }

            if (stepSize < 0.1F)
            {
                stepSize = 0.1F;
            }
            stepSize = Math.round(stepSize * 10.0F) / 10.0F;
            maxStep = stepSize * multiplier;
        }
        else
        {
            // 整数步进模式初始化
            if (minValue < 1.0F)
            {
                // Integer mode lifts bounds and step to whole numbers: the defaults 0.1, 20 and
                // 0.1 become 1, 20 and 1, and maxStep becomes 10.
                minValue = 1.0F;
            }
            else
            {
                minValue = Math.round(minValue);
            }
            
            maxValue = Math.round(maxValue);
            if (maxValue <= minValue)
            {
                maxValue = minValue + 10.0F;
            }

            if (stepSize < 1.0F)
            {
                stepSize = 1.0F;
            }
            else
            {
                stepSize = Math.round(stepSize);
            }
            maxStep = stepSize * multiplier;
            
            float currentValue = getValue();
            float roundedValue = Math.round(currentValue);
            // A fractional current value is pushed to the listener rounded, so 2.5 becomes 3,
            // since Math.round rounds halves up.
            if (Math.abs(currentValue - roundedValue) > 0.001F)
            {
                if (valueListener != null)
                {
                    notifyValue(roundedValue, direction);
                }
            }
        }
        
        return this;
    }

    // 设置数值监听器
    public ScrollImageView setValueListener(OnValueChangedListener listener)
    {
        valueListener = listener;
        return this;
    }
    
    // 设置值提供者
    public ScrollImageView setValueProvider(ValueProvider provider)
    {
        valueProvider = provider;
        return this;
    }
    
    // 获取当前方向
    public int getDirection()
    {
        return direction;
    }
    
    // 设置方向
    public ScrollImageView setDirection(int newDirection)
    {
        // Runnables read direction at each step, so a change takes effect even in the middle of a
        // hold.
        direction = newDirection;
        return this;
    }
    
    // 获取最大值
    public float getMaxValue()
    {
        return maxValue;
    }
    
    // 获取最小值
    public float getMinValue()
    {
        return minValue;
    }

    // 设置结束监听器
    public ScrollImageView setSettledListener(OnValueSettledListener listener)
    {
        settledListener = listener;
        return this;
    }

    // 手动报告当前值
    public void reportValue()
    {
        // Resends the provider's value unchanged so a listener can refresh its display.
        notifyValue(getValue(), direction);
    }

    // 重置步进
    public ScrollImageView resetStep(float step)
    {
        stepSize = 1.0F;
        // With the default multiplier, maxStep becomes 1 × 10 = 10.
        maxStep = stepSize * multiplier;
        return this;
    }

    // 使用小倍增器
    public ScrollImageView useSmallMultiplier(float value)
    {
        multiplier = 5.0F;
        // In the default decimal mode maxStep becomes 0.1 × 5 = 0.5.
        maxStep = stepSize * multiplier;
        return this;
    }

    // 禁用加速
    public ScrollImageView disableAccelerate(float factor)
    {
        // With a factor of 1, currentStep stays at stepSize for the whole hold.
        accelerateFactor = 1.0F;
        return this;
    }
}
