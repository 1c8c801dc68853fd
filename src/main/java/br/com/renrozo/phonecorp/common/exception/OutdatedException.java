package br.com.renrozo.phonecorp.common.exception;

/**
 * This version of the app is no longer accepted: the user is asked to update it.
 */
public class OutdatedException extends PhonecorpException {

    public OutdatedException(String message) {
        super(message);
    }
}
