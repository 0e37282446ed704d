/*
 * Exercises the playertitle mod on the stub server, each test in a fresh temporary directory:
 * commands run at a chosen permission level, and results are checked in the client's title cache,
 * in packets that other players collect, in the stored titles and in playertitles.txt.
 */
package com.norvotix;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2540;
import net.minecraft.server.MinecraftServer;

public class PlayertitleTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Path dir;
	private MinecraftServer server;
	private final List<class_2540> bob = new ArrayList<>();

	/**
	 * Runs once per class because the event listener lists are static and only ever grow.
	 */
	@BeforeClass
	public static void loadMod() throws Exception {
		MinecraftServer.loadMods();
	}

	@Before
	public void startServer() {
		dir = folder.getRoot().toPath();
		// The constructor registers the commands, so each new server gets them from the mod that
		// is already loaded.
		server = new MinecraftServer(dir);
	}

	// Alice is the local client, Bob's packets are kept.
	private UUID joinAliceAndBob() {
		UUID alice = server.join("Alice", ClientPlayNetworking::receive).method_5667();
		server.join("Bob", bob::add);
		return alice;
	}

	private void run(String line, int level) throws CommandSyntaxException {
		server.dispatcher.execute(line, new class_2168(server, level));
	}

	/**
	 * ServerPlayNetworking.send writes the channel id ahead of the payload, so that string is read
	 * and dropped first; 99 only caps its length.
	 */
	private static TitleUpdatePayload payload(class_2540 buf) {
		buf.method_10800(99);
		return TitleUpdatePayload.CODEC.decode(buf);
	}

	@Test
	public void operatorSetsTitle() throws Exception {
		UUID alice = joinAliceAndBob();
		// Level 2 is enough to set a title, and the pipe and backslash must come through storage
		// and transport unchanged.
		run("playertitle Alice Knight of a|b\\", 2);
		assertEquals("Knight of a|b\\", ClientPlayertitle.getTitleFor(alice));
		assertEquals(new TitleUpdatePayload(alice, "Knight of a|b\\"), payload(bob.get(0)));
		// A second server on the same directory reads the title back from there.
		assertEquals("Knight of a|b\\", TitleStorage.get(new MinecraftServer(dir)).getTitle(alice));
		// A 300-character title reaches the client as 256 characters.
		run("playertitle Alice " + "x".repeat(300), 2);
		assertEquals("x".repeat(256), ClientPlayertitle.getTitleFor(alice));
	}

	@Test
	public void unreadableFileIsKept() throws Exception {
		// 0xff never occurs in valid UTF-8, so the file can't be read as text; setting a title
		// must still succeed and leave these bytes untouched.
		byte[] bytes = {(byte) 0xff, '\n'};
		Files.write(dir.resolve("playertitles.txt"), bytes);
		server.join("Bob", bob::add);
		run("playertitle Bob Hero", 4);
		assertArrayEquals(bytes, Files.readAllBytes(dir.resolve("playertitles.txt")));
	}

	@Test
	public void clearingRemovesTitle() throws Exception {
		UUID alice = joinAliceAndBob();
		// Three spellings clear a title: the clear literal before the name, clear after the name
		// in any case, and a title of only spaces.
		for (String clear : new String[] {"playertitle clear Alice", "playertitle Alice cLeAr", "playertitle Alice   "}) {
			run("playertitle Alice Hero", 4);
			run(clear, 4);
			assertNull(clear, ClientPlayertitle.getTitleFor(alice));
			assertNull(clear, TitleStorage.get(server).getTitle(alice));
			assertEquals(clear, List.of(), Files.readAllLines(dir.resolve("playertitles.txt")));
			assertEquals(clear, new TitleUpdatePayload(alice, ""), payload(bob.get(bob.size() - 1)));
		}
	}

	@Test
	public void joiningPlayerGetsStoredTitles() throws Exception {
		UUID one = UUID.randomUUID(), two = UUID.randomUUID();
		// Only the first and last lines are well formed; the blank, separator-less and non-UUID
		// lines are skipped, and the escaped pipe is unescaped.
		Files.write(dir.resolve("playertitles.txt"), List.of(one + "|One", "", "no separator", "bad|Title", two + "|a\\|b"));
		server.join("Bob", bob::add);
		List<class_2540> carl = new ArrayList<>();
		server.join("Carl", carl::add);
		// Each joiner gets one packet per stored title, and Carl's joining sends Bob nothing more.
		assertEquals(2, bob.size());
		assertEquals(2, carl.size());
		assertEquals(Set.of(new TitleUpdatePayload(one, "One"), new TitleUpdatePayload(two, "a|b")), Set.of(payload(carl.get(0)), payload(carl.get(1))));
	}

	@Test
	public void refusedCommandsChangeNothing() {
		UUID alice = joinAliceAndBob();
		// Level 1 is below what the command requires, and Carl is not online, so both lines are
		// refused.
		assertThrows(CommandSyntaxException.class, () -> run("playertitle Alice Hero", 1));
		assertThrows(CommandSyntaxException.class, () -> run("playertitle Carl Hero", 4));
		assertTrue(bob.isEmpty());
		assertNull(TitleStorage.get(server).getTitle(alice));
		assertFalse(Files.exists(dir.resolve("playertitles.txt")));
	}
}
