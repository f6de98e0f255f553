package client.module.impl.movement;

import client.module.Module;
import client.module.setting.ModeSetting;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;
import client.utils.mapper.transformers.etc.impl.helpers.Packet;

public class ClickTP extends Module {
    
    private final ModeSetting mode = new ModeSetting("Mode", "Normal", "Normal", "Infinite");
    private final NumberSetting range = new NumberSetting("Range", 100.0f, 10.0f, 200.0f);

    public ClickTP() {
        super("ClickTP", "Tikladigin yere aninda isinlanmani saglar.", ModuleCategory.MOVEMENT, 0);
        this.settings.add(mode);
        this.settings.add(range);
    }

    @Override
    public void onEnable() {
        if (Entity.getThePlayer() == null) {
            safeToggle();
            return;
        }
        tp();

        safeToggle();
    }

    private void safeToggle() {
        try {
            toggle();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void tp() {
        Object player = Entity.getThePlayer();
        double[] endPos = calcTargetPosition(range.getNumber());
        double targetX = endPos[0];
        double targetY = endPos[1];
        double targetZ = endPos[2];
        
        if (mode.getValue().equals("Normal")) {
            Entity.setPositionAndRotation(targetX, targetY, targetZ, 
                    Entity.getRotationYaw(player), Entity.getRotationPitch(player));
        }

        else if (mode.getValue().equals("Infinite")) {
            sendPositionPackets(targetX, Entity.getPosY(player), targetZ);
        }
    }

    private void sendPositionPackets(double tx, double ty, double tz) {
        final int packets = 40;
        final Object player = Entity.getThePlayer();
        new Thread(() -> {
            try {
                float yaw = Entity.getRotationYaw(player);
                float pitch = Entity.getRotationPitch(player);
                for (int i = 0; i < packets; i++) {
                    Object p04 = Packet.C04.create(tx, ty, tz, false);
                    if (p04 != null) Packet.addToSendQueue(p04);
                    
                    Object p06 = Packet.C06.create(tx, ty, tz, yaw, pitch, false);
                    if (p06 != null) Packet.addToSendQueue(p06);
                    
                    Thread.sleep(22);
                }

                Entity.setMotionX(0.1);
                Entity.setMotionZ(0.1);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private double[] calcTargetPosition(double dist) {
        Object player = Entity.getThePlayer();
        
        double x = Entity.getPosX(player);
        double y = Entity.getPosY(player) + Entity.getEyeHeight(player);
        double z = Entity.getPosZ(player);
        
        float yaw = Entity.getRotationYaw(player);
        float pitch = Entity.getRotationPitch(player);

        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);

        double xComp = -Math.sin(yawRad) * Math.cos(pitchRad);
        double yComp = -Math.sin(pitchRad);
        double zComp = Math.cos(yawRad) * Math.cos(pitchRad);

        return new double[]{x + xComp * dist, y + yComp * dist, z + zComp * dist};
    }
}
