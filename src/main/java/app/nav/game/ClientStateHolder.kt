/*
 * Buffers the latest value of each event it receives as a ClientListListener and later hands the
 * pending values to another listener. The override callbacks write through the private setters,
 * and dispatchTo reads and clears every field under one lock before calling the destination.
 */
package app.nav.game

import local.glow.ClientInfo

/**
 * A state holder object that stores all current state values,
 * and replays them in dispatchTo() exactly once.
 */
class ClientStateHolder : ClientInfo.ClientListListener {
  /**
   * Each field is null when nothing is pending; a newer event of the same kind overwrites an older
   * one, so only the newest value is replayed.
   */
  private var clientList : List<ClientInfo>? = null
  private var paused : Boolean? = null
  private var connected : Int? = null
  private var requestExit : Int? = null
  private var orientation : Boolean? = null
  /**
   * Guards all five fields; JVM monitors are reentrant, so dispatchTo can call the locking getters
   * and setters while already holding this lock.
   */
  private val lock = Object()

  private fun setClientList(value : List<ClientInfo>?) {
    synchronized(lock) { clientList = value }
  }

  private fun setConnected(value : Int?) {
    synchronized(lock) { connected = value }
  }

  private fun setRequestExit(value : Int?) {
    synchronized(lock) { requestExit = value }
  }

  private fun setPaused(value : Boolean?) {
    synchronized(lock) { paused = value }
  }

  private fun setOrientation(value : Boolean?) {
    synchronized(lock) { orientation = value }
  }

  fun getClientList() : List<ClientInfo>? {
    synchronized(lock) { return clientList }
  }

  fun getConnected() : Int? {
    synchronized(lock) { return connected }
  }

  fun getRequestExit() : Int? {
    synchronized(lock) { return requestExit }
  }

  fun getPaused() : Boolean? {
    synchronized(lock) { return paused }
  }

  fun getOrientation() : Boolean? {
    synchronized(lock) { return orientation }
  }

  fun dispatchTo(destination: ClientInfo.ClientListListener) {
    val clientList : List<ClientInfo>?
    val paused : Boolean?
    val connected : Int?
    val requestExit : Int?
    val orientation : Boolean?

    synchronized(lock) {
      // Reading and clearing in one locked block means an event arriving concurrently lands either
      // in this snapshot or in the next dispatch, and none is replayed twice.
      clientList = getClientList()
      setClientList(null)
      paused = getPaused()
      setPaused(null)
      connected = getConnected()
      setConnected(null)
      requestExit = getRequestExit()
      setRequestExit(null)
      orientation = getOrientation()
      setOrientation(null)
    }

    // The destination is called after the lock is released, so its code cannot block writers, and
    // the replay order is fixed here rather than following arrival order.
    if (clientList != null) destination.onClientListUpdated(clientList)
    if (paused != null) destination.onPausedChanged(paused)
    if (connected != null) destination.onConnectedChanged(connected)
    if (requestExit != null) destination.onRequestExit(requestExit)
    if (orientation != null) destination.onOrientationChanged(orientation)
  }

  /**
   * A null list is stored as null, which dispatchTo treats as nothing pending.
   */
  override fun onClientListUpdated(clients: MutableList<ClientInfo>?) {
    setClientList(clients)
  }

  override fun onConnectedChanged(state: Int) {
    setConnected(state)
  }

  override fun onOrientationChanged(portrait: Boolean) {
    setOrientation(portrait)
  }

  override fun onPausedChanged(paused: Boolean) {
    setPaused(paused)
  }

  /**
   * Not buffered; each call returns a new NetworkInfo.
   */
  override fun onReconnect(): ClientInfo.NetworkInfo {
    return ClientInfo.NetworkInfo()
  }

  override fun onRequestExit(requestCode: Int) {
    setRequestExit(requestCode)
  }

  override fun onBroadcastReceived(topic: Int, args: String?, from: String?, to: String?) {
    // Broadcasts are not stored or replayed.
  }
}
