package rx.adapter.map

import e.a.k
import e.a.p
import e.a.q

/**
 * Same forwarding as FunctionAdapter: q.a returns function(upstream) unchanged.
 */
class FunctionAdapterAlt(private val function: (k) -> p): q{
    override fun a(upstream: k): p {
        return function(upstream)
    }
}
