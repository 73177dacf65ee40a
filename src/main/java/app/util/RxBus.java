/*
 * A small event bus that groups subjects by a target object. Each register call adds a new
 * PublishSubject under its target, post pushes an event to every subject of that target, and
 * unregister removes one subject and drops the target once its list is empty. The single instance
 * is created on the first getInstance call.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxBus {
    private static RxBus instance;

    private HashMap<Object, List<Subject>> subjectsByTarget = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object target, Object event) {
        // post does not filter by the type given to register, so each subscriber of the target
        // receives every event posted to it, and a PublishSubject delivers only to those already
        // subscribed.
        List<Subject> subjects = subjectsByTarget.get(target);
        if (subjects == null || subjects.isEmpty()) {
            return;
        }
        for (Subject subject : subjects) {
            subject.onNext(event);
        }
    }

    public <T> Observable<T> register(Object target, Class<T> eventType) {
        List<Subject> subjects = subjectsByTarget.get(target);
        if (subjects == null) {
            subjects = new ArrayList<>();
            subjectsByTarget.put(target, subjects);
        }

        PublishSubject<T> subject = PublishSubject.create();
        subjects.add(subject);
        return subject;
    }

    public void unregister(Object target, Observable observable) {
        List<Subject> eventSubjects = subjectsByTarget.get(target);
        if (eventSubjects != null) {
            eventSubjects.remove((Subject) observable);
            if (eventSubjects.isEmpty()) {
                subjectsByTarget.remove(target);
            }
        }
    }
}
