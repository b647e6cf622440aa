/*
 * Simple event bus keyed by any object. Each register call creates a fresh PublishSubject and
 * appends it to the list for its key. postEvent pushes the event to every subject in that list.
 * unregister removes one subject and drops the key once its list is empty.
 */
package app.rx;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：简单RxBus
 *
 * 使用示例：<p>
 * 首先通过事件Key或Tag注册所需监听的事件类型，RxBus.getInstance().register(eventType)，<br/>
 * 通过 RxBus.getInstance().postEvent(eventType,eventObject)发送事件。
 */
public class RxBus {
    public static RxBus instance;

    // 保存事件key对应的所有Subject（一个key可能对应多个Subject）
    public ConcurrentHashMap<Object, List<Subject>> subjects = new ConcurrentHashMap<>();

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    /**
     * 注册事件源
     *
     * @param key 事件源key
     * @return 被观察者Observable
     */
    public <T> Observable<T> register(@NonNull Object key) {
        // Each call adds a new subject, even for a key already present. With n registrations on
        // one key, each post is delivered n times, once per subject.
        List<Subject> subjectList = subjects.get(key);
        if (subjectList == null) {
            subjectList = new ArrayList<>();
            subjects.put(key, subjectList);
        }
        PublishSubject<T> subject = PublishSubject.create();
        subjectList.add(subject);

        LogUtils.w("register:" + key + ", size:"
                + subjectList.size());
        // PublishSubject delivers only events posted after a subscriber attaches; earlier posts
        // are not replayed.
        return subject;
    }

    /**
     * 注销事件源
     *
     * @param key        事件key
     * @param observable 事件源对象
     */
    public RxBus unregister(@NonNull Object key, @NonNull Observable<?> observable) {
        List<Subject> subjectList = subjects.get(key);
        if (subjectList != null) {
            // Removal uses equals on the subject, so the Observable passed in must be the exact
            // one register returned, not a chain built on it.
            subjectList.remove((Subject) observable);
            if (isEmptyList(subjectList)) {
                subjects.remove(key);
                LogUtils.w("unregister:" + key + ", size:" + subjectList.size());
            }
        }
        return getInstance();
    }

    /**
     * 发送事件
     *
     * @param key 事件key
     */
    public void post(@NonNull String key) {
        // The event object is an empty string, so subscribers to this key receive "" as the value.
        postEvent(key, "");
    }

    /**
     * 发送事件
     *
     * @param key 事件key
     * @param event 事件对象
     */
    @SuppressWarnings("all")
    public void postEvent(@NonNull Object key, @NonNull Object event) {
        LogUtils.w("postEvent: " + key);
        List<Subject> subjectList = subjects.get(key);
        // A key with no list, or with an empty one, makes the post a no-op.
        if (!isEmptyList(subjectList)) {
            for (Subject subject : subjectList) {
                //noinspection unchecked
                subject.onNext(event);
            }
        }
    }

    public static boolean isEmptyList(Collection<Subject> list) {
        return list == null || list.isEmpty();
    }
}
