package org.bukkit.configuration;

/**
 * Stand-in for the Bukkit API: thrown for a configuration file that does not parse.
 */
public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(String message) {
		super(message);
	}
}
