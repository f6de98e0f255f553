package client;

import client.module.Module;
import client.module.ModuleManager;

import game.Game;

/**
 * Starts the stand-in game once per test run, in its window, with the client injected the way
 * the game is injected; tests then step it on their own thread.
 */
public class GameFixture {

    public static Game game() {
        return Game.start(true);
    }

    public static Module module(String name) {
        game();
        return ModuleManager.getModule(name);
    }

    public static void setEnabled(Module m, boolean on) {
        if (m.isToggled() != on) {
            try {
                m.toggle();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Holds a key in the game's window for a few frames, as a person would, then lets it go. The
     * display's key autorepeat is turned off first, so slow frames do not repeat the key.
     */
    public static void press(String key) throws Exception {
        hold(key, () -> step(5));
        step(5);
    }

    /** Holds a key in the game's window while whileDown runs, then lets it go. */
    public static void hold(String key, Runnable whileDown) throws Exception {
        run("xset", "r", "off");
        run("xdotool", "search", "--name", "stand-in", "windowfocus", "--sync");
        run("xdotool", "keydown", key);
        try {
            whileDown.run();
        } finally {
            run("xdotool", "keyup", key);
        }
    }

    private static void run(String... cmd) throws Exception {
        new ProcessBuilder(cmd).inheritIO().start().waitFor();
    }

    /** Runs frames (each posts the client's tick and render events) and game ticks. */
    public static void step(int times) {
        for (int i = 0; i < times; i++) {
            game().runTick();
            game().runFrame();
        }
    }
}
