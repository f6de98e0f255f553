package client.module.impl.movement;

import client.event.EventBus;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;

public class DownClip extends Module {
    
    private final NumberSetting block = new NumberSetting("Block", 4.0f, 1.0f, 10.0f);

    public DownClip() {
        super("DownClip", "Belirli bir blok miktarinca asagiya isinlar.", ModuleCategory.MOVEMENT, 0);
        this.settings.add(block);
    }

    @Override
    public void onEnable() {

        if (Entity.getThePlayer() == null) return;

        try {

            double currentY = Entity.getPosY();
            double offset = block.getNumber();
            double newY = currentY - offset;

            Entity.addChatMessage("§e[DownClip] §7Y: " + currentY + " -> " + newY, false);
            Mapper.log("[DownClip] Teleporting from Y:" + currentY + " to Y:" + newY);

            Entity.resetMotion(true);
            Entity.setPositionAndUpdate(Entity.getPosX(), newY, Entity.getPosZ());
            Entity.setRotations(Entity.getRotationYaw(), Entity.getRotationPitch());

            Entity.addChatMessage("§a[DownClip] §7Success!", false);
            Mapper.log("[DownClip] Teleport successful");
            
        } catch (Throwable t) {

            Entity.addChatMessage("§c[DownClip] §7Error: " + t.getMessage(), false);
            Mapper.log("[DownClip] Error: " + t.getMessage());
            t.printStackTrace();
        }

        try {
            toggle();
        } catch (IllegalAccessException e) {
            this.toggled = false;
            EventBus.unSubscribe(this);
        }
    }
}
