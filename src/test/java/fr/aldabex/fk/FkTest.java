package fr.aldabex.fk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test starts the stand-in server in a fresh folder, which loads and enables the plug-in, then
 * plays console lines. The default config puts the bases 21 blocks wide at x and z of +/-100, y 64.
 */
public class FkTest
{
	/**
	 * Each test gets a new root, so a config.yml written or saved by one test never reaches the
	 * next.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Every line the server prints lands here: console and player messages, and the stub's
	 * "cancelled" and drop lines. run empties it before each batch.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private Main main;

	/**
	 * Starts the server; with edits, config.yml is first written from the default one with each
	 * pair of strings replaced.
	 */
	private void start(String... edits) throws Exception
	{
		// Edits are find/replace pairs applied to the whole text with String.replace. Every match
		// changes, a string that is absent changes nothing without failing, and an odd count
		// throws on edits[i + 1]. With no edits nothing is written and the plug-in lays down its
		// own default, as the first test checks.
		if (edits.length > 0)
		{
			// The path is read relative to the working directory, so the tests need the project
			// root as that directory.
			String config = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), StandardCharsets.UTF_8);
			for (int i = 0; i < edits.length; i += 2)
				config = config.replace(edits[i], edits[i + 1]);
			// This is the plug-in's data folder under the server root; its parent folders are made
			// first because the root is new.
			File file = new File(tmp.getRoot(), "plugins/FK/config.yml");
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		// The stream is UTF-8 with auto-flush, so the § colour codes and accented French text come
		// back intact through run.
		server = new Server(tmp.getRoot(), new PrintStream(out, true, "UTF-8"));
		main = (Main) server.plugin;
	}

	/** Plays console lines and returns what they printed. */
	private String run(String... lines) throws Exception
	{
		// Clearing first means the returned text holds only these lines' output, so tests can
		// compare it exactly, for instance "" when nothing was cancelled.
		out.reset();
		for (String line : lines)
			server.console(line);
		return out.toString("UTF-8");
	}

	private Material block(int x, int y, int z)
	{
		// A block that was never touched reads as AIR in the stub world.
		return server.world.getBlockAt(x, y, z).getType();
	}

	/**
	 * Builds the item a team chestplate is expected to equal: leather carrying the dye's colour.
	 */
	private ItemStack chestplate(DyeColor colour)
	{
		ItemStack chest = new ItemStack(Material.LEATHER_CHESTPLATE);
		LeatherArmorMeta meta = (LeatherArmorMeta) chest.getItemMeta();
		meta.setColor(colour.getColor());
		chest.setItemMeta(meta);
		return chest;
	}

	private String sidebar(Player p)
	{
		// The expected text is the title followed by each line indented by two spaces, as the
		// assertions below spell out.
		return p.getScoreboard().getObjective(DisplaySlot.SIDEBAR).toString();
	}

	/**
	 * Yellow's base is centred at x 100, z -100, so its corners run from 90 to 110 on x and from
	 * -110 to -90 on z. Block 90 carries a mark, 91 does not, and 110, -90 is the far corner.
	 * Disabling the plug-in removes the teams and the blocks, and re-enabling it with Alice online
	 * gives her back the banner and the shared scoreboard.
	 */
	@Test
	public void enableBuildsTheBasesAndDisableDeletesThem() throws Exception
	{
		start();
		assertTrue(new File(tmp.getRoot(), "plugins/FK/config.yml").exists());
		assertEquals(4, main.sc.getTeams().size());
		// Yellow's base: the post, a flag in yellow wool, and marks on every other block up to the far corner.
		assertEquals(Material.FENCE, block(100, 66, -100));
		assertEquals(Material.WOOL, block(99, 67, -100));
		assertEquals(DyeColor.YELLOW.getData(), server.world.getBlockAt(101, 67, -100).getData());
		assertEquals(Material.COBBLESTONE, block(90, 64, -110));
		assertEquals(Material.AIR, block(91, 64, -110));
		assertEquals(Material.COBBLESTONE, block(110, 64, -90));
		run("join Alice");
		Player alice = Bukkit.getPlayer("Alice");
		server.getPluginManager().disablePlugin(main);
		assertTrue(main.sc.getTeams().isEmpty());
		assertEquals(Material.AIR, block(100, 66, -100));
		assertEquals(Material.AIR, block(110, 64, -90));
		// Clearing the inventory first proves that slot 4 is refilled by the enable itself.
		alice.getInventory().clear();
		server.getPluginManager().enablePlugin(main);
		assertEquals(main.menu.openTeamMenu, alice.getInventory().getItem(4));
		assertSame(main.sc, alice.getScoreboard());
	}

	@Test
	public void unknownGameWorldFallsBackToTheFirstWorldWithTheLobbyAsSpawn() throws Exception
	{
		// Each pair changes one line of the default config: the game world becomes a name that
		// does not exist, and the lobby x goes from 0 to 7. Blue's post at 100, 64, 100 shows the
		// bases were still built in the fallback world.
		start("Game: world", "Game: nowhere", "lobby:\n    x: 0", "lobby:\n    x: 7");
		assertSame(server.world, main.worldGame);
		assertEquals(Material.FENCE, block(100, 64, 100));
		assertEquals("7 64 0", server.world.getSpawnLocation().toString());
	}

	@Test
	public void joiningGivesTheScoreboardAndTheBanner() throws Exception
	{
		start();
		run("join Alice");
		Player alice = Bukkit.getPlayer("Alice");
		run("quit Alice");
		alice.getInventory().setItem(4, new ItemStack(Material.TORCH));
		// Rejoining replaces whatever held slot 4. The torch is dropped, which the stub world
		// prints first, and the banner takes its place.
		assertTrue(run("join Alice").startsWith("dropped TORCH"));
		assertEquals(main.menu.openTeamMenu, alice.getInventory().getItem(4));
		assertSame(main.sc, alice.getScoreboard());
	}

	@Test
	public void fkGivesOperatorsTheHelpAndOthersTheUsage() throws Exception
	{
		start();
		run("join Alice op", "join Bob");
		// Operators get the help list, whose first entry is start; Bob is not an operator and gets
		// only the usage line.
		assertTrue(run("Alice /fk").startsWith("[Alice] \u00a76start : D\u00e9marre la partie."));
		assertEquals("[Bob] /fk [start|stop|team|set|delete]\n", run("Bob /fk"));
		assertEquals("[console] Blue\n[console] Red\n[console] Green\n[console] Yellow\n", run("fk tst"));
	}

	@Test
	public void teamJoinAndLeave() throws Exception
	{
		start();
		// Joining red after blue moves Alice rather than adding her to a second team: red's colour
		// code lands on her display name, and a red chestplate replaces the blue one.
		run("join Alice", "fk team join Alice blue", "fk team join Alice red");
		Player alice = Bukkit.getPlayer("Alice");
		assertEquals("\u00a7cAlice\u00a7r", alice.getDisplayName());
		assertTrue(main.redTeam.isInTeam(alice));
		assertFalse(main.blueTeam.isInTeam(alice));
		assertEquals(chestplate(DyeColor.RED), alice.getInventory().getChestplate());
		// Leaving restores the plain name and leaves an AIR item, not null, in the chestplate
		// slot.
		run("fk team leave Alice");
		assertEquals("Alice", alice.getDisplayName());
		assertEquals(Material.AIR, alice.getInventory().getChestplate().getType());
		assertFalse(main.redTeam.isInTeam(alice));
		// With no further words, team prints its own usage.
		assertTrue(run("fk team").contains("join <player> <team>"));
	}

	@Test
	public void teamJoinRefusesOfflinePlayersAndDisabledTeams() throws Exception
	{
		// The replace turns off Green's Enabled flag and depends on the exact four-space
		// indentation in the default file. As a result Green's base at -100, -100 is never built
		// and no Green scoreboard team exists.
		start("Enabled: true\n    Name: Verts", "Enabled: false\n    Name: Verts");
		// Alice has not joined yet, so Bukkit.getPlayer gives null and the join is refused.
		assertTrue(run("fk team join Alice blue").contains("Le joueur Alice n'est pas en ligne"));
		run("join Alice");
		assertTrue(run("fk team join Alice green").contains("L'\u00e9quipe green n'est pas activ\u00e9"));
		assertNull(main.sc.getTeam("Green"));
		assertEquals(Material.AIR, block(-100, 64, -100));
	}

	@Test
	public void teamMenuJoinsAndLeavesTeams() throws Exception
	{
		start();
		// Holding slot 4, where the banner sits, and then right-clicking opens the team menu for
		// each player.
		run("join Alice", "join Bob", "Alice hold 4", "Bob hold 4", "Alice use");
		Player alice = Bukkit.getPlayer("Alice");
		assertEquals("\u00a76Team Choice", alice.getOpenInventory().getTitle());
		// Bob's menu is built after Alice's, and hers still works; no click takes an item out.
		run("Bob use");
		// Slot 0 is Blue's entry: the click is cancelled, yet it puts her in Blue and closes the
		// menu.
		assertTrue(run("Alice click 0").endsWith("cancelled\n"));
		assertTrue(main.blueTeam.isInTeam(alice));
		assertNull(alice.getOpenInventory());
		run("Alice use");
		// Once the menu is reopened, Blue's entry lists her in its lore.
		assertTrue(alice.getOpenInventory().getItem(0).toString().contains("lore [Alice]"));
		// An empty slot of the menu, and a torch in Alice's own inventory below it.
		alice.getInventory().setItem(0, new ItemStack(Material.TORCH));
		// Slot 9 lies past the menu, so the stub hands the click the item from her own inventory,
		// the torch. Both clicks are still cancelled.
		assertEquals("cancelled\ncancelled\n", run("Alice click 6", "Alice click 9"));
		// Once she is in a team, slot 4 holds the redstone item, and clicking it takes her out of
		// the team.
		assertEquals(Material.REDSTONE, alice.getOpenInventory().getItem(4).getType());
		assertEquals("cancelled\n", run("Alice click 4"));
		assertFalse(main.blueTeam.isInTeam(alice));
	}

	@Test
	public void setSavesThePositionAndMovesTheBase() throws Exception
	{
		start();
		// Blue's post moves to where Alice stands, and the position is saved under the lower-case
		// key blue.
		run("join Alice op", "Alice tp 10 64 20", "Alice /fk set blue");
		// The config is reloaded from disk to prove the save was written to the file and not only
		// kept in memory.
		FileConfiguration saved = FileConfiguration.loadConfiguration(new File(tmp.getRoot(), "plugins/FK/config.yml"));
		assertEquals(20, saved.getInt("Location.blue.z"));
		assertEquals(Material.AIR, block(100, 64, 100));
		assertEquals(Material.FENCE, block(10, 64, 20));
	}

	@Test
	public void deleteRemovesABaseOrTheFoundationsWhereThePlayerStands() throws Exception
	{
		start();
		// The console names red, whose base is at -100, 100. Alice names nothing and stands at
		// 100, 64, 100, so Blue's foundations go, corner 110, 110 included, while Green's corner
		// at -110, -110 stays.
		run("join Alice op", "fk delete red", "Alice tp 100 64 100", "Alice /fk delete");
		assertEquals(Material.AIR, block(-100, 64, 100));
		assertEquals(Material.AIR, block(-110, 64, 90));
		assertEquals(Material.AIR, block(110, 64, 110));
		assertEquals(Material.COBBLESTONE, block(-110, 64, -110));
		// No team is made for it, and nothing is built at the origin.
		assertNull(main.sc.getTeam("tmp"));
		assertEquals(Material.AIR, block(0, 0, 0));
	}

	@Test
	public void startCountsDownThenStartsTheGame() throws Exception
	{
		start();
		// Bob goes offline before the start, Dan during the countdown.
		run("join Alice", "join Bob", "join Dan", "fk team join Alice blue", "fk team join Bob red", "fk team join Dan green", "quit Bob", "Alice tp 50 64 50");
		Player alice = Bukkit.getPlayer("Alice");
		alice.getInventory().setItem(0, new ItemStack(Material.TORCH));
		alice.setGameMode(GameMode.CREATIVE);
		// One tick into the countdown, Alice's XP level reads 10.
		run("fk start", "quit Dan", "tick 1");
		assertEquals(10, alice.getLevel());
		assertTrue(run("fk start").contains("Une partie est en cours."));
		// Day 1 begins 1 + 219 = 220 ticks after fk start, which is 11 seconds at 20 ticks a
		// second.
		assertTrue(run("tick 219").contains("[Alice] \u00a7bLe jour 1 commence"));
		assertTrue(main.game.running);
		assertFalse(server.world.getPVP());
		// The start forces survival mode, sends players to the spawn at 0 64 0, clears inventories
		// and levels, and gives back the team chestplate. Bob and Dan were offline, so they were
		// taken out of their teams.
		assertEquals(GameMode.SURVIVAL, alice.getGameMode());
		assertEquals("0 64 0", alice.getLocation().toString());
		assertNull(alice.getInventory().getItem(0));
		assertEquals(0, alice.getLevel());
		assertEquals(chestplate(DyeColor.BLUE), alice.getInventory().getChestplate());
		assertTrue(main.redTeam.team.getPlayers().isEmpty() && main.greenTeam.team.getPlayers().isEmpty());
		assertEquals("FK\n  \u00a7bJour 1\n  \u00a7c \n  00:00", sidebar(alice));
		// Twenty more ticks move the clock forward one second.
		run("tick 20");
		assertTrue(sidebar(alice).endsWith("00:01"));
		assertTrue(run("fk start").contains("Une partie est en cours."));
		// Once the game runs, a newcomer gets no banner.
		run("join Carol");
		assertNull(Bukkit.getPlayer("Carol").getInventory().getItem(4));
	}

	@Test
	public void daysOpenPvpThenAssaults() throws Exception
	{
		// With Length_of_Day at 1 each day lasts 1200 ticks. Day 1 starts at tick 220, day 2 at
		// 1420, when PvP opens, and day 3 at 2620, when assaults open.
		start("Length_of_Day: 20", "Length_of_Day: 1");
		run("join Alice", "fk start", "tick 220");
		String day2 = run("tick 1200");
		assertTrue(day2.contains("Le jour 2 commence") && day2.contains("Le pvp est activ\u00e9"));
		assertTrue(server.world.getPVP());
		assertFalse(main.game.assaut);
		assertTrue(run("tick 1200").contains("Les assauts sont autoris\u00e9s"));
		assertTrue(main.game.assaut);
	}

	@Test
	public void stopEmptiesTheTeamsInventoriesAndResetsTheGame() throws Exception
	{
		start();
		// Stopping before any start is refused with a message.
		assertTrue(run("fk stop").contains("La partie n'est pas en cours."));
		run("join Alice", "fk team join Alice blue", "fk start", "tick 220");
		Player alice = Bukkit.getPlayer("Alice");
		alice.getInventory().setItem(0, new ItemStack(Material.TORCH));
		// After stop and 40 more ticks, the items and the chestplate are gone and the banner is
		// back in slot 4.
		run("fk stop", "tick 40");
		assertFalse(main.game.running);
		assertNull(alice.getInventory().getItem(0));
		assertEquals(Material.AIR, alice.getInventory().getChestplate().getType());
		assertEquals(main.menu.openTeamMenu, alice.getInventory().getItem(4));
		// The clock is back at 00:-11, eleven seconds before 00:00, which matches the 220-tick
		// countdown at 20 ticks a second.
		assertEquals("FK\n  \u00a7bJour 0\n  \u00a7c \n  00:-11", sidebar(alice));
	}

	@Test
	public void tabCompletesTheWords() throws Exception
	{
		start();
		run("join Alice op");
		assertEquals("[set, start, team, delete]\n", run("Alice tab /fk "));
		// Delete offers the four team names plus lobby.
		assertEquals("[Blue, Red, Green, Yellow, lobby]\n", run("Alice tab /fk delete "));
		assertEquals("[join]\n", run("Alice tab /fk team j"));
		run("fk start", "tick 220");
		// After day 1 begins, stop takes start's place in the list.
		assertEquals("[set, stop, team, delete]\n", run("Alice tab /fk s"));
	}

	@Test
	public void buildingRulesWhileAGameRuns() throws Exception
	{
		start();
		run("join Alice", "fk team join Alice blue", "fk start", "tick 220");
		// Red's base: only torches, signs, TNT and redstone torches.
		assertEquals("cancelled\n", run("Alice place -100 65 101 COBBLESTONE"));
		// The cancelled place is undone, so the block is AIR again.
		assertEquals(Material.AIR, block(-100, 65, 101));
		assertEquals("cancelled\n", run("Alice break -110 64 90"));
		// A torch may be placed and broken again inside an enemy base, so nothing is printed.
		assertEquals("", run("Alice place -100 65 102 TORCH", "Alice break -100 65 102"));
		// Alice's own base: anything.
		assertEquals("", run("Alice place 100 65 101 COBBLESTONE", "Alice break 90 64 90"));
		// Outside the bases: anything may be broken, only those placed.
		assertEquals("cancelled\n", run("Alice place 0 64 5 COBBLESTONE"));
		// TNT is among the blocks that may be placed outside the bases.
		assertEquals("", run("Alice place 0 64 6 TNT", "Alice break 0 64 6"));
	}

	@Test
	public void buildingRulesSpareCreativePlayersAndTheTimeBeforeTheGame() throws Exception
	{
		start();
		run("join Alice", "fk team join Alice blue");
		// Before fk start nothing is checked, even in an enemy base; once the game runs, creative
		// mode lifts the rules.
		assertEquals("", run("Alice place -100 65 101 COBBLESTONE"));
		run("fk start", "tick 220");
		Bukkit.getPlayer("Alice").setGameMode(GameMode.CREATIVE);
		assertEquals("", run("Alice break -110 64 90", "Alice place 0 64 5 COBBLESTONE"));
	}

	@Test
	public void baseBoundsAreInclusiveOnXAndZWithNoTop() throws Exception
	{
		start();
		Base blue = main.blueTeam.base;
		// Blue's base is centred at 100, 100. On x and z both 90 and 110 count as inside while 89
		// and 111 do not. The floor is at y 54, ten below the base's 64, and y 300 is still
		// inside.
		assertTrue(blue.isInBase(new Location(server.world, 90, 54, 110)));
		assertTrue(blue.isInBase(new Location(server.world, 110, 300, 90)));
		assertFalse(blue.isInBase(new Location(server.world, 89, 64, 100)));
		assertFalse(blue.isInBase(new Location(server.world, 111, 64, 100)));
		assertFalse(blue.isInBase(new Location(server.world, 100, 64, 89)));
		assertFalse(blue.isInBase(new Location(server.world, 100, 64, 111)));
		assertFalse(blue.isInBase(new Location(server.world, 100, 53, 100)));
	}

	@Test
	public void explosionsAreCancelledNearBasesUntilTheAssaultDayThenAChestBlownUpLosesTheGame() throws Exception
	{
		// Days last 1200 ticks and assaults start on day 2. Red's post at 105, 64, 100 makes its
		// base cover x 95 to 115 and z 90 to 110, overlapping Blue's 90 to 110 on both axes.
		start("Length_of_Day: 20", "Length_of_Day: 1", "Assault_Day: 3", "Assault_Day: 2");
		// Red's base is moved to overlap Blue's.
		run("join Alice op", "Alice tp 105 64 100", "Alice /fk set red", "fk start", "tick 220");
		// Before the assault: the explosive's own spot, or the spot 4 blocks away along x and z, on either side, is in a base.
		assertEquals("cancelled\n", run("tnt 110 64 -90"));
		// 86, 86 is outside every base, but 86 + 4 = 90 on x and z lands on Blue's corner.
		assertEquals("cancelled\n", run("tnt 86 64 86"));
		// For 113, -100 the spot 109, -104 lies in Yellow's base; for 114, -114 the spot 110, -110
		// is Yellow's corner.
		assertEquals("cancelled\ncancelled\n", run("tnt 113 64 -100", "tnt 114 64 -114"));
		server.world.getBlockAt(0, 64, 50).setType(Material.CHEST);
		// 0, 64, 48 is far from every base, so the explosion goes ahead, and the stub's 7-block
		// cube reaches the chest 2 blocks away without any team losing.
		assertEquals("", run("tnt 0 64 48"));
		assertEquals(Material.AIR, block(0, 64, 50));
		// Day 2 begins, and with it the assaults.
		run("tick 1200");
		// A double chest in both bases: Blue, first, loses, and Red stays.
		server.world.getBlockAt(102, 64, 100).setType(Material.CHEST);
		server.world.getBlockAt(102, 64, 101).setType(Material.CHEST);
		assertTrue(run("tnt 103 64 100").contains("[Alice] \u00a74L'\u00e9quipe \u00a79Bleus\u00a7r\u00a74 a perdu."));
		// The losing team is dropped from the scoreboard and from the team list, which leaves
		// three teams.
		assertNull(main.sc.getTeam("Blue"));
		assertEquals(3, main.tabEquipes.size());
		assertSame(main.redTeam.team, main.sc.getTeam("Red"));
	}

	@Test
	public void bannerAndChestplatesStayBeforeTheGame() throws Exception
	{
		start();
		run("join Alice", "fk team join Alice blue");
		Player alice = Bukkit.getPlayer("Alice");
		alice.getInventory().setItem(0, new ItemStack(Material.TORCH));
		alice.getInventory().setItem(1, new ItemStack(Material.LEATHER_CHESTPLATE));
		// Before the game, the banner in slot 4 cannot be clicked, while the torch can.
		assertEquals("cancelled\n", run("Alice click 4"));
		assertEquals("", run("Alice click 0"));
		// Neither the banner nor a leather chestplate can be dropped.
		assertEquals("cancelled\ncancelled\n", run("Alice drop 4", "Alice drop 1"));
		assertEquals(main.menu.openTeamMenu, alice.getInventory().getItem(4));
		// On death the banner and both leather chestplates, the spare in slot 1 and the worn blue
		// one, are kept out of the drops, so only the torch falls.
		assertEquals("drops [TORCH]\n", run("Alice die"));
	}
}
