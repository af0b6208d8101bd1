// Stand-in for the IDE's DataProvider: a component that answers data ids for actions invoked on it.
package com.intellij.openapi.actionSystem;

public interface DataProvider {

    Object getData(String dataId);
}
