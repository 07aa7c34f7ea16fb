// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
	private Color color;

	public void setColor(Color color) {
		this.color = color;
	}

	public String toString() {
		return super.toString() + " " + color;
	}
}
