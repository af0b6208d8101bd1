/*
 * Opens a search balloon over the current Java editor. Typed text fetches suggestions, and Enter
 * runs a code query whose results appear in a second popup below the field. Picking a result hands
 * it, with a ProcessingContext, to CodeController. actionPerformed leads to
 * internalActionPerformed, which collects the project, editor, file and class from the event,
 * creates a preview editor and checks preconditions; initUi then builds the balloon and
 * initSearchActions wires the keys. The SuggestTask and CodeQueryTask callbacks share mutable
 * state with the UI: the list model, the hasResults/hasSuggestions flags that decide what choosing
 * a row means, and globalSearchId, which drops stale responses. hideDialog clears the stored
 * results and releases the preview editor.
 */
package com.minelio.plugin.idea.base.action;

import com.dorrarel.api.code.model.CommandRequest;
import com.dorrarel.api.code.model.CommandResponse;
import com.dorrarel.api.code.model.SearchResult;
import com.minelio.plugin.idea.base.AppModule;
import com.minelio.plugin.idea.base.controller.CodeController;
import com.minelio.plugin.idea.base.controller.CommunityController;
import com.minelio.plugin.idea.base.core.context.ProcessingContext;
import com.minelio.plugin.idea.base.core.context.util.ClassUtil;
import com.minelio.plugin.idea.base.core.context.util.FileUtil;
import com.minelio.plugin.idea.base.core.context.util.ModuleUtils;
import com.minelio.plugin.idea.base.core.context.util.NotificationUtil;
import com.minelio.plugin.idea.base.mapper.CommandRequestMapper;
import com.minelio.plugin.idea.base.ui.component.SearchComponent;
import com.minelio.plugin.idea.base.ui.utility.CodeQueryDialogFactory;
import com.minelio.plugin.idea.base.ui.utility.ScreenSizeUtil;
import com.minelio.plugin.idea.base.ui.utility.SnippetListRenderer;
import com.minelio.plugin.idea.base.ui.utility.tmp.CodeQueryTask;
import com.minelio.plugin.idea.base.ui.utility.tmp.DialogListEntryModel;
import com.minelio.plugin.idea.base.ui.utility.tmp.SearchListModel;
import com.minelio.plugin.idea.base.ui.utility.tmp.SuggestTask;
import com.minelio.plugin.idea.manager.code.CodeDataManager;
import com.minelio.plugin.idea.manager.code.SuggestDataManager;
import com.google.inject.Inject;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.ui.UISettings;
import com.intellij.ide.ui.search.BooleanOptionDescription;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.actionSystem.ex.AnActionListener;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.editor.actions.TextComponentEditorAction;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.IndexNotReadyException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.ui.popup.ComponentPopupBuilder;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.openapi.wm.impl.IdeFrameImpl;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.tree.java.PsiCodeBlockImpl;
import com.intellij.psi.util.PsiUtilBase;
import com.intellij.ui.ColoredListCellRenderer;
import com.intellij.ui.Gray;
import com.intellij.ui.IdeBorderFactory;
import com.intellij.ui.ListScrollingUtil;
import com.intellij.ui.ScreenUtil;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.awt.RelativePoint;
import com.intellij.ui.border.CustomLineBorder;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.components.OnOffButton;
import com.intellij.ui.popup.AbstractPopup;
import com.intellij.ui.popup.PopupPositionManager;
import com.intellij.util.ui.EmptyIcon;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one dialog session in instance fields. Each invocation overwrites the project, editor,
 * file and class fields, so one instance drives at most one live balloon; invoking it while the
 * dialog is visible closes the dialog instead.
 */
public class EditorQueryAction extends AnAction {

    private JTextField inputField;
    private JPanel masterPane;
    private JBScrollPane listContainer;
    private JPanel listBackgroundPanel;
    private JLabel subtitle;
    private JLabel footerHintLabel;
    /**
     * Set only when a search returns more than one result, together with storedResults. Row i of
     * the list maps to storedResults.get(i), and both fields are cleared by hideDialog.
     */
    public ProcessingContext storedProcessingContext;
    /**
     * Kept in the same order as the list rows built in onResults, so a row index can be used
     * directly as an index here.
     */
    private List<SearchResult> storedResults;

    /**
     * Incremented before each search started from Enter or from a chosen suggestion. onResults
     * compares it with the id carried in the task context, so if search 3 answers after search 4
     * began, its result is skipped.
     */
    private long globalSearchId = 0;
    /**
     * Time of the last accepted Enter press, used by the Enter action to drop presses that come
     * less than 250 ms apart.
     */
    private long lastSearchActionTime;

    /**
     * Remembers that the field last held text. Clearing the field then sends one empty suggestion
     * request, not a new one on every key release while the field stays empty.
     */
    private String lastSuggestQuery;
    /**
     * Once set it is never reset in this class, so the suggestion failure warning appears at most
     * once for the life of this instance.
     */
    private boolean hasSuggestErrorAlreadyShown;
    private PsiFile selectedPsiFile;

    /**
     * Column count restored both when the field is created and each time it regains focus.
     */
    public static final int COLUMN_WIDTH = 20;

    /**
     * Forwards update and actionPerformed to an instance obtained from AppModule. The injected
     * fields and all dialog state therefore live on that delegate, not on the proxy itself.
     */
    public static class Proxy extends EditorQueryAction {
        private final EditorQueryAction delegate =
                AppModule.getInstance(EditorQueryAction.class);

        @Override
        public void update(AnActionEvent e) {
            delegate.update(e);
        }

        @Override
        public void actionPerformed(AnActionEvent e) {
            delegate.actionPerformed(e);
        }
    }

    /**
     * Turns the query text plus the editor, file and class context into the CommandRequest sent by
     * startSearchTask.
     */
    @Inject
    CommandRequestMapper requestMapper;

    /**
     * Passed into each CodeQueryTask, which uses it to run the query.
     */
    @Inject
    CodeDataManager dataManager;

