package com.dorrarel.api.user.model;

/**
 * Body of the plug-in status call; the client never sends it.
 */
public class StatusRequest {
}
