package client.module.setting;

public class Setting {
    
    public String name;
    public float animX;
    public float animX1;
    public float optionAnim = 0f;
    public float optionAnimNow = 0f;
    
    public Setting(String name) {
        this.name = name;
    }
    
    public <T> T getConfigValue() {
        return null;
    }
    
    public String getName() {
        return name;
    }
}
