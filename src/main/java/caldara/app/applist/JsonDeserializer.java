/*
 * Declares a callback that turns a parsed JSON tree into a T and reports bad input by throwing
 * JsonParseException.
 */
package caldara.app.applist;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException;
}
