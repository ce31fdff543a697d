package org.bukkit.command;

/**
 * Stand-in for the Bukkit API: what a plugin implements to handle its commands.
 */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
