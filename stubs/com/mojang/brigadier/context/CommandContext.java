// Stand-in for Brigadier's CommandContext: a command's source and arguments.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S source, Map<String, String> arguments) {
	public S getSource() {
		return source;
	}

	public String getArgument(String name) {
		return arguments.get(name);
	}
}
