/*
 * Declares only a private log tag and has no other members or behavior.
 */
package com.velvatec.android.app.utils;

public class LoginUserManagement{
    private static final String TAG = "  **LoginUsermanagement**  ";
    
}
