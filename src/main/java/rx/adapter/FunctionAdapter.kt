package rx.adapter

import e.a.k
import e.a.p
import e.a.q

/**
 * Adapts a (k) -> p lambda to q by forwarding upstream.
 */
class FunctionAdapter(private val function: (k) -> p): q{
    override fun a(upstream: k): p {
        return function(upstream)
    }
}
