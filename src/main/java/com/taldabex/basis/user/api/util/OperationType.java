/*
 * Enumerates the list, save, update, delete and toggle operations, each with an action name and a
 * distinct bit, so a user's allowed operations fit in one int mask. An action string is matched to
 * its type by substring, and the sum of all bits gives the full mask.
 */
package com.taldabex.basis.user.api.util;

import com.google.common.collect.Maps;

import java.util.Map;

public enum OperationType {
    SELECTE("list",1),
    ADD("save",2),
    UPDATE("update",4),
    DELETE("delete",8),
    TOGGLE("toggle",16);

    private String desc;
    private int value;
    private static Map<String,OperationType> mapOperationType = null;
    static{
        OperationType[] values = OperationType.values();
        mapOperationType = Maps.newHashMap();
        for(OperationType ot:values){
            mapOperationType.put(ot.desc,ot);
        }
    }
    OperationType(String desc,int bValue) {
        this.desc = desc;
        value = bValue;
    }

    public static OperationType getOperationType(String desc){
        desc = getOperationDesc(desc);
        return mapOperationType.get(desc);
    }

    /**
     * Returns the desc of the first constant, in declaration order, contained in the argument:
     * "saveUser" gives "save", "listUpdate" gives "list", and no match gives null.
     */
    public static String getOperationDesc(String desc){
        String retDesc = null;
        for(OperationType ot:OperationType.values()){
            if(QDStringUtil.contains(desc, ot.desc)){
                retDesc = ot.desc;
                break;
            }
        }
        return retDesc;
    }

    /**
     * Bits 1+2+4+8+16 add up to 31, a mask with every operation set.
     */
    public static int getAllOperationValue(){
        int allValue = 0;
        for(OperationType ot:OperationType.values()){
            allValue = allValue + ot.value;
        }
        return allValue;
    }


    public static void main(String[] args) {
        System.out.println(getOperationType("list"));
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }
}
