package fr.aldabex.fk;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.scoreboard.Team;

public class Equipe {

	public Team team;
	public String name;
	private Main m;
	ChatColor chatColor;
	DyeColor dyeColor;
	Base base;
	
	/**
	 * Créé une team et une base associée
	 * @param m Main
	 * @param name Nom de la team dans la config.
	 * @param c Couleur de la team dans le chat
	 * @param dyeColor Couleur de la laine dans les bases
	 */
	
	public Equipe(Main m, String name, ChatColor c, DyeColor dyeColor){
		this.name = name;
		this.m = m;
		this.chatColor = c;
		// An existing scoreboard team with this name is unregistered first, since registerNewTeam
		// fails on a name already in use.
		if(m.sc.getTeam(name) != null){
			m.sc.getTeam(name).unregister();
		}
		this.team = m.sc.registerNewTeam(this.name);
		this.team.setPrefix(c + " ");
		this.team.setDisplayName(c + m.getConfig().getString("Teams." + name + ".Name") + ChatColor.RESET);
		this.dyeColor = dyeColor;
		// The base position comes from "Location.<name lowercase>" in the config, and it is built
		// as soon as the team is made.
		this.base = new Base(new Location(m.worldGame ,m.getConfig().getInt("Location." + name.toLowerCase() + ".x"), m.getConfig().getInt("Location." + name.toLowerCase() + ".y"), m.getConfig().getInt("Location." + name.toLowerCase() + ".z")), m.getConfig().getInt("Base.Width") / 2, m.getConfig().getInt("Base.Depth"), this);
	}
	
	/**
	 * Pour qu'un joueur rejoigne une team
	 */
	
	public void addPlayer(Player pl){
		// Leaves every scoreboard team first, so a player is in at most one team.
		for(Team t : m.sc.getTeams()){
			t.removePlayer(pl);
		}
		this.team.addPlayer(pl);
		pl.sendMessage(ChatColor.AQUA + "Vous avez été ajouté à la team " + this.team.getDisplayName());
		this.setArmorTeam(pl);
		// Built from the plain name, so joining again does not stack colour codes.
		pl.setDisplayName(this.chatColor + pl.getName() + ChatColor.RESET);
	}
	/**
	 * 
	 * @param pl Joueur à tester
	 * @return Si un joueur est dans la team
	 */
	public boolean isInTeam(Player pl){
		// The check is by player equality against every scoreboard entry of the team.
		for(OfflinePlayer op : this.team.getPlayers()){
			if(pl.equals(op)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Donne un plastron à un joueur suivant la laine de la base
	 * @param pl Joueur
	 */
	public void setArmorTeam(Player pl){
		ItemStack chest = new ItemStack(Material.LEATHER_CHESTPLATE);
		LeatherArmorMeta meta = (LeatherArmorMeta) chest.getItemMeta();
		meta.setColor(this.dyeColor.getColor());
		chest.setItemMeta(meta);
		pl.getInventory().setChestplate(chest);
	}
}
