package client.utils.mapper.transformers.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import client.GameFixture;
import client.module.Module;
import client.module.setting.BooleanSetting;
import client.module.setting.ModeSetting;

import game.Game;
import game.Packet;
import game.S12PacketEntityVelocity;
import game.S3DPacketDisplayScoreboard;

import java.util.TreeMap;

import org.junit.Test;

public class ReceiveHookTest {

    /** Delivers a velocity packet of (8000, 8000, 8000) and returns the player's new motion. */
    private static double[] knock(Game game) {
        game.thePlayer.motionX = game.thePlayer.motionY = game.thePlayer.motionZ = 0;
        boolean delivered = game.getNetHandler().receive(new S12PacketEntityVelocity(game.thePlayer.entityId, 8000, 8000, 8000));
        return delivered ? new double[] { game.thePlayer.motionX, game.thePlayer.motionY, game.thePlayer.motionZ } : null;
    }

    @Test
    public void velocityPacketsFollowEachVelocityMode() {
        Game game = GameFixture.game();
        Module velocity = GameFixture.module("Velocity");
        ModeSetting mode = (ModeSetting) velocity.settings.get(0);
        BooleanSetting onlyMoving = (BooleanSetting) velocity.settings.get(1);
        try {
            assertEquals(1.0, knock(game)[1], 1e-9);
            GameFixture.setEnabled(velocity, true);
            onlyMoving.setToggled(false);

            mode.setValue("Legit");
            double[] legit = knock(game);
            assertEquals(0.8, legit[0], 1e-9);
            assertEquals(0.9, legit[1], 1e-9);
            assertEquals(0.8, legit[2], 1e-9);

            mode.setValue("Cancel");
            assertEquals(null, knock(game));

            mode.setValue("Smart");
            // The Smart counter goes on from the two hits above: the third hit passes whole.
            assertEquals(1.0, knock(game)[0], 1e-9);
            double[] smart = knock(game);
            assertEquals(0.6, smart[0], 1e-9);
            assertEquals(0.8, smart[1], 1e-9);

            onlyMoving.setToggled(true);
            game.thePlayer.moveForward = 0;
            assertEquals(1.0, knock(game)[0], 1e-9);
        } finally {
            GameFixture.setEnabled(velocity, false);
            mode.setValue("Legit");
            onlyMoving.setToggled(true);
            game.thePlayer.motionX = game.thePlayer.motionY = game.thePlayer.motionZ = 0;
        }
    }

    @Test
    public void playerListPacketsAreDropped() {
        Packet addPlayer = new Packet() {
            @Override
            public String toString() {
                return "S38PacketPlayerListItem{action=ADD_PLAYER}";
            }
        };
        assertFalse(GameFixture.game().getNetHandler().receive(addPlayer));
    }

    @Test
    public void noScoreboardDropsTheScoreboardPacketAndHidesTheScoreboard() {
        Game game = GameFixture.game();
        Module noScoreboard = GameFixture.module("NoScoreboard");
        S3DPacketDisplayScoreboard packet = new S3DPacketDisplayScoreboard(1, "Test", new TreeMap<Integer, String>());
        try {
            assertFalse(ScoreboardHelper.shouldHideScoreboard());
            GameFixture.setEnabled(noScoreboard, true);
            assertFalse(game.getNetHandler().receive(packet));
            assertTrue(ScoreboardHelper.shouldHideScoreboard());
            assertTrue(GuiIngameHelper.shouldHideScoreboard());
        } finally {
            GameFixture.setEnabled(noScoreboard, false);
        }
        assertFalse(GuiIngameHelper.shouldHideHealthHunger());
    }
}
