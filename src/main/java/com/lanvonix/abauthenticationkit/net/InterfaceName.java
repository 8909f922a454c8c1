/*
 * Relative endpoint paths for the authentication kit's login, guest, token-check and real-name
 * verification requests.
 */
package com.lanvonix.abauthenticationkit.net;

public interface InterfaceName {

    String LOGIN_URL = "/api/sdk/auth/login.json";

    String ADD_GUEST_URL = "/api/sdk/auth/addGuest.json";

    String CHECK_TOKEN = "/api/service/checkToken.json";

    String REAL_NAME_VERIFY_URL = "/api/service/realNameVerify.json";
}
