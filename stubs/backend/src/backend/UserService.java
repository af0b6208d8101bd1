// Stand-in for the backend's user service (a plain sign-in service); see BackendServer. No mail goes
// out: verification codes and reset passwords are written to the server's console.
package backend;

import com.dorrarel.api.user.model.Auth;
import com.dorrarel.api.user.model.LoginRequest;
import com.dorrarel.api.user.model.LoginResponse;
import com.dorrarel.api.user.model.LogoutRequest;
import com.dorrarel.api.user.model.LogoutResponse;
import com.dorrarel.api.user.model.PasswordResetRequest;
import com.dorrarel.api.user.model.PasswordResetResponse;
import com.dorrarel.api.user.model.RegisterRequest;
import com.dorrarel.api.user.model.RegisterResponse;
import com.dorrarel.api.user.model.UserResponse;
import com.dorrarel.api.user.model.VerificationRequest;
import com.dorrarel.api.user.model.VerificationResponse;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Users by e-mail; errors are answered with HTTP 400 and the status code ids the client knows
 * (emailInUse, codeInvalid, userInactive, ...).
 */
class UserService implements BackendServer.Service {

    private static class User {
        String id;
        String email;
        String password;
        String code;
        boolean verified;
        String idToken;
        String refreshToken;
    }

    private final Map<String, User> users = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    public synchronized BackendServer.Answer answer(String method, String path, String client, byte[] body) throws IOException {
        switch (method + " " + path) {
            case "POST register":
                return register(BackendServer.MAPPER.readValue(body, RegisterRequest.class));
            case "POST verify":
                return verify(BackendServer.MAPPER.readValue(body, VerificationRequest.class));
            case "POST login":
                return login(BackendServer.MAPPER.readValue(body, LoginRequest.class));
            case "POST password/reset":
                return reset(BackendServer.MAPPER.readValue(body, PasswordResetRequest.class));
            case "POST logout":
                return logout(BackendServer.MAPPER.readValue(body, LogoutRequest.class));
            default:
                return BackendServer.Answer.error(404, "notFound", method + " " + path);
        }
    }

    private BackendServer.Answer register(RegisterRequest request) {
        String email = normalize(request.getEmail());
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
            return BackendServer.Answer.error(400, "emailInvalid", "Invalid e-mail " + request.getEmail());
        }
        if (request.getPassword() == null || request.getPassword().isEmpty()) {
            return BackendServer.Answer.error(400, "passwordInvalid", "Empty password");
        }
        if (users.containsKey(email)) {
            return BackendServer.Answer.error(400, "emailInUse", email + " is registered");
        }
        User user = new User();
        user.id = UUID.randomUUID().toString();
        user.email = email;
        user.password = request.getPassword();
        user.code = String.format("%06d", random.nextInt(1_000_000));
        users.put(email, user);
        System.out.println("Registered " + email + " (id " + user.id + "), verification code: " + user.code);
        RegisterResponse response = new RegisterResponse();
        response.setUserResponse(userResponse(user));
        return BackendServer.Answer.ok(response);
    }

    private BackendServer.Answer verify(VerificationRequest request) {
        User user = users.get(normalize(request.getEmail()));
        if (user == null || user.code == null || !user.code.equals(request.getCode())) {
            return BackendServer.Answer.error(400, "codeInvalid", "Wrong code for " + request.getEmail());
        }
        user.verified = true;
        user.code = null;
        System.out.println("Verified " + user.email);
        return BackendServer.Answer.ok(new VerificationResponse());
    }

    private BackendServer.Answer login(LoginRequest request) {
        if (request.getLogin() == null) {
            return BackendServer.Answer.error(400, "emailInvalid", "No login");
        }
        User user = users.get(normalize(request.getLogin().getEmail()));
        if (user == null) {
            return BackendServer.Answer.error(400, "emailInvalid", "Unknown e-mail " + request.getLogin().getEmail());
        }
        if (!user.password.equals(request.getLogin().getPassword())) {
            return BackendServer.Answer.error(400, "passwordInvalid", "Wrong password for " + user.email);
        }
        if (!user.verified) {
            return BackendServer.Answer.error(400, "userInactive", user.email + " is not verified");
        }
        user.idToken = UUID.randomUUID().toString();
        user.refreshToken = UUID.randomUUID().toString();
        System.out.println("Logged in " + user.email);
        Auth auth = new Auth();
        auth.setIdToken(user.idToken);
        auth.setRefreshToken(user.refreshToken);
        LoginResponse response = new LoginResponse();
        response.setAuth(auth);
        response.setUser(userResponse(user));
        return BackendServer.Answer.ok(response);
    }

    /**
     * Sets a new password and writes it to the console, where a mail would carry it.
     */
    private BackendServer.Answer reset(PasswordResetRequest request) {
        User user = users.get(normalize(request.getEmail()));
        if (user == null) {
            return BackendServer.Answer.error(400, "emailInvalid", "Unknown e-mail " + request.getEmail());
        }
        user.password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        user.idToken = null;
        user.refreshToken = null;
        System.out.println("Password of " + user.email + " reset, new password: " + user.password);
        return BackendServer.Answer.ok(new PasswordResetResponse());
    }

    /**
     * The client sends its user id (or token) as the verification's userId; that user's tokens
     * are dropped.
     */
    private BackendServer.Answer logout(LogoutRequest request) {
        if (request.getVerification() == null || request.getVerification().getUserId() == null) {
            return BackendServer.Answer.error(400, "verificationMissing", "No user given");
        }
        String given = request.getVerification().getUserId();
        for (User user : users.values()) {
            if (given.equals(user.id) || given.equals(user.idToken)) {
                user.idToken = null;
                user.refreshToken = null;
                System.out.println("Logged out " + user.email);
            }
        }
        return BackendServer.Answer.ok(new LogoutResponse());
    }

    private static UserResponse userResponse(User user) {
        UserResponse response = new UserResponse();
        response.setId(user.id);
        response.setEmail(user.email);
        return response;
    }

    private static String normalize(String email) {
        return email == null ? null : email.trim().toLowerCase(Locale.ROOT);
    }
}
