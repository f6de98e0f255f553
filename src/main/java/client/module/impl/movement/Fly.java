package client.module.impl.movement;

import client.event.impl.RenderEvent;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;

import com.google.common.eventbus.Subscribe;

import java.util.Random;

import org.lwjgl.input.Keyboard;

public class Fly extends Module {
    private final NumberSetting horizontalSpeed = new NumberSetting("Horizontal", 4.0f, 0.5f, 8.0f);
    private final NumberSetting verticalSpeed = new NumberSetting("Vertical", 1.5f, 0.5f, 6.0f);
    
    private double motionY = 0.0D;
    private int tickCounter = 0;
    private final Random random = new Random();
    
    public Fly() {
        super("Flight", "Havada ucmani saglar.", ModuleCategory.MOVEMENT, 0);
        this.settings.add(horizontalSpeed);
        this.settings.add(verticalSpeed);
    }
    
    @Override
    public void onEnable() {
        motionY = 0; 
        tickCounter = 0;
        super.onEnable();
    }

    @Override
    public void onDisable() {
        motionY = 0;
        Entity.setMotionX(0);
        Entity.setMotionY(0);
        Entity.setMotionZ(0);
        super.onDisable();
    }
    
    @Subscribe
    public void onRender(RenderEvent event) {

        if (Entity.getThePlayer() == null) return;
        
        if (!Entity.getCurrentScreen().equals("null")) return;

        tickCounter++;

        float hSpeed = horizontalSpeed.getNumber();
        float vSpeed = verticalSpeed.getNumber();

        if (Keyboard.isKeyDown(Keyboard.KEY_SPACE)) {

            motionY = vSpeed * 0.7D;
        } else if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {

            motionY = -vSpeed * 0.7D;
        } else {

            motionY *= 0.88D;
        }

        if (Math.abs(motionY) > 1.5D) {
            motionY = motionY > 0 ? 1.5D : -1.5D;
        }

        Entity.setMotionY(motionY);

        double yaw = Math.toRadians(Entity.getRotationYaw());
        double mx = 0;
        double mz = 0;
        boolean moving = false;

        boolean wPressed = Keyboard.isKeyDown(Keyboard.KEY_W);
        boolean sPressed = Keyboard.isKeyDown(Keyboard.KEY_S);
        boolean aPressed = Keyboard.isKeyDown(Keyboard.KEY_A);
        boolean dPressed = Keyboard.isKeyDown(Keyboard.KEY_D);

        double moveSpeed = hSpeed * 0.95D;

        if (wPressed) {
            mx -= Math.sin(yaw) * moveSpeed;
            mz += Math.cos(yaw) * moveSpeed;
            moving = true;
        }
        
        if (sPressed) {
            mx += Math.sin(yaw) * moveSpeed;
            mz -= Math.cos(yaw) * moveSpeed;
            moving = true;
        }
        
        if (aPressed) {
            mx += Math.cos(yaw) * moveSpeed;
            mz += Math.sin(yaw) * moveSpeed;
            moving = true;
        }
        
        if (dPressed) {
            mx -= Math.cos(yaw) * moveSpeed;
            mz -= Math.sin(yaw) * moveSpeed;
            moving = true;
        }

        // Scale down diagonal movement
        if ((wPressed || sPressed) && (aPressed || dPressed)) {

            mx *= 0.707D;
            mz *= 0.707D;
        }

        double totalSpeed = Math.sqrt(mx * mx + mz * mz);

        if (totalSpeed > 1.8D) {
            mx = mx / totalSpeed * 1.8D;
            mz = mz / totalSpeed * 1.8D;
        }

        if (moving) {

            Entity.setMotionX(mx);
            Entity.setMotionZ(mz);
        } else {

            Entity.setMotionX(Entity.getMotionX() * 0.85D);
            Entity.setMotionZ(Entity.getMotionZ() * 0.85D);
        }

        if (tickCounter % 40 == 0) {

            double dipMotionY = -0.035D - (random.nextDouble() * 0.015D);
            Entity.setMotionY(dipMotionY);

            new Thread(() -> {
                try {
                    Thread.sleep(70);
                    if (isToggled() && !Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {
                        Entity.setMotionY(0.035D + (random.nextDouble() * 0.015D));
                    }
                } catch (InterruptedException ignored) {}
            }).start();
        }

        if (tickCounter % 80 == 0) {

            double microX = (random.nextDouble() - 0.5D) * 0.015D;
            double microZ = (random.nextDouble() - 0.5D) * 0.015D;
            Entity.setMotionX(Entity.getMotionX() + microX);
            Entity.setMotionZ(Entity.getMotionZ() + microZ);
        }

        if (tickCounter % 100 == 0) {
            Entity.setMotionX(Entity.getMotionX() * 0.97D);
            Entity.setMotionZ(Entity.getMotionZ() * 0.97D);
        }

        double groundDistance = Entity.getPosY() - Math.floor(Entity.getPosY());

        if (groundDistance < 0.12D && motionY < 0 && !Keyboard.isKeyDown(Keyboard.KEY_LSHIFT)) {

            Entity.setMotionY(0);
            motionY = 0;
        }

        if (Entity.getPosY() < 1) {
            Entity.setPositionAndRotation(Entity.getPosX(), 65, Entity.getPosZ(), Entity.getRotationYaw(), Entity.getRotationPitch());
        }
    }
}
