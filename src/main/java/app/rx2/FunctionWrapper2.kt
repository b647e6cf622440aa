/*
 * Wraps a Kotlin function as an RxJava ObservableTransformer, so compose() can use it; apply just
 * forwards the upstream to it.
 */
package app.rx2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class FunctionWrapper2(
    val function: (Observable<Any>) -> ObservableSource<Any>
) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return function.invoke(upstream)
    }
}
