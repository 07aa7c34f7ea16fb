/*
 * Plugin entry point holding the state the other classes read: the shared scoreboard, the game
 * world, the enabled teams, the menu and the game manager. onEnable fills these from config.yml in
 * order, registers the listeners and resets players already in the game world. onDisable deletes
 * the bases of the teams in tabEquipes and unregisters the scoreboard teams. leaveTeam,
 * saveLocation and lose change a player's team, move a base or eliminate a team.
 */
package fr.aldabex.fk;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Main extends JavaPlugin
{
	CommandExecutor cmd = new CmdExecutor(this);
	TabCompleter tab = new CmdExecutor(this);
	Scoreboard sc;
	World worldGame;
	FileConfiguration config;
	/**
	 * Each stays null when its team is disabled; Menu reaches them only through banners built from
	 * tabEquipes.
	 */
	Equipe blueTeam, redTeam, yellowTeam, greenTeam;
	/**
	 * Enabled teams in the order Blue, Red, Green, Yellow; lose removes a team, leaving only teams
	 * still in play.
	 */
	ArrayList<Equipe> tabEquipes;
	Menu menu;
	GameManager game;
	Location lobby;
	
	public void onDisable ()
	{

		for (Equipe equipe : tabEquipes)
		{
			equipe.base.deleteBase();
		}
		for (Team team : sc.getTeams())
			team.unregister();
	}
	
	
	public void onEnable()
	{	
		
		sc = Bukkit.getScoreboardManager().getNewScoreboard();
		
		saveDefaultConfig();
		config = getConfig();
		
		getCommand("fk").setExecutor(cmd);
		getCommand("fk").setTabCompleter(tab);
		worldGame = Bukkit.getWorld(config.getString("World.Game"));
		if (worldGame==null)
		{
			// Falls back to the server's first loaded world when World.Game names no loaded world.
			worldGame = Bukkit.getWorlds().get(0);
			getLogger().warning("Le monde spécifié dans le config n'a pas été trouvé, choix du monde " + worldGame.getName());
		}
		
		lobby = new Location(worldGame, getConfig().getInt("Location.lobby.x"), getConfig().getInt("Location.lobby.y"), getConfig().getInt("Location.lobby.z"));
		
		worldGame.setSpawnLocation(lobby.getBlockX(), lobby.getBlockY(), lobby.getBlockZ());
		
		tabEquipes = new ArrayList<>();
		
		
		if (getConfig().getBoolean("Teams.Blue.Enabled"))
		{
			tabEquipes.add(blueTeam = new Equipe(this, "Blue", ChatColor.BLUE, DyeColor.BLUE));
		}
		
		if (getConfig().getBoolean("Teams.Red.Enabled"))
		{
			tabEquipes.add(redTeam = new Equipe(this, "Red", ChatColor.RED, DyeColor.RED));
		}
		
		if (getConfig().getBoolean("Teams.Green.Enabled"))
		{
			tabEquipes.add(greenTeam = new Equipe(this, "Green", ChatColor.GREEN, DyeColor.GREEN));
		}
		
		if (getConfig().getBoolean("Teams.Yellow.Enabled"))
		{
			tabEquipes.add(yellowTeam = new Equipe(this, "Yellow", ChatColor.YELLOW, DyeColor.YELLOW));
		}
		
		// Both must exist before the listeners are registered, because the handlers read main.game
		// and main.menu.
		menu = new Menu(this);
		game = new GameManager(this);
		// The menu's handlers run last, so that a click in the menu stays cancelled.
		getServer().getPluginManager().registerEvents(new Listener(this), this);
		getServer().getPluginManager().registerEvents(menu, this);

		// Players already in the game world get the lobby as respawn, no team, the banner in slot
		// 4 and the shared scoreboard.
		for (Player p : worldGame.getPlayers())
		{	
			p.setBedSpawnLocation(lobby);
			leaveTeam(p);
			menu.giveItemMenu(p);
			p.setScoreboard(sc);
		}
	}

	public void leaveTeam(Player p)
	{
		for (Team team : sc.getTeams())
		{
			team.removePlayer(p);
		}
		if (p.getInventory().getChestplate() != null)
		{
			if (p.getInventory().getChestplate().getTypeId() == 299) //299 => Leather Chestplate
			{
				// Type id 0 is air, so this empties the chestplate slot.
				p.getInventory().setChestplate(new ItemStack(0));
			}
		}
		p.setDisplayName(p.getName());
	}
	
	
	public void saveLocation(Location loc, String equipe)
	{
		// Stored as block integers under Location.<lowercased team name>, the same layout as
		// Location.lobby.
		getConfig().set("Location." + equipe.toLowerCase() + ".x", loc.getBlockX());
		getConfig().set("Location." + equipe.toLowerCase() + ".y", loc.getBlockY());
		getConfig().set("Location." + equipe.toLowerCase() + ".z", loc.getBlockZ());
		saveConfig();
		for (Equipe equipe2 : tabEquipes)
		{
			// Names match case-insensitively; the old base is deleted before a new one is built at
			// loc with half of Base.Width and the full Base.Depth.
			if (equipe2.name.equalsIgnoreCase(equipe))
			{
				equipe2.base.deleteBase();
				Bukkit.broadcastMessage("" + equipe2);
				equipe2.base = new Base(loc, getConfig().getInt("Base.Width")/2, getConfig().getInt("Base.Depth"), equipe2);

			}
		}
	}
	
	public void lose (Equipe equipe)
	{
		for (Player p : worldGame.getPlayers())
		{
			p.sendMessage(ChatColor.DARK_RED + "L'équipe " + equipe.team.getDisplayName() + ChatColor.DARK_RED + " a perdu.");
		}
		// Callers looping over tabEquipes must stop after this, as onChestExplode does.
		equipe.team.unregister();
		tabEquipes.remove(equipe);
	}
	
}
