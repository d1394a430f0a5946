/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. It holds only what
 * the app calls: the app takes it as a parameter and reads nothing from it.
 */
package com.tencent.tauth;

/** The error a failed request ends with. */
public class UiError {
}
