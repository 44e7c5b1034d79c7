/*
 * Age status and birthday of the latest successful login, kept statically.
 */
package com.weldatra.open;

public class AuthenticationResult {
    public static int AgeStatus;
    public static String UserBirthday;
}
