/*
 * Wraps a UUID and a title in a TitleUpdatePayload and sends it from the server, either to one
 * player or to each player in a list.
 */
package com.norvotix;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class NetworkingHelpers {
	private NetworkingHelpers() {}

	/**
	 * Отправляет пакет с титулом только указанному игроку.
	 */
	public static void sendPacketToPlayer(class_3222 player, UUID uuid, String title) {
		ServerPlayNetworking.send(player, new TitleUpdatePayload(uuid, title));
	}

	/**
	 * Отправляет пакет с титулом всем игрокам на сервере.
	 */
	public static void sendPacketToAll(MinecraftServer server, UUID uuid, String title) {
		// One payload object is built once and reused for every recipient in the loop.
		TitleUpdatePayload payload = new TitleUpdatePayload(uuid, title);

		for (class_3222 player : server.method_3760().method_14571()) {
			ServerPlayNetworking.send(player, payload);
		}
	}
}
