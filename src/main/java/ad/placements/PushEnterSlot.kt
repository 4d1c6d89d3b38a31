/*
 * Declares the full-screen slot for oid push_enter_i with inherited behavior.
 */
package ad.placements

object PushEnterSlot : FullScreenAdSlot("push_enter_i")
