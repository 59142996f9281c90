// Example: does the server's part for the console lines that README names, and stands in for Mojang.
package example;

import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.tag.PlayerReceiveGameProfileEvent;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final HashMap<String, Player> players = new HashMap<String, Player>();
	final JavaPlugin plugin;
	final HttpServer mojang;

	public Server() throws Exception {
		Map<?, ?> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.dataFolder = new File("stubs/plugins", (String) yml.get("name"));
		for(Object name : ((Map<?, ?>) yml.get("commands")).keySet()) {
			plugin.commands.put((String) name, new PluginCommand());
		}
		plugin.onEnable();
		mojang = HttpServer.create(new InetSocketAddress("localhost", new URL(plugin.getConfig().getString("Mojang.Profiles")).getPort()), 0);
		mojang.createContext("/", new HttpHandler() {
			// The id is the name's bytes in hex, so the session look-up reads the name back from it.
			public void handle(HttpExchange x) throws IOException {
				String path = x.getRequestURI().getPath(), key = path.substring(path.lastIndexOf('/') + 1);
				boolean session = path.startsWith("/session/");
				String name = session ? new String(new BigInteger(key, 16).toByteArray()).trim() : key;
				String json = "{\"id\":\"" + String.format("%032x", new BigInteger(1, Arrays.copyOf(name.getBytes(), 16))) + "\",\"name\":\"" + name + "\"";
				if(session) {
					String value = Base64.getEncoder().encodeToString(("{\"SKIN\":\"http://localhost/skins/" + name + ".png\"}").getBytes());
					// The signature is a hex hash of the value, not one the game can check, and it
					// is sent whatever unsigned says; Mojang's session server signs only with
					// unsigned=false.
					json += ",\"properties\":[{\"name\":\"textures\",\"value\":\"" + value + "\",\"signature\":\"" + Integer.toHexString(value.hashCode()) + "\"}]";
				}
				byte[] body = (json + "}").getBytes();
				// Any name of 1 to 16 word characters counts as an existing account, whereas
				// Mojang knows only registered names.
				if(name.matches("\\w{1,16}")) {
					x.sendResponseHeaders(200, body.length);
					x.getResponseBody().write(body);
				} else {
					x.sendResponseHeaders(204, -1);
				}
				x.close();
			}
		});
		mojang.start();
	}

	public void run(String line) throws Exception {
		String[] w = line.split(" "), args = Arrays.copyOfRange(w, 2, w.length);
		if(w[0].equals("login")) {
			UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + w[1]).getBytes());
			Bukkit.getPluginManager().callEvent(new AsyncPlayerPreLoginEvent(w[1], uuid));
			Player p = new Player(w[1], uuid, args);
			players.put(w[1], p);
			PlayerReceiveGameProfileEvent e = new PlayerReceiveGameProfileEvent(p);
			Bukkit.getPluginManager().callEvent(e);
			System.out.println(w[1] + " erscheint als " + e.name + (e.texture == null ? " ohne Skin" : ", Skin " + new String(Base64.getDecoder().decode(e.texture)) + " " + e.signature));
		} else if(w[0].equals("quit")) {
			Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(players.remove(w[1])));
		} else {
			PluginCommand cmd = plugin.getCommand(w[1].substring(1));
			cmd.executor.onCommand(w[0].equals("console") ? (CommandSender) m -> System.out.println("[Konsole] " + m) : players.get(w[0]), cmd, w[1].substring(1), args);
		}
		Bukkit.main.submit(new Runnable() {
			public void run() {
			}
		}).get();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			try {
				server.run(in.nextLine());
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		server.mojang.stop(0);
		Bukkit.main.shutdownNow();
	}
}
