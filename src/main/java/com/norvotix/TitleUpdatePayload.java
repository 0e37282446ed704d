/*
 * Defines the server-to-client packet that carries one player's UUID and title. It also holds the
 * packet's ID and a codec that writes the UUID and then the title, and reads them back in the same
 * order.
 */
package com.norvotix;

import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record TitleUpdatePayload(UUID uuid, String title) implements class_8710 {
	public static final class_8710.class_9154<TitleUpdatePayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("playertitle", "update_title"));

	public static final int MAX_TITLE_LENGTH = 256;

	public static final class_9139<class_2540, TitleUpdatePayload> CODEC = class_9139.method_56438(
			(payload, buf) -> {
				buf.method_10797(payload.uuid());
				// A null title is sent as the empty string, which clients treat as a clear.
				buf.method_10814(payload.title() != null ? payload.title() : "");
			},
			buf -> {
				UUID uuid = buf.method_10790();
				String title = buf.method_10800(MAX_TITLE_LENGTH);
				return new TitleUpdatePayload(uuid, title);
			}
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
