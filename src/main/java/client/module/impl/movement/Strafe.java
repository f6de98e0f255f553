package client.module.impl.movement;

import client.event.impl.TickEvent;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;

import com.google.common.eventbus.Subscribe;

public class Strafe extends Module {

    public Strafe() {
        super("Strafe", "Havada veya yerde donusleri daha keskin ve hizli yapmani saglar.", ModuleCategory.MOVEMENT, 0);
    }

    @Subscribe
    public void onTick(TickEvent event) {
        if (!isToggled() || Entity.getThePlayer() == null) return;

        float forward = Entity.getMoveForward();
        float strafe = Entity.getMoveStrafe();

        if (forward == 0 && strafe == 0) return;

        double motionX = Entity.getMotionX();
        double motionZ = Entity.getMotionZ();
        double speed = Math.sqrt(motionX * motionX + motionZ * motionZ);

        if (speed < 0.01) return;

        Entity.setSpeed(speed, Entity.getRotationYaw(), strafe, forward);
    }

    float degreesToRadians(float degrees) {
        return degrees * 0.017453292F;
    }
}
