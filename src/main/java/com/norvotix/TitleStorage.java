/*
 * Holds one UUID-to-title map per MinecraftServer. The map is loaded from playertitles.txt in the
 * run directory on the first get, and the whole file is rewritten on each save. Each line holds a
 * UUID, a '|' and the escaped title. All map access is synchronized.
 */
package com.norvotix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class TitleStorage {
	private static final String FILENAME = "playertitles.txt";
	private final Map<UUID, String> titles = new HashMap<>();
	private boolean loaded = false;

	/**
	 * Holds one storage per server object. get creates and loads it under the class lock, so each
	 * server's file is read once.
	 */
	private static final Map<MinecraftServer, TitleStorage> INSTANCES = new HashMap<>();

	public static synchronized TitleStorage get(MinecraftServer server) {
		return INSTANCES.computeIfAbsent(server, s -> {
			TitleStorage ts = new TitleStorage();
			ts.loadFromDisk(s);
			return ts;
		});
	}

	private Path getRunDirPath(MinecraftServer server) {
		try {
			return server.method_3831(); // Path
		} catch (Throwable ignored) {
			return Paths.get(".");
		}
	}

	/**
	 * Runs once. A missing file leaves the map empty and marks it loaded; a read error leaves it
	 * unloaded, so saveToDisk keeps the file as it is.
	 */
	public synchronized void loadFromDisk(MinecraftServer server) {
		if (loaded) return;

		Path path = getRunDirPath(server).resolve(FILENAME);
		if (!Files.exists(path)) {
			loaded = true;
			return;
		}

		try {
			List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
			for (String line : lines) {
				if (line.isEmpty()) continue;
				// The first '|' is the separator: UUID text has none, and escape writes any '|' in
				// a title as "\|". Lines with no separator or a key that is no UUID are skipped.
				int sep = line.indexOf('|');
				if (sep <= 0) continue;
				UUID uuid;
				try {
					uuid = UUID.fromString(line.substring(0, sep));
				} catch (IllegalArgumentException e) {
					continue;
				}
				String title = unescape(line.substring(sep + 1));
				if (!title.isEmpty()) titles.put(uuid, title);
			}
		} catch (IOException ignored) {
			return;
		}
		loaded = true;
	}

	public synchronized void saveToDisk(MinecraftServer server) {
		// Skipping the write while unloaded keeps a file that failed to read from being
		// overwritten with only the titles set since.
		if (!loaded) return;
		Path path = getRunDirPath(server).resolve(FILENAME);
		List<String> lines = new ArrayList<>();
		for (Map.Entry<UUID, String> e : titles.entrySet()) {
			lines.add(e.getKey().toString() + "|" + escape(e.getValue()));
		}
		try {
			// The file is recreated from the map each time, so removed titles disappear from it.
			// Write errors are ignored.
			Files.write(path, lines, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
		} catch (IOException ignored) {
		}
	}

	private static String escape(String s) {
		if (s == null) return "";
		// Backslashes are doubled first, so the backslashes added for '|' and newlines are not
		// doubled again. Example: a|b\c becomes a\|b\\c.
		return s.replace("\\", "\\\\").replace("|", "\\|").replace("\n", "\\n");
	}

	private static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		boolean esc = false;
		for (char c : s.toCharArray()) {
			if (esc) {
				// A backslash makes the next character literal, except 'n', which becomes a
				// newline. A trailing lone backslash is dropped. Example: a\|b\\c reads back as
				// a|b\c.
				sb.append(c == 'n' ? '\n' : c);
				esc = false;
			} else if (c == '\\') {
				esc = true;
			} else sb.append(c);
		}
		return sb.toString();
	}

	public synchronized String getTitle(UUID uuid) {
		return titles.get(uuid);
	}

	public synchronized void setTitle(UUID uuid, String title) {
		// Null or empty removes the entry, so the map never holds an empty title, which matches
		// what loadFromDisk accepts.
		if (title == null || title.isEmpty()) titles.remove(uuid);
		else titles.put(uuid, title);
	}

	public synchronized Map<UUID, String> getAllTitles() {
		return Map.copyOf(titles);
	}
}
