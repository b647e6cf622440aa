package rx.adapter.flow

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Lets a plain lambda serve as ObservableTransformer; apply simply forwards upstream.
 */
class FunctionAdapter(private val function: (Observable<Any>) -> ObservableSource<Any>) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return function(upstream)
    }
}
