package prilatia.net.optixapp.persistence;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Moves preferences from a legacy file into the current one.
 */
public final class PersistenceMigration {

    private PersistenceMigration() {
    }

    /**
     * Copies every legacy entry, keeping its type, then empties the legacy file so that the move
     * happens once and later writes are not overwritten by old values.
     */
    @SuppressWarnings("unchecked")
    public static void migratePrefs(SharedPreferences legacy, SharedPreferences prefs) {
        Map<String, ?> entries = legacy.getAll();
        if (entries.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            }
        }
        editor.apply();
        legacy.edit().clear().apply();
    }
}
