// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class C0APacketAnimation extends Packet {
    public C0APacketAnimation() {
    }
}
