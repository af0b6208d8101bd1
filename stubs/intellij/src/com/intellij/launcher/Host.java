// Stand-in for the host IDE: starts the real IntelliJ core (served in kotlin-compiler) for PSI, documents and the
// application, opens a project folder and its Java files in editors, reads the plug-in's plugin.xml (services,
// application components, post-startup activities, actions), runs write commands (commit, save to disk) and keeps
// the PersistentStateComponents' state under a config folder. Tests and the Launcher both use it.
package com.intellij.launcher;

import com.intellij.core.CoreApplicationEnvironment;
import com.intellij.core.JavaCoreApplicationEnvironment;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.lang.jvm.facade.JvmElementProvider;
import com.intellij.mock.MockProject;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.TransactionGuard;
import com.intellij.openapi.application.TransactionGuardImpl;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.components.ApplicationComponent;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.impl.DocumentWriteAccessGuard;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.PomModel;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.JavaModuleSystem;
import com.intellij.psi.PsiElementFinder;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiTreeChangeListener;
import com.intellij.psi.augment.PsiAugmentProvider;
import com.intellij.psi.codeStyle.CodeStyleManager;
import com.intellij.psi.codeStyle.JavaCodeStyleManager;
import com.intellij.core.CoreJavaFileManager;
import com.intellij.psi.impl.file.impl.JavaFileManager;
import com.intellij.psi.impl.source.tree.JavaTreeGenerator;
import com.intellij.psi.impl.source.tree.TreeGenerator;
import com.intellij.psi.impl.BlockSupportImpl;
import com.intellij.psi.impl.PsiElementFinderImpl;
import com.intellij.psi.impl.PsiTreeChangePreprocessor;
import com.intellij.psi.impl.source.codeStyle.IndentHelper;
import com.intellij.psi.impl.source.tree.TreeCopyHandler;
import com.intellij.psi.text.BlockSupport;
import com.intellij.testFramework.LightVirtualFile;

