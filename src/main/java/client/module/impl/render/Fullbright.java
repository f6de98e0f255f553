package client.module.impl.render;

import client.event.impl.RenderEvent;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;

import com.google.common.eventbus.Subscribe;

import java.lang.reflect.Field;

public class Fullbright extends Module {
    
    private float originalGamma = 0.0F;
    
    public Fullbright() {
        super("Fullbright", ModuleCategory.RENDER, 0);
    }
    
    @Subscribe
    public void onRender2DEvent(RenderEvent e) {
        if (!this.isToggled()) {
            return;
        }
        
        try {
            Object mc = Entity.getMinecraft();
            if (mc == null) return;
            Object gameSettings = Mapper.gameSettings.get(mc);
            if (gameSettings == null) return;
            Field gammaField = Mapper.GameSettings.getDeclaredField("gammaSetting");
            if (gammaField != null) {
                gammaField.setAccessible(true);
                gammaField.setFloat(gameSettings, 100.0F);
            }
        } catch (Exception ex) {
            // Ignore
        }
    }
    
    @Override
    public void onEnable() {
        try {
            Object mc = Entity.getMinecraft();
            if (mc != null) {
                Object gameSettings = Mapper.gameSettings.get(mc);
                if (gameSettings != null) {
                    Field gammaField = Mapper.GameSettings.getDeclaredField("gammaSetting");
                    if (gammaField != null) {
                        gammaField.setAccessible(true);
                        originalGamma = gammaField.getFloat(gameSettings);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
    
    @Override
    public void onDisable() {
        try {
            Object mc = Entity.getMinecraft();
            if (mc != null) {
                Object gameSettings = Mapper.gameSettings.get(mc);
                if (gameSettings != null) {
                    Field gammaField = Mapper.GameSettings.getDeclaredField("gammaSetting");
                    if (gammaField != null) {
                        gammaField.setAccessible(true);
                        gammaField.setFloat(gameSettings, originalGamma);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}
