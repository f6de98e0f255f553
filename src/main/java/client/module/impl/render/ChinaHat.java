package client.module.impl.render;

import client.event.impl.EventRender3D;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;
import client.utils.render.glutils.ColorUtil;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;

import org.lwjgl.input.Keyboard;

import static org.lwjgl.opengl.GL11.*;

public class ChinaHat extends Module {

    public NumberSetting radiusSet = new NumberSetting("Radius Size", 2, 0, 10);
    public NumberSetting heightSet = new NumberSetting("Height Pos", 5, 0, 10);
    public NumberSetting slopeSet = new NumberSetting("Sharpness", 4, 0, 10);
    public NumberSetting opacitySet = new NumberSetting("Brightness", 40, 10, 100);

    public ChinaHat() {
        super("ChinaHat", "Karakterinin kafasina cin sapkasi gorunumu ekler.", ModuleCategory.RENDER, Keyboard.KEY_NONE);

        settings.add(radiusSet);
        settings.add(heightSet);
        settings.add(slopeSet);
        settings.add(opacitySet);
    }

    @Override
    @Subscribe
    public void onRender3DEvent(EventRender3D e) {
        try {
            Object mcPlayer = Entity.getThePlayer();
            if (mcPlayer != null)
                drawChinaHat(mcPlayer);
        } catch (Exception ignored) {}
    }

