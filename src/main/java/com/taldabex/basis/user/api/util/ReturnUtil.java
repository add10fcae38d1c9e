/*
 * Chooses which view path a rejected request is sent to. Requests seen as ajax get one fixed path,
 * while others get a path picked by the type argument.
 */
package com.taldabex.basis.user.api.util;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReturnUtil {

    private static final Logger log = LoggerFactory.getLogger(ReturnUtil.class);

    private static final String XHR_OBJECT_NAME = "XMLHttpRequest";

    private static final String HEADER_REQUEST_WITH = "x-requested-with";

    public static String getJspReturnAddress(HttpServletRequest request, String type){
        log.info("x-requested-with is "+request.getRequestURI());
        log.info("x-requested-with params is "+request.getParameterMap());
        log.info("x-requested-with is "+request.getHeader("Accept"));
        if(isAjax(request)){
            log.info("===== ajax  request =========");
            return "/login/illegal/ajax";
        }
        log.info("===== web  request =========");
        // Type "publics" gives "/login/illegal"; any other type, including null, gives
        // "/p/register".
        if("publics".equals(type)){
            return "/login/illegal";
        }else{
            return  "/p/register";
        }
    }

    /**
     * Counts as ajax when Accept contains application/json, or when x-requested-with equals
     * XMLHttpRequest exactly, with case mattering.
     */
    private static boolean isAjax(HttpServletRequest request) {
        String header = request.getHeader("Accept");
        if ((header != null && header.indexOf("application/json") != -1)
                || XHR_OBJECT_NAME.equals(request.getHeader(HEADER_REQUEST_WITH))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike getJspReturnAddress, this skips the ajax test and picks the path by type alone.
     */
    public static String getJsonReturnAddress(HttpServletRequest request, String type){
        if("publics".equals(type)){
            return "/login/illegal";
        }else{
            return  "/p/register";
        }
    }
}
