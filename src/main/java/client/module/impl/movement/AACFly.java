package client.module.impl.movement;

import client.event.impl.RenderEvent;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;

import com.google.common.eventbus.Subscribe;

import org.lwjgl.input.Keyboard;

public class AACFly extends Module {
    
    public AACFly() {
        super("AACFly", ModuleCategory.MOVEMENT, Keyboard.KEY_F);
    }
    
    @Subscribe
    public void onRender(RenderEvent event) {
        if (Entity.getThePlayer() == null) return;
        
        if (Entity.getCurrentScreen().equals("null")) {
            if (Keyboard.isKeyDown(Keyboard.KEY_SPACE)) {
                Entity.setMotionY(0.42);
            } 

            else if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
                Entity.setMotionY(-0.42);
            } else {
                Entity.setMotionY(-0.06);
            }
        }
    }
}
