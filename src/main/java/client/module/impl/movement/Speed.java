package client.module.impl.movement;

import client.event.impl.RenderEvent;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;

import com.google.common.eventbus.Subscribe;

import org.lwjgl.input.Keyboard;

public class Speed extends Module {

    public Speed() {
        super("Speed", "Normalden cok daha hizli hareket etmeni saglar.", ModuleCategory.MOVEMENT, 0);
    }

    @Subscribe
    public void onRender(RenderEvent e) {
        if (Entity.getThePlayer() == null) return;

        boolean moving = Keyboard.isKeyDown(Keyboard.KEY_W) || 
                         Keyboard.isKeyDown(Keyboard.KEY_S) || 
                         Keyboard.isKeyDown(Keyboard.KEY_A) ||
                         Keyboard.isKeyDown(Keyboard.KEY_D);
        
        if (!moving) return;

        float yaw = Entity.getRotationYaw();
        double rad = Math.toRadians(yaw + 90);
        double speed = 0.42;
        
        double mx = Math.cos(rad) * speed;
        double mz = Math.sin(rad) * speed;

        if (Keyboard.isKeyDown(Keyboard.KEY_S)) {
            mx = -mx;
            mz = -mz;
        } else if (!Keyboard.isKeyDown(Keyboard.KEY_W)) {
            mx = 0;
            mz = 0;
        }

        if (Keyboard.isKeyDown(Keyboard.KEY_A)) {
            mx += Math.sin(rad) * speed * 0.8;
            mz -= Math.cos(rad) * speed * 0.8;
        }

        if (Keyboard.isKeyDown(Keyboard.KEY_D)) {
            mx -= Math.sin(rad) * speed * 0.8;
            mz += Math.cos(rad) * speed * 0.8;
        }
        
        Entity.setMotionX(mx);
        Entity.setMotionZ(mz);
    }
}
