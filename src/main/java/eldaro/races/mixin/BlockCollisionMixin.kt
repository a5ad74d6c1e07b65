/*
 * Mixin on class_4970 that, at the head of method_9549, sets the returned class_265 to
 * class_259.method_1073() for any player who is not ELF, but only when the state passes
 * method_26164 with class_3481.field_15503. The race is read from ClientRaceData when
 * method_37908().field_9236 is true, and from PlayerRaceData otherwise; every early return lets
 * the original method run.
 */
package eldaro.races.mixin

import net.minecraft.class_1297
import net.minecraft.class_1657
import net.minecraft.class_1922
import net.minecraft.class_2338
import net.minecraft.class_259
import net.minecraft.class_265
import net.minecraft.class_2680
import net.minecraft.class_3481
import net.minecraft.class_3726
import net.minecraft.class_3727
import net.minecraft.class_4970

import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

import eldaro.races.race.ClientRaceData
import eldaro.races.race.PlayerRaceData
import eldaro.races.race.Race

@Mixin(class_4970::class)
abstract class BlockCollisionMixin {

    @Inject(method = ["method_9549"], at = [At("HEAD")], cancellable = true)
    private fun races_getCollisionShape(
        state: class_2680,
        level: class_1922,
        pos: class_2338,
        context: class_3726,
        cir: CallbackInfoReturnable<class_265>
    ) {
        if (!state.method_26164(class_3481.field_15503)) return

        if (context !is class_3727) return

        // Получаем entity из EntityCollisionContext
        val sourceEntity: class_1297 = context.method_32480() ?: return

        // Non-player entities and contexts without an entity fall through to the normal
        // computation.
        val player = sourceEntity as? class_1657 ?: return

        val playerRace = if (player.method_37908().field_9236) {
            ClientRaceData.clientRace
        } else {
            PlayerRaceData.getRace(player)
        }

        // Elves return without setting a value, while every other race, NONE included, gets the
        // replacement.
        if (playerRace == Race.ELF) return

        cir.setReturnValue(class_259.method_1073())
    }
}
