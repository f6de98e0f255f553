package client.module.impl.combat;

import client.event.impl.TickEvent;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;

import com.google.common.eventbus.Subscribe;

/**
 * NoHurtCam Module
 * Hasar animasyonlarını (HurtTime) durdurur.
 */
public class NoHurtCam extends Module {

    public NoHurtCam() {
        super("NoHurtCam", "Hasar alma efektlerini kaldırarak ekran titremesini engeller.", ModuleCategory.COMBAT, 0);
    }

    @Subscribe
    public void onTick(TickEvent event) {
        try {
            // Her tick oyuncunun 'hurtTime' değerini 0 yapıyoruz.
            // Böylece oyuncu hasar yese bile kamera sallanamıyor.
            Object player = Entity.getThePlayer();
            if (player != null) {
                Entity.setHurtTime(player, 0);
            }
        } catch (Exception ignored) {
        }
    }
}
