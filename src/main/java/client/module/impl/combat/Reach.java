package client.module.impl.combat;

import client.event.impl.TickEvent;
import client.module.Module;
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

import org.lwjgl.input.Mouse;

public class Reach extends Module {

    public static final NumberSetting reachDistance = new NumberSetting("Reach", 4.5F, 3.0F, 6.0F);
    public static final NumberSetting maxCPS = new NumberSetting("MaxCPS", 15.0F, 1.0F, 20.0F);
    public static final NumberSetting minCPS = new NumberSetting("MinCPS", 12.0F, 1.0F, 20.0F);

    private final TimerUtil attackTimer = new TimerUtil();
    private final Random random = new Random();
    private int delay;

    public Reach() {
        super("Reach", "Hedeflere daha uzaktan vurmani saglar.", ModuleCategory.COMBAT, 0);
        this.settings.add(reachDistance);
        this.settings.add(minCPS);
        this.settings.add(maxCPS);
    }

    @Override
    public void onEnable() {
        updateDelay();
        attackTimer.reset();
        super.onEnable();
    }

    private void updateDelay() {
        int min = (int) minCPS.getNumber();
        int max = (int) maxCPS.getNumber();
        int randomCPS = min + random.nextInt(Math.max(1, max - min + 1));
        delay = 1000 / randomCPS;
    }

    private float getDistance(Object entity) {
        try {
            if (entity == null) return Float.MAX_VALUE;
            return (float) Mapper.getDistanceToEntity.invoke(Entity.getThePlayer(), entity);
        } catch (Exception ex) {
            return Float.MAX_VALUE;
        }
    }

    @Subscribe
    public void onTick(TickEvent e) {
        Object player = Entity.getThePlayer();
        if (player == null || !Mouse.isButtonDown(0)) return;

        Object target = null;
        float bestDist = Float.MAX_VALUE;
        float reachLimit = reachDistance.getNumber();

        for (Object entity : Entity.getPlayerEntitiesInWorld()) {
            if (entity == player) continue;

            float dist = getDistance(entity);
            if (dist <= reachLimit && isValid(entity)) {
                if (dist < bestDist) {
                    bestDist = dist;
                    target = entity;
                }
            }
        }

        if (target != null) {
            if (attackTimer.hasTimeElapsed(delay, true)) {
                attack(target);
                updateDelay();
            }
        }
    }

    private void attack(Object target) {
        try {
            Object player = Entity.getThePlayer();
            int id = Entity.getId(target);

            Object attackPacket = C02Helper.createAttackPacket(id);

            if (attackPacket != null) {
                Packet.addToSendQueue(attackPacket);
                Entity.setSwingProgress(player, true);
                sendSwingPacket();
            }
        } catch (Exception ex) {
            Mapper.log("Reach Hatasi: " + ex.getMessage());
        }
    }

    private boolean isValid(Object entity) {
        try {
            if (Entity.getEntityHealth(entity) <= 0) return false;
            String name = Entity.getName(entity);
            if (name == null || name.startsWith("§") || name.isEmpty()) return false;
            return true;
        } catch (Exception e) { return false; }
    }

    private void sendSwingPacket() {
        try {
            Constructor swingCtor = Mapper.C0APacketAnimation.getDeclaredConstructor();
            swingCtor.setAccessible(true);
            Packet.addToSendQueue(swingCtor.newInstance());
        } catch (Exception e) {}
    }
}
