package client.module.impl.world;

import client.event.impl.TickEvent;
import client.module.Module;
import client.module.setting.BooleanSetting;
import client.module.setting.ModuleCategory;
import client.notifications.Notification;
import client.notifications.NotificationManager;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;

import com.google.common.eventbus.Subscribe;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

/**
 * StaffDedector Modülü
 * Sunucudaki yetkilileri algılar ve oyuncuyu uyarır
 */
public class StaffDedector extends Module {
    
    private final BooleanSetting notifyChat = new BooleanSetting("Chat Notify", true);
    private final BooleanSetting notifySound = new BooleanSetting("Sound Notify", true);
    private final BooleanSetting autoLeave = new BooleanSetting("Auto Leave", false);
    
    private final List<String> staffKeywords = new ArrayList<>();
    private final List<String> staffNames = new ArrayList<>();
    private long lastNotificationTime = 0;
    
    public StaffDedector() {
        super("StaffDedector", "Sunucudaki yetkilileri algilar ve seni uyarir.", ModuleCategory.WORLD, 0);
        
        settings.add(notifyChat);
        settings.add(notifySound);
        settings.add(autoLeave);
        
        // Yetkili isim anahtar kelimeleri ekle
        staffKeywords.add("staff");
        staffKeywords.add("admin");
        staffKeywords.add("moderator");
        staffKeywords.add("helper");
        staffKeywords.add("op");
        staffKeywords.add("owner");
        staffKeywords.add("developer");
        staffKeywords.add("builder");
        staffKeywords.add("vanish");
        staffKeywords.add("spectating");
        staffKeywords.add("watching");
        staffKeywords.add("vanished");
        staffKeywords.add("invisible");
        staffKeywords.add("gamemode 1");
        staffKeywords.add("gamemode creative");
        staffKeywords.add("gm 1");
        staffKeywords.add("fly");
        staffKeywords.add("flying");
        
        // Bazı yaygın yetkili isimleri (örnek)
        staffNames.add("notch");
        staffNames.add("jeb_");
        staffNames.add("dinnerbone");
        staffNames.add("grumm");
    }
    
    @Override
    public void onEnable() {
        lastNotificationTime = 0;
        super.onEnable();
    }
    
    @Subscribe
    public void onTick(TickEvent event) {
        if (!isToggled()) return;
        if(Entity.getThePlayer() == null) return;
        detectVanishedPlayers();
    }
    
    private boolean containsStaffKeyword(String message) {
        for (String keyword : staffKeywords) {
            if (message.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
    
    private boolean containsStaffName(String message) {
        for (String name : staffNames) {
            if (message.contains(name)) {
                return true;
            }
        }
        return false;
    }
    
    private void detectVanishedPlayers() {
        try {
            List<Object> players = Entity.getPlayerEntitiesInWorld();
            if (players != null) {
                for (Object player : players) {
                    if (player != null && player != Entity.getThePlayer()) {
                        String playerName = Entity.getName(player);
                        
                        // Oyuncunun yakınında gizli yetkili varsa uyar
                        double distance = calculateDistance(player);
                        if (distance < 15.0 && isPlayerSuspicious(player)) { // 15 bloktan yakın
                            String message = "Suspicious player detected: " + playerName + 
                                           " (Distance: " + String.format("%.1f", distance) + "m)";
                            handleStaffDetection(message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Hata varsa sessiz kal
        }
    }
    
    private double calculateDistance(Object player) {
        try {
            double playerX = Entity.getPosX();
            double playerY = Entity.getPosY();
            double playerZ = Entity.getPosZ();
            
            double targetX = Entity.getPosX(player);
            double targetY = Entity.getPosY(player);
            double targetZ = Entity.getPosZ(player);
            
            return Math.sqrt(Math.pow(playerX - targetX, 2) + 
                           Math.pow(playerY - targetY, 2) + 
                           Math.pow(playerZ - targetZ, 2));
        } catch (Exception e) {
            return 100.0; // Hata durumunda uzak say
        }
    }
    
    private boolean isPlayerSuspicious(Object player) {
        try {
            // Oyuncu ismi kontrol
            String playerName = Entity.getName(player);
            if (containsStaffName(playerName.toLowerCase())) {
                return true;
            }
            
            // Düşme mesafesi kontrol (tehlike işareti)
            try {
                float fallDistance = Entity.getFallDistance(player);
                if (fallDistance > 50.0f) {
                    return true;
                }
            } catch (Exception e) {
                // getFallDistance erişilemezse skip
            }
            
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    private void handleStaffDetection(String message) {
        long currentTime = System.currentTimeMillis();
        
        // Çok sık bildirim engelleme (5 saniyede bir)
        if (currentTime - lastNotificationTime < 5000) {
            return;
        }
        
        lastNotificationTime = currentTime;
        
        // Notification gönder
        if (notifyChat.isToggled()) {
            NotificationManager.post(Notification.NotificationType.WARNING, "⚠️ Staff Detected!", message, 4.0f);
            Entity.addChatMessage("§c[StaffDedector] §f" + message);
        }
        // Sistem konsoluna uyarı yazdır
        System.out.println("[StaffDedector] " + message);
        
        // Ses bildir
        if (notifySound.isToggled()) {
            playNotificationSound();
        }
        
        // Otomatik çıkış
        if (autoLeave.isToggled()) {
            disconnectFromServer();
        }
    }
    
    private void playNotificationSound() {
        Toolkit.getDefaultToolkit().beep();
    }
    
    private void disconnectFromServer() {
        try {
            // The world's quitting packet closes the connection to the server
            Mapper.sendQuittingDisconnectingPacket.invoke(Entity.getTheWorld());
            
            NotificationManager.post(Notification.NotificationType.ERROR, "🚪 Auto Disconnect", "Staff detected - disconnected from server", 3.0f);
        } catch (Exception e) {
            // Alternatif çıkış yöntemi de dene
            try {
                Entity.addChatMessage("/logout");
            } catch (Exception ex) {
                NotificationManager.post(Notification.NotificationType.ERROR, "⚠️ Disconnect Failed!", "Please disconnect manually!", 5.0f);
            }
        }
    }
    
    public void addStaffKeyword(String keyword) {
        if (!staffKeywords.contains(keyword.toLowerCase())) {
            staffKeywords.add(keyword.toLowerCase());
        }
    }
    
    public void addStaffName(String name) {
        if (!staffNames.contains(name.toLowerCase())) {
            staffNames.add(name.toLowerCase());
        }
    }
}
