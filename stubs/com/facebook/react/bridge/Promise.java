// Stand-in for React Native: the JavaScript promise that a native method answers.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
