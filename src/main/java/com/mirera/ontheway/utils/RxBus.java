/*
 * Tag-based publish/subscribe hub. register adds a new PublishSubject to the tag's list and
 * returns it, post pushes content to every subject under the tag, and unregister removes one
 * subject and drops the tag once its list is empty. The single instance is created on the first
 * getInstance call.
 */
package com.mirera.ontheway.utils;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxBus {

    private static class Holder {
        private static RxBus instance = new RxBus();
    }

    @NonNull
    public static RxBus getInstance() {
        return Holder.instance;
    }

    private ConcurrentHashMap<Object, List<Subject>> subjectMap = new ConcurrentHashMap<>();

    private RxBus() {

    }

    @NonNull
    public <T> Observable<T> register(@NonNull Object tag) {
        List<Subject> subjectList = subjectMap.get(tag);
        if (subjectList == null) {
            subjectList = new CopyOnWriteArrayList<>();
            // If another thread stored a list for the same tag first, that list is used, so both
            // registrations share it.
            List<Subject> existing = subjectMap.putIfAbsent(tag, subjectList);
            if (existing != null) {
                subjectList = existing;
            }
        }

        PublishSubject<T> subject = PublishSubject.create();
        subjectList.add(subject);
        return subject;
    }

    public void unregister(@NonNull Object tag,
                           @NonNull Observable observable) {
        List<Subject> subjectList = subjectMap.get(tag);
        if (subjectList != null) {
            // Pass the exact Observable returned by register, because any other object matches
            // nothing.
            subjectList.remove(observable);
            if (subjectList.isEmpty()) {
                subjectMap.remove(tag);
            }
        }
    }

    public void post(@NonNull Object tag, @NonNull Object content) {
        List<Subject> subjectList = subjectMap.get(tag);
        if (subjectList != null && !subjectList.isEmpty()) {
            // CopyOnWriteArrayList iterates a snapshot, so registering or unregistering during a
            // post does not throw.
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }
}
