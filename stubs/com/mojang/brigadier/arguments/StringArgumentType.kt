/* Stand-in for Brigadier's argument types: a single word. */
package com.mojang.brigadier.arguments

import com.mojang.brigadier.CommandContext

fun interface ArgumentType<T> {
    fun parse(word: String): T
}

class StringArgumentType private constructor() : ArgumentType<String> {
    /**
     * Any word is kept whole; Brigadier's word() reads only letters, digits, _, -, . and +.
     */
    override fun parse(word: String) = word

    companion object {
        fun word() = StringArgumentType()
        fun getString(context: CommandContext<*>, name: String) = context.arguments[name] as String
    }
}
