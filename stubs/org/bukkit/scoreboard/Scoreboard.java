// Stand-in for Bukkit's Scoreboard.
package org.bukkit.scoreboard;

import java.util.HashMap;

public class Scoreboard {

	final HashMap<String, Team> teams = new HashMap<String, Team>();

	public Team getTeam(String name) {
		return teams.get(name);
	}

	/**
	 * A team of the same name is replaced, where Bukkit throws IllegalArgumentException.
	 */
	public Team registerNewTeam(String name) {
		teams.put(name, new Team());
		return teams.get(name);
	}
}