    @Inject
    CommunityController communityController;

    /**
     * Passed into each SuggestTask to fetch suggestions for the current text.
     */
    @Inject
    SuggestDataManager suggestManager;

    /**
     * Used by matchesPreconditions to reject files that are not Java files.
     */
    @Inject
    FileUtil fileUtil;

    @Inject
    Logger log;

    private SearchComponent searchField;
    /**
     * Volatile because it is read from runnables queued with invokeLater and from the results
     * popup's cancel callback.
     */
    private volatile JBPopup ballon;
    /**
     * The results popup below the field. updatePopup creates it lazily, and creates a new one
     * whenever the previous one is no longer visible.
     */
    private JBPopup popupWindow;
    private JBList myList;
    /**
     * The two flags are set by the task callbacks. evaluateRegularSubTitle picks the subtitle from
     * them, and handleListSelection decides whether a row is a result to process or a suggestion
     * to search.
     */
    private boolean hasResults;
    private boolean hasSuggestions;
    private SnippetListRenderer myRenderer;
    /**
     * Grows to the widest row rendered so far and never shrinks.
     */
    private int myPopupActualWidth;
    /**
     * A viewer editor on an empty Java document, created on every invocation. It must be released
     * by the precondition failure path, the balloon's disposer or hideDialog.
     */
    private Editor previewEditor;
    private AnActionEvent myActionEvent;
    private Project project;
    private PsiClass psiClass;
    private Editor editor;
    private Document document;
    private EditorFactory mEditorFactory;
    private VirtualFile selectedFile;
    private ModuleRootManager moduleRootManager;
    private CodeQueryTask searchTask;
    private SuggestTask suggestTask;
    private SearchListModel myListModel;

    /**
     * The project check, toggle, data gathering and preview-editor creation all happen before
     * matchesPreconditions. When the checks fail, the editor created here has to be released
     * before returning. A non-null me places the balloon under the clicked component.
     */
    void internalActionPerformed(
            @Nullable AnActionEvent event,
            @Nullable MouseEvent me,
            @Nullable String suggestion) {
        // Without a project there is nothing to search in, and no notification is shown.
        this.project = event.getData(CommonDataKeys.PROJECT);
        if (project == null) return;

        // if the dialog is already visible, just hide it and stop processing
        if (isDialogVisible()) {
            hideDialog();
            return;
        }

        // store all values required for search
        this.editor = event.getData(CommonDataKeys.EDITOR);
        // ClassUtil resolves the class from the event context; null here later yields the "Place
        // the cursor inside a method" warning.
        this.psiClass = ClassUtil.getPsiClassFromContext(event);
        // Each opening builds a fresh search component, so the focus and key listeners added in
        // initUi and initSearchActions attach to a new field.
        this.searchField = new SearchComponent();
        this.selectedFile = event.getData(PlatformDataKeys.VIRTUAL_FILE);
        this.selectedPsiFile = event.getData(PlatformDataKeys.PSI_FILE);
        this.moduleRootManager = ModuleUtils.getModuleManager(project, event);
        this.mEditorFactory = EditorFactory.getInstance();
        // A new empty document per opening backs the preview editor.
        this.document = mEditorFactory.createDocument("");
        // The final true requests a viewer editor, with Java file type highlighting looked up by
        // the "java" extension.
        this.previewEditor = mEditorFactory.createEditor(document, project,
                FileTypeManager.getInstance().getFileTypeByExtension("java"), true);

        // Processing continues only when all preconditions hold; otherwise the preview editor is
        // released at once.
        if (!matchesPreconditions()) {
            mEditorFactory.releaseEditor(previewEditor);
            return;
        }

        // Reached only when every check passed; builds and shows the balloon.
        initUi(me, event);
    }

    /**
     * The checks run in a fixed order and the first one that fails decides the single warning
     * shown. For example, a non-Java file with a writable class fails at the Java-file check and
     * never reaches the cursor check.
     */
    private boolean matchesPreconditions() {
        // 1. Validate Preconditions
        boolean isProjectAvailable = project != null;
        boolean isFileSelected = selectedFile != null;
        boolean isPsiClassPresent = psiClass != null;
        // Short-circuits on a missing class so isWritable is never called on null.
        boolean isTargetPsiClassWritable = isPsiClassPresent && psiClass.isWritable();
        boolean isEditorAvailable = editor != null;

        if (!isProjectAvailable) {
            NotificationUtil.showWarningNotification(project, "Please open a project first");
            return false;
        } else if (!isFileSelected || !isEditorAvailable
                || !fileUtil.isJavaFile(selectedFile)) {
            NotificationUtil.showWarningNotification(
                    project,
                    "Please open a Java file first and place the cursor inside a method or codeblock");
            return false;
        } else {
            // The caret offset is stepped back by one so the element to the left of the caret is
            // inspected. A caret at offset 10 looks at offset 9, while offset 0 stays 0.
            int offset = editor.getCaretModel().getOffset();
            if (offset > 0) {
                offset = offset - 1;
            }
            if (offset < 0 || !isPsiClassPresent) {
                //cursor is not inside editor or is not inside a class
                NotificationUtil.showWarningNotification(project, "Place the cursor inside a method or codeblock first");
                return false;
            } else if (!isTargetPsiClassWritable) {
                NotificationUtil.showWarningNotification(
                        project,
                        "Selected file is not writable");
                return false;
            } else {
                // The PSI file is looked up again from the editor, and findElementAt may return
                // null; isInMethod treats null as outside a method.
                PsiFile file = PsiUtilBase.getPsiFileInEditor(editor, project);
                PsiElement currentElement = file.findElementAt(offset);

                // A caret on a class name or a field declaration has no enclosing code block and
                // is rejected here.
                if (!isInMethod(currentElement)) {
                    // if not in method do not allow to continue
                    NotificationUtil.showWarningNotification(project, "Set the cursor to a position inside a method or code block!");
                    return false;

                }
            }
        }
        return true;
    }

