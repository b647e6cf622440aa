package app.rx.adapter

import e.a.k
import e.a.p
import e.a.q

class FunctionAdapter(val function: (T: k) -> p) : q {

    /**
     * Each call goes straight to function; results are neither cached nor checked.
     */
    override fun a(`object`: k): p {
        return function.invoke(`object`)
    }
}
