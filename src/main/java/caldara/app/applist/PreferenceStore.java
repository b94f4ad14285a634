package caldara.app.applist;

import android.content.Context;

/**
 * Simple interface for storing string values by name.
 */
public interface PreferenceStore {
  /**
   * Stores value under name.
   */
  void put(String name, String value);
  /**
   * Returns defaultValue when name has no stored value.
   */
  String get(String name, String defaultValue);

  /**
   * Factory for creating preference stores.
   */
  interface Factory {
    PreferenceStore create(Context context);
  }
}
