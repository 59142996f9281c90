// Stand-in for TagAPI's PlayerReceiveGameProfileEvent: what others are sent of the named player.
package org.kitteh.tag;

import net.minecraft.util.com.mojang.authlib.GameProfile;
import org.bukkit.entity.Player;

public class PlayerReceiveGameProfileEvent {

	final Player named;
	public String name, texture, signature;
	public GameProfile profile;

	public PlayerReceiveGameProfileEvent(Player named) {
		this.named = named;
		name = named.getName();
	}

	public Player getNamedPlayer() {
		return named;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGameProfile(GameProfile profile) {
		this.profile = profile;
	}

	public void setTexture(String texture, String signature) {
		this.texture = texture;
		this.signature = signature;
	}
}
