package client.module.impl.combat;

import client.event.impl.TickEvent;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;

import com.google.common.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.util.List;

public class Rotations extends Module {

    private final NumberSetting range = new NumberSetting("Range", 4.0F, 1.0F, 6.0F);

    public static boolean hasTarget = false;

    private static Field rotationYawHeadField;
    private static Field renderYawOffsetField;

    static {
        try {
            for (Field field : Mapper.EntityLivingBase.getDeclaredFields()) {
                field.setAccessible(true);
                if (field.getType() == float.class) {
                    if (field.getName().equals("\u018e")) {
                        rotationYawHeadField = field;
                    } else if (field.getName().equals("\u048f")) {
                        renderYawOffsetField = field;
                    }
                }
            }
        } catch (Throwable t) {
            Mapper.log("[-] Rotations: Reflection hatası!");
        }
    }

    public Rotations() {
        super("Rotations", "Oyunculara karakter kilitlenir.", ModuleCategory.COMBAT, 0);
        this.settings.add(range);
    }

    @Subscribe
    public void onTick(TickEvent event) {
        Object player = Entity.getThePlayer();
        if (player == null) return;

        List<Object> targets = Entity.getPlayerEntitiesInWorld();
        Object target = getNearestTarget(player, targets, range.getValue());

        if (target != null) {
            hasTarget = true;

            float[] rots = getRotationsToEntity(target, player);

            applyVisuals(player, rots[0]);
        } else {
            hasTarget = false;
        }
    }

    private void applyVisuals(Object player, float yaw) {
        try {
            if (rotationYawHeadField != null) rotationYawHeadField.setFloat(player, yaw);
            if (renderYawOffsetField != null) renderYawOffsetField.setFloat(player, yaw);
        } catch (Exception ignored) {}
    }

    private float[] getRotationsToEntity(Object target, Object player) {
        double dX = Entity.getPosX(target) - Entity.getPosX(player);
        double dZ = Entity.getPosZ(target) - Entity.getPosZ(player);
        double dY = (Entity.getPosY(target) + 0.7) - (Entity.getPosY(player) + 1.62);
        double dist = Math.sqrt(dX * dX + dZ * dZ);
        float yaw = (float) (Math.atan2(dZ, dX) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dY, dist) * 180.0 / Math.PI);
        return new float[]{yaw, pitch};
    }

    private Object getNearestTarget(Object player, List<Object> entities, float range) {
        Object closest = null;
        double closestDist = range;
        for (Object entity : entities) {
            if (entity == null || entity == player || Entity.isDead(entity)) continue;
            double dx = Entity.getPosX(player) - Entity.getPosX(entity);
            double dz = Entity.getPosZ(player) - Entity.getPosZ(entity);
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist <= closestDist) {
                closestDist = dist;
                closest = entity;
            }
        }
        return closest;
    }

    @Override
    public void onDisable() {
        hasTarget = false;
    }
}
