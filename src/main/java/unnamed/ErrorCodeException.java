/*
 * Abstract checked exception that carries an integer code and a message. For code 404 and message
 * "x", getMessage returns " code: 404 message: x".
 */
package unnamed;

public abstract class ErrorCodeException extends Exception {
    public int code;
    public String message;

    public ErrorCodeException(String message, int Code) {
        this.code = Code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return " code: " + this.code + " message: " + this.message;
    }
}
