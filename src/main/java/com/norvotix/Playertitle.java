/*
 * Sets up the server side. It registers TitleUpdatePayload as a server-to-client packet, adds
 * /playertitle to set or clear a player's title, and on each join replays the stored titles to the
 * new player. Each command change goes to TitleStorage first, is then written to disk, and is then
 * broadcast to every player. An empty string in a packet is how a clear reaches clients.
 */
package com.norvotix;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class Playertitle implements ModInitializer {

	/**
	 * The payload codec is registered first, so that the command and join handlers below can
	 * encode TitleUpdatePayload when they send.
	 */
	@Override
	public void onInitialize() {
		// Регистрируем пакет
		PayloadTypeRegistry.playS2C().register(TitleUpdatePayload.ID, TitleUpdatePayload.CODEC);

		// --- команда /playertitle ---
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, env) ->
				dispatcher.register(class_2170.method_9247("playertitle")
						.requires(src -> src.method_9259(2))
						.then(class_2170.method_9247("clear")
								.then(class_2170.method_9244("target", class_2186.method_9305())
										.executes(ctx -> {
											class_2168 src = ctx.getSource();
											class_3222 target = class_2186.method_9315(ctx, "target");
											MinecraftServer server = src.method_9211();

											TitleStorage storage = TitleStorage.get(server);
											// Null makes setTitle remove the entry rather than
											// store an empty title.
											storage.setTitle(target.method_5667(), null);
											storage.saveToDisk(server);

											src.method_9226(() -> class_2561.method_43470("Cleared title for " + target.method_5477().getString()), true);

											// Отправляем пустой пакет — клиент удалит запись
											NetworkingHelpers.sendPacketToAll(server, target.method_5667(), "");
											// Returning 1 reports one successful execution to
											// Brigadier.
											return 1;
										})))
						.then(class_2170.method_9244("target", class_2186.method_9305())
								.then(class_2170.method_9244("title", StringArgumentType.greedyString())
										.executes(ctx -> {
											class_2168 src = ctx.getSource();
											class_3222 target = class_2186.method_9315(ctx, "target");
											// Trimmed so a title of only spaces counts as empty
											// and clears it, the same as "clear" in any letter
											// case; such a title can therefore never be set. Cut
											// to the characters a client's decoder reads.
											String text = StringArgumentType.getString(ctx, "title").trim();
											// Example: "  Knight  " trims to "Knight", which has 6
											// characters and is kept whole. A 300-character title
											// keeps only its first 256 characters
											// (MAX_TITLE_LENGTH).
											String title = text.substring(0, Math.min(text.length(), TitleUpdatePayload.MAX_TITLE_LENGTH));
											MinecraftServer server = src.method_9211();

											TitleStorage storage = TitleStorage.get(server);
											// "CLEAR" and text that trimmed to nothing both clear.
											// The cleared flag also chooses the empty string for
											// the broadcast below.
											boolean cleared = title.equalsIgnoreCase("clear") || title.isEmpty();
											if (cleared) {
												storage.setTitle(target.method_5667(), null);
												src.method_9226(() -> class_2561.method_43470("Cleared title for " + target.method_5477().getString()), true);
											} else {
												storage.setTitle(target.method_5667(), title);
												src.method_9226(() -> class_2561.method_43470("Set title for " + target.method_5477().getString() + " \u2192 \"" + title + "\""), true);
											}
											// The title is saved after either branch and before
											// the broadcast, so the file is written before clients
											// are told.
											storage.saveToDisk(server);

											// Отправляем пакет всем игрокам
											NetworkingHelpers.sendPacketToAll(server, target.method_5667(), cleared ? "" : title);
											return 1;
										})))
		));

		// --- При входе игрока — шлём ему все титулы ---
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			TitleStorage storage = TitleStorage.get(server);
			class_3222 joining = handler.method_32311();
			// getAllTitles returns a copy, so this loop sends without holding the storage lock. It
			// sends one packet per stored title.
			for (var e : storage.getAllTitles().entrySet()) {
				NetworkingHelpers.sendPacketToPlayer(joining, e.getKey(), e.getValue() == null ? "" : e.getValue());
			}
		});
	}
}
