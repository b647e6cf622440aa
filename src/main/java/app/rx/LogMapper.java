/*
 * Identity map function that logs each item as JSON through RxUtils.logJson and returns the item
 * unchanged. It has one shared instance and a private constructor.
 */
package app.rx;

import io.reactivex.functions.Function;

public final class LogMapper implements Function {

    public static final LogMapper instance = new LogMapper();

    private LogMapper(){}

    @Override
    public final Object apply(Object o) throws Exception {
        RxUtils.logJson(o);
        return o;
    }
}