    /**
     * updateListComponent must run before the balloon is shown, because myList is styled here and
     * read by the popups and key actions. The shortcuts are registered after show, with the
     * balloon as their disposable.
     */
    private void initUi(MouseEvent me, AnActionEvent event) {
        this.inputField = searchField.getTextEditor();
        // When the field gains focus, its columns are reset and its parent is re-laid out on a
        // later event so the width change takes effect. Losing focus to the list or to the results
        // popup window counts as staying inside the dialog.
        this.inputField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(@NotNull FocusEvent e) {
                inputField.setColumns(COLUMN_WIDTH);
                // Deferred so the revalidate runs after the current focus event has been handled.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        JComponent parent = (JComponent) inputField.getParent();
                        parent.revalidate();
                        parent.repaint();
                    }
                }
                );
            }

            @Override
            public void focusLost(@NotNull FocusEvent e) {
                // is focus inside my popup?
                if (popupWindow instanceof AbstractPopup &&
                        popupWindow.isVisible() &&
                        (myList == e.getOppositeComponent() ||
                                ((AbstractPopup) popupWindow).getPopupWindow() == e.getOppositeComponent())) {
                    return;
                }
            }
        });
        this.searchField.setOpaque(false);
        this.inputField.setColumns(COLUMN_WIDTH);
        // Creates myList, which both popups and the key actions reference.
        updateListComponent();
        JPanel panel = CodeQueryDialogFactory.create();
        panel.add(searchField, BorderLayout.CENTER);
        // The input field is given as the component that receives focus when the balloon opens.
        ComponentPopupBuilder builder = JBPopupFactory.getInstance().createComponentPopupBuilder(panel, inputField);
        // The balloon closes on an outside click, on another window opening or on window
        // deactivation. Escape is handled separately by the action in initSearchActions.
        this.ballon = builder.setCancelOnClickOutside(true).setModalContext(false).setRequestFocus(true).setCancelOnOtherWindowOpen(true)
                .setCancelOnWindowDeactivation(true).createPopup();
        assert ballon != null;
        // The preview editor is released with the balloon, however the balloon closes.
        final Editor shownPreviewEditor = previewEditor;
        // previewEditor is copied into a local because the field is replaced on the next
        // invocation. The isDisposed check covers the case where hideDialog has already released
        // this editor.
        Disposer.register(ballon, () -> {
            if (!shownPreviewEditor.isDisposed()) {
                mEditorFactory.releaseEditor(shownPreviewEditor);
            }
        });
        this.ballon.getContent().setBorder(new EmptyBorder(0, 0, 0, 0));
        Window parentWindow = WindowManager.getInstance().suggestParentWindow(event.getProject());
        Component parent = UIUtil.findUltimateParent(parentWindow);
        RelativePoint showPoint;
        // The panel is right-aligned to the clicked component's parent and placed just below it: x
        // = parent width − panel width. For example, a parent 300 wide and a panel 500 wide give x
        // = −200, so the panel extends to the left.
        if (me != null) {
            // if called from a mouse event - show below the clicked component
            Component label = me.getComponent();
            Container button = label.getParent();
            assert button != null;
            showPoint = new RelativePoint(button, new Point(button.getWidth() - panel.getPreferredSize().width, button.getHeight()));
        } else {
            if (parent != null) {
                // The balloon is centred horizontally in the frame, at 135 px from the top with
                // the main toolbar or 115 px without it, and 20 px less in full screen. For
                // example, a frame 1600 wide and a panel 600 wide give x = 500.
                int height = UISettings.getInstance().SHOW_MAIN_TOOLBAR ? 135 : 115;
                if (parent instanceof IdeFrameImpl && ((IdeFrameImpl) parent).isInFullScreen()) {
                    height -= 20;
                }
                showPoint = new RelativePoint(parent, new Point((parent.getSize().width - panel.getPreferredSize().width) / 2, height));
            } else {
                // Without a frame, the platform picks a location from the event's data context.
                showPoint = JBPopupFactory.getInstance().guessBestPopupLocation(event.getDataContext());
            }
        }
        myList.setFont(UIUtil.getListFont());
        ballon.show(showPoint);
        // Keys are bound to the balloon's text field and unregistered when the balloon is
        // disposed.
        initSearchActions(ballon, searchField);
        IdeFocusManager focusManager = IdeFocusManager.getInstance(event.getProject());
        focusManager.requestFocus(inputField, true);
    }

    private void disableUI() {
    }

    /**
     * Called from the search error callback so the user can type a new query.
     */
    private void enableUi() {
        this.inputField.setEnabled(true);
    }

    /**
     * Replaces the list model with a new one holding the entries in the given order, then
     * refreshes the popup in regular mode, so the list is shown only if it is non-empty.
     */
    private void renderList(ArrayList<DialogListEntryModel> answers) {
        myListModel = new SearchListModel();
        for (int i = 0; i < answers.size(); i++) {
            DialogListEntryModel res = answers.get(i);
            myListModel.addElement(res);
        }
        myList.setModel(myListModel);
        updatePopup();
    }

    /**
     * Shows a message as the popup subtitle. updatePopupBounds runs at once, but the updatePopup
     * runnable runs later and applies the compact size, so the final height is the compact one.
     */
    private void renderSingleLine(String what) {
        myListModel = new SearchListModel();
        // The hidden list drops its old rows and selection, so Enter searches the text again.
        myList.setModel(myListModel);
        updatePopup(what);
        updatePopupBounds();
    }

    SearchComponent getField() {
        return searchField;
    }

    /**
     * Regular mode: no error title, and the list is shown if it has rows.
     */
    protected void updatePopup() {
        updatePopup(null);
    }

    /**
     * All work is deferred to the event thread. Model and renderer refreshes happen first, then
     * the method stops if the balloon is gone, so a results popup is never opened after the
     * balloon has closed. A null errorTitle means regular mode, and any text means message mode.
     */
    protected void updatePopup(final String errorTitle) {

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                myListModel.update();
                myList.revalidate();
                myList.repaint();
                myRenderer.recalculateWidth();


                if (ballon == null || ballon.isDisposed()) {
                    return;
                }

                // The whole panel is rebuilt whenever the popup is missing or hidden, so subtitle,
                // footerHintLabel and listContainer always point at the components currently on
                // screen.
                if (popupWindow == null || !popupWindow.isVisible()) {

                    subtitle = new JBLabel("");
                    subtitle.setFont(CodeQueryDialogFactory.getTitleFont());
                    subtitle.setForeground(UIUtil.getLabelDisabledForeground());
                    subtitle.setBorder(IdeBorderFactory.createEmptyBorder(18, 20, 0, 0));
                    final Color bg = UIUtil.getListBackground();
                    listBackgroundPanel = new JPanel(new BorderLayout());
                    listBackgroundPanel.add(subtitle, BorderLayout.WEST);
                    listBackgroundPanel.setBackground(bg);
                    listBackgroundPanel.setBorder(IdeBorderFactory.createEmptyBorder(0, 4, 0, 0));

                    footerHintLabel = new JLabel("");
                    footerHintLabel.setFont(CodeQueryDialogFactory.getTitleFont());
                    footerHintLabel.setForeground(UIUtil.getLabelDisabledForeground());
                    JPanel footerContainer = new JPanel(new BorderLayout());
                    footerContainer.add(footerHintLabel, BorderLayout.WEST);
                    footerContainer.setBackground(bg);

                    masterPane = new JPanel(new BorderLayout());
                    // The same myList instance is moved into each new scroll pane.
                    listContainer =  new JBScrollPane(myList);
                    listContainer.setBorder(BorderFactory.createEmptyBorder(8, 16, 8, 24));
                    listContainer.setBackground(bg);

                    masterPane.add(listBackgroundPanel, BorderLayout.PAGE_START);
                    masterPane.add(listContainer, BorderLayout.CENTER);
                    masterPane.add(footerContainer, BorderLayout.PAGE_END);

                    masterPane.setBackground(bg);
                    // The light grey frame is drawn only outside the Darcula theme, and there is
                    // no top edge so the popup joins the balloon visually.
                    if (!UIUtil.isUnderDarcula()) {
                        masterPane.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, new Color(0xb6b6b6)));
                    }

                    ComponentPopupBuilder builder = JBPopupFactory.getInstance().createComponentPopupBuilder(masterPane, null);
                    // The popup does not take focus, so typing stays in the field, and its cancel
                    // key is disabled so Escape reaches the balloon's action. The callback lets it
                    // close only once the balloon is gone or the text field has lost focus.
                    popupWindow = builder.setRequestFocus(false).setCancelKeyEnabled(false)
                            .setCancelCallback(new Computable<Boolean>() {
                                @Override
                                @NotNull
                                public Boolean compute() {
                                    return ballon == null || ballon.isDisposed() ||
                                            !getField().getTextEditor().hasFocus();
                                }
                            })
                            .createPopup();

                    popupWindow.getContent().setBorder(new EmptyBorder(0, 0, 0, 0));
                    // Anchored at the bottom-left corner of the search field's parent.
                    popupWindow.show(new RelativePoint(getField().getParent(), new Point(0, getField().getParent().getHeight())));

                    updatePopupBounds();

                    // Any action other than a text-editing action in a text component cancels the
                    // results popup. The listener is removed when the popup is disposed.
                    ActionManager.getInstance().addAnActionListener(new AnActionListener.Adapter() {
                        public void beforeActionPerformed(AnAction action, DataContext dataContext, AnActionEvent event) {
                            if (action instanceof TextComponentEditorAction) return;
                            popupWindow.cancel();
                        }
                    }, popupWindow);

                }

                if (errorTitle == null) {

                    // The scroll pane is hidden while the model is empty, leaving only the
                    // subtitle.
                    if (listContainer != null && myListModel != null && !myListModel.isEmpty()) {
                        listContainer.setVisible(true);
                    } else {
                        listContainer.setVisible(false);
                    }
                    subtitle.setText(evaluateRegularSubTitle());
                    footerHintLabel.setVisible(false);
                    myList.setVisible(true);
                    myList.revalidate();
                    myList.repaint();
                } else {
                    // In message mode the list is hidden and the message replaces the subtitle.
                    if (listContainer != null) {
                        listContainer.setVisible(false);
                        myList.setVisible(false);
                    }
                    subtitle.setText(errorTitle);
                    footerHintLabel.setVisible(false);
                }

                // Regular mode with rows gets the full size and message mode the compact size;
                // regular mode with no rows keeps its current size.
                if (myList.getModel().getSize() > 0 && errorTitle == null) {
                    updatePopupBounds();
                } else if (errorTitle != null) {
                    updatePopupBoundsCompact();
                }

            }
        });
    }

    /**
     * Suggestions win over results when both flags are set; with neither set the subtitle is
     * empty.
     */
    private String evaluateRegularSubTitle() {
        if(hasSuggestions) {
            return "Suggestions:";
        } else if(hasResults) {
            return "Possible results:";
        } else {
            return "";
        }
    }

    /**
     * Width follows the field's parent and height is 48 plus the title font size, so a 13 pt font
     * gives 61 px. The list gets 40% of the width and the preview editor 60%.
     */
    private void updatePopupBoundsCompact() {
        if (popupWindow == null || !popupWindow.isVisible()) return;

        Container parent = getField().getParent();
        Dimension size = popupWindow.getSize();
        size.width = parent.getWidth();
        size.height = 48 + CodeQueryDialogFactory.getTitleFont().getSize();
        popupWindow.setSize(size);

        final Dimension listSize = myList.getPreferredSize();
        listSize.width = (int)(size.width * 0.4);
        myList.setSize(listSize);

        final Dimension previewSize = previewEditor.getComponent().getPreferredSize();
        previewSize.width = (int)(size.width * 0.6);
        previewEditor.getComponent().setSize(previewSize);

    }

    /**
     * Height is 740 on HiDPI screens and 380 otherwise. The width split is 40/60 with truncation,
     * so a width of 901 gives a list of 360 and a preview of 540.
     */
    private void updatePopupBounds() {
        if (popupWindow == null || !popupWindow.isVisible()) return;

        Container parent = getField().getParent();
        Dimension size = popupWindow.getSize();
        size.width = parent.getWidth();
        if (ScreenSizeUtil.isHdpi()) {
            size.height = 740;
        } else {
            size.height = 380;
        }
        popupWindow.setSize(size);

        final Dimension listSize = myList.getPreferredSize();
        listSize.width = (int)(size.width * 0.4);
        myList.setSize(listSize);

        final Dimension previewSize = previewEditor.getComponent().getPreferredSize();
        previewSize.width = (int)(size.width * 0.6);
        previewEditor.getComponent().setSize(previewSize);
    }

    /**
     * Places the results popup directly under the balloon when that rectangle fits on the screen.
     * Otherwise the height is cut to end 2 px above the screen bottom, a width wider than the
     * screen becomes screen width − 50, and the popup is shifted left so its right edge sits 2 px
     * inside the screen. Example: on a 1920 px screen, a popup at x = 1500 and 600 wide moves to x
     * = 1318.
     */
    private void adjustPopup() {
        Dimension d = PopupPositionManager.PositionAdjuster.getPopupSize(popupWindow);
        JComponent myRelativeTo = ballon.getContent();
        Point myRelativeOnScreen = myRelativeTo.getLocationOnScreen();
        Rectangle screen = ScreenUtil.getScreenRectangle(myRelativeOnScreen);
        Rectangle popupRect = null;
        Rectangle r = new Rectangle(myRelativeOnScreen.x, myRelativeOnScreen.y + myRelativeTo.getHeight(), d.width, d.height);
        if (screen.contains(r)) {
            popupRect = r;
        }

        if (popupRect != null) {
            popupWindow.setLocation(new Point(r.x, r.y));
        } else {
            if (r.y + d.height > (screen.y + screen.height)) {
                r.height = screen.y + screen.height - r.y - 2;
            }

            if (r.width > screen.width) {
                r.width = screen.width - 50;
            }

            if (r.x + r.width > screen.x + screen.width) {
                r.x = screen.x + screen.width - r.width - 2;
            }
            popupWindow.setSize(r.getSize());
            popupWindow.setLocation(r.getLocation());
        }
    }

    void initSearchActions(@NotNull JBPopup balloon, @NotNull SearchComponent searchTextField) {
        JTextField editor = searchTextField.getTextEditor();
        editor.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(final KeyEvent e) {
            }

            @Override
            public void keyPressed(final KeyEvent e) {
            }

            // Enter, Escape and the arrow keys are skipped here because they have their own
            // actions; letting them through would refetch suggestions and replace the list the
            // user is moving in.
            @Override
            public void keyReleased(final KeyEvent e) {
                final int keyCode = e.getKeyCode();
                switch (keyCode) {
                    case KeyEvent.VK_ENTER:
                    case KeyEvent.VK_ESCAPE:
                    case KeyEvent.VK_RIGHT:
                    case KeyEvent.VK_LEFT:
                    case KeyEvent.VK_UP:
                    case KeyEvent.VK_DOWN:
                        return;
                }

                // Non-empty text is remembered and sent for suggestions. Empty text triggers one
                // empty request only right after the field held text.
                String text = inputField.getText();
                if (text != null && !text.isEmpty()) {
                    lastSuggestQuery = text;
                    handleSuggestion(text);
                } else if (lastSuggestQuery != null && text != null && text.isEmpty()) {
                    lastSuggestQuery = null;
                    handleSuggestion("");
                }

            }
        });

        // press ESCAPE to close the balloon
        new DumbAwareAction() {
            @Override
            public void actionPerformed(@NotNull AnActionEvent e) {
                hideDialog();
            }
        }.registerCustomShortcutSet(CustomShortcutSet.fromString("ESCAPE"), editor, balloon);

        // set up enter key behavior
        new DumbAwareAction() {
            @Override
            public void actionPerformed(@NotNull AnActionEvent e) {
                // Example of the 250 ms window: a second press 100 ms after the first is dropped,
                // while one 300 ms after it is handled.
                if (System.currentTimeMillis() - lastSearchActionTime < 250) {
                    // ignore repeated presses within a short interval
                    return;
                }
                lastSearchActionTime = System.currentTimeMillis();
                // A selected row takes precedence over the typed text.
                int index = myList.getSelectedIndex();
                if(index != -1) {
                    handleListSelection(index);
                    return;
                } else {
                    String pattern = inputField.getText();
                    if (inputField.hasFocus()) {
                        // The id is incremented before the search starts, so results of any
                        // earlier search still in flight are discarded in onResults.
                        handleSearchAction(pattern, ++globalSearchId);
                    } else {
                        log.info("Action: no focus!!!");
                    }

                }
            }
        }.registerCustomShortcutSet(CustomShortcutSet.fromString("ENTER"), editor, balloon);


        // Ctrl+Enter sends the field text to a web search and closes the dialog.
        new DumbAwareAction() {
            @Override
            public void actionPerformed(@NotNull AnActionEvent e) {
                String pattern = inputField.getText();
                searchOnline(pattern);
            }
        }.registerCustomShortcutSet(CustomShortcutSet.fromString("ctrl ENTER"), editor, balloon);

        // let the search list scroll:
        new DumbAwareAction() {
            @Override
            public void actionPerformed(@NotNull AnActionEvent e) {
                // With no selection, DOWN selects a row through ensureSelectionExists. Otherwise
                // it moves down one row and stops at the last row without wrapping; UP likewise
                // stops at the first row.
                int index = myList.getSelectedIndex();
                int itemsCount = myList.getItemsCount();
                if (index < 0 && itemsCount > 0) {
                    ListScrollingUtil.ensureSelectionExists(myList);
                    return;
                }
                if(index >= 0 && index < itemsCount - 1) {
                    myList.setSelectedIndex(index + 1);
                }
            }
        }.registerCustomShortcutSet(CustomShortcutSet.fromString("DOWN"), editor, balloon);
        new DumbAwareAction() {
            @Override
            public void actionPerformed(@NotNull AnActionEvent e) {
                int index = myList.getSelectedIndex();
                if(index > 0) {
                    myList.setSelectedIndex(index - 1);
                }
            }
        }.registerCustomShortcutSet(CustomShortcutSet.fromString("UP"), editor, balloon);
    }

    /**
     * The whole query is matched exactly after lowercasing: "Add Snippet" opens the add flow,
     * while "add a snippet" is sent as a normal search.
     */
    private static Set<String> ADD_SNIPPET_COMMANDS = new HashSet<String>();
    private static Set<String> EDIT_SNIPPET_COMMANDS = new HashSet<String>();

    static {
        ADD_SNIPPET_COMMANDS.add("add snippet");
        ADD_SNIPPET_COMMANDS.add("create snippet");
        ADD_SNIPPET_COMMANDS.add("create new snippet");
        EDIT_SNIPPET_COMMANDS.add("change snippet");
        EDIT_SNIPPET_COMMANDS.add("edit snippet");
        EDIT_SNIPPET_COMMANDS.add("fix snippet");
    }

    /**
     * Any running search or suggestion task is cancelled first. The query must split into at least
     * two parts on single spaces. "toast" gives one part and is rejected; so is "toast " because
     * split drops trailing empty strings. "show toast" gives two parts and goes on.
     */
    private void handleSearchAction(String query, long searchId) {
        cancelSearchTask();
        cancelSuggestTask();

        if (query != null && !query.isEmpty()) {
            String[] split = query.split(" ");
            if(split.length < 2) {
                renderSingleLine("Please enter more than one word");
                return;
            }

            String queryLowered = query.toLowerCase();
            // The snippet commands close the dialog before handing the project to
            // CommunityController.
            if (ADD_SNIPPET_COMMANDS.contains(queryLowered)) {
                hideDialog();
                communityController.addSnippet(project);
            } else if (EDIT_SNIPPET_COMMANDS.contains(queryLowered)) {
                hideDialog();
                communityController.editSnippet(project);
            } else {
                // Building the request can throw IndexNotReadyException; it is caught here and
                // reported as an error notification.
                try {
                    startSearchTask(query, searchId);
                } catch (IndexNotReadyException nre) {
                    NotificationUtil.showErrorNotification(project, "Error. Android Studio Index is not ready. Please wait until build finished." );
                    return;
                }
            }

        } else {
            renderSingleLine("Please enter a command");
        }
    }

    /**
     * A CodeController is taken from AppModule on every call and processes one result with its
     * context.
     */
    private void processCommand(SearchResult result, ProcessingContext context) {
        log.info("Process command");
        CodeController controller = AppModule.getInstance(CodeController.class);
        controller.process(result, context);
    }

    /**
     * Shows "Processing...", builds the request on the calling thread, and snapshots the context
     * into CodeQueryContext. The callbacks therefore work with the editor, file and class captured
     * when the query was sent, not with whatever the fields hold later.
     */
    private void startSearchTask(String query, long searchId) {

        renderSingleLine("Processing...");

        CommandRequest commandRequest = requestMapper.buildRequest(query, project,
                selectedFile, psiClass, editor);

        final CodeQueryTask.CodeQueryContext codeQueryContext =
                new CodeQueryTask.CodeQueryContext(searchId, project, selectedFile, psiClass,
                        editor, selectedPsiFile, moduleRootManager);
        searchTask = new CodeQueryTask(dataManager,
                codeQueryContext,
                commandRequest,
                new CodeQueryTask.QueryCallback() {
                    @Override
                    public void onError(String errorMessage) {
                        // Clearing both flags makes a later row selection fall through to the log
                        // branch in handleListSelection; a null message becomes "Connection
                        // Error".
                        hasSuggestions = false;
                        hasResults = false;
                        enableUi();
                        renderSingleLine(errorMessage != null ? errorMessage : "Connection Error");
                    }

                    @Override
                    public void onNoResults() {
                        handleNotFound();
                    }

                    @Override
                    public void onResults(final CommandResponse response, final CodeQueryTask.CodeQueryContext codeQueryContext) {
                        log.info("Action: Received result for query");
                        // Stale responses are ignored without touching the list or the flags.
                        if (globalSearchId != codeQueryContext.getSearchId()) {
                            log.info("skipped outdated result");
                            return;
                        }
                        hasSuggestions = false;
                        hasResults = true;

                        // Built from the snapshot, so it matches the query that produced this
                        // response.
                        ProcessingContext context = new ProcessingContext(
                                codeQueryContext.getProject(),
                                codeQueryContext.getEditor(),
                                codeQueryContext.getSelectedFile(),
                                codeQueryContext.getPsiClass(),
                                codeQueryContext.getSelectedPsiFile(),
                                codeQueryContext.getModuleRootManager());

                        // A null response, a null result list and an empty result list are all
                        // shown as "Nothing found".
                        if (response == null || response.getSearchResults() == null
                                || response.getSearchResults().isEmpty()) {
                            log.info("search query not found");
                            handleNotFound();
                            return;
                        }

                        // Two or more results fill the list with their names in response order and
                        // store the results for selection. Exactly one result skips the list: the
                        // dialog closes and the result is processed directly.
                        if (response.getSearchResults().size() > 1) {
                            log.info("multiple results found");
                            storedProcessingContext = context;
                            storedResults = response.getSearchResults();
                            myListModel = new SearchListModel();
                            for (SearchResult s : response.getSearchResults()) {
                                final DialogListEntryModel model = new DialogListEntryModel();
                                model.setTitle(s.getName());
                                myListModel.addElement(model);
                            }
                            myList.setModel(myListModel);
                            updatePopup();
                            updatePopupBounds();
                        } else {
                            log.info("one result found");
                            hideDialog();
                            processCommand(response.getSearchResults().get(0), context);
                        }
                    }
                });
        searchTask.execute();
    }

    /**
     * Clears both flags so the message row cannot be taken for a result or a suggestion.
     */
    private void handleNotFound() {
        hasSuggestions = false;
        hasResults = false;
        renderSingleLine("Nothing found - Ctrl + Enter to search online");
    }

    /**
     * Cancelling the search task here means typing again abandons a query that is still in
     * progress.
     */
    private void handleSuggestion(String text) {
        cancelSearchTask();
        cancelSuggestTask();
        // start suggestions
        startSuggestTask(text);
    }

    /**
     * A null result leaves the current list unchanged and only clears hasSuggestions. Any other
     * result replaces the list with one row per suggestion string and switches the popup to
     * suggestion mode.
     */
    private void startSuggestTask(String text) {
        suggestTask = new SuggestTask(project, suggestManager, text, new SuggestTask.SuggestCallback() {
            @Override
            public void onResults(List<String> result) {
                if (result == null) {
                    hasSuggestions = false;
                    log.warn("null returned from suggestion provder");
                    return;
                }
                myListModel = new SearchListModel();
                for (String s : result) {
                    final DialogListEntryModel model = new DialogListEntryModel();
                    model.setTitle(s);
                    myListModel.addElement(model);
                }
                myList.setModel(myListModel);
                hasSuggestions = true;
                hasResults = false;
                updatePopup();
                updatePopupBounds();
            }

            @Override
            public void onError() {
                hasSuggestions = false;
                // The notification is shown only on the first failure; later failures are only
                // logged.
                if (!hasSuggestErrorAlreadyShown) {
                    hasSuggestErrorAlreadyShown = true;
                    NotificationUtil.showWarningNotification(project, "Error. Suggestions are not available right now");
                }
                log.warn("suggestions not available!");
            }
        });
        suggestTask.execute();
    }

    /**
     * Does nothing until a suggestion task has been started; otherwise passes true to the task's
     * cancel.
     */
    private void cancelSuggestTask() {
        if (suggestTask != null) {
            suggestTask.cancel(true);
        }
    }

    private void cancelSearchTask() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    /**
     * Protected hook; subclasses can return another SnippetListRenderer, and updateListComponent
     * installs whatever it returns.
     */
    protected SnippetListRenderer createListRenderer() {
        return new MyListRenderer();
    }


    /**
     * Creates a new list on each call. Its preferred width is the natural width minus 2, capped at
     * 800: a natural 500 gives 498 and a natural 1000 gives 800.
     */
    public void updateListComponent() {
        myRenderer = createListRenderer();
        myList = new JBList() {

            @Override
            @NotNull
            public Dimension getPreferredSize() {
                final Dimension size = super.getPreferredSize();
                return new Dimension(Math.min(size.width - 2, 800), size.height);
            }
        };

        myList.setCellRenderer(myRenderer);
        myList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(@NotNull MouseEvent e) {
                // A double click is consumed and treated like Enter on the row under the pointer.
                if (e.getClickCount() == 2) {
                    e.consume();
                    final int i = myList.locationToIndex(e.getPoint());
                    handleListSelection(i);
                }

                super.mouseClicked(e);
            }
        });

        myList.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(final KeyEvent e) {
                // key typed events carry the character, not the key code
                if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                    final JList list = (JList) e.getSource();
                    final int index = list.getSelectedIndex();
                    // Enter typed in the list acts only when a row is selected.
                    if (index >= 0) {
                        handleListSelection(index);
                    }
                }
            }

            @Override
            public void keyPressed(final KeyEvent e) {

            }

            @Override
            public void keyReleased(final KeyEvent e) {

            }
        });


        myList.setBorder(IdeBorderFactory.createEmptyBorder(0, 8, 0, 0));
    }

    /**
     * Empty or null text does nothing and keeps the dialog open. Otherwise the text is prefixed
     * with "android " and URL-encoded as UTF-8, so "show toast" becomes android+show+toast. The
     * dialog closes even when encoding fails.
     */
    private void searchOnline(String pattern) {
        if(pattern == null || pattern.isEmpty()) return;
        pattern = "android " + pattern;
        try {
            BrowserUtil.browse("https://www.google.com/search?q=" + URLEncoder.encode(pattern, "UTF-8") + "&ie=UTF-8");
        } catch (UnsupportedEncodingException e) {
            log.warn("error encoding url", e);
        }
        hideDialog();
    }

    /**
     * Rows that are not clickable are ignored. In results mode the stored result at the same index
     * is processed and the dialog then closes. In suggestion mode the row's title becomes a new
     * search.
     */
    private void handleListSelection(int i) {
        // if loading message - don't do anything.
        final DialogListEntryModel element = (DialogListEntryModel) myList.getModel().getElementAt(i);
        if(element.isClickable()) {
            if(hasResults) {
                processCommand(storedResults.get(i), storedProcessingContext);
                hideDialog();
            } else if (hasSuggestions) {
                startSearchForSuggestion(element.getTitle());
            } else {
                log.info("strange, we have neither results nor suggestions but you clicked on something  \u00af\\_(\u30c4)_/\u00af");
            }

        }
    }

    private void startSearchForSuggestion(String title) {
        // Cuts everything from the first '[' and trims it, so "show toast [View]" becomes "show
        // toast"; titles without '[' are used as they are.
        if(title.indexOf("[") >= 0) {
            title = title.substring(0, title.indexOf("["));
            title = title.trim();
        }
        searchField.setText(title);
        // A fresh id makes any older search response count as outdated.
        handleSearchAction(title, ++globalSearchId);
    }

    private boolean isDialogVisible() {
        // Because && binds tighter than ||, either popup being visible counts as the dialog being
        // open.
        return ballon != null && ballon.isVisible() || popupWindow !=  null && popupWindow.isVisible();
    }

    /**
     * Resets the per-search state, cancels whichever popups are still visible and releases the
     * preview editor. Cancelling the balloon also runs its disposer, which checks isDisposed
     * before releasing the same editor.
     */
    private void hideDialog() {
        lastSuggestQuery = null;
        storedProcessingContext = null;
        storedResults = null;
        if(ballon != null && ballon.isVisible()) {
            ballon.cancel();
        }
        if(popupWindow != null && popupWindow.isVisible()) {
            popupWindow.cancel();
        }
        this.myActionEvent = null;

        // Any exception from releasing the editor is swallowed so closing the dialog always
        // completes.
        try {
            if (mEditorFactory != null && !previewEditor.isDisposed()) {
                mEditorFactory.releaseEditor(previewEditor);
            }
        } catch (Exception e) {
            // mute
        }
    }

    /**
     * Called without a mouse event, so the balloon is placed relative to the IDE frame.
     */
    @Override
    public void actionPerformed(AnActionEvent anActionEvent) {
        internalActionPerformed(anActionEvent, null, null);
    }

    /**
     * Wraps each row from the base renderer in panels and can add a grey location text or an
     * on/off button on the right. myLocationString is reset for every row, so a location shows
     * only if something sets it while the base renderer runs.
     */
    private class MyListRenderer extends SnippetListRenderer {
        final ColoredListCellRenderer myLocation = new ColoredListCellRenderer() {
            @Override
            protected void customizeCellRenderer(JList list, Object value, int index, boolean selected, boolean hasFocus) {
                setPaintFocusBorder(false);
                append(myLocationString, SimpleTextAttributes.GRAYED_ATTRIBUTES);
            }

        };

        @Override
        public void clear() {
            super.clear();
            myLocation.clear();
            myLocationString = null;
            myLocationIcon = null;
        }

        public void setLocationString(String locationString) {
            myLocationString = locationString;
        }

        @Override
        @NotNull
        public Component getListCellRendererComponent(
                @NotNull JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            myLocationString = null;
            // isSelected is passed in the focus position as well, so the selected row is also
            // drawn as focused.
            Component cmp = super.getListCellRendererComponent(list, value, index, isSelected, isSelected);

            final JPanel p = new JPanel(new BorderLayout());
            p.setBackground(UIUtil.getListBackground(isSelected));
            p.add(cmp, BorderLayout.CENTER);
            cmp = p;


            // The extra right-hand part appears only for BooleanOptionDescription values, which
            // get an on/off button, or when a location string was set.
            if (myLocationString != null || value instanceof BooleanOptionDescription) {
                final JPanel panel = new JPanel(new BorderLayout());
                panel.setBackground(UIUtil.getListBackground(isSelected));
                panel.add(cmp, BorderLayout.CENTER);
                final Component subComp;
                if (value instanceof BooleanOptionDescription) {
                    final OnOffButton button = new OnOffButton();
                    button.setSelected(((BooleanOptionDescription) value).isOptionEnabled());
                    subComp = button;
                } else {
                    subComp = myLocation.getListCellRendererComponent(list, value, index, isSelected, isSelected);
                }
                panel.add(subComp, BorderLayout.EAST);
                cmp = panel;
            }

            // When the component has no background, the list background for the selection state is
            // used. That colour is also used for a 2 px bottom border that spaces the rows.
            Color bg = cmp.getBackground();
            if (bg == null) {
                cmp.setBackground(UIUtil.getListBackground(isSelected));
                bg = cmp.getBackground();
            }
            myMainPanel.setBorder(new CustomLineBorder(bg, 0, 0, 2, 0));
            myMainPanel.removeAll();
            myMainPanel.add(cmp, BorderLayout.CENTER);

            // Tracks the widest row ever rendered in myPopupActualWidth.
            final int width = myMainPanel.getPreferredSize().width;
            if (width > myPopupActualWidth) {
                myPopupActualWidth = width;
            }
            return myMainPanel;
        }

        EmptyIcon DUMMY_4_PX = new EmptyIcon(4,4);

        /**
         * Each value is cast to DialogListEntryModel and only its title is appended, inside a read
         * action.
         */
        @Override
        protected void customizeCellRenderer(JList list, Object value, int index, boolean selected, boolean hasFocus) {
            setPaintFocusBorder(false);
            setIcon(EmptyIcon.ICON_0);
            // Reads the row inside a read action.
            ApplicationManager.getApplication().runReadAction(() -> {
                DialogListEntryModel t = (DialogListEntryModel)value;
                append(t.getTitle());
            });
        }

        /**
         * Called by updatePopup after every model change; restyles the shared title label with the
         * dialog's title font and a grey foreground.
         */
        @Override
        public void recalculateWidth() {
            myList.getModel();
            myTitle.setIcon(EmptyIcon.ICON_0);
            myTitle.setFont(CodeQueryDialogFactory.getTitleFont());
            myTitle.setText("0000");
            myTitle.setForeground(Gray._122);
            myTitle.setAlignmentY(1.0f);
        }
    }

    /**
     * Returns true when the element, or any of its ancestors, is a Java code block; this means any
     * enclosing code block, not only a method body. A null element returns false, and the loop
     * ends once getParent returns null at the top of the tree.
     */
    private boolean isInMethod(PsiElement currentElement) {
        if (currentElement == null) {
            return false;
        }

        if (currentElement instanceof PsiCodeBlockImpl) {
            return true;
        }
        do {
            currentElement = currentElement.getParent();
            if (currentElement instanceof PsiCodeBlockImpl) {
                return true;
            }
        } while (currentElement != null);

        return false;
    }
}
