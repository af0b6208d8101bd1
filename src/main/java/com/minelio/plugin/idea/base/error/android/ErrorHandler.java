package com.minelio.plugin.idea.base.error.android;

/**
 * Plug-in side error handler. CoreModule binds it and UserClassInfoInputDialog holds it; nothing
 * calls it yet.
 */
public class ErrorHandler {
}
