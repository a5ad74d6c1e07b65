/* The host's loader, in place of Fabric Loader: weaves the mod's mixins into the game's classes as they load, then starts the host's console program (host.Host) inside that loader. */
package launch

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.mixin.MixinEnvironment
import org.spongepowered.asm.mixin.Mixins
import org.spongepowered.asm.mixin.transformer.IMixinTransformer

/** Defines the game, the mod and the host itself from its parent's class files, passing each class through Mixin. */
class WeavingClassLoader(parent: ClassLoader) : ClassLoader(parent) {
    lateinit var transformer: IMixinTransformer

    private val woven = listOf("net.minecraft.", "net.fabricmc.", "com.mojang.", "virtuoel.", "eldaro.", "host.")

    fun isLoaded(name: String) = findLoadedClass(name) != null

    fun classBytes(name: String) =
        getResourceAsStream(name.replace('.', '/') + ".class")?.use { it.readBytes() } ?: throw ClassNotFoundException(name)

    override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(getClassLoadingLock(name)) {
        if (woven.none { name.startsWith(it) }) return super.loadClass(name, resolve)
        findLoadedClass(name) ?: run {
            val out = transformer.transformClassBytes(name, name, classBytes(name))
            defineClass(name, out, 0, out.size)
        }
    }

    companion object {
        lateinit var instance: WeavingClassLoader
    }
}

/** Each fabric.mod.json on the classpath. */
fun fabricMods(loader: ClassLoader): List<JsonObject> =
    loader.getResources("fabric.mod.json").toList().map { JsonParser.parseString(it.readText()).asJsonObject }

fun main(args: Array<String>) {
    val loader = WeavingClassLoader(WeavingClassLoader::class.java.classLoader)
    WeavingClassLoader.instance = loader
    Thread.currentThread().contextClassLoader = loader

    MixinBootstrap.init()
    fabricMods(loader).forEach { mod -> mod["mixins"]?.asJsonArray?.forEach { Mixins.addConfiguration(it.asString) } }
    MixinEnvironment::class.java.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase::class.java)
        .apply { isAccessible = true }.invoke(null, MixinEnvironment.Phase.DEFAULT)
    loader.transformer = HostMixinService.transformer()

    loader.loadClass("host.Host").getMethod("main", Array<String>::class.java).invoke(null, args)
}
