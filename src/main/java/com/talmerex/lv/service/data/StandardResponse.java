/*
 * Holds the message text from a response, empty when absent.
 */
package com.talmerex.lv.service.data;

public class StandardResponse {

    private String message = "";

    public String getMessage() {
        return message;
    }
}
