// Plain stand-in for the game (the host), not the game: it holds just what the client reaches.
package game;

public class ItemSword extends Item {
    public static final ItemSword diamond_sword = new ItemSword("diamond_sword", 7);
    public static final ItemSword iron_sword = new ItemSword("iron_sword", 6);
    public static final ItemSword stone_sword = new ItemSword("stone_sword", 5);

    public final float damage;

    public ItemSword(String name, float damage) {
        super(name);
        this.damage = damage;
    }
}
