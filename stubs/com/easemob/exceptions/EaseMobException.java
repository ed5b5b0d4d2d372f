/* Stand-in for the Easemob 2 chat SDK, not served on Maven Central: a failed chat call. */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String description) {
        super(description);
    }
}
