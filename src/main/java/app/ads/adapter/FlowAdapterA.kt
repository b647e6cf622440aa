package app.ads.adapter

import e.a.k
import e.a.p
import e.a.q

/**
 * Casts the result of function to p; any other result type throws ClassCastException here.
 */
class FlowAdapterA(val function: (k) -> Any?) : q {
    override fun a(source: k): p = function(source) as p
}
