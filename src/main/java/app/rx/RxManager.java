package app.rx;

import e.a.k;
import e.a.z.g_2;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：RxJava管理
 * <p>
 * 在onSubscribe中add(d)
 */

public class RxManager {
    public RxBus rxBus = RxBus.getInstance();
    /**
     * One observable is kept per event name. Subscribing twice to the same name replaces the
     * entry, so clear() unregisters only the latest one.
     */
    public Map<String, k<?>> subscriptions = new HashMap<>();
    public e.a.x.a_2 disposables = new e.a.x.a_2();


    /**
     * Events are observed on e.a.w.b.a_2.a(). Errors are only printed.
     */
    public <T> void subscribe2(String eventName, g_2<T> onNext) {
        k<T> fObservable = rxBus.register(eventName);
        subscriptions.put(eventName, fObservable);
        disposables.c(
                fObservable
                        .observeOn(e.a.w.b.a_2.a())
                        .subscribe(onNext, new g_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        })
        );
    }

    public void add(e.a.x.b_2 d) {
        disposables.c(d);
    }

    public void clear() {
        // Subscriptions are disposed before their bus keys are unregistered.
        disposables.dispose();
        for (Map.Entry<String, k<?>> entry : subscriptions.entrySet()) {
            rxBus.unregister(entry.getKey(), entry.getValue());
        }
    }
}
