// Stand-in for the Bukkit API, not the real one.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		final JavaPlugin plugin;
		final Runnable runnable;
		long next;
		final long period;

		Task(JavaPlugin plugin, Runnable runnable, long next, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long now;

	/**
	 * Returns the task count as the id, which can repeat after cancelTasks, whereas Bukkit task
	 * ids are unique.
	 */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		tasks.add(new Task(plugin, runnable, now + delay, period));
		return tasks.size();
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++, now++) {
			for (Task t : new ArrayList<>(tasks)) {
				if (t.next <= now) {
					t.next += t.period;
					t.runnable.run();
				}
			}
		}
	}
}
