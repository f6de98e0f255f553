/*
 * Draws a fading trail behind the local player from positions sampled on each 3D render event. A
 * point is appended once the player has moved more than 0.1 blocks from the last one. Points older
 * than 1.5 seconds are dropped and the list is capped at 150. The trail is drawn twice, a wide
 * faint line under a thin opaque one, with alpha falling as each point ages. Enabling or disabling
 * the module clears the path.
 */
package client.module.impl.render;

import client.event.impl.EventRender3D;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;
import client.utils.render.RenderUtil;
import client.utils.render.glutils.ColorUtil;
import client.utils.render.vec3.Vec3;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.util.LinkedList;

import org.lwjgl.opengl.GL11;

public class Breadcrumbs extends Module {

    private final LinkedList<BreadcrumbPoint> path = new LinkedList<>();

    private Vec3 lastPos = null;

    /**
     * Compared as a square against distanceSquared, so no square root is taken: the threshold is
     * 0.01.
     */
    private static final double MIN_DISTANCE = 0.10;

    private static final long MAX_AGE_MS = 1500;

    private static final int MAX_POINTS = 150;

    private static class BreadcrumbPoint {
        Vec3 pos;
        long timestamp;

        BreadcrumbPoint(Vec3 pos) {
            this.pos = pos;
            this.timestamp = System.currentTimeMillis();
        }

        /**
         * Fades linearly from 1 at creation to 0 at MAX_AGE_MS. A point 750 ms old gives 0.5, and
         * anything older than 1500 ms is clamped to 0.
         */
        float getAgeFactor() {
            long age = System.currentTimeMillis() - timestamp;

            return 1.0f - Math.min(1.0f, (float) age / (float) MAX_AGE_MS);
        }
    }

    public Breadcrumbs() {
        super("Breadcrumbs", "Gectigin yerlerde iz birakarak yolunu bulmani saglar.", ModuleCategory.RENDER, 0);
    }

    @Override
    @Subscribe
    public void onRender3DEvent(EventRender3D e) {
        try {
            Object player = Entity.getThePlayer();
            if (player == null) return;

            double x = Entity.getPosX(player);
            // Lifted slightly so the line sits just above the feet position.
            double y = Entity.getPosY(player) + 0.05;
            double z = Entity.getPosZ(player);

            if (lastPos == null || distanceSquared(lastPos, x, y, z) > MIN_DISTANCE * MIN_DISTANCE) {
                Vec3 newPos = new Vec3(x, y, z);
                path.add(new BreadcrumbPoint(newPos));
                lastPos = newPos;
            }

            // Age pruning runs first. The size cap then drops the oldest points from the head.
            path.removeIf(point -> System.currentTimeMillis() - point.timestamp > MAX_AGE_MS);
            while (path.size() > MAX_POINTS) {
                path.removeFirst();
            }

            // A line strip needs at least two vertices.
            if (path.size() > 1) {
                renderTrail();
            }

        } catch (Exception ignored) {
        }
    }

    private void renderTrail() {
        GL11.glPushMatrix();
        // Saving all attribute bits lets the pop restore every GL state that setupRender changes,
        // not only the ones setupRender(false) resets.
        GL11.glPushAttrib(GL11.GL_ALL_ATTRIB_BITS);

        setupRender(true);

        // Points are stored in world coordinates and drawn relative to the render camera position,
        // which is subtracted per vertex.
        double renderX = Entity.getRenderPosX();
        double renderY = Entity.getRenderPosY();
        double renderZ = Entity.getRenderPosZ();

        // A wide pass at up to 60 alpha acts as a glow, then a thin pass at up to full alpha is
        // drawn over it.
        drawStrip(renderX, renderY, renderZ, 4.0f, 60);

        drawStrip(renderX, renderY, renderZ, 2.0f, 255);

        setupRender(false);
        GL11.glPopAttrib();
        GL11.glPopMatrix();
    }

    private void drawStrip(double rX, double rY, double rZ, float width, int maxAlpha) {
        GL11.glLineWidth(width);
        GL11.glBegin(GL11.GL_LINE_STRIP);

        int i = 0;
        for (BreadcrumbPoint point : path) {

            float ageFactor = point.getAgeFactor();

            // The colour steps along the strip by index between cyan and purple and does not
            // depend on age.
            Color color = ColorUtil.interpolateColorsBackAndForth(10, i * 8, new Color(0, 255, 255, 255), new Color(150, 0, 255, 255), false);

            // A maxAlpha of 255 with an ageFactor of 0.5 gives 127.
            int alpha = (int) (maxAlpha * ageFactor);
            ColorUtil.color(color.getRGB(), alpha / 255.0f);

            GL11.glVertex3d(point.pos.xCoord - rX, point.pos.yCoord - rY, point.pos.zCoord - rZ);
            i++;
        }

        GL11.glEnd();
    }

    private void setupRender(boolean enable) {
        if (enable) {
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            // With the depth test and depth writes off, the trail shows through blocks and hides
            // nothing drawn after it.
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glEnable(GL11.GL_LINE_SMOOTH);
            GL11.glHint(GL11.GL_LINE_SMOOTH_HINT, GL11.GL_NICEST);
            GL11.glShadeModel(GL11.GL_SMOOTH);
            GL11.glDepthMask(false);
        } else {
            GL11.glDepthMask(true);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_LINE_SMOOTH);
            RenderUtil.resetColor();
        }
    }

    private double distanceSquared(Vec3 pos, double x, double y, double z) {
        double dx = pos.xCoord - x;
        double dy = pos.yCoord - y;
        double dz = pos.zCoord - z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public void onEnable() {
        path.clear();
        lastPos = null;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        path.clear();
        lastPos = null;
        super.onDisable();
    }
}
