package client.module.impl.combat;

import client.event.impl.TickEvent;
import client.module.Module;
import client.module.setting.BooleanSetting;
import client.module.setting.ModeSetting;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;
import client.utils.mapper.transformers.etc.C02Helper;
import client.utils.mapper.transformers.etc.impl.helpers.Packet;
import client.utils.time.TimerUtil;

import com.google.common.eventbus.Subscribe;

import java.lang.reflect.Constructor;
import java.util.Random;

public class TpAura extends Module {
    private final NumberSetting maxCps = new NumberSetting("Max CPS", 15.0F, 1.0F, 20.0F);
    private final NumberSetting minCps = new NumberSetting("Min CPS", 12.0F, 1.0F, 20.0F);
    private final NumberSetting range = new NumberSetting("Range", 6.0F, 1.0F, 10.0F);

    private final ModeSetting mode = new ModeSetting("Mode", "Backward",
            "Backward", "Orbit", "Top");

    private final NumberSetting orbitSpeed = new NumberSetting("Orbit Speed", 15.0F, 5.0F, 50.0F);
    private final NumberSetting orbitRadius = new NumberSetting("Orbit Radius", 2.5F, 1.0F, 5.0F);
    private final NumberSetting orbitHeight = new NumberSetting("Orbit Height", 0.5F, -2.0F, 3.0F);

    private final NumberSetting backwardDistance = new NumberSetting("Backward Distance", 2.0F, 0.5F, 5.0F);
    private final NumberSetting backwardHeight = new NumberSetting("Backward Height", 0.3F, -1.0F, 2.0F);

    private final NumberSetting headOffset = new NumberSetting("Head Offset", 0.3F, -1.0F, 2.0F);

    private final BooleanSetting advancedAntiBot = new BooleanSetting("Advanced AntiBot", true);
    private final BooleanSetting lockView = new BooleanSetting("Lock View", true);
    private final BooleanSetting sendRotationPacket = new BooleanSetting("Send Rotation Packet", true);

    private static Constructor<?> animationCtor;
    private static Constructor<?> posCtor;
    private static Constructor<?> lookCtor;
    private static Constructor<?> posLookCtor;

    private final TimerUtil attackTimer = new TimerUtil();
    private final Random random = new Random();
    private int delay;
    private Object target;
    private float orbitAngle = 0.0f;

    static {
        try {
            animationCtor = Mapper.C0APacketAnimation.getDeclaredConstructor();
            animationCtor.setAccessible(true);
            posCtor = Mapper.C04PacketPlayerPosition.getDeclaredConstructor(double.class, double.class, double.class, boolean.class);
            posCtor.setAccessible(true);
            lookCtor = Mapper.C05PacketPlayerLook.getDeclaredConstructor(float.class, float.class, boolean.class);
            lookCtor.setAccessible(true);
            try {
                posLookCtor = Mapper.C06PacketPlayerPosLook.getDeclaredConstructor(double.class, double.class, double.class, float.class, float.class, boolean.class);
                posLookCtor.setAccessible(true);
            } catch (Exception ignored) {}
        } catch (Exception ignored) {}
    }

    public TpAura() {
        super("TpAura", "Karaktere isinlanir ve oyuncuya vurur.", ModuleCategory.COMBAT, 0);
        this.settings.add(maxCps);
        this.settings.add(minCps);
        this.settings.add(range);
        this.settings.add(mode);
        this.settings.add(orbitSpeed);
        this.settings.add(orbitRadius);
        this.settings.add(orbitHeight);
        this.settings.add(backwardDistance);
        this.settings.add(backwardHeight);
        this.settings.add(headOffset);
        this.settings.add(advancedAntiBot);
        this.settings.add(lockView);
        this.settings.add(sendRotationPacket);
    }

    @Override
    public void onEnable() {
        calcDelay();
        attackTimer.reset();
        target = null;
        orbitAngle = 0.0f;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        target = null;
        orbitAngle = 0.0f;
        super.onDisable();
    }

    private void calcDelay() {
        int min = (int) minCps.getNumber();
        int max = (int) maxCps.getNumber();
        if (max <= min) max = min + 1;
        delay = 1000 / (random.nextInt(max - min + 1) + min);
    }

