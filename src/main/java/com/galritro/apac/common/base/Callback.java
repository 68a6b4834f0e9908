/*
 * One-method listener for a value of type T; BaseState calls these when its value changes.
 */
package com.galritro.apac.common.base;

public interface Callback<T> {

    void onCallback(T data);
}
