package org.bukkit.inventory.meta;

import org.bukkit.Color;

/**
 * Stand-in for the Bukkit API: leather armour's meta, with its colour (leather brown until set).
 */
public class LeatherArmorMeta extends ItemMeta {
	private Color color = new Color(160, 101, 64);

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
