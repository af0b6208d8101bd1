// Stand-in for the IDE's CredentialAttributes: the service and user name a credential is stored under.
package com.intellij.credentialStore;

public class CredentialAttributes {

    private final String serviceName;
    private final String userName;

    public CredentialAttributes(String serviceName, String userName) {
        this.serviceName = serviceName;
        this.userName = userName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getUserName() {
        return userName;
    }
}
