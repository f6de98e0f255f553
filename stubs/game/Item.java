// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class Item {
    public static final Item diamond = new Item("diamond");
    public static final Item bone = new Item("bone");
    public static final Item rotten_flesh = new Item("rotten_flesh");
    public static final Item stick = new Item("stick");

    public final String name;

    public Item(String name) {
        this.name = name;
    }

    public String getUnlocalizedName() {
        return name;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + name + "}";
    }
}
