// Stand-in for Minecraft's EntityArgumentType: one online player, by name.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2186 {
	public static ArgumentType<class_3222> method_9305() {
		// One word is taken as a plain name here; Minecraft also parses selectors like @p.
		return rest -> rest.split(" ", 2)[0].length();
	}

	public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
		String playerName = context.getArgument(name);
		for (class_3222 player : context.getSource().method_9211().method_3760().method_14571()) {
			if (player.name().equals(playerName)) return player;
		}
		throw new CommandSyntaxException("No player was found");
	}
}
