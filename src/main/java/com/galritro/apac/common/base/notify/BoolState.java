/*
 * Boolean state that starts false unless given a value; toggle notifies listeners, and find
 * returns the one instance kept under a key.
 */
package com.galritro.apac.common.base.notify;

public class BoolState extends BaseState<Boolean> {

    public BoolState() {
        init(false);
    }

    public BoolState(Boolean isLoding) {
        init(isLoding);
    }


    public void toggle() {
        set(!state);
    }

    public static BoolState find(String key) {
        return (BoolState) StateService.find(key, BoolState.class);
    }
}
