/*
 * Shortcut that returns the default FirebaseApp through the Firebase entry point.
 */
@file:JvmName("k_2")

package com.google.firebase

fun Firebase.a(): FirebaseApp = FirebaseApp.getInstance()
