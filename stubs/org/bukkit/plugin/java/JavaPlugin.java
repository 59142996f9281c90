// Stand-in for Bukkit's JavaPlugin; settings: the data folder's config.yml, then its own.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	public File dataFolder;
	public final HashMap<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	FileConfiguration config;

	public abstract void onEnable();

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			config = new FileConfiguration();
			try {
				config.maps.add(new Yaml().load(new FileInputStream(new File(dataFolder, "config.yml"))));
			} catch (FileNotFoundException e) {
			}
			config.maps.add(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
		}
		return config;
	}

	public static class FileConfiguration {
		final List<Object> maps = new ArrayList<Object>();

		Object get(String path) {
			for(Object value : maps) {
				for(String key : path.split("\\.")) {
					value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
				}
				if(value != null) {
					return value;
				}
			}
			return null;
		}

		public String getString(String path) {
			return Objects.toString(get(path), null);
		}

		@SuppressWarnings("unchecked")
		public List<String> getStringList(String path) {
			// A missing path gives null here, unlike Bukkit, which returns an empty list.
			return (List<String>) get(path);
		}
	}
}
