package de.renrelix.Nick.Listener;

import de.renrelix.Nick.Nick;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Drops the quitting player from the cooldown set, so a rejoin starts without cooldown.
		Nick.nickcd.remove(p);
	}
}
