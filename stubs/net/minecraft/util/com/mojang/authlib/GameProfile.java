// Stand-in for the server's authlib GameProfile.
package net.minecraft.util.com.mojang.authlib;

import java.util.UUID;
import net.minecraft.util.com.mojang.authlib.properties.PropertyMap;

/**
 * Unlike authlib's GameProfile, this one has no getId or getName.
 */
public class GameProfile {

	final UUID id;
	final String name;
	final PropertyMap properties = new PropertyMap();

	public GameProfile(UUID id, String name) {
		this.id = id;
		this.name = name;
	}

	public PropertyMap getProperties() {
		return properties;
	}
}
