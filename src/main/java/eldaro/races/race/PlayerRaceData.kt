/*
 * Keeps each player's race as its enum name in PlayerRaceState, keyed by method_5845(). setRace
 * calls method_80() after each write and copies the race to ClientRaceData for the host. getRace
 * returns NONE when there is no server, no entry, or a name Race.valueOf rejects.
 */
package eldaro.races.race

import net.minecraft.class_1657
import net.minecraft.class_3222

import eldaro.races.data.PlayerRaceState

object PlayerRaceData {
    fun setRace(player: class_1657, race: Race) {
        val server = player.method_5682() ?: return
        val state = PlayerRaceState.get(server)
        state.playerRaces[player.method_5845()] = race.name
        state.method_80()
        // Only the integrated server's host is the client's own player.
        if (server.method_19466(player.method_7334())) ClientRaceData.clientRace = race
    }

    fun resetRace(player: class_3222) {

        // Stores NONE rather than removing the entry; getRace reads NONE either way.
        setRace(player, Race.NONE)
    }

    fun getRace(player: class_1657): Race {
        val server = player.method_5682() ?: return Race.NONE
        val state = PlayerRaceState.get(server)
        val raceName = state.playerRaces[player.method_5845()] ?: return Race.NONE
        return try {
            Race.valueOf(raceName)
        } catch (e: Exception) {
            Race.NONE
        }
    }
}
