/*
 * Turns touches into steps. A press schedules StartHoldRunnable after startDelay. A release stops
 * any hold; if the hold never began, it applies one tap step of stepSize. Either way it then
 * reports the settled value.
 */
package com.c3733.sdk.core.widget;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements android.view.View.OnTouchListener
{

    private ScrollImageView owner;

    ScrollTouchListener(ScrollImageView owner)
    {
        this.owner = owner;
    }

    public final boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            // Stops the parent from intercepting, so a scrolling container doesn't cancel the hold.
            case MotionEvent.ACTION_DOWN:
                if (owner.getParent() != null)
                    owner.getParent().requestDisallowInterceptTouchEvent(true);
                // At a bound the press is consumed without scheduling anything, so neither
                // runnable is posted.
                if (owner.isAtLimit())
                    return true;
                owner.isScrolling = true;
                owner.isHolding = false;
                // Each press restarts from the base step and the start delay, so acceleration from
                // an earlier hold does not carry over.
                owner.currentStep = owner.stepSize;
                owner.repeatDelay = owner.startDelay;
                owner.startRunnable = new StartHoldRunnable(owner);
                owner.handler.postDelayed(owner.startRunnable, owner.startDelay);
                // Returning true for the down event keeps the rest of the gesture coming to this
                // listener.
                return true;

            case MotionEvent.ACTION_UP:
            // ACTION_CANCEL shares this path, so a cancelled short press also steps once and
            // reports a settled value.
            case MotionEvent.ACTION_CANCEL:
                if (owner.getParent() != null)
                    owner.getParent().requestDisallowInterceptTouchEvent(false);
                // Read before anything is cleared; it is true only if StartHoldRunnable already
                // ran for this press.
                boolean wasHolding = owner.isHolding;
                // Clearing isScrolling stops any runnable already running, and removeCallbacks
                // drops queued ones.
                owner.isScrolling = false;
                if (owner.startRunnable != null)
                {
                    owner.handler.removeCallbacks(owner.startRunnable);
                    owner.startRunnable = null;
                }
                if (owner.repeatRunnable != null)
                {
                    owner.handler.removeCallbacks(owner.repeatRunnable);
                    owner.repeatRunnable = null;
                }
                if (!wasHolding && !owner.isAtLimit())
                {
                    // This repeats stepTowardTarget's rules with the base stepSize, because
                    // stepTowardTarget returns early now that isScrolling is false. Value 3
                    // FORWARD with a step of 0.1 gives 3.1.
                    float allowedStep = owner.clampStep(owner.limitStep(owner.stepSize));
                    if (allowedStep > 0.0F)
                    {
                        float currentValue = owner.getValue();
                        float newValue;
                        if (owner.direction == ScrollDirection.FORWARD)
                            newValue = currentValue + allowedStep;
                        else
                            newValue = currentValue - allowedStep;
                            
                        newValue = owner.roundValue(newValue);
                        
                        if (owner.direction == ScrollDirection.FORWARD)
                        {
                            if (newValue > owner.maxValue)
                                newValue = owner.maxValue;
                        }
                        else
                        if (owner.direction == ScrollDirection.BACKWARD && newValue < owner.minValue)
                            newValue = owner.minValue;
                            
                        if (Math.abs(newValue - currentValue) > 0.001F)
                            owner.notifyValue(newValue, owner.direction);
                    }
                }
                // Called on every release, including holds and presses made at a bound.
                if (owner.settledListener != null)
                    owner.settledListener.onValueSettled(owner.getValue());
                return true;
        }
        // Moves and other actions are not consumed.
        return false;
    }
}
