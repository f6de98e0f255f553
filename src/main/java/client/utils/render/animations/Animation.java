package client.utils.render.animations;

public abstract class Animation {
    protected int duration;
    protected double endPoint;
    protected Direction direction;
    private long start = System.currentTimeMillis();

    public Animation(int ms, double endPoint, Direction direction) {
        this.duration = ms;
        this.endPoint = endPoint;
        this.direction = direction;
    }

    /**
     * The curve, from 0 to 1 over x in 0..1.
     */
    protected abstract double getEquation(double x);

    /**
     * FORWARDS runs from 0 to endPoint, BACKWARDS from endPoint down to 0. Once done it stays at
     * the end value of its direction.
     */
    public double getOutput() {
        double progress = isDone() ? 1 : getEquation(elapsed() / (double) duration);
        return direction == Direction.FORWARDS ? progress * endPoint : (1 - progress) * endPoint;
    }

    public boolean isDone() {
        return elapsed() >= duration;
    }

    public void reset() {
        start = System.currentTimeMillis();
    }

    /**
     * A change of direction mid-way continues from the current value instead of jumping: the
     * elapsed time is mirrored, which is exact for curves symmetric around the midpoint.
     */
    public void setDirection(Direction direction) {
        if (this.direction == direction)
            return;
        this.direction = direction;
        long done = Math.min(duration, elapsed());
        start = System.currentTimeMillis() - (duration - done);
    }

    public Direction getDirection() {
        return direction;
    }

    private long elapsed() {
        return System.currentTimeMillis() - start;
    }
}
