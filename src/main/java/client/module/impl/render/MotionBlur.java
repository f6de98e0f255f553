package client.module.impl.render;

import client.event.impl.RenderEvent;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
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
    }
    
    private void applyMotionBlur() {
        final float blurAmount = this.intensity.getNumber();
        GL11.glEnable(3042);
        GL11.glBlendFunc(770, 771);
        Color blurColor = new Color(1.0f, 1.0f, 1.0f, blurAmount);
        GL11.glColor4f(blurColor.getRed() / 255.0f, blurColor.getGreen() / 255.0f, blurColor.getBlue() / 255.0f, blurColor.getAlpha() / 255.0f);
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
