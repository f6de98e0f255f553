package client.utils.render;

import client.module.ModuleManager;
import client.utils.mapper.Entity;

import java.lang.reflect.Field;

public class SeatRenderer {
    /**
     * Helper that attempts to inspect the renderPlayer instance and mutate
     * the Player model to look like the player is sitting if the OturanAura
     * module is enabled and the local player is the rendered player.
     *
     * Uses Entity.getThePlayer() and reflection.
     */
    public static void applySitModel(Object renderPlayer, Object entity, float partialTicks) {
        try {
            // Both arguments are required, and returning early skips the reflection work for
            // unrelated renders.
            if (!(renderPlayer != null && entity != null)) return;

            // Only run when toggle enabled
            if (!ModuleManager.isEnabled("OturanAura")) return;

            Object thePlayer = Entity.getThePlayer();
            if (thePlayer == null) return;
            // only apply for local player
            if (thePlayer != entity) return;

            // find a field that looks like a model renderer (model object)
            Field modelField = null;
            // The first declared field whose type's simple name contains "model" or "biped" wins.
            // Only the renderer's own class is searched, not its superclasses.
            for (Field f : renderPlayer.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                Class<?> t = f.getType();
                if (t == null) continue;
                String n = t.getSimpleName().toLowerCase();
                if (n.contains("model") || n.contains("biped")) {
                    modelField = f;
                    break;
                }
            }
            if (modelField == null) return;

            Object model = modelField.get(renderPlayer);
            if (model == null) return;

            // collect limb fields
            Field rightLeg = findFieldByNameHints(model.getClass(), new String[]{"bipedRightLeg", "rightleg", "legR", "legRight"});
            Field leftLeg = findFieldByNameHints(model.getClass(), new String[]{"bipedLeftLeg", "leftleg", "legL", "legLeft"});
            Field rightArm = findFieldByNameHints(model.getClass(), new String[]{"bipedRightArm", "rightarm", "armR", "armRight"});
            Field leftArm = findFieldByNameHints(model.getClass(), new String[]{"bipedLeftArm", "leftarm", "armL", "armLeft"});
            Field head = findFieldByNameHints(model.getClass(), new String[]{"bipedHead", "head"});

            // apply crude rotations (model part's rotation fields)
            if (rightLeg != null) setRotateAngles(rightLeg.get(model), -1.35f, 0f, 0f);
            if (leftLeg != null) setRotateAngles(leftLeg.get(model), -1.35f, 0f, 0f);
            if (rightArm != null) setRotateAngles(rightArm.get(model), -0.4f, 0f, 0.05f);
            if (leftArm != null) setRotateAngles(leftArm.get(model), -0.4f, 0f, -0.05f);
            // The head is set to zero on all axes, overriding any look rotation the model held for
            // this frame.
            if (head != null) setRotateAngles(head.get(model), 0f, 0f, 0f);

        } catch (Throwable ignored) {
            // if anything fails, avoid crashing the renderer
        }
    }

    /**
     * Returns null when no hint matches; a returned field has already been made accessible.
     */
    private static Field findFieldByNameHints(Class<?> cls, String[] hints) {
        for (Field f : cls.getDeclaredFields()) {
            String name = f.getName().toLowerCase();
            for (String h : hints) {
                if (name.contains(h.toLowerCase())) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static void setRotateAngles(Object modelRendererObj, float rx, float ry, float rz) {
        // A null model part, meaning a limb field that held null, is a no-op.
        if (modelRendererObj == null) return;
        try {
            // look for common fields: rotateAngleX, rotateAngleY, rotateAngleZ
            Field raf = null, ryf = null, rzf = null;
            for (Field f : modelRendererObj.getClass().getDeclaredFields()) {
                String n = f.getName().toLowerCase();
                // There is no break, so the last matching field wins for each axis. Exact names
                // "x", "y" and "z" also match.
                if (n.contains("rotateanglex") || n.equals("x") || n.contains("xrot")) raf = f;
                if (n.contains("rotateangley") || n.equals("y") || n.contains("yrot")) ryf = f;
                if (n.contains("rotateanglez") || n.equals("z") || n.contains("zrot")) rzf = f;
            }
            if (raf != null) {
                raf.setAccessible(true);
                // setFloat throws on a non-float field, and the catch swallows it, so the axes
                // after a failure stay unchanged.
                raf.setFloat(modelRendererObj, rx);
            }
            if (ryf != null) {
                ryf.setAccessible(true);
                ryf.setFloat(modelRendererObj, ry);
            }
            if (rzf != null) {
                rzf.setAccessible(true);
                rzf.setFloat(modelRendererObj, rz);
            }
        } catch (Throwable ignored) {}
    }
}
