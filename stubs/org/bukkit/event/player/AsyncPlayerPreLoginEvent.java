// Stand-in for Bukkit's AsyncPlayerPreLoginEvent.
package org.bukkit.event.player;

import java.util.UUID;

/**
 * Unlike Bukkit's event, this one cannot disallow the login.
 */
public class AsyncPlayerPreLoginEvent {

	final String name;
	final UUID uuid;

	public AsyncPlayerPreLoginEvent(String name, UUID uuid) {
		this.name = name;
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}
}
