/*
 * Single-method interface for anything that can supply a ResultData.
 */
package com.google.android.libraries.play.games.internal;

public interface ResultProvider {
	ResultData getResult();
}
