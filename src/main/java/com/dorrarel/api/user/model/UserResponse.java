package com.dorrarel.api.user.model;

/**
 * User data for response objects.
 */
public class UserResponse extends UserModel {
}
