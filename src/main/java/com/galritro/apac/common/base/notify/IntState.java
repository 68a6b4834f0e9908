/*
 * Integer state whose no-arg instance starts null, so increase needs a value set first; find
 * builds instances that way and shares one per key.
 */
package com.galritro.apac.common.base.notify;

public class IntState extends BaseState<Integer> {

    public IntState() {

    }

    public void increase(Integer val) {
        set(state + val);
    }

    public IntState(int num) {
        // Assigns directly, so no callbacks fire.
        state = num;
    }

    public static IntState From(int num) {
        return new IntState(num);
    }

    public static IntState find(String key) {
        return (IntState) StateService.find(key, IntState.class);
    }
}
