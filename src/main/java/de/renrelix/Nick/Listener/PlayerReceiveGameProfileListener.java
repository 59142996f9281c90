/*
 * When a player's name tag is sent to others, shows their cached nick in place of their name. If a
 * profile is cached for that nick, it also swaps in that profile and its skin texture.
 */
package de.renrelix.Nick.Listener;

import de.renrelix.Nick.Nick;

import net.minecraft.util.com.mojang.authlib.properties.Property;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.kitteh.tag.PlayerReceiveGameProfileEvent;

public class PlayerReceiveGameProfileListener implements Listener {
	
	@EventHandler
	public void onPlayerReceiveGameProfile(PlayerReceiveGameProfileEvent e){
		Player p = e.getNamedPlayer();
		if(Nick.nickname.get(p.getName()) != null){
			String name = Nick.nickname.get(p.getName());
			// A nick longer than 16 characters keeps only its first 16.
			if(name.length() > 16){
				name = name.substring(0, 16);
			}
			e.setName(name);
			if(Nick.gameprofile.get(Nick.nickname.get(p.getName())) != null){
				e.setGameProfile(Nick.gameprofile.get(Nick.nickname.get(p.getName())));
				Property property = Nick.gameprofile.get(Nick.nickname.get(p.getName())).getProperties().get("textures").iterator().next();
				e.setTexture(property.getValue(), property.getSignature());
			}
		}
	}
}
