/*
 * User-facing text for the plugin's dialogs, kept as string constants and grouped by screen:
 * wizard, registration, terms, welcome, verification, login, success, password reset, profile,
 * class generation, overwrite prompt, network and query status, error reports, snippets and
 * feedback. Being compile-time constants, they are inlined into every class that reads them, so a
 * changed value only shows once those classes are recompiled.
 */
package com.minelio.plugin.idea.base.ui.theme;

public class Strings {
    //Wizard Dialog
    public static final String NAME = "Name";
    public static final String PACKAGE = "Package";
    public static final String SOURCE_PATH = "Source Path";

    //Register
    public static final String REG_TITLE = "Registration";
    /**
     * These labels are upper-case and hold the same text as LOG_EMAIL and LOG_PASSWORD, but they
     * are separate constants, so changing one pair leaves the other as it is.
     */
    public static final String REG_EMAIL = "E-MAIL";
    public static final String REG_PASSWORD = "PASSWORD";
    public static final String REG_TERMS = "I accept the terms";
    public static final String REG_NEWSLETTER = "Newsletter plesae";
    public static final String REG_CREATE_ACCOUNT = "Create Account";
    public static final String REG_FOOTNOTE = "TERMS and AGB";
    /**
     * Registration has one validation message for each checked input: the e-mail, the password and
     * the terms checkbox.
     */
    public static final String REG_ERR_EMAIL = "Please enter a valid E-Mail";
    public static final String REG_ERR_PASSWORD = "Please enter a valid Password";
    public static final String REG_ERR_TERMS = "Please accept terms";

    //Terms
    public static final String TERM_TITLE = "Terms";
    /**
     * Holds HTML line breaks, so it shows as separate lines only in an HTML-aware component such
     * as the text pane from HtmlJPaneFactory.create; a plain JLabel shows the tags literally
     * unless the text starts with an html tag.
     */
    public static final String TERM_CONTENT = "This and that<br>And much more<br>you know. TODO TODO TODO <br>";

    //Welcome
    public static final String WEL_TITLE = "Welcome to Minelio";
    public static final String WEL_SUBTITLE = "Hiho, start now by pushing this and that lorem ipsum.";
    public static final String WEL_LOGIN = "Login";
    /**
     * Same text as REG_CREATE_ACCOUNT, kept as its own constant.
     */
    public static final String WEL_SIGNUP = "Create Account";
    public static final String WEL_START = "Show first Steps";

    //Verification
    public static final String VER_TITLE = "Verification";
    public static final String VER_SUBTITLE = "Please check your Mails and enter your verification code";
    public static final String VER_CODE = "Verification Code";
    public static final String VER_VERIFY_AND_LOGIN = "Verify and Login";
    public static final String VER_ERR_CODE = "Please enter your verification code";

    //Login
    public static final String LOG_TITLE = "Login";
    public static final String LOG_EMAIL = "E-MAIL";
    public static final String LOG_PASSWORD = "PASSWORD";
    public static final String LOG_LOGIN = "Login";
    public static final String LOG_FORGOT_PW = "Forgot PW?";
    /**
     * Login has two empty-field messages, for the e-mail and the password, and a third for a
     * combination of e-mail and password that is rejected.
     */
    public static final String LOG_ERR_EMAIL = "Please enter an E-Mail";
    public static final String LOG_ERR_PASSWORD = "Please enter a Password";
    public static final String LOG_ERR_WRONG_LOGIN = "E-Mail or password invalid";

    //Success
    public static final String SUC_TITLE = "We are ready...";
    /**
     * Title and subtitle read as one sentence, split across two lines at the ellipses.
     */
    public static final String SUC_SUBTITLE = "... to assist you. Just press X And Y TODO ETC. SHORT QUICK INTRO";
    public static final String SUC_START = "Start";

    //Reset PW
    public static final String RES_TITLE = "Reset Password";
    public static final String RES_SUBTITLE = "You will receive a new password via E-Mail";
    public static final String RES_MAIL = "E_MAIL";
    public static final String RES_RESET = "Send new password";
    public static final String RES_ERR_EMAIL = "Please enter your E-Mail-address";

    //Profile
    public static final String PRO_TITLE = "Profile";
    public static final String PRO_SUBTITLE = "You are currently logged in";
    public static final String PRO_LOGOUT = "Logout";

    //Error Message Dialogs
    public static final String ERR_DIALOG_TITLE = "Dorrarel Plugin";

