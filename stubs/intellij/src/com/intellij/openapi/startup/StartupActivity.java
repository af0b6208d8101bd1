// Stand-in for the IDE's StartupActivity: run by the host when the project has opened.
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

public interface StartupActivity {

    void runActivity(Project project);
}
