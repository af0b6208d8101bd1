/*
 * A login request body. Email and password sit in a nested Login object, so the serialized form
 * has them one level down under the login key rather than at the top level.
 */
package com.dorrarel.api.user.model;

/**
 * Login request; the credentials travel in the nested login object.
 */
public class LoginRequest {
    private Login login;

    public Login getLogin() {
        return login;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    /**
     * Static, so a JSON mapper can create it without an enclosing LoginRequest instance.
     */
    public static class Login {
        private String email;
        private String password;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
