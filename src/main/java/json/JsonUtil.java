package json;

import com.google.gson.Gson;

/**
 * Parses the JSON texts the cameras push (for example {"Cmd":"3020","Status":1}) with Gson.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
