/*
 * Contract for error descriptors: an integer status, a code and a message.
 */
package me.beldatia.commons.exception;

public interface ErrorCode {

    int getStatus();

    String getCode();

    String getMessage();
}
