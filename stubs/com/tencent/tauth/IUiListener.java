/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. It holds only what
 * the app calls.
 */
package com.tencent.tauth;

/** Told how a request handed to the QQ client ended. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
