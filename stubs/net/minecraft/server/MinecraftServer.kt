/* Stand-in for Minecraft 1.21.1's MinecraftServer: one overworld whose saved data lives in the world folder, and its players. */
package net.minecraft.server

import java.io.File
import net.minecraft.class_26
import net.minecraft.class_3218
import net.minecraft.class_3324
import net.minecraft.class_7225

class MinecraftServer(worldDir: File) {
    private val overworld = class_3218(this, class_26(File(worldDir, "data"), object : class_7225.class_7874 {}))
    private val playerManager = class_3324()

    fun method_30002() = overworld
    fun method_3760() = playerManager
}
