/* Stand-in for Fabric API's ServerPlayConnectionEvents. */
package net.fabricmc.fabric.api.networking.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_3244
import net.minecraft.server.MinecraftServer

object ServerPlayConnectionEvents {
    val JOIN = Event<Join>()

    fun interface Join {
        // Sender is untyped here, unlike Fabric, which passes a PacketSender.
        fun onPlayReady(handler: class_3244, sender: Any?, server: MinecraftServer)
    }
}
