// Part of the host IDE stand-in: the core's Java project environment, whose project knows its folder and name.
package com.intellij.launcher;

import com.intellij.core.CoreApplicationEnvironment;
import com.intellij.core.JavaCoreProjectEnvironment;
import com.intellij.mock.MockProject;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

import org.picocontainer.PicoContainer;

class HostProjectEnvironment extends JavaCoreProjectEnvironment {

    /** Read while the super constructor creates the project. */
    private static File creatingFor;

    private HostProjectEnvironment(Disposable parentDisposable, CoreApplicationEnvironment appEnv) {
        super(parentDisposable, appEnv);
    }

    static synchronized HostProjectEnvironment create(File projectDir, Disposable parentDisposable, CoreApplicationEnvironment appEnv) {
        creatingFor = projectDir;
        return new HostProjectEnvironment(parentDisposable, appEnv);
    }

    @Override
    protected MockProject createProject(PicoContainer parent, Disposable parentDisposable) {
        final File dir = creatingFor;
        return new MockProject(parent, parentDisposable) {
            @Override
            public String getName() {
                return dir.getName();
            }

            @Override
            public String getBasePath() {
                return dir.getPath();
            }

            @Override
            public VirtualFile getBaseDir() {
                return getEnvironment().getLocalFileSystem().findFileByIoFile(dir);
            }
        };
    }
}
