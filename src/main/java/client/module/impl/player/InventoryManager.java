package client.module.impl.player;

import client.event.impl.TickEvent;
import client.module.Module;
import client.module.setting.BooleanSetting;
import client.module.setting.ModeSetting;
import client.module.setting.ModuleCategory;
import client.module.setting.NumberSetting;
import client.utils.mapper.Entity;
import client.utils.mapper.Mapper;
import client.utils.time.TimerUtil;

import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.lwjgl.input.Keyboard;

/**
 * Periodically sorts slots 9–35, drops one matching junk stack per drop interval and fills empty
 * slots 36–44 from 9–35. All game access goes through Mapper reflection handles; when a handle is
 * missing, the step that needs it does nothing.
 */
public class InventoryManager extends Module {

	private final BooleanSetting autoSort = new BooleanSetting("Auto Sort", false);
	private final BooleanSetting autoDrop = new BooleanSetting("Auto Drop", false);
	private final BooleanSetting keepTools = new BooleanSetting("Keep Tools", true);
	private final BooleanSetting keepArmor = new BooleanSetting("Keep Armor", true);
	private final BooleanSetting keepFood = new BooleanSetting("Keep Food", true);
	private final BooleanSetting keepBlocks = new BooleanSetting("Keep Blocks", true);
	private final NumberSetting sortDelay = new NumberSetting("Sort Delay", 50, 10, 200);
	private final NumberSetting dropDelay = new NumberSetting("Drop Delay", 100, 50, 300);
	private final ModeSetting sortMode = new ModeSetting("Sort Mode", "Type", "Type", "Name", "Value", "Alphabetical");
	private final BooleanSetting cleanHotbar = new BooleanSetting("Clean Hotbar", false);

	private final TimerUtil sortTimer = new TimerUtil();
	private final TimerUtil cleanTimer = new TimerUtil();
	private final TimerUtil dropTimer = new TimerUtil();

	private boolean isSorting = false;
	private boolean isDropping = false;

	public InventoryManager() {
		super("InventoryManager", ModuleCategory.PLAYER, Keyboard.KEY_N);
		settings.add(autoSort);
		settings.add(autoDrop);
		settings.add(keepTools);
		settings.add(keepArmor);
		settings.add(keepFood);
		settings.add(keepBlocks);
		settings.add(sortDelay);
		settings.add(dropDelay);
		settings.add(sortMode);
		settings.add(cleanHotbar);
	}

	@Override
	public void onEnable() {
		sortTimer.reset();
		cleanTimer.reset();
		dropTimer.reset();
		// Clears the reentry flags so a re-enabled module never starts out skipping work.
		isSorting = false;
		isDropping = false;
		super.onEnable();
	}

	@Subscribe
	public void onTick(TickEvent e) {
		if (!isToggled())
			return;

		Object player = Entity.getThePlayer();
		if (player == null)
			return;

		Object screen = Entity.getCurrentScreenObject();
		// Any open screen pauses all three tasks.
		if (screen != null)
			return;

		// Drop runs before sort within one tick, and a timer is reset only when its task actually
		// ran.
		if (autoDrop.isToggled() && dropTimer.hasTimeElapsed(dropDelay.getNumber())) {
			dropUnwantedItems();
			dropTimer.reset();
		}

		if (autoSort.isToggled() && sortTimer.hasTimeElapsed(sortDelay.getNumber())) {
			// isSorting blocks reentry; sortInventory clears it on every exit, including
			// exceptions.
			if (!isSorting) {
				sortInventory();
			}
			sortTimer.reset();
		}

		if (cleanHotbar.isToggled() && cleanTimer.hasTimeElapsed(sortDelay.getNumber())) {
			cleanHotbarSlots();
			cleanTimer.reset();
		}
	}

