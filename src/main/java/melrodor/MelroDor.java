/*
 * Edits Essentials kit definitions directly in plugins/Essentials/config.yml, and is also the
 * plugin entry point that registers the command executor. Each kit method loads the YAML afresh,
 * changes the "kits.<name>" section, then saves and reloads the file. It then runs "essentials
 * reload" from the console so the change takes effect. createKit and addtoKit turn item stacks
 * into space-separated lines of the form "id:data amount key:value ...". Book pages are appended
 * to book.txt under "#<kit><n>" markers, and the kit line refers to them as "book:<kit><n>".
 */
package melrodor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MelroDor extends JavaPlugin {
	/**
	 * Set to this in onEnable and returned by getPlugin.
	 */
	private MelroDor Plugin; 
	/**
	 * Static handle that KACommandExecutor reaches through getInstance; it stays null until
	 * onEnable runs.
	 */
	public static MelroDor main;
	
	public void onEnable() {
		this.Plugin = this;
		main = this;
		getLogger().info("MelroDor has been enabled!");
		// getCommand returns null for a name not declared in the plugin's description, so each of
		// these five names must be declared there.
		getCommand("createkit").setExecutor(new KACommandExecutor());
		getCommand("deletekit").setExecutor(new KACommandExecutor());
		getCommand("addtokit").setExecutor(new KACommandExecutor());
		getCommand("idadd").setExecutor(new KACommandExecutor());
		getCommand("renamekit").setExecutor(new KACommandExecutor());
		
	}
	public void onDisable() {
		getLogger().info("MelroDor has been disabled!");
	}
	public static MelroDor getInstance() {
		return main;
	}
	
	/**
	 * Every non-empty inventory slot becomes one entry in the kit's items list, in getContents
	 * order.
	 */
	public void createKit(Player p, String kitName, int delay){
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
		// The delay and items keys are set under this section further down.
		config.createSection("kits." + kitName);
		List<String> items = new ArrayList<String>();
		String metaText = "";
		// The counter restarts at 0 on every call, and each book skips the numbers whose
		// "#<kitName><n>" marker an earlier call already left in the append-only book.txt.
		int bookNr = 0;
		for (ItemStack i : p.getInventory().getContents()){
			// Empty slots come back as null, and instanceof is false for null, so those slots are
			// skipped.
			if (i instanceof ItemStack) {
				if (i.hasItemMeta()) {
					ItemMeta meta = i.getItemMeta();
					// The cast to SkullMeta relies on this exact id and data check.
					if (i.getTypeId() == 397 && i.getData().getData() == 3) {
						SkullMeta skull = (SkullMeta) meta;
						metaText += " player:" + skull.getOwner();
					}
					if (i.getType().equals(Material.WRITTEN_BOOK) || i.getType().equals(Material.BOOK_AND_QUILL)) {
						BookMeta bm = (BookMeta) meta;
						String bookText = "";
						// Spaces become underscores because the fields of a kit line are separated
						// by spaces.
						if (bm.hasTitle()) bookText += " title:" + bm.getTitle().replace(" ", "_");
						if (bm.hasAuthor()) bookText += " author:" + bm.getAuthor().replace(" ", "_");
						if (bm.hasPages()) {
							try {		
								// Creates book.txt if it is absent so the read below does not
								// fail. The bytes are decoded with the platform default charset.
								new File("plugins" + File.separator + "Essentials" + File.separator + "book.txt").createNewFile();
								List<String> lines = Arrays.asList(new String(Files.readAllBytes(new File("plugins" + File.separator + "Essentials" + File.separator + "book.txt").toPath())).split("\r?\n"));
								while (lines.contains("#" + kitName + bookNr)) bookNr++;
								// Example: if book.txt already holds "#starter0" and "#starter1",
								// this book gets number 2. The increment after close makes the
								// next book in the same inventory start its search at 3.
								BufferedWriter bw = new BufferedWriter(new FileWriter(("plugins" + File.separator + "Essentials" + File.separator + "book.txt"), true));
								// The leading newline keeps the marker on its own line even when
								// the file does not end with one. Each page is then written on its
								// own line.
								bw.newLine();
								bw.write("#" + kitName + bookNr);
								bw.newLine();
								bookText += " book:" + kitName + bookNr;
								for (String s : bm.getPages()) {
									bw.write(s);
									bw.newLine();
								}	
								bw.close();
								bookNr++;
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							
							} catch (IOException e) {
								e.printStackTrace();
							}
							
						}
						metaText += bookText;
						
					}
					if (meta.hasEnchants()) {
						for (Enchantment e : meta.getEnchants().keySet()) {
							// Adds " <enchantment name in lower case>:<level>" for each
							// enchantment.
							metaText += " " + e.getName().toLowerCase() + ":" + meta.getEnchantLevel(e);
						}						
					}
					if (meta instanceof LeatherArmorMeta) {
						LeatherArmorMeta lam = (LeatherArmorMeta)meta;
						// Colour is written as decimal RGB, for example " color:160,101,64".
						metaText += " color:" + lam.getColor().getRed() + "," + lam.getColor().getGreen() + "," + lam.getColor().getBlue();
					}
					if (meta.hasDisplayName()) {
						String name = meta.getDisplayName();
						name = name.replace(" ", "_");									
						metaText += " name:" + name;
					}
					if (meta.hasLore()) {
						metaText += " lore:";
						for (String s : meta.getLore()) {
							// Lore lines are joined with '|'. The substring drops the trailing
							// bar, so lore ["A b", "C"] becomes " lore:A_b|C".
							metaText += s.replace(" ", "_") + "|";
						}
						metaText = metaText.substring(0, metaText.length()-1);
					}
				}				
				// A plain stack of 64 with id 1 and data 0 gives "1:0 64".
				items.add(i.getTypeId() + ":" + i.getData().getData() + " " + i.getAmount() + metaText);
				// Reset so one item's meta never leaks into the next item's line.
				metaText = "";
			}
		}
		config.set("kits." + kitName + ".delay", delay);
		config.set("kits." + kitName + ".items", items);
		
		try {
			// Saving then loading re-reads the written file into the same object. Failures are
			// only logged, and the Essentials reload below still runs.
			config.save(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
			config.load(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Unable to save configuration file! Caused by: " + e.getMessage());
		} catch (InvalidConfigurationException e) {
			getLogger().log(Level.SEVERE, "Invalid configuration! Caused by: " + e.getMessage());
		}
		// Sent as the console so no permission of any player is involved.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "essentials reload");
	}
	public void deleteKit(String kitName){
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));

		// Setting null removes the whole path. Book pages that earlier calls wrote to book.txt are
		// left in place.
		config.set("kits." + kitName, null);
		
		try {
			config.save(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
			config.load(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Unable to save configuration file! Caused by: " + e.getMessage());
		} catch (InvalidConfigurationException e) {
			getLogger().log(Level.SEVERE, "Invalid configuration! Caused by: " + e.getMessage());
		}
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "essentials reload");
	}
	/**
	 * Appends "<type id> <quantity>" with no data value and no meta. getStringList gives an empty
	 * list when the key is missing, and the executor has already checked that the kit exists.
	 */
	public void IDAdd(String kitName, ItemStack i, int quantity) {
		String item = "";
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));

		if (i instanceof ItemStack) {
			item = i.getTypeId() + " " + quantity;
			List<String> addto = config.getStringList("kits." + kitName + ".items");
			addto.add(item);
			config.set("kits." + kitName + ".items", addto);
			try {
				config.save(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
				config.load(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
			} catch (IOException e) {
				getLogger().log(Level.SEVERE, "Unable to save configuration file! Caused by: " + e.getMessage());
			} catch (InvalidConfigurationException e) {
				getLogger().log(Level.SEVERE, "Invalid configuration! Caused by: " + e.getMessage());
			}
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "essentials reload");
		}
		
		
	}
	
	public void addtoKit(Player p, String kitName){
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
		String item = "";
		String metaText = "";
		// Restarts at 0 on each call. Since only one item is handled, the loop below finds the
		// lowest number not yet used for this kit in book.txt.
		int bookNr = 0;
		// Uses the same serialisation as createKit, applied to the held stack only. The executor
		// has already refused an empty hand.
		ItemStack i = p.getItemInHand();
		if (i instanceof ItemStack) {
			if (i.hasItemMeta()) {
				ItemMeta meta = i.getItemMeta();
				if (i.getTypeId() == 397 && i.getData().getData() == 3) {
					SkullMeta skull = (SkullMeta) meta;
					metaText += " player:" + skull.getOwner();
				}
				if (i.getType().equals(Material.WRITTEN_BOOK) || i.getType().equals(Material.BOOK_AND_QUILL)) {
					BookMeta bm = (BookMeta) meta;
					String bookText = "";
					if (bm.hasTitle()) bookText += " title:" + bm.getTitle().replace(" ", "_");
					if (bm.hasAuthor()) bookText += " author:" + bm.getAuthor().replace(" ", "_");
					if (bm.hasPages()) {
						try {		
							new File("plugins" + File.separator + "Essentials" + File.separator + "book.txt").createNewFile();
							List<String> lines = Arrays.asList(new String(Files.readAllBytes(new File("plugins" + File.separator + "Essentials" + File.separator + "book.txt").toPath())).split("\r?\n"));
							while (lines.contains("#" + kitName + bookNr)) bookNr++;
							BufferedWriter bw = new BufferedWriter(new FileWriter(("plugins" + File.separator + "Essentials" + File.separator + "book.txt"), true));
							bw.newLine();
							bw.write("#" + kitName + bookNr);
							bw.newLine();
							bookText += " book:" + kitName + bookNr;
							for (String s : bm.getPages()) {
								bw.write(s);
								bw.newLine();
							}	
							bw.close();
							bookNr++;
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						
						} catch (IOException e) {
							e.printStackTrace();
						}
						
					}
					metaText += bookText;
					
				}
				if (meta.hasEnchants()) {
					for (Enchantment e : meta.getEnchants().keySet()) {
						metaText += " " + e.getName().toLowerCase() + ":" + meta.getEnchantLevel(e);
					}						
				}
				if (meta instanceof LeatherArmorMeta) {
					LeatherArmorMeta lam = (LeatherArmorMeta)meta;
					metaText += " color:" + lam.getColor().getRed() + "," + lam.getColor().getGreen() + "," + lam.getColor().getBlue();
				}
				if (meta.hasDisplayName()) {
					String name = meta.getDisplayName();
					name = name.replace(" ", "_");									
					metaText += " name:" + name;
				}
				if (meta.hasLore()) {
					metaText += " lore:";
					for (String s : meta.getLore()) {
						metaText += s.replace(" ", "_") + "|";
					}
					metaText = metaText.substring(0, metaText.length()-1);
				}
			}	
			item = i.getTypeId()+ ":" + i.getData().getData() + " " + i.getAmount() + metaText;
			metaText = "";
			}
			
			// The new line goes at the end of the existing list, so earlier entries keep their
			// order.
			List<String> addto = config.getStringList("kits." + kitName + ".items");
			addto.add(item);
			config.set("kits." + kitName + ".items", addto);
			try {
				config.save(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
				config.load(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
			} catch (IOException e) {
				getLogger().log(Level.SEVERE, "Unable to save configuration file! Caused by: " + e.getMessage());
			} catch (InvalidConfigurationException e) {
				getLogger().log(Level.SEVERE, "Invalid configuration! Caused by: " + e.getMessage());
			}
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "essentials reload");
		}
	public void renameKit(String oldKit, String newKit){
		// Kit names are used as given, so renaming is case sensitive like the existence check in
		// the executor.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
		// The old section is copied under the new name before the old path is cleared, which is
		// skipped when both names are the same. Reversing these two steps would lose the kit.
		config.set("kits." + newKit, config.getConfigurationSection("kits." + oldKit));
		if (!newKit.equals(oldKit)) config.set("kits." + oldKit, null);
		try {
			config.save(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
			config.load(new File("plugins" + File.separator + "Essentials" + File.separator + "config.yml"));
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Unable to save configuration file! Caused by: " + e.getMessage());
		} catch (InvalidConfigurationException e) {
			getLogger().log(Level.SEVERE, "Invalid configuration! Caused by: " + e.getMessage());
		}
		

		Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "essentials reload");
		
	
	}
	
	/**
	 * Maps a six-digit upper-case hex string to a colour name. Matching is exact, so lower-case
	 * hex falls through to the default.
	 */
	public String whatColor(String colorInHex) {
		switch (colorInHex) {
		case "D88198" : return "pink";
		case "DECF2A" : return "yellow";
		case "EB8844" : return "orange";
		case "6689D3" : return "light_blue";
		case "41CD34" : return "lime";
		case "287697" : return "cyan";
		case "3B511A" : return "green";
		case "434343" : return "gray";
		case "ABABAB" : return "silver";
		case "F0F0F0" : return "white";
		case "1E1B1B" : return "black";
		case "51301A" : return "brown";
		case "253192" : return "blue";
		case "7B2FBE" : return "purple";
		case "B3312C" : return "red";
		case "C354CD" : return "magenta";
		
		}
		// Unmatched input comes back as message text containing the input, not as null.
		return "COULDN'T FIND COLOR: " + colorInHex;	
	}

	/**
	 * After onEnable this returns the same object as getInstance.
	 */
	public MelroDor getPlugin() {
		return Plugin;
	}
}
