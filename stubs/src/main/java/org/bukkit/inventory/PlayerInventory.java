package org.bukkit.inventory;

/**
 * Stand-in for the Bukkit API: 36 slots, null where empty, and the held slot.
 */
public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	private int heldSlot;

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	public ItemStack getItemInHand() {
		return contents[heldSlot] == null ? new ItemStack(0) : contents[heldSlot];
	}

	/**
	 * Stacks are never merged, and a full inventory drops the item.
	 */
	public void addItem(ItemStack item) {
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] == null) {
				contents[slot] = item;
				return;
			}
		}
	}
}