	private void sortInventory() {
		try {
			isSorting = true;

			Object player = Entity.getThePlayer();
			if (player == null) {
				isSorting = false;
				return;
			}

			Object inventory = getPlayerInventory(player);
			if (inventory == null) {
				isSorting = false;
				return;
			}

			List<InventoryItem> items = new ArrayList<>();
			Object[] mainInventory = getMainInventoryArray(inventory);
			if (mainInventory == null) {
				isSorting = false;
				return;
			}

			// Only indices 9–35 are collected; the length check keeps a shorter array from
			// throwing.
			for (int i = 9; i < 36; i++) {
				if (i < mainInventory.length) {
					Object itemStack = mainInventory[i];
					if (itemStack != null) {
						String itemName = getItemName(itemStack);
						int itemId = getItemId(itemStack);
						items.add(new InventoryItem(i, itemStack, itemName, itemId));
					}
				}
			}

			sortItems(items);

			Object container = getPlayerContainer(player);
			if (container == null) {
				isSorting = false;
				return;
			}

			int windowId = getWindowId(container);
			// -1 is what getWindowId returns when the field is absent or unreadable.
			if (windowId == -1) {
				isSorting = false;
				return;
			}

			rearrangeItems(items, windowId);

			isSorting = false;
		} catch (Exception e) {
			isSorting = false;
			Mapper.log("[InventoryManager] Sort error: " + e.getMessage());
		}
	}

	/**
	 * Sorts in place. An unrecognised mode leaves scan order, ascending by slot. In Value mode the
	 * highest score comes first, e.g. a diamond stack (100) before an iron one (50).
	 */
	private void sortItems(List<InventoryItem> items) {
		String mode = sortMode.getValue();

		if (mode.equals("Type")) {
			items.sort((a, b) -> {
				int typeA = getItemType(a.itemStack);
				int typeB = getItemType(b.itemStack);
				if (typeA != typeB)
					return Integer.compare(typeA, typeB);
				return a.itemName.compareToIgnoreCase(b.itemName);
			});
		} else if (mode.equals("Name")) {
			items.sort((a, b) -> a.itemName.compareToIgnoreCase(b.itemName));
		} else if (mode.equals("Alphabetical")) {
			items.sort(Comparator.comparing(a -> a.itemName.toLowerCase()));
		} else if (mode.equals("Value")) {
			items.sort((a, b) -> Integer.compare(getItemValue(b.itemStack), getItemValue(a.itemStack)));
		}
	}

	/**
	 * Moves list entries to consecutive slots from 9. Each move is a left click (button 0, mode 0)
	 * on the source and then on the target; a stack that was in the target comes back on the cursor,
	 * goes to the source with a third click, and its entry takes the source slot. An item already in
	 * its target slot costs no clicks.
	 * Any exception ends the pass silently.
	 */
	private void rearrangeItems(List<InventoryItem> items, int windowId) {
		try {
			int targetSlot = 9;
			for (InventoryItem item : items) {
				// Stops at 36 so nothing is placed past index 35.
				if (targetSlot >= 36)
					break;
				if (item.slot != targetSlot) {
					windowClick(windowId, item.slot, 0, 0);
					windowClick(windowId, targetSlot, 0, 0);
					for (InventoryItem other : items) {
						if (other.slot == targetSlot) {
							windowClick(windowId, item.slot, 0, 0);
							other.slot = item.slot;
						}
					}
					item.slot = targetSlot;
				}
				targetSlot++;
			}
		} catch (Exception e) {
			// Ignore errors
		}
	}

