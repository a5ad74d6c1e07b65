/* The host's console program, in place of Minecraft with Fabric Loader and Fabric API: starts the mod's entrypoints as fabric.mod.json names them, then plays the server and the client from lines on standard input. */
package host

import com.google.gson.JsonArray
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.CommandSyntaxException
import eldaro.races.race.PlayerRaceData
import java.io.File
import launch.fabricMods
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.event.player.AttackEntityCallback
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.minecraft.*
import net.minecraft.server.MinecraftServer
import org.lwjgl.glfw.GLFW
import virtuoel.pehkui.api.ScaleTypes

object Host {
    private val keys = mapOf(
        "R" to GLFW.GLFW_KEY_R, "UP" to GLFW.GLFW_KEY_UP, "DOWN" to GLFW.GLFW_KEY_DOWN, "W" to GLFW.GLFW_KEY_W,
        "S" to GLFW.GLFW_KEY_S, "ENTER" to GLFW.GLFW_KEY_ENTER, "ESCAPE" to GLFW.GLFW_KEY_ESCAPE
    )
    private val states = (class_2246.all + class_2248("dirt") + class_2248("oak_leaves", class_3481.field_15503)).associate { it.id to class_2680(it) }
    private val origin = class_2338(0, 0, 0)

    private lateinit var server: MinecraftServer
    private val dispatcher = CommandDispatcher<class_2168>()
    private val client = class_310.method_1551()
    private val clientWorld = class_1937(true)
    private val players = linkedMapOf<String, class_3222>()
    private val levels = mutableMapOf<String, Int>()
    private val zombie by lazy { class_1309(class_1299("Zombie"), server.method_30002()) }
    private var frame = class_332()
    private val mods = fabricMods(javaClass.classLoader)

    @JvmStatic
    fun main(args: Array<String>) {
        server = MinecraftServer(File(args.getOrElse(0) { "world" }))
        entrypoints("main").forEach { (it as ModInitializer).onInitialize() }
        entrypoints("client").forEach { (it as ClientModInitializer).onInitializeClient() }
        CommandRegistrationCallback.EVENT.listeners.forEach { it.register(dispatcher, null, null) }

        generateSequence(::readLine).forEach { line ->
            try {
                run(line.trim().split(Regex(" +")))
            } catch (e: Exception) {
                println("error: $e")
            }
            frame = class_332().also { client.field_1755?.method_25394(it, 0, 0, 0f) }
        }
        server.method_30002().method_17983().save()
    }

    /** The objects of each entrypoint of [kind] in every fabric.mod.json: a Kotlin object's INSTANCE, or a new instance. */
    private fun entrypoints(kind: String): List<Any> = mods.flatMap { mod ->
        (mod["entrypoints"]?.asJsonObject?.get(kind)?.asJsonArray ?: JsonArray()).map { entry ->
            val type = Class.forName(if (entry.isJsonObject) entry.asJsonObject["value"].asString else entry.asString)
            type.declaredFields.firstOrNull { it.name == "INSTANCE" }?.get(null) ?: type.getDeclaredConstructor().newInstance()
        }
    }

    private fun run(words: List<String>) {
        when (words[0]) {
            "" -> {}
            "join" -> join(words[1], if (words.getOrNull(2) == "op") 2 else 0)
            "tick" -> repeat(words.getOrNull(1)?.toInt() ?: 1) { ServerTickEvents.START_SERVER_TICK.listeners.forEach { it.onStartTick(server) } }
            "show" -> show(player(words[1]))
            "key" -> key(keys.getValue(words[1]))
            "click" -> client.field_1755?.method_25402(words[1].toDouble(), words[2].toDouble(), 0)
            "draw" -> frame.drawn.forEach(::println)
            else -> act(player(words[0]), words.drop(1))
        }
    }

    private fun player(name: String) = players[name] ?: error("no player $name")

