package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;

/**
 * Stand-in for the Bukkit API: holds the commands that the stand-in server registers and
 * dispatches a command line to one of them.
 */
public final class Bukkit {
	private static final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private static final CommandSender console = new CommandSender("CONSOLE", true);

	public static void register(PluginCommand command) {
		commands.put(command.getName(), command);
	}

	public static PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	/**
	 * Runs "label arg1 arg2 ..." as the sender typed it. When the executor returns false the
	 * sender gets the usage from plugin.yml; when it throws, an error message.
	 */
	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		// Unlike Bukkit, which passes the executor's exception on as a CommandException, this
		// catches it and returns true.
		try {
			if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage().replace("<command>", words[0]));
			}
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
		return true;
	}
}
