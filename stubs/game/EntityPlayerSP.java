// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/** The local player: moves from WASD and space when the game takes user input. */
public class EntityPlayerSP extends EntityPlayer {
    public final Game mc;
    public final NetHandlerPlayClient sendQueue;

    public EntityPlayerSP(Game mc, World world, NetHandlerPlayClient netHandler, String name) {
        super(world, name);
        this.mc = mc;
        this.sendQueue = netHandler;
    }

    @Override
    public void onLivingUpdate() {
        if (mc.userInput && Keyboard.isCreated() && Mouse.isGrabbed() && mc.currentScreen == null) {
            moveForward = (Keyboard.isKeyDown(Keyboard.KEY_W) ? 1 : 0) - (Keyboard.isKeyDown(Keyboard.KEY_S) ? 1 : 0);
            moveStrafing = (Keyboard.isKeyDown(Keyboard.KEY_A) ? 1 : 0) - (Keyboard.isKeyDown(Keyboard.KEY_D) ? 1 : 0);
            isJumping = Keyboard.isKeyDown(Keyboard.KEY_SPACE);
        }
        super.onLivingUpdate();
    }

    @Override
    public void swingItem() {
        super.swingItem();
        sendQueue.addToSendQueue(new C0APacketAnimation());
    }

    public void addChatMessage(String message) {
        mc.chatLines.add(message);
    }

    public List<String> getChat() {
        return new CopyOnWriteArrayList<>(mc.chatLines);
    }
}
