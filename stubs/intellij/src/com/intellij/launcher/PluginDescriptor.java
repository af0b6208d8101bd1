// Part of the host IDE stand-in: what the plug-in's META-INF/plugin.xml declares (application components,
// application services, post-startup activities, actions with their menu group and keyboard shortcut).
package com.intellij.launcher;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.KeyStroke;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PluginDescriptor {

    static class Service {
        String serviceInterface;
        String implementation;
    }

    static class Component {
        String interfaceClass;
        String implementation;
    }

    /** One action: id, class, menu text, the text of the menu (group) it is in, and its keyboard shortcut. */
    public static class ActionEntry {
        public String id;
        public String className;
        public String text;
        public String groupText;
        public KeyStroke shortcut;
    }

    final List<Service> services = new ArrayList<>();
    final List<Component> components = new ArrayList<>();
    final List<String> startupActivities = new ArrayList<>();
    final List<ActionEntry> actions = new ArrayList<>();

    /** Reads META-INF/plugin.xml from the classpath. */
    static PluginDescriptor load() {
        URL url = PluginDescriptor.class.getClassLoader().getResource("META-INF/plugin.xml");
        if (url == null) {
            throw new IllegalStateException("META-INF/plugin.xml is not on the classpath");
        }
        try (InputStream in = url.openStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
            PluginDescriptor descriptor = new PluginDescriptor();
            descriptor.read(root);
            return descriptor;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + url + ": " + e, e);
        }
    }

    private void read(Element root) {
        for (Element block : children(root, "application-components")) {
            for (Element component : children(block, "component")) {
                Component c = new Component();
                c.implementation = text(component, "implementation-class");
                c.interfaceClass = text(component, "interface-class");
                if (c.interfaceClass == null) {
                    c.interfaceClass = c.implementation;
                }
                components.add(c);
            }
        }
        for (Element block : children(root, "extensions")) {
            for (Element service : children(block, "applicationService")) {
                Service s = new Service();
                s.implementation = service.getAttribute("serviceImplementation");
                s.serviceInterface = service.hasAttribute("serviceInterface")
                        ? service.getAttribute("serviceInterface") : s.implementation;
                services.add(s);
            }
            for (Element activity : children(block, "postStartupActivity")) {
                startupActivities.add(activity.getAttribute("implementation"));
            }
        }
        for (Element block : children(root, "actions")) {
            readActions(block, null);
        }
    }

    private void readActions(Element parent, String groupText) {
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (!(nodes.item(i) instanceof Element)) {
                continue;
            }
            Element element = (Element) nodes.item(i);
            if ("group".equals(element.getTagName())) {
                // Menus come only from how group elements nest here; add-to-group is never read,
                // though the IDE uses it to place groups and actions in its menus.
                String text = element.hasAttribute("text") ? element.getAttribute("text") : element.getAttribute("id");
                readActions(element, text);
            } else if ("action".equals(element.getTagName())) {
                ActionEntry entry = new ActionEntry();
                entry.id = element.getAttribute("id");
                entry.className = element.getAttribute("class");
                entry.text = element.hasAttribute("text") ? element.getAttribute("text") : entry.id;
                // An action outside any group goes into a Tools menu here, whereas the IDE puts it
                // in no menu unless add-to-group places it.
                entry.groupText = groupText != null ? groupText : "Tools";
                for (Element shortcut : children(element, "keyboard-shortcut")) {
                    // Only first-keystroke is read, so a two-stroke shortcut loses its second
                    // stroke, and the keymap attribute is ignored, so the last keyboard-shortcut
                    // element wins.
                    entry.shortcut = KeyStroke.getKeyStroke(shortcut.getAttribute("first-keystroke"));
                }
                actions.add(entry);
            }
        }
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element && tag.equals(((Element) nodes.item(i)).getTagName())) {
                result.add((Element) nodes.item(i));
            }
        }
        return result;
    }

    private static String text(Element parent, String tag) {
        for (Node child : children(parent, tag)) {
            return child.getTextContent().trim();
        }
        return null;
    }
}
