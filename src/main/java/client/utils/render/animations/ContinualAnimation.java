package client.utils.render.animations;

import client.utils.render.animations.impl.SmoothStepAnimation;

public class ContinualAnimation
{
    private float value;
    private float target;
    private Animation animation;

    public ContinualAnimation()
    {
        this.value = 0.0f;
        this.target = 0.0f;
        this.animation = new SmoothStepAnimation(0, 0.0, Direction.FORWARDS);
    }

    public void animate(float newTarget, int duration)
    {
        // Changes under 0.01 only update target and keep the running animation.
        if (Math.abs(newTarget - this.target) < 0.01f)
        {
            this.target = newTarget;
            return;
        }

        // The difference is measured from the current value, not the old target, so a retarget
        // mid-animation starts from where the value is now.
        float difference = newTarget - this.value;
        this.target = newTarget;
        this.animation = new SmoothStepAnimation(duration, difference, Direction.FORWARDS);
    }
    
    /**
     * Set value immediately without animation
     */
    public void setValue(float immediateValue)
    {
        this.value = immediateValue;
        this.target = immediateValue;
        this.animation = new SmoothStepAnimation(0, 0.0, Direction.FORWARDS);
    }

    public float getOutput()
    {
        if (!this.animation.isDone())
        {
            // Each call adds the animation's output to value, so value advances on every getOutput
            // call.
            this.value = (float) (this.value + this.animation.getOutput());
        }
        else
        {
            // Once the animation reports done, value snaps exactly to target.
            this.value = this.target;
        }

        return this.value;
    }

    public float getValue()
    {
        return this.value;
    }

    public boolean isDone()
    {
        // Uses the same 0.01 tolerance as animate.
        return Math.abs(this.value - this.target) < 0.01f;
    }
}
