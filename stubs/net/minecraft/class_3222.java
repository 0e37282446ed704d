// Stand-in for Minecraft's ServerPlayerEntity: a player online and its connection.
package net.minecraft;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.util.UUID;
import java.util.function.Consumer;

public record class_3222(String name, Consumer<class_2540> connection) {
	public UUID method_5667() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8));
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}
}
