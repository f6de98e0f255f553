package client.utils.render.animations.impl;

import client.utils.render.animations.Animation;
import client.utils.render.animations.Direction;

public class SmoothStepAnimation extends Animation {

    public SmoothStepAnimation(int ms, double endPoint, Direction direction) {
        super(ms, endPoint, direction);
    }

    @Override
    protected double getEquation(double x) {
        return x * x * (3 - 2 * x);
    }
}
