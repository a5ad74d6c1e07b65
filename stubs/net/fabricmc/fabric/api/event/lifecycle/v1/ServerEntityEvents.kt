/* Stand-in for Fabric API's ServerEntityEvents. */
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_1297
import net.minecraft.class_3218

/**
 * Lacks Fabric API's ENTITY_UNLOAD.
 */
object ServerEntityEvents {
    val ENTITY_LOAD = Event<Load>()

    fun interface Load {
        fun onLoad(entity: class_1297, world: class_3218)
    }
}
