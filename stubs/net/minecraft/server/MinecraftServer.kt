/* Stand-in for Minecraft 1.21.1's MinecraftServer: one overworld whose saved data lives in the world folder, its players, and the client's player as its host. */
package net.minecraft.server

import com.mojang.authlib.GameProfile
import java.io.File
import net.minecraft.class_26
import net.minecraft.class_310
import net.minecraft.class_3218
import net.minecraft.class_3324
import net.minecraft.class_7225

class MinecraftServer(worldDir: File) {
    private val overworld = class_3218(this, class_26(File(worldDir, "data"), object : class_7225.class_7874 {}))
    private val playerManager = class_3324()

    fun method_30002() = overworld
    fun method_3760() = playerManager
    fun method_19466(profile: GameProfile) = profile.name == class_310.method_1551().field_1724?.name
}
