package com.dorrarel.frontend.connector.config;

/***
 * Configuration File for setting the different endpoints for the backend connection
 */
public class EndpointConfig {

    private static final String PROD_URL = "https://backend.service.example/";

    private static final String REFRESH_PREFIX = "/v1/user/token/refresh";

    public static final String BASE_URL = System.getProperty("dorrarel.backend.url", PROD_URL);

    public static final String USER = "user-service";

    /**
     * This resolves to BASE_URL followed by "user-service/v1/user/token/refresh".
     */
    public static final String REFRESH_URL = BASE_URL + USER + REFRESH_PREFIX;


}
