// Stand-in for the Bukkit API, not the real one.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armor = new ItemStack[4];
	private int heldSlot;

	public PlayerInventory() {
		super(36, "Inventory");
		setArmorContents(armor);
	}

	public ItemStack getChestplate() {
		return armor[2];
	}

	public void setChestplate(ItemStack item) {
		armor[2] = item.clone();
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < armor.length; i++) {
			armor[i] = items[i] == null ? new ItemStack(Material.AIR) : items[i].clone();
		}
	}

	/**
	 * Accepts any slot, unlike Bukkit, which throws for a slot outside the hotbar, 0 to 8.
	 */
	public void setHeldItemSlot(int slot) {
		heldSlot = slot;
	}

	public ItemStack getItemInHand() {
		return getItem(heldSlot) == null ? new ItemStack(Material.AIR) : getItem(heldSlot);
	}

	public String toString() {
		return super.toString() + "\n  armour: " + Arrays.toString(armor);
	}
}
