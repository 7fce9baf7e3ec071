// Stand-in written for this project for the Facebook SDK (sign-in and analytics), which is not
// rebuilt here. The stand-in never throws or reports it.
package com.facebook;

public class FacebookException extends RuntimeException {
}
