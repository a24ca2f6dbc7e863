// Stand-in for the video-editing SDK: its screens and renderer are not rebuilt.
package com.rd.vecore.exception;

/**
 * Thrown when an SDK call is given no media, no path or no draft to work on.
 */
public class InvalidArgumentException extends Exception {

    public InvalidArgumentException(String message) {
        super(message);
    }
}
