/*
 * Carries an uploaded avatar's URL and an errors list, separate from BaseResponse.
 */
package com.lanterex.livepockethomes.api.responses;

import java.util.List;

public class UploadedAvatarResponse {
    public String avatar_url;
    public List<String> errors;
}
