/*
 * Wraps a LocationListener as an ILocationListener.Stub, forwards location updates to it, and
 * keeps a listening flag that is set from outside.
 */
package com.drarezo.location

class ListenerWrapper(private val listener: LocationListener) : ILocationListener.Stub() {

    private var listening: Boolean = false

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both come from the wrapped listener's hash code, so two wrappers
        // of one listener compare equal.
        return other is ListenerWrapper && other.id() == id()
    }

    override fun hashCode(): Int {
        return listener.hashCode()
    }

    override fun id(): Int {
        return listener.hashCode()
    }

    override fun onLocationChanged(location: ILocation<*>) {
        listener.onLocationChanged(location)
    }

    override fun isListening(): Boolean {
        return listening
    }

    override fun setListening(listening: Boolean) {
        this.listening = listening
    }
}
