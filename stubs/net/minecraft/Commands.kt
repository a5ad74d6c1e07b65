/* Stand-in for Minecraft 1.21.1 (intermediary names): the command manager's builders and the command source. */
package net.minecraft

import com.mojang.brigadier.LiteralArgumentBuilder
import com.mojang.brigadier.RequiredArgumentBuilder
import com.mojang.brigadier.arguments.ArgumentType

/** CommandManager. */
object class_2170 {
    fun method_9247(literal: String) = LiteralArgumentBuilder<class_2168>(literal)
    fun <T> method_9244(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder<class_2168, T>(name, type)
}

/** ServerCommandSource: the player who runs a command, with their permission level. */
class class_2168(private val player: class_3222, private val level: Int) {
    fun method_9259(level: Int) = this.level >= level
    fun method_9207() = player
}
