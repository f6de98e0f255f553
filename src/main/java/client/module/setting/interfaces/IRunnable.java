package client.module.setting.interfaces;

public interface IRunnable {
    void onRun();
}
