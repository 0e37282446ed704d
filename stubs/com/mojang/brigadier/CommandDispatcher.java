// Stand-in for Brigadier's CommandDispatcher: parses a command line and runs it.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>(null, null);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String line, S source) throws CommandSyntaxException {
		ArgumentBuilder<S> node = root;
		Map<String, String> arguments = new HashMap<>();
		while (!line.isEmpty()) {
			String word = line.split(" ", 2)[0];
			ArgumentBuilder<S> next = null;
			for (ArgumentBuilder<S> child : node.children) {
				if (!child.requirement.test(source)) continue;
				if (child.type == null && child.name.equals(word)) {
					next = child;
					break;
				}
				if (child.type != null && next == null) next = child;
			}
			if (next == null) break;
			int length = next.type == null ? word.length() : next.type.length(line);
			// Arguments are kept as raw text here, not as values parsed by their type as in
			// Brigadier.
			if (next.type != null) arguments.put(next.name, line.substring(0, length));
			line = line.substring(length);
			if (line.startsWith(" ")) line = line.substring(1);
			node = next;
		}
		if (!line.isEmpty() || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
		return node.command.run(new CommandContext<>(source, arguments));
	}
}
