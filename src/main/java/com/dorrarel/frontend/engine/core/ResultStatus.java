/*
 * The two outcomes carried by every BaseResult; only FAILURE makes hasFailed true.
 */
package com.dorrarel.frontend.engine.core;

public enum ResultStatus {

    SUCCESS, FAILURE

}
