// Stand-in for the Bukkit API, not the real one.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Prints the message, prefixed by the name, to the server output instead of sending it to a client
 * as Bukkit does.
 */
public class Player extends OfflinePlayer implements CommandSender {
	public boolean online = true;
	private final boolean op;
	private Location location, bedSpawn;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20, level;
	private String displayName;
	private Scoreboard scoreboard;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory openInventory;

	public Player(String name, boolean op, Location location) {
		super(name);
		this.op = op;
		this.location = location;
		this.displayName = name;
	}

	public boolean isOnline() {
		return online;
	}

	public Player getPlayer() {
		return online ? this : null;
	}

	public boolean isOp() {
		return op;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().out.println("[" + getName() + "] " + message);
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	public void setBedSpawnLocation(Location location) {
		bedSpawn = location;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/**
	 * Accepts any value, unlike Bukkit, which throws for health below zero or above the maximum.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/**
	 * Does nothing, unlike Bukkit, which plays the sound to this player.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	public String toString() {
		return displayName + " " + gameMode + " level " + level + " health " + health + " food " + foodLevel + " at " + location + " bed " + bedSpawn
				+ "\n" + inventory + (openInventory == null ? "" : "\nopen " + openInventory)
				+ (scoreboard == null || scoreboard.getObjective(DisplaySlot.SIDEBAR) == null ? "" : "\nsidebar " + scoreboard.getObjective(DisplaySlot.SIDEBAR));
	}
}
