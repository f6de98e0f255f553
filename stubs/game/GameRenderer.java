// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.util.List;
import java.util.Map;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

import client.module.impl.player.NameHider;
import client.module.impl.player.TagChanger;
import client.utils.mapper.transformers.etc.EffectRendererHelper;
import client.utils.mapper.transformers.etc.GuiIngameHelper;
import client.utils.mapper.transformers.etc.Render2DHelper;
import client.utils.mapper.transformers.etc.ScoreboardHelper;

/** Draws a frame: the world in 3D around the camera, then the HUD in scaled 2D, calling the client's hooks. */
public class GameRenderer {
    private static final int VIEW = 24;
    private final Game mc;
    private final RenderPlayer renderPlayer = new RenderPlayer();

    public GameRenderer(Game mc) {
        this.mc = mc;
    }

    public void renderWorld(float pt) {
        EntityPlayerSP p = mc.thePlayer;
        RenderManager rm = mc.renderManager;
        rm.renderPosX = p.lastTickPosX + (p.posX - p.lastTickPosX) * pt;
        rm.renderPosY = p.lastTickPosY + (p.posY - p.lastTickPosY) * pt;
        rm.renderPosZ = p.lastTickPosZ + (p.posZ - p.lastTickPosZ) * pt;
        rm.playerViewY = p.rotationYaw;
        rm.playerViewX = p.rotationPitch;
        float gamma = 0.6f + 0.4f * Math.min(1.0f, Math.max(0.0f, mc.gameSettings.gammaSetting));

        GL11.glViewport(0, 0, Display.getWidth(), Display.getHeight());
        GL11.glClearColor(0.55f * gamma, 0.7f * gamma, 1.0f * gamma, 1);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        float near = 0.05f, top = near * (float) Math.tan(Math.toRadians(35));
        float right = top * Display.getWidth() / (float) Display.getHeight();
        GL11.glFrustum(-right, right, -top, top, near, 256);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        // the hurt camera: the view tilts while hurtTime counts down from 10
        GL11.glRotatef((float) Math.sin(p.hurtTime * Math.PI / 10) * 12, 0, 0, 1);
        if (mc.gameSettings.thirdPersonView != 0) GL11.glTranslatef(0, 0, -4);
        if (mc.gameSettings.thirdPersonView == 2) GL11.glRotatef(180, 0, 1, 0);
        GL11.glRotatef(p.rotationPitch, 1, 0, 0);
        GL11.glRotatef(p.rotationYaw + 180, 0, 1, 0);
        GL11.glTranslated(0, -p.getEyeHeight(), 0);
        GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, ItemRenderer.camera);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_CULL_FACE);

        GL11.glPushMatrix();
        GL11.glTranslated(-rm.renderPosX, -rm.renderPosY, -rm.renderPosZ);
        drawGround(p, gamma);
        GL11.glPopMatrix();

        for (EntityPlayer e : mc.theWorld.playerEntities) {
            if (e == p && mc.gameSettings.thirdPersonView == 0) continue;
            double x = e.lastTickPosX + (e.posX - e.lastTickPosX) * pt - rm.renderPosX;
            double y = e.lastTickPosY + (e.posY - e.lastTickPosY) * pt - rm.renderPosY;
            double z = e.lastTickPosZ + (e.posZ - e.lastTickPosZ) * pt - rm.renderPosZ;
            renderPlayer.doRender(e, x, y, z, pt);
            if (!NameHider.shouldHideName(e.getName())) drawNameTag(TagChanger.applyTag(e.getName()), x, y + e.height + 0.5, z);
        }
        if (mc.gameSettings.thirdPersonView == 0) mc.itemRenderer.renderItemInFirstPerson(pt);
        new EffectRendererHelper().Hook(p, pt);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }

    private void drawGround(EntityPlayerSP p, float gamma) {
        World w = mc.theWorld;
        int px = (int) Math.floor(p.posX), pz = (int) Math.floor(p.posZ);
        GL11.glBegin(GL11.GL_QUADS);
        for (int x = px - VIEW; x <= px + VIEW; x++) {
            for (int z = pz - VIEW; z <= pz + VIEW; z++) {
                Chunk c = w.getChunkFromChunkCoords(x >> 4, z >> 4);
                int y = c.getTopY(x & 15, z & 15);
                if (y < 0) continue;
                float shade = (((x + z) & 1) == 0 ? 1.0f : 0.9f) * gamma;
                color(c.getBlock(x & 15, y, z & 15).color, shade);
                GL11.glVertex3f(x, y + 1, z);
                GL11.glVertex3f(x + 1, y + 1, z);
                GL11.glVertex3f(x + 1, y + 1, z + 1);
                GL11.glVertex3f(x, y + 1, z + 1);
                // sides where the neighbour column is lower
                int[][] dirs = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
                for (int[] d : dirs) {
                    int ny = w.getChunkFromChunkCoords((x + d[0]) >> 4, (z + d[1]) >> 4).getTopY((x + d[0]) & 15, (z + d[1]) & 15);
                    if (ny >= y) continue;
                    color(c.getBlock(x & 15, y, z & 15).color, 0.7f * gamma);
                    float x0 = d[0] == 0 ? x : d[0] == 1 ? x + 1 : x, x1 = d[0] == 0 ? x + 1 : x0;
                    float z0 = d[1] == 0 ? z : d[1] == 1 ? z + 1 : z, z1 = d[1] == 0 ? z + 1 : z0;
                    GL11.glVertex3f(x0, ny + 1, z0);
                    GL11.glVertex3f(x1, ny + 1, z1);
                    GL11.glVertex3f(x1, y + 1, z1);
                    GL11.glVertex3f(x0, y + 1, z0);
                }
            }
        }
        GL11.glEnd();
    }

    private void drawNameTag(String text, double x, double y, double z) {
        FontRenderer fr = mc.fontRendererObj;
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glRotatef(-mc.renderManager.playerViewY, 0, 1, 0);
        GL11.glRotatef(mc.renderManager.playerViewX, 1, 0, 0);
        GL11.glScalef(-0.025f, -0.025f, 0.025f);
        int half = fr.getStringWidth(text) / 2;
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        drawRect(-half - 1, -1, half + 1, 8, 0x40000000);
        fr.drawString(text, -half, 0, 0xFFFFFFFF);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glPopMatrix();
    }

    /** The HUD in scaled coordinates (the window's size divided by scaleFactor). */
    public void renderOverlay(float pt) {
        int sw = mc.getScaledWidth(), sh = mc.getScaledHeight();
        GL11.glClear(GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glMatrixMode(GL11.GL_PROJECTION);
        GL11.glLoadIdentity();
        GL11.glOrtho(0, sw, sh, 0, 1000, 3000);
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
        GL11.glLoadIdentity();
        GL11.glTranslatef(0, 0, -2000);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        FontRenderer fr = mc.fontRendererObj;
        EntityPlayerSP p = mc.thePlayer;

        // crosshair and hotbar
        drawRect(sw / 2f - 4, sh / 2f - 0.5f, sw / 2f + 4, sh / 2f + 0.5f, 0xFFFFFFFF);
        drawRect(sw / 2f - 0.5f, sh / 2f - 4, sw / 2f + 0.5f, sh / 2f + 4, 0xFFFFFFFF);
        int hx = sw / 2 - 91;
        drawRect(hx, sh - 22, hx + 182, sh, 0x90000000);
        for (int i = 0; i < 9; i++) {
            ItemStack s = p.inventory.mainInventory[36 + i];
            if (i == p.inventory.currentItem) drawRect(hx + i * 20, sh - 22, hx + i * 20 + 22, sh, 0x80FFFFFF);
            if (s != null) fr.drawStringWithShadow(s.getItem().getUnlocalizedName().substring(0, 3), hx + i * 20 + 3, sh - 15, 0xFFFFFFFF);
        }
        if (!GuiIngameHelper.shouldHideHealthHunger()) {
            for (int i = 0; i < 10; i++) {
                int color = p.getHealth() >= (i + 1) * 2 ? 0xFFE02020 : p.getHealth() > i * 2 ? 0xFF902020 : 0xFF303030;
                drawRect(hx + i * 8, sh - 31, hx + i * 8 + 7, sh - 24, color);
                drawRect(hx + 182 - (i + 1) * 8, sh - 31, hx + 182 - i * 8 - 1, sh - 24, 0xFFB07030);
            }
        }
        // chat
        List<String> chat = mc.chatLines;
        for (int i = 0; i < Math.min(6, chat.size()); i++) {
            String line = TagChanger.applyTag(chat.get(chat.size() - 1 - i));
            int y = sh - 45 - i * 10;
            drawRect(2, y - 1, 2 + 200, y + 9, 0x60000000);
            fr.drawStringWithShadow(line, 4, y, 0xFFFFFFFF);
        }
        // sidebar scoreboard
        ScoreboardUtil sb = ScoreboardUtil.instance;
        if (sb.shown && !ScoreboardHelper.shouldHideScoreboard()) {
            int width = fr.getStringWidth(sb.title);
            for (String l : sb.sidebarLines.values()) width = Math.max(width, fr.getStringWidth(l) + 12);
            int n = sb.sidebarLines.size(), x = sw - width - 3, y = sh / 2 - n * 9 / 2;
            drawRect(x - 2, y - 10, sw - 1, y + n * 9, 0x50000000);
            fr.drawString(sb.title, x + (width - fr.getStringWidth(sb.title)) / 2f, y - 9, 0xFFFFFFFF);
            int i = 0;
            for (Map.Entry<Integer, String> e : sb.sidebarLines.entrySet()) {
                int ly = y + (n - 1 - i++) * 9;
                fr.drawString(TagChanger.applyTag(e.getValue()), x, ly, 0xFFFFFFFF);
                fr.drawString("\u00a7c" + e.getKey(), sw - 2 - fr.getStringWidth(String.valueOf(e.getKey())), ly, 0xFFFFFFFF);
            }
        }
        GL11.glColor4f(1, 1, 1, 1);
        Render2DHelper.Hook(pt);
        GL11.glColor4f(1, 1, 1, 1);
    }

    public static void drawRect(float x0, float y0, float x1, float y1, int argb) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glColor4f((argb >> 16 & 255) / 255f, (argb >> 8 & 255) / 255f, (argb & 255) / 255f, (argb >>> 24) / 255f);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glVertex2f(x0, y0);
        GL11.glVertex2f(x0, y1);
        GL11.glVertex2f(x1, y1);
        GL11.glVertex2f(x1, y0);
        GL11.glEnd();
        GL11.glColor4f(1, 1, 1, 1);
    }

    /** A solid box, each face a little darker or lighter so its shape shows. */
    public static void drawBox(float x0, float y0, float z0, float x1, float y1, float z1, int rgb) {
        GL11.glBegin(GL11.GL_QUADS);
        color(rgb, 1.0f);
        GL11.glVertex3f(x0, y1, z0); GL11.glVertex3f(x1, y1, z0); GL11.glVertex3f(x1, y1, z1); GL11.glVertex3f(x0, y1, z1);
        color(rgb, 0.5f);
        GL11.glVertex3f(x0, y0, z0); GL11.glVertex3f(x1, y0, z0); GL11.glVertex3f(x1, y0, z1); GL11.glVertex3f(x0, y0, z1);
        color(rgb, 0.85f);
        GL11.glVertex3f(x0, y0, z1); GL11.glVertex3f(x1, y0, z1); GL11.glVertex3f(x1, y1, z1); GL11.glVertex3f(x0, y1, z1);
        color(rgb, 0.65f);
        GL11.glVertex3f(x0, y0, z0); GL11.glVertex3f(x1, y0, z0); GL11.glVertex3f(x1, y1, z0); GL11.glVertex3f(x0, y1, z0);
        color(rgb, 0.75f);
        GL11.glVertex3f(x0, y0, z0); GL11.glVertex3f(x0, y0, z1); GL11.glVertex3f(x0, y1, z1); GL11.glVertex3f(x0, y1, z0);
        GL11.glVertex3f(x1, y0, z0); GL11.glVertex3f(x1, y0, z1); GL11.glVertex3f(x1, y1, z1); GL11.glVertex3f(x1, y1, z0);
        GL11.glEnd();
        GL11.glColor4f(1, 1, 1, 1);
    }

    private static void color(int rgb, float shade) {
        GL11.glColor4f((rgb >> 16 & 255) / 255f * shade, (rgb >> 8 & 255) / 255f * shade, (rgb & 255) / 255f * shade, 1);
    }
}
