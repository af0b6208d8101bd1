// Part of the host IDE stand-in: the editor window, a frame with the plug-in's menus (from plugin.xml, with
// their keyboard shortcuts) over the editor of the opened Java file.
package com.intellij.launcher;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.wm.impl.IdeFrameImpl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;

public class HostWindow extends IdeFrameImpl {

    public HostWindow() {
        super("Minelio Host");
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu("File");
        JMenuItem exitItem = new JMenuItem("Exit");
        exitItem.addActionListener(e -> exit());
        fileMenu.add(exitItem);
        menuBar.add(fileMenu);
        Map<String, JMenu> menus = new LinkedHashMap<>();
        for (PluginDescriptor.ActionEntry entry : Host.actions()) {
            JMenu menu = menus.computeIfAbsent(entry.groupText, text -> {
                JMenu created = new JMenu(text);
                menuBar.add(created);
                return created;
            });
            JMenuItem item = new JMenuItem(entry.text);
            if (entry.shortcut != null) {
                item.setAccelerator(entry.shortcut);
            }
            item.addActionListener(e -> {
                AnAction action = Host.action(entry.id);
                Host.perform(action, Host.selectedEditor());
            });
            menu.add(item);
        }
        setJMenuBar(menuBar);
        setPreferredSize(new Dimension(1000, 750));
        getContentPane().setLayout(new BorderLayout());
    }

    /** Shows the editor in the window, titled with the project and file names. */
    public void showEditor(Editor editor, File file) {
        getContentPane().removeAll();
        getContentPane().add(editor.getComponent(), BorderLayout.CENTER);
        setTitle(Host.project().getName() + " - " + file.getName() + " - Minelio Host");
        revalidate();
        repaint();
        editor.getContentComponent().requestFocusInWindow();
    }

    /**
     * Saves the host's state and ends the process at once, unlike the IDE, whose exit goes through
     * the application's shutdown.
     */
    private void exit() {
        Host.saveState();
        dispose();
        System.exit(0);
    }
}
