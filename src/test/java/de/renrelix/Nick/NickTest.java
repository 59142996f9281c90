/*
 * Tests drive the plugin through the example Server. Each console line goes to run, and whatever
 * players and the console were sent comes back as text. The Nick table is emptied once before all
 * tests, but the table and the static maps then carry over from test to test, so each test uses
 * its own player names.
 */
package de.renrelix.Nick;

import static org.junit.Assert.*;

import example.Server;
import java.io.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.*;

public class NickTest {

	static Server server;
	static ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeClass
	public static void start() throws Exception {
		// Messages to players and to the console go to System.out, so capturing it lets the tests
		// read them.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server();
		// This must come after new Server(), because onEnable there opens Nick.con.
		Nick.con.createStatement().executeUpdate("DELETE FROM Nick");
	}

	static String run(String line) throws Exception {
		// Resetting first keeps only this line's output; run returns after the stub's main thread
		// has run the tasks queued so far.
		out.reset();
		server.run(line);
		return out.toString("UTF-8");
	}

	static Player p(String name) {
		return server.players.get(name);
	}

	@Test
	public void premiumIsStoredWithCooldown() throws Exception {
		assertTrue(run("login Anna lobby.youtuber").contains("als Anna ohne Skin"));
		assertTrue(run("Anna /nick Premium").contains("§aaktiviert§3.\n[Anna] §5Nick §8» §3Du wirst zukünftig als §6Premium"));
		assertEquals("Premium", Nick.getNickType(p("Anna").getUniqueId()));
		assertEquals("§5Nick §8» §aAktiviert §8┃ §6Premium", p("Anna").getInventory().get(4).getItemMeta().getDisplayName());
		assertTrue(run("Anna /nick").contains("nur alle §e15"));
	}

	@Test
	public void nickAloneTurnsItOff() throws Exception {
		run("login Ben lobby.builder");
		// Gives Ben a row, so that /nick alone has one to delete.
		Nick.registerPlayer(p("Ben"));
		assertTrue(run("Ben /nick").contains("§cdeaktiviert"));
		assertFalse(Nick.isUserExisting(p("Ben")));
		run("login Carl lobby.moderator");
		assertTrue(run("Carl /nick").contains("Du musst angeben"));
		assertTrue(run("Carl /nick Gast").contains("Du musst angeben"));
	}

	@Test
	public void ownNickAndRefusals() throws Exception {
		run("login Dora lobby.administrator");
		assertTrue(run("Dora /nick Spieler Fuchs").contains("als §9Fuchs"));
		run("login Emil lobby.administrator");
		assertTrue(run("Emil /nick Premium fuchs").contains("ist schon vergeben"));
		// 17 letters, one over the limit.
		assertTrue(run("Emil /nick Premium ABCDEFGHIJKLMNOPQ").contains("maximal §e16"));
		assertTrue(run("Emil /nick Premium Wolf X").contains("existiert nicht"));
		// None of the three refusals leaves Emil with a row.
		assertFalse(Nick.isUserExisting(p("Emil")));
		run("login Finn lobby.srmoderator");
		assertTrue(run("Finn /nick Premium Wolf").contains(Nick.noperm));
		run("login Gina");
		assertTrue(run("Gina /nick Premium").contains(Nick.noperm));
		assertTrue(run("console /nick").contains("[Konsole] §5Nick §8» §cDu musst ein Spieler sein"));
	}

	@Test
	public void loginGivesNickAndSkinQuitClears() throws Exception {
		run("login Hugo lobby.administrator");
		run("Hugo /nick Premium Wolf");
		run("quit Hugo");
		String s = run("login Hugo");
		assertEquals("Premium", Nick.nicktype.get("Hugo"));
		// The expected signature is read from the profile the plugin fetched, so the test does not
		// depend on how the stub makes it.
		String signature = Nick.gameprofile.get("Wolf").getProperties().get("textures").iterator().next().getSignature();
		assertTrue(s.contains("als Wolf, Skin {\"SKIN\":\"http://localhost/skins/Wolf.png\"} " + signature));
		// The stored name has 18 characters; after rejoining, only its first 16 show and no skin
		// is sent.
		Nick.setNickName(p("Hugo"), "Sonnenblumenfeld_3");
		run("quit Hugo");
		assertTrue(run("login Hugo").contains("als Sonnenblumenfeld ohne Skin"));
		// With the placeholder "-", a rejoin gets a name from the config's Nicks list.
		Nick.setNickName(p("Hugo"), "-");
		run("quit Hugo");
		run("login Hugo");
		assertTrue(Nick.plugin.getConfig().getStringList("Nicks").contains(Nick.nickname.get("Hugo")));
		Player hugo = p("Hugo");
		// Put on cooldown by hand, so the quit below must take Hugo off it.
		Nick.nickcd.add(hugo);
		run("quit Hugo");
		assertTrue(Nick.nickname.isEmpty() && Nick.gameprofile.isEmpty() && !Nick.nickcd.contains(hugo));
		// Holds after the quit, because the quit creates any missing team.
		assertNotNull(Bukkit.getScoreboardManager().getMainScoreboard().getTeam("6-Premium"));
	}
}
