package rx.asset

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Adapts a (Observable) -> ObservableSource lambda to ObservableTransformer by forwarding upstream.
 */
class FunctionAdapter(private val function: (Observable<Any>) -> ObservableSource<Any>) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return function(upstream)
    }
}
