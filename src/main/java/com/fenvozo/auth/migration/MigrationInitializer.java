/*
 * Provides a ContentProvider whose data methods do nothing and return 0 or null. Its only work is
 * in onCreate, which Android runs during process start before Application.onCreate. This places
 * the a_2 call ahead of the rest of the app.
 */
package com.fenvozo.auth.migration;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Keep;

import ia.l_2;

@Keep
public final class MigrationInitializer extends ContentProvider {
    @Keep
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        l_2.f(uri, "uri");
        return 0;
    }

    @Keep
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        l_2.f(uri, "uri");
        return 0;
    }

    @Keep
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        l_2.f(uri, "uri");
        return null;
    }

    @Keep
    @Override
    public String getType(Uri uri) {
        l_2.f(uri, "uri");
        return null;
    }

    @Keep
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        l_2.f(uri, "uri");
        return null;
    }

    @Keep
    @Override
    public boolean onCreate() {
        Context context = getContext();
        l_2.c(context);
        l_2.e(context, "context!!");
        // onCreate runs on the main thread, so this call adds to app startup time; returning true
        // reports the provider as loaded.
        new a_2().a(context);
        return true;
    }
}
