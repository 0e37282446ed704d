// Stand-in for Fabric API's ServerPlayNetworking: sends a payload to a player.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
	public static void send(class_3222 player, class_8710 payload) {
		class_2540 buf = new class_2540();
		String id = payload.method_56479().id().toString();
		buf.method_10814(id);
		PayloadTypeRegistry.playS2C().codec(id).encode(buf, payload);
		player.connection().accept(buf);
	}
}