    private float dist(Object e) {
        try {
            return (float) Mapper.getDistanceToEntity.invoke(Entity.getThePlayer(), e);
        } catch (Exception ex) {
            return Float.MAX_VALUE;
        }
    }

    private boolean isBot(Object entity) {
        if (entity == null) return true;

        try {
            String name = Entity.getName(entity);

            if (name == null || name.isEmpty()) return true;
            if (name.length() < 3 || name.length() > 16) return true;
            if (name.startsWith("§")) return true;
            if (name.startsWith("[CR]") || name.startsWith("[NPC]")) return true;

            int digitCount = 0;
            for (char c : name.toCharArray()) {
                if (Character.isDigit(c)) digitCount++;
            }
            if (digitCount >= 4) return true;

            if (!advancedAntiBot.isToggled()) return false;

            int id = Entity.getId(entity);
            if (id < 0 || id > 1000000) return true;

            try {
                double posX = Entity.getPosX(entity);
                double posY = Entity.getPosY(entity);
                double posZ = Entity.getPosZ(entity);

                if (posX == Math.floor(posX) && posY == Math.floor(posY) && posZ == Math.floor(posZ)) {
                    return true;
                }
            } catch (Exception ignored) {}

            float hp = Entity.getEntityHealth(entity);
            if (hp == 1.0f && id != 8) return true;

        } catch (Exception e) {
            return true;
        }

        return false;
    }

    private boolean isValidTarget(Object entity) {
        if (entity == null) return false;

        Object player = Entity.getThePlayer();
        if (player == null || entity == player) return false;

        try {
            String className = entity.getClass().getSimpleName();
            if (className.contains("ArmorStand") || className.contains("EntityArmorStand")) {
                return false;
            }

            float hp = Entity.getEntityHealth(entity);
            if (hp <= 0) return false;

            if (dist(entity) > range.getNumber()) return false;

            if (isBot(entity)) return false;

            return true;

        } catch (Exception e) {
            return false;
        }
    }

    private void updateTarget() {
        if (target != null && isValidTarget(target)) return;

        target = null;
        float bestDist = Float.MAX_VALUE;

        for (Object p : Entity.getPlayerEntitiesInWorld()) {
            if (!isValidTarget(p)) continue;

            float d = dist(p);
            if (d < bestDist) {
                bestDist = d;
                target = p;
            }
        }
    }

