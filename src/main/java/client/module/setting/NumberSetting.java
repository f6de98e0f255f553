package client.module.setting;

public class NumberSetting extends Setting {
    private float value;
    private final float min, max;

    public NumberSetting(String name, float value, float min, float max) {
        super(name);
        this.min = min;
        this.max = max;
        setValue(value);
    }

    public float getNumber() {
        return value;
    }

    public float getValue() {
        return value;
    }

    /**
     * Values outside min..max are clamped to the nearest bound.
     */
    public void setValue(float value) {
        this.value = Math.max(min, Math.min(max, value));
    }

    public void setNumber(float value) {
        setValue(value);
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
