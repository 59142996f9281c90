// Stand-in for Bukkit's Player: its messages go to standard output.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	final String name;
	final UUID uuid;
	final List<String> permissions;
	final Inventory inventory = new Inventory();

	public Player(String name, UUID uuid, String... permissions) {
		this.name = name;
		this.uuid = uuid;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	/**
	 * Only exact listed names count, whereas Bukkit also grants permissions to ops and through
	 * defaults and children.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public static class Inventory extends HashMap<Integer, ItemStack> {
		public void setItem(int slot, ItemStack item) {
			put(slot, item);
		}
	}
}
