// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum DyeColor {
	WHITE(0, 0xf0f0f0), YELLOW(4, 0xe5e533), BLUE(11, 0x334cb2), GREEN(13, 0x667f33), RED(14, 0x993333);

	private final byte data;
	private final Color color;

	DyeColor(int data, int rgb) {
		this.data = (byte) data;
		this.color = new Color(rgb);
	}

	public byte getData() {
		return data;
	}

	public Color getColor() {
		return color;
	}
}
