/*
 * Runs once startDelay has passed with the press still down. It marks the press as a hold, takes
 * the first step at once and starts the RepeatScrollRunnable chain.
 */
package com.c3733.sdk.core.widget;

final class StartHoldRunnable implements Runnable
{

    private ScrollImageView owner;

    StartHoldRunnable(ScrollImageView owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        if (!owner.isScrolling)
        {
            return;
        }
        // Set before stepping so the release code knows not to add a tap step.
        owner.isHolding = true;
        if (owner.isScrolling)
        {
            owner.stepTowardTarget();
            // Removes any earlier chain so only one repeat loop runs per view.
            if (owner.repeatRunnable != null)
            {
                owner.handler.removeCallbacks(owner.repeatRunnable);
            }
            owner.repeatRunnable = new RepeatScrollRunnable(owner);
            owner.handler.postDelayed(owner.repeatRunnable, owner.repeatDelay);
        }
    }
}
