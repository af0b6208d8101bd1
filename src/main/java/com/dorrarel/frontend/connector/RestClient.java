package com.dorrarel.frontend.connector;

import com.dorrarel.frontend.connector.config.EndpointConfig;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Class for setting a connection with the Retrofit framework
 */
public class RestClient {

    private final Retrofit retrofit;

    /**
     * Constructor for the creation of the OK-Client and Retrofit-Framework
     */
    private RestClient(final String authToken) {

        // The interceptor adds the auth and version headers to every request this client sends.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(authToken))
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(EndpointConfig.BASE_URL)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(okClient)
                .build();
    }

    /**
     * Method to create an instance of an {@link retrofit2.Retrofit} API interface.
     */
    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Each call builds a new OkHttp client, so the token stays fixed for that client's lifetime.
     */
    public static RestClient create(final String authToken) {
        return new RestClient(authToken);
    }
}
