package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server: loads one plugin from its plugin.yml, has one online player who
 * is op, and reads lines from standard input: "/command args" as the player typed it,
 * "give <id>[:<data>] [amount] [meta...]" and "hold <slot>". "stop" or the end of the input
 * disables the plugin.
 */
public class Server {
	private final Player player = new Player("Player", true);
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		Server server = new Server();
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println("Cannot run \"" + line + "\": " + e);
			}
		}
		server.plugin.onDisable();
	}

	/**
	 * Registers the commands of the plugin.yml that the loader finds, then creates and enables the
	 * plugin's main class.
	 */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			Bukkit.register(new PluginCommand(command.getKey(), String.valueOf(command.getValue().get("usage"))));
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void run(String line) {
		String[] words = line.split(" ");
		if (line.startsWith("/")) {
			Bukkit.dispatchCommand(player, line.substring(1));
		} else if (words[0].equals("give")) {
			player.getInventory().addItem(item(words));
		} else if (words[0].equals("hold")) {
			player.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
		} else {
			System.out.println("Lines: /<command> [args], give <id>[:<data>] [amount] [meta...], hold <slot>, stop");
		}
	}

	/**
	 * Builds the item of "give": meta tokens are written as in a kit line, and any key that is not
	 * name, lore, color, player, title, author or page is an enchantment with its level.
	 */
	private static ItemStack item(String[] words) {
		String[] idData = words[1].split(":");
		int w = 2;
		int amount = words.length > w && !words[w].contains(":") ? Integer.parseInt(words[w++]) : 1;
		ItemStack item = new ItemStack(Integer.parseInt(idData[0]), amount, idData.length > 1 ? Short.parseShort(idData[1]) : 0);
		ItemMeta meta = item.getItemMeta();
		for (String word : Arrays.copyOfRange(words, w, words.length)) {
			String key = word.substring(0, word.indexOf(':'));
			String value = word.substring(key.length() + 1);
			if (key.equals("name")) meta.setDisplayName(value.replace('_', ' '));
			else if (key.equals("lore")) meta.setLore(Arrays.asList(value.replace('_', ' ').split("\\|")));
			else if (key.equals("color")) ((LeatherArmorMeta) meta).setColor(color(value.split(",")));
			else if (key.equals("player")) ((SkullMeta) meta).setOwner(value);
			else if (key.equals("title")) ((BookMeta) meta).setTitle(value.replace('_', ' '));
			else if (key.equals("author")) ((BookMeta) meta).setAuthor(value.replace('_', ' '));
			else if (key.equals("page")) ((BookMeta) meta).addPage(value);
			else meta.addEnchant(new Enchantment(key), Integer.parseInt(value));
		}
		if (w < words.length) item.setItemMeta(meta);
		return item;
	}

	private static Color color(String[] rgb) {
		return new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
	}
}
