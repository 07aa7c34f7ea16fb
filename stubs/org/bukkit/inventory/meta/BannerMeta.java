// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory.meta;

import org.bukkit.DyeColor;

public class BannerMeta extends ItemMeta {
	private DyeColor baseColor;

	public DyeColor getBaseColor() {
		return baseColor;
	}

	public void setBaseColor(DyeColor baseColor) {
		this.baseColor = baseColor;
	}

	public String toString() {
		return super.toString() + " " + baseColor;
	}
}
