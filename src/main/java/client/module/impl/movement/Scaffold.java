package client.module.impl.movement;

import client.event.impl.TickEvent;
import client.module.Module;
import client.module.setting.BooleanSetting;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;
import client.utils.mapper.transformers.etc.impl.helpers.Packet;
import client.utils.time.TimerUtil;

import com.google.common.eventbus.Subscribe;

public class Scaffold extends Module {

    private final NumberSetting placeDelay = new NumberSetting("Place Delay", 50.0f, 0.0f, 500.0f);
    private final BooleanSetting silentRotation = new BooleanSetting("Silent Rotation", true);

    private final TimerUtil placeTimer = new TimerUtil();

    public Scaffold() {
        super("Scaffold", "Ayaginin altina otomatik olarak blok koyar.", ModuleCategory.MOVEMENT, 0);
        this.settings.add(placeDelay);
        this.settings.add(silentRotation);
    }

    @Subscribe
    public void onTick(TickEvent e) {
        Object player = Entity.getThePlayer();
        Object world = Entity.getTheWorld();
        
        if (player == null || world == null) return;

        if (Mapper.getChunkFromChunkCoords == null || Mapper.getBlockFromChunk == null || Mapper.getIdFromBlock == null) {
            return;
        }

        if (!hasBlocks()) return;

        int x = (int) Math.floor(Entity.getPosX(player));
        int y = (int) Math.floor(Entity.getPosY(player)) - 1;
        int z = (int) Math.floor(Entity.getPosZ(player));

        try {

            Object chunk = Mapper.getChunkFromChunkCoords.invoke(world, x >> 4, z >> 4);
            if (chunk != null) {

                Object block = Mapper.getBlockFromChunk.invoke(chunk, x & 15, y, z & 15);
                if (block != null) {

                    int blockId = (Integer) Mapper.getIdFromBlock.invoke(null, block);
                    // Block id 0 is air
                    if (blockId == 0) { 
                        if (silentRotation.isToggled()) {
                            sendRotation();
                        }
                
                        if (placeTimer.hasTimeElapsed(placeDelay.getNumber())) {
                            placeBlock(x, y, z);
                            placeTimer.reset();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void placeBlock(int x, int y, int z) {

        try {

            Object player = Entity.getThePlayer();

            if (Mapper.getHeldItem == null) return;
            Object heldItem = Mapper.getHeldItem.invoke(player);
            if (heldItem == null) return;

            if (Mapper.BlockPos_int3_ctor == null) return;
            Object bPos = Mapper.BlockPos_int3_ctor.newInstance(x, y, z);

            if (Mapper.C08_CTOR != null) {

                Object packet;
                if (Mapper.ENUM_HAND_RIGHT != null) {

                    packet = Mapper.C08_CTOR.newInstance(bPos, null, Mapper.ENUM_HAND_RIGHT, 0.5f, 0.5f, 0.5f);
                } else {

                     packet = Mapper.C08_CTOR.newInstance(bPos, 1, heldItem, 0.5f, 0.5f, 0.5f);
                }
                Packet.addToSendQueue(packet);
            }
            
            if (Mapper.C0APacketAnimation != null) {

                Packet.addToSendQueue(Mapper.C0APacketAnimation.newInstance());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void sendRotation() {
        try {
            if (Mapper.ctorC05 != null) {
                Packet.addToSendQueue(Mapper.ctorC05.newInstance(Entity.getRotationYaw(), 82.5f, Entity.isOnGround(Entity.getThePlayer())));
            }
        } catch (Exception ignored) {}
    }

    private boolean hasBlocks() {
        try {
            Object player = Entity.getThePlayer();
            if (Mapper.getHeldItem == null || Mapper.ItemStack_getItem == null) return false;
            
            Object heldItem = Mapper.getHeldItem.invoke(player);
            if (heldItem == null) return false;

            Object item = Mapper.ItemStack_getItem.invoke(heldItem);
            return Mapper.ItemBlock != null && Mapper.ItemBlock.isInstance(item);
        } catch (Exception e) {
            return false;
        }
    }
}
