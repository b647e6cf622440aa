package rx.adapter.alt

import e.a.k
import e.a.p
import e.a.q

/**
 * Lets a plain lambda serve as q; a simply forwards upstream.
 */
class FunctionAdapter(private val function: (k) -> p): q{
    override fun a(upstream: k): p {
        return function(upstream)
    }
}
