// Stand-in for Minecraft's PacketByteBuf: a packet's bytes on a Netty buffer.
package net.minecraft;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.util.UUID;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class class_2540 {
	private final ByteBuf buf = Unpooled.buffer();

	public void method_10797(UUID uuid) {
		buf.writeLong(uuid.getMostSignificantBits());
		buf.writeLong(uuid.getLeastSignificantBits());
	}

	public UUID method_10790() {
		return new UUID(buf.readLong(), buf.readLong());
	}

	public void method_10814(String text) {
		byte[] bytes = text.getBytes(UTF_8);
		// The length is a four-byte int here; Minecraft writes it as a VarInt.
		buf.writeInt(bytes.length);
		buf.writeBytes(bytes);
	}

	public String method_10800(int max) {
		String text = buf.readCharSequence(buf.readInt(), UTF_8).toString();
		if (text.length() > max) throw new IllegalStateException("String longer than " + max);
		return text;
	}
}
