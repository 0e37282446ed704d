// Stand-in for Fabric API's PayloadTypeRegistry: each payload id's codec.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class PayloadTypeRegistry {
	private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry();
	private final Map<String, class_9139<class_2540, ?>> codecs = new HashMap<>();

	public static PayloadTypeRegistry playS2C() {
		return PLAY_S2C;
	}

	public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_2540, T> codec) {
		// A repeated id silently replaces its codec here; Fabric throws on a duplicate
		// registration.
		codecs.put(id.id().toString(), codec);
	}

	@SuppressWarnings("unchecked")
	public class_9139<class_2540, class_8710> codec(String id) {
		return (class_9139<class_2540, class_8710>) Objects.requireNonNull(codecs.get(id), "Unregistered payload " + id);
	}
}
