package rx.adapter.map

import e.a.k
import e.a.p
import e.a.q

/**
 * Wraps the function so q.a passes upstream straight through it.
 */
class FunctionAdapter(private val function: (k) -> p): q{
    override fun a(upstream: k): p {
        return function(upstream)
    }
}
