/*
 * Reads and writes single values in the shared preferences file "yp", opened in multi-process
 * mode. Each getInstance call builds a new instance whose constructor reassigns the static prefs,
 * editor and context fields, so every instance uses the editor that was created last.
 */
package com.app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.app.model.AppContext;

public class PreferenceStore {

    private static SharedPreferences prefs = null;
    private static SharedPreferences.Editor editor = null;
    private static Context context = null;

    @SuppressLint({
            "CommitPrefEdits"
    })
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private PreferenceStore() {

        context = AppContext.getInstance().getContext();
        prefs = context.getSharedPreferences("yp",
                Context.MODE_MULTI_PROCESS);

        editor = prefs.edit();
    }

    public static PreferenceStore getInstance() {

        return new PreferenceStore();
    }

    public void putString(String k, String v) {
        if (editor != null) {

            editor.putString(k, v);
            // commit writes to disk synchronously before it returns, so each put blocks the
            // calling thread; the boolean that commit returns is ignored.
            editor.commit();
        }
    }

    public void putLong(String k, long v) {

        if (editor != null) {

            editor.putLong(k, v);
            editor.commit();
        }
    }

    public void putBoolean(String k, boolean v) {

        if (editor != null) {

            editor.putBoolean(k, v);
            editor.commit();
        }
    }

    public String getString(String k) {

        if (prefs != null) {

            // A missing key yields the same default as a null prefs: null, 0 or false.
            return prefs.getString(k, null);
        }

        return null;
    }

    public long getLong(String k) {

        if (prefs != null) {

            return prefs.getLong(k, 0);
        }

        return 0;
    }

    public boolean getBoolean(String k) {

        if (prefs != null) {

            return prefs.getBoolean(k, false);
        }

        return false;
    }
}
