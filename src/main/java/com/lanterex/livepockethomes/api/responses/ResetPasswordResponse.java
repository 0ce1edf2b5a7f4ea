/*
 * Adds nothing to BaseResponse, so this reply carries only its errors list.
 */
package com.lanterex.livepockethomes.api.responses;

public class ResetPasswordResponse extends BaseResponse {
}
