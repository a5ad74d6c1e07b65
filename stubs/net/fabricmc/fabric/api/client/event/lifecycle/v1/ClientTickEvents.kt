/* Stand-in for Fabric API's ClientTickEvents. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_310

/**
 * Only END_CLIENT_TICK; Fabric API also has START_CLIENT_TICK.
 */
object ClientTickEvents {
    val END_CLIENT_TICK = Event<EndTick>()

    fun interface EndTick {
        fun onEndTick(client: class_310)
    }
}
