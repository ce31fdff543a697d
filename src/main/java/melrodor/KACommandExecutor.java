/*
 * Handles five player commands that edit kit definitions: createkit, deletekit, addtokit, idadd
 * and renamekit. Each branch checks its own permission and argument count, then reads the
 * Essentials config.yml from disk only to see whether the "kits.<name>" section exists. It then
 * hands the change to the plugin instance from MelroDor.getInstance(), which loads, edits and
 * saves the file itself. Most rejections return false so Bukkit also shows the command's usage
 * text.
 */
package melrodor;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * onEnable registers a separate instance for each command, and the class has no fields, so those
 * instances share no state.
 */
public class KACommandExecutor implements CommandExecutor{


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Every branch below casts the sender to Player, so any other sender, such as the
		// console, is turned away here.
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
		}
		// Command names match case-insensitively. A sender lacking the branch's permission gets no
		// message and falls through to the final return false.
		if (cmd.getName().equalsIgnoreCase("createkit")) {
			 if (sender.hasPermission("ka.create")) {
				// Accepts the kit name and an optional delay, so one or two arguments.
				if (args.length > 2) {
					sender.sendMessage(ChatColor.RED + "Please only insert the kit name and delay as an argument!!");
					return false;
				}
				if (args.length == 0) {
					sender.sendMessage(ChatColor.RED + "Please insert a valid kit name (and delay)!!");
					return false;
				}
				int delay;
				
				if (args.length == 1) {
					// Default used when only the name is given. The delay is written unchanged as
					// "kits.<name>.delay", and a parsed value such as -5 is accepted because no
					// range check follows.
					delay = 6000;
				}
				else {
					// A non-numeric delay gets the message below, and the command stops before
					// anything is written.
					try {
						delay = Integer.parseInt(args[1]);
					} catch (NumberFormatException e) {
						sender.sendMessage(ChatColor.RED + "Please insert a valid kit name (and delay)!!");
						return false;
					}
				}
				// Kit names are used directly as path segments, so the lookup is case sensitive:
				// "Starter" and "starter" are different kits. createKit loads its own copy of the
				// file again.
				FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
				// Only a player gets this far, so the cast is safe. Every branch below does the same
				// cast.
				Player p = (Player)sender;
				String kitName = args[0];
				// An existing kit is never overwritten by createkit.
				if (config.getConfigurationSection("kits." + kitName) != null){
					p.sendMessage(ChatColor.RED + kitName + " already exists!");
					return false;
				}
				
				// createKit serialises the player's whole inventory into the new kit.
				MelroDor.getInstance().createKit(p, kitName, delay);
				p.sendMessage(ChatColor.GREEN + kitName + " has been created!");
				return true;
			 }
		 }
		 if (cmd.getName().equalsIgnoreCase("deletekit")) {
			 if (sender.hasPermission("ka.delete")) {
				if (args.length > 1) {
					sender.sendMessage(ChatColor.RED + "Please only insert the kitname to delete!");
					return false;
				}
				if (args.length < 1) {
					sender.sendMessage(ChatColor.RED + "Please insert the kitname to delete!");
					return false;
				}
				// deletekit takes exactly one argument, the kit name.
				FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
				Player p = (Player)sender;
				String kitName = args[0];
				if (config.getConfigurationSection("kits." + kitName) == null) {
					p.sendMessage(kitName + ChatColor.RED + " doesn't exist!");
					p.sendMessage(ChatColor.RED + "Remember, kits are case sensitive!");
					return false;
				}
				
				// The whole section, delay and items included, is removed.
				MelroDor.getInstance().deleteKit(kitName);
				p.sendMessage(ChatColor.GREEN + kitName + " has been deleted!");
				return true;
			 }
		 }
		 if (cmd.getName().equalsIgnoreCase("addtokit")) {
			 if (sender.hasPermission("ka.addto")) {
				if (args.length < 1) {
					sender.sendMessage(ChatColor.RED + "Please insert a kitname to add to!");
					return false;
				}
				if (args.length > 1) {
					sender.sendMessage(ChatColor.RED + "Please only insert a kitname!");
					return false;
				}
				Player p = (Player)sender;
				FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
				String kitName = args[0];
				if (config.getConfigurationSection("kits." + kitName) == null) {
					p.sendMessage(kitName + ChatColor.RED + " doesn't exist!");
					p.sendMessage(ChatColor.RED + "Please insert a valid kitname to add to!");
					return false;
				}
				// An empty hand is refused before anything is written. This rejection returns
				// true, so no usage text follows the message.
				if (p.getItemInHand().getType().equals(Material.AIR)) {
					p.sendMessage(ChatColor.RED + "You can't add Air to a kit!");
					return true;
				}
				// Only the stack in hand is serialised and appended to the kit's item list.
				MelroDor.getInstance().addtoKit(p, kitName);
				p.sendMessage(ChatColor.GREEN + kitName + " has been updated!");
				return true;
			 }
		 }
		 if (cmd.getName().equalsIgnoreCase("idadd")) {
			 if (sender.hasPermission("ka.idadd")) {
				// Needs exactly three arguments: kit name, numeric item ID and quantity. A
				// non-numeric ID or quantity gets the first message below.
				if (args.length < 3) {
					sender.sendMessage(ChatColor.RED + "Please insert a kitname to add to, an item ID and quantity!");
					return false;
				}
				if (args.length > 3) {
					sender.sendMessage(ChatColor.RED + "Please only insert the required arguments : kitname, item ID, quantity!");
					return false;
				}
				Player p = (Player)sender;
				FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
				String kitName = args[0];
				int id;
				int quan;
				// Both numbers are parsed before the kit's existence is checked, so a bad number
				// is reported even for a missing kit.
				try {
					id = Integer.parseInt(args[1]);
					quan = Integer.parseInt(args[2]);
				} catch (NumberFormatException e) {
					sender.sendMessage(ChatColor.RED + "Please insert a kitname to add to, an item ID and quantity!");
					return false;
				}
				// Only the type id survives into the kit line, because IDAdd reads back getTypeId
				// and takes the quantity separately. For example, "/idadd starter 1 64" appends "1
				// 64".
				ItemStack item = new ItemStack(id);
				
				if (config.getConfigurationSection("kits." + kitName) == null) {
					p.sendMessage(kitName + ChatColor.RED + " doesn't exist!");
					p.sendMessage(ChatColor.RED + "Please insert a valid kitname to add to!");
					return false;
				}
				// Unlike the other branches, success sends the player no confirmation.
				MelroDor.getInstance().IDAdd(kitName, item, quan);
				return true;
			 
			 }
		 }
		 if (cmd.getName().equalsIgnoreCase("renamekit")) {
			 if (sender.hasPermission("ka.rename")) {
				// renamekit takes exactly two arguments, the old and the new name.
				if (args.length < 2) {
					sender.sendMessage(ChatColor.RED + "Please insert a kitname to rename, and the new name to rename it too.");
					return false;
				}
				if (args.length > 2) {
					sender.sendMessage(ChatColor.RED + "Please only insert the required arguments : kitname, new kitname!");
					return false;
				}
				Player p = (Player)sender;
				FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
				String OldKit = args[0];
				String NewKit = args[1];
				// Only the old name is checked. A kit already stored under the new name is
				// replaced by the copy in renameKit.
				if (config.getConfigurationSection("kits." + OldKit) == null) {
					p.sendMessage(OldKit + ChatColor.RED + " doesn't exist!");
					p.sendMessage(ChatColor.RED + "Please insert a valid kitname to rename!");
					return false;
				}
				MelroDor.getInstance().renameKit(OldKit, NewKit);
				p.sendMessage(ChatColor.GREEN + OldKit + " has been renamed to " + NewKit + ".");
				return true;
			 }
		 }


		// Reached for a sender without the matching permission, or for a command name none of the
		// branches handle.
		return false;
	}

}