    private fun join(name: String, level: Int) {
        val player = class_3222(server.method_30002(), name)
        players[name] = player
        levels[name] = level
        server.method_3760().players += player
        if (client.field_1724 == null) client.field_1724 = class_746(clientWorld, name, class_634 { command(name, it) })
        ServerPlayConnectionEvents.JOIN.listeners.forEach { it.onPlayReady(class_3244(player), null, server) }
    }

    private fun command(name: String, command: String) = try {
        dispatcher.execute(command, class_2168(player(name), levels.getValue(name)))
    } catch (e: CommandSyntaxException) {
        println("[$name] ${e.message}")
    }

    private fun act(player: class_3222, words: List<String>) {
        val world = player.method_51469()
        when (words[0]) {
            "break" -> {
                val broken = PlayerBlockBreakEvents.BEFORE.listeners.all { it.beforeBlockBreak(world, player, origin, states.getValue(words[1]), null) }
                println("${words[1]} ${if (broken) "broken" else "kept"}")
            }
            "hit" -> {
                val target = target(words[1])
                // Every listener runs and its result is ignored, so the hit below always follows;
                // in Fabric API the first result other than PASS ends the callback, and the game
                // then skips the attack.
                AttackEntityCallback.EVENT.listeners.forEach { it.interact(player, world, null, target, null) }
                damage(target, class_1282(player, player), player.method_5996(class_5134.field_23721)!!.method_6194().toFloat())
            }
            "shoot" -> {
                val arrow = class_1665(world, player, 2.0)
                ServerEntityEvents.ENTITY_LOAD.listeners.forEach { it.onLoad(arrow, world) }
                words.drop(1).forEach { damage(target(it), class_1282(arrow, player), arrow.method_7448().toFloat()) }
                println("arrow damage ${arrow.method_7448()}")
            }
            "health" -> player.method_6033(words[1].toFloat())
            "fall" -> {
                player.onGround = false
                player.velocity = class_243(0.0, -0.6, 0.0)
            }
            "respawn" -> {
                val fresh = class_3222(world, player.name)
                players[player.name] = fresh
                server.method_3760().players.apply { set(indexOf(player), fresh) }
                ServerPlayerEvents.AFTER_RESPAWN.listeners.forEach { it.afterRespawn(player, fresh, false) }
            }
            "collide" -> {
                val state = states.getValue(words[1])
                val shape = { entity: class_1297, world: class_1937 -> state.method_26204().method_9549(state, world, origin, class_3727(entity)) }
                println("${words[1]} for ${player.name}: ${shape(player, world)} on the server")
                client.field_1724?.takeIf { it.name == player.name }?.let { println("${words[1]} for ${player.name}: ${shape(it, clientWorld)} on the client") }
            }
            else -> if (words[0].startsWith("/")) command(player.name, words.joinToString(" ").drop(1)) else error("unknown line")
        }
    }

    private fun target(name: String): class_1309 = if (name == "zombie") zombie else player(name)

    /** Deals [amount] to [target] when every ALLOW_DAMAGE listener allows it. */
    private fun damage(target: class_1309, source: class_1282, amount: Float) {
        // The full amount comes straight off health, unlike the game, where armor, resistances and
        // invulnerability time reduce or block it first.
        if (ServerLivingEntityEvents.ALLOW_DAMAGE.listeners.all { it.allowDamage(target, source, amount) }) target.method_6033(target.method_6032() - amount)
        println("${target.method_5864().method_5897().string} health ${target.method_6032()}")
    }

    private fun show(player: class_3222) {
        println("${player.name}: race ${PlayerRaceData.getRace(player)}, scale ${ScaleTypes.BASE.getScaleData(player).scale}, health ${player.method_6032()}/${player.method_6063()}")
        println("  " + player.attributes.entries.joinToString { (attribute, it) -> "${attribute.id} ${it.method_6194()} (base ${it.method_6201()})" })
        println("  effects: " + player.effects.values.joinToString { "${it.type.id} ${it.duration}" })
    }

    private fun key(code: Int) {
        client.field_1755?.method_25404(code, 0, 0) ?: KeyBindingHelper.bindings.filter { it.code == code }.forEach { it.press() }
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach { it.onEndTick(client) }
    }
}
