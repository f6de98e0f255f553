package client.module.impl.combat;

import client.event.impl.PacketReceiveEvent;
import client.module.Module;
import client.module.setting.BooleanSetting;
import client.module.setting.ModeSetting;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;

import com.google.common.eventbus.Subscribe;

import java.lang.reflect.Field;

public class Velocity extends Module {
    
    public ModeSetting mode = new ModeSetting("Mode", "Legit", "Legit", "Smart", "Cancel");
    public BooleanSetting onlyWhileMoving = new BooleanSetting("Only While Moving", true);
    
    private int hitTicks = 0;

    public Velocity() {
        super("Velocity", "Hasar aldiginda sekmemeni saglar..", ModuleCategory.COMBAT, 0);
        settings.add(mode);
        settings.add(onlyWhileMoving);
    }

    @Override
    public void onEnable() {
        hitTicks = 0;
        super.onEnable();
    }

    @Subscribe
    public void onPacket(PacketReceiveEvent e) {
        if (e.getPacket() == null) return;

        try {

            if (!Mapper.S12PacketEntityVelocity.isAssignableFrom(e.getPacket().getClass())) {
                return;
            }

            if (onlyWhileMoving.isToggled()) {
                if (!Entity.isMoving()) {
                    return;
                }
            }
            
            hitTicks++;
            
            switch (mode.getMode()) {
                case "Cancel":

                    e.cancel();
                    break;
                    
                case "Smart":

                    if (hitTicks % 3 == 0) {
                        return;
                    }

                    applyVelocity(e, 0.6, 0.8);
                    break;
                    
                case "Legit":
                default:

                    applyVelocity(e, 0.8, 0.9);
                    break;
            }
            
        } catch (Exception ex) {
            Mapper.log("[Velocity] Error: " + ex.getMessage());
        }
    }

    private void applyVelocity(PacketReceiveEvent e, double h, double v) {

        try {

            Object packet = e.getPacket();

            Field motionX = null;
            Field motionY = null;
            Field motionZ = null;
            boolean skipEntityId = true;
            
            // The first int field of the packet is the entity id; the next three are motion X, Y and Z
            for (Field f : packet.getClass().getDeclaredFields()) {

                if (f.getType() == int.class) {

                    f.setAccessible(true);

                    if (skipEntityId) {
                        skipEntityId = false;
                    } else if (motionX == null) {
                        motionX = f;
                    } else if (motionY == null) {
                        motionY = f;
                    } else if (motionZ == null) {
                        motionZ = f;
                        break;
                    }
                }
            }
            if (motionX == null || motionY == null || motionZ == null) {

                return;
            }

            int x = motionX.getInt(packet);
            int y = motionY.getInt(packet);
            int z = motionZ.getInt(packet);

            motionX.setInt(packet, (int) (x * h));
            motionY.setInt(packet, (int) (y * v));
            motionZ.setInt(packet, (int) (z * h));

        } catch (Exception ignored) {

        }
    }
}
