// Stand-in for Fabric API's ClientPlayNetworking: hands received payloads on.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
	private static final Map<String, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		RECEIVERS.put(id.id().toString(), handler);
	}

	@SuppressWarnings("unchecked")
	public static void receive(class_2540 buf) {
		String id = buf.method_10800(Short.MAX_VALUE);
		// Handlers get a null context here; Fabric passes them a context object.
		class_8710 payload = PayloadTypeRegistry.playS2C().codec(id).decode(buf);
		((PlayPayloadHandler<class_8710>) RECEIVERS.get(id)).receive(payload, null);
	}

	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Object context);
	}
}
