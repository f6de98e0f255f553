/*
 * Loads a PNG chosen from a fixed folder as a texture and writes it into the local player's info
 * object as the cape. The constructor lists the folder's PNG files as the mode choices. Each 3D
 * render event reapplies the cape when the player object or the selection differs from the last
 * success. applyCape reaches the info object by reflection, waits for the skin to load, registers
 * the image with the texture manager, and sets every non-skin resource field plus the CAPE entry
 * of any map field. Progress and errors are appended to a log file in the same folder.
 */
package client.module.impl.render;

import client.event.impl.EventRender3D;
import client.module.Module;
import client.module.setting.ModeSetting;
import client.module.setting.ModuleCategory;
import client.utils.mapper.Entity;

import com.google.common.eventbus.Subscribe;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class CapeChanger extends Module {
    private static final String FOLDER_PATH = "C:\\Eternal\\capes\\";
    public ModeSetting capeMode;
    /**
     * Together with lastPlayerObj, records the last successful apply so the render handler does
     * not reload the image every frame.
     */
    private String lastCape = "";
    private Object lastPlayerObj = null;

    public CapeChanger() {
        super("CapeChanger", "Karakterine istedigin pelerini takmani saglar.", ModuleCategory.RENDER, 0);
        List<String> capeList = getCapeFiles();
        // Placeholder choice when the folder has no PNGs. applyCape returns early for it.
        if (capeList.isEmpty()) capeList.add("Pelerin Yok");
        this.capeMode = new ModeSetting("Cape", capeList.get(0), capeList.toArray(new String[0]));
        this.settings.add(this.capeMode);
    }

    @Override
    public void onEnable() {
        // Clearing both fields forces a fresh apply on the next render event.
        this.lastCape = "";
        this.lastPlayerObj = null;
        logToFile("--- CapeChanger Aktif Edildi ---");
    }

    @Subscribe
    public void onRender3D(EventRender3D e) {

        if (!isToggled()) return;

        Object currentPlayer = Entity.getThePlayer();

        // A different player object or a changed selection triggers applyCape. An apply that does
        // not finish leaves these unmatched, so it is retried on later frames.
        if (currentPlayer != null && (currentPlayer != this.lastPlayerObj || !capeMode.getValue().equals(this.lastCape))) {
            applyCape();
        }
    }

    private void applyCape() {
        try {
            String selected = capeMode.getValue();
            if (selected == null || selected.equals("Pelerin Yok")) return;

            Object player = Entity.getThePlayer();
            if (player == null) return;

            // player info object, held in an obfuscated field of the player's superclass
            Field playerInfoF = player.getClass().getSuperclass().getDeclaredField("\u0167");
            playerInfoF.setAccessible(true);
            Object npi = playerInfoF.get(player);

            if (npi == null) {
                logToFile("HATA: NetworkPlayerInfo (npi) bulunamadı!");
                return;
            }

            // While the skin is still loading its field is null, as the cape's is, so nothing is set
            // until a field holds the skin; lastCape stays unchanged and the next frame tries again.
            boolean skinLoaded = false;
            for (Field f : npi.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.getType().equals(Class.forName("crsecond.v")) && String.valueOf(f.get(npi)).contains("skin")) skinLoaded = true;
            }
            if (!skinLoaded) return;

            Object texMgr = Entity.getTextureManager();
            // The file name is the mode value plus .png, matching how getCapeFiles stripped the
            // extension.
            File capeFile = new File(FOLDER_PATH + selected + ".png");
            if (!capeFile.exists()) return;

            BufferedImage img = ImageIO.read(capeFile);
            // Each apply registers a new texture under a time-based name, so every attempt creates
            // a distinct entry.
            Object capeRL = loadCustomCape(texMgr, img);
            logToFile("Bilgi: Cape ResourceLocation oluşturuldu: " + selected);
            Class<?> rlClass = Class.forName("crsecond.v");

            Field[] fields = npi.getClass().getDeclaredFields();
            logToFile("Tarama Başladı: " + npi.getClass().getName() + " içinde " + fields.length + " field var.");

            for (Field f : fields) {
                f.setAccessible(true);
                if (f.getType().equals(rlClass)) {
                    Object currentVal = f.get(npi);
                    logToFile("Field: " + f.getName() + " | Mevcut Değer: " + (currentVal != null ? currentVal.toString() : "null"));

                    // Fields that hold the skin are left alone. Every other field of this type,
                    // including null ones, receives the cape.
                    if (currentVal == null || !currentVal.toString().contains("skin")) {
                        f.set(npi, capeRL);
                        logToFile(">>> PELERİN ENJEKTE EDİLDİ: " + f.getName());
                    }
                }
                // For any Map field, the enum constant whose name is CAPE is found by string and
                // mapped to the cape location. Failures here are ignored.
                if (Map.class.isAssignableFrom(f.getType())) {
                    Map textures = (Map) f.get(npi);
                    if (textures != null) {
                        logToFile("Map bulundu: " + f.getName() + " (Boyut: " + textures.size() + ")");

                        try {
                            Class<?> typeClass = Class.forName("com.mojang.authlib.minecraft.MinecraftProfileTexture$Type");
                            for (Object type : typeClass.getEnumConstants()) {
                                if (type.toString().equals("CAPE")) {
                                    textures.put(type, capeRL);
                                    logToFile("Map içine CAPE tipi eklendi.");
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            // Recorded only after the whole scan, so any earlier return or exception means another
            // attempt on the next frame.
            this.lastCape = selected;
            this.lastPlayerObj = player;

        } catch (Throwable t) {
            logToFile("KRİTİK HATA: " + t.getMessage());

            // Resetting lastCape makes the next render event retry.
            this.lastCape = "";
        }
    }

    /**
     * Wraps the image in a texture object through its BufferedImage constructor and registers it
     * with the texture manager under a unique name. It returns what that registration call
     * returns, which applyCape writes into the info object.
     */
    private Object loadCustomCape(Object textureManager, BufferedImage img) throws Exception {

        Class<?> dynTexClass = Class.forName("craftrise.\u0192\u01d3");
        Constructor<?> ctor = dynTexClass.getConstructor(BufferedImage.class);
        Object dynTex = ctor.newInstance(img);

        Method m = textureManager.getClass().getDeclaredMethod("\u04c8", String.class, dynTexClass);
        m.setAccessible(true);
        return m.invoke(textureManager, "eternal_" + System.currentTimeMillis(), dynTex);
    }

    private void logToFile(String text) {
        // Opens the file in append mode so each call adds one timestamped line. Logging failures
        // only print a stack trace.
        try (PrintWriter out = new PrintWriter(new FileWriter(FOLDER_PATH + "log.txt", true))) {
            out.println("[" + System.currentTimeMillis() + "] " + text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> getCapeFiles() {
        List<String> names = new ArrayList<>();
        File folder = new File(FOLDER_PATH);

        if (!folder.exists()) {
            // Creates the folder on first run so the listing below has somewhere to look.
            folder.mkdirs();
        }
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".png"));
        if (files != null) {
            // Drops the last four characters, the .png suffix in any case, to form the mode name.
            for (File f : files) names.add(f.getName().substring(0, f.getName().length() - 4));
        }
        return names;
    }
}
