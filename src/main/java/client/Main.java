package client;

import java.lang.instrument.Instrumentation;
import java.util.ArrayList;
import java.util.List;

import client.module.ModuleManager;
import client.utils.mapper.Mapper;
import gui.ui.ClickGui;

/** The client's start: entered as a Java agent loaded into the running game. */
public class Main {
    /** The game's loaded classes, read by ClassUtils.getClasses(). */
    public static List<Class<?>> jclasses = new ArrayList<>();

    public static void agentmain(String args, Instrumentation inst) {
        try {
            for (Class<?> c : inst.getAllLoadedClasses()) jclasses.add(c);
            Mapper.init();
            new ModuleManager();
            ClickGui.getInstance();
        } catch (Throwable t) {
            t.printStackTrace();
            throw t;
        }
    }
}
