/*
 * Turns a Kotlin function into an RxJava ObservableTransformer for compose(); apply hands the
 * upstream directly to the function.
 */
package app.rx2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class FunctionWrapper3(
    val function: (Observable<Any>) -> ObservableSource<Any>
) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return function.invoke(upstream)
    }
}
