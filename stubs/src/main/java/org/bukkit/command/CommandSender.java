package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: whoever types commands. An op has every permission, anyone else
 * none. Each message is printed with the name of who got it.
 */
public class CommandSender {
	private final String name;
	private final boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Ignores the node. Bukkit also grants non-ops the permissions that default to true.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}
}
