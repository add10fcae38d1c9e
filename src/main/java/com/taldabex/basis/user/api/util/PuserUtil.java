/*
 * Fills the identity cookie map from a puser and its role, and checks a requested action against a
 * per-menu operation mask. reloadUser builds the map that reloadMenus then adjusts before the
 * caller writes it back as a cookie.
 */
package com.taldabex.basis.user.api.util;

import com.google.common.collect.Maps;
import com.taldabex.basis.user.api.model.Puser;
import com.taldabex.basis.user.api.model.Role;

import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class PuserUtil{

	/**
	 * Keeps existing cookie keys and overwrites name, role id and user id; a null user gives an
	 * immutable empty map, into which callers cannot put.
	 */
	public static Map<String,String> reloadUser(Puser u,HttpServletRequest request){

		if(u != null){
			Map<String,String> maps = CookieUtil.getIdentity(request);

			if(maps == null){
				maps = Maps.newHashMap();
			}

			maps.put(CookieUtil.USER_NAME,u.getName());
			maps.put(CookieUtil.ROLE_ID,String.valueOf(u.getRoleId()));
			maps.put(CookieUtil.USER_ID,String.valueOf(u.getId()));

			return maps;
		}else{
			return Collections.emptyMap();
		}
	}

	/**
	 * A null role drops both permission and role keys; an empty menu-id string leaves the map as
	 * it was.
	 */
	public static void reloadMenus(Role role, Map<String,String> maps){
		if(role == null){
			maps.remove(CookieUtil.MENUIDS);
			maps.remove(CookieUtil.ROLE_ID);
		}else{
			String permissions = role.getMenuIds();
			if(StringUtils.isNotEmpty(permissions)){
				// Example: ",3:15,7:1," becomes "|3:15|7:1|", and the substring then strips the
				// first and last characters, giving "3:15|7:1".
				permissions = CookieUtil.string2Cookie(permissions);
				permissions = StringUtils.substring(permissions,1,permissions.length()-1);
				maps.put(CookieUtil.MENUIDS,permissions);
				maps.put(CookieUtil.ROLE_ID,QDStringUtil.toString(role.getId()));
			}
		}
	}

	/**
	 * Expects a string such as ",3:15,7:1,"; with menuId 7 the split gives "1," and the text
	 * before the next comma, "1", is returned. Without a match or a following comma the indexing
	 * throws.
	 */
	public static String getMenuAuth(String puserMenuIds,Long menuId){
        String[] arrPuserMenuIds = puserMenuIds.split(","+menuId+":");
        String rightPuserMenuIds = arrPuserMenuIds[1];
        String auth = rightPuserMenuIds.substring(0,rightPuserMenuIds.indexOf(","));
        return auth;
    }

    public static boolean checkOperation(String action, int userMenuOperation){

        if(QDStringUtil.isNotBlank(action)){
            if(action.contains(".")){
                // Only the part before the first dot is kept, so "save.do" is looked up as "save".
                action = action.split("\\.")[0];
            }
            OperationType opType = OperationType.getOperationType(action);
            if(opType == null){
                // An action matching no known operation is let through.
                return true;
            }
            int value = opType.getValue();
            // The check passes only if the operation's bit is set in the mask: with mask 5, update
            // (4) gives 4&5=4, true, while delete (8) gives 0, false.
            if(value == (value&userMenuOperation)){
                return true;
            }
            return false;
        }
        return false;
    }

    public static void main(String[] args) {
    }
}
