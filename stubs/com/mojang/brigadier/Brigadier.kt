/* Stand-in for Brigadier: a small working command dispatcher with literal and argument nodes. */
package com.mojang.brigadier

import com.mojang.brigadier.arguments.ArgumentType
import java.util.function.Predicate

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandContext<S>(val source: S, val arguments: Map<String, Any?>)

class CommandSyntaxException(message: String) : Exception(message)

/** A node of the command tree, built in place: its children, requirement and command. */
abstract class ArgumentBuilder<S, T : ArgumentBuilder<S, T>> {
    val children = mutableListOf<ArgumentBuilder<S, *>>()
    var requirement = Predicate<S> { true }
    var command: Command<S>? = null

    fun then(child: ArgumentBuilder<S, *>) = apply { children += child }.self()
    fun requires(requirement: Predicate<S>) = apply { this.requirement = requirement }.self()
    fun executes(command: Command<S>) = apply { this.command = command }.self()

    @Suppress("UNCHECKED_CAST")
    private fun self() = this as T
}

class LiteralArgumentBuilder<S>(val literal: String) : ArgumentBuilder<S, LiteralArgumentBuilder<S>>()

class RequiredArgumentBuilder<S, T>(val name: String, val type: ArgumentType<T>) : ArgumentBuilder<S, RequiredArgumentBuilder<S, T>>()

class CommandDispatcher<S> {
    private val root = LiteralArgumentBuilder<S>("")

    fun register(command: LiteralArgumentBuilder<S>) = command.also { root.then(it) }

    /** Walks the words of [input]: a literal that matches wins over an argument, and a node must allow [source]. */
    fun execute(input: String, source: S): Int {
        val arguments = mutableMapOf<String, Any?>()
        var node: ArgumentBuilder<S, *> = root
        for (word in input.trim().split(Regex(" +"))) {
            val next = node.children.firstOrNull { it is LiteralArgumentBuilder && it.literal == word }
                ?: node.children.firstOrNull { it is RequiredArgumentBuilder<S, *> }
            if (next == null || !next.requirement.test(source)) throw CommandSyntaxException("Unknown or incomplete command: $input")
            if (next is RequiredArgumentBuilder<S, *>) arguments[next.name] = next.type.parse(word)
            node = next
        }
        val command = node.command ?: throw CommandSyntaxException("Unknown or incomplete command: $input")
        return command.run(CommandContext(source, arguments))
    }
}
