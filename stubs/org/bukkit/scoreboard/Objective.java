// Stand-in for the Bukkit API, not the real one.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private final Scoreboard board;
	private final String name;
	private String displayName;
	DisplaySlot slot;
	private final Map<String, Score> scores = new LinkedHashMap<>();

	Objective(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Leaves other objectives in the slot, so Scoreboard.getObjective gives the first one
	 * registered, while Bukkit replaces the previous occupant.
	 */
	public void setDisplaySlot(DisplaySlot slot) {
		this.slot = slot;
	}

	public Score getScore(String entry) {
		return scores.computeIfAbsent(entry, k -> new Score());
	}

	public Score getScore(OfflinePlayer player) {
		return getScore(player.getName());
	}

	public void unregister() {
		board.objectives.remove(name);
	}

	public String toString() {
		StringBuilder s = new StringBuilder(displayName);
		scores.entrySet().stream().sorted((a, b) -> b.getValue().score - a.getValue().score).forEach(e -> s.append("\n  ").append(e.getKey()));
		return s.toString();
	}
}
