/*
 * Drives a match on a once-per-second clock: a countdown, then a day counter that unlocks PvP and
 * assaults on configured days, with a sidebar showing the day and time. launchStart schedules the
 * shared timer runnable. On each run the runnable advances seconds and minutes, calls countdown
 * until cpt reaches zero and then start, and redraws the sidebar through majTimer. The command
 * handler reads running and starting.
 */
package fr.aldabex.fk;

import java.text.DecimalFormat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class GameManager {
	
	boolean running=false, assaut=false, starting=false;
	int cpt, secondes, minutes, jours, jourAssaut;
	final int lengthOfDay;
	DecimalFormat format = new DecimalFormat("00");
	int score = 8;
	private Main m;
	BukkitRunnable timer;
	Objective objTime;
	
	public GameManager(Main m){
		
		this.m = m;
		this.lengthOfDay = m.config.getInt("Rules.Length_of_Day");
		
		// cpt is countdown+1 and secondes starts at its negative: with a countdown of 10, cpt is
		// 11 and secondes -11, so on the eleventh tick cpt hits 0, start runs, and the clock reads
		// 00:00.
		this.cpt = m.config.getInt("Scoreboard.Countdown")+1;
		
		secondes = -cpt;
		this.majTimer();
		
		timer = new BukkitRunnable() {	
			public void run() {
				secondes++;
				if(secondes == 60){
					secondes = 0;
					minutes++;
				}
				if(minutes == lengthOfDay){
					minutes = 0;
					changeJour();
				}
				// start drops cpt to -1, so this branch stops once the game begins.
				if(cpt >= 0){
					cpt--;
					countdown();
					if(cpt == 0){
						start();
					}
				}
				
				majTimer();
				
			}
		};
		
	}
	
	public void countdown(){
		for(Equipe eq : m.tabEquipes){
			for(OfflinePlayer pl : eq.team.getPlayers()){
				if(pl.isOnline()){
					Player p = (Player) pl;
					p.setLevel(cpt);
					p.playSound(p.getLocation(), Sound.NOTE_PLING, 1.0f, 0.0f);
				}
			}
		}
	}
	public void launchStart(){	
		
		// Delay 0 and period 20 ticks: the first run comes on the next tick, then roughly once a
		// second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(m, timer, 0, 20);
		starting = true;		
		for(Equipe eq : m.tabEquipes){
			for(OfflinePlayer op : eq.team.getPlayers()){
				if(! op.isOnline()){
					// Offline players have no Player to give to leaveTeam, so they leave the team itself.
					eq.team.removePlayer(op);
				}
			}
		}
	}

	public void stop(){
		Bukkit.broadcastMessage(ChatColor.AQUA + "Le jeu est arrêté.");
		for(Equipe eq : m.tabEquipes){
			for(OfflinePlayer opl : eq.team.getPlayers()){
				if(opl.getPlayer() == null){
					continue;
				}
				opl.getPlayer().getInventory().clear();
				opl.getPlayer().getInventory().setArmorContents(new ItemStack[]{new ItemStack(0), new ItemStack(0), new ItemStack(0), new ItemStack(0)});
			}
		}
		Bukkit.getPluginManager().disablePlugin(m);
		Bukkit.getPluginManager().enablePlugin(m);
	}
	
	public void start(){
		
		running = true;
		m.worldGame.setPVP(false);
		// PvP is turned off before the first day begins, so changeJour can still turn it back on
		// when the PvP day is 1.
		changeJour();
		cpt--;
		
		for(Equipe eq : m.tabEquipes){
			for(OfflinePlayer op : eq.team.getPlayers()){
				if(op.isOnline()){
					Player pl = (Player) op;
					pl.setGameMode(GameMode.SURVIVAL);
					pl.teleport(m.lobby);
					pl.getInventory().clear();
					pl.setHealth(20);
					pl.setFoodLevel(20);
					pl.setLevel(0);
					for(ItemStack is : pl.getInventory().getArmorContents()){
						is.setTypeId(0);
					}
					eq.setArmorTeam(pl);
				}else{
					eq.team.removePlayer(op);
				}
			}
		}
	}

	public void changeJour(){
		jours++;
		for(Player p : m.worldGame.getPlayers()){
			p.sendMessage(ChatColor.AQUA +  "Le jour " + jours + " commence");
		}
		// Equality checks, so each rule fires once, on the matching day.
		if(jours == m.config.getInt("Rules.Pvp_Day")){
			m.worldGame.setPVP(true);
			for(Player p : m.worldGame.getPlayers()){
				p.sendMessage(ChatColor.AQUA + "Le pvp est activé");
			}
		}
		if(jours == m.config.getInt("Rules.Assault_Day")){
			assaut = true;
			for(Player p : m.worldGame.getPlayers()){
				p.sendMessage(ChatColor.AQUA + "Les assauts sont autorisés");
			}
		}
	}
	
	public void majTimer(){
		// An objective name can't be registered twice, so the old one is dropped and the whole
		// sidebar rebuilt every second.
		if(objTime != null){
			objTime.unregister();
		}
		objTime = m.sc.registerNewObjective("scTitle", "dummy");
		objTime.setDisplayName(m.config.getString("Scoreboard.Title"));
		objTime.setDisplaySlot(DisplaySlot.SIDEBAR);
		// Higher scores sit higher in the sidebar: day, a blank line, then the zero-padded mm:ss
		// time.
		objTime.getScore(Bukkit.getOfflinePlayer(ChatColor.AQUA+"Jour "+jours)).setScore(11);
		objTime.getScore(Bukkit.getOfflinePlayer(ChatColor.RED+" "))
				.setScore(10);
		objTime.getScore(format.format(minutes)+":"+format.format(secondes)).setScore(9);
	}
}
