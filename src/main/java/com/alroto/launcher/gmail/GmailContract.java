/*
 * An empty final class; it declares no fields or methods.
 */
package com.alroto.launcher.gmail;

public final class GmailContract {
}