    private void drawChinaHat(Object entity) {
        // If the partial-tick field is missing or unreadable, this stays 0 and the hat sits at the
        // last-tick position instead of being skipped.
        float pTicks = 0;
        try {
            if (Mapper.partialTicks != null && Mapper.timerInstance != null) {
                pTicks = Mapper.partialTicks.getFloat(Mapper.timerInstance);
            }
        } catch (Exception e) { pTicks = 0; }

        // Blends last-tick and current position by partial ticks, then subtracts the render
        // position so the translate is camera-relative. For example, last 10.0, current 10.4 and
        // pTicks 0.5 give 10.2.
        double x = Entity.getLastTickPosX(entity) + (Entity.getPosX(entity) - Entity.getLastTickPosX(entity)) * pTicks - Entity.getRenderPosX();
        double y = Entity.getLastTickPosY(entity) + (Entity.getPosY(entity) - Entity.getLastTickPosY(entity)) * pTicks - Entity.getRenderPosY();
        double z = Entity.getLastTickPosZ(entity) + (Entity.getPosZ(entity) - Entity.getLastTickPosZ(entity)) * pTicks - Entity.getRenderPosZ();
        float yaw = Entity.getRotationYaw(entity);

        glPushMatrix();
        glPushAttrib(GL_ALL_ATTRIB_BITS);

        // Each setting runs 0..10 and maps linearly: radius 0.5 to 0.8, height 1.9 to 2.2,
        // sharpness 0.1 to 0.6. With the defaults 2, 5 and 4 that gives 0.56, 2.05 and 0.3.
        float fRadius = 0.5f + (radiusSet.getNumber() / 10f) * 0.3f;
        float fHeight = 1.9f + (heightSet.getNumber() / 10f) * 0.3f;
        float fSlope = 0.1f + (slopeSet.getNumber() / 10f) * 0.5f;

        glTranslated(x, y + fHeight, z);
        // Negative yaw turns the pattern with the player's facing.
        glRotatef(-yaw, 0, 1, 0);
        
        setupRender(true);
        
        int segments = 80;
        int stacks = 18;
        Color centerColor = new Color(255, 255, 255, (int)(opacitySet.getNumber() * 0.8f));

        for (int i = 0; i < stacks; i++) {
            float h1 = (float)i / stacks;
            float h2 = (float)(i + 1) / stacks;

            // The quarter cosine/sine profile puts stack 0 at full radius on y=0 and the last edge
            // at radius 0 on y=fSlope, giving a rounded cone.
            float r1 = (float)(Math.cos(h1 * Math.PI / 2.0) * fRadius);
            float r2 = (float)(Math.cos(h2 * Math.PI / 2.0) * fRadius);
            float y1 = (float)(Math.sin(h1 * Math.PI / 2.0) * fSlope);
            float y2 = (float)(Math.sin(h2 * Math.PI / 2.0) * fSlope);

            glBegin(GL_QUAD_STRIP);
            // Using <= repeats angle 0 as the last vertex so the strip closes without a seam.
            for (int j = 0; j <= segments; j++) {
                double angle = (j * 2.0 * Math.PI) / segments;
                
                // The hue offset grows with both stack and segment, so the rainbow runs around the
                // ring and shifts slightly per stack.
                Color c = getRainbowColor(3500, (int)(h1 * 800) + (j * 4));
                ColorUtil.color(new Color(c.getRed(), c.getGreen(), c.getBlue(), (int)opacitySet.getNumber()));
                
                glVertex3d(Math.cos(angle) * r1, y1, Math.sin(angle) * r1);
                glVertex3d(Math.cos(angle) * r2, y2, Math.sin(angle) * r2);
            }
            glEnd();
        }

        glLineWidth(1.0f);
        glBegin(GL_LINES);
        // Stepping by 2 gives 40 ribs from apex to rim.
        for (int j = 0; j < segments; j += 2) {
            double angle = (j * 2.0 * Math.PI) / segments;
            Color c = getRainbowColor(3500, j * 4);
            ColorUtil.color(new Color(c.getRed(), c.getGreen(), c.getBlue(), 30));
            glVertex3d(0, fSlope, 0);
            glVertex3d(Math.cos(angle) * fRadius, 0, Math.sin(angle) * fRadius);
        }
        glEnd();

        // Rings are drawn at stacks 1, 4, 7, 10, 13 and 16.
        for (int i = 1; i < stacks; i += 3) {
            float h = (float)i / stacks;
            float r = (float)(Math.cos(h * Math.PI / 2.0) * fRadius);
            float hy = (float)(Math.sin(h * Math.PI / 2.0) * fSlope);
            glBegin(GL_LINE_LOOP);
            ColorUtil.color(new Color(255, 255, 255, 40));
            for (int j = 0; j <= segments; j++) {
                double angle = (j * 2.0 * Math.PI) / segments;
                glVertex3d(Math.cos(angle) * r, hy, Math.sin(angle) * r);
            }
            glEnd();
        }

        glLineWidth(2.5f);
        glBegin(GL_LINE_LOOP);
        for (int j = 0; j <= segments; j++) {
            double angle = (j * 2.0 * Math.PI) / segments;
            Color c = getRainbowColor(3500, j * 8);
            ColorUtil.color(c);
            glVertex3d(Math.cos(angle) * fRadius, 0, Math.sin(angle) * fRadius);
        }
        glEnd();
        
        // Tip point, drawn just below the apex
        float topY = fSlope - 0.005f;
        
        glPointSize(5.0f);
        glBegin(GL_POINTS);
        ColorUtil.color(new Color(255, 255, 255, 200));
        glVertex3f(0, topY, 0);
        glEnd();

        setupRender(false);
        
        // Pops after setupRender(false), so the saved attributes win over its hard-coded resets.
        glPopAttrib();
        glPopMatrix();
    }

    private void setupRender(boolean start) {
        if (start) {
            glEnable(GL_BLEND);
            glDisable(GL_DEPTH_TEST);
            glDisable(GL_TEXTURE_2D);
            glDisable(GL_LIGHTING);
            glDisable(GL_CULL_FACE);
            glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
            glEnable(GL_LINE_SMOOTH);
            glShadeModel(GL_SMOOTH);
            // With depth writes and the depth test off, the hat shows through terrain and never
            // hides what is drawn after it.
            glDepthMask(false);
        } else {
            glDepthMask(true);
            glShadeModel(GL_FLAT);
            glEnable(GL_CULL_FACE);
            glEnable(GL_LIGHTING);
            glEnable(GL_TEXTURE_2D);
            glEnable(GL_DEPTH_TEST);
            glDisable(GL_BLEND);
        }
    }

    /**
     * Hue is (now + offset) mod speed, scaled to 0..1. With speed 3500, an offset of 700 is a 0.2
     * shift around the colour wheel.
     */
    public static Color getRainbowColor(int speed, int offset) {
        float hue = (System.currentTimeMillis() + offset) % speed;
        return Color.getHSBColor(hue / speed, 0.6f, 1.0f);
    }
}
