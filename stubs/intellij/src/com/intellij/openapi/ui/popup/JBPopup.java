// Stand-in for the IDE's JBPopup: a lightweight window holding one component.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;
import com.intellij.ui.awt.RelativePoint;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;

public interface JBPopup extends Disposable {

    void show(RelativePoint point);

    void cancel();

    boolean isVisible();

    boolean isDisposed();

    JComponent getContent();

    Dimension getSize();

    void setSize(Dimension size);

    void setLocation(Point screenPoint);
}
