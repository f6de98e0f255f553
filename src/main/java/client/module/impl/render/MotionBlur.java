package client.module.impl.render;

import client.event.impl.RenderEvent;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.render.glutils.ScaledResolution;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class MotionBlur extends Module {
    public NumberSetting intensity;
    private int framebuffer = -1;
    private int texture = -1;
    private int width = -1;
    private int height = -1;
    
    public MotionBlur() {
        super("MotionBlur", ModuleCategory.RENDER, 0);
        this.intensity = new NumberSetting("Intensity", 0.5f, 0.1f, 1.0f);
        this.settings.add(this.intensity);
    }
    
    @Subscribe
    public void onRender2DEvent(RenderEvent e) {
        if (!this.isToggled()) {
            return;
        }
        
        try {
            this.updateFramebuffer();
            this.applyMotionBlur();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void updateFramebuffer() {
        if (this.texture != -1 && this.width == Display.getWidth() && this.height == Display.getHeight()) {
            return;
        }
        if (this.texture != -1) {
            GL11.glDeleteTextures(this.texture);
        }
        this.width = Display.getWidth();
        this.height = Display.getHeight();
        this.texture = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.texture);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GL11.glCopyTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGB, 0, 0, this.width, this.height, 0);
    }
    
    private void applyMotionBlur() {
        final float blurAmount = this.intensity.getNumber();
        // Blend, texture and colour state are restored afterwards, so later drawing is not faded.
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_CURRENT_BIT);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        Color blurColor = new Color(1.0f, 1.0f, 1.0f, blurAmount);
        GL11.glColor4f(blurColor.getRed() / 255.0f, blurColor.getGreen() / 255.0f, blurColor.getBlue() / 255.0f, blurColor.getAlpha() / 255.0f);
        final ScaledResolution sr = new ScaledResolution();
        final float w = this.width / (float) sr.getScaleFactor(), h = this.height / (float) sr.getScaleFactor();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, this.texture);
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(0, 1); GL11.glVertex2f(0, 0);
        GL11.glTexCoord2f(0, 0); GL11.glVertex2f(0, h);
        GL11.glTexCoord2f(1, 0); GL11.glVertex2f(w, h);
        GL11.glTexCoord2f(1, 1); GL11.glVertex2f(w, 0);
        GL11.glEnd();
        GL11.glCopyTexSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, 0, 0, this.width, this.height);
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glPopAttrib();
    }
    
    @Override
    public void onDisable() {
        if (this.framebuffer != -1) {
            final IntBuffer buffer = BufferUtils.createIntBuffer(1);
            buffer.put(this.framebuffer);
            buffer.flip();
            GL11.glDeleteTextures(buffer);
            this.framebuffer = -1;
        }
        if (this.texture != -1) {
            final IntBuffer buffer = BufferUtils.createIntBuffer(1);
            buffer.put(this.texture);
            buffer.flip();
            GL11.glDeleteTextures(buffer);
            this.texture = -1;
        }
    }
}
