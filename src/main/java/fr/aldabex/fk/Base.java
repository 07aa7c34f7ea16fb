/*
 * Marks out a team base in the world around a centre point: a fence post topped by two blocks in
 * the team's dye colour, and a dotted wall of block id 4 along the edges of a square. The
 * constructor computes the square's bounds and then builds at once, so creating a Base changes the
 * world. deleteBase undoes the same placements, isInBase tests positions against the stored
 * bounds, and setArmorTeam hands out a chestplate tagged with the team's dye data.
 */
package fr.aldabex.fk;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Base {

	/**
	 * The square spans center ± largeur on both x and z, so it is 2*largeur+1 blocks wide;
	 * profondeur only sets yMin, and no upper y bound is kept.
	 */
	private int xMin, xMax, yMin, zMin, zMax, largeur, profondeur;
	private World world;
	private Location center;
	private Equipe equipe;
	
	public Base(Location loc, int largeur, int profondeur, Equipe equipe){
		this.largeur = largeur;
		this.profondeur = profondeur;
		this.xMin = loc.getBlockX() - largeur;
		this.xMax = loc.getBlockX() + largeur;
		this.zMin = loc.getBlockZ() - largeur;
		this.zMax = loc.getBlockZ() + largeur;
		this.yMin = loc.getBlockY() - profondeur;
		this.world = loc.getWorld();
		this.center = loc;
		this.equipe = equipe;
		// Building here means every new Base, even a short-lived one, places its blocks
		// immediately.
		buildBase();
	}
	
	public void buildBase(){
		world.getBlockAt(center).setType(Material.FENCE);//Poteau du milieu de la base
		world.getBlockAt(center.getBlockX(), center.getBlockY()+1, center.getBlockZ()).setType(Material.FENCE);
		world.getBlockAt(center.getBlockX(), center.getBlockY()+2, center.getBlockZ()).setType(Material.FENCE);
		world.getBlockAt(center.getBlockX()+1, center.getBlockY()+2, center.getBlockZ()).setType(Material.FENCE);
		world.getBlockAt(center.getBlockX()-1, center.getBlockY()+2, center.getBlockZ()).setType(Material.FENCE);
		world.getBlockAt(center.getBlockX(), center.getBlockY()+3, center.getBlockZ()).setType(Material.FENCE);//Poteau de la laine
		world.getBlockAt(center.getBlockX()+1, center.getBlockY()+3, center.getBlockZ()).setTypeIdAndData(35, equipe.dyeColor.getData(), true);
		world.getBlockAt(center.getBlockX()-1, center.getBlockY()+3, center.getBlockZ()).setTypeIdAndData(35, equipe.dyeColor.getData(), true);
		
		// A fresh Location, so moving l along the walls leaves center untouched; every wall block
		// sits at the centre's height.
		Location l = new Location(world, center.getX(), center.getY(), center.getZ());
		// The step of 2 places a block on every other column, from one corner to the other.
		for(int cpt=xMin; cpt<=xMax; cpt+=2){//Construction du mur nord
			l.setX(cpt);
			l.setZ(zMax);
			// Writes only when the block differs. For example, center x=100 and largeur 10 give
			// columns 90, 92, ..., 110, eleven blocks; since xMax-xMin is always even, both
			// corners are always reached.
			if(world.getBlockAt(l).getTypeId() != 4) world.getBlockAt(l).setTypeId(4);
		}
		for(int cpt=xMin; cpt<=xMax; cpt+=2){//Construction du mur sud
			l.setX(cpt);
			l.setZ(zMin);
			if(world.getBlockAt(l).getTypeId() != 4) world.getBlockAt(l).setTypeId(4);
		}
		for(int cpt=zMin; cpt<=zMax; cpt+=2){//Construction du mur ouest
			l.setX(xMin);
			l.setZ(cpt);
			if(world.getBlockAt(l).getTypeId() != 4) world.getBlockAt(l).setTypeId(4);
		}
		for(int cpt=zMin; cpt<=zMax; cpt+=2){//Construction du mur est
			l.setX(xMax);
			l.setZ(cpt);
			if(world.getBlockAt(l).getTypeId() != 4) world.getBlockAt(l).setTypeId(4);
		}
	}
	
	public void deleteBase(){
		world.getBlockAt(center).setType(Material.AIR);//Poteau du milieu de la base
		world.getBlockAt(center.getBlockX(), center.getBlockY()+1, center.getBlockZ()).setType(Material.AIR);
		world.getBlockAt(center.getBlockX(), center.getBlockY()+2, center.getBlockZ()).setType(Material.AIR);
		world.getBlockAt(center.getBlockX()+1, center.getBlockY()+2, center.getBlockZ()).setType(Material.AIR);
		world.getBlockAt(center.getBlockX()-1, center.getBlockY()+2, center.getBlockZ()).setType(Material.AIR);
		world.getBlockAt(center.getBlockX(), center.getBlockY()+3, center.getBlockZ()).setType(Material.AIR);//Poteau de la laine
		world.getBlockAt(center.getBlockX()+1, center.getBlockY()+3, center.getBlockZ()).setType(Material.AIR);
		world.getBlockAt(center.getBlockX()-1, center.getBlockY()+3, center.getBlockZ()).setType(Material.AIR);
		
		Location l = new Location(world, center.getX(), center.getY(), center.getZ());
		for(int cpt=xMin; cpt<=xMax; cpt+=2){//Destruction du mur nord
			l.setX(cpt);
			l.setZ(zMax);
			// Only blocks still of id 4 are cleared, so a wall block replaced since building stays
			// as it is, while the post and coloured blocks above are cleared whatever they hold.
			if(world.getBlockAt(l).getTypeId() == 4) world.getBlockAt(l).setTypeId(0);
		}
		for(int cpt=xMin; cpt<=xMax; cpt+=2){//Destruction du mur sud
			l.setX(cpt);
			l.setZ(zMin);
			if(world.getBlockAt(l).getTypeId() == 4) world.getBlockAt(l).setTypeId(0);
		}
		for(int cpt=zMin; cpt<=zMax; cpt+=2){//Destruction du mur ouest
			l.setX(xMin);
			l.setZ(cpt);
			if(world.getBlockAt(l).getTypeId() == 4) world.getBlockAt(l).setTypeId(0);
		}
		for(int cpt=zMin; cpt<=zMax; cpt+=2){//Destruction du mur est
			l.setX(xMax);
			l.setZ(cpt);
			if(world.getBlockAt(l).getTypeId() == 4) world.getBlockAt(l).setTypeId(0);
		}
	}
	
	/**
	 * True when x and z lie inside the square, edges included, and y is at or above yMin; any
	 * height above passes.
	 */
	public boolean isInBase(Location loc){
		if(loc.getBlockX() >= this.xMin && loc.getBlockX() <= this.xMax && loc.getBlockY() >= this.yMin && loc.getBlockZ() >= this.zMin && loc.getBlockZ() <= this.zMax){
			return true;
		}
		return false;
	}
	
	public void setArmorTeam(Player pl){
		pl.getInventory().setChestplate(new ItemStack(Material.LEATHER_CHESTPLATE, 1, equipe.dyeColor.getData()));
	}
}
