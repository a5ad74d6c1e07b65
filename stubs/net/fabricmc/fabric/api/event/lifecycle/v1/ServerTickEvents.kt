/* Stand-in for Fabric API's ServerTickEvents. */
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.server.MinecraftServer

/**
 * Lacks Fabric API's END_SERVER_TICK.
 */
object ServerTickEvents {
    val START_SERVER_TICK = Event<StartTick>()

    fun interface StartTick {
        fun onStartTick(server: MinecraftServer)
    }
}
