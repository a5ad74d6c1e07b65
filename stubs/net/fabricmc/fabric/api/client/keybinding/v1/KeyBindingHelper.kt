/* Stand-in for Fabric API's KeyBindingHelper: the registered key bindings, for the host to press. */
package net.fabricmc.fabric.api.client.keybinding.v1

import net.minecraft.class_304

object KeyBindingHelper {
    val bindings = mutableListOf<class_304>()
    fun registerKeyBinding(binding: class_304) = binding.also { bindings += it }
}
