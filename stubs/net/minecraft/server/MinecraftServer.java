// Stand-in for the Minecraft server and for Fabric Loader: the host.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;

public class MinecraftServer {
	public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	private final Path runDirectory;
	private final class_3324 playerManager = new class_3324();

	public MinecraftServer(Path runDirectory) {
		this.runDirectory = runDirectory;
		for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners) {
			callback.register(dispatcher, null, null);
		}
	}

	public Path method_3831() {
		return runDirectory;
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	/**
	 * Join listeners are called on the spot, as soon as the player is added; the real server has
	 * no such method.
	 */
	public class_3222 join(String name, Consumer<class_2540> connection) {
		class_3222 player = new class_3222(name, connection);
		playerManager.method_14571().add(player);
		for (ServerPlayConnectionEvents.Join listener : ServerPlayConnectionEvents.JOIN.listeners) {
			listener.onPlayReady(new class_3244(player), null, this);
		}
		return player;
	}

	public static void loadMods() throws Exception {
		JsonObject entrypoints;
		try (Reader reader = new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"))) {
			entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
		}
		// Main and client entrypoints both run in this one process, and each entry must be a bare
		// class name, whereas Fabric Loader also accepts object entries.
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
	}

	public static void main(String[] args) throws Exception {
		loadMods();
		MinecraftServer server = new MinecraftServer(Files.createDirectories(Path.of(args.length > 0 ? args[0] : ".")));
		// The first player to join is this process's own client; the others' packets are dropped.
		Consumer<class_2540> client = ClientPlayNetworking::receive;
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;) {
			if (line.startsWith("join ")) {
				server.join(line.substring(5), client);
				client = buf -> {};
				continue;
			}
			try {
				server.dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, new class_2168(server, 4));
			} catch (CommandSyntaxException e) {
				System.out.println(e.getMessage());
			}
		}
	}
}
