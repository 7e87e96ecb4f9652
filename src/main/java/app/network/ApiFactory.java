/*
 * Builds a Retrofit implementation of IptvApi for a caller-given base URL, with a new OkHttpClient
 * and Gson made on every call. Replies pass first to the scalars converter, then to a lenient Gson
 * converter, so plain-string and JSON model return types can share one interface.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class ApiFactory {


    public static IptvApi createApi(String baseurl) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept loosely formed JSON instead of failing the call.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        // No level is set, so the interceptor keeps its default level NONE and logs nothing.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // client timeouts
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        clientBuilder.addInterceptor(logInterceptor);
        OkHttpClient client = clientBuilder.build();

        return new Retrofit.Builder()
                .baseUrl(baseurl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(IptvApi.class);
    }

}
