// Stand-in for the IDE's PasswordSafe (its credential store): keeps the passwords in one properties file
// under the config folder, readable and writable by its owner only. A null or empty password removes one.
package com.intellij.ide.passwordSafe;

import com.intellij.credentialStore.CredentialAttributes;
import com.intellij.launcher.Host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Properties;

public class PasswordSafe {

    private static final PasswordSafe INSTANCE = new PasswordSafe();

    /**
     * This stub always answers the one static instance, whereas the IDE looks PasswordSafe up as a
     * registered application service.
     */
    public static PasswordSafe getInstance() {
        return INSTANCE;
    }

    public synchronized String getPassword(CredentialAttributes attributes) {
        return load().getProperty(key(attributes));
    }

    public synchronized void setPassword(CredentialAttributes attributes, String password) {
        Properties passwords = load();
        if (password == null || password.isEmpty()) {
            passwords.remove(key(attributes));
        } else {
            passwords.setProperty(key(attributes), password);
        }
        File file = file();
        try {
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                Files.createFile(file.toPath(), PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------")));
            }
            try (OutputStream out = Files.newOutputStream(file.toPath())) {
                passwords.store(out, null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String key(CredentialAttributes attributes) {
        return attributes.getServiceName() + "/" + attributes.getUserName();
    }

    private static File file() {
        return new File(Host.configDir(), "credentials.properties");
    }

    private static Properties load() {
        Properties passwords = new Properties();
        if (file().isFile()) {
            try (InputStream in = Files.newInputStream(file().toPath())) {
                passwords.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return passwords;
    }
}
