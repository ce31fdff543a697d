package melrodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.Server;

/**
 * Each test runs in target/server, where the stand-in server loads plugin.yml and enables
 * MelroDor, and its player types the commands.
 */
public class MelroDorTest {
	/**
	 * Relative paths, so they resolve to the same files the plugin opens from the server's working
	 * directory.
	 */
	private static final File CONFIG = new File("plugins/Essentials/config.yml");
	private static final File BOOK = new File("plugins/Essentials/book.txt");
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Server server = new Server();

	@Before
	public void start() throws Exception {
		CONFIG.getParentFile().mkdirs();
		// Book entries accumulate in one file, so a leftover book.txt would break the whole-file
		// comparisons.
		BOOK.delete();
		Files.write(CONFIG.toPath(), "motd: Welcome\nkits:\n  Starter:\n    delay: 10\n    items:\n    - 1:0 5\n".getBytes(StandardCharsets.UTF_8));
		// Redirected before loading, so anything printed while the plugin enables is captured as
		// well.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server.load(getClass().getClassLoader());
	}

	@After
	public void stop() {
		System.setOut(console);
	}

	private String run(String... lines) throws Exception {
		for (String line : lines) server.run(line);
		String told = out.toString("UTF-8");
		// Cleared so each call returns only the output of its own lines.
		out.reset();
		return told;
	}

	/**
	 * Reread from disk on every call, so assertions see what the plugin saved.
	 */
	private YamlConfiguration config() {
		return YamlConfiguration.loadConfiguration(CONFIG);
	}

	@Test
	public void enableHandsEveryCommandToTheExecutor() throws Exception {
		String told = run("/createkit", "/deletekit", "/addtokit", "/idadd", "/renamekit");
		assertTrue(told.contains("§cPlease insert a valid kit name (and delay)!!"));
		assertTrue(told.contains("§cPlease insert the kitname to delete!"));
		assertTrue(told.contains("§cPlease insert a kitname to add to!"));
		assertTrue(told.contains("§cPlease insert a kitname to add to, an item ID and quantity!"));
		assertTrue(told.contains("§cPlease insert a kitname to rename, and the new name to rename it too."));
	}

	@Test
	public void createKitWritesTheWholeInventory() throws Exception {
		// The five gives fill slots 0 to 4 in order, and both kits are built from all of them.
		String told = run("give 1 16", "give 276 1 sharpness:3 name:My_Sword lore:a_b|c", "give 299 1 color:10,20,30",
				"give 397:3 1 player:Steve", "give 387 1 title:Old_Tale author:Me_Too lore:x page:one page:two", "/createkit Tools 100", "/createkit Spare");
		assertTrue(told.contains("[Player] §aTools has been created!"));
		assertTrue(told.contains("[CONSOLE] Unknown command."));
		assertEquals(100, config().get("kits.Tools.delay"));
		// Spare was given no delay and gets 6000.
		assertEquals(6000, config().get("kits.Spare.delay"));
		// Each item becomes id:data, amount, then its meta tokens; a book's pages give way to
		// book:Tools0, a key into book.txt, placed before its lore.
		assertEquals(Arrays.asList("1:0 16", "276:0 1 sharpness:3 name:My_Sword lore:a_b|c", "299:0 1 color:10,20,30",
				"397:3 1 player:Steve", "387:0 1 title:Old_Tale author:Me_Too book:Tools0 lore:x"), config().getStringList("kits.Tools.items"));
		// Each entry is a blank line, #key, then one line per page; Spare is built from the same
		// inventory, so its book gets Spare0.
		assertEquals("\n#Tools0\none\ntwo\n\n#Spare0\none\ntwo\n", new String(Files.readAllBytes(BOOK.toPath()), StandardCharsets.UTF_8));

		byte[] before = Files.readAllBytes(CONFIG.toPath());
		assertTrue(run("/createkit Tools 5").contains("§cTools already exists!"));
		// A duplicate name must leave config.yml byte for byte unchanged.
		assertTrue(Arrays.equals(before, Files.readAllBytes(CONFIG.toPath())));
	}

	@Test
	public void deleteKitRemovesOnlyTheKit() throws Exception {
		assertTrue(run("/deletekit Starter").contains("§aStarter has been deleted!"));
		assertNull(config().get("kits.Starter"));
		assertEquals("Welcome", config().get("motd"));
		String told = run("/deletekit Starter");
		assertTrue(told.contains("Starter§c doesn't exist!\n[Player] §cRemember, kits are case sensitive!"));
	}

	@Test
	public void addToKitAppendsTheHeldItem() throws Exception {
		assertTrue(run("give 5:2 3 name:Oak_Plank", "/addtokit Starter").contains("§aStarter has been updated!"));
		assertEquals(Arrays.asList("1:0 5", "5:2 3 name:Oak_Plank"), config().getStringList("kits.Starter.items"));
		assertTrue(run("hold 1", "/addtokit Starter").contains("§cYou can't add Air to a kit!"));
		assertEquals(2, config().getStringList("kits.Starter.items").size());
		// The book lands in slot 1, the first empty one and still the held slot, so it is added
		// twice.
		run("give 387 1 page:one", "/addtokit Starter", "/addtokit Starter");
		// Book keys count up per kit: Starter0, then Starter1.
		assertEquals(Arrays.asList("387:0 1 book:Starter0", "387:0 1 book:Starter1"), config().getStringList("kits.Starter.items").subList(2, 4));
		assertEquals("\n#Starter0\none\n\n#Starter1\none\n", new String(Files.readAllBytes(BOOK.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void idAddAppendsIdAndQuantity() throws Exception {
		run("/idadd Starter 264 4");
		// Written as typed, without the :0 data value that addtokit adds.
		assertEquals(Arrays.asList("1:0 5", "264 4"), config().getStringList("kits.Starter.items"));
		assertTrue(run("/idadd Nope 264 4").contains("Nope§c doesn't exist!"));
		assertNull(config().get("kits.Nope"));
	}

	@Test
	public void renameKitMovesDelayAndItems() throws Exception {
		assertTrue(run("/renamekit Starter Basic").contains("§aStarter has been renamed to Basic."));
		assertEquals(10, config().get("kits.Basic.delay"));
		assertEquals(Arrays.asList("1:0 5"), config().getStringList("kits.Basic.items"));
		assertNull(config().get("kits.Starter"));
		assertEquals("Welcome", config().get("motd"));
		// Renaming a kit onto its own name must not lose it.
		run("/renamekit Basic Basic");
		assertEquals(10, config().get("kits.Basic.delay"));
	}

	@Test
	public void whatColorNamesKnownHexOnly() {
		// Lookup is case-sensitive: only the upper-case hex names a colour, and anything else is
		// echoed back.
		assertEquals("red", MelroDor.getInstance().whatColor("B3312C"));
		assertEquals("COULDN'T FIND COLOR: b3312c", MelroDor.getInstance().whatColor("b3312c"));
	}

	@Test
	public void wrongArgumentsOrNoPermissionGetTheUsageAndWriteNothing() throws Exception {
		assertEquals("[Player] §cPlease only insert the kitname to delete!\n[Player] /deletekit <kitname>\n", run("/deletekit Starter Basic"));
		Bukkit.dispatchCommand(new Player("Guest", false), "deletekit Starter");
		// No lines, so this only collects what the dispatch printed.
		assertEquals("[Guest] /deletekit <kitname>\n", run());
		assertEquals(10, config().get("kits.Starter.delay"));
	}
}
