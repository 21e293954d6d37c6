/*
 * Gson adapter that stores a provider class as its fully qualified name and loads the class again
 * by that name, so a serialized response keeps which provider produced it. JSON null maps to null
 * in both directions.
 */
package json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider

/**
 * Writes a provider class (StreamResponse.provider) as its class name and reads it back.
 */
class SubtitleProviderAdapter : TypeAdapter<Class<out SubtitleProvider>>() {
    override fun write(out: JsonWriter, value: Class<out SubtitleProvider>?) {
        if (value == null) out.nullValue() else out.value(value.name)
    }

    @Suppress("UNCHECKED_CAST")
    override fun read(reader: JsonReader): Class<out SubtitleProvider>? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Class.forName throws if the stored name no longer loads a class, and the cast here is
        // unchecked.
        return Class.forName(reader.nextString()) as Class<out SubtitleProvider>
    }
}
