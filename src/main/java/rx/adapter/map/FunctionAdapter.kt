package rx.adapter.map

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Wraps the function so apply passes upstream straight through it.
 */
class FunctionAdapter(private val function: (Observable<Any>) -> ObservableSource<Any>) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return function(upstream)
    }
}
