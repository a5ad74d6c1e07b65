/* Stand-in for Fabric API's ServerPlayerEvents and ServerLivingEntityEvents. */
package net.fabricmc.fabric.api.entity.event.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_1282
import net.minecraft.class_1309
import net.minecraft.class_3222

/**
 * Lacks Fabric API's COPY_FROM.
 */
object ServerPlayerEvents {
    val AFTER_RESPAWN = Event<AfterRespawn>()

    fun interface AfterRespawn {
        fun afterRespawn(oldPlayer: class_3222, newPlayer: class_3222, alive: Boolean)
    }
}

/**
 * Lacks Fabric API's ALLOW_DEATH.
 */
object ServerLivingEntityEvents {
    val ALLOW_DAMAGE = Event<AllowDamage>()

    fun interface AllowDamage {
        fun allowDamage(entity: class_1309, source: class_1282, amount: Float): Boolean
    }
}
