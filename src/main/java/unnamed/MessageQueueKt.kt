/*
 * Holds shared singletons and two helpers: one builds a DefaultMessageChannel from its arguments,
 * and the other runs a mutation and returns its converted result packed.
 */
package unnamed

internal val idleSignal = SignalSource(12)

internal val emptyRetainer = Retainer()

internal val doubleArray = SizedBuffer(2)

internal val noopFactory = NoopFactory()

internal fun newMessageChannel(
    state: ChannelState,
    binding: ChannelBinding,
    primary: Boolean,
    secondary: Boolean,
    listener: ChannelListener
): MessageChannel =
     DefaultMessageChannel(state, binding, primary, secondary, listener)

internal suspend fun measureElapsed(
    target: MutableTarget,
    amount: Long
): PackedLong  {
    // MutationStep writes into this holder, and convert reads it afterwards.
    val holder = LongHolder()
    target.mutate(MutationPriority.Default, MutationStep(target, amount, holder, null, 3))
    val converted = target.convert(holder.value)
    return PackedLong(converted)
}