    private float[] getRotationsToEntity(Object entity) {
        try {
            Object player = Entity.getThePlayer();
            double playerX = Entity.getPosX(player);
            double playerY = Entity.getPosY(player) + Entity.getEyeHeight(player);
            double playerZ = Entity.getPosZ(player);

            double targetX = Entity.getPosX(entity);
            double targetY = Entity.getPosY(entity) + Entity.getEyeHeight(entity) * 0.9;
            double targetZ = Entity.getPosZ(entity);

            double deltaX = targetX - playerX;
            double deltaY = targetY - playerY;
            double deltaZ = targetZ - playerZ;

            double distance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);

            float yaw = (float) (Math.atan2(deltaZ, deltaX) * 180.0 / Math.PI) - 90.0f;
            float pitch = (float) -(Math.atan2(deltaY, distance) * 180.0 / Math.PI);

            return new float[]{yaw, pitch};
        } catch (Exception e) {
            return new float[]{0.0f, 0.0f};
        }
    }

    private void teleportBackward(Object entity) {
        try {
            Object player = Entity.getThePlayer();

            double targetX = Entity.getPosX(entity);
            double targetY = Entity.getPosY(entity);
            double targetZ = Entity.getPosZ(entity);

            float targetYaw = Entity.getRotationYaw(entity);
            double radYaw = Math.toRadians(targetYaw);

            double tpX = targetX + Math.sin(radYaw) * backwardDistance.getNumber();
            double tpY = targetY + backwardHeight.getNumber();
            double tpZ = targetZ - Math.cos(radYaw) * backwardDistance.getNumber();

            float[] rotations = getRotationsToEntity(entity);
            float yaw = lockView.isToggled() ? rotations[0] : Entity.getRotationYaw(player);
            float pitch = rotations[1];

            Entity.setPositionAndRotation(tpX, tpY, tpZ, yaw, pitch);
            Entity.resetMotion(true);

            sendPositionPackets(tpX, tpY, tpZ, yaw, pitch);

        } catch (Exception e) {
            Mapper.log("TpAura error: " + e.getMessage());
        }
    }

    private void teleportOrbit(Object entity) {
        try {
            Object player = Entity.getThePlayer();

            double targetX = Entity.getPosX(entity);
            double targetY = Entity.getPosY(entity);
            double targetZ = Entity.getPosZ(entity);

            orbitAngle += orbitSpeed.getNumber();
            if (orbitAngle >= 360.0f) orbitAngle -= 360.0f;

            double radAngle = Math.toRadians(orbitAngle);

            double tpX = targetX + Math.sin(radAngle) * orbitRadius.getNumber();
            double tpY = targetY + orbitHeight.getNumber();
            double tpZ = targetZ + Math.cos(radAngle) * orbitRadius.getNumber();

            float[] rotations = getRotationsToEntity(entity);
            float yaw = lockView.isToggled() ? rotations[0] : Entity.getRotationYaw(player);
            float pitch = rotations[1];

            Entity.setPositionAndRotation(tpX, tpY, tpZ, yaw, pitch);
            Entity.resetMotion(true);

            sendPositionPackets(tpX, tpY, tpZ, yaw, pitch);

        } catch (Exception e) {
            Mapper.log("TpAura error: " + e.getMessage());
        }
    }

    private void teleportTop(Object entity) {
        try {
            Object player = Entity.getThePlayer();

            double tpX = Entity.getPosX(entity);
            double tpZ = Entity.getPosZ(entity);

            double tpY = Entity.getPosY(entity) + Entity.getEyeHeight(entity) + headOffset.getNumber();

            float yaw = lockView.isToggled() ? Entity.getRotationYaw(entity) : Entity.getRotationYaw(player);
            float pitch = 90.0f;

            Entity.setPositionAndRotation(tpX, tpY, tpZ, yaw, pitch);
            Entity.resetMotion(true);

            sendPositionPackets(tpX, tpY, tpZ, yaw, pitch);

        } catch (Exception e) {
            Mapper.log("TpAura error: " + e.getMessage());
        }
    }

    private void sendPositionPackets(double x, double y, double z, float yaw, float pitch) {
        try {
            if (posCtor != null) {
                Packet.addToSendQueue(posCtor.newInstance(x, y, z, true));
            }

            if (sendRotationPacket.isToggled()) {
                if (posLookCtor != null) {
                    Packet.addToSendQueue(posLookCtor.newInstance(x, y, z, yaw, pitch, true));
                } else if (lookCtor != null) {
                    Packet.addToSendQueue(lookCtor.newInstance(yaw, pitch, true));
                }
            }
        } catch (Exception ignored) {}
    }

    private void sendAttackPackets(Object entity) {
        try {
            Object attackPacket = C02Helper.createAttackPacket(Entity.getId(entity));
            if (attackPacket != null) {
                Packet.addToSendQueue(attackPacket);
            }

            if (animationCtor != null) {
                Packet.addToSendQueue(animationCtor.newInstance());
            }

            if (Entity.getThePlayer() != null) {
                Entity.setSwingProgress(Entity.getThePlayer(), true);
            }

        } catch (Exception ignored) {}
    }

    @Subscribe
    public void onTick(TickEvent e) {
        if (Entity.getThePlayer() == null) return;

        updateTarget();
        if (target == null) return;

        String currentMode = mode.getValue();

        if (currentMode.equals("Backward")) {
            teleportBackward(target);
        } else if (currentMode.equals("Orbit")) {
            teleportOrbit(target);
        } else if (currentMode.equals("Top")) {
            teleportTop(target);
        }

        if (attackTimer.hasTimeElapsed(delay, true)) {
            sendAttackPackets(target);
            calcDelay();
            attackTimer.reset();
        }
    }

    public Object getTarget() {
        return target;
    }
}
