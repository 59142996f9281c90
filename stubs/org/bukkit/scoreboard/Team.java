// Stand-in for Bukkit's Team: nothing is shown here, so nothing is kept.
package org.bukkit.scoreboard;

public class Team {

	public void setPrefix(String prefix) {
	}

	public void setCanSeeFriendlyInvisibles(boolean enabled) {
	}

	public void removeEntry(String entry) {
	}
}
