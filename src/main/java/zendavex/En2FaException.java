package zendavex;

/**
 * Thrown when the dictionary data cannot be read.
 */
public class En2FaException extends RuntimeException {

    public En2FaException() {
    }

    public En2FaException(String message) {
        super(message);
    }
}
