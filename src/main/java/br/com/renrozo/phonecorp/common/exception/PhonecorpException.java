package br.com.renrozo.phonecorp.common.exception;

/**
 * An error whose message is shown to the user.
 */
public class PhonecorpException extends Exception {

    public PhonecorpException(String message) {
        super(message);
    }
}
