/*
 * Lets a lambda over Observable<Any> serve as an ObservableTransformer for compose.
 */
package rx.adapter.map

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Same forwarding as FunctionAdapter: apply returns function(upstream) unchanged.
 */
class FunctionAdapterAlt(private val function: (Observable<Any>) -> ObservableSource<Any>) : ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        // The lambda runs once for every apply call.
        return function(upstream)
    }
}
