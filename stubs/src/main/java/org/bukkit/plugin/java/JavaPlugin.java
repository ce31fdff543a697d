package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

/**
 * Stand-in for the Bukkit API: the class a plugin's main class extends. The stand-in server
 * creates it and calls onEnable and onDisable.
 */
public class JavaPlugin {
	private final Logger logger = Logger.getLogger(getClass().getSimpleName());

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String name) {
		return Bukkit.getPluginCommand(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
