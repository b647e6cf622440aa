/*
 * Ties one owner's RxJava work together. Disposables from BaseObserver and bus subscriptions go
 * into one CompositeDisposable. Bus registrations are remembered by event name, so clear() can
 * both dispose them and unregister them from RxBus.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：RxJava管理
 * <p>
 * 在onSubscribe中add(d)
 */

public class RxManager {
    public RxBus rxBus = RxBus.getInstance();
    public Map<String, Observable<?>> subscriptions = new HashMap<>();
    public CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Events are observed on AndroidSchedulers.mainThread(). Errors are only printed.
     */
    public <T> void subscribe(String eventName, Consumer<T> onNext) {
        Observable<T> observable = rxBus.register(eventName);
        // The map keeps one observable per name; subscribing twice to the same name replaces the
        // earlier entry.
        subscriptions.put(eventName, observable);
        disposables.add(
                observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onNext, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        })
        );
    }

    public void add(Disposable d) {
        disposables.add(d);
    }

    public void clear() {
        // A disposed CompositeDisposable disposes anything added later at once, so this manager
        // cannot be reused after clear(). The subscriptions map is not emptied.
        disposables.dispose();
        for (Map.Entry<String, Observable<?>> entry : subscriptions.entrySet()) {
            rxBus.unregister(entry.getKey(), entry.getValue());
        }
    }
}
