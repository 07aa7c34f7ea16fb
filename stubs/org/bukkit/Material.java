// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

/**
 * Only these materials exist here; Bukkit's enum has many more.
 */
public enum Material {
	AIR(0), COBBLESTONE(4), WOOL(35), TNT(46), TORCH(50), CHEST(54), SIGN_POST(63), WALL_SIGN(68), REDSTONE_TORCH_ON(76), FENCE(85),
	LEATHER_CHESTPLATE(299), SIGN(323), WATER_BUCKET(326), LAVA_BUCKET(327), REDSTONE(331), BANNER(425);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
