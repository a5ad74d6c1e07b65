/*
 * Keeps a map from player UUID strings to race names and round-trips it through a compound tag:
 * method_75 writes each entry under a "races" sub-tag, and load reads every key of that sub-tag
 * back into a fresh instance. get fetches the one instance stored under "races_data" through the
 * overworld's state manager, so all callers share the same map.
 */
package eldaro.races.data

import net.minecraft.class_18
import net.minecraft.class_2487
import net.minecraft.class_7225
import net.minecraft.server.MinecraftServer

class PlayerRaceState : class_18() {

    // UUID string -> race id/name
    val playerRaces: MutableMap<String, String> = mutableMapOf()

    /**
     * Entries are written as plain string pairs; an empty map still writes an empty "races"
     * sub-tag.
     */
    override fun method_75(tag: class_2487, provider: class_7225.class_7874): class_2487 {
        val racesNbt = class_2487()

        for ((uuid, race) in playerRaces) {
            racesNbt.method_10582(uuid, race)
        }

        tag.method_10566("races", racesNbt)
        return tag
    }

    companion object {
        private const val DATA_NAME = "races_data"

        private fun create(): PlayerRaceState {
            return PlayerRaceState()
        }

        private fun load(tag: class_2487, provider: class_7225.class_7874): PlayerRaceState {
            val state = PlayerRaceState()
            val racesNbt = tag.method_10562("races")

            // Each key in the saved sub-tag becomes one map entry holding its string value.
            for (uuid in racesNbt.method_10541()) {
                state.playerRaces[uuid] = racesNbt.method_10558(uuid)
            }

            return state
        }

        fun get(server: MinecraftServer): PlayerRaceState {
            val overworld = server.method_30002()
            val persistentStateManager = overworld.method_17983()

            // The first lambda supplies an empty state and the second rebuilds one from a saved
            // tag, keyed by DATA_NAME; the third argument is left null.
            return persistentStateManager.method_17924(
                class_18.class_8645(
                    { create() },
                    { tag, provider -> load(tag, provider) },
                    null
                ),
                DATA_NAME
            )
        }
    }
}
