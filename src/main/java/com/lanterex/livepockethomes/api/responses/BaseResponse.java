/*
 * Holds the list of error strings shared by the response types that extend it.
 */
package com.lanterex.livepockethomes.api.responses;

import java.util.List;

public class BaseResponse {
    public List<String> errors;
}
