/*
 * Builds and handles the team-choice interface used before a game. A fixed banner named Join a
 * team is kept in hotbar slot 4. Using it rebuilds a nine-slot inventory titled Team Choice, with
 * one banner per team in main.tabEquipes listing its members plus a leave item. While no game
 * runs, clicks there are cancelled; a banner's base colour picks the team to join and the redstone
 * item calls main.leaveTeam.
 */
package fr.aldabex.fk;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class Menu implements org.bukkit.event.Listener
{
	/**
	 * One banner instance is handed to every player; other classes recognise it with equals, so
	 * its name and colour must not change after construction.
	 */
	ItemStack openTeamMenu;
	/**
	 * A new inventory replaces it on each open, so member lists are current.
	 */
	Inventory invTeamMenu;
	Main main;
	ItemStack quitter;
	ItemMeta quitterMeta;
	
	public Menu (Main main)
	{
		this.main = main;
		
		openTeamMenu = new ItemStack(Material.BANNER);
		BannerMeta meta = (BannerMeta)openTeamMenu.getItemMeta();
		meta.setDisplayName(ChatColor.GOLD + "Join a team");
		meta.setBaseColor(DyeColor.WHITE);
		openTeamMenu.setItemMeta(meta);
	}
	
	public void initialiseTeamMenu()
	{
		// Nine slots hold at most four team banners plus the leave item; addItem fills free slots
		// in order, so the leave item follows the last team.
		invTeamMenu = Bukkit.createInventory(null, 9, ChatColor.GOLD + "Team Choice");

		for (Equipe equipe : main.tabEquipes)
			setItemMenu(equipe);
		
		quitter = new ItemStack(Material.REDSTONE);
		quitterMeta = quitter.getItemMeta();
		quitterMeta.setDisplayName(ChatColor.RED + "Leave team");
		quitter.setItemMeta(quitterMeta);
		invTeamMenu.addItem(quitter);
	}
	
	private void setItemMenu(Equipe equipe)
	{
		ItemStack team = new ItemStack(Material.BANNER);
		BannerMeta meta = (BannerMeta) team.getItemMeta();
		meta.setDisplayName(equipe.chatColor + "Team " + equipe.name);
		ArrayList<String> lore = new ArrayList<>();
		// Lore lists the players currently on the scoreboard team, one name per line.
		for (OfflinePlayer player: equipe.team.getPlayers())
		{
			lore.add(player.getName());
		}
		meta.setLore(lore);
		meta.setBaseColor(equipe.dyeColor);
		team.setItemMeta(meta);
		invTeamMenu.addItem(team);
	}
	
	/**
	 * Removes the first banner found in the inventory, then puts the banner in slot 4, dropping
	 * any item there at the player's feet.
	 */
	public void resetItemMenu(Player player)
	{
		for (ItemStack item : player.getInventory().getContents())
		{
			if (openTeamMenu.equals(item))
			{
				item.setTypeId(0);
				break;
			}
		}
		if (player.getInventory().getItem(4) != null && player.getInventory().getItem(4).getTypeId() != 0)
		{
			main.worldGame.dropItem(player.getLocation(), player.getInventory().getItem(4));
		}
		player.getInventory().setItem(4, openTeamMenu);
		
	}
	
	@EventHandler
	public void onOpenTeamMenu(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		Action a = e.getAction();
		// Left and right clicks, on air or on a block, open the menu; physical actions do not.
		if (a==Action.LEFT_CLICK_AIR||a==Action.LEFT_CLICK_BLOCK||a==Action.RIGHT_CLICK_AIR||a==Action.RIGHT_CLICK_BLOCK)
		{
			if (p.getItemInHand().equals(openTeamMenu))
			{
				if (!main.game.running)
				{
					// Rebuilding here picks up players who joined or left a team since the last
					// open; the cancel stops the click from acting on the world.
					initialiseTeamMenu();
					e.setCancelled(true);
					p.openInventory(invTeamMenu);
				}
			}
		}
	}
	
	@EventHandler
	public void onClickItemMenu(InventoryClickEvent e)
	{
		Player p = (Player)e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		// Every copy of the menu shares its title, whichever was built last.
		if ((ChatColor.GOLD + "Team Choice").equals(e.getInventory().getTitle()))
		{
			if (!main.game.running)
			{	
				e.setCancelled(true);
				// Checked first, since the leave item is not a banner.
				if (item != null && item.equals(quitter))
				{
					main.leaveTeam(p);
					p.closeInventory();
				}
				else if (item!=null && item.getItemMeta() instanceof BannerMeta) {
				// A team is picked by the base colour of the banner clicked; other items and empty
				// slots pick none.
				BannerMeta bm = (BannerMeta)item.getItemMeta();

				// Banners exist only for teams taken from tabEquipes, so the matching team field
				// is set.
				if (bm.getBaseColor() == DyeColor.BLUE)
				{
					main.blueTeam.addPlayer(p);
				}
				else if (bm.getBaseColor() == DyeColor.RED)
				{
					main.redTeam.addPlayer(p);
				}
				else if (bm.getBaseColor() == DyeColor.GREEN)
				{
					main.greenTeam.addPlayer(p);
				}
				else if (bm.getBaseColor() == DyeColor.YELLOW)
				{
					main.yellowTeam.addPlayer(p);
				}
				// Any banner click closes the menu, even one whose colour matches no team.
				p.closeInventory();
			}
		}
		}
	}
	
	public void giveItemMenu(Player p)
	{
		ItemStack item = p.getInventory().getItem(4);
		// Example: bread in slot 4 is dropped at the player's position and replaced by the banner;
		// a slot already holding an equal banner is left alone.
		if (item == null || !item.equals(openTeamMenu))
		{
			if (item != null)
			{
				main.worldGame.dropItem(p.getLocation(), item);
			}
			p.getInventory().setItem(4, openTeamMenu);
		}
	}
}
