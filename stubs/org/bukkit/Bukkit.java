// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static ScoreboardManager getScoreboardManager() {
		return server.scoreboardManager;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static World getWorld(String name) {
		return server.world.getName().equals(name) ? server.world : null;
	}

	public static List<World> getWorlds() {
		return Collections.singletonList(server.world);
	}

	public static Player getPlayer(String name) {
		Player p = server.players.get(name);
		return p != null && p.isOnline() ? p : null;
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		// This stub reports the player as offline even when they have joined, unlike Bukkit, where
		// an online name gives that player.
		return new OfflinePlayer(name);
	}

	/**
	 * The owner is ignored here, whereas Bukkit makes it the inventory's holder.
	 */
	public static Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static void broadcastMessage(String message) {
		for (Player p : server.world.getPlayers()) {
			p.sendMessage(message);
		}
		server.console.sendMessage(message);
	}
}
