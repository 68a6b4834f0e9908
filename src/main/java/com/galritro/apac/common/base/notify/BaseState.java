/*
 * Observable value holder: set stores a changed value and calls each registered callback in
 * registration order, while init stores without notifying. Subclasses fix the type, and
 * StateService shares one instance per key.
 */
package com.galritro.apac.common.base.notify;

import com.galritro.apac.common.base.Callback;

import java.util.ArrayList;
import java.util.List;

public class BaseState<T> {

    T state;

    public T get() {
        return state;
    }


    public void set(T val) {
        set(val, true);
    }

    public void init(T val) {
        set(val, false);
    }


    public void set(T val, boolean isSet) {
        // A null current state always takes the new value; otherwise an equal value, such as
        // set(true) on true, changes nothing and notifies no one.
        if (state == null || !state.equals(val)) {
            state = val;
            if (isSet && handlers != null) {
                for (int i = 0; i < handlers.size(); i++) {
                    Callback<T> callback = handlers.get(i);
                    // An exception from one callback is swallowed, so later callbacks still run.
                    try {
                        callback.onCallback(state);
                    } catch (Exception ex) {

                    }
                }
            }
        }
    }

    private List<Callback<T>> handlers;

    public void add(Callback<T> callback) {
        if (handlers == null)
            handlers = new ArrayList<>();
        handlers.add(callback);
    }
}
