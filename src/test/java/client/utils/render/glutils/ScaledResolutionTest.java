package client.utils.render.glutils;

import static org.junit.Assert.assertEquals;

import client.GameFixture;

import game.Game;

import org.junit.Test;

public class ScaledResolutionTest {

    @Test
    public void scaleFollowsTheGamesGuiScaleSetting() {
        Game game = GameFixture.game();
        try {
            assertEquals(854, new ScaledResolution().getScaledWidth());
            game.gameSettings.guiScale = 0;
            assertEquals(2, new ScaledResolution().getScaleFactor());
            game.gameSettings.guiScale = 3;
            assertEquals(2, new ScaledResolution().getScaleFactor());
        } finally {
            game.gameSettings.guiScale = 1;
        }
    }
}
