/*
 * Guice module that gets RestClient instances from RestClientProvider and binds the two REST
 * services to themselves. No scope is set here, so RestClientProvider.get() runs for each
 * RestClient injection.
 */
package com.minelio.plugin.idea.connector;

import com.dorrarel.frontend.connector.RestClient;
import com.minelio.plugin.idea.connector.code.CodeRestService;
import com.minelio.plugin.idea.connector.user.UserRestService;
import com.google.inject.AbstractModule;

public class ConnectorModule extends AbstractModule {


    @Override
    protected void configure() {
        bind(RestClient.class).toProvider(RestClientProvider.class);

        bind(UserRestService.class);
        bind(CodeRestService.class);
    }
}
