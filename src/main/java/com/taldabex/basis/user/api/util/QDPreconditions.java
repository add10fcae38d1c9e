/*
 * Wraps Guava's checkArgument with fixed messages for ids, paging, strings, id lists, arrays and
 * null checks. Every check goes through checkArgument here, which logs the message and then
 * rethrows the same IllegalArgumentException, so callers see Guava's exception.
 */
package com.taldabex.basis.user.api.util;

import com.google.common.base.Preconditions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QDPreconditions {

    private static final Logger log = LoggerFactory.getLogger(QDPreconditions.class);

    public static void checkId(Long id){
        // Passes only for a non-null id of at least 1; null, 0 and negative ids throw.
        checkArgument(id != null && id > 0, "The Parameter of [id] is null and bigger than 0");
    }

    public static void checkId(Long id,String paramName){
        checkArgument(id != null && id > 0, "The Parameter of ["+paramName+"] is null and bigger than 0");
    }

    /**
     * pageBegin may be 0 or more and pageSize must lie in 1 to 20, so 0 or 21 both throw.
     */
    public static void checkPage(int pageBegin,int pageSize){
        checkArgument(pageBegin > -1, "The Parameter of [pageStart] must be bigger than or equal 0");
        checkArgument(pageSize > 0 && pageSize < 21, "The Parameter of [pageSize] must be [1,20]");
    }

    public static void checkString(String param){
        checkArgument(QDStringUtil.isNotBlank(param), "The parameter is null or empty");
    }

    public static void checkString(String param,String paramName){
        checkArgument(QDStringUtil.isNotBlank(param), "The Parameter ["+paramName+"] is null or empty");
    }

    /**
     * The comma must sit past index 0, so "5" and ",5" fail while "5,6" passes.
     */
    public static void checkIds(String ids){
        checkString(ids,"ids");
        checkArgument(ids.indexOf(",")>0, " The Parameter [ids] must be more than one and must be with ',' split ");
    }

    public static void checkArray(String[] array,int i, String errorMsg){
        // An array longer than i passes too; only a null array or one shorter than i fails.
        checkArgument(array != null && array.length >= i, errorMsg);
    }

    public static void checkNotNull(Object obj, String errorMsg){
        checkArgument(obj != null, errorMsg);
    }

    public static void checkNotBlank(Object obj, String errorMsg){
        checkArgument(QDStringUtil.isNotBlank(obj), errorMsg);
    }

    /**
     * Logging happens before the rethrow, so every failed check is logged once here.
     */
    public static void checkArgument(boolean expression, String errorMsg){
        try {
            Preconditions.checkArgument(expression,errorMsg);
        } catch (IllegalArgumentException e) {
            log.error(errorMsg,e.getMessage());
            throw e;
        }
    }
}
