/*
 * Stands in for a system content provider. A test registers it under an authority and seeds or
 * reads the public rows map, keyed by URI path. The code under test then inserts and queries
 * through the resolver. Queries ignore selection, arguments and sort order and return every row
 * stored for the path; delete and update change nothing.
 */
package com.dalvarix.replacement.assistant.ui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A content provider for tests that keeps inserted rows per path and returns them on query. */
public class FakeProvider extends ContentProvider {
    public final Map<String, List<ContentValues>> rows = new HashMap<>();

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // An unknown path yields an empty cursor. A projected column that is missing from a stored
        // row comes back as a null cell.
        for (ContentValues values : rows.getOrDefault(uri.getPath(), new ArrayList<>())) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) row[i] = values.get(projection[i]);
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> list = rows.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
        list.add(values);
        // The id is the row's 1-based position in its path's list, so the first insert on a path
        // returns uri/1 and the second uri/2.
        return ContentUris.withAppendedId(uri, list.size());
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
