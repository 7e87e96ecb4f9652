package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ec.a0_2;
import ec.b0_2;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class ApiFactory {


    /**
     * Builds a new HTTP client and Retrofit instance on every call. Retrofit rejects a baseurl
     * whose path does not end in "/".
     */
    public static IptvApi createApi(String baseurl) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.d = 1;
        Gson gson = gsonBuilder.create();

        uc.c_2 logInterceptor = new uc.c_2();

        a0_2 clientBuilder = new a0_2();
        db.i_2.e(TimeUnit.SECONDS, "unit");
        // client timeouts
        clientBuilder.v = fc.e_2.b();
        clientBuilder.w = fc.e_2.b();
        clientBuilder.x = fc.e_2.b();
        clientBuilder.c.add(logInterceptor);
        b0_2 client = new b0_2(clientBuilder);

        return new Retrofit.Builder()
                .baseUrl(baseurl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(IptvApi.class);
    }

}
