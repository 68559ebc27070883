package app.network.api.converter;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The JSON converter the Retrofit client is built with: Gson's, from the library.
 */
public class JsonConverterFactory {

    public static Converter.Factory create(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}
