/*
 * Wraps a plain function as an RxJava ObservableTransformer, so that the function can be passed to
 * compose().
 */
package app.rx.adapter

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class FunctionAdapter(val function: (Observable<Any>) -> ObservableSource<Any>) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        // Hands the upstream straight to the wrapped function and returns its result unchanged.
        return function.invoke(upstream)
    }
}
