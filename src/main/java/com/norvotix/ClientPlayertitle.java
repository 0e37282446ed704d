/*
 * Keeps the client's copy of every player's title. A receiver registered for TitleUpdatePayload.ID
 * stores or removes one CLIENT_TITLES entry per packet, and getTitleFor reads it back by UUID.
 */
package com.norvotix;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class ClientPlayertitle implements ClientModInitializer {

	/**
	 * Keyed by player UUID. A ConcurrentHashMap lets getTitleFor read while the receiver writes,
	 * with no extra locking.
	 */
	public static final Map<UUID, String> CLIENT_TITLES = new ConcurrentHashMap<>();

	@Override
	public void onInitializeClient() {
		ClientPlayNetworking.registerGlobalReceiver(TitleUpdatePayload.ID, (payload, context) -> {
			UUID uuid = payload.uuid();
			String title = payload.title();

			System.out.println("NETWORK: Received title for UUID " + uuid + ": '" + title + "'");

			// Если пустая строка, null или "clear" — убираем из кеша
			if (title == null || title.isEmpty() || title.equals("clear")) {
				CLIENT_TITLES.remove(uuid);
				System.out.println("Removed title for UUID: " + uuid);
			} else {
				CLIENT_TITLES.put(uuid, title);
				System.out.println("Stored title for UUID: " + uuid + " -> '" + title + "'");
			}

			// Debug: выводим текущее состояние кеша
			System.out.println("Current titles: " + CLIENT_TITLES.size());
			// Logs every entry after each packet, so the output grows with the number of stored
			// titles.
			for (var entry : CLIENT_TITLES.entrySet()) {
				System.out.println("  " + entry.getKey() + ": " + entry.getValue());
			}
		});
	}

	/**
	 * Returns null for a UUID with no entry, including one that a packet has cleared.
	 */
	public static String getTitleFor(UUID uuid) {
		return CLIENT_TITLES.get(uuid);
	}
}
