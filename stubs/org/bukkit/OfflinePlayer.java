// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

import org.bukkit.entity.Player;

public class OfflinePlayer {
	private final String name;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Always false in this stub, even for a player who is online, unlike Bukkit.
	 */
	public boolean isOnline() {
		return false;
	}

	public Player getPlayer() {
		return null;
	}
}