import org.jetbrains.kotlin.cli.jvm.modules.CoreJrtFileSystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public final class Host {

    /** A Java file opened editable: its PSI, its editor and the file on disk it is saved to. */
    static final class OpenFile {
        final PsiFile psiFile;
        final File diskFile;
        final HostEditor editor;
        /** The text on disk. */
        String savedText;
        /** The text document and PSI last agreed on. */
        String syncedText;

        OpenFile(PsiFile psiFile, File diskFile, HostEditor editor, String savedText) {
            this.psiFile = psiFile;
            this.diskFile = diskFile;
            this.editor = editor;
            this.savedText = savedText;
            this.syncedText = savedText;
        }
    }

    private static Disposable rootDisposable;
    private static JavaCoreApplicationEnvironment appEnv;
    private static HostProjectEnvironment projectEnv;
    private static File projectDir;
    private static final List<VirtualFile> sourceRoots = new ArrayList<>();
    private static final Map<Document, OpenFile> openFiles = new LinkedHashMap<>();
    private static Editor selectedEditor;
    private static PluginDescriptor plugin;
    private static final List<PersistentStateComponent<?>> stateComponents = new ArrayList<>();
    private static int commandDepth;
    private static HostWindow window;
    private static Module module;

    private Host() {
    }

    // ---------------------------------------------------------------- start

    /** Starts the core, opens the project folder, loads the plug-in from its plugin.xml and runs its startup activities. */
    public static synchronized Project start(File projectDir) {
        startCore(projectDir);
        startPlugin();
        runStartupActivities();
        return project();
    }

    /** Loads the plug-in once: services and application components (state read, initComponent called), actions, startup activities. */
    public static synchronized void startPlugin() {
        if (plugin == null) {
            plugin = PluginDescriptor.load();
            loadPlugin();
        }
    }

    /** Starts the core and opens the project folder only (no plug-in). Opening another folder replaces the project. */
    public static synchronized Project startCore(File dir) {
        if (appEnv == null) {
            // the IDE's log: Logger.getInstance answers HostLogger (the core's default throws on error())
            Logger.setFactory(HostLogger::new);
            rootDisposable = Disposer.newDisposable();
            appEnv = new JavaCoreApplicationEnvironment(rootDisposable);
            CoreApplicationEnvironment.registerApplicationExtensionPoint(PsiAugmentProvider.EP_NAME, PsiAugmentProvider.class);
            CoreApplicationEnvironment.registerApplicationExtensionPoint(TreeCopyHandler.EP_NAME, TreeCopyHandler.class);
            CoreApplicationEnvironment.registerApplicationExtensionPoint(DocumentWriteAccessGuard.EP_NAME, DocumentWriteAccessGuard.class);
            // needed to resolve references into the JDK's modules
            CoreApplicationEnvironment.registerApplicationExtensionPoint(JavaModuleSystem.EP_NAME, JavaModuleSystem.class);
            // PSI edits that add elements of compiled classes (e.g. a JDK interface to an implements list)
            CoreApplicationEnvironment.registerApplicationExtensionPoint(TreeGenerator.EP_NAME, TreeGenerator.class);
            appEnv.getApplication().getExtensionArea().getExtensionPoint(TreeGenerator.EP_NAME)
                    .registerExtension(new JavaTreeGenerator(), rootDisposable);
            appEnv.getApplication().registerService(TransactionGuard.class, new TransactionGuardImpl());
            appEnv.getApplication().registerService(IndentHelper.class, new HostIndentHelper());
        }
        File canonical = canonical(dir);
        if (projectEnv == null || !canonical.equals(projectDir)) {
            openProject(canonical);
        }
        return project();
    }

    private static void openProject(File dir) {
        projectDir = dir;
        openFiles.clear();
        selectedEditor = null;
        sourceRoots.clear();
        projectEnv = HostProjectEnvironment.create(dir, rootDisposable, appEnv);
        MockProject project = projectEnv.getProject();
        project.registerService(PomModel.class, new HostPomModel());
        project.registerService(BlockSupport.class, new BlockSupportImpl());
        project.registerService(CodeStyleManager.class, new HostCodeStyleManager(project));
        // the import optimiser in place of the core's JavaCodeStyleManager
        project.getPicoContainer().unregisterComponent(JavaCodeStyleManager.class.getName());
        project.registerService(JavaCodeStyleManager.class, new HostJavaCodeStyleManager(project));
        // the core's directory service (PsiPackage.getSubPackages) looks the file manager up under its class
        project.registerService(CoreJavaFileManager.class, (CoreJavaFileManager) project.getService(JavaFileManager.class));
        CoreApplicationEnvironment.registerExtensionPoint(project.getExtensionArea(), PsiElementFinder.EP.getName(), PsiElementFinder.class);
        project.getExtensionArea().getExtensionPoint(PsiElementFinder.EP.getName())
                .registerExtension(new PsiElementFinderImpl(project), rootDisposable);
        CoreApplicationEnvironment.registerExtensionPoint(project.getExtensionArea(), PsiTreeChangePreprocessor.EP.getName(), PsiTreeChangePreprocessor.class);
        CoreApplicationEnvironment.registerExtensionPoint(project.getExtensionArea(), PsiTreeChangeListener.EP.getName(), PsiTreeChangeListener.class);
        CoreApplicationEnvironment.registerExtensionPoint(project.getExtensionArea(), JvmElementProvider.EP_NAME, JvmElementProvider.class);

        for (String candidate : new String[] {"src/main/java", "src", "app/src/main/java"}) {
            File root = new File(dir, candidate);
            if (root.isDirectory()) {
                VirtualFile vRoot = appEnv.getLocalFileSystem().findFileByIoFile(root);
                projectEnv.addSourcesToClasspath(vRoot);
                sourceRoots.add(vRoot);
                break;
            }
        }
        // the JDK's classes, through the JDK image (as the served Kotlin compiler reads it)
        VirtualFile jdkModules = new CoreJrtFileSystem().findFileByPath(System.getProperty("java.home") + "!/modules");
        if (jdkModules != null) {
            for (VirtualFile module : jdkModules.getChildren()) {
                projectEnv.addSourcesToClasspath(module);
            }
        }
        File[] jars = new File(dir, "libs").listFiles((d, name) -> name.endsWith(".jar"));
        if (jars != null) {
            for (File jar : jars) {
                projectEnv.addJarToClassPath(jar);
            }
        }
        log("project opened: " + dir + ", source roots " + sourceRoots);
    }

    // ---------------------------------------------------------------- project and files

    public static Project project() {
        return projectEnv == null ? null : projectEnv.getProject();
    }

    /** The project's source roots (on disk, read-only in the core). */
    public static List<VirtualFile> sourceRoots() {
        return sourceRoots;
    }

    /** Opens a Java file editable in an editor that becomes the selected one; an open file's editor is reused. */
    public static synchronized Editor openFile(File file) {
        File canonical = canonical(file);
        for (OpenFile open : openFiles.values()) {
            if (canonical.equals(open.diskFile)) {
                selectedEditor = open.editor;
                return open.editor;
            }
        }
        String text;
        boolean writable;
        try {
            text = new String(Files.readAllBytes(canonical.toPath()), StandardCharsets.UTF_8).replace("\r\n", "\n").replace('\r', '\n');
            // the owner's write permission, so that a read-only file is one for root as well
            writable = canonical.canWrite() && Files.getPosixFilePermissions(canonical.toPath()).contains(PosixFilePermission.OWNER_WRITE);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read " + canonical, e);
        }
        Project project = project();
        PsiFile psiFile = PsiFileFactory.getInstance(project)
                .createFileFromText(canonical.getName(), JavaLanguage.INSTANCE, text, true, false);
        VirtualFile onDisk = appEnv.getLocalFileSystem().findFileByIoFile(canonical);
        if (onDisk != null && psiFile.getViewProvider().getVirtualFile() instanceof LightVirtualFile) {
            ((LightVirtualFile) psiFile.getViewProvider().getVirtualFile()).setOriginalFile(onDisk);
            // a file without write permission on disk opens read-only, as in the IDE
            ((LightVirtualFile) psiFile.getViewProvider().getVirtualFile()).setWritable(writable);
        }
        Document document = PsiDocumentManager.getInstance(project).getDocument(psiFile);
        HostEditor editor = new HostEditor(document, project, false);
        openFiles.put(document, new OpenFile(psiFile, canonical, editor, text));
        selectedEditor = editor;
        if (window != null) {
            window.showEditor(editor, canonical);
        }
        return editor;
    }

    /** The editor of an open file, opened when needed, with the caret at the offset (FileEditorManager.openTextEditor). */
    public static synchronized Editor openTextEditor(VirtualFile file, int offset) {
        Editor editor = null;
        for (OpenFile open : openFiles.values()) {
            if (file.equals(open.psiFile.getVirtualFile()) || file.getPath().equals(open.diskFile.getPath())) {
                editor = open.editor;
            }
        }
        if (editor == null) {
            editor = openFile(new File(file.getPath()));
        }
        selectedEditor = editor;
        if (offset >= 0) {
            editor.getCaretModel().moveToOffset(offset);
        }
        return editor;
    }

    public static Editor selectedEditor() {
        return selectedEditor;
    }

    /** The editable PSI file shown by an editor (null for editors of free documents). */
    public static PsiFile psiFile(Editor editor) {
        return psiFile(editor.getDocument(), null);
    }

    /** The editable PSI file of a document, else what the core's PsiDocumentManager answers. */
    public static PsiFile psiFile(Document document, Project project) {
        OpenFile open = openFiles.get(document);
        if (open != null) {
            return open.psiFile;
        }
        return project == null ? null : PsiDocumentManager.getInstance(project).getPsiFile(document);
    }

    /** The editable PSI files of all open files. */
    public static List<PsiFile> openPsiFiles() {
        List<PsiFile> files = new ArrayList<>();
        for (OpenFile open : openFiles.values()) {
            files.add(open.psiFile);
        }
        return files;
    }

    /** The file on disk an open PSI file is saved to. */
    public static File diskFile(PsiFile psiFile) {
        for (OpenFile open : openFiles.values()) {
            if (open.psiFile == psiFile || open.psiFile == psiFile.getOriginalFile()) {
                return open.diskFile;
            }
        }
        VirtualFile vFile = psiFile.getVirtualFile();
        return vFile == null || vFile instanceof LightVirtualFile ? null : new File(vFile.getPath());
    }

    /** The project's one module (the host has no module model: it answers its name and project only). */
    public static Module module() {
        if (module == null) {
            module = (Module) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[] {Module.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getName": return projectDir.getName();
                    case "getProject": return project();
                    case "isDisposed": return false;
                    case "hashCode": return System.identityHashCode(proxy);
                    case "equals": return proxy == args[0];
                    case "toString": return "Module " + projectDir.getName();
                    default: throw new UnsupportedOperationException("Module." + method.getName());
                }
            });
        }
        return module;
    }

    // ---------------------------------------------------------------- write commands

    /** Runs the change as a command inside a write action; when the outermost command ends, documents and PSI are brought together and changed files saved. */
    public static void writeCommand(Project project, String name, Runnable change) {
        writeCommand(project, name, null, change);
    }

    public static void writeCommand(Project project, String name, String groupId, Runnable change) {
        RuntimeException[] failure = new RuntimeException[1];
        commandDepth++;
        try {
            CommandProcessor.getInstance().executeCommand(project, () -> ApplicationManager.getApplication().runWriteAction(() -> {
                try {
                    change.run();
                } catch (RuntimeException e) {
                    failure[0] = e;
                }
            }), name, groupId);
        } finally {
            commandDepth--;
        }
        if (commandDepth == 0) {
            finishCommand();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** PSI changed since document and PSI last agreed: the document takes the PSI's text; else a changed document is committed. Then changed files are saved. */
    private static void finishCommand() {
        for (Map.Entry<Document, OpenFile> entry : new ArrayList<>(openFiles.entrySet())) {
            Document document = entry.getKey();
            OpenFile open = entry.getValue();
            String psiText = open.psiFile.getText();
            if (!psiText.contentEquals(document.getCharsSequence())) {
                if (!psiText.equals(open.syncedText)) {
                    if (!open.syncedText.contentEquals(document.getCharsSequence())) {
                        log("document and PSI of " + open.diskFile.getName() + " both changed; the PSI's text is kept");
                    }
                    CommandProcessor.getInstance().executeCommand(project(), () -> ApplicationManager.getApplication()
                            .runWriteAction(() -> document.setText(psiText)), "Synchronize", null);
                } else {
                    commit(document);
                }
            }
            open.syncedText = document.getText();
            save(open);
        }
    }

    /** Brings the PSI of an open file up to its document, reparsing only the changed range. */
    public static void commit(Document document) {
        OpenFile open = openFiles.get(document);
        if (open == null) {
            return;
        }
        PsiFile file = open.psiFile;
        String oldText = file.getText();
        CharSequence newText = document.getCharsSequence();
        if (oldText.contentEquals(newText)) {
            return;
        }
        int prefix = 0;
        int max = Math.min(oldText.length(), newText.length());
        while (prefix < max && oldText.charAt(prefix) == newText.charAt(prefix)) {
            prefix++;
        }
        int suffix = 0;
        while (suffix < max - prefix
                && oldText.charAt(oldText.length() - 1 - suffix) == newText.charAt(newText.length() - 1 - suffix)) {
            suffix++;
        }
        TextRange changed = new TextRange(prefix, oldText.length() - suffix);
        ApplicationManager.getApplication().runWriteAction(() ->
                ((BlockSupportImpl) BlockSupport.getInstance(project()))
                        .reparseRange(file, file.getNode(), changed, newText, new EmptyProgressIndicator(), oldText)
                        .doActualPsiChange(file));
        open.syncedText = document.getText();
    }

    private static void save(OpenFile open) {
        String text = open.editor.getDocument().getText();
        if (text.equals(open.savedText)) {
            return;
        }
        try (OutputStream out = new FileOutputStream(open.diskFile)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            open.savedText = text;
        } catch (IOException e) {
            log("cannot save " + open.diskFile + ": " + e);
        }
    }

    // ---------------------------------------------------------------- plug-in

    private static void loadPlugin() {
        try {
            for (PluginDescriptor.Service service : plugin.services) {
                Class<Object> serviceInterface = cast(Class.forName(service.serviceInterface));
                Object instance = Class.forName(service.implementation).getDeclaredConstructor().newInstance();
                loadStateOf(instance);
                appEnv.getApplication().registerService(serviceInterface, instance);
            }
            List<Object> components = new ArrayList<>();
            for (PluginDescriptor.Component component : plugin.components) {
                Class<Object> key = cast(Class.forName(component.interfaceClass));
                Object instance = Class.forName(component.implementation).getDeclaredConstructor().newInstance();
                loadStateOf(instance);
                appEnv.registerApplicationComponent(key, instance);
                components.add(instance);
            }
            for (Object component : components) {
                if (component instanceof ApplicationComponent) {
                    ((ApplicationComponent) component).initComponent();
                }
            }
            for (PluginDescriptor.ActionEntry entry : plugin.actions) {
                AnAction action = (AnAction) Class.forName(entry.className).getDeclaredConstructor().newInstance();
                ActionManager.getInstance().registerAction(entry.id, action);
            }
            for (String activity : plugin.startupActivities) {
                startupActivities.add((StartupActivity) Class.forName(activity).getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-in: " + e, e);
        }
        log("plug-in loaded: " + plugin.services.size() + " services, " + plugin.components.size() + " components, "
                + plugin.actions.size() + " actions, " + plugin.startupActivities.size() + " startup activities");
    }

    private static final List<StartupActivity> startupActivities = new ArrayList<>();

    /** Runs the plug-in's post-startup activities on the project (each activity instance lives as long as the host). */
    public static void runStartupActivities() {
        for (StartupActivity activity : startupActivities) {
            activity.runActivity(project());
        }
    }

    /** The actions of plugin.xml, in its order. */
    public static List<PluginDescriptor.ActionEntry> actions() {
        return plugin == null ? new ArrayList<>() : plugin.actions;
    }

    public static AnAction action(String id) {
        return ActionManager.getInstance().getAction(id);
    }

    /** An application service or component by its class (as plugin.xml registered it). */
    public static <T> T service(Class<T> serviceClass) {
        T service = ApplicationManager.getApplication().getService(serviceClass);
        return service != null ? service : ApplicationManager.getApplication().getComponent(serviceClass);
    }

    // ---------------------------------------------------------------- actions

    /** The data the IDE gives an action: project, editor, PSI file and virtual file(s) of the editor. */
    public static DataContext dataContext(Editor editor) {
        final Project project = project();
        final PsiFile psiFile = editor == null ? null : psiFile(editor);
        final VirtualFile vFile = psiFile == null ? null : psiFile.getVirtualFile();
        return dataId -> {
            if (CommonDataKeys.PROJECT.is(dataId)) {
                return project;
            } else if (CommonDataKeys.EDITOR.is(dataId)) {
                return editor;
            } else if (CommonDataKeys.PSI_FILE.is(dataId)) {
                return psiFile;
            } else if (CommonDataKeys.VIRTUAL_FILE.is(dataId)) {
                return vFile;
            } else if (CommonDataKeys.VIRTUAL_FILE_ARRAY.is(dataId)) {
                return vFile == null ? null : new VirtualFile[] {vFile};
            }
            return null;
        };
    }

    public static AnActionEvent actionEvent(Editor editor) {
        return new AnActionEvent(dataContext(editor));
    }

    /** Performs an action the way the IDE does (listeners, update, actionPerformed) with the editor's data. */
    public static void perform(AnAction action, Editor editor) {
        ActionManager.getInstance().tryToExecute(action, actionEvent(editor));
    }

    public static void perform(String actionId, Editor editor) {
        perform(action(actionId), editor);
    }

    // ---------------------------------------------------------------- state

    /** The config folder: system property idea.config.path, default ~/.minelio-host/config. */
    public static File configDir() {
        String path = System.getProperty("idea.config.path");
        return path != null ? new File(path) : new File(System.getProperty("user.home"), ".minelio-host/config");
    }

    private static void loadStateOf(Object instance) {
        if (instance instanceof PersistentStateComponent) {
            stateComponents.add((PersistentStateComponent<?>) instance);
            loadState((PersistentStateComponent<?>) instance);
        }
    }

    /** Reads every PersistentStateComponent's state from its file (components without a file keep their state). */
    public static synchronized void loadState() {
        for (PersistentStateComponent<?> component : stateComponents) {
            loadState(component);
        }
    }

    @SuppressWarnings("unchecked")
    private static void loadState(PersistentStateComponent<?> component) {
        File file = stateFile(component);
        if (file == null || !file.isFile()) {
            return;
        }
        String name = component.getClass().getAnnotation(State.class).name();
        try {
            Element root = new SAXBuilder().build(file).getRootElement();
            for (Object child : root.getChildren("component")) {
                Element element = (Element) child;
                if (name.equals(element.getAttributeValue("name"))) {
                    ((PersistentStateComponent<Element>) component).loadState((Element) element.detach());
                    return;
                }
            }
        } catch (Exception e) {
            log("cannot read " + file + ": " + e);
        }
    }

    /** Writes every PersistentStateComponent's state (an org.jdom Element) to its file under the config folder. */
    public static synchronized void saveState() {
        for (PersistentStateComponent<?> component : stateComponents) {
            File file = stateFile(component);
            Object state = component.getState();
            if (file == null || !(state instanceof Element)) {
                continue;
            }
            Element stateElement = (Element) state;
            Element element = new Element("component");
            element.setAttribute("name", component.getClass().getAnnotation(State.class).name());
            for (Object attribute : stateElement.getAttributes()) {
                element.setAttribute((Attribute) ((Attribute) attribute).clone());
            }
            for (Object child : stateElement.getChildren()) {
                element.addContent((Element) ((Element) child).clone());
            }
            Element root = new Element("application");
            root.addContent(element);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                new XMLOutputter(Format.getPrettyFormat()).output(new org.jdom.Document(root), out);
            } catch (IOException e) {
                log("cannot write " + file + ": " + e);
            }
        }
    }

    /** The state file from @State/@Storage: the storage file with its $APP_CONFIG$ macro replaced by the config folder. */
    public static File stateFile(PersistentStateComponent<?> component) {
        State state = component.getClass().getAnnotation(State.class);
        if (state == null || state.storages().length == 0) {
            return null;
        }
        Storage storage = state.storages()[0];
        String file = storage.file().replace("$APP_CONFIG$", "");
        while (file.startsWith("/")) {
            file = file.substring(1);
        }
        return new File(configDir(), file.isEmpty() ? state.name() + ".xml" : file);
    }

    // ---------------------------------------------------------------- window

    static void setWindow(HostWindow hostWindow) {
        window = hostWindow;
    }

    /** The editor window (null when the host runs without a window, as in tests). */
    public static HostWindow window() {
        return window;
    }

    // ---------------------------------------------------------------- helpers

    static void log(String message) {
        System.out.println("[host] " + message);
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> cast(Class<?> c) {
        return (Class<T>) c;
    }
}
