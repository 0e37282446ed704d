// Stand-in for Brigadier's StringArgumentType: text arguments.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {
	public static ArgumentType<String> greedyString() {
		return String::length;
	}

	public static String getString(CommandContext<?> context, String name) {
		// A missing name gives null here; Brigadier throws.
		return context.getArgument(name);
	}
}
