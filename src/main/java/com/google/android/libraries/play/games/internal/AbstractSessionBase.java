/*
 * Empty abstract base with no members; subclasses add all behaviour.
 */
package com.google.android.libraries.play.games.internal;

public abstract class AbstractSessionBase {}
