/*
 * Empty package-private abstract base; it declares no fields or methods.
 */
package com.google.android.libraries.play.games.internal;

abstract class AbstractTokenBase {}
