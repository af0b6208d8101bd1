package com.dorrarel.api.user.model;

/**
 * Body of the token refresh call; the client never sends it.
 */
public class RefreshTokenRequest {
}
