/*
 * Handles the in-game nick command for players with a staff or creator lobby permission. It
 * switches an automatic nickname off, or turns it on with a display type of "Spieler" or
 * "Premium". Administrators can also choose an exact name. The work runs as a main-thread
 * scheduler task that calls the shared helpers statically imported from Nick. A successful change
 * puts the player into the shared nickcd collection, and a delayed task later removes them, which
 * creates a per-player cooldown.
 */
package de.renrelix.Nick.Commands;

import static de.renrelix.Nick.Nick.*;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NickCommand implements CommandExecutor {

	/**
	 * Every path returns true, so Bukkit never falls back to printing the command's usage text.
	 * Console and other non-player senders are turned away before any cast or scheduling happens.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, final String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(prefix + "§cDu musst ein Spieler sein, um diesen Befehl zu verwenden.");
			return true;
		}
		final Player p = (Player) sender;
		// Any one of these five permissions grants access. The non-short-circuit | runs every
		// check, but the result is the same as with ||.
		if(p.hasPermission("lobby.youtuber")|p.hasPermission("lobby.builder")|p.hasPermission("lobby.moderator")
				|p.hasPermission("lobby.srmoderator")|p.hasPermission("lobby.administrator")) {
		// The rest runs in a task on the main thread, so onCommand returns true before any
		// reply is sent.
		Bukkit.getScheduler().runTask(plugin, new Runnable() {

			@SuppressWarnings("deprecation")
			public void run() {
				// A player found in nickcd is still in cooldown. Each successful branch below adds
				// the player and schedules their removal, and failed input adds nothing.
				if(!nickcd.contains(p)) {
					if(args.length == 0) {
						// With no arguments the command only switches the nick off, and only for a
						// player that isUserExisting reports. Anyone else gets the hint to choose
						// a type.
						if(isUserExisting(p)) {
							setUnNicked(p);
							ItemStack NT = new ItemStack(Material.NAME_TAG, 1);
				        	ItemMeta NTMeta = NT.getItemMeta();
				        	NTMeta.setDisplayName("§5Nick §8» §cDeaktiviert");
				        	NT.setItemMeta(NTMeta);
				        	// Inventory index 4 is overwritten with a name tag whose display name
				        	// shows the new state. Every successful branch writes to this same
				        	// slot, so the item stays a single indicator.
				        	p.getInventory().setItem(4, NT);
				        	p.sendMessage(prefix + "§3Dein automatischer §5Nick §3wurde §cdeaktiviert§3.");
							nickcd.add(p);
							// The delay is 5*60 = 300 ticks, which at the nominal 20 ticks per
							// second is the 15 seconds stated in the cooldown message.
							Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

								public void run() {
									nickcd.remove(p);
								}
							}, 5*60);
						} else {
							p.sendMessage(prefix + "§cDu musst angeben, ob du als §9Spieler §coder als §6Premium §cangezeigt werden möchtest.");
						}
					} else {
					// One argument sets only the display type, matched case-insensitively. For
					// example, "premium" selects Premium, and any other word gets the same hint as
					// the no-argument case.
					if(args.length == 1) {
						if(args[0].equalsIgnoreCase("Spieler")) {
							registerPlayer(p);
							setNickType(p, "Spieler");
							ItemStack NT = new ItemStack(Material.NAME_TAG, 1);
				        	ItemMeta NTMeta = NT.getItemMeta();
				        	NTMeta.setDisplayName("§5Nick §8» §aAktiviert §8┃ §9Spieler");
				        	NT.setItemMeta(NTMeta);
				        	p.getInventory().setItem(4, NT);
				        	p.sendMessage(prefix + "§3Dein automatischer §5Nick §3wurde §aaktiviert§3.");
				        	p.sendMessage(prefix + "§3Du wirst zukünftig als §9Spieler §3angezeigt.");
							nickcd.add(p);
							Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

								public void run() {
									nickcd.remove(p);
								}
							}, 5*60);
						} else { if(args[0].equalsIgnoreCase("Premium")) {
							registerPlayer(p);
							setNickType(p, "Premium");
							ItemStack NT = new ItemStack(Material.NAME_TAG, 1);
				        	ItemMeta NTMeta = NT.getItemMeta();
				        	NTMeta.setDisplayName("§5Nick §8» §aAktiviert §8┃ §6Premium");
				        	NT.setItemMeta(NTMeta);
				        	p.getInventory().setItem(4, NT);
				        	p.sendMessage(prefix + "§3Dein automatischer §5Nick §3wurde §aaktiviert§3.");
				        	p.sendMessage(prefix + "§3Du wirst zukünftig als §6Premium §3angezeigt.");
							nickcd.add(p);
							Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

								public void run() {
									nickcd.remove(p);
								}
							}, 5*60);
				        	} else {
								p.sendMessage(prefix + "§cDu musst angeben, ob du als §9Spieler §coder als §6Premium §cangezeigt werden möchtest.");
							}
						}
					} else { 
					// Two arguments also store a chosen name. Only lobby.administrator may do
					// this, even though the other four roles passed the outer check.
					if(args.length == 2) {
						if(p.hasPermission("lobby.administrator")) {
							// A name of up to 16 characters is accepted, so a 17-character name is
							// refused before isNickExisting is consulted. An already taken name is
							// refused without changing anything.
							if(args[1].length() <= 16) {
								if(!isNickExisting(args[1])) {
									if(args[0].equalsIgnoreCase("Spieler")) {
										registerPlayer(p);
										setNickName(p, args[1]);
										setNickType(p, "Spieler");
										ItemStack NT = new ItemStack(Material.NAME_TAG, 1);
							        	ItemMeta NTMeta = NT.getItemMeta();
							        	NTMeta.setDisplayName("§5Nick §8» §aAktiviert §8┃ §9Spieler");
							        	NT.setItemMeta(NTMeta);
							        	p.getInventory().setItem(4, NT);
							        	p.sendMessage(prefix + "§3Dein automatischer §5Nick §3wurde §aaktiviert§3.");
							        	// The name shown here is read back with getNickname after
							        	// setNickName stored it, instead of echoing args[1].
							        	p.sendMessage(prefix + "§3Du wirst zukünftig als §9" + getNickname(p) + " §3angezeigt.");
										nickcd.add(p);
										Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

											public void run() {
												nickcd.remove(p);
											}
										}, 5*60);
									} else { if(args[0].equalsIgnoreCase("Premium")) {
										registerPlayer(p);
										setNickName(p, args[1]);
										setNickType(p, "Premium");
										ItemStack NT = new ItemStack(Material.NAME_TAG, 1);
							        	ItemMeta NTMeta = NT.getItemMeta();
							        	NTMeta.setDisplayName("§5Nick §8» §aAktiviert §8┃ §6Premium");
							        	NT.setItemMeta(NTMeta);
							        	p.getInventory().setItem(4, NT);
							        	p.sendMessage(prefix + "§3Dein automatischer §5Nick §3wurde §aaktiviert§3.");
							        	p.sendMessage(prefix + "§3Du wirst zukünftig als §6" + getNickname(p) + " §3angezeigt.");
										nickcd.add(p);
										Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

											public void run() {
												nickcd.remove(p);
											}
										}, 5*60);
							        	} else {
											p.sendMessage(prefix + "§cDu musst angeben, ob du als §9Spieler §coder als §6Premium §cangezeigt werden möchtest.");
										}
									}
								} else {
									p.sendMessage(prefix + "§cDer §5Nick §e" + args[1] + " §cist schon vergeben.");
								}
							} else {
								p.sendMessage(prefix + "§cDer §5Nick §cdarf maximal §e16 §cZeichen lang sein.");
							}
						} else {
							p.sendMessage(prefix + noperm);
						}
					} else {
						// Three or more arguments end here without touching the cooldown.
						p.sendMessage(prefix + "§cDieser Befehl existiert nicht.");
					}
					}
					}
				} else {
					p.sendMessage(prefix + "§cDu darfst diesen Befehl nur alle §e15 §cSekunden ausführen.");
				}
			}
		});
		return true;
		} else {
			// Without any of the five permissions, nothing is scheduled and only the noperm text
			// is sent, directly on the calling thread.
			p.sendMessage(prefix + noperm);
		}
		return true;
	}
}
