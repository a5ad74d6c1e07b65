/* The host's Mixin service, in place of Fabric Loader's: classes and their bytecode come from the weaving class loader. */
package launch

import java.io.InputStream
import java.net.URL
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.launch.platform.container.IContainerHandle
import org.spongepowered.asm.mixin.MixinEnvironment
import org.spongepowered.asm.mixin.transformer.IMixinTransformer
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.IClassBytecodeProvider
import org.spongepowered.asm.service.IClassProvider
import org.spongepowered.asm.service.IClassTracker
import org.spongepowered.asm.service.IGlobalPropertyService
import org.spongepowered.asm.service.IMixinAuditTrail
import org.spongepowered.asm.service.IPropertyKey
import org.spongepowered.asm.service.ITransformerProvider
import org.spongepowered.asm.service.MixinService
import org.spongepowered.asm.service.MixinServiceAbstract

class HostMixinService : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider, IClassTracker {
    private val loader get() = WeavingClassLoader.instance

    override fun getName() = "Host"
    override fun isValid() = true
    override fun getInitialPhase(): MixinEnvironment.Phase = MixinEnvironment.Phase.PREINIT
    override fun getClassProvider() = this
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider(): ITransformerProvider? = null
    override fun getClassTracker() = this
    override fun getAuditTrail(): IMixinAuditTrail? = null
    override fun getPlatformAgents(): Collection<String> = emptyList()
    override fun getPrimaryContainer(): IContainerHandle = ContainerHandleVirtual(name)
    override fun getResourceAsStream(name: String): InputStream? = loader.getResourceAsStream(name)

    override fun getClassPath(): Array<URL> = emptyArray()
    override fun findClass(name: String): Class<*> = Class.forName(name, true, loader)
    override fun findClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, loader)
    override fun findAgentClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, javaClass.classLoader)

    override fun getClassNode(name: String) = getClassNode(name, true)
    override fun getClassNode(name: String, runTransformers: Boolean) = getClassNode(name, runTransformers, 0)
    /**
     * runTransformers is ignored and the raw class bytes from the weaving loader are read; Fabric
     * Loader's service applies its pre-Mixin transformers when it is true.
     */
    override fun getClassNode(name: String, runTransformers: Boolean, readerFlags: Int): ClassNode {
        return ClassNode().also { ClassReader(loader.classBytes(name)).accept(it, readerFlags) }
    }

    override fun registerInvalidClass(name: String) {}
    override fun isClassLoaded(name: String) = loader.isLoaded(name)
    override fun getClassRestrictions(name: String) = ""

    companion object {
        /** The transformer that Mixin offered to this service while it started. */
        fun transformer(): IMixinTransformer =
            (MixinService.getService() as HostMixinService).getInternal(IMixinTransformerFactory::class.java).createTransformer()
    }
}

/** Mixin's global properties, kept in one map. */
class HostGlobalProperties : IGlobalPropertyService {
    private data class Key(val name: String) : IPropertyKey
    private val properties = mutableMapOf<IPropertyKey, Any?>()

    override fun resolveKey(name: String): IPropertyKey = Key(name)
    @Suppress("UNCHECKED_CAST")
    override fun <T> getProperty(key: IPropertyKey) = properties[key] as T
    override fun setProperty(key: IPropertyKey, value: Any?) { properties[key] = value }
    @Suppress("UNCHECKED_CAST")
    override fun <T> getProperty(key: IPropertyKey, defaultValue: T) = (properties[key] ?: defaultValue) as T
    override fun getPropertyString(key: IPropertyKey, defaultValue: String) = properties[key]?.toString() ?: defaultValue
}
