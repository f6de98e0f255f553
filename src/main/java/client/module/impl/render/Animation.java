/*
 * While the module is on and the view is first person, pins the held-item equip floats to 1 and
 * wraps one item-renderer call in a spin, swing or rotate transform driven by wall-clock time.
 * Fields of the game client and its item renderer are found once by reflection, matched by type
 * and name fragments, and cached in static fields shared by all instances. Each 3D render event
 * then sets the cached floats, pushes a matrix, applies scale and rotation, calls one renderer
 * method chosen by signature, and pops the matrix.
 */
package client.module.impl.render;

import client.event.impl.EventRender3D;
import client.module.Module;
import client.module.setting.BooleanSetting;
import client.module.setting.ModeSetting;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;

import com.google.common.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class Animation extends Module {

    private final ModeSetting mode = new ModeSetting("Mode", "Spin", "Spin", "Swing", "Rotate");
    private final NumberSetting speed = new NumberSetting("Speed", 2.0f, 0.1f, 10.0f);
    private final NumberSetting scale = new NumberSetting("Scale", 1.0f, 0.1f, 2.0f);
    private final BooleanSetting onlySword = new BooleanSetting("Only Sword", true);

    private static Field itemRendererField;
    private static Field equippedProgressField;
    /**
     * Holds every float field of the item renderer whose name contains equip or prev, and all of
     * them are forced to 1 on each frame.
     */
    private static List<Field> equippedFloatFields = new ArrayList<>();
    /**
     * Set only after a scan finishes without an exception. A null client returns before this
     * point, so the scan runs again on the next frame.
     */
    private static boolean initialized = false;

    public Animation() {
        super("Animation", "Vurus veya hareket animasyonlarini degistirir.", ModuleCategory.RENDER, 0);
        this.settings.add(mode);
        this.settings.add(speed);
        this.settings.add(scale);
        this.settings.add(onlySword);
    }

    private void initializeReflection() {
        if (initialized) return;

        try {
            Object mc = Entity.getMinecraft();
            if (mc == null) return;

            for (Field f : mc.getClass().getDeclaredFields()) {
                // Takes the first declared field whose type name contains itemrenderer, ignoring
                // case.
                if (f.getType().getSimpleName().toLowerCase().contains("itemrenderer")) {
                    f.setAccessible(true);
                    itemRendererField = f;
                    break;
                }
            }

            if (itemRendererField != null) {
                Object itemRenderer = itemRendererField.get(mc);
                if (itemRenderer != null) {
                    for (Field f : itemRenderer.getClass().getDeclaredFields()) {
                        if (f.getType() == float.class) {
                            String n = f.getName().toLowerCase();
                            if (n.contains("equipped") || n.contains("equip") || n.contains("prev")) {
                                f.setAccessible(true);
                                equippedFloatFields.add(f);
                                // Keeps the first float whose name contains equipped as the single
                                // fallback field.
                                if (equippedProgressField == null && (n.contains("equipped") || n.equals("f"))) {
                                    equippedProgressField = f;
                                }
                            }
                        }
                    }
                }
            }
            initialized = true;
        } catch (Exception ignored) {
            // Any reflection failure leaves the flag false, so the next frame repeats the whole
            // scan.
            initialized = false;
        }
    }

    @Subscribe
    public void onRender3D(EventRender3D e) {
        if (!isToggled()) return;
        initializeReflection();
        try {
            Object player = Entity.getThePlayer();
            if (player == null) return;
            if (!Entity.isFirstPersonView()) return;

            // With Only Sword on, the frame is skipped when the held item's class name lacks
            // sword.
            if (onlySword.isToggled()) {
                Object heldItem = Mapper.getHeldItem.invoke(player);
                if (heldItem == null) return;
                Object item = Mapper.getItem(heldItem);
                if (item == null) return;
                if (!item.getClass().getSimpleName().toLowerCase().contains("sword")) return;
            }

            Object mc = Entity.getMinecraft();
            if (itemRendererField == null) return;
            Object itemRenderer = itemRendererField.get(mc);

            // A failure on one field is swallowed so the remaining fields are still set. The
            // single fallback field is used only when the list is empty.
            if (!equippedFloatFields.isEmpty()) {
                try {
                    for (Field f : equippedFloatFields) {
                        try {
                            f.setFloat(itemRenderer, 1.0f);
                        } catch (Throwable t) {
                        }
                    }
                } catch (Throwable t) {
                }
            } else if (equippedProgressField != null) {
                equippedProgressField.setFloat(itemRenderer, 1.0f);
            }

            long time = System.currentTimeMillis();
            double animSpeed = speed.getNumber();
            float animScale = scale.getNumber();

            GL11.glPushMatrix();

            if (animScale != 1.0f) {
                GL11.glScalef(animScale, animScale, animScale);
            }

            switch (mode.getValue()) {
                case "Spin":
                    // Speed 2 gives time*2/10 degrees mod 360, which is 200 degrees per second
                    // around the Y axis.
                    float angle = (float) (((time * animSpeed) / 10.0f) % 360);
                    GL11.glRotatef(angle, 0.0f, 1.0f, 0.0f);
                    break;
                case "Swing":
                    // Oscillates between -45 and 45 degrees around Z. At speed 2 the period is
                    // 2π·100/2, about 314 ms.
                    float swing = (float) Math.sin(time * animSpeed / 100.0f) * 45.0f;
                    GL11.glRotatef(swing, 0.0f, 0.0f, 1.0f);
                    break;
                case "Rotate":
                    // Runs at half the spin rate around the (1,1,1) diagonal, so speed 2 gives 100
                    // degrees per second.
                    float rot = (float) (((time * animSpeed) / 20.0f) % 360);
                    GL11.glRotatef(rot, 1.0f, 1.0f, 1.0f);
                    break;
            }

            try {
                if (itemRendererField != null) {
                    if (itemRenderer != null) {
                        // The first void method whose name contains first or hand is kept. It is
                        // replaced if any void method taking a single float is reached, and the
                        // loop stops there. Declared method order is not fixed, so the pick can
                        // differ between runs.
                        Method candidate = null;
                        for (Method m : itemRenderer.getClass().getDeclaredMethods()) {
                            m.setAccessible(true);
                            Class<?>[] p = m.getParameterTypes();
                            if (m.getReturnType() == void.class && p.length == 1 && p[0] == float.class) {
                                candidate = m;
                                break;
                            }
                            String name = m.getName().toLowerCase();
                            if (candidate == null && m.getReturnType() == void.class && (name.contains("first") || name.contains("hand"))) {
                                candidate = m;
                            }
                        }
                        if (candidate != null) {
                            try {
                                // Called with 0 as its float argument, inside the transform pushed
                                // above. Any error is ignored.
                                candidate.invoke(itemRenderer, 0.0f);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

            // Restores the matrix so later rendering is not left rotated or scaled.
            GL11.glPopMatrix();

        } catch (Exception ex) {
        }
    }
}
