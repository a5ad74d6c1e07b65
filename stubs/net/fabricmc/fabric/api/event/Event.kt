/* Stand-in for Fabric API's Event: its listeners, in the order registered, for the host to call. */
package net.fabricmc.fabric.api.event

class Event<T> {
    val listeners = mutableListOf<T>()
    fun register(listener: T) { listeners += listener }
}
