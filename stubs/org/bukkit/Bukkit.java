// Stand-in for the server behind Bukkit's static API: scheduler, main scoreboard, event dispatch.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public final class Bukkit {

	public static final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor();
	static final Server server = new Server();

	public static Server getScheduler() {
		return server;
	}

	public static Server getScoreboardManager() {
		return server;
	}

	public static Server getPluginManager() {
		return server;
	}

	public static class Server {
		final Scoreboard board = new Scoreboard();
		final ArrayList<Listener> listeners = new ArrayList<Listener>();

		public void runTask(JavaPlugin plugin, Runnable task) {
			main.execute(task);
		}

		public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
			main.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
		}

		public Scoreboard getMainScoreboard() {
			return board;
		}

		public void registerEvents(Listener listener, JavaPlugin plugin) {
			listeners.add(listener);
		}

		/**
		 * Handler exceptions reach the caller wrapped in InvocationTargetException, where Bukkit
		 * logs them and goes on; priorities are ignored.
		 */
		public void callEvent(Object event) throws Exception {
			for(Listener l : listeners) {
				for(Method m : l.getClass().getMethods()) {
					if(m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
						m.invoke(l, event);
					}
				}
			}
		}
	}
}
