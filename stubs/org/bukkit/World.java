// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	final List<Player> players = new ArrayList<>();
	private Location spawn = new Location(this, 0, 64, 0);
	private boolean pvp = true;

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		return new ArrayList<>(players);
	}

	public Block getBlockAt(int x, int y, int z) {
		// Every block starts as AIR, with no terrain, and is kept once it has been asked for.
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(new Location(this, x, y, z)));
	}

	public Block getBlockAt(Location l) {
		return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
	}

	public Location getSpawnLocation() {
		return spawn.clone();
	}

	public void setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
	}

	public boolean getPVP() {
		return pvp;
	}

	public void setPVP(boolean pvp) {
		this.pvp = pvp;
	}

	/**
	 * This only prints; no item entity is spawned, unlike Bukkit.
	 */
	public void dropItem(Location l, ItemStack item) {
		Bukkit.getServer().out.println("dropped " + item + " at " + l);
	}
}
