/*
 * Gson adapter that writes a Joda DateTime as a bare JSON number of milliseconds since the epoch.
 */
package minodex.vl.database.filesystem.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class DateTimeSerializer implements JsonSerializer<DateTime> {
    @Override
    public JsonElement serialize(DateTime src, Type srcType, JsonSerializationContext context) {
        // Only the instant is kept and the zone is lost: one second after the epoch gives 1000,
        // whatever zone src carries.
        return new JsonPrimitive(src.getMillis());
    }
}
