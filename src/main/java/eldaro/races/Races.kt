/*
 * Sets up the server side of the mod: it registers the join and ability handlers, then builds a
 * "race" command tree with three branches. The reset and debug branches are gated by a permission
 * level of 2. The single-word branch lets a player pick a race only once. Picking and resetting
 * both write the stored race through PlayerRaceData and then apply scale and attributes from a
 * race value, so stored data and the player's stats change together.
 */
package eldaro.races

import com.mojang.brigadier.arguments.StringArgumentType
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2170
import net.minecraft.class_2561
import net.minecraft.class_3222
import eldaro.races.debug.DebugManager
import eldaro.races.event.PlayerJoinHandler
import eldaro.races.event.RaceAbilityHandler
import eldaro.races.race.AttributeHandler
import eldaro.races.race.PlayerRaceData
import eldaro.races.race.Race
import eldaro.races.race.ScaleHandler

object Races : ModInitializer {

    const val MOD_ID = "races"

    override fun onInitialize() {
        PlayerJoinHandler.register()
        RaceAbilityHandler.register()

        // The command tree is built inside this callback, which Fabric fires when commands are
        // registered, instead of directly during initialization.
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(
                class_2170.method_9247("race")

                    // /race reset (OP 2)
                    .then(
                        class_2170.method_9247("reset")
                            .requires { it.method_9259(2) }
                            .executes { ctx ->
                                val player: class_3222 = ctx.source.method_9207()
                                // Scale and attributes are forced to HUMAN here rather than read
                                // back from storage, so a reset player gets human stats whatever
                                // resetRace leaves stored.
                                PlayerRaceData.resetRace(player)
                                ScaleHandler.applyRaceScale(player, Race.HUMAN)
                                AttributeHandler.applyAttributes(player, Race.HUMAN)
                                player.method_43496(class_2561.method_43470("Raza reiniciada."))
                                1
                            }
                    )

                    // /race debug <on|off> (OP 2)
                    .then(
                        class_2170.method_9247("debug")
                            .requires { it.method_9259(2) }
                            .then(class_2170.method_9247("on").executes {
                                // The flag lives on a singleton object, so the toggle applies to
                                // the whole server, not just to the sender.
                                DebugManager.damageDebug = true
                                it.source.method_9207().method_43496(class_2561.method_43470("Damage debug enabled."))
                                1
                            })
                            .then(class_2170.method_9247("off").executes {
                                DebugManager.damageDebug = false
                                it.source.method_9207().method_43496(class_2561.method_43470("Damage debug disabled."))
                                1
                            })
                    )

                    // /race <type> (jugadores)
                    .then(
                        class_2170.method_9244("type", StringArgumentType.word())
                            .executes { ctx ->
                                val player: class_3222 = ctx.source.method_9207()

                                // word() accepts a single token, and uppercasing it lets "elf",
                                // "Elf" and "ELF" all map to ELF. An unknown name makes valueOf
                                // throw, and the catch reports it and returns 0.
                                val selected = StringArgumentType.getString(ctx, "type")
                                val race = try {
                                    Race.valueOf(selected.uppercase())
                                } catch (e: Exception) {
                                    player.method_43496(class_2561.method_43470("Raza inválida"))
                                    return@executes 0
                                }

                                // The parse runs before this check, so an invalid name gets "Raza
                                // inválida" even from a player who already has a race. A valid
                                // second pick returns 0 without changing any stats.
                                if (PlayerRaceData.getRace(player) != Race.NONE) {
                                    player.method_43496(class_2561.method_43470("Ya elegiste una raza."))
                                    return@executes 0
                                }

                                // The race is stored first, and then the same value drives scale
                                // and attributes, so what is stored and what is applied cannot
                                // differ.
                                PlayerRaceData.setRace(player, race)
                                ScaleHandler.applyRaceScale(player, race)
                                AttributeHandler.applyAttributes(player, race)
                                player.method_43496(class_2561.method_43470("Ahora eres ${race.name}"))
                                1
                            }
                    )
            )
        }
    }
}
