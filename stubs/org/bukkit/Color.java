// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public final class Color {
	private final int rgb;

	Color(int rgb) {
		this.rgb = rgb;
	}

	public String toString() {
		return String.format("#%06x", rgb);
	}
}
