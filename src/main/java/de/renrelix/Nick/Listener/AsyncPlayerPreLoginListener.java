/*
 * Before a player joins, copies their stored nick setup into Nick's shared maps under their login
 * name, and caches the game profile of the chosen nick under the nick itself. Players that
 * Nick.isUserExisting rejects get no entries.
 */
package de.renrelix.Nick.Listener;

import de.renrelix.Nick.Nick;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class AsyncPlayerPreLoginListener implements Listener {
	
	@EventHandler
	public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent e){
		UUID uuid = e.getUniqueId();
		String name = e.getName();
		if(Nick.isUserExisting(uuid)){
			// A stored nickname of "-", in any letter case, is replaced by a nick from
			// Nick.randomNick instead of being used as is.
			if(Nick.getNickname(uuid).equalsIgnoreCase("-")){
				Nick.nickname.put(name, Nick.randomNick());
				Nick.nicktype.put(name, Nick.getNickType(uuid));
				try {
					Nick.gameprofile.put(Nick.nickname.get(name), Nick.getGameProfile(Nick.nickname.get(name)));
				} catch (NullPointerException e1) {
					e1.printStackTrace();
				}
			}
			else{
				Nick.nickname.put(name, Nick.getNickname(uuid));
				Nick.nicktype.put(name, Nick.getNickType(uuid));
				try {
					Nick.gameprofile.put(Nick.nickname.get(name), Nick.getGameProfile(Nick.nickname.get(name)));
				} catch (NullPointerException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
}
