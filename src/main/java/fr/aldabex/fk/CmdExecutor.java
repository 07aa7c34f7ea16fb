package fr.aldabex.fk;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class CmdExecutor implements CommandExecutor, TabCompleter{

	Main m;
	public CmdExecutor(Main m){
		this.m = m;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,	String[] a) {
		
		// Only operators get through; everyone else falls to return false, which shows the
		// command's usage.
		if(label.equalsIgnoreCase("fk") && sender.isOp()){
			if(a.length == 0){
				message(sender, ChatColor.GOLD + "start : Démarre la partie.");
				message(sender, ChatColor.GOLD + "stop : Arrête la partie en cours.");
				message(sender, ChatColor.GOLD + "team : Commandes relatives aux teams.");
				message(sender, ChatColor.GOLD +  "set : Place les bases ou le lobby.");
				message(sender, ChatColor.GOLD +  "delete : Détruit les fondations d'une base.");
				return true;
			}
			// "tst" lists team names.
			if(a[0].equalsIgnoreCase("tst")){
				for(Equipe eq : m.tabEquipes){
					message(sender, eq.name);
				}
				return true;
			}
			if(a[0].equalsIgnoreCase("start")){
				// Checks only starting, so while the countdown is active a second start is
				// refused.
				if(! m.game.starting){//TODO check si location != 0 pour tout
					m.game.launchStart();
				} else {
					message(sender, ChatColor.RED + "Une partie est en cours.");
				}
				return true;
			}
			if(a[0].equalsIgnoreCase("stop")){
				if(m.game.running){
					m.game.stop();
				}else{
					message(sender, ChatColor.RED + "La partie n'est pas en cours.");
				}
				return true;
			}
			if(a[0].equalsIgnoreCase("team")){
				if(a.length == 1){//Aide sur /fk team
					message(sender, ChatColor.GOLD + "join <player> <team> : Ajoute un joueur dans une team");
					message(sender, ChatColor.GOLD + "leave <player> : Supprime un joueur de son équipe");
					return true;
				}
				// join needs exactly four arguments; with any other count it falls through and the
				// method returns false.
				if(a[1].equalsIgnoreCase("join") && a.length == 4){
					if(Bukkit.getPlayer(a[2]) != null){
						Player p = Bukkit.getPlayer(a[2]);
						boolean bTrouve=false;
						for(Equipe eq : m.tabEquipes){
							// No break: every team whose name matches is joined in turn, and since
							// addPlayer first removes the player from all teams, the last match
							// wins.
							if(eq.name.equalsIgnoreCase(a[3])){
								eq.addPlayer(p);
								message(sender, ChatColor.GREEN + "Le joueur " + p.getName() + " a été ajouté à l'équipe " + eq.team.getDisplayName());
								bTrouve=true;
							}
						}
						if(!bTrouve){//Si l'équipe n'est pas trouvé
							message(sender, ChatColor.RED + "L'équipe " + a[3] + " n'est pas activé ou n'existe pas.");
						}
					}else{//Si le joueur n'est pas en ligne/n'existe pas
						message(sender, ChatColor.RED + "Le joueur " + a[2] + " n'est pas en ligne ou n'existe pas.");
					}
					return true;
				}
				if(a[1].equalsIgnoreCase("leave") && a.length == 3){
					if(Bukkit.getPlayer(a[2]) == null){
						message(sender, ChatColor.RED + "Le joueur " + a[2] + " n'est pas en ligne ou n'existe pas.");
					}else{
						m.leaveTeam(Bukkit.getPlayer(a[2]));
					}
					return true;
				}
				
			}else if(a[0].equalsIgnoreCase("set") && sender instanceof Player && a.length >=2){
				Player pl = (Player) sender;
				// Only these five keys are stored, lower-cased, so the config keys match what
				// Equipe reads under "Location.<name>".
				if(a[1].equalsIgnoreCase("blue") || a[1].equalsIgnoreCase("red") || a[1].equalsIgnoreCase("yellow") || a[1].equalsIgnoreCase("green") || a[1].equalsIgnoreCase("lobby")){
					m.saveLocation(pl.getLocation(), a[1].toLowerCase());
					pl.sendMessage(ChatColor.AQUA + "Coordonnés de '" + a[1] + "' sauvegardés en " + ChatColor.GREEN + pl.getLocation().getBlockX() + "/" + pl.getLocation().getBlockY() + "/" + pl.getLocation().getBlockZ());
					return true;
				}
			} else if (a[0].equalsIgnoreCase("delete")){
				// With no team name, a throwaway Base is built at the sender's position and then
				// deleted; because the constructor builds first, the wall there is put down and
				// then torn down again. The first team lends it its colour, so that no team is made
				// and no base is built at a location never set.
				if(a.length == 1 && sender instanceof Player && !m.tabEquipes.isEmpty()){//Si delete
					Player pl = (Player) sender;
					// Width is halved to match Equipe's base size, e.g. Base.Width 20 gives a
					// half-width of 10.
					Base tmp = new Base(pl.getLocation(), m.getConfig().getInt("Base.Width") / 2, m.getConfig().getInt("Base.Depth"), m.tabEquipes.get(0));
					tmp.deleteBase();
				}else if(a.length >= 2){//Si delete + équipe
					for(Equipe e : m.tabEquipes){
						if(e.name.equalsIgnoreCase(a[1])){//Delete de la bonne base avec son nom
							e.base.deleteBase();
						}
					}
					return true;
				}
					
				
				return true;
			}
		}
		
		return false;
	}
	public void message(CommandSender sender, String message){//Permet d'afficher un message qu'on soit dans la console ou en jeu.
		if(sender instanceof Player){
			sender.sendMessage(message);
		}else{
			Bukkit.getConsoleSender().sendMessage(message);
		}
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd,String label, String[] a) {
		List<String> tab = new ArrayList<String>(); 
		
		if(label.equalsIgnoreCase("fk")){
			// Suggestions for the first word depend on whether a game is running: stop while it
			// runs, start otherwise.
			if(a.length == 1){
				tab.add("set");
				if(m.game.running){
					tab.add("stop");
				}else{
					tab.add("start");
				}			
				tab.add("team");
				tab.add("delete");
			}else{
				// The last argument is the word being typed: for the second word, delete and set
				// both offer team names plus "lobby".
				if((a[0].equalsIgnoreCase("delete") || a[0].equalsIgnoreCase("set"))&& a.length == 2){
					for(Equipe eq : m.tabEquipes){
						tab.add(eq.name);
					}
					tab.add("lobby");
					return tab;
				}else if(a[0].equalsIgnoreCase("team") && a.length == 2){
					tab.add("join");
				}
			}
		}
		
		return tab;
	}

}
