// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class ItemFood extends Item {
    public static final ItemFood bread = new ItemFood("bread", 5);
    public static final ItemFood apple = new ItemFood("apple", 4);

    public final int healAmount;

    public ItemFood(String name, int healAmount) {
        super(name);
        this.healAmount = healAmount;
    }
}
