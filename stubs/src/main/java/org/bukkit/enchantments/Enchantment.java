package org.bukkit.enchantments;

/**
 * Stand-in for the Bukkit API: an enchantment, known by its name.
 */
public class Enchantment {
	private final String name;

	public Enchantment(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
