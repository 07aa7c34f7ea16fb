// Stand-in for the Bukkit API, not the real one.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {
	final Map<String, Team> teams = new LinkedHashMap<>();
	final Map<String, Objective> objectives = new LinkedHashMap<>();

	Scoreboard() {
	}

	private static <T> T register(Map<String, T> map, String name, T value) {
		if (map.putIfAbsent(name, value) != null) {
			throw new IllegalArgumentException(name + " is already in use");
		}
		return value;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Set<Team> getTeams() {
		return new LinkedHashSet<>(teams.values());
	}

	public Team registerNewTeam(String name) {
		return register(teams, name, new Team(this, name));
	}

	/**
	 * Ignores criteria, which Bukkit keeps on the objective and, for built-in ones, uses to update
	 * scores.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		return register(objectives, name, new Objective(this, name));
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective o : objectives.values()) {
			if (o.slot == slot) {
				return o;
			}
		}
		return null;
	}
}
