/*
 * Caches menus and roles in public static maps that are shared across callers. syncMenu routes a
 * menu by its parent id, and a child may arrive before its parent: allChild then creates a
 * placeholder entry holding only a "menus" list, which allParent later fills with putAll. Menu
 * updates keep the parent, child, tree and URL maps agreeing on where each id lives, so the menu's
 * old place is removed before the new one is added.
 */
package com.taldabex.basis.user.api.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.taldabex.basis.user.api.model.Menu;
import com.taldabex.basis.user.api.model.Role;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SystemData {

    public static Map<Long,Menu> SYSTEM_MENU_PARENT = Maps.newLinkedHashMap();

    /**
     * Per top-level id, a map built by packageMenu plus a "menus" key holding a list of child maps
     * built the same way.
     */
    public static Map<Long,Map<String,Object>> SYSTEM_MENU_ALL = Maps.newLinkedHashMap();

    public static Map<Long,Menu> SYSTEM_MENU_CHILD = Maps.newLinkedHashMap();

    /**
     * Child menus keyed by action base URL; removeAuthMenuById finds an entry by menu id instead,
     * since the URL can change.
     */
    public static Map<String,Menu> SYSTEM_MENU_AUTH = Maps.newLinkedHashMap();

    public static Map<Long,Role> SYSTEM_ROLE_ALL = Maps.newHashMap();

    public static Map<String,Role> SYSTEM_ROLE_ALL_NAME = Maps.newHashMap();


    public static void syncRole(Role role){
        if(role != null){
            SYSTEM_ROLE_ALL.put(role.getId(),role);
            SYSTEM_ROLE_ALL_NAME.put(role.getName(),role);
        }
    }

    /**
     * Reads the cached role first so its name entry can be removed as well.
     */
    public static void removeRole(Long id){
        if(QDNumberUtil.bigger(id,0)){
            Role role = SYSTEM_ROLE_ALL.get(id);
            SYSTEM_ROLE_ALL.remove(id);
            if(role != null){
                SYSTEM_ROLE_ALL_NAME.remove(role.getName());
            }
        }
    }

    public static void clearMenu(){
        SYSTEM_MENU_PARENT.clear();
        SYSTEM_MENU_ALL.clear();
        SYSTEM_MENU_CHILD.clear();
        SYSTEM_MENU_AUTH.clear();
    }

    public static void clearRole(){
        SYSTEM_ROLE_ALL.clear();
        SYSTEM_ROLE_ALL_NAME.clear();
    }

    public static void syncMenu(Menu menu){
        // The menu must be non-null here, as its parent id is read before either branch checks for
        // null.
        if(QDNumberUtil.bigger(menu.getParentId(),0)){
            syncChildMenu(menu);
        }else {
            syncParentMenu(menu);
        }
    }

    public static void syncParentMenu(Menu menu){
        if(menu == null)return;
        SYSTEM_MENU_PARENT.put(menu.getId(),menu);
        allParent(menu);
    }



    public static void syncChildMenu(Menu menu){
        if(menu != null){
            Long menuId = menu.getId();
            // If the child changed parent, its map is first removed from the old parent's "menus"
            // list; SYSTEM_MENU_PARENT is also cleared in case the menu was top-level before.
            Menu oldMenu = SYSTEM_MENU_CHILD.remove(menuId);
            if(oldMenu != null && !QDNumberUtil.equals(oldMenu.getParentId(),menu.getParentId())){
                removeAllMenuById(menuId);
            }
            SYSTEM_MENU_PARENT.remove(menuId);
            SYSTEM_MENU_CHILD.put(menu.getId(),menu);
            removeAuthMenuById(menuId);
            SYSTEM_MENU_AUTH.put(menu.getActionBaseurl(),menu);
        }
        allChild(menu);
    }

    /**
     * Stops after one removal; going on after removing through the map would make the values
     * iterator fail on its next step.
     */
    private static void removeAuthMenuById(Long menuId){
        Iterator<Menu> itMenu = SYSTEM_MENU_AUTH.values().iterator();
        while(itMenu.hasNext()){
            Menu odMenu = itMenu.next();
            if(QDNumberUtil.equals(odMenu.getId(),menuId)){
                SYSTEM_MENU_AUTH.remove(odMenu.getActionBaseurl());
                break;
            }
        }
    }

    public static Map<String, Object> packageMenu(Menu menu){
        Map<String, Object> childMenu = Maps.newHashMap();
        childMenu.put("id",menu.getId());
        childMenu.put("name",menu.getName());
        childMenu.put("sref",menu.getUrl());
        childMenu.put("parentId",menu.getParentId());
        childMenu.put("target",menu.getTarget());
        childMenu.put("sort",menu.getSort());
        // Each packaged menu carries every operation bit, 31.
        childMenu.put("operation",OperationType.getAllOperationValue());
        return childMenu;
    }

    /**
     * Merging keeps a "menus" list that a placeholder already holds; the three removals then clear
     * traces of the menu having been a child.
     */
    private static void allParent(Menu menu){
        Long menuId = menu.getId();
        Map<String, Object> pmenu = SYSTEM_MENU_ALL.get(menuId);
        Map<String, Object> mmenu = packageMenu(menu);
        if(pmenu == null){
            SYSTEM_MENU_ALL.put(menu.getId(),mmenu);
        }else{
            pmenu.putAll(mmenu);
        }
        SYSTEM_MENU_CHILD.remove(menuId);
        removeAuthMenuById(menuId);
        removeAllMenuById(menuId);
    }

    /**
     * Scans each parent's list and removes the first child map whose id equals menuId, stopping
     * once one is removed.
     */
    private static void removeAllMenuById(Long menuId){
        boolean updateFlag = false;
        Iterator<Map<String, Object>> itMenuAll = SYSTEM_MENU_ALL.values().iterator();
        while(itMenuAll.hasNext()){
            Map<String, Object> mMenu = itMenuAll.next();
            Object obj = mMenu.get("menus");
            List<Object> lsCmenus = null;
            if(obj != null){
                lsCmenus = (List<Object>) obj;
                Object odObj = null;
                Map<String, Object> odMenu = null;
                for(int i=0;i<lsCmenus.size();i++){
                    odObj = lsCmenus.get(i);
                    if(odObj != null){
                        odMenu = ((Map<String, Object>) odObj);
                        if(QDNumberUtil.equals(QDNumberUtil.toLong(odMenu.get("id")),menuId)){
                            lsCmenus.remove(i);
                            updateFlag = true;
                            break;
                        }
                    }
                }
            }
            if(updateFlag){
                break;
            }
        }
    }

    /**
     * Drops any top-level tree entry for this id, then puts the packaged child into its parent's
     * list, replacing a map with the same id. Example: child 12 under uncached parent 3 gives
     * SYSTEM_MENU_ALL[3] = {menus: [{id: 12, ...}]}.
     */
    private static void  allChild(Menu menu){
        Long menuId = menu.getId();
        Long parentId = menu.getParentId();
        SYSTEM_MENU_ALL.remove(menuId);
        Map<String, Object> pmenu = SYSTEM_MENU_ALL.get(parentId);
        Map<String, Object> mMenu = packageMenu(menu);
        if(pmenu == null){
            pmenu = Maps.newHashMap();
            List<Object> lsCmenus = Lists.newArrayList();
            lsCmenus.add(mMenu);
            pmenu.put("menus",lsCmenus);
            SYSTEM_MENU_ALL.put(parentId,pmenu);
        }else{
            Object obj = pmenu.get("menus");
            List<Object> lsCmenus = null;
            if(obj != null){
                lsCmenus = (List<Object>) obj;
                if(mMenu != null){
                    boolean newFlag = true;
                    for(int i=0;i<lsCmenus.size();i++){
                        Object odObj = lsCmenus.get(i);
                        if(odObj != null){
                            Map<String, Object> odMenu = (Map<String, Object>) odObj;
                            // Both ids go through toLong so that values stored with differing
                            // number types still compare equal.
                            if(QDNumberUtil.equals(QDNumberUtil.toLong(odMenu.get("id")),QDNumberUtil.toLong(mMenu.get("id")))){
                                newFlag = false;
                                lsCmenus.set(i,mMenu);
                                break;
                            }
                        }
                    }
                    if(newFlag){
                        lsCmenus.add(mMenu);
                    }
                }
            }else{
                // The parent entry exists but has no child list yet, as for a top-level menu
                // synced before any of its children.
                lsCmenus = Lists.newArrayList();
                mMenu = packageMenu(menu);
                if(mMenu != null){
                    lsCmenus.add(mMenu);
                }
                pmenu.put("menus",lsCmenus);
            }
        }
    }
}
