// Stand-in Minecraft server, not a real one: one world, a console that loads the plug-in and plays it line by line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final File folder;
	public final PrintStream out;
	public final Map<String, Object> description;
	public final World world = new World("world");
	final Map<String, Player> players = new LinkedHashMap<>();
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final ScoreboardManager scoreboardManager = new ScoreboardManager();
	final CommandSender console = new CommandSender() {
		public boolean isOp() {
			return true;
		}

		public void sendMessage(String message) {
			out.println("[console] " + message);
		}
	};
	public final JavaPlugin plugin;

	public Server(File folder, PrintStream out) throws ReflectiveOperationException {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		pluginManager.enablePlugin(plugin);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "target/server"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.console(line);
		}
		server.pluginManager.disablePlugin(server.plugin);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Cancelled events print "cancelled", which is the text the tests compare.
	 */
	private boolean call(Event event) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			out.println("cancelled");
		}
		return event.isCancelled();
	}

	private Block block(String[] w, int i) {
		return world.getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}

	/**
	 * Plays one line. When the first word is a joined player's name, the second word is that
	 * player's action (tp, hold, use, click, drop, break, place, die, /fk, tab). Otherwise the
	 * first word is a console action (join, quit, fk, tnt, tick, block, show), and anything else
	 * prints "unknown line".
	 */
	public void console(String line) {
		String[] w = line.split(" ", -1);
		Player p = players.get(w[0]);
		switch (p == null || w.length < 2 ? w[0] : w[1]) {
		case "join":
			p = players.computeIfAbsent(w[1], n -> new Player(n, w.length > 2 && w[2].equals("op"), world.getSpawnLocation()));
			p.online = true;
			world.players.add(p);
			call(new PlayerJoinEvent(p));
			break;
		case "quit":
			players.get(w[1]).online = false;
			world.players.remove(players.get(w[1]));
			break;
		case "fk":
			plugin.getCommand("fk").execute(console, "fk", Arrays.copyOfRange(w, 1, w.length));
			break;
		case "/fk":
			plugin.getCommand("fk").execute(p, "fk", Arrays.copyOfRange(w, 2, w.length));
			break;
		case "tab":
			out.println(plugin.getCommand("fk").tabComplete(p, "fk", Arrays.copyOfRange(w, 3, w.length)));
			break;
		case "tp":
			p.teleport(block(w, 2).getLocation());
			break;
		case "hold":
			p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
			break;
		case "use":
			call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR));
			break;
		case "click":
			Inventory inv = p.getOpenInventory() != null ? p.getOpenInventory() : p.getInventory();
			int slot = Integer.parseInt(w[2]), size = inv.getContents().length;
			// A slot beyond the open inventory's size reads the player's own inventory at the slot
			// number minus that size.
			ItemStack clicked = slot < 0 ? null : slot < size ? inv.getItem(slot) : p.getInventory().getItem(slot - size);
			call(new InventoryClickEvent(p, inv, slot < 0 || clicked != null ? clicked : new ItemStack(Material.AIR)));
			break;
		case "drop":
			ItemStack item = p.getInventory().getItem(Integer.parseInt(w[2]));
			if (item != null && !call(new PlayerDropItemEvent(p, new Item(p.getLocation(), item)))) {
				p.getInventory().setItem(Integer.parseInt(w[2]), null);
				world.dropItem(p.getLocation(), item);
			}
			break;
		case "break":
			if (!call(new BlockBreakEvent(block(w, 2), p))) {
				block(w, 2).setType(Material.AIR);
			}
			break;
		case "place":
			Block b = block(w, 2);
			Material old = b.getType();
			byte data = b.getData();
			b.setType(Material.valueOf(w[5]));
			if (call(new BlockPlaceEvent(b, p))) {
				b.setTypeIdAndData(old.getId(), data, false);
			}
			break;
		case "die":
			List<ItemStack> drops = new ArrayList<>();
			for (ItemStack i : p.getInventory().getContents()) {
				if (i != null) {
					drops.add(i.clone());
				}
			}
			for (ItemStack i : p.getInventory().getArmorContents()) {
				drops.add(i.clone());
			}
			call(new PlayerDeathEvent(p, drops));
			drops.removeIf(i -> i.getType() == Material.AIR);
			out.println("drops " + drops);
			p.getInventory().clear();
			p.getInventory().setArmorContents(new ItemStack[4]);
			break;
		case "tnt":
			Block centre = block(w, 1);
			// The explosion destroys every non-air block within 3 on each axis, a 7-block cube,
			// with no real blast radius or block resistance.
			if (!call(new ExplosionPrimeEvent(new Entity(centre.getLocation())))) {
				List<Block> blast = new ArrayList<>();
				for (int x = -3; x <= 3; x++) {
					for (int y = -3; y <= 3; y++) {
						for (int z = -3; z <= 3; z++) {
							Block near = world.getBlockAt(centre.getLocation().add(x, y, z));
							if (near.getType() != Material.AIR) {
								blast.add(near);
							}
						}
					}
				}
				if (!call(new EntityExplodeEvent(centre.getLocation(), blast))) {
					for (Block near : blast) {
						near.setType(Material.AIR);
					}
				}
			}
			break;
		case "tick":
			scheduler.tick(Integer.parseInt(w[1]));
			break;
		case "block":
			out.println(block(w, 1).getType() + ":" + block(w, 1).getData());
			break;
		case "show":
			out.println(players.get(w[1]));
			break;
		default:
			out.println("unknown line: " + line);
		}
	}
}
