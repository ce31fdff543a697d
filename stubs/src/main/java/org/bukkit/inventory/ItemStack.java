/*
 * Once set, the meta is returned itself, unlike Bukkit, which returns a copy, so edits to it
 * change this stack.
 */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

/**
 * Stand-in for the Bukkit API: a stack of items with an id, amount, data value and meta. The kind
 * of meta follows the id.
 */
public class ItemStack {
	private final int typeId;
	private final int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(int typeId) {
		this(typeId, 1, (short) 0);
	}

	public ItemStack(int typeId, int amount, short damage) {
		this.typeId = typeId;
		this.amount = amount;
		this.damage = damage;
	}

	public int getTypeId() {
		return typeId;
	}

	public int getAmount() {
		return amount;
	}

	public Material getType() {
		return new Material(typeId);
	}

	public MaterialData getData() {
		return new MaterialData((byte) damage);
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		if (meta != null) return meta;
		if (typeId == 397) return new SkullMeta();
		if (typeId == 386 || typeId == 387) return new BookMeta();
		if (typeId >= 298 && typeId <= 301) return new LeatherArmorMeta();
		return new ItemMeta();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}
}
