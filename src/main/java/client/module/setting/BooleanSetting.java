package client.module.setting;

public class BooleanSetting extends Setting {
    private boolean toggled;
    public BooleanSetting(String name, boolean value) {
        super(name);
        this.toggled = value;
    }

    public boolean isToggled() {
        return toggled;
    }
    
    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }
    
    public void toggle() {
        this.toggled = !this.toggled;
    }
    

    public boolean getValue() {
        return toggled;
    }
    
    public void setValue(boolean value) {
        this.toggled = value;
    }
    
    @Override
    public String getName() {
        return name;
    }
}
