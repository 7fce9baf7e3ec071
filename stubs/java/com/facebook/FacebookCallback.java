// Stand-in written for this project for the Facebook SDK (sign-in and analytics), which is not
// rebuilt here. The stand-in LoginManager only ever calls onSuccess.
package com.facebook;

public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
