package client.utils.render.animations;

public enum Direction {
    FORWARDS, BACKWARDS
}
