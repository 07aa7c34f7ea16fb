/*
 * Enforces the game rules in main.worldGame through Bukkit event handlers. While no game runs,
 * joining players get the shared scoreboard and the team banner. During that time the banner and
 * leather chestplates cannot be clicked, dropped or left on death. Once the game runs, each base
 * in main.tabEquipes limits what outsiders may break or place, and primed explosives near a base
 * are cancelled until main.game.assaut is set. After that, a blast with a chest in its block list
 * and its origin in a base makes that team lose through main.lose.
 */
package fr.aldabex.fk;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ExplosionPrimeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class Listener implements org.bukkit.event.Listener
{
	
	private Main main;
	public Listener(Main main)
	{
		this.main = main;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		// Players joining another world are left alone; the banner goes to hotbar slot 4 through
		// giveItemMenu, only between games.
		if (e.getPlayer().getWorld() == main.worldGame)
		{
			e.getPlayer().setScoreboard(main.sc);
			if (!main.game.running)
			{
				main.menu.giveItemMenu(e.getPlayer());
			}
		}
	}
	
	
	@EventHandler
	public void onExplode(ExplosionPrimeEvent e)
	{
		Location loc = e.getEntity().getLocation();
		// Outside the assault phase, a primed explosive is cancelled if any base contains its own
		// spot or the point 4 blocks away along x, along z, or along both, on either side.
		if (main.game.running && loc.getWorld() == main.worldGame && !main.game.assaut)
		{
			for (Equipe equipe : main.tabEquipes)
			{
				if (equipe.base.isInBase(loc) || equipe.base.isInBase(loc.clone().add(4, 0, 0)) || equipe.base.isInBase(loc.clone().add(0, 0, 4)) || equipe.base.isInBase(loc.clone().add(4, 0, 4))
					|| equipe.base.isInBase(loc.clone().add(-4, 0, 0)) || equipe.base.isInBase(loc.clone().add(0, 0, -4)) || equipe.base.isInBase(loc.clone().add(-4, 0, -4))
					|| equipe.base.isInBase(loc.clone().add(4, 0, -4)) || equipe.base.isInBase(loc.clone().add(-4, 0, 4)))
				{
					e.setCancelled(true);
				}
			}
		}
	}

	@EventHandler
	public void onChestExplode(EntityExplodeEvent e)
	{
		// During the assault, a chest in the blast list makes the first base holding the blast
		// point lose, and one blast eliminates at most that team.
		if (main.game.running && e.getLocation().getWorld() == main.worldGame && main.game.assaut)
		{
			for (Block block: e.blockList())
			{
				if (block.getType() == Material.CHEST)
				{
					// Only the first team whose base contains the explosion loses
					for (Equipe equipe: main.tabEquipes)
					{
						// The team is found from the blast origin, not from the chest's block, so
						// a blast whose origin lies in no base eliminates nobody.
						if (equipe.base.isInBase(e.getLocation()))
						{
							// Leaving at once also stops the loop over tabEquipes after lose has
							// removed from it, which the list's iterator can reject with
							// ConcurrentModificationException.
							main.lose(equipe);
							// lose removes the team from tabEquipes, and one blast makes one team lose.
							return;
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onBreakBlock(BlockBreakEvent e)
	{
		Block block = e.getBlock();
		// Breaks outside the game world, outside a running game, or in creative and spectator
		// modes stay allowed.
		boolean allowed = true;
		Player p = e.getPlayer();
		if (p.getWorld() == main.worldGame && main.game.running)
		{
			if (p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE)
			{
				// Each base containing the block sets the verdict in turn, so where bases overlap
				// the last one in tabEquipes decides. Example: an enemy breaking stone in the Red
				// base is cancelled, while a Red member may break it and anyone may break TNT
				// there.
				for (Equipe equipe : main.tabEquipes)
				{					
					if (equipe.base.isInBase(e.getBlock().getLocation()))
					{					
						if (!equipe.isInTeam(p))
						{
							allowed = block.getType() == Material.TORCH || block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN 
							|| block.getType() == Material.SIGN_POST || block.getType() == Material.TNT || block.getType() == Material.REDSTONE_TORCH_ON;
						}
						else
						{
							allowed = true;
						}
					}
				}
			}
		}
		// The flag is always written, so an allowed break clears a cancel set by an earlier
		// handler.
		e.setCancelled(!allowed);
	}
	
	@EventHandler
	public void onPlaceBlock(BlockPlaceEvent e)
	{
		Block block = e.getBlockPlaced();
		boolean allowed = true;
		Player p = e.getPlayer();
		if (p.getWorld() == main.worldGame && main.game.running)
		{
			if (p.getGameMode() == GameMode.SURVIVAL || p.getGameMode() == GameMode.ADVENTURE)
			{
				// Outside every base only these types may be placed; the loop below opens
				// everything to members in their own base and narrows the list for outsiders.
				allowed = block.getType() == Material.WATER_BUCKET || block.getType() == Material.TORCH || block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN 
						|| block.getType() == Material.SIGN_POST || block.getType() == Material.TNT || block.getType() == Material.REDSTONE_TORCH_ON 
						|| block.getType() == Material.LAVA_BUCKET;
				
				for (Equipe equipe : main.tabEquipes)
				{					
					if (equipe.base.isInBase(block.getLocation()))
					{					
						if (!equipe.isInTeam(p))
						{
							allowed = block.getType() == Material.TORCH || block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN 
							|| block.getType() == Material.SIGN_POST || block.getType() == Material.TNT || block.getType() == Material.REDSTONE_TORCH_ON;
						}
						else
						{
							allowed = true;
						}
					}
				}
			}
		}
		e.setCancelled(!allowed);
	}
	
	
	@EventHandler
	public void onDropDeath(PlayerDeathEvent e)
	{
		Player p = e.getEntity();
		// Before a game, the banner and any leather chestplate among the death drops become air,
		// so they do not land on the ground.
		if (p.getWorld() == main.worldGame && !main.game.running)
		{
			for (ItemStack item : e.getDrops())
			{
				if (item.equals(main.menu.openTeamMenu) || item.getType() == Material.LEATHER_CHESTPLATE)
				{
					item.setType(Material.AIR);
				}
			}
			
		}
	}
	
	
	@EventHandler
	public void onClickItem(InventoryClickEvent e)
	{
		Player p = (Player)e.getWhoClicked();
		if (p.getWorld() == main.worldGame && !main.game.running && e.getCurrentItem() != null)
		{
			// Any other item sets the flag to false and can clear a cancel made by an earlier
			// handler.
			e.setCancelled(e.getCurrentItem().equals(main.menu.openTeamMenu) || e.getCurrentItem().getType() == Material.LEATHER_CHESTPLATE);
		}
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent e)
	{
		Player p = e.getPlayer();

		if (p.getWorld() == main.worldGame && !main.game.running)
		{
			// Matching uses equals, so a stack whose amount or meta differs from
			// main.menu.openTeamMenu can still be dropped.
			e.setCancelled(e.getItemDrop().getItemStack().getType() == Material.LEATHER_CHESTPLATE || e.getItemDrop().getItemStack().equals(main.menu.openTeamMenu));
		}
	}
	
	
}
