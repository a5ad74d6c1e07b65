/* Stand-in for Fabric API's AttackEntityCallback and PlayerBlockBreakEvents. */
package net.fabricmc.fabric.api.event.player

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_1269
import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2680

fun interface AttackEntityCallback {
    /**
     * Fabric API passes a Hand and an EntityHitResult here, not Any?.
     */
    fun interact(player: class_1657, world: class_1937, hand: Any?, entity: class_1297, hitResult: Any?): class_1269

    companion object {
        val EVENT = Event<AttackEntityCallback>()
    }
}

object PlayerBlockBreakEvents {
    val BEFORE = Event<Before>()

    fun interface Before {
        fun beforeBlockBreak(world: class_1937, player: class_1657, pos: class_2338, state: class_2680, blockEntity: Any?): Boolean
    }
}
