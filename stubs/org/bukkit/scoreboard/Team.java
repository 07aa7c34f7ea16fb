// Stand-in for the Bukkit API, not the real one.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
	private final Scoreboard board;
	private final String name;
	private String prefix = "", displayName;
	private final Set<OfflinePlayer> players = new LinkedHashSet<>();

	Team(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
		this.displayName = name;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Leaves the player in any other team of this board, unlike Bukkit, where joining moves them
	 * off their old team.
	 */
	public void addPlayer(OfflinePlayer player) {
		players.add(player);
	}

	public void removePlayer(OfflinePlayer player) {
		players.remove(player);
	}

	public Set<OfflinePlayer> getPlayers() {
		return new LinkedHashSet<>(players);
	}

	public void unregister() {
		board.teams.remove(name);
	}
}
