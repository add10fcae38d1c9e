/*
 * Holds the three constant endpoint URLs through which clients reach the user, puser and
 * basis-data remoting services.
 */
package com.taldabex.basis.user.api;

public interface UserApi{
     public static final String USER_API_URL = "http://localhost:8080/user/remoting/userService";

     public static final String PUSER_API_URL = "http://localhost:8080/user/remoting/puserService";

     public static final String BASEDATA_API_URL = "http://localhost:8080/user/remoting/basisDataService";

}
