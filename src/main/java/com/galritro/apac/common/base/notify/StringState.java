/*
 * String state that starts as an empty string; from sets a value without notifying, and find
 * shares one instance per key.
 */
package com.galritro.apac.common.base.notify;

public class StringState extends BaseState<String> {

    public StringState() {
        state="";
    }

    public static StringState from(String str) {
        StringState state = new StringState();
        state.init(str);
        return state;
    }

    public static StringState find(String key) {
        return (StringState) StateService.find(key, StringState.class);
    }
}
