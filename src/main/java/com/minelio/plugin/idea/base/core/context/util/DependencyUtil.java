package com.minelio.plugin.idea.base.core.context.util;

import com.dorrarel.api.code.model.Dependency;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.testFramework.LightVirtualFile;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * What the project depends on: classes it can resolve, and the dependencies its build file
 * declares.
 */
public class DependencyUtil {

    /**
     * A Gradle declaration with group, name and version in one string, e.g.
     * implementation 'com.jakewharton:butterknife:8.8.1' or implementation("a:b:1.0").
     */
    private static final Pattern GRADLE_DEPENDENCY = Pattern.compile(
            "^\\s*\\w+\\s*\\(?\\s*['\"]([^'\":\\s]+):([^'\":\\s]+):([^'\"\\s]+)['\"]", Pattern.MULTILINE);

    private static final String[] BUILD_FILES = {"build.gradle", "build.gradle.kts", "pom.xml"};

    public static boolean isClassAvailableForProject(Project project, String qualifiedClassName) {
        return JavaPsiFacade.getInstance(project).findClass(qualifiedClassName, GlobalSearchScope.allScope(project)) != null;
    }

    /**
     * The dependencies declared in the nearest build file (build.gradle, build.gradle.kts or
     * pom.xml) in the file's folder or above it; name is "group:artifact". Empty without file or
     * build file.
     */
    public static List<Dependency> getDependencies(VirtualFile file) {
        List<Dependency> dependencies = new ArrayList<>();
        // an in-memory copy of a file (e.g. an editable one) looks from where its original lies
        if (file instanceof LightVirtualFile && ((LightVirtualFile) file).getOriginalFile() != null) {
            file = ((LightVirtualFile) file).getOriginalFile();
        }
        for (VirtualFile dir = file == null ? null : file.getParent(); dir != null; dir = dir.getParent()) {
            for (String buildFileName : BUILD_FILES) {
                VirtualFile buildFile = dir.findChild(buildFileName);
                if (buildFile != null) {
                    readDependencies(buildFile, dependencies);
                    return dependencies;
                }
            }
        }
        return dependencies;
    }

    private static void readDependencies(VirtualFile buildFile, List<Dependency> dependencies) {
        try {
            String text = new String(buildFile.contentsToByteArray(), StandardCharsets.UTF_8);
            if ("pom.xml".equals(buildFile.getName())) {
                readMavenDependencies(text, dependencies);
            } else {
                Matcher matcher = GRADLE_DEPENDENCY.matcher(text);
                while (matcher.find()) {
                    dependencies.add(createDependency(matcher.group(1) + ":" + matcher.group(2), matcher.group(3)));
                }
            }
        } catch (Exception e) {
            // an unreadable build file declares nothing
        }
    }

    /**
     * The dependency entries of the project's own dependencies section.
     */
    private static void readMavenDependencies(String text, List<Dependency> dependencies) throws Exception {
        Element project = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        NodeList entries = project.getElementsByTagName("dependency");
        for (int i = 0; i < entries.getLength(); i++) {
            Element entry = (Element) entries.item(i);
            Node section = entry.getParentNode();
            if (section.getParentNode() != project) {
                continue;
            }
            dependencies.add(createDependency(childText(entry, "groupId") + ":" + childText(entry, "artifactId"), childText(entry, "version")));
        }
    }

    private static String childText(Element element, String name) {
        NodeList children = element.getElementsByTagName(name);
        return children.getLength() == 0 ? "" : children.item(0).getTextContent().trim();
    }

    private static Dependency createDependency(String name, String version) {
        Dependency dependency = new Dependency();
        dependency.setName(name);
        dependency.setVersion(version);
        return dependency;
    }
}
