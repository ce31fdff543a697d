package org.bukkit;

/**
 * Stand-in for the Bukkit API: the chat colours, each written as its colour code.
 */
public enum ChatColor {
	RED('c'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
