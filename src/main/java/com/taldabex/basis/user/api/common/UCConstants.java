/*
 * Groups shared constants: a two-value sex enum and, in the nested Cookie class, a cookie
 * lifetime, a home host string and the key names of identity fields.
 */
package com.taldabex.basis.user.api.common;

public class UCConstants {

    public static enum Sex {
        BOY, GIRL
    }

	public static final class Cookie {
		
        /**
         * 604800 seconds is seven days, so doubling it gives 1209600 seconds, fourteen days.
         */
        public static final Integer COOKIE_MAX_AGE = 604800*2;

	    public static final String HOME = "www.qdingnet.com";

	    public static final String USER_ID = "uc_puserId";

	    public static final String USER_NAME = "uc_puserName";
	    
	    public static final String PROJECTS = "uc_projects";
	    
        public static final String ROLE_ID = "uc_roleId";
        
        public static final String PERMISSIONS = "uc_permissions";

	}
}
