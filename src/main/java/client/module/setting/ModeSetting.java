package client.module.setting;

import java.util.Arrays;
import java.util.List;

public class ModeSetting extends Setting {
    private final List<String> modes;
    private int index;

    public ModeSetting(String name, String defaultMode, String... modes) {
        super(name);
        this.modes = Arrays.asList(modes);
        this.index = Math.max(0, this.modes.indexOf(defaultMode));
    }

    public String getValue() {
        return modes.get(index);
    }

    public String getMode() {
        return getValue();
    }

    /**
     * A name that is not one of the modes is ignored.
     */
    public void setValue(String mode) {
        int i = modes.indexOf(mode);
        if (i >= 0)
            index = i;
    }

    public List<String> getModes() {
        return modes;
    }

    /**
     * Moves to the next mode, wrapping from the last to the first.
     */
    public void cycle() {
        index = (index + 1) % modes.size();
    }
}
