/*
 * Registers two server callbacks that read a player's stored race and push it into ScaleHandler
 * and AttributeHandler, once on connection and again after each respawn.
 */
package eldaro.races.event

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents

import eldaro.races.race.AttributeHandler
import eldaro.races.race.ClientRaceData
import eldaro.races.race.PlayerRaceData
import eldaro.races.race.ScaleHandler

/**
 * Applies race scale and attributes when a player joins or respawns.
 */
object PlayerJoinHandler {

    fun register() {
        ServerPlayConnectionEvents.JOIN.register { handler, _, server ->
            val player = handler.field_14140
            val race   = PlayerRaceData.getRace(player)
            // The race is copied into ClientRaceData.clientRace only when the server's check on
            // this player's profile passes; other joins leave it untouched.
            if (server.method_19466(player.method_7334())) ClientRaceData.clientRace = race
            ScaleHandler.applyRaceScale(player, race)
            AttributeHandler.applyAttributes(player, race)
        }

        // Respawn hands over a new player object, so scale and attributes are applied to it again.
        ServerPlayerEvents.AFTER_RESPAWN.register { _, newPlayer, _ ->
            val race = PlayerRaceData.getRace(newPlayer)
            ScaleHandler.applyRaceScale(newPlayer, race)
            AttributeHandler.applyAttributes(newPlayer, race)
        }
    }
}
