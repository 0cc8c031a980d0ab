/*
 * Drives a held ScrollImageView: each run takes one step, then reposts itself with a shorter delay
 * until release or a limit.
 */
package com.c3733.sdk.core.widget;

final class RepeatScrollRunnable implements Runnable
{

    private ScrollImageView owner;

    RepeatScrollRunnable(ScrollImageView owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        if (!owner.isScrolling)
        {
            return;
        }
        if (owner.isAtLimit())
        {
            return;
        }
        owner.stepTowardTarget();
        // Delays go 500, 350, 245, 171 ms and so on, down to and then holding at the 30 ms floor.
        long nextDelay = (long) ((float) owner.repeatDelay * owner.decayFactor);
        owner.repeatDelay = Math.max(nextDelay, owner.minRepeatDelay);
        owner.handler.postDelayed(this, owner.repeatDelay);
    }
}
