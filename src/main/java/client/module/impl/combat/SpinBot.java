package client.module.impl.combat;

import client.event.impl.RenderEvent;
import client.module.Module;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;

import com.google.common.eventbus.Subscribe;

import java.lang.reflect.Field;

public class SpinBot extends Module {
    private final NumberSetting spinSpeed = new NumberSetting("Spin Speed", 15.0f, 1.0f, 100.0f);

    private float yaw;

    // Reflection Cache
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
            Mapper.log("[-] Mevlana: Rotation fields resolution failed: " + t.getMessage());
        }
    }

    public SpinBot() {
        super("SpinBot", "Karakter kendi etrafinda döner.", ModuleCategory.COMBAT, 0);
        this.settings.add(spinSpeed);
    }

    @Override
    public void onEnable() {
        // Başlangıcı mevcut açıdan yap ki karakter zıplamasın
        this.yaw = Entity.getRotationYaw();
    }

    @Subscribe
    public void onRender(RenderEvent event) {
        // Rotations modülünün hedefi varsa SpinBot devreye girmesin
        if (Rotations.hasTarget) return;

        try {
            Object player = Entity.getThePlayer();
            if (player == null) return;

            // Hız Güncelleme (User sliderdan ne seçtiyse o)
            this.yaw = (this.yaw + spinSpeed.getValue()) % 360;

            // Reflection ile açıları manipüle et
            if (rotationYawHeadField != null) rotationYawHeadField.setFloat(player, this.yaw);
            if (renderYawOffsetField != null) renderYawOffsetField.setFloat(player, this.yaw);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisable() {
        try {
            Object player = Entity.getThePlayer();
            if (player == null) return;

            float realYaw = Entity.getRotationYaw();

            // Resetleme İşlemi
            if (rotationYawHeadField != null) rotationYawHeadField.setFloat(player, realYaw);
            if (renderYawOffsetField != null) renderYawOffsetField.setFloat(player, realYaw);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
