package app.ads.adapter

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Casts the result of function to ObservableSource; any other result type throws ClassCastException here.
 */
class FlowAdapterC(val function: (Observable<Any>) -> Any?) : ObservableTransformer<Any, Any> {
    override fun apply(source: Observable<Any>): ObservableSource<Any> = function(source) as ObservableSource<Any>
}
