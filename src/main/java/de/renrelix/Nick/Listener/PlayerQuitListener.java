/*
 * When a player quits, drops their nick cooldown. If both a nick and a nick type are cached for
 * them, it takes the nick out of three main-scoreboard teams and clears their entries from Nick's
 * nickname, type and profile maps.
 */
package de.renrelix.Nick.Listener;

import de.renrelix.Nick.Nick;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class PlayerQuitListener implements Listener {
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		Nick.nickcd.remove(p);
		if(Nick.nickname.get(p.getName()) != null && Nick.nicktype.get(p.getName()) != null){
			// Any missing team is created with its prefix first, so the removeEntry calls below
			// never run on null.
			Scoreboard board=Bukkit.getScoreboardManager().getMainScoreboard();
	        Team spectator,spieler,premium;
	        spectator = board.getTeam("8-Spectator");
	        spieler = board.getTeam("7-Spieler");
	        premium = board.getTeam("6-Premium");
	        if (spectator==null) {
	            spectator = board.registerNewTeam("8-Spectator");
	            spectator.setPrefix("§8");
	            spectator.setCanSeeFriendlyInvisibles(true);
	        }
	        if (spieler==null) {
	            spieler = board.registerNewTeam("7-Spieler");
	            spieler.setPrefix("§9");
	        }
	        if (premium==null) {
	            premium = board.registerNewTeam("6-Premium");
	            premium.setPrefix("§6");
	        }
	        spectator.removeEntry(Nick.nickname.get(p.getName()));
	        spieler.removeEntry(Nick.nickname.get(p.getName()));
	        premium.removeEntry(Nick.nickname.get(p.getName()));
	        // The profile map is keyed by the nick, so this entry must be removed while the
	        // nickname mapping used to find it still exists.
	        Nick.gameprofile.remove(Nick.nickname.get(p.getName()));
	        Nick.nickname.remove(p.getName());
	        Nick.nicktype.remove(p.getName());
		}
	}
}
