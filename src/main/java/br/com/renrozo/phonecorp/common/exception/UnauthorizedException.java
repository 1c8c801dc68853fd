package br.com.renrozo.phonecorp.common.exception;

/**
 * The session is no longer accepted: the user is logged out.
 */
public class UnauthorizedException extends PhonecorpException {

    public UnauthorizedException(String message) {
        super(message);
    }
}
