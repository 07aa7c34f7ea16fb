// Stand-in for the Bukkit API, not the real one.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location location;
	private Material type = Material.AIR;
	private byte data;

	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location.clone();
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public byte getData() {
		return data;
	}

	public void setType(Material type) {
		this.type = type;
		this.data = 0;
	}

	public void setTypeId(int id) {
		setType(Material.getMaterial(id));
	}

	/**
	 * applyPhysics is ignored, since this stub has no block physics at all.
	 */
	public void setTypeIdAndData(int id, byte data, boolean applyPhysics) {
		setTypeId(id);
		this.data = data;
	}
}
