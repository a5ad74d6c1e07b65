/* Stand-in for Minecraft 1.21.1's MinecraftServer: one overworld whose saved data lives in the world folder, its players, and the name of the client's player who hosts it. */
package net.minecraft.server

import com.mojang.authlib.GameProfile
import java.io.File
import net.minecraft.class_26
import net.minecraft.class_3218
import net.minecraft.class_3324
import net.minecraft.class_7225

class MinecraftServer(worldDir: File) {
    private val overworld = class_3218(this, class_26(File(worldDir, "data"), object : class_7225.class_7874 {}))
    private val playerManager = class_3324()
    var hostName: String? = null

    fun method_30002() = overworld
    fun method_3760() = playerManager
    fun method_19466(profile: GameProfile) = profile.name == hostName
}
