/*
 * Plugin entry point: onEnable opens one MySQL connection from the MySQL.* settings, creates the
 * Nick table if needed and registers the nick command and three listeners. Stored nick state is
 * one table row per player UUID, read and written through query. Live state sits in the static
 * collections that the listeners share. getGameProfile builds a signed profile from two HTTP
 * look-ups at the Mojang.* URLs.
 */
package de.renrelix.Nick;

import de.renrelix.Nick.Commands.NickCommand;
import de.renrelix.Nick.Listener.AsyncPlayerPreLoginListener;
import de.renrelix.Nick.Listener.PlayerQuitListener;
import de.renrelix.Nick.Listener.PlayerReceiveGameProfileListener;

import java.io.*;
import java.net.URL;
import java.sql.*;
import java.util.*;

import net.minecraft.util.com.mojang.authlib.GameProfile;
import net.minecraft.util.com.mojang.authlib.properties.Property;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.*;
import org.json.simple.parser.*;

public class Nick extends JavaPlugin {

	public static Nick plugin;
	public static String prefix = "§5Nick §8» ";
	public static String noperm = "§cDazu hast du keine Rechte.";
	public static ArrayList<Player> nickcd = new ArrayList<Player>();
	public static HashMap<String, String> nickname = new HashMap<String, String>();
	public static HashMap<String, String> nicktype = new HashMap<String, String>();
	/**
	 * Keyed by the nickname itself, e.g. Wolf, while nickname and nicktype are keyed by the real
	 * player name.
	 */
	public static HashMap<String, GameProfile> gameprofile = new HashMap<String, GameProfile>();
	public static Connection con;

	public void onEnable() {
		plugin = this;
		// If the connection fails, only the stack trace is printed and enabling goes on.
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + getConfig().getString("MySQL.Host") + ":" + getConfig().getString("MySQL.Port") + "/"
					+ getConfig().getString("MySQL.Database"), getConfig().getString("MySQL.User"), getConfig().getString("MySQL.Password"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// UUID has no unique key, so registerPlayer checks for a row before it inserts one.
		query("CREATE TABLE IF NOT EXISTS Nick (UUID VARCHAR(36), Nickname VARCHAR(64), Type VARCHAR(16))");
		getCommand("nick").setExecutor(new NickCommand());
		Bukkit.getPluginManager().registerEvents(new AsyncPlayerPreLoginListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerReceiveGameProfileListener(), this);
	}

	// Runs sql with the values as parameters; a query gives its first value, or null.
	static String query(String sql, Object... values) {
		try(PreparedStatement ps = con.prepareStatement(sql)) {
			// Values bind by position as their toString, so a UUID is stored in its 36-character
			// dashed form; a null value throws NullPointerException.
			for(int i = 0; i < values.length; i++) {
				ps.setString(i + 1, values[i].toString());
			}
			// execute is false for INSERT, UPDATE and DELETE, so those calls return null.
			if(ps.execute()) {
				ResultSet rs = ps.getResultSet();
				// A SQL NULL also gives null, e.g. Type after registerPlayer until setNickType
				// fills it.
				return rs.next() ? rs.getString(1) : null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isUserExisting(UUID uuid) {
		return query("SELECT UUID FROM Nick WHERE UUID = ?", uuid) != null;
	}

	public static boolean isUserExisting(Player p) {
		return isUserExisting(p.getUniqueId());
	}

	public static boolean isNickExisting(String nick) {
		return query("SELECT UUID FROM Nick WHERE Nickname = ?", nick) != null;
	}

	public static void registerPlayer(Player p) {
		if(!isUserExisting(p)) {
			query("INSERT INTO Nick (UUID, Nickname) VALUES (?, ?)", p.getUniqueId(), "-");
		}
	}

	public static void setUnNicked(Player p) {
		query("DELETE FROM Nick WHERE UUID = ?", p.getUniqueId());
	}

	/**
	 * Like setNickName, this changes nothing for a player without a row, so registerPlayer must
	 * run first.
	 */
	public static void setNickType(Player p, String type) {
		query("UPDATE Nick SET Type = ? WHERE UUID = ?", type, p.getUniqueId());
	}

	public static void setNickName(Player p, String nick) {
		query("UPDATE Nick SET Nickname = ? WHERE UUID = ?", nick, p.getUniqueId());
	}

	public static String getNickname(UUID uuid) {
		return query("SELECT Nickname FROM Nick WHERE UUID = ?", uuid);
	}

	public static String getNickname(Player p) {
		return getNickname(p.getUniqueId());
	}

	public static String getNickType(UUID uuid) {
		return query("SELECT Type FROM Nick WHERE UUID = ?", uuid);
	}

	public static String randomNick() {
		List<String> nicks = plugin.getConfig().getStringList("Nicks");
		// An empty Nicks list makes nextInt(0) throw IllegalArgumentException.
		return nicks.get(new Random().nextInt(nicks.size()));
	}

	public static GameProfile getGameProfile(String name) {
		try {
			// The profiles URL plus the name gives the id; the sessions URL plus that id gives the
			// name and the signed properties.
			String id = (String) read(plugin.getConfig().getString("Mojang.Profiles") + name).get("id");
			JSONObject json = read(plugin.getConfig().getString("Mojang.Sessions") + id + "?unsigned=false");
			// Dashes go after the 8-4-4-4 groups and the last 12 digits stay as they are:
			// 00112233445566778899aabbccddeeff becomes 00112233-4455-6677-8899-aabbccddeeff.
			GameProfile profile = new GameProfile(UUID.fromString(id.replaceAll("(.{8})(.{4})(.{4})(.{4})", "$1-$2-$3-$4-")), (String) json.get("name"));
			for(Object o : (JSONArray) json.get("properties")) {
				JSONObject p = (JSONObject) o;
				profile.getProperties().put((String) p.get("name"), new Property((String) p.get("name"), (String) p.get("value"), (String) p.get("signature")));
			}
			return profile;
		} catch (IOException | ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	// Mojang answers an unknown name with no body: parsing null then throws a NullPointerException.
	static JSONObject read(String url) throws IOException, ParseException {
		return (JSONObject) new JSONParser().parse(new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8")).readLine());
	}
}
