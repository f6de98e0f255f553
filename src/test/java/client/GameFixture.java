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

    /** Runs frames (each posts the client's tick and render events) and game ticks. */
    public static void step(int times) {
        for (int i = 0; i < times; i++) {
            game().runTick();
            game().runFrame();
        }
    }
}
