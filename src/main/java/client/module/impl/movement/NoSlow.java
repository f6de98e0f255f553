package client.module.impl.movement;

import client.event.impl.TickEvent;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;

import com.google.common.eventbus.Subscribe;

import org.lwjgl.input.Mouse;

public class NoSlow extends Module {

    public NoSlow() {
        super("NoSlow", ModuleCategory.MOVEMENT, 0);
    }

    @Subscribe
    public void onTick(TickEvent event) {
        if (!isToggled() || Entity.getThePlayer() == null) return;

        boolean isUsingItem = Mouse.isButtonDown(1);

        if (isUsingItem) {

            float forward = Entity.getMoveForward();
            float strafe = Entity.getMoveStrafe();
            
            if (forward != 0 || strafe != 0) {
                float yaw = Entity.getRotationYaw();
                double baseSpeed = 1.0;

                Entity.setSpeed(baseSpeed, yaw, strafe, forward);
            }
        }
    }
}
