package client.utils.mapper.transformers.etc.impl.utils;

import client.Main;

import java.util.List;

public class ClassUtils {

    /**
     * Get the class list held by {@link Main}.
     *
     * @return the list of classes
     */
    public static List<Class<?>> getClasses() {
        // Returns Main's own list reference rather than a copy, so changes made through it show up
        // in Main.jclasses.
        return Main.jclasses;
    }

}