	private void cleanHotbarSlots() {
		try {
			Object player = Entity.getThePlayer();
			if (player == null)
				return;

			Object inventory = getPlayerInventory(player);
			if (inventory == null)
				return;

			Object[] mainInventory = getMainInventoryArray(inventory);
			if (mainInventory == null)
				return;

			Object container = getPlayerContainer(player);
			if (container == null)
				return;

			int windowId = getWindowId(container);
			if (windowId == -1)
				return;

			// For each empty slot 36–44, the first valuable stack found in 9–35 is moved with two
			// left clicks.
			for (int hotbarSlot = 36; hotbarSlot < 45; hotbarSlot++) {
				if (hotbarSlot < mainInventory.length) {
					Object hotbarItem = mainInventory[hotbarSlot];

					if (hotbarItem == null) {
						for (int invSlot = 9; invSlot < 36 && invSlot < mainInventory.length; invSlot++) {
							Object invItem = mainInventory[invSlot];
							if (invItem != null && isValuableItem(invItem)) {
								windowClick(windowId, invSlot, 0, 0);
								windowClick(windowId, hotbarSlot, 0, 0);
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Ignore errors
		}
	}

	/**
	 * Drops at most one stack per call: the first match in 9–44, clicked with button 1 and mode 4.
	 */
	private void dropUnwantedItems() {
		try {
			if (isDropping)
				return;
			// isDropping blocks reentry and is cleared on every exit path.
			isDropping = true;

			Object player = Entity.getThePlayer();
			if (player == null) {
				isDropping = false;
				return;
			}

			Object inventory = getPlayerInventory(player);
			if (inventory == null) {
				isDropping = false;
				return;
			}

			Object[] mainInventory = getMainInventoryArray(inventory);
			if (mainInventory == null) {
				isDropping = false;
				return;
			}

			Object container = getPlayerContainer(player);
			if (container == null) {
				isDropping = false;
				return;
			}

			int windowId = getWindowId(container);
			if (windowId == -1) {
				isDropping = false;
				return;
			}

			for (int i = 9; i < mainInventory.length && i < 45; i++) {
				Object itemStack = mainInventory[i];
				if (itemStack != null && shouldDropItem(itemStack)) {
					windowClick(windowId, i, 1, 4);
					isDropping = false;
					return;
				}
			}

			isDropping = false;
		} catch (Exception e) {
			isDropping = false;
		}
	}

	private boolean shouldDropItem(Object itemStack) {
		try {
			if (itemStack == null)
				return false;

			// Keep settings are checked before the name list, so they win. With Keep Blocks on, a
			// block-type stack whose name contains "sand" is kept.
			if (keepTools.isToggled() && isTool(itemStack))
				return false;
			if (keepArmor.isToggled() && isArmor(itemStack))
				return false;
			if (keepFood.isToggled() && isFood(itemStack))
				return false;
			if (keepBlocks.isToggled() && isBlock(itemStack))
				return false;

			String itemName = getItemName(itemStack);

			// A stack with no name is dropped; any exception keeps the stack.
			if (itemName == null)
				return true;

			String lower = itemName.toLowerCase();

			if (lower.contains("dirt") || lower.contains("cobblestone") || lower.contains("gravel")
					|| lower.contains("sand") || lower.contains("rotten") || lower.contains("bone")) {
				return true;
			}

			return false;
		} catch (Exception e) {
			return false;
		}
	}

	private boolean isValuableItem(Object itemStack) {
		try {
			// Category checks apply whatever the keep settings are.
			if (isTool(itemStack) || isArmor(itemStack) || isFood(itemStack) || isBlock(itemStack)) {
				return true;
			}

			String name = getItemName(itemStack);
			if (name == null)
				return false;

			String lower = name.toLowerCase();
			return lower.contains("diamond") || lower.contains("gold") || lower.contains("iron")
					|| lower.contains("emerald") || lower.contains("potion") || lower.contains("pork")
					|| lower.contains("bread") || lower.contains("apple");
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Lower numbers sort first in Type mode. A name that matches several groups takes the first
	 * one tested, e.g. tool before food.
	 */
	private int getItemType(Object itemStack) {
		if (isTool(itemStack))
			return 1;
		if (isArmor(itemStack))
			return 2;
		if (isFood(itemStack))
			return 3;
		if (isBlock(itemStack))
			return 4;
		return 5;
	}

	/**
	 * Scores by the first word matched, in test order: a name holding both "diamond" and "iron"
	 * scores 100. Unmatched names score 20, above stone's 10, and a null name scores 0.
	 */
	private int getItemValue(Object itemStack) {
		String name = getItemName(itemStack);
		if (name == null)
			return 0;

		String lower = name.toLowerCase();
		if (lower.contains("diamond"))
			return 100;
		if (lower.contains("emerald"))
			return 90;
		if (lower.contains("gold"))
			return 70;
		if (lower.contains("iron"))
			return 50;
		if (lower.contains("stone") || lower.contains("cobble"))
			return 10;
		return 20;
	}

	/**
	 * Category checks match substrings of the stack's toString, so they depend on its format.
	 */
	private boolean isTool(Object itemStack) {
		try {
			String name = getItemName(itemStack);
			if (name == null)
				return false;
			String lower = name.toLowerCase();
			return lower.contains("sword") || lower.contains("pickaxe") || lower.contains("axe")
					|| lower.contains("shovel") || lower.contains("hoe") || lower.contains("bow");
		} catch (Exception e) {
			return false;
		}
	}

	private boolean isArmor(Object itemStack) {
		try {
			String name = getItemName(itemStack);
			if (name == null)
				return false;
			String lower = name.toLowerCase();
			return lower.contains("helmet") || lower.contains("chestplate") || lower.contains("leggings")
					|| lower.contains("boots");
		} catch (Exception e) {
			return false;
		}
	}

	private boolean isFood(Object itemStack) {
		try {
			String name = getItemName(itemStack);
			if (name == null)
				return false;
			String lower = name.toLowerCase();
			return lower.contains("food") || lower.contains("bread") || lower.contains("apple")
					|| lower.contains("pork") || lower.contains("beef") || lower.contains("chicken")
					|| lower.contains("fish") || lower.contains("potion");
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Tests the item's class against Mapper.ItemBlock rather than the name; false when that handle
	 * is absent.
	 */
	private boolean isBlock(Object itemStack) {
		try {
			Object item = Mapper.ItemStack_getItem.invoke(itemStack);
			return item != null && Mapper.ItemBlock != null && Mapper.ItemBlock.isInstance(item);
		} catch (Exception e) {
			return false;
		}
	}

	private String getItemName(Object itemStack) {
		try {
			if (itemStack == null)
				return null;

			return itemStack.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the item's hashCode, or -1 when it can't be read.
	 */
	private int getItemId(Object itemStack) {
		try {
			Object item = Mapper.ItemStack_getItem.invoke(itemStack);
			if (item == null)
				return -1;
			return item.hashCode();
		} catch (Exception e) {
			return -1;
		}
	}

	private Object getPlayerInventory(Object player) {
		try {
			if (Mapper.inventoryField == null)
				return null;
			Mapper.inventoryField.setAccessible(true);
			return Mapper.inventoryField.get(player);
		} catch (Exception e) {
			return null;
		}
	}

	private Object[] getMainInventoryArray(Object inventory) {
		try {
			if (Mapper.mainInventoryField == null)
				return null;
			Mapper.mainInventoryField.setAccessible(true);
			Object array = Mapper.mainInventoryField.get(inventory);
			// A non-array value counts as missing; the cast assumes an array of references.
			if (array == null || !array.getClass().isArray())
				return null;
			return (Object[]) array;
		} catch (Exception e) {
			return null;
		}
	}

	private Object getPlayerContainer(Object player) {
		try {
			if (Mapper.inventoryContainerField == null)
				return null;
			Mapper.inventoryContainerField.setAccessible(true);
			return Mapper.inventoryContainerField.get(player);
		} catch (Exception e) {
			return null;
		}
	}

	private int getWindowId(Object container) {
		try {
			if (Mapper.windowId == null)
				return -1;
			Mapper.windowId.setAccessible(true);
			return Mapper.windowId.getInt(container);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Passes the current player as the last argument. Returns null when the controller or the
	 * handle is missing, or when the call throws.
	 */
	private Object windowClick(int windowId, int slotId, int mouseButton, int mode) {
		try {
			Object playerController = Entity.getPlayerController();
			if (playerController == null || Mapper.windowClick == null)
				return null;

			Mapper.windowClick.setAccessible(true);
			return Mapper.windowClick.invoke(playerController, windowId, slotId, mouseButton, mode, Entity.getThePlayer());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Snapshot of one occupied slot; slot is its index, kept current as the sort moves stacks.
	 */
	private static class InventoryItem {
		int slot;
		Object itemStack;
		String itemName;
		int itemId;

		InventoryItem(int slot, Object itemStack, String itemName, int itemId) {
			this.slot = slot;
			this.itemStack = itemStack;
			this.itemName = itemName;
			this.itemId = itemId;
		}
	}
}
