/*
 * Empty interface; RequestTask stores and forwards it but calls nothing on it.
 */
package com.s8.request;

public interface RequestCallback {
}