    //Generate Class
    public static final String CLA_TITLE = "Create New Class";
    public static final String CLA_SUBMIT = "Create Class";

    //Override Dialog
    public static final String OVE_TITLE = "File already exists";
    /**
     * Title, question and the two choices for the prompt shown when a file already exists.
     */
    public static final String OVE_SUBTITLE = "Override existing file?";
    public static final String OVE_SUBMIT = "Override file";
    public static final String OVE_CANCEL = "Cancel";

    //Network info messages
    public static final String NETWORK_ERR_QUOTA = "Error! Too many requests in a given amount of time.";
    /**
     * NETWORK_ERR_QUOTA covers too many requests in a short time, NETWORK_GENERAL_ERROR a
     * connection failure and NETWORK_UNKNOWN_ERROR any other error.
     */
    public static final String NETWORK_GENERAL_ERROR = "Connection Error";
    public static final String NETWORK_UNKNOWN_ERROR = "Error occurred! Please try again.";

    //Query Messages
    public static final String QUERY_MISSING_COMMAND = "Please enter a command";
    /**
     * Status texts for command queries, ranging from input problems (no command, a single word) to
     * a progress message and the headings for results.
     */
    public static final String QUERY_ONLY_ON_WORD_COMMAND = "Please enter more than one word";
    public static final String QUERY_ACTIVE_PROCESSING = "Processing...";
    /**
     * The keyboard shortcut named here is plain text and is not tied to any key binding in this
     * class.
     */
    public static final String QUERY_NO_RESULT = "Nothing found - Ctrl + Enter to search online";
    public static final String QUERY_SUGGESTIONS = "Suggestions:";
    public static final String QUERY_POSSIBLE_RESULTS = "Possible results:";

    //Report error messages
    public static final String ERROR_REPORT_MESSAGE = "Report to Minelio (Thanks for your help to improve the plugin!)";
    /**
     * Each report message begins with "Error." and then states its cause.
     */
    public static final String ERROR_PLUGIN_OUTDATED = "Error. Your plugin version is outdated. Please update";
    public static final String ERROR_INVALID_INPUT = "Error. Invalid command.";
    public static final String ERROR_SUGGESTIONS = "Error. Suggestions are not available right now";
    public static final String ERROR_INDEX_NOT_READY = "Error. Android Studio Index is not ready. Please wait until build finished.";

    //Minelio
    public static final String ADD_TITLE = "Add new Snippet";
    public static final String SNIPPET_COMMAND = "Command:";
    public static final String SNIPPET_CODE = "Code:";
    public static final String SNIPPET_COMMENT = "Comment: (optional)";
    public static final String SNIPPET_MAIL = "Mail: (optional)";
    public static final String SNIPPET_SUBMIT = "Submit Change";
    public static final String SNIPPET_CREATE_SUBMIT = "Create Public Snippet";
    /**
     * Same text as QUERY_MISSING_COMMAND, kept separate for the snippet form.
     */
    public static final String LOG_ERR_COMMAND = "Please enter a command";
    public static final String EDI_TITLE = "Edit existing Snippet";
    /**
     * The snippet form needs a comment or code, not necessarily both.
     */
    public static final String LOG_ERR_COMMENT_OR_CODE = "Please enter at least a comment or code";
    public static final String SNIPPET_SUCCESS = "Thanks! You just made the Android dev world a better place! Your request will be processed asap.";
    public static final String SNIPPET_LEARN_MORE = "Learn More";
    public static final String SNIPPET_INFO = "Hint: Placeholders, variables and imports will be automatically processed. So, don't worry about this.";

    //Feedback
    public static final String FED_ERR_COMMAND = "Please enter a comment.";
    /**
     * FED_ERR_COMMAND holds the message asking for a comment, not for a command.
     */
    public static final String FED_TITLE = "Feedback & Support";
    public static final String FED_SUBTITLE = "Please leave a message:";
    public static final String FED_SUCCESS = "Success! Thanks for your feedback.";
    public static final String FED_LINK = "Support Website";

    //Feedback Panel
    public static final String FEEDBACK_COMMENT = "Comment:";
    /**
     * Labels for the feedback panel, separate from the feedback dialog texts above, although
     * FED_LINK and FEEDBACK_WEBSITE both point to the support website.
     */
    public static final String FEEDBACK_SUBMIT = "Submit Message";
    public static final String FEEDBACK_WEBSITE = "Visit Support Website";
}
